package org.obvabex.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SntpClientTest {
    private static final long SERVER_AHEAD = 3_600_000L;

    @Test
    public void asksTheServerOnPort123AndTakesItsClock() throws Exception {
        SntpClient client = new SntpClient();
        try (DatagramSocket server = new DatagramSocket(123, InetAddress.getLoopbackAddress())) {
            Thread answer = new Thread(() -> {
                try {
                    byte[] packet = new byte[48];
                    DatagramPacket request = new DatagramPacket(packet, packet.length);
                    server.receive(request);
                    long now = System.currentTimeMillis() + SERVER_AHEAD;
                    byte[] reply = new byte[48];
                    reply[0] = 0x1c; // no leap warning, version 3, mode 4 (server)
                    reply[1] = 1;    // stratum
                    System.arraycopy(packet, 40, reply, 24, 8);
                    client.writeTimestamp(reply, 32, now);
                    client.writeTimestamp(reply, 40, now);
                    server.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
                } catch (Exception ignored) {
                }
            });
            answer.start();
            assertTrue(client.requestTime("127.0.0.1", 5000));
            answer.join();
        }
        assertEquals(System.currentTimeMillis() + SERVER_AHEAD, client.getNtpTime(), 2_000);
        assertFalse(new SntpClient().requestTime("127.0.0.1", 200)); // nobody answers any more
    }

    @Test
    public void timestampCodecAndReplyChecks() throws Exception {
        SntpClient client = new SntpClient();
        byte[] packet = new byte[48];
        long time = 1_700_000_123_456L;
        client.writeTimestamp(packet, 40, time);
        assertEquals(time, client.readTimestamp(packet, 40), 1);
        client.writeTimestamp(packet, 40, 0);
        assertEquals(0, client.readTimestamp(packet, 40));
        assertEquals(0xFFFFFFFFL, client.readUnsignedInt(new byte[]{-1, -1, -1, -1}, 0));

        SntpClient.validateReply((byte) 0, (byte) 4, 2, time);
        long[][] bad = {{3, 4, 2, time}, {0, 3, 2, time}, {0, 4, 0, time}, {0, 4, 16, time}, {0, 5, 1, 0}};
        for (long[] reply : bad) {
            try {
                SntpClient.validateReply((byte) reply[0], (byte) reply[1], (int) reply[2], reply[3]);
                fail();
            } catch (SntpClient.InvalidServerReplyException expected) {
            }
        }
    }
}
