package com.adobe.versioncue.core;

/**
 * An unchecked exception that can be thrown by a {@link Service} implementation
 * during its initialization to indicate that the initialization failed.
 * <p>
 * An object of this class carries the status object that identifies the reason
 * for the problem.
 * </p>
 * 
 */
public class ServiceInitializationException extends BauhausRuntimeException {
	/**
	 * @see BauhausRuntimeException#BauhausRuntimeException(IStatus)
	 * 
	 * @param status
	 *            The status object identifying the problem.
	 */
	public ServiceInitializationException(final IStatus status) {
		// All detail travels in the status object; this class adds no state of its own.
		super(status);
	}
}
