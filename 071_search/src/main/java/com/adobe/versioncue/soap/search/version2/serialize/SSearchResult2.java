/*
 * Holds one search hit: an asset, and version identifiers as an array of strings. Both start null,
 * and the accessors store and return the same references without copying, so callers share the
 * array.
 */
package com.adobe.versioncue.soap.search.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.version2.ISAsset2;
import com.adobe.versioncue.soap.base.version2.serialize.SoapObject2;
import com.adobe.versioncue.soap.search.isobject.version2.ISSearchResult2;

public class SSearchResult2 extends SoapObject2 implements ISSearchResult2 {

    /**
     * Filled from the result's version numbers by the converter.
     */
    private String[] versions;

    private ISAsset2 asset;

    public String[] getVersions() {
        return versions;
    }

    public void setVersions(String[] newVersions) {
        versions = newVersions;
    }

    public ISAsset2 getAsset() {
        return asset;
    }

    public void setAsset(ISAsset2 newAsset) {
        asset = newAsset;
    }

}
