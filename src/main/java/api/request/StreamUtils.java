/*
 * Reads a whole input stream into a byte array, either unchanged, after raw deflate decoding, or
 * after gzip decoding. Each method returns null instead of throwing on any failure, such as an I/O
 * error or malformed compressed data. Each method releases its buffer and decoding stream in a
 * finally block.
 */
package api.request;

import app.base.core.analytics.IoUtils;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public class StreamUtils {
	
	public static byte [] readAllBytes(InputStream inputStream) {
		ByteArrayOutputStream byteBuffer = null;
		
		try {
			// available() only sets the initial capacity, and the buffer grows as more data
			// arrives.
			byteBuffer = new ByteArrayOutputStream(inputStream.available());
			
			byte [] buffer = new byte [8000];
			int nReadBytes = 0;
			while((nReadBytes = inputStream.read(buffer)) > 0) {
				byteBuffer.write(buffer, 0, nReadBytes);
			}
		
			byteBuffer.flush();
			return byteBuffer.toByteArray();
		}
		
		catch (Exception e) {
			return null;
		}
		 
		finally {
			IoUtils.closeQuietly((Closeable) null);
			IoUtils.closeQuietly((Closeable) null);
			IoUtils.closeQuietly(byteBuffer);
		}
	}
	
	public static byte [] inflate(InputStream inputStream) {
		InflaterInputStream inflaterStream = null;
		ByteArrayOutputStream byteBuffer = null;
		// The true flag reads raw deflate data that has no zlib header or trailing checksum.
		Inflater inflater = new Inflater(true);
		
		try {
			inflaterStream = new InflaterInputStream(inputStream, inflater);
			byteBuffer = new ByteArrayOutputStream();
			byte [] buffer = new byte [8000];
			int nReadBytes = 0;
			
			while((nReadBytes = inflaterStream.read(buffer)) != -1) {
				byteBuffer.write(buffer, 0, nReadBytes);
			}
			
			return byteBuffer.toByteArray();
		}
		
		catch (Exception e) {
			return null;
		}
		 
		finally {
			IoUtils.closeQuietly((Closeable) null);
			IoUtils.closeQuietly(inflaterStream);
			IoUtils.closeQuietly(byteBuffer);
			// The Inflater is passed into the stream, so closing the stream does not release its
			// native memory, and end() must be called here.
			inflater.end();
		}
	}
	
	public static byte [] gunzip(InputStream inputStream) {
		GZIPInputStream gzipin = null;
		ByteArrayOutputStream byteBuffer = null;
		
		try {
			gzipin = new GZIPInputStream(inputStream);
			// Right after the header is read, available() usually reports very little, so this
			// mostly just gives a small starting capacity.
			byteBuffer = new ByteArrayOutputStream(gzipin.available());
			byte[] data = new byte[1024];
	        int i = 0;
	        
	        while ((i = gzipin.read(data, 0, data.length)) != -1) {
	        	byteBuffer.write(data,0, i);
	        }
	       
	        byteBuffer.flush();
	        return byteBuffer.toByteArray();
		}
		
		catch (Exception e) {
			// For example, input with no gzip header makes the constructor throw, which ends up
			// here.
			return null;
		}
		 
		finally {
			IoUtils.closeQuietly(gzipin);
			IoUtils.closeQuietly(byteBuffer);
		}
	}
}
