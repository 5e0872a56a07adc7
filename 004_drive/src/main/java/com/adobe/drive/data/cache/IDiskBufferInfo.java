package com.adobe.drive.data.cache;

/**
 * Provides a snapshot of buffered file metadata
 */
public interface IDiskBufferInfo {
	
	/**
	 * Block size is fixed for the lifetime of this buffer
	 * @return the size of the buffered blocks in bytes.
	 */
	public int getBlockSize();
	
	/**
	 * Snapshot of block positions
	 * @return the positions of all the data blocks in the file
	 */
	public long[] getBlockPositions();
	
	/**
	 * Snapshot of last block position
	 * @return the position of the last block cached. Will be < 0 if the cache is empty. 
	 */
	public long getLastBlockPosition();
	
	/**
	 * Snapshot of last block size 
	 * @return the size of the last block, which may be less than the cache unit size.
	 */
	public int getLastBlockSize();

}
