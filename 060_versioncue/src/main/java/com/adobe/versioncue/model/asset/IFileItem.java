package com.adobe.versioncue.model.asset;

/**
 * Base asset interface representing an asset in the file hierarchy (inside root container {@link IFileRootContainer}).
 * A file item is either {@link IFile} or {@link IFileContainer}.
 * Such items are typically added to a project below its {@link IFileRootContainer} instance.
 * 
 */
public interface IFileItem extends IAsset
{
}
