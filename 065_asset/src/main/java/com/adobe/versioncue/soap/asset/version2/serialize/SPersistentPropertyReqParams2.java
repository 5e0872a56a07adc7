/*
 * Holds two request values, an array of asset properties and an asset, as a SOAP-transferable
 * object. The matching serializer writes them out, and the deserializer fills them back in through
 * these setters.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISAssetProperty;
import com.adobe.versioncue.soap.asset.isobject.ISPersistentPropertyReqParams;
import com.adobe.versioncue.soap.base.version2.serialize.SoapObject2;

public class SPersistentPropertyReqParams2 extends SoapObject2 implements ISPersistentPropertyReqParams 
{

	/**
	 * The array is stored and returned as the same reference, so callers share it with this
	 * object.
	 */
	private ISAssetProperty[] properties;

	private ISAsset asset;

        public ISAssetProperty[] getProperties()
        {
            return this.properties;
        }

        public void setProperties(ISAssetProperty[] _properties)
        {
            this.properties = _properties;
        }

        public ISAsset getAsset()
        {
            return this.asset;
        }

        public void setAsset(ISAsset _asset)
        {
            this.asset = _asset;
        }

}
