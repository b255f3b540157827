/*
 * Runs on the main looper and handles what code 1, whose obj is a Smack packet. It looks up the
 * sender in the roster of the connection returned by XmppTool, then asks the shared PushManager to
 * block that sender depending on the roster groups of the entry it finds.
 */
package com.evnoza.app;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;

import java.util.Iterator;

// 好友检测：先判断对方是否已经添加自己为好友，如已经没有将对方加入黑名单
@SuppressLint("HandlerLeak")
class FriendCheckHandler extends Handler {
	final PushManager manager;

	FriendCheckHandler(PushManager mgr) {
		// Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends
		// the message.
		super(Looper.getMainLooper());
		this.manager = mgr;
	}

	/**
	 * Blocks packet.getFrom() unless the entry returned for it carries an "iFriend" or "iAttion" flag. A
	 * null entry is blocked too.
	 */
	public void handleMessage(Message msg) {
		org.jivesoftware.smack.packet.Packet packet = (org.jivesoftware.smack.packet.Packet) msg.obj;
		switch (msg.what) {
		case 1:
			RosterEntry contact = XmppTool.getConnection(manager.context, true).getRoster().getEntry(packet.getFrom());

			if (contact != null) {
				boolean found_s = false;
				boolean found_s2 = false;
				Iterator<?> flags = contact.getGroups().iterator();
				while (flags.hasNext()) {
					RosterGroup flag = (RosterGroup) flags.next();
					if ("iFriend".equals(flag.getName())) {
						found_s = true;
					} else if ("iAttion".equals(flag.getName())) {
						found_s2 = true;
					}
				}
				// A block needs both flags missing, so one group named either "iFriend" or
				// "iAttion" is enough to keep the sender.
				if (!found_s && !found_s2) {
					manager.blockUser(packet.getFrom());
				}
			} else {
				manager.blockUser(packet.getFrom());
			}
			break;
		}
	}
}
