/*
 * Read-only key/value property of a model object. getType names the value's kind from the nested
 * enum, and a separate getBinaryValue returns a java.sql.Blob.
 */
package com.adobe.drive.data.model;

import com.adobe.drive.data.model.asset.IModelObject;

import java.sql.Blob;

public interface IModelObjectProperty extends IModelObject
{
    public static enum Type
    {
        INTEGER,
        FLOAT,
        DATE,
        BOOLEAN,
        STRING,
        BINARY,
        DOUBLE,
        NONE,
    }
    
    public Type getType();
    
    public String getKey();
    
    public Object getValue();
    
    public Blob getBinaryValue();
}
