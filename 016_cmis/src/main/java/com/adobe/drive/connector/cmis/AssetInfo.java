/*
 * Holds the snapshot of one remote object that the poller compares between passes: modification
 * time, checkout state and owner, plus path, object id and type. The no-argument constructor gives
 * an uninitialized placeholder. The Fileable constructor fills the compared fields and marks the
 * snapshot initialized, and equalsTo decides whether a change event is due.
 */
package com.adobe.drive.connector.cmis;

import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.cmis.client.model.Document;
import com.adobe.drive.connector.cmis.client.model.Fileable;
import com.adobe.drive.model.type.AssetType;

class AssetInfo {
	/**
	 * False means no remote object was read; the poller treats this as either not yet built or
	 * deleted.
	 */
	public boolean initialized;
	public long lastModificationDate;
	public boolean isCheckedOut;
	public String checkedOutBy;
	public Path assetPath;
	public String objectId;
	public AssetType type;

	public AssetInfo() {
		this.initialized = false;
		this.lastModificationDate = 0;
		this.isCheckedOut = false;
		this.checkedOutBy = "";
		this.assetPath = null;
		this.objectId = null;
		this.type = AssetType.FILE;
	}

	public AssetInfo(Fileable fileable) {
		this();
		if (fileable != null) {
			this.lastModificationDate = fileable.getLastModificationDate()
					.getTime();
			this.initialized = true;
			this.type = (fileable instanceof Document) ? AssetType.FILE
					: AssetType.FILE_CONTAINER;

			if (fileable instanceof Document) {
				Document document = (Document) fileable;
				this.isCheckedOut = document.getIsVersionSeriesCheckedOut();
				if (this.isCheckedOut) {
					this.checkedOutBy = document
							.getVersionSeriesCheckedOutBy();
					// Normalised to "" so that equalsTo can call equals on it without a null
					// check.
					if (this.checkedOutBy == null) {
						this.checkedOutBy = "";
					}
				}
			}
		}
	}

	/**
	 * Path, object id and type are not compared. The checkout owner matters only while the object
	 * is checked out.
	 */
	public boolean equalsTo(AssetInfo info) {
		if (this.lastModificationDate != info.lastModificationDate) {
			return false;
		}
		if (this.isCheckedOut != info.isCheckedOut) {
			return false;
		}
		if (this.isCheckedOut) {
			if (!this.checkedOutBy.equals(info.checkedOutBy)) {
				return false;
			}
		}

		return true;
	}
}
