/*
 * Collects bytes written through the OutputStream interface in memory. Once more than 65536 bytes
 * have been written, it moves them to a temporary file and keeps writing there. getInputStream
 * hands the collected data back and closes the writing side, so it belongs after the last write.
 * The file-backed input stream deletes its temporary file when closed, and I/O failures are
 * rethrown as BauhausException.
 */
package com.adobe.versioncue.webdav.mgr;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.Status;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p>Title: WebDavStream.java </p>
 * <p>Description: Buffers written data in memory and switches to a temporary
 * file once it grows beyond MAX_CACHE_SIZE. </p>
 *
 */
public class WebDavStream extends OutputStream {

	private OutputStream os;
	private File tempFile;
	/**
	 * Counts every byte passed to write, including bytes not yet flushed; getBufferSize reports
	 * it.
	 */
	private long size = 0;

	private static final long MAX_CACHE_SIZE = 65536; // 1024 * 64

	public WebDavStream() {
		os = new ByteArrayOutputStream();
	}

	public void write( int b ) throws IOException {
		// The count is raised before the switch check. After 65536 bytes the count is 65536, which
		// is not greater than the limit, so memory is kept; the 65537th byte triggers the move and
		// is then written to the file.
		size++;

		switchToTempFile();
		os.write( b );
	}

	public InputStream getInputStream() throws BauhausException{
		InputStream is = null;
		try {
			// Flushing first pushes bytes held in the BufferedOutputStream into the file before
			// the file is reopened for reading.
			os.flush();
			if ( tempFile != null ) {
				is = new TempFileInputStream( tempFile );
			} else {
				is = new ByteArrayInputStream( ( (ByteArrayOutputStream) os ).toByteArray() );
			}
			// Closing ends writing; a temporary file stays on disk until the returned stream's
			// close deletes it.
			os.close();
		} catch ( IOException e ) {
			throwBauhausException(e);
		}
		return is;
	}
	
	
	public long getBufferSize() {
		return size;								
	}
	
	protected void switchToTempFile() throws IOException {
		// do we have to switch to a buffer file?
		if ( size > MAX_CACHE_SIZE && tempFile == null ) {
			// The tempFile null check makes this switch happen only once. The in-memory bytes are
			// copied into the new file before the memory stream is closed and replaced.
			tempFile = File.createTempFile( "webdav", ".tmp" );
			OutputStream nos = new BufferedOutputStream( new FileOutputStream( tempFile ) );
			nos.write( ( (ByteArrayOutputStream) os ).toByteArray() );
			os.close();

			os = nos;
		}
	}
	
	/**
	 * A BauhausException passes through unchanged; any other exception is wrapped in a Status
	 * carrying its message and the exception itself.
	 */
	protected void throwBauhausException(Exception e) throws BauhausException {
	    if ( e instanceof BauhausException ) {
	     throw (BauhausException) e;	        	        
	    }
	    throw new BauhausException( new Status( "WebDav", 
								 			 4, 
								 			 4, 
								 			 e.getMessage(), 
								 			 e ) );
	    
	}

	// deletes the temporary file when the stream is closed
	private class TempFileInputStream extends FileInputStream {
		private File tempFile;

		public TempFileInputStream( final File file ) throws FileNotFoundException {
			super( file );
			this.tempFile = file;
		}

		/**
		 * The file is deleted only after the handle is closed; clearing the field makes a second
		 * close skip the delete.
		 */
		public void close() throws IOException {
			super.close();
			if ( tempFile != null ) {
				tempFile.delete();
				tempFile = null;
			}
		}
	}
}
