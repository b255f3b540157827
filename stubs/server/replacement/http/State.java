// Part of a stand-in replacement for the app's backend (not the real server): everything the
// HTTP side knows, held in memory, and the figures computed from it (counts, rankings, distances).
package replacement.http;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import replacement.xmpp.XmppServer;

public final class State {
	static final class User {
		String id, opens = "", openId = "", openTak = "", name = "", sex = "1", birthday = "", consts = "", signature = "",
				area = "", headIco = "", headThumb = "", headBac = "", recordFile = "", retime = "", client = "", edition = "",
				vipOver = "", oauthImg = "", lat = "", lon = "";
		int vipLevel, gold, spent, received, dnd;
		/** 0 rejected, 1 verified, 2 pending, 3 never applied (Task 63's codes). */
		int oauth = 3;
		long created = now(), loginTime = now();
	}

	static final class Album {
		String id, userId, img, thumb;
		long time = now();
	}

	static final class Wish {
		String id, userId, type, title, reason = "", city, lat, lon, photo = "", thumb = "", wishMoney, finishedTime = "";
		int imgW, imgH, raised, view;
		/** 1 open, 2 finished. */
		int status = 1;
		long created = now();
		final Set<String> applauders = new LinkedHashSet<String>();
		final Map<String, Integer> givers = new LinkedHashMap<String, Integer>();
		final List<Integer> stars = new ArrayList<Integer>();
	}

	static final class Comment {
		String id, wishId, userId, replayUserId, content;
		/** 0 a comment on the wish, 1 a reply to user_id. */
		int status;
		long time = now();
	}

	static final class Post {
		String id, userId, content, picture = "", lat, lon, area;
		long time = now();
		final List<Comment> replies = new ArrayList<Comment>();
	}

	static final class Gift {
		String id, from, to, giftId, message = "";
		int gold, price;
		/** 0 not rated, 1 good, 2 medium, 3 bad. */
		int appraisal;
		long time = now();
	}

	static final class Notice {
		String id, uid, aid;
		long time = now();
	}

	/** Gold given when a mission is claimed, and the count that makes it claimable. */
	static final String[] MISSIONS = { "applaud", "fivephotos", "albums" };
	static final int[] MISSION_GOAL = { 10, 5, 1 };
	static final int[] MISSION_REWARD = { 50, 50, 20 };

	final XmppServer xmpp;
	final Map<String, User> users = new LinkedHashMap<String, User>();
	final List<Album> albums = new ArrayList<Album>();
	final Map<String, Wish> wishes = new LinkedHashMap<String, Wish>();
	final List<Comment> comments = new ArrayList<Comment>();
	final Map<String, Post> posts = new LinkedHashMap<String, Post>();
	final Map<String, Gift> gifts = new LinkedHashMap<String, Gift>();
	final List<Notice> notices = new ArrayList<Notice>();
	/** "follower>followed" pairs recorded by the attuser plugin. */
	final Set<String> follows = new HashSet<String>();
	final List<String[]> payments = new ArrayList<String[]>();
	final List<String[]> reports = new ArrayList<String[]>();
	final List<String[]> suggestions = new ArrayList<String[]>();
	final Map<String, Set<String>> claimed = new HashMap<String, Set<String>>();
	final List<Map<String, Object>> activities = new ArrayList<Map<String, Object>>();
	/** Uploaded files by server-relative path, served on port 80. */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** Chat media by basename (binaup), served by the upload plugin on 9090. */
	final Map<String, byte[]> media = new HashMap<String, byte[]>();
	private int seq;
	private int userSeq = 100000;

	State(XmppServer xmpp) {
		this.xmpp = xmpp;
		files.put("Public/activity.png", image(320, 120));
		activities.add(Json.obj("id", next(), "act_name", "官方活动", "act_img", "Public/activity.png",
				"act_url", "http://www.appserver.example/index.php/Web/index", "start_time", "2014-01-01",
				"closure_time", "2099-12-31", "status", "1", "time", String.valueOf(now())));
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static double toDouble(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return Double.NaN;
		}
	}

	String next() {
		return String.valueOf(++seq);
	}

	User newUser() {
		User u = new User();
		u.id = String.valueOf(++userSeq);
		users.put(u.id, u);
		return u;
	}

	/** The user, or a blank one for an id never seen, so that replies keep their shape. */
	User user(String id) {
		User u = users.get(id);
		if (u == null) {
			u = new User();
			u.id = id;
		}
		return u;
	}

	/** Stores an upload under Uploads/ and gives its server-relative path. */
	String store(String kind, String fileName, byte[] data) {
		String name = fileName == null ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
		String path = "Uploads/" + kind + "/" + next() + "_" + name;
		files.put(path, data);
		return path;
	}

	/** A scaled copy (at most 200 px wide) stored next to the image; {path, width, height}. */
	String[] thumb(String path) {
		try {
			BufferedImage img = ImageIO.read(new ByteArrayInputStream(files.get(path)));
			if (img != null) {
				int w = Math.min(200, img.getWidth());
				int h = Math.max(1, img.getHeight() * w / img.getWidth());
				BufferedImage t = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = t.createGraphics();
				g.drawImage(img, 0, 0, w, h, null);
				g.dispose();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(t, "jpg", out);
				String tp = path.replaceFirst("(\\.[^./]*)?$", "_thumb.jpg");
				files.put(tp, out.toByteArray());
				return new String[] { tp, String.valueOf(w), String.valueOf(h) };
			}
		} catch (Exception e) {
			// not an image the JDK reads: the original stands for its thumbnail
		}
		return new String[] { path, "0", "0" };
	}

	static byte[] image(int w, int h) {
		try {
			BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(new java.awt.Color(0xE0, 0x60, 0x80));
			g.fillRect(0, 0, w, h);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			return out.toByteArray();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- the social graph: the roster groups on the XMPP side, plus follows recorded over HTTP

	boolean follows(String a, String b) {
		return follows.contains(a + ">" + b) || xmpp.groupMembers(a, "iAttion").contains(b);
	}

	Set<String> fans(String id) {
		Set<String> s = new HashSet<String>(xmpp.groupMembers(id, "iFans"));
		for (String f : follows) {
			if (f.endsWith(">" + id)) {
				s.add(f.substring(0, f.indexOf('>')));
			}
		}
		return s;
	}

	Set<String> friends(String id) {
		Set<String> s = new HashSet<String>(xmpp.groupMembers(id, "iFriend"));
		for (String f : follows) {
			if (f.startsWith(id + ">")) {
				s.add(f.substring(f.indexOf('>') + 1));
			}
		}
		s.removeAll(xmpp.groupMembers(id, "iBlack"));
		return s;
	}

	// ---- derived figures

	List<Wish> openWishes(String userId) {
		List<Wish> l = new ArrayList<Wish>();
		for (Wish w : wishes.values()) {
			if (w.status == 1 && (userId == null || w.userId.equals(userId))) {
				l.add(w);
			}
		}
		return l;
	}

	int applaudsReceived(String userId) {
		int n = 0;
		for (Wish w : wishes.values()) {
			if (w.userId.equals(userId)) {
				n += w.applauders.size();
			}
		}
		return n;
	}

	int albumCount(String userId) {
		int n = 0;
		for (Album a : albums) {
			if (a.userId.equals(userId)) {
				n++;
			}
		}
		return n;
	}

	/** Rated gifts the user sent: {count, percentage rated good}. */
	int[] appraisal(String userId) {
		int n = 0, good = 0;
		for (Gift g : gifts.values()) {
			if (g.from.equals(userId) && g.appraisal > 0) {
				n++;
				if (g.appraisal == 1) {
					good++;
				}
			}
		}
		return new int[] { n, n == 0 ? 100 : good * 100 / n };
	}

	int giftsSent(String userId) {
		int n = 0;
		for (Gift g : gifts.values()) {
			if (g.from.equals(userId)) {
				n++;
			}
		}
		return n;
	}

	/** Average star rating of the gold given to the user's wishes, as a percentage. */
	double favorableRate(String userId) {
		int n = 0, sum = 0;
		for (Wish w : wishes.values()) {
			if (w.userId.equals(userId)) {
				for (int s : w.stars) {
					n++;
					sum += s;
				}
			}
		}
		return n == 0 ? 100.0 : Math.round(sum * 200.0 / n) / 10.0;
	}

	int noticeMax(User u) {
		return 3 + 5 * u.vipLevel;
	}

	int noticeUsed(String uid) {
		int n = 0;
		for (Notice x : notices) {
			if (x.uid.equals(uid)) {
				n++;
			}
		}
		return n;
	}

	Notice notice(String uid, String aid) {
		for (Notice x : notices) {
			if (x.uid.equals(uid) && x.aid.equals(aid)) {
				return x;
			}
		}
		return null;
	}

	/** Progress of a mission, as Task/rate_* reports it. */
	int missionCount(String userId, String key) {
		return "applaud".equals(key) ? applaudsReceived(userId) : albumCount(userId);
	}

	/** 0 claimed, 1 not done, 2 claimable. */
	int missionState(String userId, int i) {
		Set<String> c = claimed.get(userId);
		if (c != null && c.contains(MISSIONS[i])) {
			return 0;
		}
		return missionCount(userId, MISSIONS[i]) >= MISSION_GOAL[i] ? 2 : 1;
	}

	/** The four rankings: 0 Venus (gold given), 1 popularity (gifts received), 2 wishes (applauds), 3 new stars. */
	List<String> ranking(int list) {
		final Map<String, Integer> total = new HashMap<String, Integer>();
		List<String> ids = new ArrayList<String>();
		if (list == 2) {
			for (Wish w : wishes.values()) {
				if (!w.applauders.isEmpty()) {
					ids.add(w.id);
					total.put(w.id, w.applauders.size());
				}
			}
		} else {
			for (User u : users.values()) {
				int t = list == 0 ? u.spent : u.received;
				if (list == 3 ? now() - u.created < 7 * 24 * 3600 : t > 0) {
					ids.add(u.id);
					total.put(u.id, t);
				}
			}
		}
		Collections.sort(ids, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				return total.get(b) - total.get(a);
			}
		});
		return ids;
	}

	int total(int list, String id) {
		if (list == 2) {
			return wishes.get(id).applauders.size();
		}
		User u = user(id);
		return list == 0 ? u.spent : u.received;
	}

	/** 1-based place of the user in a ranking (for wishes: the best of the user's wishes), 0 if absent. */
	int place(int list, String userId) {
		List<String> ids = ranking(list);
		for (int i = 0; i < ids.size(); i++) {
			if ((list == 2 ? wishes.get(ids.get(i)).userId : ids.get(i)).equals(userId)) {
				return i + 1;
			}
		}
		return 0;
	}

	/** The user's honour: 1 to 4 when first in the Venus, popularity, wish or new-star list, else 0. */
	int honour(String userId) {
		for (int list = 0; list < 4; list++) {
			List<String> ids = ranking(list);
			if (place(list, userId) == 1 && total(list, ids.get(0)) > 0) {
				return list + 1;
			}
		}
		return 0;
	}

	/** Kilometres between two points given as text, NaN when either is unknown. */
	static double km(String lat1, String lon1, String lat2, String lon2) {
		double a1 = toDouble(lat1), o1 = toDouble(lon1), a2 = toDouble(lat2), o2 = toDouble(lon2);
		if (Double.isNaN(a1 + o1 + a2 + o2)) {
			return Double.NaN;
		}
		double dLat = Math.toRadians(a2 - a1), dLon = Math.toRadians(o2 - o1);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(a1)) * Math.cos(Math.toRadians(a2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return Math.round(6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h)) * 100) / 100.0;
	}

	static <T> List<T> page(List<T> all, int page, int size) {
		int from = Math.max(0, (Math.max(page, 1) - 1) * size);
		return from >= all.size() ? new ArrayList<T>() : new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
	}
}
