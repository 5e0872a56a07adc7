package com.adobe.versioncue.model.asset;

/**
 * This asset interface represents the default root site container to be added to any project automatically.
 * By default it contains the sites of the project.
 * @see {@link IProject#getRootContainer(String)}
 * 
 */
public interface ISiteRootContainer extends IAssetContainer, IRootContainer
{
	/** The name of the site root container. */
	public static final String DEFAULT_NAME="sites";
}
