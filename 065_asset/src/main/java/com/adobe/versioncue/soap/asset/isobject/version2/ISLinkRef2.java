/*
 * Extends the link-ref contract with the version-2 asset type and publishes one shared wrapper
 * constant that maps a WSDL version string to a link-ref serializer class, cached after its first
 * load in ISLinkRef2ClassCache.
 */
package com.adobe.versioncue.soap.asset.isobject.version2;

import com.adobe.versioncue.soap.asset.isobject.ISLinkRef;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISLinkRef2 extends ISLinkRef, ISAsset2 {

	/*
	* Maps a WSDL version to the serializer class for link refs.
	* 1.0 -> version1.serialize.SLinkRef
	* 2.0 -> version2.serialize.SLinkRef2
	*/
	public final IWSDLWrapper wrapper = new IWSDLWrapper() {
		public Class wrap(Class clazz, String version){
			if(version.equals("1.0")) {
				Class cl = ISLinkRef2ClassCache.sLinkRefV1Class == null ? ISLinkRef2ClassCache.sLinkRefV1Class = ISLinkRef2ClassCache.loadClass("com.adobe.versioncue.soap.asset.version1.serialize.SLinkRef") : ISLinkRef2ClassCache.sLinkRefV1Class;
				return cl;
			}
			else if(version.equals("2.0")) {
				Class cl = ISLinkRef2ClassCache.sLinkRefV2Class == null ? ISLinkRef2ClassCache.sLinkRefV2Class = ISLinkRef2ClassCache.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SLinkRef2") : ISLinkRef2ClassCache.sLinkRefV2Class;
				return cl;
			}
			// Any version other than exactly "1.0" or "2.0", such as "3.0", yields null rather
			// than an error.
			return null;
		}
	};
}
