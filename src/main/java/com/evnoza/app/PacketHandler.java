/*
 * Dispatches incoming Smack messages on the main looper: for what code 1 it logs a running count
 * and the body, then hands the packet to PushManager.deliverMessage.
 */
package com.evnoza.app;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evnoza.uitl.AppLog;

/**
 *　收到包，做下一步处理的调度器
 */
@SuppressLint("HandlerLeak")
class PacketHandler extends Handler {
	final PushManager manager;

	PacketHandler(PushManager mgr) {
		super(Looper.getMainLooper());
		this.manager = mgr;
	}

	public void handleMessage(Message msg) {
		org.jivesoftware.smack.packet.Message packet = (org.jivesoftware.smack.packet.Message) msg.obj;
		switch (msg.what) {
		case 1:
			// The post-increment logs the value before this packet, so the first logged number is
			// pushCount's starting value.
			String n = String.valueOf(manager.pushCount++);

			AppLog.logInfo("ProcessPacketFactory in ", n + "");

			AppLog.logInfo("ProcessPacketFactory in ", packet.getBody());

			manager.deliverMessage(packet);
			break;
		}
	}
}
