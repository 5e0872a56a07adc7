/*
 * Holds the values of a save request: a MIME type string, a lock token string, the content as a
 * Binary, and an asset. It is a plain holder with no checks. SSaveReqParams2Serialization writes
 * and reads these four fields, and SSaveReqParams2Local adds a local path.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISSaveReqParams;
import com.adobe.versioncue.soap.base.version2.serialize.SoapObject2;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;

public class SSaveReqParams2 extends SoapObject2 implements ISSaveReqParams 
{

	private String mimetype;

	private String locktoken;

	/**
	 * setContent keeps the Binary reference it is given and does not copy it.
	 */
	private Binary content;

	private ISAsset asset;

        public String getMimetype()
        {
            return this.mimetype;
        }

        public void setMimetype(String _mimetype)
        {
            this.mimetype = _mimetype;
        }

        public String getLocktoken()
        {
            return this.locktoken;
        }

        public void setLocktoken(String _locktoken)
        {
            this.locktoken = _locktoken;
        }

        public Binary getContent()
        {
            return this.content;
        }

        public void setContent(Binary _content)
        {
            this.content = _content;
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
