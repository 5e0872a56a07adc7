package com.adobe.versioncue.model.content;

import com.adobe.versioncue.core.utils.IWriteInfo;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.utils.content.IContentHandler;
import com.adobe.versioncue.utils.content.IContentInput;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stores and reads asset content by the asset version's physical location through an
 * IContentHandler delegate.
 */
public interface ISystemContentHandler {

	/**
	 * Get the associated contentHandler delegate.
	 * @return contentHandler delegate 
	 */
	public IContentHandler getContentHandler();
	/**
	 * Get the content item of the given asset version.
	 * @param assetVersion
	 * @return the found content item
	 * @throws ModelException
	 * @throws IOException
	 */
	public IContentInput get(IAssetVersion assetVersion)
		throws ModelException, IOException;

	/**
	 * Create the content item of the given asset version.
	 * @param assetVersion
	 * @param inputStream
	 * @param optional size of the content
	 * @return the write info of the new asset content
	 */
	public IWriteInfo create(IAssetVersion assetVersion, InputStream inputStream, Long optional) throws ModelException, IOException;

	/**
	 * Writes new data to the version's existing physical location; no id generator is involved.
	 */
	public IWriteInfo update(IAssetVersion assetVersion, InputStream inputStream) throws ModelException, IOException;
	
	/**
	 * Delete the content of the given asset version.
	 * @param assetVersion
	 * @throws ModelException
	 * @throws IOException
	 */
	public void delete(IAssetVersion assetVersion)
		throws ModelException, IOException;
		
	/**
	 * Delete content async using the AsynchronousHandler.
	 * If the model currently has no async handler running, the operation will handled synchronously
	 * @param assetVersion
	 * @throws ModelException
	 * @see AsynchronousHandler
	 */
	public void deleteAsync(IAssetVersion assetVersion)
	throws ModelException;
}
