/*
 * Holds a parsed manifest as a set of items, each tying a link form and a resource reference to
 * byte ranges and an optional signature. The item and part classes are inner classes, so each one
 * is created through an enclosing Manifest instance, as in manifest.new ManifestItem(). All
 * setters are package-private, so only code in this package, such as ManifestHandler, fills them
 * in. Readers get new arrays built from the internal collections.
 */
package com.adobe.versioncue.metadata.internal.handler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The entire manifest with information about the embedded resources from other instances
 * in this file.
 */

public class Manifest {
	/**
	 * ManifestItem does not override equals, so this HashSet keeps items by identity. Adding the
	 * same item twice keeps one copy, and iteration order does not follow the order of addition.
	 */
	private Set manifests = new HashSet();

	void addManifestItem(ManifestItem manifest) {
		manifests.add(manifest);
	}

	/**
	 * Builds a new array on each call. An empty manifest gives a zero-length array, which
	 * ManifestHandler.getManifest treats as no manifest.
	 */
	public ManifestItem[] getManifestItems() {
		return (ManifestItem[]) manifests.toArray(new ManifestItem[manifests.size()]);
	}

	/**
	 * Maps a Manifest document entry in xmp
	 */
	public class ManifestItem {
		private String linkForm;
		private ResourceRef resourceRef;
		/**
		 * Unlike the manifest's set, this is an ordered list, so embedded locations come back in
		 * the order they were added and duplicates are kept.
		 */
		private List embeddedLocations = new ArrayList();
		private DataLocation metadataLocation;
		private Signature signature;

		public String getLinkForm() {
			return linkForm;
		}

		void setLinkForm(String linkForm) {
			this.linkForm = linkForm;
		}

		public ResourceRef getResourceRef() {
			return resourceRef;
		}

		void setResourceRef(ResourceRef resourceRef) {
			this.resourceRef = resourceRef;
		}

		/**
		 * Nothing in the shown code calls this, so items built by ManifestHandler have an empty
		 * list here.
		 */
		void addEmbeddedLocation(DataLocation embeddedLocation) {
			embeddedLocations.add(embeddedLocation);
		}

		public DataLocation[] getEmbeddedLocations() {
			return (DataLocation[]) embeddedLocations.toArray(new DataLocation[embeddedLocations.size()]);
		}

		public DataLocation getMetadataLocation() {
			return metadataLocation;
		}

		public Signature getSignature() {
			return signature;
		}

		void setMetadataLocation(DataLocation metadataLocation) {
			this.metadataLocation = metadataLocation;
		}

		void setSignature(Signature signature) {
			this.signature = signature;
		}

	}

	/**
	 * Every field starts null and stays null unless it is set; ManifestHandler sets only the
	 * instance and document IDs.
	 */
	public class ResourceRef {
		private String instanceID;
		private String documentID;
		private String versionID;
		private String renditionClass;
		private String renditionParams;
		private String manager;
		private String managerVariant;
		private String manageTo;
		private String manageUI;

		public String getDocumentID() {
			return documentID;
		}

		public String getInstanceID() {
			return instanceID;
		}

		public String getManager() {
			return manager;
		}

		public String getManagerVariant() {
			return managerVariant;
		}

		public String getManageTo() {
			return manageTo;
		}

		public String getManageUI() {
			return manageUI;
		}

		public String getRenditionClass() {
			return renditionClass;
		}

		public String getRenditionParams() {
			return renditionParams;
		}

		public String getVersionID() {
			return versionID;
		}

		void setDocumentID(String documentID) {
			this.documentID = documentID;
		}

		void setInstanceID(String instanceID) {
			this.instanceID = instanceID;
		}

		void setManager(String manager) {
			this.manager = manager;
		}

		void setManagerVariant(String managerVariant) {
			this.managerVariant = managerVariant;
		}

		void setManageTo(String manageTo) {
			this.manageTo = manageTo;
		}

		void setManageUI(String manageUI) {
			this.manageUI = manageUI;
		}

		void setRenditionClass(String renditionClass) {
			this.renditionClass = renditionClass;
		}

		void setRenditionParams(String renditionParams) {
			this.renditionParams = renditionParams;
		}

		void setVersionID(String versionID) {
			this.versionID = versionID;
		}

	}

	/**
	 * Offset and length both default to 0, so a location that was never set reads as an empty
	 * range at position 0.
	 */
	public class DataLocation {
		private int offset;
		private int length;

		public int getLength() {
			return length;
		}

		public int getOffset() {
			return offset;
		}

		void setLength(int length) {
			this.length = length;
		}

		void setOffset(int offset) {
			this.offset = offset;
		}

	}

	/**
	 * Hash and method start null; content keeps its byte ranges in the order they were added.
	 */
	public class Signature {
		private String hash;
		private String method;
		private List content = new ArrayList();

		void addContent(DataLocation content) {
			this.content.add(content);
		}

		/**
		 * Returns a fresh array in insertion order, or an empty array when no content was added.
		 */
		public DataLocation[] getContent() {
			return (DataLocation[]) content.toArray(new DataLocation[content.size()]);
		}

		public String getHash() {
			return hash;
		}

		public String getMethod() {
			return method;
		}

		void setHash(String hash) {
			this.hash = hash;
		}

		void setMethod(String method) {
			this.method = method;
		}

	}
}
