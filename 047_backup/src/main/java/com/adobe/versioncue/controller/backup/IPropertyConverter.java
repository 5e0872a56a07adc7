/*
 * Converts asset and asset-version properties: an implementation lists in supportedProperties
 * which properties it handles, then converts each AssetProperty or AssetVersionProperty given a
 * process context and a shared Map.
 */
package com.adobe.versioncue.controller.backup;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.internal.asset.AssetProperty;
import com.adobe.versioncue.model.internal.asset.AssetVersionProperty;

import java.util.Map;

public interface IPropertyConverter {
    String[] supportedProperties();
    void convertAssetProperty(IProcessContext process, AssetProperty value, Map context) 
                    throws BauhausException;
    void convertAssetVersionProperty(IProcessContext process, AssetVersionProperty value, Map context) 
                    throws BauhausException;
}
