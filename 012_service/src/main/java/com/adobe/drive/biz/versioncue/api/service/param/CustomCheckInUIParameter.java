/*
 * Holds a server id and asset identities, plus a module URL that starts null and is filled in
 * later through setModuleURL, the one field here that has a setter.
 */
package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

import java.net.URL;

/**
 * global-reentrant
 */
public class CustomCheckInUIParameter extends ContainsAssetsParameter {

	private URL swfModuleURL;

	private int serverId = -1;

	public CustomCheckInUIParameter(int serverId, AssetIdentity[] assetIdentities, ICustomParameter customParameter) {
		super(assetIdentities, customParameter);
		this.swfModuleURL = null;
		this.serverId = serverId;
	}

	public void setModuleURL(URL moduleURL) {
		this.swfModuleURL = moduleURL;
	}

	public URL getModuleURL() {
		return swfModuleURL;
	}

	public int getServerId() {
		return this.serverId;
	}
	
	/**
     * @see com.adobe.drive.biz.versioncue.api.service.param.IServiceParameter#validate()
     */
    @Override
    public void validate() throws IllegalArgumentException
    {
    	// Adds no checks of its own: a non-null asset array is enough to pass, whatever the server
    	// id or URL.
    	super.validate();
    }
}
