package com.adobe.drive.data.internal.model;

/**
 * Hook interface to provide generic cleanup support.
 * 
 */
public interface IPersistenceHook
{
	/**
	 * The object is about to be deleted
	 * <p>
	 * Additional cleanup before the default deletion logic is performed
	 */
	public void onDelete();
}
