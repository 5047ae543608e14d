package app.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import org.junit.Test;

public class XorStreamsTest {
    private static byte[] xorDeflated(byte[] data, byte key) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(new XorOutputStream(out, key), new Deflater(9, true))) {
            deflate.write(data);
        }
        return out.toByteArray();
    }

    @Test
    public void whatTheOutputStreamWritesTheInputStreamReadsBack() throws IOException {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 400; i++) text.append("line ").append(i).append('\n');
        byte[] data = text.toString().getBytes(StandardCharsets.UTF_8);
        byte[] stored = xorDeflated(data, (byte) 0x5a);

        ByteArrayOutputStream read = new ByteArrayOutputStream();
        try (InputStream in = new XorInputStream(new ByteArrayInputStream(stored), (byte) 0x5a)) {
            assertEquals(10, in.skip(10));
            byte[] chunk = new byte[100];
            for (int n; (n = in.read(chunk, 0, chunk.length)) != -1; ) read.write(chunk, 0, n);
            assertEquals(0, in.available());
        }
        assertArrayEquals(java.util.Arrays.copyOfRange(data, 10, data.length), read.toByteArray());
    }

    @Test
    public void truncatedClosedAndNegativeSkipFail() throws IOException {
        byte[] stored = xorDeflated("hello hello hello".getBytes(StandardCharsets.UTF_8), (byte) 7);
        try {
            InputStream truncated = new XorInputStream(new ByteArrayInputStream(stored, 0, 3), (byte) 7);
            while (truncated.read() != -1) {
            }
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof java.io.EOFException);
        }
        XorInputStream closed = new XorInputStream(new ByteArrayInputStream(stored), (byte) 7);
        closed.close();
        try {
            closed.read();
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof IOException);
        }
        try {
            new XorInputStream(new ByteArrayInputStream(stored), (byte) 7).skip(-1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void xorRequestBodyWritesWhatTheInputStreamReadsBack() throws IOException {
        byte[] data = "payload payload payload".getBytes(StandardCharsets.UTF_8);
        XorRequestBody body = new XorRequestBody(new app.net.XorPayload(data, (byte) 0x21, null));
        okio.Buffer sink = new okio.Buffer();
        body.writeTo(sink);
        assertEquals(body.contentLength(), sink.size());
        try (InputStream in = new XorInputStream(sink.inputStream(), (byte) 0x21)) {
            assertArrayEquals(data, in.readAllBytes());
        }
    }
}
