/*
 * Keeps one process-wide Smack XMPPConnection in static fields, together with its configuration,
 * one multi-user chat room object (chatStore) and a PushManager that stores offline messages.
 * connectServer registers packet providers and opens the socket. connectAndLogin then logs in with
 * the password saved in the LOGIN_INFO preferences, drains offline messages, sends available
 * presence and broadcasts that the connection is ready. ensureConnected, refreshSession,
 * getChatStore and restoreSession rebuild or rejoin whatever is missing, and disconnect clears the
 * connection and the room. Most methods are static synchronized, so they serialize on the class
 * lock.
 */
package com.evnoza.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.evnoza.database.GroupChatCacheDatabase;
import com.evnoza.uitl.AppLog;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

import java.util.Collection;
import java.util.Iterator;

/**
 * XMPP连接工具，全局共用一个连接
 */
public class XmppTool {

	// App全局的conn
	private static XMPPConnection connection = null;
	/**
	 * Set by connectServer and read by queryUserStatus for the service name; null until
	 * connectServer has run.
	 */
	private static org.jivesoftware.smack.ConnectionConfiguration connectionConfig = null;
	/**
	 * Created lazily by syncMessages with the first context it receives, then reused.
	 */
	private static PushManager messageSaver = null;

	/**
	 * The chat room; initChatStore replaces it and disconnect clears it.
	 */
	private static org.jivesoftware.smackx.muc.MultiUserChat chatStore = null;

	/**
	 * Creates a roster group named chatId rather than looking one up; any exception is printed and
	 * yields null.
	 */
	public synchronized static RosterGroup findById(Roster chatSupervisor, String chatId) {
		RosterGroup contactFlag = null;
		try {
			contactFlag = chatSupervisor.createGroup(chatId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return contactFlag;
	}

	/**
	 * Connection errors are only printed, so the returned connection may still be disconnected;
	 * callers should check isConnected.
	 */
	public synchronized static XMPPConnection getConnection(Context context, boolean isRefresh) {
		ensureConnected(context);

		if (isRefresh) {
			refreshSession(context);
		}

		return connection;
	}

	/**
	 * 返回值："0" 无响应，"1" 响应类型为IQ.Type.RESULT，"2" 错误为conflict(409)，"3" 其他
	 */
	public synchronized static String queryUserStatus(Context context, String checkId, String serverId) {
		ensureConnected(context);
		// A Registration IQ of type SET, addressed to the service name, carries the username and
		// password attributes.
		org.jivesoftware.smack.packet.Registration iq = new org.jivesoftware.smack.packet.Registration();
		iq.setType(org.jivesoftware.smack.packet.IQ.Type.SET);
		iq.setTo(connectionConfig.getServiceName());
		iq.setAttributes(new java.util.HashMap<String, String>());
		iq.getAttributes().put("username", checkId);
		iq.getAttributes().put("password", serverId);
		iq.setProperty("name", (Object) checkId);
		iq.getAttributes().put("name", checkId);
		// The collector is made before sending and matches the reply by packet id, so a fast reply
		// is not missed; finally cancels it even if sending throws.
		org.jivesoftware.smack.filter.AndFilter collector = new org.jivesoftware.smack.filter.AndFilter(new org.jivesoftware.smack.filter.PacketIDFilter(iq.getPacketID()), new org.jivesoftware.smack.filter.PacketTypeFilter(org.jivesoftware.smack.packet.IQ.class));

		org.jivesoftware.smack.PacketCollector pollser = connection.createPacketCollector(collector);
		org.jivesoftware.smack.packet.IQ iQResult;
		try {
			connection.sendPacket(iq);

			iQResult = (org.jivesoftware.smack.packet.IQ) pollser.nextResult(SmackConfiguration.getPacketReplyTimeout());
		} finally {
			pollser.cancel();
		}
		if (iQResult == null) {
			return "0";
		} else {
			org.jivesoftware.smack.packet.IQ.Type type = iQResult.getType();
			if (type == org.jivesoftware.smack.packet.IQ.Type.RESULT) {
				return "1";
			} else {
				// An error reply is matched by its toString text, so only the form conflict(409),
				// ignoring case, maps to "2".
				String statusTag = iQResult.getError().toString();
				if (statusTag.equalsIgnoreCase("conflict(409)")) {
					return "2";
				}
				return "3";
			}
		}
	}

	/**
	 * Registers IQ and extension parsers in the global ProviderManager so that incoming elements
	 * with these name and namespace pairs parse into smackx types such as disco, MUC, vCard,
	 * offline and ad-hoc command data. The two Class.forName registrations are wrapped because the
	 * lookup can throw ClassNotFoundException: the first logs it and the second ignores it.
	 */
	private static void registerProviders(org.jivesoftware.smack.provider.ProviderManager providerMgr) {
		providerMgr.addIQProvider("query", "jabber:iq:private", new org.jivesoftware.smackx.PrivateDataManager.PrivateDataIQProvider());

		try {
			providerMgr.addIQProvider("query", "jabber:iq:time", Class.forName(""));
		} catch (ClassNotFoundException e) {
			Log.d("", "Can't load class for org.jivesoftware.smackx.packet.Time");
		}

		providerMgr.addExtensionProvider("", "jabber:x:roster", new org.jivesoftware.smackx.provider.RosterExchangeProvider());
		providerMgr.addExtensionProvider("", "jabber:x:event", new org.jivesoftware.smackx.provider.MessageEventProvider());

		providerMgr.addExtensionProvider("active", "http://jabber.org/protocol/chatstates", new org.jivesoftware.smackx.packet.ChatStateExtension.Provider());
		providerMgr.addExtensionProvider("composing", "http://jabber.org/protocol/chatstates", new org.jivesoftware.smackx.packet.ChatStateExtension.Provider());
		providerMgr.addExtensionProvider("paused", "http://jabber.org/protocol/chatstates", new org.jivesoftware.smackx.packet.ChatStateExtension.Provider());
		providerMgr.addExtensionProvider("inactive", "http://jabber.org/protocol/chatstates", new org.jivesoftware.smackx.packet.ChatStateExtension.Provider());
		providerMgr.addExtensionProvider("gone", "http://jabber.org/protocol/chatstates", new org.jivesoftware.smackx.packet.ChatStateExtension.Provider());

		providerMgr.addExtensionProvider("html", "http://jabber.org/protocol/xhtml-im", new org.jivesoftware.smackx.provider.XHTMLExtensionProvider());

		providerMgr.addExtensionProvider("", "jabber:x:conference", new org.jivesoftware.smackx.GroupChatInvitation.Provider());

		providerMgr.addIQProvider("query", "http://jabber.org/protocol/disco#items", new org.jivesoftware.smackx.provider.DiscoverItemsProvider());
		providerMgr.addIQProvider("query", "http://jabber.org/protocol/disco#info", new org.jivesoftware.smackx.provider.DiscoverInfoProvider());

		providerMgr.addExtensionProvider("", "jabber:x:data", new org.jivesoftware.smackx.provider.DataFormProvider());

		providerMgr.addExtensionProvider("", "http://jabber.org/protocol/muc#user", new org.jivesoftware.smackx.provider.MUCUserProvider());
		providerMgr.addIQProvider("query", "http://jabber.org/protocol/muc#admin", new org.jivesoftware.smackx.provider.MUCAdminProvider());
		providerMgr.addIQProvider("query", "http://jabber.org/protocol/muc#owner", new org.jivesoftware.smackx.provider.MUCOwnerProvider());

		providerMgr.addExtensionProvider("", "jabber:x:delay", new org.jivesoftware.smackx.provider.DelayInformationProvider());

		try {
			providerMgr.addIQProvider("query", "jabber:iq:version", Class.forName(""));
		} catch (ClassNotFoundException e) {

		}

		providerMgr.addIQProvider("vCard", "vcard-temp", new org.jivesoftware.smackx.provider.VCardProvider());
		providerMgr.addIQProvider("offline", "http://jabber.org/protocol/offline", new org.jivesoftware.smackx.packet.OfflineMessageRequest.Provider());
		providerMgr.addExtensionProvider("offline", "http://jabber.org/protocol/offline", new org.jivesoftware.smackx.packet.OfflineMessageInfo.Provider());
		providerMgr.addIQProvider("query", "jabber:iq:last", new org.jivesoftware.smackx.packet.LastActivity.Provider());
		providerMgr.addIQProvider("query", "jabber:iq:search", new org.jivesoftware.smackx.search.UserSearch.Provider());
		providerMgr.addIQProvider("sharedgroup", "http://www.jivesoftware.org/protocol/sharedgroup", new org.jivesoftware.smackx.packet.SharedGroupsInfo.Provider());
		providerMgr.addExtensionProvider("addresses", "http://jabber.org/protocol/address", new org.jivesoftware.smackx.provider.MultipleAddressesProvider());
		providerMgr.addIQProvider("", "http://jabber.org/protocol/si", new org.jivesoftware.smackx.provider.StreamInitiationProvider());
		providerMgr.addIQProvider("query", "http://jabber.org/protocol/bytestreams", new org.jivesoftware.smackx.bytestreams.socks5.provider.BytestreamsProvider());
		providerMgr.addIQProvider("query", "jabber:iq:privacy", new org.jivesoftware.smack.provider.PrivacyProvider());
		providerMgr.addIQProvider("command", "http://jabber.org/protocol/commands", new org.jivesoftware.smackx.provider.AdHocCommandDataProvider());
		providerMgr.addExtensionProvider("malformed-action", "http://jabber.org/protocol/commands", new org.jivesoftware.smackx.provider.AdHocCommandDataProvider.MalformedActionError());
		providerMgr.addExtensionProvider("bad-locale", "http://jabber.org/protocol/commands", new org.jivesoftware.smackx.provider.AdHocCommandDataProvider.BadLocaleError());
		providerMgr.addExtensionProvider("bad-payload", "http://jabber.org/protocol/commands", new org.jivesoftware.smackx.provider.AdHocCommandDataProvider.BadPayloadError());
		providerMgr.addExtensionProvider("bad-sessionid", "http://jabber.org/protocol/commands", new org.jivesoftware.smackx.provider.AdHocCommandDataProvider.BadSessionIDError());
		providerMgr.addExtensionProvider("session-expired", "http://jabber.org/protocol/commands", new org.jivesoftware.smackx.provider.AdHocCommandDataProvider.SessionExpiredError());
	}

	private synchronized static void loginAccount(String login, Context context) throws XMPPException {
		// The password comes from the LOGIN_INFO preferences; XMPPException propagates to
		// connectAndLogin, which disconnects on it.
		connection.login(login, context.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE).getString("password", ""));
	}

	public synchronized static void setPresence(int type) {
		if (connection != null) {
			// Codes 0 to 3 send available presence with no mode, chat, dnd or away; 4 imitates
			// invisibility; 5 sends plain unavailable; other codes, and a null connection, do
			// nothing.
			switch (type) {
			case 0: // 在线
			{
				org.jivesoftware.smack.packet.Presence presence = new org.jivesoftware.smack.packet.Presence(org.jivesoftware.smack.packet.Presence.Type.available);
				connection.sendPacket((org.jivesoftware.smack.packet.Packet) presence);
			}
				break;
			case 1: // 可以聊天
			{
				org.jivesoftware.smack.packet.Presence presence = new org.jivesoftware.smack.packet.Presence(org.jivesoftware.smack.packet.Presence.Type.available);
				presence.setMode(org.jivesoftware.smack.packet.Presence.Mode.chat);
				connection.sendPacket((org.jivesoftware.smack.packet.Packet) presence);
			}
				break;
			case 2: // 勿扰
			{
				org.jivesoftware.smack.packet.Presence presence = new org.jivesoftware.smack.packet.Presence(org.jivesoftware.smack.packet.Presence.Type.available);
				presence.setMode(org.jivesoftware.smack.packet.Presence.Mode.dnd);
				connection.sendPacket((org.jivesoftware.smack.packet.Packet) presence);
			}
				break;
			case 3: // 离开
			{
				org.jivesoftware.smack.packet.Presence presence = new org.jivesoftware.smack.packet.Presence(org.jivesoftware.smack.packet.Presence.Type.available);
				presence.setMode(org.jivesoftware.smack.packet.Presence.Mode.away);
				connection.sendPacket((org.jivesoftware.smack.packet.Packet) presence);
			}
				break;
			case 4: // 隐身
			{
				// 隐身状态：向每个联系人及自己发送unavailable presence
				Collection<RosterEntry> rosterEntries = (Collection<RosterEntry>) connection.getRoster().getEntries();
				// Unavailable presence goes to every roster entry and then to the user's own bare
				// address, all with the fixed packet id ID_NOT_AVAILABLE.
				Iterator<RosterEntry> i = rosterEntries.iterator();
				while (i.hasNext()) {
					RosterEntry entry = i.next();

					org.jivesoftware.smack.packet.Presence presence = new org.jivesoftware.smack.packet.Presence(org.jivesoftware.smack.packet.Presence.Type.unavailable);
					presence.setPacketID("ID_NOT_AVAILABLE");
					presence.setFrom(connection.getUser());
					presence.setTo(entry.getUser());
					connection.sendPacket((org.jivesoftware.smack.packet.Packet) presence);
				}

				org.jivesoftware.smack.packet.Presence presence = new org.jivesoftware.smack.packet.Presence(org.jivesoftware.smack.packet.Presence.Type.unavailable);
				presence.setPacketID("ID_NOT_AVAILABLE");
				presence.setFrom(connection.getUser());
				presence.setTo(org.jivesoftware.smack.util.StringUtils.parseBareAddress(connection.getUser()));
				connection.sendPacket((org.jivesoftware.smack.packet.Packet) presence);
			}
				break;
			case 5: {
				org.jivesoftware.smack.packet.Presence presence = new org.jivesoftware.smack.packet.Presence(org.jivesoftware.smack.packet.Presence.Type.unavailable);
				connection.sendPacket((org.jivesoftware.smack.packet.Packet) presence);
			}
				break;
			default:
				break;
			}
		}
	}

	public synchronized static void ensureConnected(Context context) {
		// A null connection is built from scratch, and an existing one is reconnected with its old
		// configuration. Neither path calls loginAccount, and XMPPException is only printed, so
		// the connection can stay disconnected.
		if (connection == null || !connection.isConnected()) {
			try {
				if (connection == null) {
					connectServer(context);
				} else {
					// 连接已断开，需要重新连接
					connection.connect();
				}
			} catch (XMPPException xe) {
				xe.printStackTrace();
			}
		}
	}

	/**
	 * 判断chatStore是否已创建并就绪
	 */
	public synchronized static boolean isChatStoreReady() {
		return chatStore != null && chatStore.isJoined();
	}

	/**
	 * 登录用户，处理拉取到的消息，设置在线状态并发送连接初始化广播
	 */
	public synchronized static boolean connectAndLogin(Context context, String login) {
		boolean result = false;
		try {
			// A null or empty login returns false without touching the connection.
			if (login != null) {
				if (login.length() > 0) {
					// 尝试登录用户
					loginAccount(login, context);
					// Offline messages are read and deleted after login but before any presence is
					// sent; connectServer turns off automatic presence, so none goes out before
					// this step.
					syncMessages(context);
					if (connection.isConnected()) {
						setPresence(0);
					}
						
					Intent intent = new Intent();
					intent.setAction("com.yueba.meteorshower_connection_init");
					context.sendBroadcast(intent);

					result = true;
				}
			}
		} catch (Exception xe) {
			// Any failure calls disconnect, which clears state only while the connection is still
			// connected.
			disconnect();
			xe.printStackTrace();
		}

		return result;
	}

	/**
	 * 调用chatSupervisor.createEntry(domain, conference, resource)，成功返回true
	 */
	public synchronized static boolean execute(Roster chatSupervisor, String domain, String conference,
			String resource[]) {

		try {
			// Adds user to the roster under name in the given groups; any exception is printed and
			// gives false.
			chatSupervisor.createEntry(domain, conference, resource);
			return true;
		} catch (Exception xe) {
			xe.printStackTrace();
		}

		return false;
	}

	/**
	 * 同execute：在chatSupervisor中添加联系人并放入给定分组，成功返回true
	 */
	public static boolean createEntry(Roster chatSupervisor, String user, String name, String[] groups) {
		return execute(chatSupervisor, user, name, groups);
	}

	public static boolean initChatStore(String userName) {
		try {
			// Every call replaces chatStore with a new room object, which then joins with userName
			// as nickname; failures are printed and true is returned regardless. Unlike its
			// callers, this method is not synchronized.
			chatStore = new org.jivesoftware.smackx.muc.MultiUserChat(connection, "");
			if (chatStore != null && !chatStore.isJoined()) {
				chatStore.join(userName);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * chatStore初始化
	 */
	public synchronized static org.jivesoftware.smackx.muc.MultiUserChat getChatStore(Context mContext, String userName) {
		// Runs first so that a connection exists before a room is built or rejoined; the returned
		// room may still be unjoined if join failed.
		refreshSession(mContext);
		if (chatStore == null) {
			initChatStore(userName);
		} else if (chatStore != null && !chatStore.isJoined()) {
			try {
				chatStore.join(userName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return chatStore;
	}

	/**
	 * 从当前连接上移除包监听；没有连接时不新建连接
	 */
	public synchronized static void removePacketListener(org.jivesoftware.smack.PacketListener listener) {
		if (connection != null) {
			connection.removePacketListener(listener);
		}
	}

	/**
	 * 断开连接
	 */
	public synchronized static void disconnect() {
		// A connection that is already disconnected is left in place along with chatStore, so
		// later calls reconnect it instead of rebuilding it.
		if (connection != null && connection.isConnected()) {
			connection.disconnect();
			connection = null;
			chatStore = null;
		}
	}


	public static synchronized void refreshSession(Context context){
		// 使用缓存的登录用户重新建立会话
		if (XmppTool.connection == null) {
			connectServer(context);

			SharedPreferences pre = context.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
			String login = pre.getString("user", "");
			if ( login != null && login.length() > 0 ) {
				connectAndLogin( context, login );
			}
		} else {
			if ( XmppTool.connection != null && !XmppTool.connection.isConnected() ) {
				try {
					// With an existing but disconnected connection: reconnect without calling
					// connectAndLogin. If a room existed, the group chat cache table is cleared
					// and a broadcast is sent before rejoining with the cached user as nickname.
					XmppTool.connection.connect();

					if ( chatStore != null ) {
						SharedPreferences pre = context.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
						String login = pre.getString("user", "");
						if ( login != null && login.length() > 0 ) {
							// 清除历史群聊记录
							AppLog.logInfo("XmppTool:checkIsLogin", "groupChatCacheDB.deleteAllData()");
							new GroupChatCacheDatabase( context).deleteAll();
							context.sendBroadcast(new Intent(""));
							chatStore.join(login);
						}
					}
					// Available presence is sent again only if the reconnect succeeded; any
					// exception in this branch is printed and skips the remaining steps.
					if (connection.isConnected()) {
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
		// Unlike getChatStore, this does not check the connection first; the saved user is used as
		// the nickname.
		if (chatStore == null) {

			String login = context.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE).getString("user", "");
			initChatStore(login);

		} else if (chatStore != null && !chatStore.isJoined()) {
			String login = context.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE).getString("user", "");
			try {
				chatStore.join(login);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static void connectServer(Context context) {
		try {
			// 注册消息类型
			org.jivesoftware.smack.provider.ProviderManager pm = org.jivesoftware.smack.provider.ProviderManager.getInstance();
			// Providers are registered before the connection is built, so packets parse from the
			// first one received.
			registerProviders(pm);

			// Port 5222 is the standard XMPP client port. Turning SASL off selects non-SASL login,
			// allowing reconnection lets Smack retry dropped connections, and sendPresence false
			// keeps login from announcing presence before offline messages are read.
			connectionConfig = new org.jivesoftware.smack.ConnectionConfiguration("", 5222 );
			connectionConfig.setSASLAuthenticationEnabled(false);
			connectionConfig.setReconnectionAllowed(true);
			connectionConfig.setSendPresence(false);

			// connection is assigned before connect, so a failed connect leaves a non-null,
			// disconnected connection that ensureConnected later reconnects.
			connection = new XMPPConnection(connectionConfig);
			connection.connect();
		} catch (XMPPException xe) {
			xe.printStackTrace();
		}
	}

	/**
	 * 拉取消息交给messageSaver保存，有消息时再调用roster.deleteMessages()
	 */
	private static void syncMessages(Context context) throws XMPPException {
		org.jivesoftware.smackx.OfflineMessageManager roster = new org.jivesoftware.smackx.OfflineMessageManager(connection);
		// Fetches every stored offline message, and each one is handed to PushManager.saveMessage.
		Iterator itr = roster.getMessages();

		if (messageSaver == null) {
			messageSaver = new PushManager(context);
		}

		boolean needSync = false;
		while (itr.hasNext()) {
			org.jivesoftware.smack.packet.Message msg = (org.jivesoftware.smack.packet.Message) itr.next();
			messageSaver.saveMessage(msg);
			needSync = true;
		}


		// Deletion happens only after every message was saved and at least one arrived; if saving
		// throws, deleteMessages is skipped and the messages stay on the server.
		if (needSync){
			roster.deleteMessages();
		}
	}
}
