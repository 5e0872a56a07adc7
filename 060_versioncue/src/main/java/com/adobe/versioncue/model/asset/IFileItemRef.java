package com.adobe.versioncue.model.asset;

/**
 * The unversioned asset reference to add {@link IFileItem}s to several locations at once.
 * To add a new reference {@link IFileContainer#newReference(String, IUser, IFileItem)} can be called.
 * 
 */
public interface IFileItemRef extends IFileItem, IAssetRef
{
}
