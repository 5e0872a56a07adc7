package com.adobe.drive.data.provider;

/**
 * <p>
 * Provides access to all different providers
 * </p>
 * <p>
 * Will be used by the change processor thread, when determining the provider to use for the event.
 * </p>
 */
public interface IProviderRegistry {
	/**
	 * This is the key string itself. The getters below take the scheme value, not this key.
	 */
	public static final String SCHEME_KEY = "dataprovider.scheme"; //$NON-NLS-1$

	/**
	 * Retrieves the meta data provider for a certain scheme
	 */
	public abstract IMetadataProvider getMetadataProvider(String scheme);

	/**
	 * Retrieves the content provider for a certain scheme
	 */
	public abstract IContentProvider getContentProvider(String scheme);
	
	/**
	 * Retrieves the project provider for a certain scheme
	 */
	public abstract IProjectProvider getProjectProvider(String scheme);
}
