/*
 * Model-object contract for an icon attached to an asset: a remote icon id, a pixel width and
 * height, a format string and raw image bytes. Only reading the bytes can throw ModelException,
 * and IconFactory builds concrete instances.
 */
package com.adobe.drive.data.model;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IModelObject;
import com.adobe.drive.data.model.asset.ModelException;

public interface IIcon extends IModelObject
{
     public String getRemoteIconId();
    
     public int getWidth();
     
     public int getHeight();
     
     public String getFormat();
     
     public byte[] getDataBytes() throws ModelException;
         
     public void setAsset(IAsset asset);
         
     public void  setRemoteIconId(String remoteIconId);
     
     public void setWidth(int width);
     
     public void setHeight(int height);
        
     public void setDataBytes(byte[] data);
        
     public void setFormat(String format);
        
}
