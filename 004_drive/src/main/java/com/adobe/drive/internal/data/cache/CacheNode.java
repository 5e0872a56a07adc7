package com.adobe.drive.internal.data.cache;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.data.cache.ICacheNode;
import com.adobe.drive.data.internal.model.FileUtil;
import com.adobe.drive.data.manager.IContentCache;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.ModelObjectNotFoundException;
import com.adobe.drive.data.provider.IContentProvider;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The basic {@link ICacheNode cache node} implementation.
 */
public class CacheNode implements ICacheNode {

	private static final Logger LOGGER = Logger.getLogger(CacheNode.class);
	
	/** disk cache object, which is shared, so that we know if it is the root node or not */
	private final DiskCacheBuffer diskCache;
	
	/** The next node, which holds a more authoritative version of the content */
	private ICacheNode next;
	
	/** Whether the node has been closed or not */
	private final AtomicBoolean isActive;
	
	/** The size of all data that is held within the cache */
	private long size;
	
	/** Block size, cached for performance */
	private final int blockSize;
	
	/** The size of the content available from the next node */
	private long nextSize;
	
	/** Version id, used to lazily update the model with the size data */
	private final int versionId;
	
	/** Is this node part of a working copy chain */
	private final boolean workingCopy;
	
	/**
	 * Create a cache node for the given version, backed by the version's disk cache buffer.
	 */
	public CacheNode(IContentCache contentCache, IContentProvider provider, IVersion version) throws DriveException {
		assert contentCache != null : "contentCache != null";
		assert provider != null : "provider != null";
		assert version != null : "version != null";
		this.isActive = new AtomicBoolean(true);
		// The buffer is acquired before anything can fail, so the catch below must release it.
		this.diskCache = DiskCacheController.getBuffer(version);
		this.blockSize = diskCache.getBlockSize();
		this.versionId = version.getId();
		this.workingCopy = version.isWorkingCopy();
		this.size = version.getContentSize();
		FileUtil.writeDebugInfo("------------------->new CacheNode for:" + version + " workingCopy:" + workingCopy + " hashCode:" + hashCode());
		try {
			if (workingCopy) {
				IVersion base = version.getBaseVersion();
				// With no usable base content, the node is standalone: reads come from the disk
				// cache or as zeros.
				if (diskCache.isStandalone() || base == null || base.getContentSize() == 0) {
					diskCache.setStandalone(true);
					next = null;
				} else {
					next = new RelayNode(contentCache, provider, base);
					nextSize = base.getContentSize();
				}
			} else {
				next = new ProviderNode(provider, version);
				nextSize = version.getContentSize();
				// A provider-backed node takes its size from the provider version, not from the
				// cached value.
				size = nextSize;
			}
			if (next == null) {
				FileUtil.writeDebugInfo("------------------->new CacheNode: next = null ;" + " @" + hashCode());
			} else if (next instanceof RelayNode) {
				FileUtil.writeDebugInfo("------------------->new CacheNode:" + " @" + hashCode() +  " next RelayNode: " + "@" + next.hashCode() + " nextSize:" + nextSize);
			} else if (next instanceof ProviderNode) {
				FileUtil.writeDebugInfo("------------------->new CacheNode:" + " @" + hashCode() + " next ProviderNode: " + "@" + next.hashCode() + " nextSize:" + nextSize);
			}
		} catch (Throwable t) {
			FileUtil.writeDebugInfo("------------------->new CacheNode failed, disk cache controller releseBuferr; @" + hashCode() + " ;" + t);
			DiskCacheController.releaseBuffer(diskCache);
			if (t instanceof DriveException) {
				throw (DriveException)t;
			} else {
				throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, t);
			}
		}
	}

	@Override
	public synchronized ByteBuffer read(long offset, int length) throws DriveException {
		checkStatus();
		// null signals EOF. The length is then clamped, e.g. size 100, offset 90, length 20 reads
		// 10 bytes.
		if (offset >= size) return null;
		if (offset + length > size) length = (int)(size-offset);
		ByteBuffer first = singleRead(offset, length);
		if (first == null || first.remaining() == length) return first;
		// ok, we got a short read, collect the rest into one buffer
		ByteBuffer second = ByteBuffer.allocate(length);
		offset += first.remaining();
		length -= first.remaining();
		second.put(first);
		while (length > 0) {
			ByteBuffer temp = singleRead(offset, length);
			if (temp == null) break;
			offset += temp.remaining();
			length -= temp.remaining();
			second.put(temp);
		}
		return (ByteBuffer) second.rewind();	
	}
	
	@Override
	public synchronized void write(long offset, ByteBuffer bytes) throws DriveException {
		checkStatus();
		try {
			cachePut(offset, bytes);
		} catch (IOException ioe) {
			throw new DriveException(ErrorCodeEnum.SERVICE_IO_ERROR, ioe);
		}
		updateVersionSize();
	}

	@Override
	public synchronized void fillCache(long offset, int length) throws DriveException {
		checkStatus();
		if (next == null) {
			FileUtil.writeDebugInfo("------------------->fill cache, but next = null: @" + hashCode());
			return;
		}
		if (workingCopy) {
			// a working copy leaves filling to the node of its base version
			FileUtil.writeDebugInfo("------------------->fill cache, next=" + next.hashCode() + " offset:" + offset + " length:" + length + " :" + workingCopy + " ;@" + hashCode());
			next.fillCache(offset, length);
		} else {
			// read whole blocks covering the range from the provider
			FileUtil.writeDebugInfo("------------------->fill cache, next=" + next.hashCode() + " no workingCopy ; @" + hashCode());
			long lower = (offset / blockSize) * blockSize;
			long end = offset + length;
			// Rounds out to whole blocks, e.g. blockSize 4096, offset 5000, length 100: lower
			// 4096, upper 8192, one 4096-byte read.
			long upper = (end / blockSize) * blockSize + ((end % blockSize == 0) ? 0 : blockSize);
			ByteBuffer bytes = next.read(lower, (int)(upper - lower));
			if (bytes != null) {
				try {
					cachePut(lower, bytes);
				} catch (IOException ioe) {
					throw new DriveException(ErrorCodeEnum.SERVICE_IO_ERROR, ioe);
				}
			}
		}
	}
	
	/**
	 * Truncate the cache node.
	 * @throws DriveException 
	 */
	@Override
	public synchronized void truncate(long size) throws DriveException {
		checkStatus();
		if (size == this.size) return;
		try {
			if (size < this.size) {
				// Truncating to zero drops the base node entirely, so no base data can show
				// through after later growth.
				if (size == 0 && next != null) {
					next.close();
					next = null;
				}
				diskCache.shrink(size);
				this.size = size;
				if (size < this.nextSize) {		// prevents reading bytes beyond the end
					// Bytes of the base between the new size and a later regrowth then read as
					// zeros, not as old base data.
					this.nextSize = size;
				}
			} else {
				// Writing one zero byte at the new last position extends both size and the disk
				// cache to the new length.
				cachePut(size-1, ByteBuffer.allocate(1));
			}
		} catch (IOException ioe) {
			throw new DriveException(ErrorCodeEnum.SERVICE_IO_ERROR, ioe);
		}
		updateVersionSize();
	}
	
	@Override
	public synchronized void close() throws DriveException {
		// Close is idempotent; later calls on this node fail in checkStatus().
		if (!isActive.get()) return;
		isActive.set(false);
		try {
			diskCache.close();
		} catch (IOException ioe) {
			throw new DriveException(ErrorCodeEnum.SERVICE_IO_ERROR, ioe);
		} finally {
			// The buffer is released even if closing it failed; the next node is closed only after
			// that.
			DiskCacheController.releaseBuffer(diskCache);
		}
		if (next != null) {
			next.close();
		}
	}
	
	/**
	 * @return a single bytes chunk from the offset. This might not fill the
	 *         full range asked for
	 * @throws DriveException
	 */
	private ByteBuffer singleRead(long offset, int length) throws DriveException {
		try {
			// Locally cached or written bytes always take precedence over the next node.
			if (diskCache.hasBytes(offset)) {
				return diskCache.getBytes(offset, length);
			}
			if (next == null) {
				if (offset < this.size) {
					return sparseBytes(offset, length);
				}
			} else {
				if (workingCopy) {
					// limit the read to the end of the current block
					int limit = (int) ((offset / blockSize * blockSize + blockSize) - offset);
					int amount = Math.min(limit, length);
					if (offset < this.nextSize) {
						// read from next node only if the requested offset is still within the next node's size.
						// beyond the next node's size, zero bytes are returned instead.
						ByteBuffer result = null;
						int failureCount = 0;
						// A null from the next node is retried; the third null in a row throws.
						while ((result = next.read(offset, amount)) == null) {
							if (++failureCount == 3) {
								throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, "Read from next node failed");
							}
							LOGGER.warn("Read failed from next node at "+offset+" length "+length+", retrying");
						}
						return result;
					}
					// Past the base's size, the working copy reads as zeros.
					ByteBuffer result = ByteBuffer.allocate(amount);
					return result;
				}
				// Non-working copies pull the covering blocks into the disk cache, then serve from
				// it.
				fillCache(offset, length);
				return diskCache.getBytes(offset, length);
			}
		} catch (IOException ioe) {
			throw new DriveException(ErrorCodeEnum.SERVICE_IO_ERROR, ioe);
		}
		// Reached only without a next node and with offset at or past size.
		return null;
	}
	
	/**
	 * Check if the given offset is at the start of a data block.
	 */
	private boolean onBlockBoundary(long offset) {
		return offset % blockSize == 0;
	}
	
	/**
	 * Do a normal cache put. Will pre-fill the cache if we're writing outside
	 * the block boundries.
	 */
	private void cachePut(long offset, ByteBuffer bytes) throws DriveException, IOException {
		int amount = bytes.remaining();
		// if we have a next node, we have to check we're not writing outside the block boundaries
		if (!onBlockBoundary(offset)) preFill(offset);
		if (!onBlockBoundary(offset+amount)) preFill(offset+amount);
		diskCache.putBytes(offset, bytes);
		// size only grows here; shrinking happens in truncate().
		if (offset + amount > size) size = offset + amount;
	}
	
	/**
	 * Preload a buffered node if it's not already in the cache. Should only be
	 * called if there is a 'next' node. We have a version after this cache node
	 * that has bytes. We only need to get the first block that isn't already
	 * contained in the buffer.
	 * 
	 * @throws DriveException
	 * @throws IOException
	 */
	private void preFill(long offset) throws DriveException, IOException {
		if (next == null || diskCache.hasBytes(offset)) return;
		offset = ((offset / blockSize) * blockSize);
		if (offset >= size || offset >= nextSize) return;
		// If the block start is already cached, filling resumes from the buffer's logical size.
		if (diskCache.hasBytes(offset)) offset = diskCache.getLogicalSize();
		// pre-fill the rest of the block
		int preFill = (int) Math.min(nextSize - offset, blockSize);
		int failureCount = 0;
		while (preFill > 0) {
			ByteBuffer preBytes = next.read(offset, preFill);
			if (preBytes != null) {
				int read = preBytes.remaining();
				diskCache.putBytes(offset, preBytes);
				offset += read;
				preFill -= read;
			} else {
				if (++failureCount == 3) {
					throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, "Read from next node failed");
				}
				LOGGER.warn("Read failed from next node at "+offset+" length "+preFill+", retrying");
			}
		}
	}
	
	/**
	 * Give the most valid content we can get for a range that is not yet filled.
	 */
	private ByteBuffer sparseBytes(long offset, int length) throws IOException {
		// gets the next valid position and the size of the first block from that position
		long limit = offset+length;
		int blockSize = this.blockSize;
		// get end of current block, beginning with start data offset
		long blockPos = ((offset / blockSize)+1) * blockSize;
		// scan through blocks until hit end or we have a defined block
		while (blockPos < limit && ! diskCache.hasBytes(blockPos)) blockPos += blockSize;
		// get the length of file that we can allocate from this position
		return ByteBuffer.allocate(Math.min(length, (int)(blockPos - offset)));
	}
	
	/**
	 * Check we're still OK
	 * @throws DriveException
	 */
	private void checkStatus() throws DriveException {
		if (!isActive.get()) throw new DriveException(ErrorCodeEnum.SERVICE_IO_ERROR, "Cache node no longer active");
	}
	
	/**
	 * We have touched the version, so we have to update the size field 
	 */
	private void updateVersionSize() {
		try {
			// A version not yet in the model keeps its old size until it is next touched.
			IVersion version = AssetFactory.findVersionById(versionId);
			version.setContentSize(size);
			version.touch();
		} catch (ModelObjectNotFoundException mnfe) {
			// new versions don't yet exist, so that's fine, they'll be updated next time they are touched
		}
	}
}
