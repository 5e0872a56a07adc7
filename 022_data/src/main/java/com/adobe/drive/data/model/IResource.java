/*
 * Model-object contract for a named resource with a type, MIME type and format. Its data is set
 * from a byte array or an InputStream and read back as bytes or as a stream, and ResourceFactory
 * finds and creates instances.
 */
package com.adobe.drive.data.model;

import com.adobe.drive.data.model.asset.IModelObject;
import com.adobe.drive.data.model.asset.ModelException;

import java.io.IOException;
import java.io.InputStream;

public interface IResource extends IModelObject
{
    String getName();

    String getType();

    void setType(String type);

    String getMimetype();

    void setMimetype(String mimetype);

    void setFormat(String format);

    void setData(byte[] data);

    void setData(InputStream dataStream) throws IOException;

    byte[] getBytes() throws ModelException;

    InputStream getInputStream() throws ModelException;
}
