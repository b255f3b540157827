// Part of a stand-in replacement for the app's backend (not the real server): the PHP app's
// endpoints, /app.php/<Module>/<action>, answering [status, message, data] (1000 = success).
package replacement.http;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import replacement.http.State.Album;
import replacement.http.State.Comment;
import replacement.http.State.Gift;
import replacement.http.State.Notice;
import replacement.http.State.Post;
import replacement.http.State.User;
import replacement.http.State.Wish;

final class AppApi {
	private final State s;

	AppApi(State s) {
		this.s = s;
	}

	static String reply(int code, String msg, Object data) {
		return Json.text(Json.arr(code, msg, data));
	}

	private static String ok(String msg, Object data) {
		return reply(1000, msg, data);
	}

	private static final Set<String> ACTIONS = new HashSet<String>(Arrays.asList("User/opens_user", "User/add_opens_user",
			"User/mi_member", "User/find_member", "User/info_member_user", "User/head_ico_user", "User/record_user",
			"User/lists_albums", "User/add_albums_key", "User/seth_albums", "User/setb_albums", "User/oauth_user", "User/find_oauth",
			"Wish/add_wish", "Wish/get_new_wish", "Wish/get_popularity_wish", "Wish/get_city_wish", "Wish/get_wish_by_conditions",
			"Wish/get_user_wish", "Wish/reply_wish_list", "Wish/viewed", "Wish/applaud", "Wish/replay_wish", "Wish/reply_comment",
			"Wish/give_user_wish_gold", "Wish/finish_wish", "Wish/get_wish_reference", "Top/gold_top_list", "Top/popular_top_list",
			"Top/wish_top_list", "Top/new_top_list", "Dynamic/add_dynamic", "Dynamic/range_dynamic", "Dynamic/user_dynamic",
			"Dynamic/find_dynamic", "Dynamic/add_dynamic_reply", "Dynamic/del_dynamic", "Dynamic/find_user_info",
			"Gift/normal_send_gift", "Gift/chat_send_gift", "Gift/user_appraisal", "Pay/get_user_balance_point", "Pay/add_pay_data",
			"Props/user_own_props", "Props/notice_person", "Props/cancel_notice", "Props/normal_notice_list", "Props/vip_notice_list",
			"Props/normal_notice_detail", "Props/count_vip_notice_info", "Task/status_task", "System/report_system",
			"System/add_suggestion", "Activity/find_activity"));

	/** The reply text for "Module/action", or null for an action that does not exist. */
	String handle(String action, Req r) {
		// Task/rate_<mission> and each mission's reward URL, Task/<verb>_<mission>, come on top
		if (!ACTIONS.contains(action) && !action.matches("Task/\\w+_(applaud|fivephotos|albums)")) {
			return null;
		}
		if (action.startsWith("User/")) {
			return user(action.substring(5), r);
		} else if (action.startsWith("Wish/")) {
			return wish(action.substring(5), r);
		} else if (action.startsWith("Top/")) {
			return top(action.substring(4), r);
		} else if (action.startsWith("Dynamic/")) {
			return dynamic(action.substring(8), r);
		} else if (action.startsWith("Task/")) {
			return task(action.substring(5), r);
		}
		return other(action, r);
	}

	// ---- User

	private String user(String a, Req r) {
		if (a.equals("opens_user")) {
			if (r.get("open_id").isEmpty() || r.get("open_tak").isEmpty()) {
				return reply(1101, "授权失败，请重新登录", "");
			}
			for (User u : s.users.values()) {
				if (u.opens.equals(r.get("opens")) && u.openId.equals(r.get("open_id"))) {
					u.openTak = r.get("open_tak");
					u.edition = r.get("version");
					u.loginTime = State.now();
					return ok("登录成功", Json.obj("user_id", u.id, "opens", u.opens, "open_id", u.openId, "open_tak", u.openTak));
				}
			}
			return reply(1102, "请先完善资料", Json.obj("opens", r.get("opens"), "open_id", r.get("open_id"), "open_tak", r.get("open_tak")));
		}
		if (a.equals("add_opens_user")) {
			User u = null;
			for (User x : s.users.values()) {
				if (x.opens.equals(r.get("opens")) && x.openId.equals(r.get("open_id"))) {
					u = x;
				}
			}
			if (u == null) {
				u = s.newUser();
			}
			u.name = r.get("name");
			u.sex = r.get("sex").length() > 0 ? r.get("sex") : "1";
			u.birthday = r.get("birthday");
			u.consts = r.get("const");
			u.client = r.get("client");
			u.edition = r.get("edition");
			u.opens = r.get("opens");
			u.openId = r.get("open_id");
			u.openTak = r.get("open_tak");
			if (r.file != null) {
				setHead(u, s.store("head", r.fileName, r.file));
			}
			s.xmpp.registerAccount(u.id, "111111");
			return ok("注册成功", u.id);
		}
		User u = s.user(r.fields.containsKey("id") ? r.get("id") : r.get("user_id"));
		if (s.users.get(u.id) == null) {
			return reply(1101, "用户不存在", "");
		}
		if (a.equals("mi_member")) {
			return ok("", Json.obj("id", u.id, "name", u.name, "signature", u.signature, "head_ico", u.headIco, "mi_ico", u.headThumb,
					"vip_level", "" + u.vipLevel, "oauth", u.oauth == 1 ? "1" : "0", "ranking", "" + s.honour(u.id)));
		}
		if (a.equals("find_member")) {
			String viewer = r.get("user_id");
			int[] ap = s.appraisal(u.id);
			Map<String, Object> member = Json.obj("user_id", u.id, "name", u.name, "signature", u.signature, "head_ico", u.headIco,
					"head_bac", u.headBac, "record_file", u.recordFile, "sex", State.toInt(u.sex), "birthday", u.birthday,
					"consts1", u.consts, "vip_level", u.vipLevel, "friends_num", s.friends(u.id).size(), "fans_num", s.fans(u.id).size(),
					"oauth", u.oauth == 1 ? 1 : 0, "appraisal", ap[1], "send_gift", "" + s.giftsSent(u.id),
					"follow", viewer.equals(u.id) ? 0 : s.follows(viewer, u.id) ? 1 : 2, "remind", s.notice(viewer, u.id) != null ? 1 : 0,
					"appraisalnumber", ap[0], "ranking", s.honour(u.id), "retime", u.retime, "area", u.area,
					"sumapplaud", s.applaudsReceived(u.id), "jx_top", s.place(0, u.id), "mx_top", s.place(1, u.id),
					"xy_top", s.place(2, u.id), "xx_top", s.place(3, u.id));
			Map<String, Object> data = Json.obj("member", member);
			Post latest = null;
			for (Post p : s.posts.values()) {
				if (p.userId.equals(u.id)) {
					latest = p;
				}
			}
			if (latest != null) {
				data.put("dynamic", Json.obj("id", latest.id, "user_id", latest.userId, "content", latest.content, "picture", latest.picture,
						"latitude", latest.lat, "longitude", latest.lon, "number", "" + latest.replies.size(), "time", "" + latest.time,
						"area", latest.area));
			}
			List<Object> list = new ArrayList<Object>();
			for (Wish w : s.openWishes(u.id)) {
				Map<String, Object> o = wishObject(w, viewer);
				o.remove("name");
				o.remove("head_ico");
				list.add(o);
			}
			data.put("wish", list);
			return ok("", data);
		}
		if (a.equals("info_member_user")) {
			for (String k : new String[] { "name", "birthday", "area", "signature" }) {
				if (r.fields.containsKey(k)) {
					String v = r.get(k);
					if (k.equals("name")) {
						u.name = v;
					} else if (k.equals("birthday")) {
						u.birthday = v;
					} else if (k.equals("area")) {
						u.area = v;
					} else {
						u.signature = v;
					}
				}
			}
			return ok("修改成功", "");
		}
		if (a.equals("head_ico_user") || a.equals("record_user") || a.equals("add_albums_key") || a.equals("oauth_user")) {
			if (r.file == null) {
				return reply(1103, "没有收到文件", "");
			}
			if (a.equals("head_ico_user")) {
				setHead(u, s.store("head", r.fileName, r.file));
				return ok("头像已更新", u.headIco);
			}
			if (a.equals("record_user")) {
				u.recordFile = s.store("record", r.fileName, r.file);
				u.retime = r.get("retime");
				return ok("录音已上传", u.recordFile);
			}
			if (a.equals("oauth_user")) {
				u.oauthImg = s.store("oauth", r.fileName, r.file);
				u.oauth = 2;
				return ok("认证申请已提交，请等待审核", "");
			}
			Album al = new Album();
			al.id = s.next();
			al.userId = u.id;
			al.img = s.store("albums", r.fileName, r.file);
			al.thumb = s.thumb(al.img)[0];
			s.albums.add(al);
			return ok("上传成功", albumObject(al));
		}
		if (a.equals("lists_albums")) {
			List<Object> list = new ArrayList<Object>();
			for (Album al : s.albums) {
				if (al.userId.equals(u.id)) {
					list.add(0, albumObject(al));
				}
			}
			return ok("", list);
		}
		if (a.equals("seth_albums") || a.equals("setb_albums")) {
			// a photo not yet on the server comes as the file part "img" (HeadBackgroundTask)
			String img = r.file != null ? s.store("background", r.fileName, r.file) : r.get("img");
			if (!s.files.containsKey(img)) {
				return reply(1104, "照片不存在", "");
			}
			if (a.equals("seth_albums")) {
				setHead(u, img);
				return ok("已设为头像", img);
			}
			u.headBac = img;
			return ok("已设为背景", img);
		}
		if (a.equals("find_oauth")) {
			return ok("", u.oauth);
		}
		return null;
	}

	private void setHead(User u, String path) {
		u.headIco = path;
		u.headThumb = s.thumb(path)[0];
	}

	private static Map<String, Object> albumObject(Album al) {
		return Json.obj("id", al.id, "img", al.img, "thumb_img", al.thumb, "user_id", al.userId, "time", "" + al.time);
	}

	// ---- Wish

	/** W, the wish object, with follow and applaud_status seen by the viewer. */
	private Map<String, Object> wishObject(Wish w, String viewer) {
		User o = s.user(w.userId);
		return Json.obj("id", w.id, "user_id", w.userId, "type", State.toInt(w.type), "title", w.title, "reason", w.reason,
				"latitude", w.lat, "longitude", w.lon, "photo", w.photo, "thumb_photo", w.thumb, "wish_money", w.wishMoney,
				"already_get_money", "" + w.raised, "view", "" + w.view, "applaud", "" + w.applauders.size(), "city", w.city,
				"status", w.status, "create_time", "" + w.created, "finished_time", w.finishedTime, "name", o.name,
				"head_ico", o.headIco, "favorable_rate", s.favorableRate(w.userId), "reply_num", replies(w),
				"follow", s.follows(viewer, w.userId) ? 1 : 0, "applaud_status", w.applauders.contains(viewer) ? 1 : -1);
	}

	/** How many comments the wish has. */
	private int replies(Wish w) {
		int n = 0;
		for (Comment c : s.comments) {
			if (c.wishId.equals(w.id)) {
				n++;
			}
		}
		return n;
	}

	/** WL, a wish-list row: every value a string. */
	private Map<String, Object> wishRow(Wish w) {
		User o = s.user(w.userId);
		return Json.obj("id", w.id, "user_id", w.userId, "type", w.type, "title", w.title, "reason", w.reason, "photo", w.photo,
				"thumb_photo", w.thumb, "img_width", "" + w.imgW, "img_height", "" + w.imgH, "wish_money", w.wishMoney,
				"already_get_money", "" + w.raised, "view", "" + w.view, "applaud", "" + w.applauders.size(), "status", "" + w.status,
				"city", w.city, "latitude", w.lat, "longitude", w.lon, "create_time", "" + w.created, "finished_time", w.finishedTime,
				"name", o.name, "head_ico", o.headIco, "sex", o.sex, "birthday", o.birthday,
				"friends_num", "" + s.friends(o.id).size(), "online_status", s.xmpp.isOnline(o.id) ? "1" : "0");
	}

	private String wishList(List<Wish> list, final boolean popular, int page) {
		Collections.sort(list, new Comparator<Wish>() {
			@Override
			public int compare(Wish a, Wish b) {
				if (popular) {
					int d = (b.applauders.size() + b.view) - (a.applauders.size() + a.view);
					if (d != 0) {
						return d;
					}
				}
				return Long.compare(b.created, a.created) != 0 ? Long.compare(b.created, a.created) : State.toInt(b.id) - State.toInt(a.id);
			}
		});
		List<Object> rows = new ArrayList<Object>();
		for (Wish w : State.page(list, page, 10)) {
			rows.add(wishRow(w));
		}
		return ok("", rows);
	}

	private String wish(String a, Req r) {
		if (a.equals("add_wish")) {
			User u = s.users.get(r.get("user_id"));
			if (u == null) {
				return reply(1101, "用户不存在", "");
			}
			if (s.openWishes(u.id).size() >= 3) {
				return reply(1331, "最多同时许下3个愿望", "");
			}
			Wish w = new Wish();
			w.id = s.next();
			w.userId = u.id;
			w.type = r.get("type");
			w.title = r.get("title");
			w.city = r.get("city");
			w.lat = r.get("latitude");
			w.lon = r.get("longitude");
			w.wishMoney = "" + r.num("wish_money");
			if (r.file != null) {
				w.photo = s.store("wish", r.fileName, r.file);
				String[] t = s.thumb(w.photo);
				w.thumb = t[0];
				w.imgW = State.toInt(t[1]);
				w.imgH = State.toInt(t[2]);
			}
			if (!Double.isNaN(State.toDouble(w.lat))) {
				u.lat = w.lat;
				u.lon = w.lon;
			}
			s.wishes.put(w.id, w);
			return ok("许愿成功", w.id);
		}
		if (a.equals("get_new_wish") || a.equals("get_popularity_wish")) {
			return wishList(s.openWishes(null), a.equals("get_popularity_wish"), r.num("get_page"));
		}
		if (a.equals("get_city_wish") || a.equals("get_wish_by_conditions")) {
			String[] c = a.equals("get_city_wish") ? new String[] { r.get("city"), "6" } : (r.get("condtions") + ",6").split(",");
			List<Wish> list = new ArrayList<Wish>();
			for (Wish w : s.openWishes(null)) {
				String sex = s.user(w.userId).sex;
				boolean city = c[0].equals("1") || c[0].equals("2") || c[0].equals(w.city);
				boolean who = c[1].equals("4") ? sex.equals("1") : c[1].equals("5") ? sex.equals("2") : true;
				if (city && who) {
					list.add(w);
				}
			}
			return wishList(list, c[0].equals("2"), r.num("get_page"));
		}
		if (a.equals("get_wish_reference")) {
			// suggestions: the titles other users wished, the most applauded first
			List<Wish> all = new ArrayList<Wish>(s.wishes.values());
			Collections.sort(all, new Comparator<Wish>() {
				@Override
				public int compare(Wish x, Wish y) {
					return y.applauders.size() - x.applauders.size();
				}
			});
			Set<String> titles = new LinkedHashSet<String>();
			for (Wish w : all) {
				if (!w.userId.equals(r.get("type")) && w.title.length() > 0) {
					titles.add(w.title);
				}
			}
			return ok("", new ArrayList<Object>(titles));
		}
		Wish w = s.wishes.get(r.get("wish_id"));
		if (w == null) {
			return reply(1201, "愿望不存在", "");
		}
		if (a.equals("get_user_wish")) {
			return ok("", wishObject(w, r.get("login_user_id")));
		}
		if (a.equals("reply_wish_list")) {
			List<Object> list = new ArrayList<Object>();
			int n = replies(w);
			for (Comment c : s.comments) {
				if (c.wishId.equals(w.id)) {
					// the list names the author user_* and the one answered replay_user_*, the other way round from the posts
					User to = s.user(c.userId), by = s.user(c.replayUserId);
					list.add(Json.obj("id", c.id, "user_id", c.replayUserId, "replay_user_id", c.userId, "wish_id", c.wishId,
							"content", c.content, "status", c.status, "create_time", "" + c.time, "user_name", by.name,
							"uer_head_ico", by.headIco, "replay_user_ico", to.headIco, "replay_user_name", to.name, "reply_num", n));
				}
			}
			return ok("", list);
		}
		if (a.equals("viewed")) {
			w.view++;
			return ok("", w.view);
		}
		if (a.equals("applaud")) {
			if (!w.applauders.add(r.get("user_id"))) {
				return reply(1202, "你已经鼓过掌了", w.applauders.size());
			}
			return ok("鼓掌成功", w.applauders.size());
		}
		if (a.equals("replay_wish") || a.equals("reply_comment")) {
			if (r.get("content").length() == 0) {
				return reply(1205, "评论内容不能为空", "");
			}
			Comment c = new Comment();
			c.id = s.next();
			c.wishId = w.id;
			c.replayUserId = r.get("replay_user_id");
			c.content = r.get("content");
			c.userId = a.equals("replay_wish") ? w.userId : r.get("user_id");
			c.status = a.equals("replay_wish") ? 0 : 1;
			s.comments.add(c);
			return ok("评论成功", Json.arr(replies(w)));
		}
		if (a.equals("give_user_wish_gold")) {
			User giver = s.users.get(r.get("uid"));
			int gold = r.num("gold");
			if (giver == null || gold <= 0) {
				return reply(1203, "金币数不正确", "");
			}
			if (giver.gold < gold) {
				return reply(1204, "金币不足，请先充值", "");
			}
			giver.gold -= gold;
			giver.spent += gold;
			// gold pays for the stars (ten gold a star); the wish's target and raised amount count stars
			w.raised += r.num("star");
			Integer before = w.givers.get(giver.id);
			w.givers.put(giver.id, (before == null ? 0 : before) + gold);
			return ok("感谢您的支持", Json.arr(w.raised));
		}
		if (a.equals("finish_wish")) {
			w.status = 2;
			w.finishedTime = "" + State.now();
			return ok("愿望已结束", "");
		}
		return null;
	}

	// ---- Top

	private String top(String a, Req r) {
		int list = a.equals("gold_top_list") ? 0 : a.equals("popular_top_list") ? 1 : a.equals("wish_top_list") ? 2 : a.equals("new_top_list") ? 3 : -1;
		if (list < 0) {
			return null;
		}
		List<Object> rows = new ArrayList<Object>();
		for (String id : State.page(s.ranking(list), r.num("get_page"), 12)) {
			Wish w = list == 2 ? s.wishes.get(id) : null;
			User u = s.user(w != null ? w.userId : id);
			Map<String, Object> row = Json.obj(list == 0 || list == 2 ? "user_id" : "receive_user_id", u.id, "name", u.name,
					"head_ico", u.headIco, "sex", u.sex, "birthday", u.birthday, "vip_level", "" + u.vipLevel,
					"total", "" + s.total(list, id), "auth_status", u.oauth == 1 ? "1" : "0", "gold", "" + u.received,
					"friends_num", "" + s.friends(u.id).size());
			if (w != null) {
				row.put("wish_id", w.id);
				row.put("wish_content", w.title);
			}
			rows.add(row);
		}
		return ok("", rows);
	}

	// ---- Dynamic (message-board posts)

	private Map<String, Object> postObject(Post p) {
		User u = s.user(p.userId);
		return Json.obj("id", p.id, "name", u.name, "head_ico", u.headIco, "sex", State.toInt(u.sex), "birthday", u.birthday,
				"consts1", u.consts, "user_id", p.userId, "content", p.content, "picture", p.picture, "latitude", p.lat,
				"longitude", p.lon, "number", "" + p.replies.size(), "time", "" + p.time);
	}

	private String dynamic(String a, Req r) {
		if (a.equals("add_dynamic")) {
			User u = s.users.get(r.get("id"));
			if (u == null) {
				return reply(1101, "用户不存在", "");
			}
			Post p = new Post();
			p.id = s.next();
			p.userId = u.id;
			p.content = r.get("content");
			p.lat = r.get("latitude");
			p.lon = r.get("longitude");
			p.area = r.get("area");
			if (r.file != null) {
				p.picture = s.store("dynamic", r.fileName, r.file);
			}
			if (!Double.isNaN(State.toDouble(p.lat))) {
				u.lat = p.lat;
				u.lon = p.lon;
			}
			s.posts.put(p.id, p);
			return ok("发布成功", Json.obj("picture", p.picture));
		}
		if (a.equals("range_dynamic")) {
			final String lat = r.get("latitude"), lon = r.get("longitude");
			List<Post> all = new ArrayList<Post>(s.posts.values());
			Collections.reverse(all);
			Collections.sort(all, new Comparator<Post>() {
				@Override
				public int compare(Post x, Post y) {
					double dx = State.km(lat, lon, x.lat, x.lon), dy = State.km(lat, lon, y.lat, y.lon);
					return Double.compare(Double.isNaN(dx) ? Double.MAX_VALUE : dx, Double.isNaN(dy) ? Double.MAX_VALUE : dy);
				}
			});
			List<Object> list = new ArrayList<Object>();
			for (Post p : State.page(all, r.num("firstRow"), 5)) {
				Map<String, Object> o = postObject(p);
				// in metres: the message-board adapters divide it by 1000 to show km
				double d = State.km(lat, lon, p.lat, p.lon);
				o.put("distance", Double.isNaN(d) ? 0.0 : d * 1000);
				list.add(o);
			}
			return ok("", list);
		}
		if (a.equals("user_dynamic")) {
			List<Post> all = new ArrayList<Post>();
			for (Post p : s.posts.values()) {
				if (p.userId.equals(r.get("id"))) {
					all.add(0, p);
				}
			}
			List<Object> list = new ArrayList<Object>();
			for (Post p : State.page(all, r.num("firstRow"), 5)) {
				Map<String, Object> o = postObject(p);
				o.put("area", p.area);
				list.add(o);
			}
			return ok("", list);
		}
		if (a.equals("find_user_info")) {
			User self = s.user(r.get("self_id"));
			List<Object> list = new ArrayList<Object>();
			for (String id : r.get("user_ids").split(",")) {
				User u = s.users.get(id.trim());
				if (u == null) {
					continue;
				}
				String title = "", album = "";
				for (Wish w : s.wishes.values()) {
					if (w.userId.equals(u.id)) {
						title = w.title;
					}
				}
				for (Album al : s.albums) {
					if (al.userId.equals(u.id)) {
						album = al.thumb;
					}
				}
				double d = State.km(self.lat, self.lon, u.lat, u.lon);
				list.add(Json.obj(u.id, Json.obj("id", u.id, "name", u.name, "sex", u.sex, "birthday", u.birthday, "head_ico", u.headIco,
						"distance", Double.isNaN(d) ? "" : "" + d, "login_time", "" + u.loginTime, "title", title, "albums", album)));
			}
			// a bare array; an empty body means "none"
			return list.isEmpty() ? "" : Json.text(list);
		}
		Post p = s.posts.get(r.get("dynamic_id"));
		if (p == null) {
			return reply(1301, "留言不存在", "");
		}
		if (a.equals("find_dynamic")) {
			Map<String, Object> d = postObject(p);
			d.put("area", p.area);
			d.put("distance", 0.0);
			List<Object> replies = new ArrayList<Object>();
			for (Comment c : p.replies) {
				User u = s.user(c.userId);
				replies.add(Json.obj("name", u.name, "head_ico", u.headIco, "id", c.id, "dynamic_id", p.id, "user_id", c.userId,
						"content", c.content, "time", "" + c.time));
			}
			return ok("", Json.obj("dynamic", d, "reply", replies));
		}
		if (a.equals("add_dynamic_reply")) {
			Comment c = new Comment();
			c.id = s.next();
			c.wishId = p.id;
			c.userId = r.get("user_id");
			c.content = r.get("content");
			p.replies.add(c);
			return ok("回复成功", "");
		}
		if (a.equals("del_dynamic")) {
			s.posts.remove(p.id);
			return ok("删除成功", "");
		}
		return null;
	}

	// ---- Task (missions)

	private String task(String a, Req r) {
		String id = r.get("user_id");
		if (a.equals("status_task")) {
			Map<String, Object> m = Json.obj();
			for (int i = 0; i < State.MISSIONS.length; i++) {
				m.put(State.MISSIONS[i], s.missionState(id, i));
			}
			return ok("", m);
		}
		if (a.startsWith("rate_")) {
			return ok("", s.missionCount(id, a.substring(5)));
		}
		// a mission's reward URL: Task/<verb>_<mission key>
		for (int i = 0; i < State.MISSIONS.length; i++) {
			if (a.endsWith("_" + State.MISSIONS[i])) {
				if (s.missionState(id, i) != 2 || s.users.get(id) == null) {
					return reply(1401, "任务未完成或奖励已领取", "");
				}
				Set<String> c = s.claimed.get(id);
				if (c == null) {
					s.claimed.put(id, c = new HashSet<String>());
				}
				c.add(State.MISSIONS[i]);
				s.users.get(id).gold += State.MISSION_REWARD[i];
				return ok("奖励领取成功", "" + State.MISSION_REWARD[i]);
			}
		}
		return null;
	}

	// ---- Gift, Pay, Props, System, Activity

	private String other(String a, Req r) {
		if (a.equals("Gift/normal_send_gift") || a.equals("Gift/chat_send_gift")) {
			User from = s.users.get(r.get("send_user_id")), to = s.users.get(r.get("receive_user_id"));
			if (from == null || to == null) {
				return reply(1101, "用户不存在", "");
			}
			// chat_send_gift carries the gift's name in "gold"; the list price is charged then
			int gold = r.get("gold").matches("\\d+") ? r.num("gold") : r.num("price");
			if (from.gold < gold) {
				return reply(1204, "金币不足，请先充值", "");
			}
			from.gold -= gold;
			from.spent += gold;
			to.received += r.num("price");
			Gift g = new Gift();
			g.id = s.next();
			g.from = from.id;
			g.to = to.id;
			g.giftId = r.get("gift_id");
			g.gold = gold;
			g.price = r.num("price");
			s.gifts.put(g.id, g);
			return ok("赠送成功", Json.obj("balance", from.gold, "id", g.id));
		}
		if (a.equals("Gift/user_appraisal")) {
			Gift g = s.gifts.get(r.get("chat_id"));
			int type = r.num("type");
			if (g == null || !g.to.equals(r.get("aid")) || type < 1 || type > 3) {
				return reply(1501, "没有找到这份礼物", "");
			}
			g.appraisal = type;
			return ok("评价成功", "");
		}
		if (a.equals("Pay/get_user_balance_point")) {
			User u = s.user(r.get("user_id"));
			return ok("", Json.obj("balance", "" + u.gold, "point", "" + u.received));
		}
		if (a.equals("Pay/add_pay_data")) {
			User u = s.users.get(r.get("user_id"));
			if (u == null) {
				return reply(1101, "用户不存在", "");
			}
			// gold is the order's text; its first number is the gold bought, else ¥1 buys 100 gold
			Matcher m = Pattern.compile("\\d{1,9}").matcher(r.get("gold"));
			int gold = m.find() ? State.toInt(m.group()) : (int) Math.round(State.toDouble(r.get("money")) * 100);
			if (gold <= 0) {
				return reply(1601, "充值金额不正确", "");
			}
			u.gold += gold;
			s.payments.add(new String[] { u.id, r.get("money"), "" + gold, r.get("type"), "" + State.now() });
			return ok("充值成功", "");
		}
		if (a.startsWith("Props/")) {
			return props(a.substring(6), r);
		}
		if (a.equals("System/report_system")) {
			s.reports.add(new String[] { r.get("report_id"), r.get("module"), r.get("module_id"), r.get("level"), r.get("user_id"), "" + State.now() });
			return ok("举报成功，我们会尽快处理", "");
		}
		if (a.equals("System/add_suggestion")) {
			if (r.get("content").length() == 0) {
				return reply(1701, "请填写内容", "");
			}
			s.suggestions.add(new String[] { r.get("user_id"), r.get("content"), "" + State.now() });
			return ok("感谢您的反馈", "");
		}
		if (a.equals("Activity/find_activity")) {
			return ok("", new ArrayList<Object>(State.page(s.activities, r.num("firstRow"), 10)));
		}
		return null;
	}

	private String props(String a, Req r) {
		User u = s.user(r.get("uid"));
		if (a.equals("user_own_props")) {
			return ok("", Json.obj("vip", Json.obj("vip_level", u.vipLevel, "over_time", u.vipOver), "notice",
					s.noticeMax(u) - s.noticeUsed(u.id)));
		}
		if (a.equals("notice_person") || a.equals("cancel_notice")) {
			String aid = r.get("aid");
			Notice n = s.notice(u.id, aid);
			if (a.equals("cancel_notice")) {
				if (n == null) {
					return reply(1801, "没有设置上线提醒", "");
				}
				s.notices.remove(n);
				return ok("已取消上线提醒", Json.arr(s.noticeMax(u) - s.noticeUsed(u.id)));
			}
			if (n != null) {
				return reply(1802, "已经设置过上线提醒", "");
			}
			if (s.users.get(u.id) == null || s.users.get(aid) == null || u.id.equals(aid)) {
				return reply(1101, "用户不存在", "");
			}
			if (s.noticeUsed(u.id) >= s.noticeMax(u)) {
				return reply(1803, "上线提醒次数已用完", "");
			}
			n = new Notice();
			n.id = s.next();
			n.uid = u.id;
			n.aid = aid;
			s.notices.add(n);
			return ok("设置上线提醒成功", Json.arr(s.noticeMax(u) - s.noticeUsed(u.id)));
		}
		if (a.equals("normal_notice_list") || a.equals("vip_notice_list")) {
			List<Object> list = new ArrayList<Object>();
			for (Notice n : s.notices) {
				if (n.aid.equals(u.id)) {
					User by = s.user(n.uid);
					list.add(Json.obj("id", n.id, "uid", n.uid, "aid", n.aid, "head_ico", by.headIco, "sex", State.toInt(by.sex),
							"name", by.name, "create_time", "" + n.time));
				}
			}
			return ok("", list);
		}
		if (a.equals("normal_notice_detail") || a.equals("count_vip_notice_info")) {
			return ok("", Json.obj("surplus_num", s.noticeMax(u) - s.noticeUsed(u.id), "max_num", s.noticeMax(u)));
		}
		return null;
	}
}
