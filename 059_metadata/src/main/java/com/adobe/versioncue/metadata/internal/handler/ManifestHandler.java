/*
 * Rebuilds a Manifest from the start and end callbacks by keeping track of the item and the
 * reference currently being filled. The calls must arrive in this order: a collection start for
 * xmpMM:Manifest creates the Manifest, a resource start for xmpMM:Manifest opens an item, and a
 * resource start for stMfs:reference opens a ResourceRef. Leaf properties then fill whichever
 * object is open, and the matching end calls attach the reference to its item and the item to the
 * manifest.
 */
package com.adobe.versioncue.metadata.internal.handler;

import com.adobe.versioncue.metadata.IXMPProperty;
import com.adobe.versioncue.metadata.IXMPSchema;
import com.adobe.versioncue.metadata.internal.parser.ReportResult;

/**
 * Creates a manifest of xmpMM namespace as found in the embedded document. 
 */
public class ManifestHandler implements IExtPropertyHandler {
	static final String XMPMM_MANIFEST = "xmpMM:Manifest";

	static final String STMFS_LINKFORM = "stMfs:linkForm";
	static final String STMFS_REFERENCE = "stMfs:reference";

	static final String STREF_INSTANCE_ID = "stRef:instanceID";
	static final String STREF_DOCUMENT_ID = "stRef:documentID";

	private Manifest manifest = null;
	private Manifest.ManifestItem manifestItem = null;
	private Manifest.ResourceRef resourceRef = null;

	public Manifest getManifest() {
		// A manifest with no items is returned as null, so callers get the same result whether the
		// manifest collection never appeared or held nothing.
		return ((manifest != null) && (manifest.getManifestItems().length > 0)) ? manifest : null;
	}

	public ReportResult reportProperty(String propertyPath, IXMPSchema schema, IXMPProperty property, int collIndex, String attrQName, String attrValue, String strValue) {
		// While a reference is open, only its instance and document IDs are recorded and
		// stMfs:linkForm is ignored; the link form is captured only while an item is open and no
		// reference is.
		if (resourceRef != null) {
			if (STREF_INSTANCE_ID.equals(property.getQName())) {
				this.resourceRef.setInstanceID(strValue);
			} else if (STREF_DOCUMENT_ID.equals(property.getQName())) {
				this.resourceRef.setDocumentID(strValue);
			}
		} else {
			if (manifestItem != null) {
				if (STMFS_LINKFORM.equals(property.getQName())) {
					this.manifestItem.setLinkForm(strValue);
				}
			}
		}

		return null;
	}

	public ReportResult reportStartResProperty(String propertyPath, IXMPSchema schema, IXMPProperty property, int collIndex, String attrQName, String attrValue) {
		if (XMPMM_MANIFEST.equals(property.getQName())) {
			// An item can be created only after reportStartCollProperty has made the Manifest;
			// otherwise this.manifest is null and the inner-class creation throws a
			// NullPointerException.
			this.manifestItem = this.manifest.new ManifestItem();
		} else if (STMFS_REFERENCE.equals(property.getQName())) {
			this.resourceRef = this.manifest.new ResourceRef();
		}

		return null;
	}

	public ReportResult reportEndResProperty(String propertyPath, IXMPSchema schema, IXMPProperty property, int collIndex, String attrQName, String attrValue) {
		if (STMFS_REFERENCE.equals(property.getQName())) {
			if (manifestItem != null) {
				this.manifestItem.setResourceRef(resourceRef);
				// Clearing the reference after attaching it lets the leaf properties that follow
				// fill the item again, such as its link form.
				this.resourceRef = null;
			}
		} else if (XMPMM_MANIFEST.equals(property.getQName())) {
			if (manifest != null) {
				// The item is added to the set and then cleared, so leaf properties that arrive
				// between items are not recorded.
				this.manifest.addManifestItem(manifestItem);
				this.manifestItem = null;
			}
		}
		return null;
	}

	public ReportResult reportStartCollProperty(String propertyPath, IXMPSchema schema, IXMPProperty property) {
		if (property.getQName().equals(XMPMM_MANIFEST)) {
			this.manifest = new Manifest();
		}

		return null;
	}
	
	public ReportResult reportEndCollProperty(String propertyPath, IXMPSchema schema, IXMPProperty property) {
		return null;
	}

}
