/*
 * Lets callers read, write, copy, move, delete, list and inspect files on an FTP server through
 * the generic I/O handler interface, using Path objects. init copies the connection settings into
 * fields and builds the client without connecting. initTransfer must then log in and set
 * iRootPath, which normalizePath uses to turn every relative Path into an absolute server path.
 * Most operations change the client's current directory as a side effect, so that directory is
 * state shared between calls, and the recursive helpers set it again after each descent.
 * Single-entry lookups go through getSingleEntry, which lists the parent folder and matches the
 * name.
 */
package com.adobe.versioncue.utils.iohandler;

import com.adobe.versioncue.core.io.IConnectionInfo;
import com.adobe.versioncue.core.io.IIOConnectionOptions;
import com.adobe.versioncue.core.io.IIOFileInfo;
import com.adobe.versioncue.core.io.IIOGlobalConnectionOptions;
import com.adobe.versioncue.core.io.IIOHandler;
import com.adobe.versioncue.core.io.internal.IOFileInfo;
import com.adobe.versioncue.core.io.internal.RenamingFileInputStream;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.utils.UtilsComponent;
import com.adobe.versioncue.utils.ftp.FtpException;
import com.adobe.versioncue.utils.ftp.FtpListResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * One instance owns one client connection. Only checkWriteAccess is synchronized; every other
 * method changes the client's current directory without locking.
 */
public class IOFTPHandler implements IIOHandler {

  private IConnectionInfo targetServer;
  /**
   * Static, so every handler instance shares this counter and it keeps rising for the life of the
   * class; generateTempFolderEntryPath reads it and increments it.
   */
  private static int tmpFolderCnt = 0;
  private static final Boolean DEFAULT_SRV_CASE = Boolean.TRUE;
  private boolean readOnly;


  // data for FTP authentification and FTP operations
  private FtpBeanExtender iFTPClient; // FTP client
  private String iServerName = ""; // FTP server name
  private int iServerPort = 21; // FTP server port
  private String iUsername = "anonymous"; // FTP user name for authentification
  private String iPassword = "user@pass"; // FTP password for authentification
  /**
   * Null until initTransfer sets it; normalizePath and createFolder dereference it, so a path
   * operation on a relative path before initTransfer throws NullPointerException.
   */
  private Path iRootPath; // root of iFTPClient
  private boolean createRootPath = false;
  /**
   * Nothing in this class reassigns it, so name matching in getSingleEntry and
   * checkForContainingPath is exact unless the default changes.
   */
  private Boolean isCaseSensitive = DEFAULT_SRV_CASE;
  private Path iTempFolderPath;// path to temporary folder on the server

  private IIOFTPConnectionOptions connectionOptions;

  /**
   * Closes the FTP connection when the handler is garbage collected; endTransfer swallows close
   * errors, so this does not throw for a connection that is already closed.
   */
  public void finalize() throws Throwable {
    this.cleanup();
    super.finalize();
  }

  public boolean supportsProtocol(String protocol) {
    // Case-insensitive test, so "FTP" is accepted too.
    return "ftp".equalsIgnoreCase(protocol);
  }

  public String supportedProtocols() {
    return "ftp";
  }

  public IIOConnectionOptions getConnectionOptions() {
    return connectionOptions;
  }
  /**
   * connectionOptions is only created in init, so before init this call does nothing.
   */
  public void setGlobalConnectionOptions(IIOGlobalConnectionOptions globalOptions) {
    if ( connectionOptions != null ) {
      connectionOptions.setGlobalOptions(globalOptions);
    }
  }

  public IConnectionInfo getTargetServer() {
    return targetServer;
  }

  /**
   * Only stores settings and creates the client; the login happens later in initTransfer.
   */
  public void init(IConnectionInfo targetServer) throws IOException {
    assert targetServer != null : "targetServer != null";

    this.targetServer = targetServer;

    this.setIsReadOnly(targetServer.isReadOnly());
    this.setIsCreateRootPath(targetServer.isCreateRootPath());

    // the password is only taken over when a user name is given
    boolean isSetUsername = false;
    // A null, empty or all-blank user name keeps the default anonymous login.
    if ((targetServer.getUserName() != null) && (targetServer.getUserName().trim().length() > 0)) {
      iUsername = targetServer.getUserName();
      isSetUsername = true;
    }
    
    // Example: user name "" with password "x" still logs in as anonymous with the default
    // password.
    if (isSetUsername && (targetServer.getPassword() != null) && (targetServer.getPassword().trim().length() > 0))
    iPassword = targetServer.getPassword();
    
    iServerName = targetServer.getHost();
    
    // A null port keeps the default 21.
    if (targetServer.getPort() != null) {
      iServerPort = targetServer.getPort();
    }
    
    IIOConnectionOptions tOpts = targetServer.getOptions();
    // instanceof is already false for null. Options that are not FTP-specific are replaced by
    // fresh defaults, so FTP-only settings such as transfer modes then come from those defaults.
    if ((tOpts != null) && (tOpts instanceof IIOFTPConnectionOptions)) {
      this.connectionOptions = (IIOFTPConnectionOptions) tOpts;
    } else {
      this.connectionOptions = new IOFTPConnectionOptions();
    }

    // The options must be chosen first, because the proxy and passive-mode flags are only passed
    // to the client's constructor.
    this.iFTPClient = new FtpBeanExtender(connectionOptions.useProxy(), connectionOptions
        .usePassiveMode());

    // The proxy host and port are set through static methods of the client class, not on
    // iFTPClient.
    if (connectionOptions.getProxyURL() != null) {
      FtpBeanExtender.setFtpProxyHost(connectionOptions.getProxyURL());
      FtpBeanExtender.setFtpProxyPort(connectionOptions.getProxyPort());
    }
    this.iFTPClient.setPort(iServerPort);
  }

  /**
   * Returns the root path depending on the path of the target server
   */
  private Path setUpRootPath(Path initPathRetrievedFromServer) {
    // Worked example, with the server's login directory /home/u: target path "site" gives
    // /home/u/site, "/www" gives /www, and a null or empty path gives /home/u.
    Path rootPath = initPathRetrievedFromServer;
    Path path = targetServer.getPath();
    if (path == null) {
      path = Path.newInstance("");
    } else if (!path.isEmpty()) {
      if (path.isAbsolute()) {
        rootPath = path;
      } else {
        rootPath = initPathRetrievedFromServer.append(path);
      }
    }
    return rootPath;
  }

  /**
   * Specifies whether the VCDS is in read only mode
   */
  public boolean isReadOnly() {
    return this.readOnly;
  }

  /**
   * Specifies whether the VCDS is in read only mode
   */
  public void setIsReadOnly(boolean readOnly) {
    this.readOnly = readOnly;
  }

  /**
   * Specifies whether the VCDS shall create a root path
   */
  public void setIsCreateRootPath(boolean createRootPath) {
    this.createRootPath = createRootPath;
  }

  /**
   * @return Returns whether the iRootPath shall be created
   */
  public boolean isCreateRootPath() {
    return this.createRootPath;
  }

  /**
   * Test connection is possible
   */
  public void testConnection() throws IOException {
    // On failure the connection is closed before the exception is rethrown; on success it stays
    // open for later calls.
    try {
      initTransfer();
      if (!isReadOnly()) {
        checkWriteAccess();
      }
    } catch (IOException ioe) {
      endTransfer();
      throw ioe;
    }
  }

  /**
   * Check write access: creates a temp folder and deletes it again
   */
  synchronized void checkWriteAccess() throws IOException {
    // The name is relative, so it is created directly under the root. nextInt may be negative,
    // giving a name such as "tmp_-42".
    Random random = new Random();
    Path tempPath = Path.newInstance(new StringBuffer().append("tmp_").append(random.nextInt())
        .toString());
    createFolder(tempPath, false);
    delete(tempPath);
  }

  /**
   * Cleanup after the handler is released
   */
  public void cleanup() throws IOException {
    this.endTransfer();
  }

  /**
   * Called, before a series of connections is opened
   */
  public void initTransfer() throws IOException {
    // Logs in, then reads the server's current directory, which becomes the base for the
    // configured target path.
    iFTPClient.ftpConnect(iServerName, iUsername, iPassword);
    Path ftpRootPath = Path.newInstance(iFTPClient.getDirectory(), false);

    // validate if current path of ftp client needs to be created first
    this.iRootPath = ftpRootPath; // needed to get correct targetServer.getPath
    if (isCreateRootPath() && !isReadOnly()) {
      if (!exists(targetServer.getPath())) {
        createFolder(targetServer.getPath(), true);
      }
    }
    // only check existance when user specified a root path
    else if (!isCreateRootPath() && targetServer.getPath() != null) {
      // scan throws when the folder cannot be listed, so a configured root that does not exist
      // makes initTransfer fail.
      scan(targetServer.getPath());
    }

    // remember root path of client
    this.iRootPath = setUpRootPath(ftpRootPath);
  }

  public void validateInitTransfer() throws IOException {
    // The directory query is a cheap probe. Any IOException triggers a full reconnect through
    // initTransfer, which also recomputes iRootPath.
    try {
      // reconnects when the directory cannot be read
      iFTPClient.getDirectory();
    } catch (IOException ioex) {
      this.initTransfer();
    }
  }

  /**
   * Closes the FTP connection, ignoring errors
   */
  public void endTransfer() throws IOException {
    try {
      // Close errors are dropped, so cleanup and the failure path of testConnection do not replace
      // the caller's original exception.
      iFTPClient.close();
    } catch (IOException e) {
    }
  }

  public void setSocketTimeout(int timeoutMillies) {
    // The client only exists after init, so this must be called after it.
    assert this.iFTPClient != null : "iFTPClient != null: init IOHandler firster";
    iFTPClient.setSocketTimeout(timeoutMillies);
  }

  public Path getBasePath() {
    return this.iRootPath;
  }

  /**
   * Read content of path and return it as an InputStream on a temp file the content is
   * downloaded to.
   */
  public InputStream read(Path path) throws IOException {
    assert path != null : "path != null";
    // The download goes to a local temp file, which is deleted if the transfer fails; on success
    // the stream is opened on that file.
    File file = File.createTempFile("ftpupl", ".tmp");
    try {
      read(path, file);
    } catch (IOException ioe) {
      file.delete();
      throw ioe;
    }
    return new RenamingFileInputStream(file.getAbsolutePath());
  }

  public long read(Path path, File file) throws IOException {
    assert path != null : "path != null";
    assert file != null : "file != null";

    // Any existing local file is deleted first, so the returned length reflects only this
    // download.
    path = normalizePath(path);
    String fileName = file.getAbsolutePath();
    file.delete();

    // The extension is the text after the last dot, or the whole name when there is none:
    // "notes.txt" gives "txt", and "README" gives "README".
    String extension = path.lastSegment();
    extension = extension.substring(extension.lastIndexOf('.') + 1);
    // The options decide ASCII or binary by extension. ASCII downloads convert line endings to the
    // local platform separator.
    if (connectionOptions.isTransferModeAscii(extension))
      iFTPClient.getAsciiFile(path.toString(), fileName, System.getProperty("line.separator"));
    else
      iFTPClient.getBinaryFile(path.toString(), fileName);

    // The length is measured on the local file after the transfer, not asked from the server.
    return file.length();
  }

  public long write(InputStream inStream, Path path) throws IOException {
    return write(inStream, path, true);
  }

  public void writeNoLen(InputStream inStream, Path path) throws IOException {
    write(inStream, path, false);
  }

  public long write(InputStream stream, long streamLength, Path path) throws IOException {
    return write(stream, path, true);
  }

  public long write(File file, Path path) throws IOException {
    return write(file, path, true);
  }

  private long write(InputStream inStream, Path path, boolean getLenFromServer) throws IOException {
    assert path != null : "path != null";
    assert inStream != null : "inStream != null";
    assertWriteInReadOnlyMode();

    path = normalizePath(path);

    String extension = path.lastSegment();
    extension = extension.substring(extension.lastIndexOf('.') + 1);
    if (connectionOptions.isTransferModeAscii(extension))
      iFTPClient.putAsciiFile(inStream, path.toString(), 0, null);
    else
      iFTPClient.putBinaryFile(inStream, path.toString(), 0, null);

    // true costs one more directory listing through length; false skips it and returns -1.
    if (getLenFromServer) {
      return length(path);
    }
    return -1;
  }

  private long write(File file, Path path, boolean getLenFromServer) throws IOException {
    assert path != null : "path != null";
    assert file != null : "file != null";
    assertWriteInReadOnlyMode();

    path = normalizePath(path);
    String fileName = file.getAbsolutePath();
    String extension = path.lastSegment();
    extension = extension.substring(extension.lastIndexOf('.') + 1);
    if (connectionOptions.isTransferModeAscii(extension))
      iFTPClient.putAsciiFile(fileName, path.toString());
    else
      iFTPClient.putBinaryFile(fileName, path.toString());

    if (getLenFromServer) {
      return length(path);
    }
    return -1;
  }

  /**
   * Copies a file or folder recursively. If the destination is an existing folder, the source is
   * copied into it; an existing destination file is an error.
   */
  public void copy(Path sourcepath, Path destpath) throws IOException {
    assert sourcepath != null : "sourcepath != null";
    assert destpath != null : "destpath != null";
    assertWriteInReadOnlyMode();

    // Both paths are made absolute before the containment test. Example: source /a with
    // destination /a/b is rejected, but /a with /ab is allowed.
    sourcepath = normalizePath(sourcepath);
    destpath = normalizePath(destpath);

    // check if destpath is contained in sourcepath
    if (checkForContainingPath(sourcepath, destpath)) {
      throw new IOException("destination folder is inside of the source folder.");
    }

    // A folder destination must already exist, and the source keeps its own name inside it:
    // copying /x/f.txt to /y/ gives /y/f.txt.
    if (destpath.isPathToFolder()) {
      if (!exists(destpath)) {
        throw new IOException("Folder doesn't exists.");
      }
      destpath = destpath.append(Path.newInstance(sourcepath.lastSegment(), false));
    }
    // destination is not a folder
    else {
      if (exists(destpath)) {
        throw new IOException("File already exists.");
      }
    }

    // getInfo returns null for a missing source, so a source that does not exist fails here with
    // NullPointerException.
    IIOFileInfo info = getInfo(sourcepath);
    if (info.isDirectory()) {
      iFTPClient.makeDirectory(destpath.toString());
      iFTPClient.setDirectory(sourcepath.toString());
      FtpListResult content = iFTPClient.getDirectoryContent();

      // Each entry except . and .. is copied by a recursive call with matching child paths under
      // the source and the destination.
      while (content.next()) {
        if (!content.getName().equals(".") && !content.getName().equals("..")) {
          String currentName = content.getName();

          Path subSourcepath = sourcepath.append(Path.newInstance(currentName, false));
          Path subDestpath = destpath.append(Path.newInstance(currentName, false));

          copy(subSourcepath, subDestpath);
        }
      }
    }
    // source is a single file
    else {
      // A single file goes through a local temp file and always in binary mode, whatever the ASCII
      // settings say.
      this.copyStreamFile(sourcepath.toString(), destpath.toString());
    }
  }

  /**
   * uses rename to move the path
   */
  public void move(Path sourcepath, Path destpath) throws IOException {
    // Moving is a server-side rename, so no data passes through the client.
    rename(sourcepath, destpath);
  }

  public void rename(Path sourcepath, Path destpath) throws IOException {
    assert sourcepath != null : "sourcepath != null";
    assert destpath != null : "destpath != null";
    assertWriteInReadOnlyMode();

    sourcepath = normalizePath(sourcepath);
    destpath = normalizePath(destpath);
    // Both paths are normalized, so relative names resolve against the root, not the client's
    // current directory.
    iFTPClient.fileRename(sourcepath.toString(), destpath.toString());
  }

  public void delete(Path path) throws IOException {
    assert path != null : "path != null";
    assertWriteInReadOnlyMode();

    path = normalizePath(path);

    // getInfo lists the parent folder; a null result means no entry matched the last segment.
    IIOFileInfo info = getInfo(path);
    if (info == null) {
      throw new IOException(new StringBuffer().append(path.toString()).append(" doesn't exists.")
          .toString());
    }

    // A folder is emptied first and then removed from its parent by name.
    if (info.isDirectory()) {

      // Entries are deleted by bare name, so they resolve in this folder, which must be the
      // current directory.
      iFTPClient.setDirectory(path.toString());
      FtpListResult content = iFTPClient.getDirectoryContent();

      while (content.next()) {
        if (!content.getName().equals(".") && !content.getName().equals("..")) {

          String currentName = content.getName();

          // entry type 1 is a directory
          if (content.getType() == 1) {
            iFTPClient.setDirectory(currentName);
            // The recursive call ends with toParentDirectory, which leaves the client back in this
            // folder, so the following bare-name deletes still resolve here.
            delete(path.append(Path.newInstance(currentName, false)));
          } else {
            iFTPClient.fileDelete(currentName);
          }
        }
      }

      // Moves up so the folder can be removed by its last segment.
      iFTPClient.toParentDirectory();
      iFTPClient.removeDirectory(path.lastSegment());

    } else {
      // For a file, the client changes to the parent folder and deletes the file by name.
      String name = path.lastSegment();
      path = path.removeLastSegment();
      iFTPClient.setDirectory(path.toString());
      iFTPClient.fileDelete(name);
    }
  }

  /**
   * Creates a folder.
   */
  public void createFolder(Path path, boolean createCompletePath) throws IOException {
    // The default suppresses the error when the folder already exists.
    createFolder(path, createCompletePath, true);
  }

  public void createFolder(Path path, boolean createCompletePath, boolean suppressErrExistingFolder)
      throws IOException {
    assert path != null : "path != null";
    assertWriteInReadOnlyMode();

    path = normalizePath(path);
    // pathFromRoot is the path relative to iRootPath, and the client is moved to the root so those
    // relative names resolve under it.
    Path pathFromRoot = dropRootPathSegments(path);

    iFTPClient.setDirectory(this.iRootPath.toString());

    if (createCompletePath) {
      int i;
      Path mkPath;
      boolean err = false;

      // Worked example with root /r and path /r/a/b/c: pathFromRoot is a/b/c, and the loop tries
      // "a", then "a/b", then "a/b/c". Failures for parents that already exist are expected.
      for (i = pathFromRoot.segmentCount() - 1; i >= 0; i--) // create each parent, outermost
      // first
      {
        mkPath = pathFromRoot.removeLastSegments(i);

        try {
          iFTPClient.makeDirectory(mkPath.toString());
          err = false;
        } catch (FtpException e) {
          // remember error, only throw it if creation of completePath failed
          err = true;
        }
      }
      // err holds only the result of the last attempt, because a success resets it. Even then the
      // call fails only when the full path is still missing.
      if (err && !exists(path)) {
        throw new IOException("error create folder");
      }
      iFTPClient.setDirectory(path.toString());

    } else {
      // Only the last segment is created, in its parent, so the parent must already exist.
      String dirName = path.lastSegment();
      path = path.removeLastSegment();

      // An empty last segment, for the root itself, leaves nothing to create.
      if (dirName.length() == 0) {
        // nothing to create
        return;
      }

      try {
        iFTPClient.setDirectory(path.toString());
        iFTPClient.makeDirectory(dirName);
      } catch (IOException ioe) {
        // path now names the parent. The error is rethrown when the folder is missing, or when
        // an existing folder is not to be suppressed.
        if (!suppressErrExistingFolder || !exists(path.append(Path.newInstance(dirName, false)))) {
          throw ioe;
        }
      }
    }

  }

  public void emptyFolder(Path path) throws IOException {
    assert path != null : "path != null";
    assertWriteInReadOnlyMode();

    path = normalizePath(path);

    // A missing path is an error, unlike createFolder with suppression on. The exists check and
    // getInfo each list the parent folder.
    if (!exists(path)) {
      throw new IOException(new StringBuffer().append(path.toString()).append(" doesn't exists.")
          .toString());
    }
    // Like delete, but the folder itself is kept; subfolders are removed by the recursive delete,
    // which returns the client to this folder.
    IIOFileInfo info = getInfo(path);
    if (info.isDirectory()) {
      iFTPClient.setDirectory(path.toString());
      FtpListResult content = iFTPClient.getDirectoryContent();

      while (content.next()) {
        if (!content.getName().equals(".") && !content.getName().equals("..")) {
          String currentName = content.getName();

          if (content.getType() == 1) {
            iFTPClient.setDirectory(currentName);
            delete(path.append(Path.newInstance(currentName, false)));
          } else {
            iFTPClient.fileDelete(currentName);
          }
        }
      }
    } else {
      throw new IOException(new StringBuffer().append(path.toString()).append(" is not a folder.")
          .toString());
    }
  }

  /**
   * touch file modification time to current time
   */
  public void touch(Path path) throws IOException {
    assert path != null : "path != null";
    assertWriteInReadOnlyMode();

    // getSingleEntry returns null when no entry matches, which becomes an IOException here.
    FtpListResult file = getSingleEntry(path);
    if (file == null) {
      throw new IOException(new StringBuffer().append(path.toString()).append(" did not exists.")
          .toString());
    }
    // The timestamp is set on the listing entry returned by getSingleEntry.
    file.setTimestamp(Calendar.getInstance());
  }

  /**
   * Returns true if the path exists.
   */
  public boolean exists(Path path) throws IOException {
    assert path != null : "path != null";

    boolean doExists = false;
    FtpListResult file = null;
    // Listing errors are logged at debug level and reported as false, so a broken connection looks
    // the same as a missing path.
    try {
      file = getSingleEntry(path);
      if (file != null) {
        doExists = true;
      }
    } catch (IOException ioex) {
      this.logError(this, "exists exception: ", ioex);
    }
    return doExists;
  }

  public long length(Path path) throws IOException {
    assert path != null : "path != null";

    // The size comes from the parent folder's listing entry, not from a transfer.
    FtpListResult file = getSingleEntry(path);
    if (file == null) {
      throw new IOException(new StringBuffer().append("File or folder '").append(path.toString())
          .append("' does not exists.").toString());
    }
    return file.getSize();
  }

  public long lastModified(Path path) throws IOException {
    assert path != null : "path != null";

    FtpListResult file = getSingleEntry(path);
    if (file == null) {
      throw new IOException(new StringBuffer().append("File or folder '").append(path.toString())
          .append("' does not exists.").toString());
    }

    // Calendar to Date to milliseconds since the epoch.
    return file.getTimestamp().getTime().getTime();
  }

  public IIOFileInfo getInfo(Path path) throws IOException {
    assert path != null : "path != null";

    // Returns null for a missing path, whereas length and lastModified throw.
    FtpListResult file = getSingleEntry(path);
    if (file == null) {
      return null;
    }

    // makeObjectFromFtpListResult appends the entry's own name to the folder, so the parent is
    // passed. isHidden is always false here, even for dot names.
    path = path.removeLastSegment();

    IIOFileInfo fileinfo = makeObjectFromFtpListResult(file, path, false);

    return fileinfo;
  }

  public List scan(Path path) throws IOException {
    assert path != null : "path != null";

    return scan(path, false);
  }

  /**
   * used by scanAll() and scan().
   */
  private List scan(Path path, boolean scanCompletePath) throws IOException {
    // Lists direct children only, unless scanCompletePath is set; then each folder's entry is
    // followed by its whole subtree, depth first.
    ArrayList list = new ArrayList();

    path = normalizePath(path);

    iFTPClient.setDirectory(path.toString());
    FtpListResult content = iFTPClient.getDirectoryContent();
    while (content.next()) {
      if (!content.getName().equals(".") && !content.getName().equals("..")) {
        // Names starting with '.' are kept in the result but marked hidden.
        boolean isHidden = (content.getName().charAt(0) == '.') ? true : false;
        IIOFileInfo fileinfo = makeObjectFromFtpListResult(content, path, isHidden);
        list.add(fileinfo);
        // scanAll changes the current directory, so it is set back to this folder after each
        // descent.
        if (scanCompletePath && content.getType() == 1) {
          scanAll(fileinfo, list);
          iFTPClient.setDirectory(path.toString());
        }
      }
    }

    return list;
  }

  public List scanAll(Path path) throws IOException {
    assert path != null : "path != null";

    return scan(path, true);
  }

  public List scanVisible(Path path, boolean scanCompletePath) throws IOException {
    assert path != null : "path != null";

    // Same walk as scan, except that dot-named entries and everything below them are left out.
    ArrayList list = new ArrayList();

    Path filepath = normalizePath(path);

    iFTPClient.setDirectory(filepath.toString());
    FtpListResult content = iFTPClient.getDirectoryContent();
    while (content.next()) {
      if (!content.getName().equals(".") && !content.getName().equals("..")) {
        boolean isHidden = (content.getName().charAt(0) == '.') ? true : false;
        if (isHidden) {
          continue;
        }
        IIOFileInfo fileinfo = makeObjectFromFtpListResult(content, filepath, isHidden);
        list.add(fileinfo);
        if (scanCompletePath && content.getType() == 1) {
          scanVisible(fileinfo, list);
          iFTPClient.setDirectory(filepath.toString());
        }
      }
    }
    return list;
  }

  /**
   * Returns the tempfolder, which can be used by version manager
   */
  public Path getTempFolder() throws IOException {
    // Null until setTempFolder is called.
    return this.iTempFolderPath;
  }

  /**
   * Sets the tempfolder, which can be used by version manager
   * 
   * @param path relative paths are resolved against the root
   */
  public void setTempFolder(Path path) throws IOException {
    assert path != null : "path != null";

    // Resolved against the root at call time, so a later change of iRootPath does not move it.
    path = normalizePath(path);
    this.iTempFolderPath = path;
  }

  public Path moveToTempFolder(Path path) throws IOException {
    assert path != null : "path != null";
    assertWriteInReadOnlyMode();

    // The entry keeps its last segment but gets a unique prefix, then moves by server-side rename.
    Path tmpFolderObj = generateTempFolderEntryPath(path.lastSegment());
    move(path, tmpFolderObj);
    return tmpFolderObj;
  }

  /**
   * Returns a valid imaginary tmp path.
   */
  public Path generateTempFolderEntryPath(String name) {
    assert name != null : "name != null";
    assert iTempFolderPath != null : "iTempFolderPath != null";

    // The first part is milliseconds since the start of the current UTC day, and the counter
    // separates calls in the same millisecond. Example: name "doc.txt" at 01:00:00 UTC with
    // counter 5 gives "3600000_5_doc.txt".
    String tmpName = new StringBuffer().append(Long.toString(System.currentTimeMillis()
        % (24 * 60 * 60 * 1000)))
        .append("_").append(Integer.toString(tmpFolderCnt++)).append("_").append(
            (name != null ? name : "tmp")).toString();
    return iTempFolderPath.append(tmpName);
  }

  public void emptyTempFolder() throws IOException {
    assertWriteInReadOnlyMode();
    // The check here throws even when assertions are disabled.
    if (iTempFolderPath == null) {
      throw new IOException("Required tempfolder hasn't been set.");
    }
    emptyFolder(iTempFolderPath);
  }

  // ******************
  // private methods
  // ******************

  private void scanAll(IIOFileInfo folder, List list) throws IOException {
    Path path = folder.getPath();
    // makeObjectFromFtpListResult gives type-1 entries folder-form paths, so this holds for every
    // folder that scan passes in.
    if (path.isPathToFolder()) {

      iFTPClient.setDirectory(path.toString());
      FtpListResult content = iFTPClient.getDirectoryContent();
      while (content.next()) {
        if (!content.getName().equals(".") && !content.getName().equals("..")) {
          boolean isHidden = (content.getName().charAt(0) == '.') ? true : false;
          IIOFileInfo fileinfo = makeObjectFromFtpListResult(content, path, isHidden);
          list.add(fileinfo);
          if (content.getType() == 1) {
            scanAll(fileinfo, list);
            iFTPClient.setDirectory(path.toString());
          }
        }
      }
    }
  }

  private void scanVisible(IIOFileInfo folder, List list) throws IOException {
    Path path = folder.getPath();
    if (path.isPathToFolder()) {

      iFTPClient.setDirectory(path.toString());
      FtpListResult content = iFTPClient.getDirectoryContent();
      while (content.next()) {
        if (!content.getName().equals(".") && !content.getName().equals("..")) {
          boolean isHidden = (content.getName().charAt(0) == '.') ? true : false;
          if (isHidden) {
            continue;
          }
          IIOFileInfo fileinfo = makeObjectFromFtpListResult(content, path, isHidden);
          list.add(fileinfo);
          if (content.getType() == 1) {
            scanVisible(fileinfo, list);
            iFTPClient.setDirectory(path.toString());
          }
        }
      }
    }
  }

  /**
   * Changes the directory to the parent of the path and returns the FtpListResult positioned on
   * the entry for the last segment, or null if there is none.
   */
  private FtpListResult getSingleEntry(Path path) throws IOException {
    // Worked example: "/a/b/." gives name ".", which has a parent of two segments, so the lookup
    // becomes entry "b" in "/a".
    path = normalizePath(path);
    boolean isRoot = (path.segmentCount() == 0);

    String name = path.lastSegment();
    path = path.removeLastSegment();
    String dir = path.toString();

    // A "." with a parent of one segment or fewer is looked up by that literal name.
    if (path.segmentCount() > 1 && name.equals(".")) {
      name = path.lastSegment();
      path = path.removeLastSegment();
      dir = path.toString();
    }

    // A top-level entry whose parent prints as empty is looked up in "/".
    if (dir.length() == 0) {
      dir = "/";
    }

    FtpListResult content = null;
    boolean found = false;
    // The current directory changes here, so every caller of exists, length, getInfo and the
    // others moves the client to the parent folder.
    iFTPClient.setDirectory(dir);

    content = iFTPClient.getDirectoryContent();
    if (content != null) {
      // The loop stops on the first match and leaves content positioned on that entry, so callers
      // read its name, size and timestamp.
      while (content.next()) {

        if (isCaseSensitive) {
          if (!(content.getName().equals(name)))
            continue;
          found = true;
          break;
        } else {
          if (!(content.getName().equalsIgnoreCase(name)))
            continue;
          found = true;
          break;
        }
      }

      // The root has no parent listing to find it in, so for the root itself the exhausted
      // listing is returned, which makes exists() report true for the root.
      if (!found && isRoot) {
        return content;
      }
    }
    // null tells callers that no entry matched.
    return found ? content : null;
  }

  /**
   * Makes an IIOFileInfo out of a FtpListResult representing either a folder or a file
   */
  private IIOFileInfo makeObjectFromFtpListResult(FtpListResult file, Path folder, boolean isHidden) {
    // The entry path is the folder plus the entry's name, forced to folder or file form by type 1.
    Path path = normalizePath(folder);
    path = path.append(Path.newInstance(file.getName(), false));
    // Folders report length 0; files report the listed size.
    boolean isDirectory = (file.getType() == 1);
    if (isDirectory) {
      path = path.forcePathToFolder();
    } else {
      path = path.forcePathToFile();
    }

    IIOFileInfo fileinfo = new IOFileInfo(path);
    fileinfo.setFileLength((isDirectory ? 0 : file.getSize()));
    fileinfo.setIsHidden(isHidden);
    fileinfo.setLastModified(file.getTimestamp().getTime().getTime());

    return fileinfo;
  }

  /**
   * Copies a file on the server via a local temp file
   */
  private void copyStreamFile(String sourceUri, String destUri) throws IOException {
    // Data passes through a local temp file: it is downloaded, then uploaded.
    File tmpFile = File.createTempFile("trans", ".tmp");
    String tmpFileName = tmpFile.getAbsolutePath();
    try {
      iFTPClient.getBinaryFile(sourceUri, tmpFileName);
      iFTPClient.putBinaryFile(tmpFileName, destUri);
    } finally {
      // The temp file is removed whether the transfer succeeds or fails.
      tmpFile.delete();
    }
  }

  /**
   * change Path p to optimized absolute Path
   */
  private Path normalizePath(Path path) {
    // Example with root /home/u: "docs/./a.txt" is optimized and becomes /home/u/docs/a.txt;
    // absolute paths keep their own base.
    path = path.optimize();

    if (!path.isAbsolute()) {
      path = this.iRootPath.append(path);
    }

    return path;
  }

  /*
   * returns Path without the leading segments of iRootPath: eg. iRootPath: /rootFolder path:
   * /rootFolder/folder1/file1 return value: folder1/file1 if iRootPath is relative these method
   * does nothing.
   */
  private Path dropRootPathSegments(Path path) {
    // Worked example: root /r with path /r/x/y removes one segment and leaves x/y.
    if (this.iRootPath.isAbsolute()) {
      int segments = this.iRootPath.segmentCount();
      return path.removeFirstSegments(segments);
    }
    return path;
  }

  private boolean checkForContainingPath(Path outerPath, Path innerPath) {
    // A shorter inner path cannot lie inside the outer one.
    int loopcnt = outerPath.segmentCount();
    if (innerPath.segmentCount() < loopcnt) {
      return false;
    }
    // true when the outer path's segments are a prefix of the inner path's, including equal paths:
    // /a/b with /a/b/c is true, and /a/b with /a/bc is false.
    for (int i = 0; i < loopcnt; i++) {
      if (isCaseSensitive) {
        if (!(innerPath.segment(i).equals(outerPath.segment(i)))) {
          return false;
        }
      } else {
        if (!(innerPath.segment(i).equalsIgnoreCase(outerPath.segment(i)))) {
          return false;
        }
      }
    }
    return true;
  }

  private void assertWriteInReadOnlyMode() {
    // Java assertions are only active when enabled at launch, so this guard has effect only then.
    assert !readOnly : "write in readonly detected";
  }

  /**
   * Logs a given error message at debug level, or prints the stack trace when no UtilsComponent
   * is available.
   */
  private void logError(Object obj, String msg, Exception e) {
    // Without a component instance, the trace goes to standard error.
    UtilsComponent component = UtilsComponent.getInstance();
    if (component != null) {
      component.getLog().debug(obj, msg, e);
    } else {
      e.printStackTrace();
    }
  }

}
