/*
 * Deletes a content item from storage once a transaction has committed: the physical location is
 * read at construction and removed in finishedSuccessful, while the other three callbacks do
 * nothing, so a failed commit leaves the content in place. SystemContentHandler.deleteAsync
 * registers it with the asynchronous handler, or calls finishedSuccessful directly when none is
 * running.
 */
package com.adobe.versioncue.model.content;

import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asynchronous.IAsynchronousOperation;

import java.io.IOException;

/**
 * DeleteContentOperation belongs to the asynchronousHandler 
 * and will only deleted a content entity. 
 * @see AsynchronousHandler
 */
public class DeleteContentOperation implements IAsynchronousOperation {

	private String physicalId;

	public DeleteContentOperation(IAssetVersion assetVersion)
		throws ModelException
	{
		// Read here so that the later deletion needs no access to the asset version.
		physicalId = assetVersion.getPhysicalLocation();
	}

	public void prepareSuccessful() {
	}

	public void finishedSuccessful() {
		try {
			if (physicalId != null) {
				SystemContentHandler.getInstance().getContentHandler().delete(physicalId);
			}
		} catch (com.adobe.versioncue.model.ModelException e) {
			Model.getInstance().getLog().fatal(this, "Error delete content asyn: " + physicalId, e);
		} catch (IOException e) {
			// check if content is maybe deleted from somebody else
			try {
				// A missing item after an IOException means someone else already removed it, so
				// that case is logged only at debug level.
				if (!SystemContentHandler.getInstance().getContentHandler().exist(physicalId)) {
					Model.getInstance().getLog().debug(
						this,
						"Async content deletion: Somebody else deleted the content for " + physicalId);
				}
				else {
					Model.getInstance().getLog().fatal(
						this,
						"Error delete content async: " + physicalId,
						e);
				}
			} catch (ModelException e1) {
				Model.getInstance().getLog().fatal(this, "Error delete content async", e);
			}
		}

	}

	public void prepareError() {
	}

	public void finishedError() {
	}

}
