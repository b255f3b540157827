// Part of a stand-in replacement for the app's backend (not the real server): the server plugins
// on port 9090, /plugins/<name>/<name>, which answer in their own shapes and send the XMPP pushes.
package replacement.http;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import replacement.http.State.Gift;
import replacement.http.State.Notice;
import replacement.http.State.User;
import replacement.http.State.Wish;

final class Plugins {
	private final State s;

	Plugins(State s) {
		this.s = s;
	}

	/** The reply text of plugin name, or null for a plugin that does not exist. */
	String handle(String name, Req r) {
		if (name.equals("attentions")) {
			User u = s.users.get(r.get("userId"));
			if (u != null) {
				u.loginTime = State.now();
				for (Notice n : s.notices) {
					if (n.aid.equals(u.id)) {
						push(u.id, n.uid, "status7", u.name + " 上线了", "");
					}
				}
			}
			return "ok";
		}
		if (name.equals("isout")) {
			User u = s.users.get(r.get("user_id"));
			if (u != null) {
				u.loginTime = State.now();
			}
			return "ok";
		}
		if (name.equals("islines")) {
			return Json.text(Json.obj("is", s.xmpp.isOnline(r.get("userId"))));
		}
		if (name.equals("setuserstatus")) {
			// the app's codes, the same for setting and reading: 0 off, 1 everyone blocked, 2 strangers blocked
			s.user(r.get("userId")).dnd = r.num("userStatus");
			return "ok";
		}
		if (name.equals("getuserstatus")) {
			String target = r.get("userId"), asker = r.get("userId2");
			int m = s.user(target).dnd;
			boolean black = s.xmpp.groupMembers(target, "iBlack").contains(asker);
			boolean send = !black && m != 1 && (m != 2 || s.friends(target).contains(asker));
			return Json.text(Json.obj("send", "" + send, "status", black ? "1" : "" + m));
		}
		if (name.equals("attuser")) {
			String to = r.get("toUserId"), from = r.get("fromUserId");
			if (s.users.get(to) == null || s.users.get(from) == null || to.equals(from)) {
				return "false";
			}
			s.follows.add(from + ">" + to);
			push(from, to, "status5", s.user(from).name + " 关注了你", "");
			return "true";
		}
		if (name.equals("gifta")) {
			push(r.get("fromUserId"), r.get("toUserId"), "status6", s.user(r.get("fromUserId")).name + " 送给你一份礼物：" + r.get("giftName"),
					r.get("giftName"));
			return "ok";
		}
		if (name.equals("giftb")) {
			String to = r.get("toUserId"), from = r.get("fromUserId");
			Gift g = s.gifts.get(r.get("Ids"));
			if (g == null || !g.from.equals(from) || !g.to.equals(to)) {
				return "false";
			}
			g.message = r.get("content");
			s.xmpp.sendChat(from, to, Json.text(Json.obj("type", "iMsg", "msgDic", Json.obj("FromUserName", from, "ToUserName", to,
					"Content", g.message, "Picture", "none", "Voice", "none", "Duration", "none", "iType", "iMsg"))));
			s.xmpp.sendChat(from, to, Json.text(Json.obj("type", "iAppraiseEvent", "msgDic", Json.obj("FromUserName", from,
					"ToUserName", to, "iNickName", s.user(from).name, "sendGiftRecordId", g.id))));
			return "true";
		}
		if (name.equals("giftpushs")) {
			square(r.get("userId"), r.get("userNick") + " 送给 " + r.get("useredNick") + " " + r.get("giftname") + "（" + r.get("jinbi") + "金币）");
			return "ok";
		}
		if (name.equals("wisha") || name.equals("wishb") || name.equals("wishc") || name.equals("replymsg")) {
			// toUserId is the sender here and fromUserId the one told (the wish's owner)
			String self = r.get("toUserId"), to = r.get("fromUserId"), wishId = r.get(name.equals("replymsg") ? "replyId" : "wishId");
			String nick = s.user(self).name;
			if (name.equals("wisha")) {
				push(self, to, "status2", nick + " 为你的愿望鼓掌", wishId);
			} else if (name.equals("wishb")) {
				push(self, to, "status4", nick + " 为你的愿望送上" + r.get("counts") + "颗流星", wishId);
			} else if (name.equals("replymsg")) {
				push(self, to, "status31", nick + " 回复了你的评论", wishId);
			} else if (s.posts.containsKey(wishId)) {
				// from a post's detail: toUserId is the post's owner and fromUserId the one who commented
				push(to, self, "status1", s.user(to).name + " 评论了你的留言", wishId);
			} else if (to.length() > 0) {
				push(self, to, "status3", nick + " 评论了你的愿望", self + "," + wishId);
			}
			return "ok";
		}
		if (name.equals("msgboard")) {
			push(r.get("userId"), r.get("toUserId"), "status1", s.user(r.get("userId")).name + " 评论了你的留言", r.get("commentId"));
			return "ok";
		}
		if (name.equals("wishd")) {
			// toUserId is a wish id from one caller and its owner's id from the other
			Wish w = s.wishes.get(r.get("toUserId"));
			for (Wish x : s.wishes.values()) {
				if (w == null && x.status == 2 && x.userId.equals(r.get("toUserId"))) {
					w = x;
				}
			}
			if (w != null) {
				Set<String> fans = new LinkedHashSet<String>(w.applauders);
				fans.addAll(w.givers.keySet());
				fans.remove(w.userId);
				for (String id : fans) {
					push(w.userId, id, "status4", s.user(w.userId).name + " 的愿望「" + w.title + "」已结束", w.id);
				}
			}
			return "ok";
		}
		if (name.equals("userfywmz")) {
			// userNick is the owner's nickname as the wish page shows it
			square(r.get("userId"), r.get("userNick") + " 的愿望已经实现了！");
			return "ok";
		}
		if (name.equals("binaup")) {
			if (r.file == null) {
				return Json.text(Json.arr("1203", "没有收到文件", ""));
			}
			s.media.put(r.fileName, r.file);
			return Json.text(Json.arr("1202", "上传成功", "plugins/upload/upload?fileNames=" + r.fileName));
		}
		if (name.equals("userhistory") || name.equals("syshistory") || name.equals("focushistroy")) {
			User u = s.user(r.get("userId"));
			List<Object> list = new ArrayList<Object>();
			for (String m : s.xmpp.roomMessages()) {
				String content = field(m, "content");
				boolean mine = u.id.equals(field(m, "fromUid"));
				// the app writes a mention as <#SL1name|SL|uid/SL1>
				boolean mention = content.contains("|SL|" + u.id + "/SL1>") || u.name.length() > 0 && content.contains("@" + u.name);
				if (name.equals("syshistory") ? "superSys".equals(field(m, "type")) : name.equals("userhistory") ? mine : mention) {
					list.add(m);
				}
			}
			return list.isEmpty() ? "" : Json.text(list);
		}
		return null;
	}

	/** An iSysFromUser notice (backend notes 4.3) from one user to another. */
	private void push(String from, String to, String status, String text, String special) {
		User f = s.user(from);
		s.xmpp.sendChat(from, to, Json.text(Json.obj("type", "iSysFromUser", "msgDic", Json.obj("status", status, "toUserName", to,
				"fromUserName", from, "hisNickname", f.name, "hisAvatar", f.headIco, "thisMsg", text, "special", special))));
	}

	/** The text of the first string field key of a message's JSON, unescaped; "" when it has none. */
	private static String field(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
		return m.find() ? m.group(1).replace("\\/", "/").replace("\\\"", "\"").replace("\\\\", "\\") : "";
	}

	/** A pinned system message to the square's room (the history plugins read the room's messages). */
	private void square(String uid, String text) {
		User u = s.user(uid);
		Map<String, Object> m = Json.obj("type", "superSys", "msgDic", Json.obj("fromUid", uid, "myUserNickname", u.name,
				"myUserAvatar", u.headIco, "myUserVip", "" + u.vipLevel, "myUserV", u.oauth == 1 ? "1" : "0", "myUserTitle", "",
				"myColor", "none", "content", text, "createTime", "" + System.currentTimeMillis()));
		s.xmpp.sendRoom("system", Json.text(m));
	}
}
