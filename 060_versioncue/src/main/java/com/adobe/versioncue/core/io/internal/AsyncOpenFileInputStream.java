package com.adobe.versioncue.core.io.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * This is an implementation of the FileInputStream that opens the file
 * lazily on first use and retries opening it while the file exists.
 */
public class AsyncOpenFileInputStream extends FileInputStream
{
    private File fFile;
    private FileInputStream fStream;
    private long size;
    
    /**
     * call the super constructor passing on the filename as a string
     * @param filename
     * @throws FileNotFoundException
     */
    public AsyncOpenFileInputStream(String filename) throws FileNotFoundException
    {
        // Opening through the superclass makes the constructor throw FileNotFoundException if the
        // file cannot be opened right now.
        super(filename);
        // we nuke the filedescriptor
        try {
            // The inherited descriptor is closed at once, so the file is not held open until first
            // use. All reads go through fStream instead.
            super.close();
        } catch(IOException e){}
        fFile = new File(filename);
        // Captured once so that available() can answer without opening the file.
        size = fFile.length();
    }
    
    /*
     * (non-Javadoc)
     * @see java.io.FileInputStream#finalize()
     */
    protected void finalize() throws IOException
    {
        super.finalize();
	}

    /*
     * (non-Javadoc)
     * @see java.io.FileInputStream#read()
     */
    public int read() throws IOException
    {
		checkStream();
        
		return fStream.read();
	}
	
    /**
     * try to re-open the filedescriptor for the file.
     * @throws FileNotFoundException
     */
    private void checkStream() throws FileNotFoundException
    {
        // There are at most three open attempts, with waits of 1 s and then 2 s between them. If
        // the file no longer exists, the first failure is thrown with no wait.
        int retryNum = 0;

        while (fStream == null) {
            try {
                fStream = new FileInputStream(fFile);
            } catch( FileNotFoundException e ) {

                // Example: attempt 1 fails, so retryNum becomes 1 and the thread sleeps 1000 ms.
                // Attempt 2 fails, so retryNum becomes 2 and it sleeps 2000 ms. Attempt 3 fails,
                // ++retryNum gives 3, and the exception is thrown.
                if( fFile.exists() && ++retryNum < 3 ) {

                    try { 
                        Thread.sleep( retryNum * 1000 );
                    } catch (InterruptedException ie ) {}

                    continue;
                }
                throw e;	
            }   
        } 
    }
  
    
	/*
	 *(non-Javadoc)
	 * @see java.io.FileInputStream#available()
	 */
	public int available() throws IOException {
		if(fStream==null){
			// Before first use this reports the length seen at construction, not a live value.
			return (int)size;
		}
		return fStream.available();
	}

    /*
     * (non-Javadoc)
     * @see java.io.FileInputStream#close()
     */
    public void close() throws IOException
    {
		// A stream that was never opened has nothing to release.
		if(fStream!=null){
			fStream.close();
		}
	}

    /*
     * (non-Javadoc)
     * @see java.io.FileInputStream#mark(int)
     */
    public synchronized void mark(int readlimit)
    {
		try{
			checkStream();
		} catch(FileNotFoundException e) {
			// If the file cannot be opened, mark is silently ignored.
			return;
		}
		
        fStream.mark(readlimit);
    }

    /*
     * (non-Javadoc)
     * @see java.io.FileInputStream#markSupported()
     */
    public boolean markSupported()
    {
		try{
			checkStream();
		} catch(FileNotFoundException e) {
			return false;
		}
		
		return fStream.markSupported();
	}

    /*
     * (non-Javadoc)
     * @see java.io.FileInputStream#read(byte[], int, int)
     */
    public int read(byte[] b, int off, int len) throws IOException
    {
		checkStream();
		
        return fStream.read(b, off, len);
    }

    /*
     * (non-Javadoc)
     * @see java.io.FileInputStream#read(byte[])
     */
    public int read(byte[] b) throws IOException
    {
		checkStream();
		
		return fStream.read(b);
	}

    /*
     * (non-Javadoc)
     * @see java.io.FileInputStream#reset()
     */
    public synchronized void reset() throws IOException
    {
		checkStream();
		
        fStream.reset();
    }

    /*
     * (non-Javadoc)
     * @see java.io.FileInputStream#skip(long)
     */
    public long skip(long n) throws IOException
    {
		checkStream();
		
        return fStream.skip(n);
    }

    /*
     * (non-Javadoc)
     * @see java.io.FileInputStream#getChannel()
     */
    public FileChannel getChannel()
    {
		try{
			checkStream();
		} catch(FileNotFoundException e) {
			// Returns null, not an exception, when the file cannot be opened.
			return null;
		}
		
		return fStream.getChannel();
    }

	/**
	 * Get the file
	 */
	public File getFile(){
		return fFile;
	}
	
	/**
	 * NOTE: this method is a bit dangerous
	 * It should only be used on a "freshly" created stream as, otherwise, the old
	 * filedescriptor is still used causing confusion/errors with a weird descriptor from
	 * the old file.
	 */
	protected void setFile( File file ){
		fFile = file;
	}
	
}
