/*
 * Hands out asset and version identities, sharing one collector per key kind among all identities
 * this instance creates. The first resolve of any of them resolves every value registered with
 * that collector so far in one batch. Collectors are created lazily on the first identity of their
 * kind, so an Identities instance scopes a batch. A value added after a collector's first resolve
 * is not in that batch and is looked up alone.
 */
package com.adobe.drive.data.model.identity;

import com.adobe.csi.utils.Path;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.VNodeId;

public final class Identities {
	
	/**
	 * Each collector stays null until the first identity of its kind is created here.
	 */
	private AssetIdentityCollectorByAssetId byAssetId;
	private AssetIdentityCollectorByReference byReference;
	private AssetIdentityCollectorByPath byAssetPath;
	private AssetIdentityCollectorByVNodeId byVNodeId;
	private VersionIdentityCollectorByVersionId byVerisonId;
	private VersionIdentityCollectorByPath byVerisonPath;
	
	public AssetIdentity<?> createAssetIdentity(Integer assetId){
		if (byAssetId == null){
			byAssetId = new AssetIdentityCollectorByAssetId();
		}
		return new AssetIdentity<Integer>(byAssetId, assetId);
	}
	
	public AssetIdentity<?> createAssetIdentity(Path path){
		if (byAssetPath == null){
			byAssetPath = new AssetIdentityCollectorByPath();
		}
		return new AssetIdentity<Path>(byAssetPath, path);
	}	
	
	public AssetIdentity<?> createAssetIdentity(VNodeId vNodeId){
		if (byVNodeId == null){
			byVNodeId = new AssetIdentityCollectorByVNodeId();
		}
		return new AssetIdentity<VNodeId>(byVNodeId, vNodeId);
	}	
	
	/**
	 * A String is always taken as a reference; a path has to be passed as a Path to reach the path
	 * collector.
	 */
	public AssetIdentity<?> createAssetIdentity(String reference){
		if (byReference == null){
			byReference = new AssetIdentityCollectorByReference();
		}
		return new AssetIdentity<String>(byReference, reference);
	}
	
	/**
	 * Static because an identity built from an asset already in hand needs no collector and
	 * resolves to that asset without a lookup.
	 */
	public static AssetIdentity<?> createAssetIdentity(IAsset asset){
		return new AssetIdentity<Object>(asset);
	}
	
	public VersionIdentity<?> createVersionIdentity(Integer versionId){
		if (byVerisonId == null){
			byVerisonId = new VersionIdentityCollectorByVersionId();
		}
		return new VersionIdentity<Integer>(byVerisonId, versionId);
	}	
	
	/**
	 * The path's last segment has to carry the version id, which VersionIdentityCollectorByPath
	 * parses.
	 */
	public VersionIdentity<?> createVersionIdentity(Path path){
		if (byVerisonPath == null){
			byVerisonPath = new VersionIdentityCollectorByPath();
		}
		return new VersionIdentity<Path>(byVerisonPath, path);
	}
}
