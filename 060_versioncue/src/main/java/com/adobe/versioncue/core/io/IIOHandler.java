package com.adobe.versioncue.core.io;

import com.adobe.versioncue.core.utils.uri.Path;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Handles file operations on a logical repository file system for a given protocol.
 */

public interface IIOHandler {
   
  // undefined length for transfer operations
    
  final static int UNDEF_LENGTH = -1;
  
  // protocols
  
  final static String SUPPORTED_PROTOCOL_FILE = "file";

  /**
   * IOHandlerFactory matches IConnectionInfo.getScheme() against these names. It splits
   * supportedProtocols() on commas without trimming, so "file, ftp" registers " ftp", which a
   * scheme "ftp" does not match.
   */
  final static String SUPPORTED_PROTOCOL_FTP  = "ftp";
  
  /**
   * Both "webdav" and "dav" are declared. Each name a handler lists is registered on its own.
   */
  final static String SUPPORTED_PROTOCOL_WEBDAV  = "webdav";
  
  final static String SUPPORTED_PROTOCOL_DAV =  "dav";
  
  final static String SUPPORTED_PROTOCOL_HTTP = "http";
  
  final static String SUPPORTED_PROTOCOL_FILE_PREFIX = SUPPORTED_PROTOCOL_FILE + "://";
  
  final static String SUPPORTED_PROTOCOL_FTP_PREFIX  = SUPPORTED_PROTOCOL_FTP + "://";
  
  final static String SUPPORTED_PROTOCOL_WEBDAV_PREFIX  = SUPPORTED_PROTOCOL_WEBDAV + "://";
  
  final static String SUPPORTED_PROTOCOL_HTTP_PREFIX = SUPPORTED_PROTOCOL_HTTP + "://";
  
  
  
  /**
   * 
   * checks if the given protocol is supported by the current IOHandler
   * 
   * @param protocol protocol name
   * @return true if the given protocol is supported
   */
  boolean supportsProtocol(String protocol);
  /**
   * returns a comma separated list of supported protocols
   * 
   * @return string-list of supported protocols
   */
  String supportedProtocols();
  
  /**
   * 
   * @return IIOConnectionOptions
   */
  
  IIOConnectionOptions getConnectionOptions();
  
  /**
   * Sets Global Connection Options. There are different global options per protocol
   * 
   * @param globalOptions the Global Options to be set
   */
  void setGlobalConnectionOptions(IIOGlobalConnectionOptions globalOptions);

  /**
   *
   * initialize an IOHandler for a specific path of a
   * specific resource/server
   * Path, username, server etc is per handler
   *
   * @param server server descriptor
   * @throws IOException ioerror
   * IOException will contain error codes
   */
  void init(IConnectionInfo server)  throws IOException;
  
  /**
   * Get the Connection Information of an IOHandler
   * @return the connection information of this iohandler
   */
  IConnectionInfo getTargetServer();
  

  /**
   * should test the ioconnection and the
   * connection settings of this handler
   * The logfile of the handler should contain
   * more detailed error information
   *
   *
   * @throw ioexception if connection fails
   */
  void testConnection() throws IOException;

  /**
   * cleaning up will be invoked when a client has finished its
   * operation using the handler
   */
  void cleanup() throws IOException;

  /**
   * initializing a transferoperation
   * Must be invoked before transferbegins
   * 
   * @throw ioexception connection should not be established
   */
  void initTransfer() throws IOException;
  
  /**
   * Validates the init transfer operation
   * 
   */
  
  void validateInitTransfer() throws IOException ;

  /**
   * 
   * End the transfer operation
   * 
   */

 void endTransfer () throws IOException;


  /**
   * Set handler in read only mode, i.e. everything modifing state in the system([ftp]server, filesystem) is disabled
   * @param isReadOnly flag to set if the handler is read-only or not
   */
  void setIsReadOnly(boolean isReadOnly);

  /**
   * Get the state of 'read-only' flag.
   * @return true if handler is in 'read-only' mode; false otherwise
   */
  boolean isReadOnly();

  /**
   * Set handler to create root path or not
   * @param doCreate flag to set if the handler is able to create the root path if the path does not exist yet
   */
  void setIsCreateRootPath(boolean doCreate);

  /**
   * Get the state of 'create root path' flag.
   */
  boolean isCreateRootPath();

  /**
   * Return the root path of this IOHandler. This is the path passed in initialize (w/o path specified in the protocol scheme)
   * @return path basePath
   */
  Path getBasePath();

  /**
   * Read from a logical path, i.e. the path starts relative to the repository logical root
   */
  InputStream read(Path logicalFrom) throws IOException;

  /**
   * Read from a given logical path and write data to a given destination File
   * @return The amount of bytes transferred or UNDEF_LENGTH if unknown
   */
  long read(Path from, File to) throws IOException;

  /**
   * Write to given path and read data from the input stream. Method to fall back on for streams that have an unknown length.
   *
   * @param from A InputStream to read from
   * @param to   Target path for the content
   * @return The amount of bytes transferred or UNDEF_LENGTH if unknown
   */
  long write(InputStream from, Path to) throws IOException;

  /**
   * Like write(InputStream, Path) for streams of unknown length, but reports no byte count.
   */
  void writeNoLen(InputStream from, Path to) throws IOException;

  /**
   *
   * Write to given path and read data from the input stream.
   *
   * @param from A InputStream to read from
   * @param sizeOfStream The amount of bytes to transfer from the input stream
   * @param to   Target path for the content
   * @return The amount of bytes transferred or UNDEF_LENGTH if unknown
   */
  long write(InputStream from, long sizeOfStream, Path to) throws IOException;

  /**
   * Local file to logical path, the opposite direction of read(Path, File).
   */
  long write(File from, Path to) throws IOException;

  /**
   * Copy file from source to target path. Both paths must reside on logical repository file system
   *
   * @param from Source path
   * @param to   Target path
   */
  void copy(Path from, Path to) throws IOException;

  /**
   * Move file from source to target path. Both paths must reside on logical repository file system
   *
   * @param from A Source path
   * @param to   Target path
   */
  void move(Path from, Path to) throws IOException;

  /**
   * Rename file using from, to paths. Both paths must reside on logical repository file system
   *
   * @param from Source path
   * @param to   New name wrapped into a path object
   */
  void rename(Path from, Path to) throws IOException;

  /**
   * Delete a file from the logical repository file system
   *
   * @param target Path to the resource on the logical repository file system
   */
  void delete(Path target) throws IOException;

  /**
   * Create a folder. If logical parent path does not exists, automatically creates parent path in case withParents is set to true
   *
   * @param name
   */
  void createFolder(Path name, boolean withParents) throws IOException;

  /**
   * Empty a folder specified by the incoming path.
   * @param target Path to a folder that should be emptied.
   */
  void emptyFolder(Path target) throws IOException;

  /**
   * Touch resource (file/folder)
   * @param target The logical resource path to touch
   */
  void touch(Path target) throws IOException;

  /**
   * Check existence of logical resource
   * @param target The logical resource path to check for existence
   * @return true in case file exists; false otherwise
   */
  boolean exists(Path target) throws IOException;

  /**
   * Return length of resource
   * @param target The logical resource path to check for its length
   * @return the length
   */
  long length(Path target) throws IOException;

  /**
   * Return last modified date of resource
   * @param target The logical resource path to check for its last modified date
   * @return the last modified date
   */
  long lastModified(Path target) throws IOException;

  /**
   * Return metadata information for logical resource
   * @param target The logical resource path to fetch
   * @return MetaData of a file/folder
   */
  IIOFileInfo getInfo(Path target) throws IOException;

  /**
   * Scan a path and return all children (folders & files)
   * @param toScan The path to scan for entries
   * @return the filepaths for the all children
   */
  List /*<Path>*/scan(Path toScan) throws IOException;

  /**
   * Scan a path and return all children (folders & files)
   * @param toScan The path to scan for entries
   * @return the filepaths for the all children
   */
  List /*<Path>*/scanAll(Path toScan) throws IOException;

  /**
   * Scan a path and return visible children (folders & files)
   * @param toScan The path to scan for entries
   * @param toFilter If set to true, only the visible elements are considered
   * @return the filepaths for the visible children
   */
  List /*<Path>*/scanVisible(Path toScan, boolean toFilter) throws IOException;

  /**
   * The folder that moveToTempFolder moves into and emptyTempFolder clears.
   */
  Path getTempFolder() throws IOException;

  /**
   * Changes where the temp-folder methods operate.
   */
  void setTempFolder(Path tmpPath) throws IOException;

  /**
   *
   * @param fileName  The last part of the path, on Windows for instance: c:\temp\folder2\<fileName>
   * @return  The path to start using for a file or a folder locks, on Linux: /tmp/temp.lock
   */
  Path generateTempFolderEntryPath(String fileName);

  /**
   * Move the file/folder to the temp folder to ease clean up
   * @param toMove The file/folder to move to the temp folder
   * @return  A logical path to the file/folder in the temp folder
   */
  Path moveToTempFolder(Path toMove) throws IOException;

  /**
   * Delete all temp contents
   */
  void emptyTempFolder() throws IOException;
}
