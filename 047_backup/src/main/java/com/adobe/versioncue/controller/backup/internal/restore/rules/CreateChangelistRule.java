/*
 * Rebuilds a changelist from a backup while the XML digester parses it. begin resets one reused
 * ChangelistInfo and pushes it so that rules for child elements can fill it. end pops it and maps
 * each stored version reference to a version of a restored asset, using the old-to-new ID map held
 * by the ProjectImport at the stack root. It then creates the changelist from the collected
 * comment, owner and versions. An unknown asset ID, a non-versioned asset or a null version aborts
 * the restore with a BauhausException.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.controller.backup.internal.ProjectImport;
import com.adobe.versioncue.controller.backup.internal.helper.ChangelistInfo;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.ChangelistFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IChangelist;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.internal.asset.Changelist;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

/**
 * Handles opening and closing a <code>changelist</code> block.
 * 
 */
public class CreateChangelistRule extends Rule {

	/** Data to process. */
	private final ChangelistInfo info = new ChangelistInfo();

	/**
	 * Clearing first drops values left over from the previous changelist element, because the same
	 * info object serves every one.
	 */
	public void begin(String namespace, String element, Attributes attributes) {
		this.info.clear();
		this.getDigester().push(this.info);
	}

	public void end(String namespace, String element) throws Exception {
		// Removes the info pushed in begin, so the stack holds again what was there before this
		// element opened.
		this.getDigester().pop();

		final Map oldIds = ((ProjectImport) this.getDigester().getRoot())
				.getOldIds();
		final Set versionIds = this.info.getVersionIds();
		final List versionList = new ArrayList(versionIds.size());
		for (Iterator i = versionIds.iterator(); i.hasNext();) {
			// Each entry has the form oldAssetId:versionNumber. For example, "17:3" gives parts
			// {"17", "3"}: old ID 17 is looked up in the map, and version 3 is read from the asset
			// found.
			final String[] parts = ((String) i.next()).split(":");
			final Integer newId = (Integer) oldIds.get(Integer
					.valueOf(parts[0]));
			if (null == newId) {
				final Status status = new Status(
						"com.adobe.versioncue.controller.backup", 4,
						-1, "No match for old asset ID from changelist.");
				throw new BauhausException(status);
			}
			final IAsset asset = AssetFactory.findById(null, newId);
			if (!(asset instanceof IVersionedAsset)) {
				final Status status = new Status(
						"com.adobe.versioncue.controller.backup", 4,
						-1, "Not an IVersionedAsset referenced in changelist.");
				throw new BauhausException(status);
			}

			IVersionedAsset versionedAsset = (IVersionedAsset) asset;
			// A version number the asset does not have is skipped without error, so the changelist
			// can hold fewer versions than the backup listed.
			if (versionedAsset.hasVersion(Integer.parseInt(parts[1]))) {
				IAssetVersion version = versionedAsset.getVersion(Integer
						.parseInt(parts[1]));
				if (version != null) {
					versionList.add(version);
				} else {
					final Status status = new Status(
							"com.adobe.versioncue.controller.backup",
							4, -1, "Asset version not found.");
					throw new BauhausException(status);
				}
			}
		}

		IChangelist changelist = ChangelistFactory.create(this.info
				.getComment(), this.info.getOwner(),
				((IAssetVersion[]) versionList
						.toArray(new IAssetVersion[versionList.size()])));
		// The submission date is applied only when one was read and the created object is the
		// internal Changelist class.
		if (this.info.getSubmissionDate() != null) {
			if (changelist instanceof Changelist) {
				((Changelist) changelist).setSubmissionDate(this.info
						.getSubmissionDate());
			}
		}
	}
}
