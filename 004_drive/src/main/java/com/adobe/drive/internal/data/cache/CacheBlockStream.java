package com.adobe.drive.internal.data.cache;

import com.adobe.drive.data.cache.ICacheNode;
import com.adobe.drive.data.cache.IDiskBufferInfo;
import com.adobe.drive.data.manager.IContentCache;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IVersion;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.LinkedList;

/**
 * An {@link InputStream} optimised to work over a {@link ICacheNode}. It assumes that
 * the cache node has already been {@link ICacheNode#fillCache(long, int) filled}. This input stream
 * releases the checkin of the version automatically once the stream has been closed.
 * You cannot mark, nor reset the stream.
 */
public class CacheBlockStream extends InputStream {
	
	/** Version identifier */
	private static final byte STREAM_VERSION = 1;

	/**
	 * Shared zero-length buffer installed by invalidate(): it keeps bytes non-null so assureInit()
	 * never rebuilds the header, and available() reports 0 after the stream ends.
	 */
	private static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocate(0);

	/** The owning content cache */
	private final IContentCache cache;
	
	/** The node we are reading from */
	private final ICacheNode node;
	
	/** The version identifier that we're streaming */
	private final int versionId;
	
	/** The positions of blocks */
	private final LinkedList<Long> positions;
	
	/** The size of each block */
	private final int blockSize;
	
	/** The position of the last block */
	private final long lastPos;
	
	/** The size of the last block */
	private final int lastSize;
	
	/** Byte stream backing the block stream */
	private ByteArrayOutputStream bos;
	
	/** Streamed writer */
	private DataOutputStream dos;

	/** The bytes ready for reading */
	private ByteBuffer bytes = null;
	
	/** Keep track of whether the stream is still alive */
	private boolean streamValid;

	/**
	 * Initialise a stream on top of the given cache node of the given version.
	 * It is assumed that the cache node is already correctly filled for the
	 * version.
	 * @throws DriveException 
	 */
	public CacheBlockStream(IContentCache cache, ICacheNode node, IVersion version) throws DriveException {
		assert cache != null : "cache != null";
		assert node != null : "node != null";
		this.cache = cache;
		this.node = node;
		this.versionId = version.getId();
		IDiskBufferInfo info = DiskCacheController.getBufferInfo(version);
		if (info == null) throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, "No buffer info for version: "+versionId);
		this.positions = new LinkedList<Long>();
		for (long offset : info.getBlockPositions()) {
			this.positions.add(offset);
		}
		this.blockSize = info.getBlockSize();
		this.lastPos = info.getLastBlockPosition();
		this.lastSize = info.getLastBlockSize();
	}
	
	/**
	 * Lazy initialise the streams, we do this because we want to throw
	 * exceptions but if the stream is not read from why make a fuss. Instead we
	 * defer until we must commit. Buffer size is quite large to enhance
	 * performance. This will cause a memory leak if streams go un-closed.
	 */
	private void assureInit() throws IOException {
		// Header layout: 1-byte version, int block size, long last position, int last size, int
		// block count (21 bytes). After this, each block is emitted as an 8-byte position followed
		// by its data.
		if (bytes == null) {
			bos = new ByteArrayOutputStream();
			dos = new DataOutputStream(bos);
			dos.writeByte(STREAM_VERSION);
			dos.writeInt(blockSize);
			dos.writeLong(lastPos);
			dos.writeInt(lastSize);
			dos.writeInt(positions.size());
			// Capacity 2*blockSize must hold the 21-byte header and, per block, 8 position bytes
			// plus up to blockSize data bytes.
			bytes = ByteBuffer.allocate(2*blockSize);
			bytes.put(bos.toByteArray());
			bos.reset();
			bytes.flip();
			this.streamValid = true;
		}
	}
	
	@Override
	public int available() throws IOException {
		assureInit();
		return bytes.remaining();
	}

	@Override
	public void close() throws IOException {
		assureInit();
		// assureInit() must run first: it sets streamValid, so even a stream that was never read
		// releases its checkin here.
		if (!isValid()) return;
		invalidate();
	}

	@Override
	public synchronized void mark(int readlimit) { }

	@Override
	public boolean markSupported() {
		return false;
	}

	@Override
	public int read() throws IOException {
		assureInit();
		if (!isValid()) return -1;
		byte[] oneByte = new byte[1];
		int result;
		// A 0 return only means the next block is being loaded; keep asking until a byte or -1
		// arrives.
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
		assureInit();
		if (!isValid()) return -1;
		int result = 0;
		while (len > 0) {
			if (bytes.remaining() > 0) {
				int amount = Math.min(len, bytes.remaining());
				bytes.get(b, off, amount);
				off += amount;
				len -= amount;
				result += amount;
			} else if (positions.isEmpty()) {
				// All blocks have been emitted; invalidating here releases the checkin without
				// waiting for close().
				invalidate();
				return (result > 0) ? result : -1;
			} else {
				bytes.clear();
				long pos = positions.removeFirst();
				dos.writeLong(pos);
				bytes.put(bos.toByteArray());
				bos.reset();
				// Only the block at lastPos may be shorter than blockSize.
				copyBlockBytes(pos, (pos == lastPos) ? lastSize : blockSize);
				bytes.flip();
			}
		}
		return result;
	}

	@Override
	public synchronized void reset() throws IOException {
		throw new IOException("Reset not supported");
	}

	@Override
	public long skip(long n) throws IOException {
		// Skipping is not supported: no bytes are ever skipped.
		assureInit();
		return 0;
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
		cache.releaseCheckin(versionId);
		try {
			cache.close(versionId);
		} catch (DriveException e) {
			throw new IOException(e.getMessage()); 
		}
		// Leaves bytes non-null so a later assureInit() cannot revalidate the stream.
		this.bytes = EMPTY_BUFFER;
		this.dos = null;
		this.bos = null;
	}
	
	/**
	 * Copy bytes from the node into the read buffer, up to the length given
	 * @param offset
	 * @param length
	 * @throws IOException 
	 */
	private void copyBlockBytes(long offset, int length) throws IOException {
		while (length > 0) {
			try {
				ByteBuffer buf = node.read(offset, length);
				// The node reports the offset as past its logical end, so the block list and node
				// size disagree.
				if (buf == null) {
					invalidate();
					throw new EOFException("Unexpected EOF at offset "+offset+" of version "+versionId); 
				}
				int amount = buf.remaining();
				offset += amount;
				length -= amount;
				bytes.put(buf);
			} catch (DriveException e) {
				throw new IOException(e.getMessage());
			}
		}
	}
}
