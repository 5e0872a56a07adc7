/*
 * Exposes four integer state codes and three static native methods implemented outside Java; the
 * private constructor keeps the class from being instantiated.
 */
package com.adobe.versioncue.service;

public final class ServiceCtl {
	private ServiceCtl() {}
	
	public static final int SRV_STATE_INACTIVE = 0;
	public static final int SRV_STATE_STARTING = 1;
	public static final int SRV_STATE_RUNNING  = 2;
	public static final int SRV_STATE_STOPPING = 3;
	
	public static native void runLoop();
	public static native void shutdown();
	public static native void broadcastServerState(int state, String label, double progress);
}
