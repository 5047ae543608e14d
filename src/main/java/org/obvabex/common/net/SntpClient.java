package org.obvabex.common.net;

import android.os.SystemClock;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import app.core.StringTable;

public class SntpClient {
    public long ntpTime;

    public boolean requestTime(String host, int timeOut) {
        Exception e;
        DatagramSocket datagramSocket = null;
        InetAddress byName;
        DatagramSocket datagramSocket2;
        try {
            byName = InetAddress.getByName(host);
            datagramSocket2 = new DatagramSocket();
        } catch (Exception e3) {
            e = e3;
            Log.e(StringTable.decode(""), StringTable.decode("") + e.getMessage());
            if (datagramSocket != null) {
                datagramSocket.close();
            }
            return false;
        }
        try {
            datagramSocket2.setSoTimeout(timeOut);
            byte[] bArr = new byte[48];
            DatagramPacket datagramPacket = new DatagramPacket(bArr, bArr.length, byName, 123);
            // LI = 0, version 3, mode 3 (client)
            bArr[0] = 27;
            long currentTimeMillis = System.currentTimeMillis();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            writeTimestamp(bArr, 40, currentTimeMillis);
            datagramSocket2.send(datagramPacket);
            datagramSocket2.receive(new DatagramPacket(bArr, bArr.length));
            long elapsedRealtime2 = SystemClock.elapsedRealtime();
            long j = elapsedRealtime2 - elapsedRealtime;
            currentTimeMillis += j;
            byte b = (byte) ((bArr[0] >> 6) & 3);
            byte b2 = (byte) (bArr[0] & 7);
            int i = bArr[1] & 255;
            long readTimestamp = readTimestamp(bArr, 24);
            long readTimestamp2 = readTimestamp(bArr, 32);
            long readTimestamp3 = readTimestamp(bArr, 40);
            SntpClient.validateReply(b, b2, i, readTimestamp3);
            long j2 = j - (readTimestamp3 - readTimestamp2);
            long j3 = ((readTimestamp2 - readTimestamp) + (readTimestamp3 - currentTimeMillis)) / 2;
            Log.d(StringTable.decode(""), StringTable.decode("") + byName.toString() + StringTable.decode("") + j2);
            Log.d(StringTable.decode(""), StringTable.decode("") + j2 + StringTable.decode("") + j3 + StringTable.decode(""));
            this.ntpTime = currentTimeMillis + j3;
            datagramSocket2.close();
            return true;
        } catch (Exception e2) {
            datagramSocket = datagramSocket2;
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
            datagramSocket = datagramSocket2;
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
    public final long readTimestamp(byte[] bArr, int i) {
        long readUnsignedInt = readUnsignedInt(bArr, i);
        long readUnsignedInt2 = readUnsignedInt(bArr, i + 4);
        return (readUnsignedInt == 0 && readUnsignedInt2 == 0) ? 0 : ((readUnsignedInt * 1000) + ((readUnsignedInt2 * 1000) / 4294967296L)) - 2208988800000L;
    }

    // Writes Java milliseconds as an NTP timestamp; the lowest byte is randomized.
    public final void writeTimestamp(byte[] bArr, int i, long j) {
        if (j == 0) {
            Arrays.fill(bArr, i, i + 8, (byte) 0);
            return;
        }
        long j2 = j / 1000;
        long j3 = j2 + 2208988800L;
        int i2 = i + 1;
        bArr[i] = (byte) (j3 >> 24);
        int i3 = i2 + 1;
        bArr[i2] = (byte) (j3 >> 16);
        int i4 = i3 + 1;
        bArr[i3] = (byte) (j3 >> 8);
        int i5 = i4 + 1;
        bArr[i4] = (byte) (j3 >> 0);
        long j4 = ((j - (j2 * 1000)) * 4294967296L) / 1000;
        int i6 = i5 + 1;
        bArr[i5] = (byte) (j4 >> 24);
        int i7 = i6 + 1;
        bArr[i6] = (byte) (j4 >> 16);
        bArr[i7] = (byte) (j4 >> 8);
        bArr[i7 + 1] = (byte) (Math.random() * 255.0d);
    }

    // Reads four bytes as a big-endian unsigned 32-bit value.
    public final long readUnsignedInt(byte[] bArr, int i) {
        int i2 = bArr[i + 0];
        int i3 = bArr[i + 1];
        int i4 = bArr[i + 2];
        int i5 = bArr[i + 3];
        return ((long) ((i2 & 128) == 128 ? (i2 & 127) + 128 : i2) << 24)
                + ((long) ((i3 & 128) == 128 ? (i3 & 127) + 128 : i3) << 16)
                + ((long) ((i4 & 128) == 128 ? (i4 & 127) + 128 : i4) << 8)
                + ((i5 & 128) == 128 ? (i5 & 127) + 128 : i5);
    }

    public static void validateReply(byte b, byte b2, int i, long j) throws InvalidServerReplyException {
        if (b == 3) {
            throw new InvalidServerReplyException(StringTable.decode(""));
        } else if (b2 != 4 && b2 != 5) {
            throw new InvalidServerReplyException(StringTable.decode("") + ((int) b2));
        } else if (i == 0 || i > 15) {
            throw new InvalidServerReplyException(StringTable.decode("") + i);
        } else if (j == 0) {
            throw new InvalidServerReplyException(StringTable.decode(""));
        }
    }

    public static class InvalidServerReplyException extends Exception {
        public InvalidServerReplyException(String str) {
            super(str);
        }
    }
}
