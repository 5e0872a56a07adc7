/*
 * Extends the generic asset contract with the version-2 asset type and publishes one shared
 * wrapper constant that turns a WSDL version string into a serializer class. The class is loaded
 * on first request and cached in ISGenericAsset2ClassCache.
 */
package com.adobe.versioncue.soap.asset.isobject.version2;

import com.adobe.versioncue.soap.asset.isobject.ISGenericAsset;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISGenericAsset2 extends ISGenericAsset, ISAsset2 {

	/*
	* Maps a WSDL version to the serializer class for generic assets.
	* 1.0 -> version1.serialize.SGenericAsset
	* 2.0 -> version2.serialize.SGenericAsset2
	*/
	public final IWSDLWrapper wrapper = new IWSDLWrapper() {
		public Class wrap(Class clazz, String version){
			// Matching is exact, so version must not be null (equals would throw), and a string
			// such as "1" falls through to null.
			if(version.equals("1.0")) {
				Class cl = ISGenericAsset2ClassCache.sGenericAssetV1Class == null ? ISGenericAsset2ClassCache.sGenericAssetV1Class = ISGenericAsset2ClassCache.loadClass("com.adobe.versioncue.soap.asset.version1.serialize.SGenericAsset") : ISGenericAsset2ClassCache.sGenericAssetV1Class;
				return cl;
			}
			else if(version.equals("2.0")) {
				Class cl = ISGenericAsset2ClassCache.sGenericAssetV2Class == null ? ISGenericAsset2ClassCache.sGenericAssetV2Class = ISGenericAsset2ClassCache.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SGenericAsset2") : ISGenericAsset2ClassCache.sGenericAssetV2Class;
				return cl;
			}
			return null;
		}
	};

}
