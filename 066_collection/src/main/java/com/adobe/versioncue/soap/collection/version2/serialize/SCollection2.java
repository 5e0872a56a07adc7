/*
 * Serializable collection asset holding the SAsset2 data plus an array of member assets. The
 * setter stores the array by reference, and the getter returns it as is, which may be null.
 */
package com.adobe.versioncue.soap.collection.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.version2.serialize.SAsset2;
import com.adobe.versioncue.soap.collection.isobject.ISCollection2;

/**
 * The collection asset SOAP serializable class.
 */
public class SCollection2 extends SAsset2 implements ISCollection2 {
   
    private ISAsset[] assets;


    public ISAsset[] getAssets() {
        return assets;
    }

    public void setAssets(ISAsset[] newAssets) {
        this.assets = newAssets;
    }
}
