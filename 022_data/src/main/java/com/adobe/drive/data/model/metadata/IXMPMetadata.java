package com.adobe.drive.data.model.metadata;

import com.adobe.drive.data.model.asset.IModelObject;
import com.adobe.drive.data.model.asset.ModelException;

import java.io.IOException;
import java.io.InputStream;

public interface IXMPMetadata extends IModelObject
{
    XMPMetadataTypeEnum getType();

    void setType(XMPMetadataTypeEnum type);

    void setData(byte[] data);

    /**
     * Only the stream overload declares IOException, so callers of the array form need not handle
     * it.
     */
    void setData(InputStream data) throws IOException;

    /**
     * Retrieve XMP Metadata as a byte array.
     * 
     */
    byte[] getBytes() throws ModelException;

    /**
     * Retrieve XMP Metadata as a InputStream.
     * 
     */
    InputStream getInputStream() throws ModelException;
}
