/*
 * Resolves version identities from a path whose last segment names the version, parsing the
 * version id from that segment and fetching the version through AssetFactory. resolveList loops
 * over resolveSigleton and leaves out paths with no version.
 */
package com.adobe.drive.data.model.identity;

import com.adobe.csi.utils.Path;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.ModelException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class VersionIdentityCollectorByPath extends VersionIdentityCollector<Path>{

	@Override
	protected Map<Path, IVersion> resolveList(Collection<Path> values)
			throws ModelException{
		Map<Path, IVersion>result = new HashMap<Path, IVersion>();
		
		for (Path path : values) {
			IVersion version = resolveSigleton(path);
			if (version != null){
				result.put(path, version);
			}
		}
		return result;
	}

	@Override
	protected IVersion resolveSigleton(Path path) throws ModelException {
		//The last path segment is expected to be <version id>.<extension>
		String versionName = path.lastSegment();
		try {
			// Keeps everything before the last dot, so 42.psd gives 42, while 42.tar.gz gives
			// 42.tar and fails to parse. A name with no dot makes lastIndexOf return -1, and
			// substring then throws.
			String versionIdStr = versionName.substring(0, versionName.lastIndexOf("."));
			Integer versionId = Integer.parseInt(versionIdStr);
			return AssetFactory.findVersionById(versionId);
		} catch (StringIndexOutOfBoundsException e) {
			throw new ModelException ("Could not parse version local id from URI: " + path);
		} catch (NumberFormatException e) {
			throw new ModelException ("Could not parse version local id from URI: " + path);
		}	
	}

}
