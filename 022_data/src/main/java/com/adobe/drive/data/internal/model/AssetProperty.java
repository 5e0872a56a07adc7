package com.adobe.drive.data.internal.model;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IAssetProperty;

/**
 * An Asset Property in the data model.
 */
public class AssetProperty extends ModelObjectProperty implements IAssetProperty {

	/** The Asset this Property applies to */
	private IAsset asset;

	public AssetProperty() {
	}

	/**
	 * An asset is required. Key and value go through the inherited setters.
	 */
	public AssetProperty(int id, IAsset asset, String key, Object value) {
		super(id);
		assert asset != null : "asset != null";
		this.asset = asset;
		this.setKey(key);
		this.setValue(value);
	}

	public IAsset getAsset() {
		return this.asset;
	}
}
