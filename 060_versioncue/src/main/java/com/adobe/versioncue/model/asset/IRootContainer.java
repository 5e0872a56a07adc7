package com.adobe.versioncue.model.asset;

/**
 * Asset container type for all root containers of a project.
 * @see {@link IProject#rootContainers()}
 * 
 */
public interface IRootContainer extends IAssetContainer
{
}
