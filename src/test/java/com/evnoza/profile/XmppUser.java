package com.evnoza.profile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

import com.evnoza.TestApp;

/** Another user's device, online through the replacement's XMPP server: it keeps the bodies of the messages it gets. */
public final class XmppUser {

    private final XMPPConnection connection;
    private final List<String> bodies = new ArrayList<String>();

    public XmppUser(String userId) {
        TestApp.server();
        ConnectionConfiguration config = new ConnectionConfiguration("localhost", 5222);
        config.setSASLAuthenticationEnabled(false);
        connection = new XMPPConnection(config);
        try {
            connection.connect();
            connection.addPacketListener(new PacketListener() {
                @Override
                public void processPacket(Packet packet) {
                    synchronized (bodies) {
                        bodies.add(((Message) packet).getBody());
                    }
                }
            }, new PacketTypeFilter(Message.class));
            connection.login(userId, "111111");
        } catch (XMPPException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for a message whose body holds every one of the given parts, and gives its body. */
    public String received(final String... parts) {
        final String[] found = new String[1];
        TestApp.waitFor("a message with " + java.util.Arrays.toString(parts), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (bodies) {
                    for (String body : bodies) {
                        boolean all = true;
                        for (String part : parts) {
                            all &= body != null && body.contains(part);
                        }
                        if (all) {
                            found[0] = body;
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    public List<String> bodies() {
        synchronized (bodies) {
            return new ArrayList<String>(bodies);
        }
    }

    /** Goes offline; smack 3's disconnect can wait on its reader thread, so the test does not wait for it. */
    public void close() {
        Thread quit = new Thread() {
            @Override
            public void run() {
                connection.disconnect();
            }
        };
        quit.setDaemon(true);
        quit.start();
    }
}
