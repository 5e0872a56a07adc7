/*
 * Public entry point for turning identities into assets and versions, because AssetIdentity and
 * VersionIdentity keep resolve and unresolve package-private. The plain resolve methods pass
 * ModelException through. The resolveDE variants translate it into a DriveException with an error
 * code. unresolve drops the cached result so that the next resolve queries again.
 */
package com.adobe.drive.data.model.identity;

import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.ModelObjectNotFoundException;

public final class IdentityResolver {
	
	public static IAsset resolve (AssetIdentity<?> assetIdentity) throws ModelException{
		return assetIdentity.resolve();
	}
	
	public static IAsset resolveDE (AssetIdentity<?> assetIdentity) throws DriveException{
		try {
			// The not-found catch has to precede the ModelException catch because it is the
			// narrower type. A missing asset maps to ASSET_NOT_FOUND and any other model failure
			// maps to INVALID_PARAMETER. A lookup that finds nothing without throwing still
			// returns null.
			return assetIdentity.resolve();
		} catch (ModelObjectNotFoundException e) {
			throw new DriveException(ErrorCodeEnum.ASSET_NOT_FOUND, e);
		} catch (ModelException e) {
			throw new DriveException(ErrorCodeEnum.INVALID_PARAMETER, e);
		}
	}	

	public static IVersion resolve (VersionIdentity<?> versionIdentity) throws ModelException{
		return versionIdentity.resolve();
	}
	
	public static IVersion resolveDE (VersionIdentity<?> versionIdentity) throws DriveException{
		try {
			return versionIdentity.resolve();
		} catch (ModelObjectNotFoundException e) {
			throw new DriveException(ErrorCodeEnum.VERSION_NOT_FOUND, e);
		} catch (ModelException e) {
			throw new DriveException(ErrorCodeEnum.INVALID_PARAMETER, e);
		}
	}	
	
	/**
	 * Returns the asset that was cached, or null; an identity built from an asset has no
	 * collector, so it keeps its asset and returns it.
	 */
	public static IAsset unresolve (AssetIdentity<?> identity){
		return identity.unresolve();
	}
	
	public static IVersion unresolve (VersionIdentity<?> identity){
		return identity.unresolve();
	}
}
