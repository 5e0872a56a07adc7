package com.adobe.versioncue.core.io.internal;

import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.io.IConnectionInfo;
import com.adobe.versioncue.core.io.IIOConnectionOptions;
import com.adobe.versioncue.core.io.IIOFileInfo;
import com.adobe.versioncue.core.io.IIOGlobalConnectionOptions;
import com.adobe.versioncue.core.io.IIOHandler;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.utils.uri.Path;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * IOFileHandler implements the access to file system
 *
 */
public class IOFileHandler implements IIOHandler

{
     /**
     * create an instance for file system access.
     */
    public IOFileHandler()
    {
    }

    /**
     * create an instance for file system access.
     * @param targetServer
     * @throws IOException
     */
    public IOFileHandler( IConnectionInfo targetServer )
    throws IOException
    {
        init(targetServer);
    }

    /**
     * initialise current connection status for the handler. Must be called immedadely after
     * creation.
     * @param targetServer
     * @throws IOException
     */
    public void init( IConnectionInfo targetServer )
    throws IOException
    {
        assert targetServer != null : "targetServer != null";
        this.targetServer = targetServer;
        iRootPath = targetServer.getPath();
        readOnly = targetServer.isReadOnly();
        connectionOptions = targetServer.getOptions();
        // Later code calls connectionOptions without a null check, so a default set is put in
        // place when the server supplies none.
        if ( connectionOptions == null )
            connectionOptions = new IOFileConnectionOptions();
    }

    public void finalize()
    throws Throwable
    {
        cleanup();
        super.finalize();
    }

    /**
     * @return returns target connection informations
     */
    public IConnectionInfo getTargetServer()
    {
        return targetServer;
    }


    public void setGlobalConnectionOptions(IIOGlobalConnectionOptions globalOptions)
    {

    }

    /**
     * check if the transport handler supports the given protocol
     * @param protocol the protocol to test
     * @return true if the protocol is supported
     * @see #supportedProtocols()
     */
    public boolean supportsProtocol( String protocol )
    {
        assert protocol != null : "protocol != null";
			// The match is a case-insensitive prefix, so "FILE" and any name starting with "file"
			// are accepted.
			return protocol.toLowerCase().startsWith("file");
    }

    /**
     * returns a comma separated list of supported protocols.
     * @return a comma separated list of supported protocols
     */
    public String supportedProtocols()
    {
        return "file";
    }

    public IIOConnectionOptions getConnectionOptions()
    {
        // This returns the server's own options, not the default put in place by init, so it can
        // be null.
        if ( targetServer != null )
            return targetServer.getOptions();
        else
            return null;
    }


    public boolean isReadOnly()
    {
        return readOnly;
    }

    public void setIsReadOnly( boolean readOnly )
    {
        this.readOnly = readOnly;
    }

    public boolean isCreateRootPath()
    {
        return createRootPath;
    }

    public void setIsCreateRootPath( boolean createRootPath )
    {
        this.createRootPath = createRootPath;
    }

    /**
     * initialise a completely new transfer
     * @throws IOException
     */
    public void initTransfer()
    throws IOException
    {
        // Root creation follows the connection options; the flag set through setIsCreateRootPath
        // plays no part here.
        if ( connectionOptions.createRootPath() && !isReadOnly() )
        {
            createFolder( iRootPath, true );
        }
    }

    /**
     * called to make sure, that initTransfer was successfull
     * @throws IOException
     */
    public void validateInitTransfer()
    throws IOException
    {
    }


    /**
     * called before finishing all transfers
     * @throws IOException
     */
    public void endTransfer()
    throws IOException
    {
    }


    /**
     * called when instance will not be used anymore.
     * @throws IOException
     */
    public void cleanup()
    throws IOException
    {
    }


    /**
     * test a connection to the server. It calls initTransfer(), scan() and endTransfer()
     * @throws IOException
     */
    public void testConnection()
    throws IOException
    {
        initTransfer();
        // An empty relative path resolves to the root path, so this scans the root folder and
        // throws if it is not a folder.
        scan( Path.newInstance( "" ) );
        endTransfer();
    }


    /**
     * returns a path object which points to folder, where relative paths are based on.
     * @return a path object which points to folder from which relative paths are calulated.
     */
    public Path getBasePath()
    {
        return iRootPath;
    }


    /**
     * reads source file stream from repository
     * @param path path of the file
     * @return source file stream
     * @throws IOException
     */
    public InputStream read( Path path )
        throws IOException
    {
        assert path != null : "path != null";
        InputStream stream = null;
        path = normalizePath( path );
	    int retryCount = 0;

	    while( stream == null )
	    {
		    try
		    {
				stream = new AsyncOpenFileInputStream(path.toString());

		    }
		    catch( FileNotFoundException e )
		    {
		        // The file is opened at most three times. The waits between attempts are 1 s and
		        // then 2 s, and the third FileNotFoundException is rethrown to the caller. An
		        // interrupt during a wait is swallowed and the next attempt follows at once.
		        if ( ++retryCount < 3 )
		        {
		            try
		            {
		                Thread.sleep( retryCount * 1000 ); // wait some seconds but not forever
		            }
		            catch ( InterruptedException ie ) {/* ignore */}

		        }
		        else
		        {
		            throw e;
		        }
		    }
	    }
        return stream;
    }


    /**
     * reads a file and writes its content into another file
     * @param path path of the source file
     * @param file destination file
     * @return number of bytes written to file
     * @throws IOException
     */
    public long read( Path path, File file )
        throws IOException
    {
        assert path != null : "path != null";
        assert file != null : "file != null";
        long bytesWritten = 0;

        // An existing destination file is deleted first and an IOException is thrown if it cannot
        // be.
        if ( file.exists() )
            if ( !file.delete() )
                throw new IOException( file.getPath() + " could not be overwritten." );

        // read
        path = normalizePath( path );

        FileInputStream stream = new FileInputStream(path.toString());

        FileOutputStream filestream = null;

        try
        {
            filestream = new FileOutputStream(file);

            // read and write the file using a channel transfer
            FileChannel inChannel = stream.getChannel();
            FileChannel outChannel = filestream.getChannel();
            // The returned count is the total of the bytes transferTo reports over the whole
            // source size.
            long size = inChannel.size();
            long count;
            do {
                count = inChannel.transferTo(bytesWritten, size - bytesWritten, outChannel);
                bytesWritten += count;
            } while ( count > 0 && bytesWritten < size );
        }
        finally
        {
            if ( filestream != null )
                filestream.close();

            if ( stream != null )
                stream.close();
        }

        return bytesWritten;
    }


    public void writeNoLen( InputStream stream, Path path )
        throws IOException
    {
        write( stream, path );
    }


    /**
     * writes a file into repository
     * @return number of bytes written to file
     */
    public long write( InputStream stream, long length, Path path )
        throws IOException
    {
        // The given length is not used; the stream is read until its end.
        return write(stream, path);
    }


    /**
     * writes a file into repository
     * @return number of bytes written to file
     */
    public long write( InputStream stream, Path path )
        throws IOException
    {
        assert stream != null : "stream != null";
        assert path != null : "path != null";
        if ( stream == null )
            throw new NullPointerException("stream == null");
        assertWriteInReadOnlyMode();

        // RenamingFileInputStream must be tested before FileInputStream because it is handled as a
        // FileInputStream further down; with the order swapped it would never reach its
        // rename-based path. Every branch takes ownership of the caller's stream and closes it.
        if (stream instanceof RenamingFileInputStream) {
            return write( (RenamingFileInputStream) stream, path);
        }
        else if (stream instanceof FileInputStream) {
            return write( (FileInputStream) stream, path);
        }
        else {

            long bytesWritten = 0;
            path = normalizePath( path );

            File file = new File(path.toString());

            FileOutputStream filestream = null;

            // An existing target is deleted so that the new content replaces it entirely. If the
            // delete fails, the caller's stream is still closed before the exception.
            if ( file.exists() )
            {
                if ( !file.delete() )
                {
                    stream.close();
                    throw new IOException( file.getPath() + " could not be overwritten." );
                }
            }
            else
                file.createNewFile();

            try
            {
                byte buffer[] = new byte[BUFFERSIZE];

                filestream = new FileOutputStream( file );

                int result;

                do
                {
                    result = stream.read( buffer );

                    if ( result != -1 )
                    {
                        filestream.write( buffer, 0, result );
                        bytesWritten += result;
                    }

                } while ( result != -1 );

            }
            finally
            {
                if ( filestream != null )
                    filestream.close();

                stream.close();
            }

            return bytesWritten;
        }

    }


    /**
     * writes the content of a file into the repository
     * @param fromFile the source file
     * @param path the path in the repository where the file has to be written to
     * @return number of bytes written to file
     * @throws IOException
     */
    public long write( File fromFile, Path path )
        throws IOException
    {
        assert fromFile != null : "fromFile != null";
        assert path != null : "path != path";
        assertWriteInReadOnlyMode();

        if ( !fromFile.exists() )
            throw new IOException( "Source file does not exist: " + fromFile.getAbsolutePath() );

        // The FileInputStream opened here is dispatched to the channel overload, which closes it.
        return write(new FileInputStream(fromFile), path);
    }

    /**
     * This first tries to hand the underlying file over to the target path. The byte count is then
     * the length of the file the stream reports. If that hand-over throws, the content is copied
     * through the channel overload instead.
     */
    private long write( RenamingFileInputStream stream, Path path ) throws IOException {
        long bytesWritten = 0;

        try {
            stream.writeTo( normalizePath( path ).toString() );
            bytesWritten = stream.getFile().length();
        } catch ( IOException e ) {
            // renaming failed, so copy the content instead
            bytesWritten = write( (FileInputStream) stream, path );
            stream.close();
        }

        return bytesWritten;
    }

    private long write( FileInputStream inStream, Path path )
            throws IOException {
        assert inStream != null : "inStream != null";
        long bytesWritten = 0;
        path = normalizePath( path );
        File file = new File( path.toString() );

        FileOutputStream outStream = null;

        if (file.exists()) {
            // A read-only target is rejected before deleting it, and the input stream is closed on
            // that path as well.
            if ( !file.canWrite() ) {
                inStream.close();
                throw new IOException( file.getPath() + " could not be overwritten." );
            }
            if (!file.delete()) {
                inStream.close();
                throw new IOException( file.getPath() + " could not be overwritten." );
            }
        }

        // The first IOException wins. A failure while closing a stream is only thrown when the
        // transfer itself succeeded, and both streams are closed in every case.
        IOException toThrow = null;

        try
        {
            outStream = new FileOutputStream( file );
            // read and write the file using a channel transfer
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();

            // The source is copied in slices of 10 * 1024 * 1024 = 10,485,760 bytes, and each
            // slice starts at the running total. For a 25 MB file the calls return 10 MB, 10 MB
            // and 5 MB, and the short third slice ends the loop. A file of exactly 20 MB needs a
            // third call that returns 0.
            final long MAX_TRANSFER_SIZE = 10 * 1024 * 1024; // transfer 10 MB at a time

            long count = 0;
            do
            {
                count = inChannel.transferTo( bytesWritten, MAX_TRANSFER_SIZE, outChannel );
                bytesWritten += count;
            } while (count == MAX_TRANSFER_SIZE);
        }
        catch ( IOException e )
        {
            toThrow = e;
        }
        finally
        {
            try
            {
                if (outStream != null)
                    outStream.close();
            }
            catch ( IOException e )
            {
                toThrow = (toThrow != null) ? toThrow : e;
            }
            try
            {
                if (inStream != null)
                    inStream.close();
            }
            catch( IOException e )
            {
                toThrow = (toThrow != null) ? toThrow : e;
            }
            if (toThrow != null)
                throw toThrow;
        }

        return bytesWritten;
    }

    /**
     * copies a file or folder. If the destination is an existing folder, the source is copied into it.
     * If the destination is a file, it must not exist yet.
     * @param sourcepath the source path
     * @param destpath the destination path
     * @throws IOException
     */
    public void copy( Path sourcepath, Path destpath )
    throws IOException
    {
        assert sourcepath != null : "sourcepath != null";
        assert destpath != null : "destpath != null";

        assertWriteInReadOnlyMode();

        sourcepath = normalizePath( sourcepath );
        destpath = normalizePath( destpath );

        if ( checkForContainingPath( sourcepath, destpath ) )
            throw new IOException( "destination folder is inside of the source folder." );

        File fromfile = new File(sourcepath.toString());
        File tofile = new File(destpath.toString());

        // When the destination is a folder path that already exists, the source is placed inside
        // it under its own name. For example, copying /x/f.txt to an existing /y/ gives /y/f.txt.
        // A destination given as a file path must not exist yet.
        if (destpath.isPathToFolder()) {
            if (tofile.exists()) {
                destpath = destpath.append(Path.newInstance(fromfile.getName(), false));
                tofile = new File(destpath.toString());
            }
        }
        else {
            if (tofile.exists())
                throw new IOException("File already exists.");
        }

        // Folders are recreated first and then filled entry by entry. Each child goes through copy
        // again, so the containment and existence checks apply at every level.
        if (fromfile.isDirectory()) {
            tofile.mkdir();

            File[] dircontent = fromfile.listFiles();

            for( int i = 0; i < dircontent.length; i++ ) {
                Path subSourcepath = sourcepath.append(Path.newInstance(dircontent[i].getName(), false));
                Path subDestpath =   destpath.append(Path.newInstance(dircontent[i].getName(), false));
                copy( subSourcepath, subDestpath);
            }

        }
        else {
            copyFile( fromfile, tofile );
        }

    }


    /**
     * moves a file or folder
     * @param sourcepath the source path
     * @param destpath the destination path
     * @throws IOException if the source is missing, the destination already exists or the destination
     *                     is inside of the source folder.
     */
    public void move( Path sourcepath, Path destpath )
    throws IOException
    {
        assert sourcepath != null : "sourcepath != null";
        assert destpath != null : "destpath != null";

        assertWriteInReadOnlyMode();

        sourcepath = normalizePath( sourcepath );
        destpath = normalizePath( destpath );

        File fromfile = new File(sourcepath.toString());
        File tofile = new File(destpath.toString());

        // A plain rename is tried first when the destination does not exist yet. Otherwise, or if
        // it fails, for example across volumes, the tree is copied and the source deleted
        // afterwards, so the copy rules on existing destinations apply.
        if (!tofile.exists() && fromfile.renameTo(tofile))
            return;

        copy( sourcepath, destpath );
        delete( sourcepath );
    }

    /**
     * renames a file or folder
     * @param sourcepath the source path
     * @param destpath the destination path
     * @throws IOException
     */

    public void rename( Path sourcepath, Path destpath )
        throws IOException
    {
        assert sourcepath != null : "sourcepath != null";
        assert destpath != null : "destpath != null";

        assertWriteInReadOnlyMode();

        sourcepath = normalizePath( sourcepath );
        destpath = normalizePath( destpath );

        File fromfile = new File(sourcepath.toString());
        File tofile = new File(destpath.toString());

        if (!fromfile.renameTo(tofile))
            throw new IOException( fromfile.getAbsoluteFile() + " could not be renamed." );
    }

    /**
     * delete a folder or a file
     * @param origPath the path
     * @throws IOException if the file or folder cannot be removed
     */
    public void delete( Path origPath )
    throws IOException
    {
        assert origPath != null : "origPath != null";

        assertWriteInReadOnlyMode();

        Path path = normalizePath( origPath );

        File file = new File(path.toString());

        if (!file.exists())
            throw new IOException( file.getAbsoluteFile() + " doesn't exists." );

        // Children are removed before their folder because File.delete fails on a non-empty
        // folder. Child paths are built from origPath and normalized again in each recursive call.
        if (file.isDirectory()) {

            File[] dircontent = file.listFiles();

            for( int i = 0; dircontent != null && i < dircontent.length; i++ ) {
                Path subpath = origPath.append(dircontent[i].getName(), false);
                delete( subpath );
            }

            if (!file.delete())
                throw new IOException( "folder " + file.getAbsoluteFile() + " could not be removed." );

        }
        else {
            if (!file.delete())
                throw new IOException( "file " + file.getAbsoluteFile() + " could not be removed." );
        }
    }

    /**
     * creates a folder
     *
     * @param path path of the new folder
     * @param createCompletePath if set, creates all intermediate paths, too.
     * @throws IOException is thrown if the folder could not be created.
     */
    public void createFolder( Path path, boolean createCompletePath )
        throws IOException
    {
        assert path != null : "path != null";

        assertWriteInReadOnlyMode();

        path = normalizePath( path );

        File file = new File(path.toString());

        createFolder( file, createCompletePath );
    }

    /**
     * deletes all subfiles and subfolders from a folder.
     * @param path the folder which should be cleared.
     * @throws IOException
     */
    public void emptyFolder(Path path)
    throws IOException
    {
        assert path != null : "path != null";

        assertWriteInReadOnlyMode();

        path = normalizePath( path );

        File file = new File(path.toString());

        if (file.exists()) {

            if (file.isDirectory()) {
                File[] dircontent = file.listFiles();

                for( int i = 0; i < dircontent.length; i++ ) {
                    // listFiles yields absolute paths, which normalizePath leaves unchanged, so
                    // each entry is deleted where it actually is.
                    Path subpath = Path.newInstance(dircontent[i].getAbsolutePath(), false);
                    delete( subpath );
                }
            }
            else {
                throw new IOException( file.getAbsoluteFile() + " is not a folder." );
            }
        }
        else {
            throw new IOException( "folder " + file.getAbsoluteFile() + " doesn't exists." );
        }

    }


    /**
     * sets the modification date of a file or folder to the current time.
     * @param path the path of the file or folder.
     * @throws IOException
     */
    public void touch( Path path )
    throws IOException
    {
        assert path != null : "path != null";

        assertWriteInReadOnlyMode();

        path = normalizePath( path );

        File file = new File(path.toString());

        file.setLastModified(new Date().getTime());
    }


    /**
     * check if the file or folder exists.
     * @param path path to test.
     * @return true if the path exists.
     * @throws IOException
     */
    public boolean exists( Path path )
    throws IOException
    {
        assert path != null : "path != null";

        path = normalizePath( path );

        File file = new File(path.toString());

        return file.exists();
    }


    /**
     * get filelength on path in bytes of a file.
     * @param path the path
     * @return filelength, or 0 if the path doesn't exist.
     * @throws IOException
     */
    public long length( Path path )
    throws IOException
    {
        assert path != null : "path != null";

        path = normalizePath( path );

        File file = new File(path.toString());

        // File.length returns 0 for a missing path.
        return file.length();
    }


    /**
     * get last modified attribute of a file or folder.
     * @param path the path
     * @return last modified date of the path as 64bit java timestamp, or 0 if the path doesn't exist.
     * @throws IOException
     */
    public long lastModified( Path path)
    throws IOException
    {
        assert path != null : "path != null";

        path = normalizePath( path );

        File file = new File(path.toString());

        // File.lastModified returns 0 for a missing path.
        return file.lastModified();
    }


    /**
     * returns the information off file and folder
     * @param path the path for the information
     * @return an object with information about the file or folder
     * @throws IOException
     */
    public IIOFileInfo getInfo( Path path)
    throws IOException
    {
        assert path != null : "path != null";

        path = normalizePath( path );

        File file = new File(path.toString());

        IIOFileInfo fileinfo = makeObjectFromFile(file, false);

        return fileinfo;
    }


    /**
     * scan the first level of a folder
     * @param path path to folder which should be scanned.
     * @return a list of IIOFileInfo objects of all subfolders and subfiles.
     * @throws IOException
     */
    public List scan( Path path )
    throws IOException
    {
        assert path != null : "path != null";
        return scanAll( path, false );
    }

    /**
     * scan the folder recursively
     * @param path the path to scan
     * @return a list of IIOFileInfo objects of all folders and files in the complete folder tree.
     * @throws IOException
     */
    public List scanAll( Path path )
    throws IOException
    {
        assert path != null : "path != null";
        return scanAll( path, true );
    }


    private List scanAll( Path path, boolean recursive )
        throws IOException
    {
        ArrayList list = new ArrayList();
        path = normalizePath( path );
        File folder = new File(path.toString());

        // Only a folder can be scanned; for anything else an IOException is thrown. Each entry
        // carries its own hidden flag, and recursion goes depth-first, so a folder's entry comes
        // before its content.
        if (folder.isDirectory()) {
            File[] dircontent = folder.listFiles();

            if (dircontent == null) {
                throw new IOException("Folder could not be listed: " + folder.getAbsolutePath());
            }

            for( int i = 0; i < dircontent.length; i++ ) {
                File file = dircontent[i];
                list.add(makeObjectFromFile(file, file.isHidden()));

                if (recursive)
                    scanAll( file, list );
            }
        }
        else {
            throw new IOException( "Not a folder: " + folder.getAbsolutePath() );
        }

        return list;
    }



    /**
     * this function returns only visible files and folders in a folder, neither hidden
     * files nor files listed in a ".hidden" file
     *
     * @param path the folder to scan
     * @param scanCompletePath if set, subfolders are scanned recursively
     * @return a list of IIOFileInfo objects of the visible files and folders
     * @throws IOException
     */
    public List scanVisible(Path path, boolean scanCompletePath)
    throws IOException
    {
        assert path != null : "path != null";

        ArrayList list = new ArrayList();

        path = normalizePath( path );

        File folder = new File(path.toString());

        // A path that is not a folder yields an empty list here, whereas scan and scanAll throw in
        // that case.
        if (folder.isDirectory()) {
            File[] dircontent = folder.listFiles();
            HashSet hiddenFiles = new HashSet();

            // A ".hidden" file in the folder lists names to leave out, one per line; blank lines
            // are ignored. The list file itself is always left out, and only the folder it sits in
            // is affected. If reading fails, the error is logged and the names read so far still
            // apply.
            for( int i = 0; i < dircontent.length; i++) {
                if (dircontent[i].getName().equals(HIDDENFILELISTFILE)) {

                    LineNumberReader in = null;
                    try
                    {
                        hiddenFiles.add(HIDDENFILELISTFILE);
                        in = new LineNumberReader(new FileReader(dircontent[i]));
                        String hiddenFile = in.readLine();

                        while (hiddenFile != null)
                        {
                            if (hiddenFile.length() > 0)
                                hiddenFiles.add(hiddenFile);
                            hiddenFile = in.readLine();
                        }
                        in.close();
                    }
                    catch (Exception e)
                    {
                        getLog().fatal(this, "Exception during scanVisible!", e);
                    }
                    finally
                    {
                        if ( in != null )
                            try { in.close(); } catch ( IOException ce ) {/* ignore */}
                    }
                    break;
                }
            }

            for( int i = 0; i < dircontent.length; i++ ) {
                File file = dircontent[i];
                if (!file.isHidden() && !hiddenFiles.contains(file.getName())) {
                    list.add(makeObjectFromFile(file, false));
                    if (scanCompletePath) {
                        scanVisible(file, list);
                    }
                }
            }
        }
        return list;
    }


    /**
     * returns the path of th etemp folder.
     * @return path pointing to a folder which is readable and writable.
     */
    public Path getTempFolder()
        throws IOException
    {
        assert iTempFolderPath != null : "tempfolder not set";

        // iTempFolderPath and iTmpFolderValid are static, so the temp folder is shared by all
        // handlers. It is created at most once after each setTempFolder.
        if ( !iTmpFolderValid )
        {
            iTempFolderPath.forcePathToFolder();

            if ( !exists( iTempFolderPath ) )
                createFolder( iTempFolderPath, true );

            iTmpFolderValid = true;
        }

        return iTempFolderPath;
    }


    /**
     * sets the new temp folder.
     * @param path the path pointing to a writable folder.
     */
    public synchronized void setTempFolder( Path path )
        throws IOException
    {
        assert path != null : "path != null";
        iTempFolderPath = path;
        // Clearing the flag makes the next getTempFolder check for the folder and create it.
        iTmpFolderValid = false;
    }


    /** moves a file or folder into the temporary folder.
    *   The name in the temp folder contains information about origin name (last segment).
    * @param path the path pointing to a readable folder or file.
    * @return the path pointing to the new location of the moved file or folder.
    */
    public Path moveToTempFolder( Path path )
        throws IOException
    {
        assert path != null : "path != null";
        assertWriteInReadOnlyMode();

        // The entry name keeps the last segment of the source, so the origin stays recognizable in
        // the temp folder.
        Path tmpFolderObj = generateTempFolderEntryPath( path.lastSegment() );
        move( path, tmpFolderObj );
        return tmpFolderObj;
    }


    /**
    * returns a unique path in the temporary folder.
    * The name contains time information.
    * @param name an optional part of the new name, nice to find source.
    * @return the path pointing to a new entry in the temp folder.
    */
    public Path generateTempFolderEntryPath( String name )
    {
        assert name != null : "name != null";
        assert iTempFolderPath != null : "iTempFolderPath != null";

        // The name is the millisecond of the current UTC day (modulo 86,400,000), then a counter
        // shared by all instances, then the given name. For example, 01:02:03 UTC with counter 5
        // and name "doc" gives "3723000_5_doc". The fallback to "tmp" only matters when assertions
        // are off.
        String tmpName = Long.toString(System.currentTimeMillis() % (24 * 60 * 60 * 1000))
                        + "_" + Integer.toString(nextTmpFolderCnt())
                        + "_" + (name != null ? name : "tmp");

        return iTempFolderPath.append(tmpName);
    }


    public void emptyTempFolder()
        throws IOException
    {
        assertWriteInReadOnlyMode();

        // Nothing is emptied until getTempFolder has confirmed or created the folder.
        if ( iTempFolderPath != null && iTmpFolderValid )
            emptyFolder( iTempFolderPath );
    }


    private void scanAll( File folder, List list ) throws IOException
    {
        if (folder.isDirectory()) {
            File[] dircontent = folder.listFiles();

            for( int i = 0; i < dircontent.length; i++ ) {
                File file = dircontent[i];
                list.add(makeObjectFromFile(file, file.isHidden()));

                scanAll( file, list );
            }
        }
    }


    /**
     * Each nested folder builds its own set from its own ".hidden" file. Entries left out by a
     * parent's list are not descended into.
     */
    private void scanVisible( File folder, List list ) throws IOException
    {
        if (folder.isDirectory()) {
            File[] dircontent = folder.listFiles();
            HashSet hiddenFiles = new HashSet();

            for( int i = 0; i < dircontent.length; i++) {
                if (dircontent[i].getName().equals(HIDDENFILELISTFILE)) {

                    LineNumberReader in = null;
                    try
                    {
                        hiddenFiles.add(HIDDENFILELISTFILE);
                        in = new LineNumberReader(new FileReader(dircontent[i]));
                        String hiddenFile = in.readLine();

                        while (hiddenFile != null)
                        {
                            if (hiddenFile.length() > 0)
                                hiddenFiles.add(hiddenFile);
                            hiddenFile = in.readLine();
                        }
                        in.close();
                    }
                    catch (Exception e)
                    {
                        getLog().fatal(this, "Exception during scanVisible!", e);
                    }
                    finally
                    {
                        if ( in != null )
                            try { in.close(); } catch ( IOException ce ) {/* ignore */}
                    }
                    break;
                }
            }

            for( int i = 0; i < dircontent.length; i++ ) {
                File file = dircontent[i];
                if (!file.isHidden() && !hiddenFiles.contains(file.getName())) {
                    list.add( makeObjectFromFile(file, false) );
                    scanVisible( file, list );
                }
            }
        }
    }

    private IIOFileInfo makeObjectFromFile( File file, boolean isHidden)
    {
        String origpath = file.getAbsolutePath();
        // Backslashes are turned into forward slashes so that Path can split platform paths into
        // segments. Folders and files are then marked by the trailing-separator form of the path.
        origpath = origpath.replace('\\', '/');

        Path path = Path.newInstance(origpath, false, false);
        path = path.forceAbsolute();
        if (file.isDirectory())
            path = path.forcePathToFolder();
        else
            path = path.forcePathToFile();

        IIOFileInfo fileinfo =new IOFileInfo( path );
        fileinfo.setFileLength( file.length() );
        // An entry counts as hidden if the file system says so or the caller passes true.
        fileinfo.setIsHidden( file.isHidden() || isHidden );
        fileinfo.setLastModified( file.lastModified() );
        return fileinfo;
    }


    /**
     * Every public method that takes a path passes it through here. The path is optimized first,
     * and only relative paths get the root path put in front, so an absolute path is used as
     * given. init must have run first, because iRootPath is used here.
     */
    private Path normalizePath( Path path )
    {
        path = path.optimize();
        if ( !path.isAbsolute() )
            // prepend
            path = iRootPath.append( path );

        return path;
    }


    public static void copyFile( File sourceFile, File destFile ) throws IOException
    {
        FileInputStream sourceStream = null;
        FileOutputStream destStream = null;

        sourceStream = new FileInputStream(sourceFile);
        try {
            destStream = new FileOutputStream(destFile);
        } catch ( IOException e ) {
            sourceStream.close();
            throw e;
        }

        // This overload closes both streams whether or not the transfer succeeds.
        copyFile( sourceStream, destStream );
    }



    public static void copyFile( FileInputStream sourceStream, FileOutputStream destStream ) throws IOException
    {
        try {
            // read and write the file using a channel transfer
            FileChannel inChannel = sourceStream.getChannel();
            FileChannel outChannel = destStream.getChannel();
            long size = inChannel.size();
            long position = 0;
            long count;
            do {
                count = inChannel.transferTo(position, size - position, outChannel);
                position += count;
            } while ( count > 0 && position < size );
        }
        finally
        {
            if ( sourceStream != null )
                sourceStream.close();
            if ( destStream != null )
                destStream.close();

            sourceStream = null;
            destStream = null;
        }
    }


    /**
     * Reads in 64 KiB blocks until end of stream and returns the total bytes copied. Both streams
     * are closed afterwards.
     */
    public static long copyFile( InputStream sourceStream, FileOutputStream destStream ) throws IOException
    {
        long copiedBytes = 0;

        try {
            byte buffer[] = new byte[BUFFERSIZE];
            int result;

            do {
                result = sourceStream.read( buffer );
                if ( result != -1 ) {
                    copiedBytes += result;
                    destStream.write( buffer, 0, result );
                }
            } while ( result != -1 );

        }
        finally {
            if ( sourceStream != null )
                sourceStream.close();
            if ( destStream != null )
                destStream.close();

            sourceStream = null;
            destStream = null;
        }

        return copiedBytes;
    }


    /**
     * Returns true when every segment of outerPath appears at the same position in innerPath. For
     * /a/b and /a/b/c it returns true, for /a/b and /a/bc it returns false. Equal paths also count
     * as containing, so copying a path onto itself is rejected.
     */
    private boolean checkForContainingPath(Path outerPath, Path innerPath)
    {
        int loopcnt, i;

        loopcnt = outerPath.segmentCount();

        if (innerPath.segmentCount() < loopcnt)
            return false;

        for (i = 0; i < loopcnt; ++i) {

            if (!innerPath.segment(i).equals(outerPath.segment(i)))
                return false;
        }

        return true;
    }


    /**
     * mkdir only creates the last segment. When that fails and createCompletePath is set, the
     * parents are created recursively and mkdir is tried once more. A folder that exists by the
     * end counts as success, and the exception message is just the absolute path.
     */
    private void createFolder(File file, boolean createCompletePath) throws IOException
    {
        if (!file.exists()) {
            boolean created = file.mkdir();
            if (!created &&  createCompletePath) {
                createFolder(file.getParentFile(), createCompletePath);
                created = file.mkdir();
            }
            if (!created && !file.exists())
                throw new IOException(file.getAbsolutePath());
        }
    }


    private void assertWriteInReadOnlyMode()
    {
        // This check only takes effect when assertions are enabled; otherwise write operations run
        // even in read-only mode.
        assert !readOnly : "!readOnly";

    }


    private static ILog getLog()
    {
        return Core.getInstance().getVCLog();
    }


    private static synchronized int nextTmpFolderCnt()
    {
        return tmpFolderCnt++;
    }


    private static int tmpFolderCnt = 0;

    private static final int BUFFERSIZE = 65536; // 64 kB
    private static final String HIDDENFILELISTFILE = ".hidden";
    private Path iRootPath;
    private IIOConnectionOptions connectionOptions;
    private boolean readOnly;
    private boolean createRootPath;
    private static Path iTempFolderPath = null;
    private static boolean iTmpFolderValid = false;
    private IConnectionInfo targetServer;
	static Class ioFileHandlerClass;

	static Class loadClass( String className )
	{
		try
		{
		return Class.forName( className );
		}
		catch( ClassNotFoundException e )
		{
			// initCause returns Throwable, so the cast is needed to rethrow the error with its
			// cause attached.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( e );
		}
	}
}
