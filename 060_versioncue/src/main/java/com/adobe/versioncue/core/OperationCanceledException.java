package com.adobe.versioncue.core;

/**
 * Exception signaling that an operation was canceled before it
 * finished.
 * <p>
 * This class is not supposed to be subclassed by client code.
 * </p>
 * 
 * @see Status for pre-defined status codes.
 * 
 */
public class OperationCanceledException extends BauhausException {
	private static final String STATUS_MESSAGE = "Operation was canceled.";

	/**
	 * Creates a new status exception with status code
	 * {@link IStatus#ERR_CANCEL}.
	 * 
	 */
	public OperationCanceledException() {
		// Fixed English message and fixed module id; the two-argument form gives a message in the
		// client's locale.
		super(new Status("com.adobe.versioncue.core", IStatus.ERROR,
				IStatus.ERR_CANCEL, STATUS_MESSAGE));
	}

	/**
	 * Creates a new status exception with status code
	 * {@link IStatus#ERR_CANCEL}.
	 * 
	 * @param pluginId
	 *            - The ID of the plugin.
	 * @param context
	 *            - The process context.
	 */
	public OperationCanceledException(String pluginId, IProcessContext context) {
		// Message comes from key "operation_canceled" in the client's locale; context must not be
		// null.
		super(new Status(pluginId, IStatus.ERROR, IStatus.ERR_CANCEL, Core
				.getInstance().getLocMessage(context.getClientLocale(),
						"operation_canceled")));
	}
}
