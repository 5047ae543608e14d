/*
 * Wraps an input stream and adds the number of bytes that each read or skip actually delivers to a
 * public running total, which starts at zero.
 */
package api.request;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** An InputStream which counts the number of bytes consumed on it. */
public class CountingInputStream extends FilterInputStream {
	public InputStream source;
	public long byteCount;

	public CountingInputStream(InputStream source) {
		super(source);
		this.byteCount = 0;
		this.source = source;
	}

	@Override
	public int read() throws IOException {
		int value = source.read();
		// Single-byte read returns -1 at end of stream, so only non-negative values are counted.
		if (value >= 0) {
			byteCount++;
		}
		return value;
	}

	@Override
	public int read(byte [] buffer) throws IOException {
		int actualLength = source.read(buffer);
		// The array reads go straight to the source rather than through the superclass, so one
		// overload never routes into another and counts the same bytes twice.
		if (actualLength > 0) {
			byteCount += actualLength;
		}
		return actualLength;
	}

	@Override
	public int read(byte [] buffer, int offset, int length) throws IOException {
		int actualLength = source.read(buffer, offset, length);
		if (actualLength > 0) {
			byteCount += actualLength;
		}
		return actualLength;
	}

	@Override
	public long skip(long n) throws IOException {
		long actualLength = source.skip(n);
		// Skip reports the number of bytes actually skipped, which may be fewer than requested.
		byteCount += actualLength;
		return actualLength;
	}
}
