/*
 * Forwards every packet the connection delivers to the service's current PushManager. It reads
 * groupChatCacheDb at call time, so a replacement made in initConnection2 takes effect without
 * registering again.
 */
package com.evnoza.shower.service;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.PacketListener;

class ListenerServiceCallback implements PacketListener {

	final ListenerService service;
	ListenerServiceCallback(ListenerService service) {
		super();
		this.service = service;
	}
	
	@Override
	public void processPacket(final Packet packet) {
		service.groupChatCacheDb.onPacketReceived(packet);
	}

}
