package com.adobe.versioncue.persistence;

import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.model.ModelException;
import com.persistence.container.ContainerException;
import com.persistence.ddc.transaction.TransactionException;

/**
 * Also used for exceptions that PersistenceComponent.run retries, via the OptimisticLockException
 * subclass.
 */
public class PersistenceException extends ModelException {
	private static final String MYSQL_RESTARTING_TRANSACTION = "Deadlock found when trying to get lock; try restarting transaction";
	private static final String PRIMEBASE_DEADLOCK = "Deadlock, current transaction rolled back";
	private static final String PRIMEBASE_CURRENTY_LOCKED = "Database object is currently locked";
	private static final String PRIMEBASE_DUPLICATE_UNIQUE_KEY = "Duplicate unique key";
	private static final String PRIMEBASE_SERVER_SHUTDOWN = "The server has shutdown";
	private static final String PRIMEBASE_INVALID_RECORD = "Invalid record header";
	private static final String PRIEMBASE_RECORD_MAY_BE_CORRUPTED = "Maximum row size exceeded during decompression, record may be corrupted";

	/**
	 * Factory method that maps a TransactionException into a PersistenceException.
	 * The method attempts to unwrap the underlying ContainerException (if it exists) and
	 * uses fromContainerException() to map it.
	 * @param e the transaction exception to map
	 * @return PersistenceException
	 */
	public static final PersistenceException fromTransactionException(TransactionException e)
	{
		Throwable cause = e.getCause();
		if (cause instanceof ContainerException) {
			ContainerException containerException = (ContainerException)cause;
			return fromContainerException(containerException);
		}
		return new PersistenceException(e);
	}

	/**
	 * Factory method that maps a ContainerException into a PersistenceException.
	 * Lock, deadlock and duplicate key errors are mapped to an OptimisticLockException.
	 * @param e the container exception to map
	 * @return PersistenceException
	 */
	public static final PersistenceException fromContainerException(ContainerException e)
	{
		int code = e.getCode();
		switch (code) {
		// These codes always map to a conflict, so the caller retries them.
		case 14029:
		case 14053:
		case 14054:
		case 14066:
		case 14067:
			return new OptimisticLockException(e);
		// For this code the outcome depends on the description text: lock, deadlock and
		// duplicate-key messages are retried.
		case 12001:
			String description = e.getDescription();
			//
			// Duplicate entries are retried in the persistence runnable.
			//
			if (description.indexOf("Duplicate entry") != -1) {
				return new OptimisticLockException(e);
			}
			if (description.endsWith(PRIMEBASE_CURRENTY_LOCKED)) {
				return new OptimisticLockException(e);
			}
			if (description.endsWith(PRIMEBASE_DEADLOCK)) {
				return new OptimisticLockException(e);
			}
			if (description.indexOf(PRIMEBASE_DUPLICATE_UNIQUE_KEY) >= 0) {
				return new OptimisticLockException(e);
			}
			if (description.indexOf(MYSQL_RESTARTING_TRANSACTION) >= 0) {
				return new OptimisticLockException(e);
			}
			// These errors start a server shutdown, but the caller still gets an ordinary
			// PersistenceException.
			if (description.indexOf(PRIMEBASE_SERVER_SHUTDOWN) >= 0
				|| description.indexOf(PRIMEBASE_INVALID_RECORD) >= 0
				|| description.indexOf(PRIEMBASE_RECORD_MAY_BE_CORRUPTED) >= 0) {
				//
				// We cannot continue to run under these conditions -
				// we better shutdown the server.
				//
				PersistenceComponent.fatalShutdown();
				break;
			}
			break;
		default:
			break;
		}
		return new PersistenceException(e);
	}

	public PersistenceException(IStatus status) {
		super(status);
	}

	protected PersistenceException(TransactionException e) {
		// The status keeps the underlying cause, or the exception itself when there is none.
		super(new Status(PersistenceComponent.ID, 4, 0, e.getMessage(), e.getCause() != null ? e.getCause() : e));
	}

	protected PersistenceException(ContainerException e) {
		super(new Status(PersistenceComponent.ID, 4, 0, e.getMessage(), e.getCause() != null ? e.getCause() : e));
	}
}
