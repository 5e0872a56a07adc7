package com.adobe.drive.connector.adep.helper;

import java.util.Properties;

/**
 * Typed access to the connector's configuration (/resources/conf.properties).
 */
public class ConfigurationHelper {

	static final String MAX_ASSET_SIZE_FOR_RENDITIONS = "maxAssetSizeForRenditions";
	static final String ENABLE_DRM = "enableDrm";

	private final Properties configuration;

	public ConfigurationHelper(Properties configuration) {
		this.configuration = configuration;
	}

	/**
	 * Check-in waits for the renditions of assets smaller than this many bytes; unset means all.
	 */
	public long getMaxAssetSizeForRenditions() {
		final String value = configuration.getProperty(MAX_ASSET_SIZE_FOR_RENDITIONS);
		return value != null ? Long.parseLong(value.trim()) : Long.MAX_VALUE;
	}

	public boolean isEnableDrm() {
		return Boolean.parseBoolean(configuration.getProperty(ENABLE_DRM, "false").trim());
	}
}
