/*
 * Gives out integer handles for CMIS documents and downloads a document's content only when its
 * handle is first read, caching the File for later reads. put registers a document, read downloads
 * on demand and reads at an offset, and remove drops both entries. Every public method is
 * synchronized, so both maps and the counter share one lock.
 */
package com.adobe.drive.connector.cmis.helper;

import com.adobe.drive.connector.api.exception.RemoteIOException;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.connector.cmis.client.exception.CMISException;
import com.adobe.drive.connector.cmis.client.model.Document;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

public class DelayedFileHandle {
    private Map<Integer, File> openedFiles;
    private Map<Integer, Document> delayedFiles;
    /**
     * Never decremented, so remove does not free a handle for reuse.
     */
    private int handleCounter = 0;
    private HandlerFactory factory;

    public  DelayedFileHandle(HandlerFactory factory) {
        this.openedFiles = new HashMap<Integer, File>();
        this.delayedFiles = new HashMap<Integer, Document>();

        this.factory = factory;
    }

    public synchronized int put(Document document) {
        int handle = handleCounter++;
        delayedFiles.put(handle, document);
        return handle;
    }

    public synchronized int read(int handle, long offset, ByteBuffer buffer) {
        File file = openedFiles.get(handle);
        if (file == null) {
            // A handle without a cached file triggers the download, which throws RemoteIOException
            // for a handle never put or already removed.
            file = downloadFile(handle);
        }
        FileInputStream fis = null;
        try {
            // Each call opens its own stream and closes it in finally; the channel reads up to
            // buffer.remaining() bytes from offset and returns -1 at or past the end.
            fis = new FileInputStream(file);
            FileChannel channel = fis.getChannel();
            channel.position(offset);
            return channel.read(buffer);
        } catch (FileNotFoundException e) {
            throw new RemoteIOException(e.getMessage());
        } catch (IOException e) {
            throw new RemoteIOException(e.getMessage());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    throw new RemoteIOException(e.getMessage());
                }
            }
        }
    }

    public synchronized File remove(int handle) {
        delayedFiles.remove(handle);
        // The downloaded file is not deleted here; the caller gets it back, or null if the handle
        // was never read.
        return openedFiles.remove(handle);
    }

    private File downloadFile(int handle) {
        File file = null;
        Document document = delayedFiles.get(handle);
        if(document == null) {
            throw new RemoteIOException("document is null");
        }
        try {
            // Only a successful download is cached, so after a CMISException the document stays
            // registered and a later read retries.
            file = factory.getSession().getCMISProxy().getContentFile(document);
            openedFiles.put(handle, file);
            return file;
        } catch (CMISException e) {
            if (file != null && file.exists()) {
                if (!file.delete()) {
                    file.deleteOnExit();
                }
            }
            throw new RemoteIOException(e.getMessage());
        } 
    }
}
