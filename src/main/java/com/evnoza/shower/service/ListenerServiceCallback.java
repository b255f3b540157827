package com.evnoza.shower.service;

import b.b.a.c.m;
import b.b.a.s;

class ListenerServiceCallback implements s {

	final ListenerService service;
	ListenerServiceCallback(ListenerService service) {
		super();
		this.service = service;
	}
	
	@Override
	public void a(final m packet) {
		// Runs once for each received packet and passes it to the service's PushManager.
		service.groupChatCacheDb.onPacketReceived(packet);
	}

}
