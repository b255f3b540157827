package com.evnoza.app;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import b.b.a.ah;
import b.b.a.ai;

import java.util.Iterator;

// 好友检测：先判断对方是否已经添加自己为好友，如已经没有将对方加入黑名单
@SuppressLint("HandlerLeak")
class FriendCheckHandler extends Handler {
	final PushManager manager;

	FriendCheckHandler(PushManager mgr) {
		super();
		this.manager = mgr;
	}

	/**
	 * Blocks packet.l() unless the entry returned for it carries an "iFriend" or "iAttion" flag. A
	 * null entry is blocked too.
	 */
	public void handleMessage(Message msg) {
		b.b.a.c.m packet = (b.b.a.c.m) msg.obj;
		switch (msg.what) {
		case 1:
			ah contact = XmppTool.getConnection(manager.context, true).u().b(packet.l());

			if (contact != null) {
				boolean found_s = false;
				boolean found_s2 = false;
				Iterator<?> flags = contact.c().iterator();
				while (flags.hasNext()) {
					ai flag = (ai) flags.next();
					if ("iFriend".equals(flag.a())) {
						found_s = true;
					} else if ("iAttion".equals(flag.a())) {
						found_s2 = true;
					}
				}
				if (!found_s && !found_s2) {
					manager.blockUser(packet.l());
				}
			} else {
				manager.blockUser(packet.l());
			}
			break;
		}
	}
}
