package com.adobe.versioncue.core.io;

import com.adobe.versioncue.core.utils.uri.Path;

/**
 * The IFileInfo interface defines the basic information about a file
 * in the file system. 
 * 
 * This can be a source or a target file.
 * 
 *
 */

public interface IIOFileInfo {

  
  /** getPath
   * @return 
   *      Returns the filepath in a web address style.
   *      separator is '/'
   */
  
  Path getPath();
  
  /** getFileName
   * @return 
   *      Real filename, used by toString as the identifier.
   */
  String getFileName();
  
  /** getName
   * @return 
   *      book.psd  without version number.
   */
  String getName();
  
  /** getFileNameExt
   * @return 
   *      book.psd(1)
   */
  
  String getFileNameExt();
  
  /** getPathName
   * @return 
   *      return the full path of this file with pathname
   */
  String getPathName();
  
  
  /**
   * Returns the path of this file relative to the given reference path.
   */
  
  Path getRelativePath(Path referencePath);
  
  /**
   * If <code>filename</code> is a directory.
   */
   Boolean isDirectory();

   /**
    * if the file will be visible or invisible
    */
   
   Boolean isHidden();
   
   /** getFileLength
    * 
    * @return 
    *   the length of the file
    */
   Long getFileLength();
   
   /**
    * Returns the time that the file was last modified, measured as number of milliseconds since January 1, 1970 GMT.
    */
   
   Long getLastModified(); 

   /**
    * 
    * Changes the current underlying path for this file
    * 
    */
   
   void setPath(Path path);
   
   /**
    * Setters take primitives while the matching getters return wrapper objects.
    */
   void setIsHidden(boolean bool);
   
   void setFileLength(long fileLength);
   
   /**
    * Same unit as getLastModified: milliseconds since January 1, 1970 GMT.
    */
   void setLastModified(long lastModified);
  
}
