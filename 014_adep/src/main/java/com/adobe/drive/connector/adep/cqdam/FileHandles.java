/*
 * Hands out integer handles for open JCR binaries so later reads can find them by number; all
 * methods synchronize on the instance.
 */
package com.adobe.drive.connector.adep.cqdam;

import com.adobe.drive.connector.api.exception.RemoteIOException;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.jcr.Binary;

public class FileHandles { 

	private final Map<Integer,Binary> binaries = new HashMap<Integer,Binary>();
    private int nextHandle;
    
	public synchronized int put(Binary binary) {
		// Handles count up from 0 and are never reused, even after remove.
		int handle = nextHandle;
		nextHandle++;
		binaries.put(handle, binary);
		return handle;
	}
	
	public synchronized int read(int handle , long offset, ByteBuffer buffer) {
		Binary binary = binaries.get(handle);
		if (binary == null)
			throw new RemoteIOException("Unable read from handle: " + handle + " offset: " + offset);
		try {
			// Fills the backing array of the buffer from offset, ignoring the buffer's position,
			// and returns the count from Binary.read.
			return binary.read(buffer.array(), offset);
		} catch (Exception e) {
			throw new RemoteIOException(e.getMessage(),e);
		}
	}
	
	public synchronized Binary remove(int handle) {
		return binaries.remove(handle);
	}
}
