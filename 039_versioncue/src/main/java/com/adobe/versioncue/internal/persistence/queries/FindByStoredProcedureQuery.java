/*
 * Runs a stored procedure statement held as a MessageFormat pattern, filled on each call with
 * arguments converted by QueryBase.translate. setTarget picks the home by reflection and
 * setStoredProcedure parses the statement; both must be called before execute. The home's
 * findByStoredProcedure returns the result collection, and PDOException is rethrown as
 * ModelException.
 */
package com.adobe.versioncue.internal.persistence.queries;

import com.adobe.versioncue.edgextend.BHPDOHome;
import com.adobe.versioncue.model.ModelException;
import com.persistence.ddc.pdo.PDOException;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Collection;

public class FindByStoredProcedureQuery extends QueryBase
{
	///////////////////////////////////////////////////////////////////////
	//
	// Instance Variables
	//
	///////////////////////////////////////////////////////////////////////

	/** BHPDOHome implementation to execute this query. */
	private BHPDOHome home;

	/** Stored procedure statement. */
	private MessageFormat spStatement;

    ///////////////////////////////////////////////////////////////////////
    //
    // IQueryImpl implementation.
    //
    ///////////////////////////////////////////////////////////////////////

	/**
	 * Looks up the singleton home of the named PDO class via reflection.
	 */
	public void setTarget(String homeInterfaceName) throws Exception
	{
		assert homeInterfaceName != null: "homeInterfaceName != null";

		Object obj;
		// For example, "X" becomes XHome, looked up in the com.adobe.versioncue.edgextend package.
		String target = homeInterfaceName + "Home";
		Class clazz = Class.forName("com.adobe.versioncue.edgextend." + target);
		Method tempMethod = clazz.getMethod("getInstance");
		// getInstance must be a public static no-argument method; null is passed as the receiver.
		obj = tempMethod.invoke(null);
		// A home of the wrong type is rejected with IllegalStateException, and home is not
		// assigned.
		if (obj instanceof BHPDOHome)
			home = (BHPDOHome) obj; 
		else
			throw new IllegalStateException(target + " doesn't implement BHPDOHome!");
	}

	public void setStoredProcedure(String theSpStatement)
	{
		assert theSpStatement != null: "theSpStatement != null";

		// The pattern is parsed once here and reused by every execute; literal single quotes in it
		// must be doubled for MessageFormat.
		this.spStatement = new MessageFormat(theSpStatement);
	}

	/**
	 * @see com.adobe.versioncue.internal.persistence.IQuery#execute(Object[])
	 */
	public Collection execute(Object[] arguments) throws ModelException
	{
		try {
			// With n arguments, only the placeholders {0} to {n-1} receive values.
			return home.findByStoredProcedure(spStatement.format(translate(arguments)));
		} catch (PDOException e) {
			throw ModelException.wrap(e);
		}
	}

}
