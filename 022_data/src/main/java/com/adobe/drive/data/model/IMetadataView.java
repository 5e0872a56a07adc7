/*
 * Model-object contract for one metadata-view entry of an asset, with its position, value and path
 * plus a localization id and a localized display value. Setters assign the owning asset and each
 * field, and MetadataViewFactory builds concrete instances.
 */
package com.adobe.drive.data.model;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IModelObject;

public interface IMetadataView extends IModelObject
{    
    public int getPosition();
    
    public String getValue();
    
    public String getPath();
    
    public String getLocalizeId();
    
    public String getLocalizeDisplayValue();
    
    public void setAsset(IAsset asset);
    
    public void setPosition(int position);
    
    public void  setValue(String Value);
    
    public void  setPath(String path);
    
    public void  setLocalizeId(String localizeId);
    
    public void  setLocalizeDisplayValue(String localizeDisplayValue);
    
}
