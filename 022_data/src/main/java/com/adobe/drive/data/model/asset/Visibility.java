package com.adobe.drive.data.model.asset;

/**
 * Each constant carries two flags. No constant is listed without also being accessible, and both
 * pending states answer false to both checks, exactly like DELETED.
 */
public enum Visibility {
	/**
	 * The file and its content are both listed and accessible.
	 */
	VISIBLE(true, true),
	/**
	 * The file is still accessible by its vnode ID, however it is NOT listed.
	 */
	UNLISTED(false, true),
	/**
	 * The file and its content are not listed anymore, and are not accessible anymore by its vnode ID.
	 */
	DELETED(false, false),
	/**
	 * Visibility used internally when resource is safe save pending.
	 */
	SAFESAVE_PENDING(false, false),
	/**
	 * Visibility used internally when resource is safe delete pending.
	 */
	DELETE_PENDING(false, false);
	
	private final boolean listed;
	private final boolean accessible;
	
	private Visibility(boolean listed, boolean accessible) {
		this.listed = listed;
		this.accessible = accessible;
	}
	
	/**
	 * @return <code>true</code> if this visibility means that the file and its
	 *         content are listed, <code>false</code> otherwise
	 */
	public boolean isListed() {
		return listed;
	}
	
	/**
	 * @return <code>true</code> if this visibility means that the file and its
	 *         content can be retrieved by its vnodeId , <code>false</code>
	 *         otherwise
	 */
	public boolean isAccessible() {
		return accessible;
	}
}
