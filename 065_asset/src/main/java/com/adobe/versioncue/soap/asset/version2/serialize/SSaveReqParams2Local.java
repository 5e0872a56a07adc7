/*
 * Extends the save request values with one more string, a local path, which
 * SSaveReqParams2LocalSerialization writes after the inherited fields.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISSaveReqParamsLocal;

public class SSaveReqParams2Local extends SSaveReqParams2 implements ISSaveReqParamsLocal
{

	private String localpath;

        public String getLocalpath()
        {
            return this.localpath;
        }

        public void setLocalpath(String _localpath)
        {
            this.localpath = _localpath;
        }

}
