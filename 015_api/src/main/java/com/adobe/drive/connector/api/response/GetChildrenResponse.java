package com.adobe.drive.connector.api.response;

import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.recipe.RemoteResponse;
import com.adobe.drive.connector.api.recipe.UpdateRecipe;
import com.adobe.drive.model.collection.ETags;

/**
 * This is the response object returned by {@link ISandboxedConnector#getChildren(GetChildrenRequest)}.
 */
public class GetChildrenResponse extends RemoteResponse {

	/**
	 * The ETags of the parent, as passed to {@link #createParentUpdateRecipe(String, Path, String, ETags)}.
	 */
	private ETags parentRemoteETags;

	/**
	 * Counts calls to createParentUpdateRecipe, including rejected ones.
	 */
	private int alreadyCalled = 0;

	/**
	 * A convenience method to create a {@link UpdateRecipe} for the parent. It may only be called once per response and remembers the
	 * given ETags as the parent's ETags.
	 * 
	 * @param assetId
	 *            The ID of the updated file container.
	 * @param assetUri
	 *            The URI of the asset (e. g. /my.fancy.dotted.path/path[-VERSIONNAME].extension)
	 * @param parentId
	 *            The ID of the parent of the updated asset.
	 * @param eTags
	 *            ETags of file container (new ETag of the container.).
	 * @return The update recipe.
	 */
	public UpdateRecipe createParentUpdateRecipe(String assetId, Path assetUri, String parentId, ETags eTags) {
		// Pre-increment: the first call makes it 1 and passes; a second makes it 2 and fails
		// before the stored ETags are overwritten.
		CallContract.checkTrue(++alreadyCalled == 1, "This method was already called");
		this.parentRemoteETags = eTags;
		return this.createFileContainerUpdateRecipe(assetId, assetUri, parentId, eTags);
	}

	@Override
	public void validate() throws ValidationException {
		super.validate();
	}

	/**
	 * Null until createParentUpdateRecipe has been called.
	 */
	public ETags getParentRemoteETags() {
		return parentRemoteETags;
	}
}
