/*
 * Builds and parses a portable reference to an asset. Five fields (server GUID, namespace, remote
 * asset id, remote project root id and path) are joined with a NUL delimiter, and the result is
 * Base64-encoded. One constructor gathers the fields from an asset and encodes them through
 * createReference. The other decodes a string through createFromReference. isComplete tells
 * whether every required field was filled.
 */
package com.adobe.drive.data.internal.model;

import com.adobe.csi.utils.Base64Strategy;
import com.adobe.csi.utils.Path;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IAssetReference;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.asset.ModelObjectNotFoundException;

/**
 * A URI to a specific Asset.
 * 
 * @see IAssetReference
 */
public class AssetReference implements IAssetReference {
	/**
	 * The NUL character; split treats it as a regular expression, and there it matches only
	 * itself.
	 */
	public static final String DELIMITER = "\0";

	/**
	 * The Base64 encoded reference string.
	 */
	private String encodedRefString;
	private String decodedRefString;

	/** The Server's Identifier */
	private String serverGUID;
	/** The path of the Asset this Reference points to */
	private Path path;
	/** The remote ID of the project's root container */
	private String remoteProjectId;
	/** The Asset's remote ID */
	private String remoteAssetId;
	/** The Asset's namespace */
	private String namespace;

	/**
	 * Constructor from IAsset.
	 * 
	 * @param asset
	 *            			Contains Asset's remote ID, path and Server's Identifier
	 */
	public AssetReference(IAsset asset) {
		assert asset != null : "asset != null";
		this.serverGUID = asset.getMountPoint().getServer().getGuid();
		// Defaults to empty when the asset has no project. If the project lookup fails, the stack
		// trace is printed and the empty value stays.
		this.remoteProjectId = "";
		if (asset.getProjectId() != null) {
			try {
				IProject project = (IProject) AssetFactory.findAssetById(asset.getProjectId());
				this.remoteProjectId = project.getRootContainer().getRemoteId();
			} catch (ModelObjectNotFoundException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		this.remoteAssetId = asset.getRemoteId();
		this.path = asset.getPath();
		// Always null from this constructor, so the namespace slot is encoded as empty.
		this.namespace = null;
		this.createReference();
	}

	/**
	 * Constructor from Base64 encoded reference string.
	 * 
	 * @param reference
	 *            Base64 Encoded reference string
	 */
	public AssetReference(String reference) {
		assert reference != null : "reference != null";

		this.encodedRefString = reference;
		this.createFromReference();
	}

	/**
	 * Creates the actual reference string, using encoded information.
	 * 
	 * @see IAssetReference
	 */
	protected void createReference() {
		assert this.serverGUID != null : "assert serverGUID != null";
		assert this.remoteProjectId != null : "assert projectId != null";
		assert this.remoteAssetId != null : "assert assetId != null";
		assert this.path != null : "assert path != null";

		// Layout: guid, NUL, namespace or empty, NUL, asset id, NUL, project id, NUL, path. For
		// example, guid "g", no namespace, asset "a1" and project "p1" give "g", "", "a1", "p1"
		// and the path, joined by NUL.
		StringBuilder result = new StringBuilder(80);
		result.append(this.serverGUID).append(DELIMITER)
				.append( this.namespace != null ? this.namespace : "")
				.append(DELIMITER).append(this.remoteAssetId).append(DELIMITER)
				.append(this.remoteProjectId).append(DELIMITER)
				.append(this.path.toString(false));
		this.decodedRefString = result.toString();

		// The bytes come from the platform default charset, and the decoder reads them back with
		// the same default.
		this.encodedRefString = Base64Strategy.encodeToString(this.decodedRefString.getBytes());
	}

	/**
	 * Parses decoded reference String and sets internal class variables.
	 * 
	 * @see IAssetReference
	 */
	protected void createFromReference() {
		assert this.encodedRefString != null : "encodedRefString != null";

		byte[] decodedBytes = Base64Strategy.decodeFromString(this.encodedRefString);
		this.decodedRefString = new String(decodedBytes);
		// split drops trailing empty strings. An empty path therefore yields four parts and leaves
		// every field null, so isComplete fails.
		String[] parts = this.decodedRefString.split(DELIMITER);
		if (parts.length == 5) {
			this.serverGUID = parts[0];
			this.namespace = parts[1];
			this.remoteAssetId = parts[2];
			this.remoteProjectId = parts[3];
			this.path = Path.newInstance(parts[4], false);
			// An empty namespace slot is read back as null, matching how createReference writes a
			// null namespace.
			if (this.namespace.length() == 0) {
				this.namespace = null;
			}
		}
	}

	public String getReference() {
		return this.encodedRefString;
	}

	public String getServerGUID() {
		return this.serverGUID;
	}

	public Path getPath() {
		return this.path;
	}

	public String getRemoteProjectId() {
		return this.remoteProjectId;
	}

	public String getRemoteAssetId() {
		return this.remoteAssetId;
	}

	public String getNamespace() {
		return this.namespace;
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder(200);
		buffer.append(this.getClass().getName()).append(":\n");
		buffer.append("asset id: ").append(this.remoteAssetId).append("\n");
		buffer.append("asset namespace: ").append(this.namespace).append("\n");
		buffer.append("project id: ").append(this.remoteProjectId).append("\n");
		buffer.append("server guid: ").append(this.serverGUID).append("\n");
		buffer.append("asset path: ").append(this.path.toString(false)).append("\n");
		buffer.append("asset reference decoded: ").append(this.decodedRefString)
				.append("\n");
		buffer.append("asset reference encoded: ")
				.append(this.encodedRefString).append("\n");
		return buffer.toString();
	}

	/**
	 * The namespace is not checked, since null is a valid value for it.
	 */
	protected boolean isComplete() {
		return this.encodedRefString != null && 
				this.decodedRefString != null && 
				this.serverGUID != null && 
				this.remoteAssetId != null && 
				this.remoteProjectId != null && 
				this.path != null;
	}
}
