package com.adobe.versioncue.core;

/**
 * Status object describing the outcome of an operation, usually one that failed.
 * Status objects form a tree; a composite status object may describe the
 * outcome of an operation involving several separate operations.
 * <p>
 * A {@link #getSeverity() severity} and an associated {@link #getCode()
 * status code} indicates the outcome. In case of non-OK outcomes, a plug-in
 * identifier and a status code further identifies the kind of outcome, and a
 * human-readable explanation, possibly localized, is provided in message.
 * </p>
 * <p>
 * This interface is not intended to be implemented by clients. Clients should
 * instead subclass the implementation provided by {@link Status}.
 * </p>
 * 
 */
public interface IStatus {
	public final static int ERR_CANCEL = 80;
	public final static int ERR_OK = 0;

	/**
	 * Severities are distinct bits (0, 1, 2, 4) so matches() can test several at once with a mask;
	 * ERR_OK and ERR_CANCEL are codes, not severities.
	 */
	public final static int OK = 0;
	public final static int INFO = 1;
	public final static int WARNING = 2;
	public final static int ERROR = 4;

	public String getModule();

	public int getCode();

	public Integer getSubCode();

	public int getSeverity();

	public String getMessage();

	public Throwable getException();

	public IStatus[] getChildren();

	public boolean isCompositeStatus();

	public boolean isOK();

	/**
	 * True when this severity is at or below the given one, e.g. WARNING passes a check against
	 * ERROR.
	 */
	public boolean isSeverityLessEqual(int severity);

	public boolean matches(int severityMask);

	public Object getPayload();

	public Object getSubPayload();

	public void accept(IStatusVisitor visitor);
}
