package com.adobe.drive.model.context;

/**
 * Interface for objects contained in the execution context that need to be notified when the context is disposed.
 * 
 */
public interface IContextObject {
	/**
	 * Notification sent to context objects when the corresponding context is disposed.
	 * A valid context is still in place during this call.
	 */
	void contextDisposed();
}
