package com.adobe.versioncue.core;

/**
 * An unchecked exception thrown when system runs low on disk space.
 * <p>
 * The method <code>java.lang.Throwable.getMessage()</code> will return a file path identifying the disk that ran out of
 * space.
 * </p>
 * 
 */
public class LowDiskSpaceException extends RuntimeException {

	/**
	 * The message is the path identifying the full disk, not readable prose.
	 */
	public LowDiskSpaceException(final String currentLocation) {
		super(currentLocation);
	}

}
