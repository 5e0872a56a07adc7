/*
 * Contract for writing projects to a Writer supplied through setWriter. write may fail with
 * IOException or ModelException, and flush and close may fail with IOException.
 */
package com.adobe.versioncue.persistence;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IProject;

import java.io.IOException;
import java.io.Writer;

public interface IRecoveryIndexWriter {
    
    public abstract void setWriter(Writer writer);

    public abstract void write(IProject project) throws IOException, ModelException; 

    public abstract void flush() throws IOException;
    
    public abstract void close() throws IOException;
}
