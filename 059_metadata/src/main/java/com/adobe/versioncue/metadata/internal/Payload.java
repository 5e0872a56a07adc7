package com.adobe.versioncue.metadata.internal;

import com.adobe.versioncue.core.IAdaptable;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.asset.IAsset;

/**
 * Transports assets together with their metadata.
 *
 */
public class Payload implements IAdaptable {
	private IAsset[] assets;
	private String metadata;

	/**
	 * Create a Payload with one asset. */
	public Payload(IAsset theAsset, String theMetadata) {
		assets = new IAsset[]{theAsset};
		metadata = theMetadata;
	}
	
	/**
	 * Create a Payload with an array of assets.
	 */
	public Payload(IAsset[] theAssets, String theMetadata) {
		assets = theAssets;
		metadata = theMetadata;
	}

	public IAsset[] getAssets() {
		return assets;
	}

	public String getMetadata() {
		return metadata;
	}

	/**
	 * @see com.adobe.versioncue.core.IAdaptable#getAdapter(Class)
	 */
	public Object getAdapter(Class adapter) {
		if( adapter == IModelObject[].class )
			return getAssets();
		return null;
	}
}
