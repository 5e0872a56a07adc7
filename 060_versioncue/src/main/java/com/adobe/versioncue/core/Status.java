package com.adobe.versioncue.core;

/**
 * Basic implementation of <code>IStatus</code>.
 * <p>
 * An instance of this class is never a multi-status (<code>isCompositeStatus</code>
 * returns <code>false</code>) and has no children.
 * </p>
 * <p>
 * This class is not intended to be subclassed by clients. Clients should
 * instead use the concrete instance provided by this class.
 * </p>
 * 
 * @see IStatus
 */
public class Status implements IStatus {
	/*
	 * Note: the well known status severities are:
	 * OK -> 0
	 * INFO -> 1
	 * WARNING -> 2
	 * ERROR -> 4
	 */
	/**
	 * The module ID of this status object; never <code>null</code> but maybe empty
	 */
	private String module;

	/**
	 * The message of this status object; never <code>null</code> but maybe empty
	 */
	private String message;

	/**
	 * The code of this status object.
	 */
	private int code;

	/**
	 * The subcode of this status object.
	 */
	private Integer subCode;

	/**
	 * The severity of this status object.
	 */
	private int severity;

	/**
	 * The exception related to this status, or <code>null</code> if none.
	 */
	private Throwable exception;

	/**
	 * A payload attached to this status object.
	 * <p>
	 * This object may be set and get via the setter and getter functions if needed.
	 * </p>
	 */
	private Object payload;

	/**
	 * A subpayload attached to this status object.
	 * <p>
	 * This object may be set and get via the setter and getter functions if needed.
	 * </p>
	 */
	private Object subPayload;

	/**
	 * The empty array represented as a field in order to limit the number of
	 * allocations.
	 */
	static final IStatus[] EMPTY = {};

	/**
	 * Creates a new status object with {@link IStatus#OK}
	 * for the given module ID. The status message is "OK".
	 * 
	 * @param module The module ID of the outcome; must not be empty.
	 */
	public Status(final String module) {
		// OK severity, code 0, message "OK".
		this(module, OK, 0, "OK", null);
	}

	/**
	 * Creates a <code>Status</code> with no exception information.
	 * <p>
	 * The <code>Status</code> will have a subcode of <code>null</code>.
	 * </p>
	 * 
	 * @param module The module ID of the outcome; must not be empty
	 * @param severity The severity; one of <code>OK</code>, <code>ERROR</code>, <code>INFO</code>, or <code>WARNING</code>
	 * @param code The plug-in-specific status code, or <code>OK</code>
	 * @param message A human-readable message pertaining to this outcome; may be empty
	 * 
	 * @see #getSeverity()
	 * @see #getModule()
	 * @see #getCode()
	 * @see #getMessage()
	 */
	public Status(
		final String module,
		final int severity,
		final int code,
		final String message
	) {
		this(module, severity, code, message, null);
	}

	public Status(
			final String module,
			final int severity,
			final int code,
			final Integer subCode,
			final String message
			) {
		this(module, severity, code, subCode, message, null);
	}

	/**
	 * Creates a <code>Status</code> with exception information.
	 * <p>
	 * The <code>Status</code> will have a subcode of <code>null</code>.
	 * </p>
	 * 
	 * @param module The module ID of the outcome; must not be empty
	 * @param severity The severity; one of <code>OK</code>, <code>ERROR</code>, <code>INFO</code>, or <code>WARNING</code>
	 * @param code The plug-in-specific status code, or <code>OK</code>
	 * @param message A human-readable message pertaining to this outcome; may be empty
	 * @param exception The related exception, or null
	 * 
	 * @see #getSeverity()
	 * @see #getModule()
	 * @see #getCode()
	 * @see #getMessage()
	 */
	public Status(
		final String module,
		final int severity,
		final int code,
		final String message,
		final Throwable exception) {
		this(module, severity, code, null, message, exception);
	}

	/**
	 * Every constructor ends here. The null checks on module and message are assertions, so they
	 * apply only when assertions are enabled.
	 */
	public Status(
			final String module,
			final int severity,
			final int code,
			final Integer subCode,
			final String message,
			final Throwable exception
			) {
		setModule(module);
		setSeverity(severity);
		setCode(code);
		setMessage(message);
		setException(exception);
		setSubCode(subCode);
	}

	/*
	 * @see IStatus#getModule()
	 */
	public String getModule() {
		return this.module;
	}

	/*
	 * @see IStatus#getSeverity()
	 */
	public int getSeverity() {
		return this.severity;
	}

	/*
	 * @see IStatus#getCode()
	 */
	public int getCode() {
		return this.code;
	}

	public Integer getSubCode() {
		return this.subCode;
	}

	/*
	 * @see IStatus#getMessage()
	 */
	public String getMessage() {
		return this.message;
	}

	/*
	 * @see IStatus#getException()
	 */
	public Throwable getException() {
		return this.exception;
	}

	/**
	 * Always the shared zero-length array, never null.
	 */
	public IStatus[] getChildren() {
		return EMPTY;
	}

	public Object getPayload() {
		return payload;
	}

	public Object getSubPayload() {
		return subPayload;
	}

	/**
	 * Returns this so a payload can be chained onto construction, e.g. new
	 * Status(...).setPayload(p).
	 */
	public Status setPayload(final Object thePayload) {
		this.payload = thePayload;
		return this;
	}

	public Status setSubPayload(final Object theSubPayload) {
		this.subPayload = theSubPayload;
		return this;
	}

	/*
	 * @see IStatus#isOK()
	 */
	public boolean isOK() {
		// Only severity counts; code and subcode are ignored.
		return this.severity == OK;
	}

	/*
	 * @see IStatus#isSeverityLessEqual()
	 */
	public boolean isSeverityLessEqual(final int checkSeverity) {
		// Relies on numeric order OK < INFO < WARNING < ERROR, e.g. WARNING (2) <= ERROR (4) is
		// true.
		return this.severity <= checkSeverity;
	}

	/*
	 * @see IStatus#isCompositeStatus()
	 */
	public boolean isCompositeStatus() {
		return false;
	}

	/*
	 * @see IStatus#matches(int)
	 */
	public boolean matches(final int severityMask) {
		// Bitwise test: WARNING (2) matches mask WARNING|ERROR (6), while OK (0) matches no mask
		// at all.
		return (this.severity & severityMask) != 0;
	}

	/**
	 * A leaf: only visitStatus is called, never visitCompositeStatus.
	 */
	public void accept(final IStatusVisitor visitor) {
		assert visitor != null : "visitor != null";

		visitor.visitStatus(this);
	}

	/*
	 * @see Object#toString()
	 */
	public String toString() {
		final StringBuffer buffer = new StringBuffer();

		buffer.append("Status ");
		// An unknown severity adds no label and fails only when assertions are enabled.
		switch (this.severity) {
			case OK: buffer.append("OK"); break;
			case INFO: buffer.append("INFO"); break;
			case WARNING: buffer.append("WARNING"); break;
			case ERROR: buffer.append("ERROR"); break;
			default: assert false : "Illegal severity value";
		}
		buffer.append(' ');
		buffer.append(this.module);
		buffer.append(" code=");
		buffer.append(this.code);
		buffer.append(' ');
		// Subcode, payload and subpayload are not part of the text.
		buffer.append(this.message);
		if (this.exception != null) {
			buffer.append(' ');
			buffer.append(this.exception);
		}
		return buffer.toString();
	}

	/*
	 * @see Object#equals(Object)
	 */
	public boolean equals(final Object obj) {
		// Status objects cannot be compared or hashed, so they must not be used as keys or looked
		// up in hash-based collections.
		throw new UnsupportedOperationException();
	}

	/*
	 * @see Object#hashCode()
	 */
	public int hashCode() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Sets the severity
	 * 
	 * @param severity
	 *            The severity to set.
	 */
	protected Status setSeverity(final int severity) {
		// Only the four single severities are accepted; a combined value such as 3 (INFO|WARNING)
		// is rejected.
		assert severity == OK || severity == INFO
				|| severity == WARNING || severity == ERROR : "";
		this.severity = severity;
		return this;
	}

	/**
	 * Sets the message
	 * 
	 * @param message
	 *            The message to set.
	 */
	protected Status setMessage(final String message) {
		assert message != null : "message != null";
		this.message = message;
		return this;
	}

	/**
	 * Sets the code
	 * 
	 * @param code
	 *            The code to set.
	 */
	protected void setCode(final int code) {
		this.code = code;
	}

	/**
	 * null means no subcode.
	 */
	protected void setSubCode(final Integer subCode) {
		this.subCode = subCode;
	}

	/**
	 * Sets the module
	 * 
	 * @param module
	 *            The module to set.
	 */
	private Status setModule(final String module) {
		assert module != null : "module != null";
		this.module = module;
		return this;
	}

	/**
	 * Sets the exception
	 * 
	 * @param exception
	 *            The exception to set.
	 */
	protected Status setException(final Throwable exception) {
		this.exception = exception;
		return this;
	}
}
