package com.adobe.versioncue.model.asset;

import com.adobe.versioncue.model.accesscontrol.IGroup;

/**
 * This interface can be implemented in order to customize project copies. For an overview on the default behaviour of the copy operation see {@link IAssetCopyHook} and
 * {@link IAsset#copy(IProcessContext, IAssetContainer, String, com.adobe.versioncue.model.accesscontrol.IUser, IAsset, com.adobe.versioncue.model.asset.filter.IAssetFilter)}.
 * Overriding methods will define further behaviour of the project copy like a moved property etc.
 * Any implementation of this interface is responsible for customizing all copies that are 'exposed' trough a project.
 * This especially applies for asset property copies.
 * <p>
 * An example implementation is the CopyHook used for the CreateWC operation on a Project.
 * Here the name, creator and creatorPane of the source asset will be replaced by the creator of the workingcopy.
 * Note: This example is somehow artificial since those properties are unique for the work copy but are reset in any case by {@link IAsset#undelete()}
 * 
 */
public interface IProjectCopyHook extends IAssetCopyHook
{
	/**
	 * Asks the copy hook which group should get the 'copy-right' on the new project.
	 * Normally this is either the new group if one was requested or the same 'keepGroup' as {@link IAsset#copy(IProcessContext, IAssetContainer, String, IUser, IGroup)}
	 * and {@link IAsset#move(IProcessContext, IAssetContainer, IUser, IGroup, String)}.
	 * 
	 * @return the group that get's the 'copy-right' on the new project it cannot be null.
	 */
	public IGroup getGroupForCopy();
}
