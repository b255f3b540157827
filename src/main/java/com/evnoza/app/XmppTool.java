package com.evnoza.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.evnoza.db.GroupChatCacheDB;
import com.evnoza.uitl.LogUtils;

import b.b.a.aa;
import b.b.a.ah;
import b.b.a.ai;
import b.b.a.an;
import b.b.a.ao;
import b.b.a.ap;
import b.b.b.e.aj;
import b.b.b.e.am;
import b.b.b.e.aq;

import java.util.Collection;
import java.util.Iterator;

/**
 * XMPP连接工具，全局共用一个连接
 */
public class XmppTool {

	// App全局的conn
	private static ao connection = null;
	private static b.b.a.k connectionConfig = null;
	private static PushManager messageSaver = null;

	private static b.b.b.d.d chatStore = null;

	public synchronized static ai findById(aa chatSupervisor, String chatId) {
		ai contactFlag = null;
		try {
			contactFlag = chatSupervisor.a(chatId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return contactFlag;
	}

	public synchronized static ao getConnection(Context context, boolean isRefresh) {
		ensureConnected(context);

		if (isRefresh) {
			refreshSession(context);
		}

		return connection;
	}

	/**
	 * 返回值："0" 无响应，"1" 响应类型为b.b.a.c.g.c，"2" 错误为conflict(409)，"3" 其他
	 */
	public synchronized static String queryUserStatus(Context context, String checkId, String serverId) {
		ensureConnected(context);
		b.b.a.c.v iq = new b.b.a.c.v();
		iq.a(b.b.a.c.g.b);
		iq.h(connectionConfig.a());
		iq.c(checkId);
		iq.d(serverId);
		iq.a("name", (Object) checkId);
		iq.a("name", checkId);
		b.b.a.b.a_2 collector = new b.b.a.b.a_2(new b.b.a.b.i(iq.j()), new b.b.a.b.j(b.b.a.c.d.class));

		b.b.a.q pollser = connection.a(collector);
		connection.a(iq);

		b.b.a.c.d iQResult = (b.b.a.c.d) pollser.a(an.b());
		pollser.a();
		if (iQResult == null) {
			return "0";
		} else {
			b.b.a.c.g type = iQResult.e();
			if (type == b.b.a.c.g.c) {
				return "1";
			} else {
				String statusTag = iQResult.m().toString();
				if (statusTag.equalsIgnoreCase("conflict(409)")) {
					return "2";
				}
				return "3";
			}
		}
	}

	private static void registerProviders(b.b.a.d.d providerMgr) {
		providerMgr.a("query", "jabber:iq:private", new b.b.b.n());

		try {
			providerMgr.a("query", "jabber:iq:time", Class.forName(""));
		} catch (ClassNotFoundException e) {
			Log.d("", "Can't load class for org.jivesoftware.smackx.packet.Time");
		}

		providerMgr.b("", "jabber:x:roster", new b.b.b.f.s());
		providerMgr.b("", "jabber:x:event", new b.b.b.f.p());

		providerMgr.b("active", "http://jabber.org/protocol/chatstates", new b.b.b.e.e());
		providerMgr.b("composing", "http://jabber.org/protocol/chatstates", new b.b.b.e.e());
		providerMgr.b("paused", "http://jabber.org/protocol/chatstates", new b.b.b.e.e());
		providerMgr.b("inactive", "http://jabber.org/protocol/chatstates", new b.b.b.e.e());
		providerMgr.b("gone", "http://jabber.org/protocol/chatstates", new b.b.b.e.e());

		providerMgr.b("html", "http://jabber.org/protocol/xhtml-im", new b.b.b.f.w());

		providerMgr.b("", "jabber:x:conference", new b.b.b.j());

		providerMgr.a("query", "http://jabber.org/protocol/disco#items", new b.b.b.f.l());
		providerMgr.a("query", "http://jabber.org/protocol/disco#info", new b.b.b.f.k());

		providerMgr.b("", "jabber:x:data", new b.b.b.f.h());

		providerMgr.b("", "http://jabber.org/protocol/muc#user", new b.b.b.f.o());
		providerMgr.a("query", "http://jabber.org/protocol/muc#admin", new b.b.b.f.m());
		providerMgr.a("query", "http://jabber.org/protocol/muc#owner", new b.b.b.f.n());

		providerMgr.b("", "jabber:x:delay", new b.b.b.f.i());

		try {
			providerMgr.a("query", "jabber:iq:version", Class.forName(""));
		} catch (ClassNotFoundException e) {

		}

		providerMgr.a("vCard", "vcard-temp", new b.b.b.f.u());
		providerMgr.a("offline", "http://jabber.org/protocol/offline", new am());
		providerMgr.b("offline", "http://jabber.org/protocol/offline", new aj());
		providerMgr.a("query", "jabber:iq:last", new b.b.b.e.q());
		providerMgr.a("query", "jabber:iq:search", new b.b.b.g.c_2());
		providerMgr.a("sharedgroup", "http://www.jivesoftware.org/protocol/sharedgroup", new aq());
		providerMgr.b("addresses", "http://jabber.org/protocol/address", new b.b.b.f.q());
		providerMgr.a("", "http://jabber.org/protocol/si", new b.b.b.f.t());
		providerMgr.a("query", "http://jabber.org/protocol/bytestreams", new b.b.b.a.b.b.a_2());
		providerMgr.a("query", "jabber:iq:privacy", new b.b.a.d.c_2());
		providerMgr.a("command", "http://jabber.org/protocol/commands", new b.b.b.f.a_2());
		providerMgr.b("malformed-action", "http://jabber.org/protocol/commands", new b.b.b.f.e());
		providerMgr.b("bad-locale", "http://jabber.org/protocol/commands", new b.b.b.f.b_2());
		providerMgr.b("bad-payload", "http://jabber.org/protocol/commands", new b.b.b.f.c_2());
		providerMgr.b("bad-sessionid", "http://jabber.org/protocol/commands", new b.b.b.f.d());
		providerMgr.b("session-expired", "http://jabber.org/protocol/commands", new b.b.b.f.f());
	}

	private synchronized static void loginAccount(String login, Context context) {
		connection.a(login, "PASSWORD_PLACEHOLDER");
	}

	public synchronized static void setPresence(int type) {
		if (connection != null) {
			switch (type) {
			case 0: // 在线
			{
				b.b.a.c.o presence = new b.b.a.c.o(b.b.a.c.q.available);
				connection.a((b.b.a.c.m) presence);
			}
				break;
			case 1: // 可以聊天
			{
				b.b.a.c.o presence = new b.b.a.c.o(b.b.a.c.q.available);
				presence.a(b.b.a.c.p.chat);
				connection.a((b.b.a.c.m) presence);
			}
				break;
			case 2: // 勿扰
			{
				b.b.a.c.o presence = new b.b.a.c.o(b.b.a.c.q.available);
				presence.a(b.b.a.c.p.dnd);
				connection.a((b.b.a.c.m) presence);
			}
				break;
			case 3: // 离开
			{
				b.b.a.c.o presence = new b.b.a.c.o(b.b.a.c.q.available);
				presence.a(b.b.a.c.p.away);
				connection.a((b.b.a.c.m) presence);
			}
				break;
			case 4: // 隐身
			{
				// 隐身状态：向每个联系人及自己发送unavailable presence
				Collection<ah> rosterEntries = (Collection<ah>) connection.u().c();
				Iterator<ah> i = rosterEntries.iterator();
				while (i.hasNext()) {
					ah entry = i.next();

					b.b.a.c.o presence = new b.b.a.c.o(b.b.a.c.q.unavailable);
					presence.g("ID_NOT_AVAILABLE");
					presence.i(connection.f());
					presence.h(entry.a());
					connection.a((b.b.a.c.m) presence);
				}

				b.b.a.c.o presence = new b.b.a.c.o(b.b.a.c.q.unavailable);
				presence.g("ID_NOT_AVAILABLE");
				presence.i(connection.f());
				presence.h(b.b.a.g.r.d(connection.f()));
				connection.a((b.b.a.c.m) presence);
			}
				break;
			case 5: {
				b.b.a.c.o presence = new b.b.a.c.o(b.b.a.c.q.unavailable);
				connection.a((b.b.a.c.m) presence);
			}
				break;
			default:
				break;
			}
		}
	}

	public synchronized static void ensureConnected(Context context) {
		if (connection == null || !connection.h()) {
			try {
				if (connection == null) {
					connectServer(context);
				} else {
					// 连接已断开，需要重新连接
					connection.A();
				}
			} catch (ap xe) {
				xe.printStackTrace();
			}
		}
	}

	/**
	 * 判断chatStore是否已创建并就绪
	 */
	public synchronized static boolean isChatStoreReady() {
		return chatStore != null && chatStore.a();
	}

	/**
	 * 登录用户，处理拉取到的消息，设置在线状态并发送连接初始化广播
	 */
	public synchronized static boolean connectAndLogin(Context context, String login) {
		boolean result = false;
		try {
			if (login != null) {
				if (login.length() > 0) {
					// 尝试登录用户
					loginAccount(login, context);
					syncMessages(context);
					if (connection.h()) {
						setPresence(0);
					}
						
					Intent intent = new Intent();
					intent.setAction("com.yueba.meteorshower_connection_init");
					context.sendBroadcast(intent);

					result = true;
				}
			}
		} catch (Exception xe) {
			disconnect();
			xe.printStackTrace();
		}

		return result;
	}

	/**
	 * 调用chatSupervisor.a(domain, conference, resource)，成功返回true
	 */
	public synchronized static boolean execute(aa chatSupervisor, String domain, String conference,
			String resource[]) {

		try {
			chatSupervisor.a(domain, conference, resource);
			return true;
		} catch (Exception xe) {
			xe.printStackTrace();
		}

		return false;
	}

	public static boolean initChatStore(String userName) {
		try {
			chatStore = new b.b.b.d.d(connection, "");
			if (chatStore != null && !chatStore.a()) {
				chatStore.a(userName);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * chatStore初始化
	 */
	public synchronized static b.b.b.d.d getChatStore(Context mContext, String userName) {
		refreshSession(mContext);
		if (chatStore == null) {
			initChatStore(userName);
		} else if (chatStore != null && !chatStore.a()) {
			try {
				chatStore.a(userName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return chatStore;
	}

	/**
	 * 断开连接
	 */
	public synchronized static void disconnect() {
		if (connection != null && connection.h()) {
			connection.n();
			connection = null;
		}
	}


	public static synchronized void refreshSession(Context context){
		// 使用缓存的登录用户重新建立会话
		if (XmppTool.connection == null) {
			connectServer(context);

			SharedPreferences pre = context.getSharedPreferences("LOGIN_INFO", 0);
			String login = pre.getString("user", "");
			if ( login != null && login.length() > 0 ) {
				connectAndLogin( context, login );
			}
		} else {
			if ( XmppTool.connection != null && !XmppTool.connection.h() ) {
				try {
					XmppTool.connection.A();

					if ( chatStore != null ) {
						SharedPreferences pre = context.getSharedPreferences("LOGIN_INFO", 0);
						String login = pre.getString("user", "");
						if ( login != null && login.length() > 0 ) {
							// 清除历史群聊记录
							LogUtils.print("XmppTool:checkIsLogin", "groupChatCacheDB.deleteAllData()");
							new GroupChatCacheDB( context).deleteAllData();
							context.sendBroadcast(new Intent(""));
							chatStore.a(login);
						}
					}
					if (connection.h()) {
						setPresence(0);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 恢复chatStore：未创建时新建，未就绪时用缓存的登录用户重新打开
	 */
	public synchronized static void restoreSession(Context context) {
		if (chatStore == null) {

			String login = context.getSharedPreferences("LOGIN_INFO", 0).getString("user", "");
			initChatStore(login);

		} else if (chatStore != null && !chatStore.a()) {
			String login = context.getSharedPreferences("LOGIN_INFO", 0).getString("user", "");
			try {
				chatStore.a(login);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static void connectServer(Context context) {
		try {
			// 注册消息类型
			b.b.a.d.d pm = b.b.a.d.d.a();
			registerProviders(pm);

			connectionConfig = new b.b.a.k("", 5222 );
			connectionConfig.b(false);
			connectionConfig.c(true);
			connectionConfig.d(false);

			connection = new ao(connectionConfig);
			connection.A();
		} catch (ap xe) {
			xe.printStackTrace();
		}
	}

	/**
	 * 拉取消息交给messageSaver保存，有消息时再调用roster.b()
	 */
	private static void syncMessages(Context context) throws ap {
		b.b.b.l roster = new b.b.b.l(connection);
		Iterator itr = roster.a();

		if (messageSaver == null) {
			messageSaver = new PushManager(context);
		}

		boolean needSync = false;
		while (itr.hasNext()) {
			b.b.a.c.h msg = (b.b.a.c.h) itr.next();
			messageSaver.saveMessage(msg);
			needSync = true;
		}


		if (needSync){
			roster.b();
		}
	}
}
