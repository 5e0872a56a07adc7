package com.adobe.drive.ifs.handle;

import com.adobe.drive.biz.filesystem.FileSystemException;

/**
 * The file manager.
 * This is responsible to manage the opened handles and to assign id for the new files.
 */
public interface IFileManager {
	
	/**
	 * Register a file handle
	 * @param handle the handle to register
	 * @return the id assigned to this file
	 */
	public long registerHandle(IFileHandle handle);		

	/**
	 * Get the handle according to its id.
	 * @param id the id of the handle
	 * @return the handle
	 * @throws FileSystemException if the requested handle is not found or not valid.
	 */
	public IFileHandle get (long id) throws FileSystemException;

	/**
	 * Get a directory by id.
	 * @param id the directory id
	 * @return the directory handle
	 * @throws FileSystemException if the handle is absent or invalid.
	 */
	public IDirHandle getDirectory(long id) throws FileSystemException;
	
	/**
	 * Remove a given handle a and return the handle removed
	 * @param handleID the id of the handle to remove
	 * @return the handle removed
	 * @throws FileSystemException if the requested handle is not found.
	 */
	public IFileHandle remove(long handleID) throws FileSystemException;
}
