package com.adobe.versioncue.utils.iohandler;

import com.adobe.versioncue.core.io.IConnectionInfo;
import com.adobe.versioncue.core.io.IIOConnectionOptions;
import com.adobe.versioncue.core.io.IIOFileInfo;
import com.adobe.versioncue.core.io.IIOGlobalConnectionOptions;
import com.adobe.versioncue.core.io.IIOHandler;
import com.adobe.versioncue.core.io.internal.IOFileHandler;
import com.adobe.versioncue.core.io.internal.IOFileInfo;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.utils.UtilsComponent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.HttpURL;
import org.apache.commons.httpclient.URIException;
import org.apache.commons.httpclient.util.URIUtil;
import org.apache.commons.io.IOUtils;
import org.apache.webdav.lib.ResponseEntity;
import org.apache.webdav.lib.WebdavFile;
import org.apache.webdav.lib.WebdavResource;

public class IOWebDAVHandler implements IIOHandler
{
	// Variables
	// the target server
	private IConnectionInfo targetServer;
	// the tmp ctr
	private static int tmpFolderCnt = 0;
	//defined required methods for readonly path
	private static String[] requiredReadOnlyMethods = { "get", "mkcol", "propfind" };
	// defined required methods for write path
	private static String[] requiredMethods = { "get", "mkcol", "propfind", "copy", "move", "delete" };	
	// constants
	private static final String HIDDENFILELISTFILE = ".hidden";
	// base path
	private Path iRootPath;
	// server name, username and password
	private String iServerName = "";
	private String iUsername = "";
	private String iPassword = "";
	private boolean readOnly;
	private boolean createRootPath;
	// the resource shared by all requests of this handler
	private WebdavResource sessionWebdavResource;
	// the base file all paths are resolved against
	private WebdavFile iBaseFile = null;	
	// connection options
	private IIOHTTPConnectionOptions connectionOptions;
	
	private static Path iTempFolderPath = null;
	private static boolean iTmpFolderValid = false;
	
	/* (non-Javadoc)
	 * @see com.adobe.versioncue.core.io.IIOHandler#init(com.adobe.versioncue.core.io.IConnectionInfo)
	 */
	public void init(IConnectionInfo targetServer)
		throws IOException
	{
		// Empty user name and password are stored as null, so they are handled the same as missing
		// credentials.
		assert (targetServer != null) : "targetServer != null";

		// set the server connection properties
		this.targetServer = targetServer;
		// get the username and password
		iUsername = targetServer.getUserName();
		if (iUsername != null && iUsername.length() == 0)
			iUsername = null;
		iPassword = targetServer.getPassword();
		if (iPassword != null && iPassword.length() == 0)
			iPassword = null;
		// make the server name
		iServerName = "http://" + targetServer.getHost();
		if (targetServer.getPort() != null)
			iServerName += ":" + String.valueOf(targetServer.getPort());
		// get the root folder
		Path path = targetServer.getPath();
		// The base path is made relative and its trailing delimiter is dropped, so "/docs/"
		// becomes "docs".
		path = path.forceRelative();
		// the base path is used without a trailing delimiter
		path = path.forcePathToFile();
		String pathString = path.toString();
		if ((pathString == null) || (pathString.length() == 0)) {
			iBaseFile = webdavFile(iServerName, iUsername, iPassword);
		} else {
			iBaseFile = webdavFile(iServerName + "/" + pathString,
											iUsername, iPassword);
		}
		
		// The root path is empty, so normalizePath leaves relative paths relative and they resolve
		// against iBaseFile.
		iRootPath = Path.newInstance("");
		
		IIOConnectionOptions tempOpt = targetServer.getOptions();
		// Options of any other type are replaced by defaults.
		if ((tempOpt != null) && (tempOpt instanceof IOHTTPConnectionOptions)) {
			connectionOptions = (IOHTTPConnectionOptions) tempOpt;
		} else {
			connectionOptions = new IOHTTPConnectionOptions();
		}
			
	}

	public void finalize() throws Throwable {
		cleanup();
		super.finalize();
	}
	
	public boolean isReadOnly() {
		return readOnly;
	}

	public void setIsReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
	
	public boolean isCreateRootPath() {
		return createRootPath;
	}

	public void setIsCreateRootPath(boolean createRootPath) {
		this.createRootPath = createRootPath;
	}
	
	public void testConnection() throws IOException {
		// start transfer to enable connection
		initTransfer();
		
		List methodsOfServer = getOptions(Path.newInstance(""));
		boolean methodsExist;
		if (isReadOnly()) {
			methodsExist = checkMethodsExist(methodsOfServer, requiredReadOnlyMethods);
		} else {
			methodsExist = checkMethodsExist(methodsOfServer, requiredMethods);
		}
		if (!methodsExist) {
			throw new IOException("server does not support the required methods");
		}
		
		// endTransfer to close connection
		endTransfer();
	}
	
	/**
	 * Uses a call to OPTIONS to get a list of HTTP-Methods, which
	 * the server and for a certain file supports.
	 * 
	 * @param path Path
	 * @return List
	 * @throws IOException
	 */
	public List getOptions(Path path) throws IOException {
		List methods = new ArrayList(20);
		WebdavFile conRoot = newWebdavFile(iBaseFile, path.toString());
		WebdavResource webdavResource = getWebDavResourceInstance(conRoot);
		boolean ok = webdavResource.optionsMethod();
		
		if (ok) {
			Enumeration allowedMethods = webdavResource.getAllowedMethods();
			
			while (allowedMethods.hasMoreElements()) {
				Object method = allowedMethods.nextElement();
				
				methods.add(method);
			}
			
			return methods;
		}
		else {
			throw new IOException("error getting options: " + conRoot.getAbsolutePath());
		}
	}

	/**
	 * Checks whether every required method, in upper case, is contained
	 * in the list of HTTP-Methods the server offers.
	 * @param serversMethods List
	 * @param requiredMethods String[]
	 * @return boolean
	 */
	private boolean checkMethodsExist(List serversMethods, String[] requiredMethods) {
		HashSet set = new HashSet(serversMethods);
		
		for (int i = 0; i< requiredMethods.length; i++) {
			// Required names are upper-cased before lookup, so "propfind" has to appear as
			// "PROPFIND" in the server's list. The check returns false at the first missing
			// method.
			if (!set.contains(requiredMethods[i].toUpperCase())) {
				return false;
			}
		}
		return true;
	}
	
	/* (non-Javadoc)
	 * @see com.adobe.versioncue.core.io.IIOHandler#getTargetServer()
	 */
	public IConnectionInfo getTargetServer()
	{
		return targetServer;
	}

	/* (non-Javadoc)
	 * @see com.adobe.versioncue.core.io.IIOHandler#supportsProtocol(java.lang.String)
	 */
	public boolean supportsProtocol(String protocol)
	{
		assert protocol != null : "protocol != null";
		if (!protocol.toLowerCase().startsWith("http")
		&&  !protocol.toLowerCase().startsWith("dav")
		&&  !protocol.toLowerCase().startsWith("webdav")) {
			return false;
		}
		return true;
	}

	public String supportedProtocols()
	{
		return "webdav,dav,http";
	}

	/* (non-Javadoc)
	 * @see com.adobe.versioncue.core.io.IIOHandler#getConnectionOptions()
	 */
	public IIOConnectionOptions getConnectionOptions()
	{
		return connectionOptions;
	}
	
	/* (non-Javadoc)
	 * @see com.adobe.versioncue.core.io.IIOHandler#setGlobalConnectionOptions(com.adobe.versioncue.core.io.IIOGlobalConnectionOptions)
	 */
	public void setGlobalConnectionOptions(IIOGlobalConnectionOptions globalOptions)
	{
		if (connectionOptions != null)
			connectionOptions.setGlobalOptions(globalOptions);
	}

	// cleanup
	public void cleanup()
		throws IOException
	{
	}

	// init/end transfer
	public void initTransfer()
		throws IOException
	{
		// The root is created only when the options ask for it and the handler is writable;
		// otherwise createFolder would trip the read-only assertion.
		if (connectionOptions.createRootPath() && !readOnly)
			createFolder(iRootPath, true);
	}

	/* (non-Javadoc)
	 * @see com.adobe.versioncue.core.io.IIOHandler#validateInitTransfer()
	 */
	public void validateInitTransfer() throws IOException {
	}

	public void endTransfer()
		throws IOException
	{
	}

	// get base path
	public Path getBasePath()
	{
		return iRootPath;
	}

	// read a file
	public InputStream read(Path path)
		throws IOException
	{
		assert (path != null) : "path != null";
		path = normalizePath(path);
		WebdavFile sourceFile = newWebdavFile(iBaseFile, path.toString());
		try {
			WebdavResource webdavResource = getWebDavResourceInstance(sourceFile);
			// This setting is static on WebdavResource, so it applies to every resource, not just
			// this one.
			WebdavResource.setGetUseDisk(false);	//Reads data from stream to memory instead of file
			return webdavResource.getMethodData();
		} catch(HttpException htex){
			throw new IOException(htex.getMessage());
		}
	}

	// read a file
	public long read(Path path, File file)
		throws IOException
	{
		assert (path != null) : "path != null";
		assert (file != null) : "file != null";
		// An existing local file is removed first. If that fails, the method stops before anything
		// is downloaded.
		if (file.exists()) {
			if (!file.delete())
				throw new IOException(file.getPath() + " could not be overwritten.");
		}
		// get the stream
		InputStream data = read(path);
		// write the file
		FileOutputStream destStream = new FileOutputStream(file);
		return IOFileHandler.copyFile(data, destStream);
	}

	// write a file
	public long write(InputStream stream, Path path)
		throws IOException
	{
		// Only a FileInputStream supplies a length through available(). Other streams get -1 and
		// are sent without a length.
		int length = -1;
		if (stream instanceof FileInputStream)
			length = stream.available();
		return write(stream, length, path, true);
	}
	
	public void writeNoLen(InputStream stream, Path path) throws IOException {
	    int length = -1;
        if (stream instanceof FileInputStream)
            length = stream.available();
        write(stream, length, path, false);
	}

	// write a file
	public long write(InputStream stream, long length, Path path)
		throws IOException
	{
		return write(stream, length, path, true);
	}

	private long write(InputStream stream, long length, Path path, boolean getLenFromServer)
		throws IOException
	{
		assert (stream != null) : "stream != null";
		assert (path != null) : "path != null";
		assertWriteInReadOnlyMode();
		boolean result;
		path = normalizePath(path);
		WebdavFile file = newWebdavFile(iBaseFile, path.toString());
		if (file == null) {
			throw new IOException(path.toString() + " could not be created.");
		}
		try {
			// write the stream to the resource
			WebdavResource webdavResource = getWebDavResourceInstance(file);
			// The served WebDAV library sends a stream chunked, and the retry that answers an
			// authentication challenge goes out without it, so the bytes are sent.
			if (length != -1l) {
				result = webdavResource.putMethod(IOUtils.toByteArray(stream, length));
			} else {
				result = webdavResource.putMethod(IOUtils.toByteArray(stream));				
			}
			
			if (!result) {
				URI uri = URI.newInstance(file.getPath());
				throw new IOException(uri.getPath() + " could not be written.");
			}
		} catch(HttpException htex){
			throw new IOException(htex.getMessage());
		}
		
		// get the length of the file
		if (getLenFromServer) {
			return file.length();
		} else {
			return -1;
		}
	}

	public long write(File fromFile, Path path)
		throws IOException
	{
		assert (fromFile != null) : "fromFile != null";
		assert (path != null) : "path != null";
		assertWriteInReadOnlyMode();
		path = normalizePath(path);
		WebdavFile file = newWebdavFile(iBaseFile, path.toString());

		// des the file exist
		if (!fromFile.exists()) {
			throw new IOException (fromFile.getPath() + " file does not exist.");
		}

		WebdavResource webdavResource = null;
		try {				
			// write the file
			webdavResource = getWebDavResourceInstance(file);
			// put From File
			if (!webdavResource.putMethod(fromFile)) {
				throw new IOException (file.getPath() + " could not be written.");
			}
			long len = webdavResource.getGetContentLength();
			return len;
		} catch(HttpException htex){
			throw new IOException(htex.getMessage());
		}	
	}

	// Copies a source to a dest
	public void copy(Path sourcepath, Path destpath)
		throws IOException
	{
		// get the file structure
		assert (sourcepath != null) : "sourcepath != null";
		assert (destpath != null) : "destpath != null";
		assertWriteInReadOnlyMode();
		sourcepath = normalizePath(sourcepath);
		destpath = normalizePath(destpath);

		// desination inside  source?
		if (checkForContainingPath(sourcepath, destpath)) {
			throw new IOException ("destination folder is inside of the source folder.");
		}

	
		WebdavFile fromfile = newWebdavFile(iBaseFile, sourcepath.toString());
		WebdavFile tofile = newWebdavFile(iBaseFile, destpath.toString());


		// If the destination is an existing folder, the source goes inside it under its own name,
		// so copying "x.txt" to an existing "b/" gives "b/x.txt". An existing file destination is
		// refused.
		if (destpath.isPathToFolder()) {
			if (tofile.exists()) {
				// change the destpath and target file
				destpath = destpath.append(Path.newInstance(fromfile.getName(), false));
				tofile = newWebdavFile(iBaseFile, destpath.toString());
			}	
		}
		else {
			if (tofile.exists()) {
				throw new IOException("File already exists.");
			}
		}

		// A folder is copied by creating the collection and then copying each child recursively. A
		// file is copied with one server-side COPY.
		if (fromfile.isDirectory()) {
			tofile.mkdir();
			File[] dircontent = listFiles(fromfile);
			for (int i = 0; i < dircontent.length; i++) {
				Path subSourcepath = sourcepath.append(Path.newInstance(dircontent[i].getName(), false));
				Path subDestpath = destpath.append(Path.newInstance(dircontent[i].getName(), false));
				copy(subSourcepath, subDestpath);
			}
		} else {
			copyFile(fromfile, destpath);
		}
	}

	
	private void copyFile(WebdavFile sourceFile, Path destpath) throws IOException{
		try {			
			WebdavResource webdavResSource = getWebDavResourceInstance(sourceFile);
			// The destination is the server path of the normalized handler path, resolved through
			// newWebdavFile.
			if (!webdavResSource.copyMethod(httpURL(newWebdavFile(iBaseFile, destpath.toString())).getPath())) {
				throw new IOException("error copy file");
			}
		} catch(HttpException htex){
			throw new IOException(htex.getMessage());
		}
	}
	
	
	// Moves the file.
	public void move(Path sourcepath, Path destpath)
		throws IOException
	{
		assert (sourcepath != null) : "sourcepath != null";
		assert (destpath != null) : "destpath != null";
		assertWriteInReadOnlyMode();
		sourcepath = normalizePath(sourcepath);
		destpath = normalizePath(destpath);
		
		WebdavFile fromfile = newWebdavFile(iBaseFile, sourcepath.toString());
		WebdavFile tofile = newWebdavFile(iBaseFile, destpath.toString());
		
		// Move and rename are done the same way, through WebdavFile.renameTo. A false result
		// throws.
		if (!fromfile.renameTo(tofile)) {
			throw new IOException("error move file");
		}
		
		// if no exceptions, then we are good
	}
	
	
	public void rename(Path sourcepath, Path destpath)
	throws IOException
	{
		assert (sourcepath != null) : "sourcepath != null";
		assert (destpath != null) : "destpath != null";
		assertWriteInReadOnlyMode();
		sourcepath = normalizePath(sourcepath);
		destpath = normalizePath(destpath);
	
		
		WebdavFile fromfile = newWebdavFile(iBaseFile, sourcepath.toString());
		WebdavFile tofile = newWebdavFile(iBaseFile, destpath.toString());
		
		
		if (!fromfile.renameTo(tofile)) {
			throw new IOException("error move file");
		}
		
	
	}
		

	// Removes the path
	public void delete(Path path)
		throws IOException
	{
		assert (path != null) : "path != null";
		assertWriteInReadOnlyMode();
		path = normalizePath(path);
		WebdavFile file = newWebdavFile(iBaseFile, path.toString());
		WebdavResource webDavRes = getWebDavResourceInstance(file);
		boolean ok = webDavRes.deleteMethod();
		// something has gone wrong
		if (!ok) {
			throw new IOException("file " + file.getAbsoluteFile() + " could not be removed.");
		}
	}


	// Create a folder
	public void createFolder(Path path, boolean createCompletePath)
		throws IOException
	{
		assert (path != null) : "path != null";
		assertWriteInReadOnlyMode();
		path = normalizePath(path);
		path = path.forceRelative();

		boolean created = false;
		if (createCompletePath) {
			 
			// first try the complete path
			WebdavFile tmpFile = newWebdavFile(iBaseFile, path.toString());
			WebdavResource tmpResource = getWebDavResourceInstance(tmpFile);
			created = tmpResource.mkcolMethod();
			
			// if this does not work, create each folder
			if (!created) {
				// a 405 answer is accepted as success
				if (tmpResource.getStatusCode() == 405)
					return;
				
				// get the segments of the path
				String[] segments = path.segments();
				// Builds the folders from the base one segment at a time, so "a/b/c" sends MKCOL
				// for a, a/b and a/b/c. Failures on the intermediate segments are ignored; only
				// the result for the last segment is kept in created.
				tmpFile = newWebdavFile(iBaseFile, "");
				for (int i = 0; i < segments.length; i++) {
					tmpFile = newWebdavFile(tmpFile, segments[i]);
					tmpResource = getWebDavResourceInstance(tmpFile);
					created = tmpResource.mkcolMethod();					
				}
			}
		} else {
			WebdavFile file = newWebdavFile(iBaseFile, path.toString());
			WebdavResource webDavRes = getWebDavResourceInstance(file);
			created = webDavRes.mkcolMethod();
		}
		
		// A 405 reply to MKCOL means the collection already exists, so that counts as success. Any
		// other failure throws.
		if (!created) {
			// a 405 answer is accepted as success; the shared resource still holds the status of
			// the last MKCOL, which a new lookup would replace
			if (sessionWebdavResource.getStatusCode() == 405)
				return;
			throw new IOException("Can't create folder: " + path.toString());
		}
	}

    // Empty a folder
    public void emptyFolder(Path path)
		throws IOException
    {
		assert (path != null) : "path != null";
		assertWriteInReadOnlyMode();
		path = normalizePath(path);
        WebdavFile file = newWebdavFile(iBaseFile, path.toString());
        if (! file.exists()) {
			throw new IOException ("folder " + file.getAbsoluteFile() + " doesn't exists.");
		}
        if (file.isDirectory()) {
			// force the path to a folder, which we need to remove the children
			path = path.forcePathToFolder();
			// get the contents
			File[] dircontent = listFiles(file);
			String name = "";
			String tmppath = "";
			Path subpath = null;
			for (int i = 0; i < dircontent.length; i++) {
				name = dircontent[i].getName();
				// The path was forced to a folder above, so plain concatenation gives "dir/" +
				// "name" = "dir/name".
				tmppath = path.toString() + name;
				subpath = Path.newInstance(tmppath, false);
				delete(subpath);
			}
        } else {
			throw new IOException(file.getAbsoluteFile() + " is not a folder.");
		}
    }


	// Does nothing apart from the read-only check
	public void touch(Path path)
		throws IOException
	{
		assert (path != null) : "path != null";
		assertWriteInReadOnlyMode();
	}


	// Query the path
	public boolean exists(Path path)
		throws IOException
	{
		assert (path != null) : "path != null";
		path = normalizePath(path);
		WebdavFile file = newWebdavFile(iBaseFile, path.toString());
		WebdavResource webDavResource = getWebDavResourceInstance(file);
		return webDavResource.getExistence();
	}

	// Query the path
	public long length(Path path)
		throws IOException
	{
		assert (path != null) : "path != null";
		path = normalizePath(path);
		WebdavFile file = newWebdavFile(iBaseFile, path.toString());
		return file.length();
	}

	// Query the path
	public long lastModified(Path path)
		throws IOException
	{
		assert (path != null) : "path != null";
		path = normalizePath(path);
		WebdavFile file = newWebdavFile(iBaseFile, path.toString());
		return file.lastModified();
	}

	// Query the path
	public IIOFileInfo getInfo(Path path)
		throws IOException
	{
		assert (path != null) : "path != null";
		path = normalizePath(path);
		WebdavFile file = newWebdavFile(iBaseFile, path.toString());
		IIOFileInfo fileinfo = makeObjectFromFile(file,false);
		return fileinfo;
	}

	// Get the files and folders in the path
	public List scan(Path path)
		throws IOException
	{
		return scan(path, false);
	}

	// Get the files and folders in the path
	public List scanAll(Path path)
		throws IOException
	{
		return scan(path, true);
	}

	// Get the files and folders in the path, optionally recursive
	private List scan(Path path, boolean recursive)
		throws IOException
	{
		assert (path != null) : "path != null";
		ArrayList list = new ArrayList();
		path = normalizePath(path);
		String sPath = path.toString();
		WebdavFile folder = newWebdavFile(iBaseFile, sPath);
		if (folder.isDirectory()) {
			path.forcePathToFolder();
			File[] dircontent = listFiles(folder);
			if (dircontent != null) {
				for (int i = 0; i < dircontent.length; i++) {
					File file = dircontent[i];
					// ...as an object
					list.add(makeObjectFromFile(file, file.isHidden()));
					if (recursive) {
						list = (ArrayList) scanAll(file, list);
					}
				}
			}
		}
		list.trimToSize();
		return list;
	}
	
	/**
	 * List a filter of the scanned path.
	 */
	public List scanVisible(Path path, boolean scanCompletePath)
		throws IOException
	{
		assert (path != null) : "path != null";
		ArrayList list = new ArrayList();
		path = normalizePath(path);
		WebdavFile folder = newWebdavFile(iBaseFile, path.toString());
		if (folder.isDirectory()) {
			File[] dircontent = listFiles(folder);
			
			// filter out all hidden file's and read the filterfile
			HashSet hiddenfiles = new HashSet();
			File file;
			for (int i = 0; i < dircontent.length; i++) {
				file = dircontent[i];
				// Only the first ".hidden" entry is read, and the loop breaks after it. Its
				// non-empty lines are names in this folder only; each subfolder reads its own
				// list. A read error is logged and scanning goes on with what was collected.
				if (file.getName().equals(IOWebDAVHandler.HIDDENFILELISTFILE)) {
					try {
						// the list file itself is hidden too
						hiddenfiles.add(IOWebDAVHandler.HIDDENFILELISTFILE);
						LineNumberReader in = new LineNumberReader (new InputStreamReader(getWebDavResourceInstance((WebdavFile) dircontent[i]).getMethodData()));
						String hiddenfile = in.readLine();
						while (hiddenfile != null) {
							if (hiddenfile.length() > 0) {
								hiddenfiles.add(hiddenfile);
							}
							hiddenfile = in.readLine();
						}
					} catch (Exception e) {
						UtilsComponent.getInstance().getLog().fatal(this, "Exception during scanVisible!", e);
					}
					break;
				}
			}
			
			// add the files to the list
			for (int i = 0; i < dircontent.length; i++) {
				file = dircontent[i];
				// ...as an object
				// file is Hidden or in the hiddenfiles
				if (file.isHidden() || hiddenfiles.contains(file.getName())) {
					continue;
				}
				list.add(makeObjectFromFile(file, false));
				if (scanCompletePath) {
					// this will go deep, so make optional
					scanVisible(file, list);
				}
			}
		}
		return list;
	}

	// Get the temp folder, creating it if needed
	public Path getTempFolder()
		throws IOException
	{
		// Both the flag and the path are static, so one check covers every handler. setTempFolder
		// does not reset the flag, so a new path is not created here after the first call.
		if (!iTmpFolderValid) {
			// does the folder exist?
			if (!this.exists(iTempFolderPath)) {
				// if not, then create it
				this.createFolder(iTempFolderPath, true);
			}
			iTmpFolderValid = true;
		}
		return iTempFolderPath;
	}
	
	// Set the temp folder
	public void setTempFolder(Path path)
		throws IOException
	{
		assert (path != null) : "path != null";
		iTempFolderPath = normalizePath(path);
	}

    // Move the file to the tp
    public Path moveToTempFolder(Path path)
		throws IOException
    {
		assert (path != null) : "path != null";
		assertWriteInReadOnlyMode();
		Path tmpFolderObj = generateTempFolderEntryPath(path.lastSegment());
		this.move(path, tmpFolderObj);
		return tmpFolderObj;
    }
     
    // Create a tp folder entry
    public Path generateTempFolderEntryPath(String name)
    {
		assert (name != null) : "name != null";
		assert (iTempFolderPath != null) : "iTempFolderPath != null";
		// The name is the milliseconds into the current UTC day (0 to 86399999), then a counter
		// shared by all handlers, then the entry name. For example, at 12:00:00.000 UTC with
		// counter 7, "report.pdf" becomes "43200000_7_report.pdf". "tmp" is used only when
		// assertions are off and the name is null.
		String tmpName = Long.toString(System.currentTimeMillis() % 86400000l) + "_" +
						 Integer.toString(tmpFolderCnt++) + "_" +
						 (name != null ? name : "tmp");
		return iTempFolderPath.append(tmpName);
    }

    // Empty the tp
    public void emptyTempFolder()
		throws IOException
    {
		assertWriteInReadOnlyMode();
		// make sure there is a temp folder
		if (iTempFolderPath == null)
			throw new IOException ("Required tempfolder hasn't been set.");
		// Runs before emptying so the temp folder exists.
		getTempFolder();
		// empty the temp folder
		this.emptyFolder(iTempFolderPath);
    }

	// the internal routine to get the files and folders in the path
	private List scanAll(File folder, List list)
		throws IOException
	{
		if (folder.isDirectory()) {
			File[] dircontent = listFiles(folder);
			if (dircontent != null) {
				for (int i = 0; i < dircontent.length; i++) {
					File file = dircontent[i];
					// ...as an object
					list.add(makeObjectFromFile(file, file.isHidden()));
					list = scanAll(file, list);
				}
			}
		}
		return list;
	}

	/**
	 * a recursive call to add all visible files below the folder to the list
	 */
	private void scanVisible(File folder, List list)
		throws IOException
	{
		if (folder.isDirectory()) {
			File[] dircontent = listFiles(folder);
			
			// filter out all hidden file's and read the filterfile
			HashSet hiddenfiles = new HashSet();
			File file;
			for (int i = 0; i < dircontent.length; i++) {
				file = dircontent[i];
				if (file.getName().equals(IOWebDAVHandler.HIDDENFILELISTFILE)) {
					try {
						// the list file itself is hidden too
						hiddenfiles.add(IOWebDAVHandler.HIDDENFILELISTFILE);
						LineNumberReader in = new LineNumberReader (new InputStreamReader(getWebDavResourceInstance((WebdavFile) dircontent[i]).getMethodData()));
						String hiddenfile = in.readLine();
						while (hiddenfile != null) {
							if (hiddenfile.length() > 0) {
								hiddenfiles.add(hiddenfile);
							}
							hiddenfile = in.readLine();
						}
					} catch (Exception e) {
						UtilsComponent.getInstance().getLog().fatal(this, "Exception during scanVisible!", e);						
					}
					break;
				}
			}
			
			// add the files to the list
			for (int i = 0; i < dircontent.length; i++) {
				file = dircontent[i];
				// ...as an object
				// file is Hidden or in the hiddenfiles
				if (file.isHidden() || hiddenfiles.contains(file.getName())) {
					continue;
				}
				list.add(makeObjectFromFile(file, false));
				scanVisible(file, list);
			}
		}
	}

	// make a versioncue file from a file
	private IIOFileInfo makeObjectFromFile(File file, boolean isHidden)
	{
		String basepath = iBaseFile.toString();
		String absPath = file.getAbsolutePath();
		absPath = absPath.substring(basepath.length()+1);
		Path path = Path.newInstance(absPath, false);
		if (file.isDirectory()) {
			// preserve the trail delimiter, that is - force the
			// path to have a file separator at the end
			path = path.forcePathToFolder();
		} else {
			path = path.forcePathToFile();
		}
		IIOFileInfo fileinfo = new IOFileInfo(path);
		fileinfo.setFileLength(file.length());
		// The entry is marked hidden if the file reports it hidden or the caller passes true.
		fileinfo.setIsHidden(file.isHidden() || isHidden);
		fileinfo.setLastModified(file.lastModified());
		return fileinfo;
	}

	// make sure to add the base Path (if relative) and
	// get rid of all internal references.
	private Path normalizePath(Path path)
	{
		// clean up the path
		path = path.optimize();
		// if it isn't absolute, then append the base file
		if (!path.isAbsolute()) {
			path = iRootPath.append(path);
		}
		return path;
	}

	// is the inner path inside the out path?
	private boolean checkForContainingPath(Path outerPath, Path innerPath)
	{
		// This is a segment-wise prefix test, and equal paths count as containing. "/a/b" contains
		// "/a/b/c", but "/a/b" does not contain "/a/bc", because "b" is not equal to "bc".
		int loopcnt = outerPath.segmentCount();
		if (innerPath.segmentCount() < loopcnt) {
			return false;
		}
		for (int i = 0; i < loopcnt; i++) {
			if (!innerPath.segment(i).equals(outerPath.segment(i))) {
				return false;
			}
		}
		// fell through the equals, the innner path is inside the outer
		return true;
	}
	
	// builds a child file, dropping any credentials embedded in the parent's absolute path
	private final WebdavFile newWebdavFile(WebdavFile parent, String path) throws MalformedURLException, URIException{
		WebdavFile file = parent;
		if ((path != null) && (path.length() != 0)) {
			String absPath = parent.getAbsolutePath();
			int hostEnd = absPath.indexOf("/", absPath.indexOf("://") + 3);
			int idx = absPath.lastIndexOf("@", hostEnd == -1 ? absPath.length() : hostEnd);
			if(idx != -1){
				absPath = "http://" + absPath.substring(idx+1);
				if (absPath.endsWith("/")){
					absPath = absPath.substring(0,absPath.length()-1);
				}
			}
			file = webdavFile(absPath + "/" + path, parent.getUser(), parent.getPass());
		} 
		return file;
	}
	
	/** The file at the URL, with the user and password (Slide's string constructors take the URL as a path). */
	private static WebdavFile webdavFile(String url, String user, String password) throws URIException {
		return new WebdavFile(httpURL(url, user, password));
	}

	/** The file's URL with its user and password, as the WebDAV resource takes it. */
	private static HttpURL httpURL(WebdavFile file) throws URIException {
		return httpURL(file.getAbsolutePath(), file.getUser(), file.getPass());
	}

	private static HttpURL httpURL(String url, String user, String password) throws URIException {
		HttpURL httpURL = new HttpURL(url);
		if (user != null) {
			httpURL.setUserinfo(user, password);
		}
		return httpURL;
	}

	private WebdavResource webDavResourceFactory(WebdavFile file) throws HttpException,IOException{
		HttpURL httpURL = httpURL(file);
		// Built without a request, so a file that does not exist yet (the base folder to create
		// included) can be taken; getWebDavResourceInstance asks for the properties.
		WebdavResource webdavResource = new WebdavResource(httpURL, WebdavResource.NOACTION, 0);
    	// A proxy is used only when it is enabled and the global options give both a host and a
    	// positive port. Otherwise the connection is direct.
    	if(connectionOptions.useProxy()){
    		IIOGlobalConnectionOptions globOpt = connectionOptions.getGlobalOptions();
    		if((globOpt.getHTTPProxyURL() != null) && (globOpt.getHTTPProxyPort()>0)){
    			webdavResource.setProxy(globOpt.getHTTPProxyURL(), globOpt.getHTTPProxyPort());
    			// a new session, to go through the proxy
    			webdavResource.getSessionInstance(httpURL, true);
    		}
		}
		return webdavResource;
	}

	/**
	 * The folder's children, from the names in the hrefs of its depth-1 PROPFIND answer (the
	 * folder's own left out). Slide's listFiles built a sub-folder from the empty last segment of
	 * its href, and its listWebdavResources keeps the children by that name, so sub-folders were lost.
	 */
	private File[] listFiles(File folder) throws IOException {
		WebdavResource resource = getWebDavResourceInstance((WebdavFile) folder);
		String own = trimSlash(resource.getHttpURL().getPath());
		Enumeration responses = resource.propfindMethod(1);
		List files = new ArrayList();
		while (responses.hasMoreElements()) {
			String href = trimSlash(URIUtil.decode(URIUtil.getPath(((ResponseEntity) responses.nextElement()).getHref())));
			if (!href.equals(own)) {
				files.add(newWebdavFile((WebdavFile) folder, href.substring(href.lastIndexOf('/') + 1)));
			}
		}
		return (File[]) files.toArray(new File[files.size()]);
	}

	private static String trimSlash(String path) {
		return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
	}

	/**
	 * One resource object serves every request of this handler: the first call builds it for the
	 * base folder, and every call points it at the file's URL. A resource returned earlier therefore
	 * follows the latest call, so finish using it before asking for another. A resource that does
	 * not exist yet (a folder or file to create) is taken without its properties.
	 */
	private WebdavResource getWebDavResourceInstance(WebdavFile file)throws HttpException,IOException{
		try {
			if(sessionWebdavResource == null){
				sessionWebdavResource = webDavResourceFactory(iBaseFile);
			}
			sessionWebdavResource.setHttpURL(httpURL(file));
		} catch (HttpException e) {
			if (e.getReasonCode() != HttpStatus.SC_NOT_FOUND || sessionWebdavResource == null) {
				// the served library's exception names only the status code
				throw new IOException(e.getMessage() != null ? e.getMessage() : HttpStatus.getStatusText(e.getReasonCode()));
			}
			sessionWebdavResource.setHttpURL(httpURL(file), WebdavResource.NOACTION, 0);
		}
		return sessionWebdavResource;
	}
	/**
	 * This check, like the other asserts, runs only when assertions are enabled, for example with
	 * -ea. Without them, writes go ahead in read-only mode.
	 */
	private void assertWriteInReadOnlyMode() {
		assert (readOnly == false) : "write in readonly detected";
	}
}
