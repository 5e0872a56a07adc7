package com.adobe.versioncue.persistence;

/**
 * This class specifies the strategies for flushing modifications to model objects.
 *
 */
public final class TransactionMode {

	/** The strategy of never writing changes to model objects. */
	public static final TransactionMode WRITE_NEVER =  new TransactionMode("WriteNever", 0);
	
	/** The strategy of writing changes on commit. */
	public static final TransactionMode WRITE_ON_COMMIT = new TransactionMode("WriteOnCommit", 1);
	
	/** The displayable name of this transaction mode. */
	private final String printName; 
	
	/** The ordinal of this transaction mode. */
	private final int ordinal;
	
	/**
	 * Construct a transaction mode object.
	 * @param name the displayable name of this transaction mode.
	 * @param value the ordinal of this transaction mode.
	 */
	private TransactionMode(String name, int value) {
		// The constructor is private, so only the two constants exist and modes can be compared
		// with ==.
		ordinal = value;
		printName = name;
	}
	
	/**
	 * Get the printable representation of this transaction mode.
	 * @return the printable representation of this transaction mode.
	 */
	public String toString() {
		// For example, WRITE_ON_COMMIT prints as "WriteOnCommit".
		return printName;
	}
}
