package com.adobe.versioncue.core.io.internal;

import com.adobe.versioncue.core.io.IIOFileInfo;
import com.adobe.versioncue.core.utils.uri.Path;

/**
 * Represents an IO Subsystem file.
 */
public class IOFileInfo implements IIOFileInfo {

    private Path    iPath          = null;
    /**
     * Defaults used by the path-only constructor: length 0, hidden true and last-modified 0 until
     * the setters are called.
     */
    private Long    iFileLength    = new Long(0);
    private Boolean iIsHidden      = new Boolean(true);
    private Long    iLastModified  = new Long(0);

    /**
     * Creates an empty IOFileInfo instance for a path.
     * @param path the resource
     */
    public IOFileInfo(Path path) {
        // Most methods dereference iPath without a check, so a null path makes them throw
        // NullPointerException.
        iPath = path;
    }
    
    /**
     * Creates a fully populated IOFileInfo instance
     * @param path an IWC path for the resource
     * @param filelength file length of the resource, in bytes
     * @param isHidden is the resource hidden
     * @param lastmoddate last modification date, in participants-local time.
     */
    public IOFileInfo(Path path, long filelength, boolean isHidden, long lastmoddate) {
        iPath         = path;
        iFileLength   = new Long(filelength);
        iIsHidden     = new Boolean(isHidden);
        iLastModified = new Long(lastmoddate);
    }
    
    /**
     * returns the IWC path for the resource
     * @return the IWC path for the resource
     */
    public Path getPath() {
        return iPath;
    }
    
    /**
     * get just the file name
     * @return the file name (empty string if not a file)
     */
    public String getFileName() {
        // Folder paths give an empty string here, while getName returns their last segment anyway.
        if (iPath.isPathToFile()) {
            return iPath.lastSegment();
        } else {
            return "";
        }
    }
    
    /**
     * Get just the name of lowest segment. For files, this contains the file extension
     * @return the name of lowest IWC path segment
     */
    public String getName() {
        return iPath.lastSegment();
    }

    /**
     * get just the file's extension
     * @return the file's extension (empty string if not a file)
     */
    public String getFileNameExt() {
        if (iPath.isPathToFile()) {
            String filename = iPath.lastSegment();
            // Takes the text after the last dot: "archive.tar.gz" gives "gz". With no dot,
            // an empty string is returned, e.g. for "README".
            int dot = filename.lastIndexOf('.');
            return dot < 0 ? "" : filename.substring(dot+1);
        } else {
            return "";
        }
    }
    
    /**
     * get the IWC path, minus the 'file name'
     * @return the 'folder' portion of the IWC path, as a String
     */
    public String getPathName() {
        if (iPath.isPathToFile()) {
            // Only file paths lose their last segment. A folder path is returned whole, so the
            // result is always the containing folder.
            Path path = iPath.removeLastSegment();
            return path.toString();
        } else {
            return iPath.toString();
        }
    }
    
    /**
     * get the IWC path relative to basepath
     * @param basepath the base IWC path from which to compute the relative path
     * @return the relative IWC path
     */
    public Path getRelativePath(Path basepath) {
        return basepath.calculateRelativePath(iPath);
    }

    /**
     * @return Returns true if the pathname represents a directory, false otherwise
     */
    public Boolean isDirectory() {
        // Derived from the path on every call, not stored. The result is a fresh Boolean, so
        // compare it with equals or booleanValue, not ==.
        return new Boolean(iPath.isPathToFolder());
    }
    
    /**
     * @return Returns true if the path represents a hidden file
     */ 
    public Boolean isHidden() {
        return iIsHidden;
    }
    
    /**
     * @return Returns the length of the file, in bytes
     */
    public Long getFileLength() {
        return iFileLength;
    }
    
    /**
     * @return Returns last modification date, as participants-local time
     */
    public Long getLastModified() {
        return iLastModified;
    }
    
    /**
     * sets the IWC path to the resource
     * @param path the IWC path to the resource
     */
    public void setPath(Path path) {
        iPath = path;
    }
    
    /**
     * sets whether resource is hidden
     * @param isHidden whether resource is hidden
     */
    public void setIsHidden(boolean isHidden) {
        iIsHidden = new Boolean(isHidden);
    }
    
    /**
     * sets the file length of the resource, in bytes.
     * @param fileLength the file length of the resource, in bytes
     */
    public void setFileLength(long fileLength) {
        iFileLength = new Long(fileLength);
    }
    
    /**
     * set last modification date, as participants-local time
     * note: modife time only applies to files, so this should only be set on IOFileInfo's representing files
     * @param lastModified  set last modification date, as participants-local time
     */
    public void setLastModified(long lastModified) {
        iLastModified = new Long(lastModified);
    }
    
    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // A null path makes this throw, because iPath.toString() is called unguarded.
        StringBuffer out = new StringBuffer();
        out.append('[');
        out.append(iPath.toString()); out.append(',');
        out.append(iFileLength.toString()); out.append(',');
        out.append(iIsHidden.toString()); out.append(',');
        out.append(iLastModified.toString());
        out.append(']');
        return out.toString();
    }
    
}
