package com.adobe.drive.data.provider;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.provider.params.PromoteVersionParameter;

import java.nio.ByteBuffer;

/**
 * <p>
 * Serves and accepts content. Gets called from content change requests and
 * drives content streaming. The streaming part is done by passing handles that
 * are provided by the content provider, not by the content change task that
 * calls the content provider
 * </p>
 */
public interface IContentProvider {
	/**
	 * Opens a new content stream for a given version
	 * 
	 * @param version
	 *            the version to stream
	 * @return the handle to be used for reading / writing as well as
	 *         tear-down.
	 * 
	 * @throws DriveException
	 */
	int open(IVersion version) throws DriveException;

	/**
	 * Reads a binary chunk from the content provider
	 * 
	 * @param handle
	 *            the handle to read from
	 * @param offset
	 *            the file offset to start reading
	 * @param length
	 *            the number of bytes to read
	 * @return the byte buffer of data
	 * @throws DriveException
	 */
	ByteBuffer read(int handle, long offset, int length) throws DriveException;

	/**
	 * Closes a stream. Should be called after reading / writing for providers
	 * that use proxy-objects or streams.
	 * 
	 * @param handle
	 *            the handle to close
	 * @throws DriveException
	 */
	void close(int handle) throws DriveException;

    /**
     * Promotes one version to a different version.
     * 
     * Needs to push this into the underlying storage and change the asset name.
     * 
     * @param monitor
     *            provides progress monitoring for the call
     * @param parameter
     *            promote version parameter
     * @return the updated asset
     * @throws DriveException
     */
    IAsset promoteVersion(IProgressMonitor monitor, PromoteVersionParameter parameter) throws DriveException;
    
	/**
	 * Deletes all versions in the list and returns the remaining one
	 * 
     * @param monitor
     *            provides progress monitoring for the call
	 * @param asset
	 *            the asset the versions belong to.
	 * @param versionsToDelete
	 *            the version ids to delete.
     * @param customParameter
     *            a custom parameter passed by the user agent
	 * @return the asset after deletion of versions
	 * @throws DriveException
	 */
	IAsset deleteVersions(IProgressMonitor monitor, IAsset asset, int[] versionsToDelete, ICustomParameter customParameter) throws DriveException;
}
