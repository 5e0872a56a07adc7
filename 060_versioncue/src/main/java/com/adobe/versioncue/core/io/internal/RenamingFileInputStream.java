package com.adobe.versioncue.core.io.internal;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A renamable file
 */
public class RenamingFileInputStream extends AsyncOpenFileInputStream {
    
    private boolean deleteOnClose = true;
        
    public RenamingFileInputStream(String path) throws FileNotFoundException {
        super(path);
        
        // attempt to rename the file
        try {
            // createTempFile reserves a unique name by creating an empty file. It is deleted again
            // so renameTo can move the source onto that name.
            File renamedFile = File.createTempFile("VCW",".attachmentTemp");
                
            if ( renamedFile.delete() ) {
                if ( getFile().renameTo(renamedFile) ) {
                    // If the delete or the rename fails, the stream keeps the original file.
                    // deleteOnClose is still true, so close() deletes the original.
                    setFile(renamedFile);
                } else {
                    // TODO: log inability to rename 'synchWrite' file
                }
            } else {
                // TODO: log inability to delete 'synchWrite' file
            }
        } catch (IOException ex) {
            // TODO: log I/O failure creating 'synch Write' file
            throw new FileNotFoundException();
        }
    }
    
    /**
     * No rename here. deleteOnClose decides whether the file at path is removed on close.
     */
    public RenamingFileInputStream(String path, boolean deleteOnClose) throws FileNotFoundException {
        // no renaming is required
        super(path);
        this.deleteOnClose = deleteOnClose;     
    }
        
    public void writeTo(String path) throws IOException {
        File dest = new File(path);
        if ( getFile().renameTo(dest) ) {
            // Once the file has moved to its destination, close() must not delete it.
            deleteOnClose = false;
            setFile(dest);
        } else {
            throw new IOException("unable to rename file to: " + path);
        }
    }
        
    public void close() throws IOException {
        // do we need to delete the renamed stream
        if (deleteOnClose) {
            if (getFile().exists()) {
                if ( ! getFile().delete()) {
                    // TODO: log inability to delete 'synchWrite' file
                    getFile().deleteOnExit();   
                }                   
            }
        }
        // The file is deleted before the parent stream is closed. If delete() fails, deleteOnExit
        // defers the removal to JVM shutdown.
        super.close();
    }
    
}
