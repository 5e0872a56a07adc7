/*
 * Holds the version, the property map and an optional custom parameter for a provider call that
 * adds properties to a version. All three are set once in the constructor.
 */
package com.adobe.drive.data.provider.params;

import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.core.IProviderCallParameter;

import java.util.Map;

public class AddVersionPropertyParameter implements IProviderCallParameter {

	private final IVersion version;

	private final Map<String, Object> properties;

	private final ICustomParameter customParameter;

	public AddVersionPropertyParameter(IVersion version,
			Map<String, Object> properties, ICustomParameter customParameter) {
		this.version = version;
		this.properties = properties;
		this.customParameter = customParameter;
	}

	public IVersion getVersion() {
		return version;
	}

	public Map<String, Object> getProperties() {
		return properties;
	}

	public ICustomParameter getCustomParameter() {
		return customParameter;
	}

	/**
	 * Version and properties are checked with CallContract.checkNotNull under those labels.
	 * customParameter is not checked and may be null, and the map is stored without copying.
	 */
	public void validate() throws IllegalArgumentException {
		CallContract.checkNotNull(version, "version");
		CallContract.checkNotNull(properties, "properties");

	}

}
