/*
 * Model-object contract for a script tied to an asset, with a ScriptTypeEnum type, a MIME type, a
 * compiled flag and an integer generation. Its data is read or written either as a byte array or
 * as a stream, and each of these can throw ModelException. ScriptFactory.TransientFactory sets
 * data with setDataStream when building a new script and with setDataBytes when copying a
 * template.
 */
package com.adobe.drive.data.model;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IModelObject;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.ScriptTypeEnum;

import java.io.InputStream;

public interface IScript extends IModelObject
{
    IAsset getAsset();
    
    void setAsset(IAsset asset);
    
    ScriptTypeEnum getType();
    
    void setType(ScriptTypeEnum type);
    
    String getMimetype();
    
    void setMimetype(String mimetype);
    
    boolean isCompiled();
    
    void setIsCompiled(boolean isCompiled);

    int getGeneration();
    
    void setGeneration(int generation);
    
    byte[] getDataBytes() throws ModelException;
    
    void setDataBytes(byte[] data) throws ModelException;

    InputStream getDataStream() throws ModelException;
    
    void setDataStream(InputStream dataStream) throws ModelException;
}
