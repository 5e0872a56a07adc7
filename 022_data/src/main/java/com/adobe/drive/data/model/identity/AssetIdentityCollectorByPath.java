/*
 * Resolves asset identities keyed by a local file system path. It finds the mount point that holds
 * the path, then looks the asset up under that mount point's id by a path relative to the mount
 * root. resolveList just loops over resolveSigleton with no shared work.
 */
package com.adobe.drive.data.model.identity;

import com.adobe.csi.utils.Path;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.MountPointFactory;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

class AssetIdentityCollectorByPath extends AssetIdentityCollector<Path>{
	
	@Override
	protected Map<Path, IAsset> resolveList(Collection<Path> values)
			throws ModelException {

		Map<Path, IAsset> result = new HashMap<Path, IAsset>();
		
		for (Path path : values) {
				IAsset asset = resolveSigleton(path);
				// Unlike the other collectors, a path with no asset is stored with a null value,
				// so IdentityCollector.resolve reads null and looks the path up again alone.
				result.put(path, asset);
		}
		
		return result;
	}

	@Override
	protected IAsset resolveSigleton(Path path) throws ModelException {
		//Mount point
		IMountPoint currentMountPoint = MountPointFactory.findMountPointByLocalPath(path);

		if (currentMountPoint != null) {
			//Processing path into mount point base path
			Path localPath = currentMountPoint.getLocalPath();
			// The mount root is forced to a folder before the relative path is taken, and the
			// result is made absolute, so the lookup path starts at the mount root.
			Path relPath = localPath.forcePathToFolder().calculateRelativePath(path);
			Path p = relPath.forceAbsolute();

			return AssetFactory.findAssetByPath(currentMountPoint.getId(), p);
		} else {
			return null;
		}
	}

}
