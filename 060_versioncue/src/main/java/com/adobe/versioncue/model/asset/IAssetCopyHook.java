package com.adobe.versioncue.model.asset;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.IModelObjectProperty;

/**
 * This interface defines a hook object allowing to customize an
 * {@link IAsset#copy(IProcessContext, IAssetContainer, String, com.adobe.versioncue.model.accesscontrol.IUser, IAsset)} operation
 * with application specific behaviour.
 * <p>
 * Instances of this type follow this workflow:
 * <ul>
 * <li>
 *   First all properties available on the original asset, whose category matches
 *   {@link IModelObjectProperty.IPropertyCategory#isPersistent()} and {@link IModelObjectProperty.IPropertyCategory#supportsSticky()}
 *   are copied with 'sticky' set to true. The copyHook can influence this by returning {@code false}
 *   from the call to {@link #shouldCopy(IModelObjectProperty)}
 *   </li>
 * <li>
 *   Any version persistent property category whose default behaviour was not to 'sticky' will be transferred too.
 *   Again the copyHook can influence this by returning false from the call to {@link #shouldCopy(IModelObjectProperty)}
 * </li>
 * <li>
 *   The actual asset creation calls the method {@link #getCopy(IAsset)} on this object to allow for the application
 *   be to set specific properties on the new asset/assetversion.
 * </li>
 * <li>With the described approach it is impossible to put properties on for example a File. This can only be done on its containing Project.</li>
 * </ul> 
 */
public interface IAssetCopyHook
{
	/**
	 * Returns the process context for this copy call.
	 * 
	 * @return the process context. May be {@code null}.
	 */
	public IProcessContext getProcessContext();

	/**
	 * Asks the copy hook if the given property instance should be copied using the default behaviour.
	 * 
	 * @param property
	 *            the property. Never {@code null}.
	 * @return Returns {@code true} if the property should be copied, {@code false} to skip the copy of the property.
	 */
	public boolean shouldCopy(IModelObjectProperty property);

	/**
	 * Gets the asset instance this copyHook will be used for.
	 * This is usually the new copy but could also be a working version for an AssetVersion copy.
	 * Every property added to the object will be applied to the working version.
	 * <p>
	 * More precisely:
	 * <ul>
	 * <li>{@link IVersionedAsset#copy(IProcessContext, IAssetContainer, String, com.adobe.versioncue.model.accesscontrol.IUser, IAsset)}</li>
	 * <li>{@link IVersionedAsset#copy(IProcessContext, IAssetContainer, String, com.adobe.versioncue.model.accesscontrol.IUser, IAsset, IAssetVersionFilter, IAssetCopyHook)}</li>
	 * <li>{@link IAssetVersion#copy(IProcessContext, IAssetContainer, String, com.adobe.versioncue.model.accesscontrol.IUser, IAsset, IAssetVersionFilter, IAssetCopyHook)}</li>
	 * </ul>
	 * 
	 * @param source
	 *            the asset instance on which the copy is called. Never {@code null}.
	 * @return Returns the work asset of the new copy. Never {@code null}.
	 */
	public IAsset getCopy(IAsset source);
}
