package com.adobe.versioncue.persistence;

import com.persistence.container.ContainerException;
import com.persistence.ddc.transaction.TransactionException;

/**
 * Signals a conflict that PersistenceComponent.run retries rather than reports, as long as
 * attempts remain.
 */
public class OptimisticLockException extends PersistenceException
{
	public OptimisticLockException(TransactionException e) {
		super(e);
	}

	public OptimisticLockException(ContainerException e) {
		super(e);
	}
}

/*
 * Local Variables:
 * mode: java
 * c-basic-offset: 3
 * tab-width: 3
 * End:
 */
/*
 * ex: set ts=3 sts=3 et si ai:
 */
