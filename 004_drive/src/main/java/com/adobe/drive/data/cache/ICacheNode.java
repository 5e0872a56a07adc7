package com.adobe.drive.data.cache;

import com.adobe.drive.data.model.DriveException;

import java.nio.ByteBuffer;

/**
 * A cache node is a sparse cache of a range of a specific version.
 * Data is filled into the cache from {@link #read} calls. Once the cache has
 * been populated it is sticky - any additions to the cache must be performed by
 * calling {@link #fillCache} rather than {@link #read}. Writes to the cache
 * result in those bytes becoming part of the cache, even if they are the same as
 * bytes from the source data.
 */
public interface ICacheNode {

	/**
	 * @return the data found within the specified parameters. Note that all
	 *         data will not necessarily be present in the returned buffer. If
	 *         the buffer holds fewer bytes than <tt>length</tt> then a further
	 *         read must be used to get the balance. If <tt>null</tt> is
	 *         returned then it means the position used was after the logical
	 *         end of file. If the buffer is entirely empty then this is
	 *         interpreted to mean that EOF has been reached and that you should
	 *         stop asking.
	 * @throws DriveException
	 */
	public ByteBuffer read(long position, int length) throws DriveException;

	/**
	 * Write the bytes into the cache. If there are bytes after the offsets of
	 * the buffer that are currently NOT stored in the cache then those bytes
	 * must be retrieved now.
	 * 
	 * @param offset
	 *            The offset to write to.
	 * @param buffer
	 *            The buffer to write. It will be consumed.
	 * @throws DriveException
	 */
	public void write(long offset, ByteBuffer buffer) throws DriveException;

	/**
	 * Populate the cache from the given data source. It is up to the
	 * implementer of the interface to break up the requests into block size
	 * pieces. This must not overwrite bytes already in the cache. It is
	 * similar to write except that duplicates are guaranteed to have exactly
	 * the same data. Note that there is no data returned, this function's only
	 * purpose is to populate the cache.
	 * 
	 * @param offset
	 *            The offset to read from the underlying source and place into
	 *            the cache
	 * @param length
	 *            The length of the content to pull into the cache.
	 * @throws DriveException
	 */
	public void fillCache(long offset, int length) throws DriveException;

	/**
	 * Signal that the cache needs to be truncated (or expanded) to the given
	 * size. If the file is expanded, call {@link #write(long, ByteBuffer)} at
	 * the last byte to force the cache nodes to be created.
	 * @throws DriveException 
	 */
	public void truncate(long length) throws DriveException;
	
	/**
	 * Flush written data to disk, so that it will be captured by the next
	 * checkin.
	 * @throws DriveException 
	 */
	public void close() throws DriveException;
}
