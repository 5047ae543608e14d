/*
 * Asks an NTP server over UDP port 123 for the time once per requestTime call and stores the
 * corrected wall-clock time in ntpTime. The request carries the local time in its transmit field;
 * the reply's originate, receive and transmit timestamps, converted by readTimestamp, are combined
 * with a locally measured round trip to get the clock offset. validateReply rejects unusable
 * replies by throwing, which requestTime turns into false, leaving ntpTime unchanged.
 */
package org.obvabex.common.net;

import android.os.SystemClock;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import app.core.StringTable;

public class SntpClient {
    /**
     * Unix-epoch milliseconds from the last successful request; zero until one succeeds.
     */
    public long ntpTime;

    public boolean requestTime(String host, int timeOut) {
        Exception e;
        DatagramSocket datagramSocket = null;
        InetAddress address;
        DatagramSocket requestSocket;
        try {
            address = InetAddress.getByName(host);
            requestSocket = new DatagramSocket();
        } catch (Exception e3) {
            // Host lookup or socket creation failed; datagramSocket is still null here, so nothing
            // is closed.
            e = e3;
            Log.e(StringTable.decode(""), StringTable.decode("") + e.getMessage());
            if (datagramSocket != null) {
                datagramSocket.close();
            }
            return false;
        }
        try {
            // timeOut is in milliseconds; a late reply makes receive throw and the call return
            // false.
            requestSocket.setSoTimeout(timeOut);
            byte[] buffer = new byte[48];
            DatagramPacket datagramPacket = new DatagramPacket(buffer, buffer.length, address, 123);
            // LI = 0, version 3, mode 3 (client)
            buffer[0] = 27;
            long currentTimeMillis = System.currentTimeMillis();
            // elapsedRealtime is monotonic, so the round trip is measured independently of
            // wall-clock changes.
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, 40, currentTimeMillis);
            requestSocket.send(datagramPacket);
            requestSocket.receive(new DatagramPacket(buffer, buffer.length));
            long responseTicks = SystemClock.elapsedRealtime();
            long elapsed = responseTicks - requestTicks;
            // currentTimeMillis now approximates local time when the reply arrived.
            currentTimeMillis += elapsed;
            byte leap = (byte) ((buffer[0] >> 6) & 3);
            byte mode = (byte) (buffer[0] & 7);
            int stratum = buffer[1] & 255;
            long originateTime = readTimestamp(buffer, 24);
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);
            SntpClient.validateReply(leap, mode, stratum, transmitTime);
            // Server holding time is subtracted: elapsed 100 ms with receive-to-transmit 10 ms
            // gives 90 ms.
            long roundTripTime = elapsed - (transmitTime - receiveTime);
            // Standard offset ((T2-T1)+(T3-T4))/2: T1=1000, T2=1550, T3=1560, T4=1100 gives
            // (550+460)/2 = 505.
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - currentTimeMillis)) / 2;
            Log.d(StringTable.decode(""), StringTable.decode("") + address.toString() + StringTable.decode("") + roundTripTime);
            Log.d(StringTable.decode(""), StringTable.decode("") + roundTripTime + StringTable.decode("") + clockOffset + StringTable.decode(""));
            // With the numbers above, ntpTime = 1100 + 505 = 1605.
            this.ntpTime = currentTimeMillis + clockOffset;
            requestSocket.close();
            return true;
        } catch (Exception e2) {
            // Hands the open socket to the shared close path below.
            datagramSocket = requestSocket;
            e = e2;
            try {
                Log.e(StringTable.decode(""), StringTable.decode("") + e.getMessage());
                if (datagramSocket != null) {
                    datagramSocket.close();
                }
                return false;
            } catch (Throwable th2) {
                if (datagramSocket != null) {
                    datagramSocket.close();
                }
                throw th2;
            }
        } catch (Throwable th3) {
            datagramSocket = requestSocket;
            if (datagramSocket != null) {
                datagramSocket.close();
            }
            throw th3;
        }
    }

    public long getNtpTime() {
        return this.ntpTime;
    }

    // Converts a 64-bit NTP timestamp (seconds since 1900) to Java milliseconds.
    public final long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUnsignedInt(buffer, offset);
        long fraction = readUnsignedInt(buffer, offset + 4);
        // 2208988800000 is the millisecond span between the 1900 NTP epoch and 1970; a fraction of
        // 0x80000000 adds 500 ms. An all-zero field returns 0 so validateReply can spot a missing
        // transmit time.
        return (seconds == 0 && fraction == 0) ? 0 : ((seconds * 1000) + ((fraction * 1000) / 4294967296L)) - 2208988800000L;
    }

    // Writes Java milliseconds as an NTP timestamp; the lowest byte is randomized.
    public final void writeTimestamp(byte[] buffer, int offset, long time) {
        if (time == 0) {
            Arrays.fill(buffer, offset, offset + 8, (byte) 0);
            return;
        }
        long seconds = time / 1000;
        long ntpSeconds = seconds + 2208988800L;
        int i2 = offset + 1;
        buffer[offset] = (byte) (ntpSeconds >> 24);
        int i3 = i2 + 1;
        buffer[i2] = (byte) (ntpSeconds >> 16);
        int i4 = i3 + 1;
        buffer[i3] = (byte) (ntpSeconds >> 8);
        int i5 = i4 + 1;
        buffer[i4] = (byte) (ntpSeconds >> 0);
        // Sub-second part scaled to 1/2^32 units: 250 ms becomes 1073741824.
        long fraction = ((time - (seconds * 1000)) * 4294967296L) / 1000;
        int i6 = i5 + 1;
        buffer[i5] = (byte) (fraction >> 24);
        int i7 = i6 + 1;
        buffer[i6] = (byte) (fraction >> 16);
        buffer[i7] = (byte) (fraction >> 8);
        // Eight bytes in total are written, offset through offset + 7.
        buffer[i7 + 1] = (byte) (Math.random() * 255.0d);
    }

    // Reads four bytes as a big-endian unsigned 32-bit value.
    public final long readUnsignedInt(byte[] buffer, int offset) {
        int i2 = buffer[offset + 0];
        int i3 = buffer[offset + 1];
        int i4 = buffer[offset + 2];
        int i5 = buffer[offset + 3];
        // Each conditional maps a negative byte to 128..255, so byte -1 contributes 255.
        return ((long) ((i2 & 128) == 128 ? (i2 & 127) + 128 : i2) << 24)
                + ((long) ((i3 & 128) == 128 ? (i3 & 127) + 128 : i3) << 16)
                + ((long) ((i4 & 128) == 128 ? (i4 & 127) + 128 : i4) << 8)
                + ((i5 & 128) == 128 ? (i5 & 127) + 128 : i5);
    }

    public static void validateReply(byte leap, byte mode, int stratum, long transmitTime) throws InvalidServerReplyException {
        // Rejects leap indicator 3, modes other than server (4) or broadcast (5), stratum outside
        // 1..15, and a zero transmit time.
        if (leap == 3) {
            throw new InvalidServerReplyException(StringTable.decode(""));
        } else if (mode != 4 && mode != 5) {
            throw new InvalidServerReplyException(StringTable.decode("") + ((int) mode));
        } else if (stratum == 0 || stratum > 15) {
            throw new InvalidServerReplyException(StringTable.decode("") + stratum);
        } else if (transmitTime == 0) {
            throw new InvalidServerReplyException(StringTable.decode(""));
        }
    }

    public static class InvalidServerReplyException extends Exception {
        public InvalidServerReplyException(String str) {
            super(str);
        }
    }
}
