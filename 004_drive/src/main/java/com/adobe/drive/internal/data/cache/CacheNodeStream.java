package com.adobe.drive.internal.data.cache;

import com.adobe.drive.data.cache.ICacheNode;
import com.adobe.drive.data.manager.IContentCache;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IVersion;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * An {@link InputStream} to stream data from a single {@link ICacheNode}. Could be expanded
 * to efficiently stream through one or more backend objects.
 * @todo: This is very expensive because there is no buffering between this and the underlying
 * 		  data provider.
 */
public class CacheNodeStream extends InputStream {

	/** The owning content cache */
	private final IContentCache cache;
	
	/** The node we are reading from */
	private final ICacheNode node;
	
	/** The version identifier that we're streaming */
	private final int versionId;
	
	/** Keep track of whether the stream is still alive */
	private boolean streamValid;

	/** The current read position within the version */
	private long offset;
	
	/** The size of the version we're streaming */
	private final long size;
	
	public CacheNodeStream(IContentCache cache, ICacheNode node, IVersion version) throws DriveException {
		assert cache != null : "cache != null";
		assert node != null : "node != null";
		this.cache = cache;
		this.node = node;
		this.versionId = version.getId();
		this.size = version.getContentSize();
		this.streamValid = true;
	}
	
	@Override
	public int available() throws IOException {
		// Always 0: nothing is buffered, so no byte can be promised without a node read.
		return 0;
	}

	@Override
	public void close() throws IOException {
		if (!isValid()) return;
		invalidate();
	}

	@Override
	public synchronized void mark(int param) {
		/* unimplemented */
	}

	@Override
	public boolean markSupported() {
		return false;
	}

	@Override
	public int read() throws IOException {
		if (!isValid()) return -1;
		byte[] oneByte = new byte[1];
		int result;
		do {
			result = read(oneByte, 0, 1);
		} while (result == 0);
		return (result != -1) ? (oneByte[0] & 0xFF) : result;
	}

	@Override
	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		// Each call does one node read, so fewer than len bytes may come back.
		if (!isValid()) return -1;
		try {
			ByteBuffer buffer = node.read(offset, len);
			if (buffer == null) {
				invalidate();
				return -1;
			}
			int amount = buffer.remaining();
			buffer.get(b, off, amount);
			this.offset += amount;
			// Reaching the version size ends the stream at once, releasing the checkin; later
			// reads return -1.
			if (this.offset >= this.size) invalidate();
			return amount;
		} catch (DriveException de) {
			throw new IOException(de.getMessage());
		}
	}

	@Override
	public synchronized void reset() throws IOException {
		throw new IOException("Reset not supported");
	}

	@Override
	public long skip(long numBytes) throws IOException {
		if (!isValid() || numBytes <= 0) return 0;
		try {
			// node.read takes an int length, so large skips are clamped and may skip less than
			// asked.
			int len = (numBytes > Integer.MAX_VALUE) ? Integer.MAX_VALUE : (int) numBytes;
			ByteBuffer buffer = node.read(offset, len);
			// Past the end, nothing is skipped, but unlike read() the stream stays valid.
			if (buffer == null) return 0;
			this.offset += buffer.remaining();
			if (this.offset >= this.size) invalidate();
			return buffer.remaining();
		} catch (DriveException de) {
			throw new IOException(de.getMessage());
		}
	}
	
	/**
	 * @return whether the stream is valid, if it's not, it is closed. The only thing
	 * you can do now is call close()
	 */
	private boolean isValid() {
		return this.streamValid;
	}
	
	/**
	 * Invalidate and clean up the stream. May be called multiple times.
	 */
	private void invalidate() throws IOException {
		if (!this.streamValid) return;
		this.streamValid = false;
		// The checkin is released before closing, so it is released even if close fails.
		cache.releaseCheckin(versionId);
		try {
			cache.close(versionId);
		} catch (DriveException e) {
			throw new IOException(e.getMessage()); 
		}
	}
}
