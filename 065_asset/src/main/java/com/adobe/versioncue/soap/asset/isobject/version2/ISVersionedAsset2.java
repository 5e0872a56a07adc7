/*
 * Declares version-2 versioned asset data as accessor pairs for XMP metadata, current content and
 * current and previous thumbnails. A shared wrapper constant maps a WSDL version string to its
 * serializer class, loaded by name on first request and kept in ISVersionedAsset2ClassCache.
 */
package com.adobe.versioncue.soap.asset.isobject.version2;

import com.adobe.versioncue.soap.asset.isobject.ISThumbnail;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISVersionedAsset2 extends ISAsset2 {

	Binary getXmp();
	void setXmp(Binary xmp);

	ISThumbnail getPrevthumbnail();
	void setPrevthumbnail(ISThumbnail prevThumbnail);

	ISThumbnail getCthumbnail();
	void setCthumbnail(ISThumbnail currentThumbnail);

	Binary getCcontent();
	void setCcontent(Binary cContent);


	/*
	* Maps a WSDL version to the serializer class for versioned assets.
	* 1.0 -> version1.serialize.SVersionedAsset
	* 2.0 -> version2.serialize.SVersionedAsset2
	*/
	public final IWSDLWrapper wrapper = new IWSDLWrapper() {
		public Class wrap(Class clazz, String version){
			if(version.equals("1.0")) {
				// The ternary assigns and returns in one step: a null field loads the class,
				// stores it and yields it, while a filled field returns the stored class without
				// another lookup.
				Class cl = ISVersionedAsset2ClassCache.sVersionedAssetV1Class == null ? ISVersionedAsset2ClassCache.sVersionedAssetV1Class = ISVersionedAsset2ClassCache.loadClass("com.adobe.versioncue.soap.asset.version1.serialize.SVersionedAsset") : ISVersionedAsset2ClassCache.sVersionedAssetV1Class;
				return cl;
			}
			else if(version.equals("2.0")) {
				Class cl = ISVersionedAsset2ClassCache.sVersionedAssetV2Class == null ? ISVersionedAsset2ClassCache.sVersionedAssetV2Class = ISVersionedAsset2ClassCache.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SVersionedAsset2") : ISVersionedAsset2ClassCache.sVersionedAssetV2Class;
				return cl;
			}
			return null;
		}
	};


}
