package com.adobe.versioncue.model.asset;

/**
 * The asset instance representing a versioned file artifact.
 * It may be added to a project or container corresponding to the projects root container type
 * ( @see {@link IProject#getRootContainer(String)} ).
 *
 */
public interface IFile extends IVersionedAsset, IFileItem
{
}
