package com.adobe.drive.data.cache;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The backend buffer of a cache node. The cache buffer can be thought of as a
 * file that only stores valid ranges of information and returns <tt>0</tt> for
 * all other ranges. The cache buffer does not care how this information is
 * organised unless you use {@link #getBytes(long, int)} in which case it
 * returns a buffer containing the largest contiguous range at the offset
 * requested, up to the number of bytes requested.
 */
public interface ICacheBuffer {

	/**
	 * @return <code>true</code> if the cache contains valid bytes at the given
	 *         offset.
	 * @throws IOException
	 *             If there is a file system error.
	 */
	public boolean hasBytes(long offset) throws IOException;

	/**
	 * Write the bytes into the cache.
	 * 
	 * @param offset
	 *            The offset to write to.
	 * @param buffer
	 *            The buffer to write. It will be consumed.
	 * @throws IOException
	 */
	public void putBytes(long offset, ByteBuffer buffer) throws IOException;

	/**
	 * @return the cached bytes, <u>but only if</u> there are bytes stored at
	 *         <tt>offset</tt>. The returned buffer contains only valid data, a
	 *         read that crosses boundaries will return only data up to the
	 *         first invalid point. The order of bytes will be representative of
	 *         how they are written to the cache, which, itself, may not be
	 *         linearly ordered.
	 * @throws IOException
	 */
	public ByteBuffer getBytes(long offset, int length) throws IOException;

	/**
	 * Close the cache buffer. This performs a flip operation, any call to
	 * {@link #putBytes(long, ByteBuffer)} will fail.
	 * 
	 * @throws IOException
	 *             If there is an error in closing the cache. It is likely that
	 *             the cache should be considered in an indeterminate state.
	 */
	public void close() throws IOException;
}
