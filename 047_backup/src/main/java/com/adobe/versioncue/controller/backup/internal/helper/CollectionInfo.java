/*
 * Gathers integer ids, silently dropping nulls, together with an optional default asset id.
 * getOldIds returns a copy, so callers cannot change the stored list.
 */
package com.adobe.versioncue.controller.backup.internal.helper;

import java.util.ArrayList;
import java.util.List;

public class CollectionInfo {

    private List items = new ArrayList();
    private Integer defaultAsset = null;
    
    public void addOldId(Integer id){
        if(id != null)
            this.items.add(id);
    }

    public List getOldIds(){
        return new ArrayList(this.items);
    }

    /**
     * @return the defaultAsset
     */
    public Integer getDefaultAssetId() {
        return defaultAsset;
    }

    public void setDefaultAssetId(Integer defaultAssetId) {
        this.defaultAsset = defaultAssetId;
    }
}
