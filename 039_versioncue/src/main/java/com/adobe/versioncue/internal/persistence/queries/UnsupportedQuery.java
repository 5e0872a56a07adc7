/*
 * Implements IQuery for a query the current database cannot run: both execute forms throw
 * UnsupportedOperationException at once with the same message.
 */
package com.adobe.versioncue.internal.persistence.queries;

import com.adobe.versioncue.internal.persistence.IQuery;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;

public class UnsupportedQuery implements IQuery
{
	/**
	 * @see com.adobe.versioncue.internal.persistence.IQuery#execute(Object[])
	 */
	public Collection execute(Object[] arguments) throws PDOException
	{
		String message = "This query is not supported for the current database.";
		// Arguments are ignored; although PDOException is declared, only this unchecked exception
		// is thrown.
		throw new UnsupportedOperationException(message);
	}

	/**
	 * @see com.adobe.versioncue.internal.persistence.IQuery#execute(Object[], Object)
	 */
	public Collection execute(Object[] arguments, Object options) throws PDOException
	{
		String message = "This query is not supported for the current database.";
		throw new UnsupportedOperationException(message);
	}

}
