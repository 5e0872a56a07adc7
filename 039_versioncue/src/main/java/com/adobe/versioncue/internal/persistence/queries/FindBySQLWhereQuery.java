/*
 * Runs a lookup whose SQL where clause is a MessageFormat pattern, filled on each call with
 * arguments that QueryBase.translate has quoted and converted. setTarget and setWhere must both be
 * called before execute, which reads the home and where fields they set. Results come from the
 * target home's findBySQLWhere.
 */
package com.adobe.versioncue.internal.persistence.queries;

import com.adobe.versioncue.edgextend.BHPDOHome;
import com.adobe.versioncue.model.ModelException;
import com.persistence.ddc.pdo.PDOException;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Collection;

public class FindBySQLWhereQuery extends QueryBase
{
    ///////////////////////////////////////////////////////////////////////
    //
    // Instance Variables
    //
    ///////////////////////////////////////////////////////////////////////
	
    /** BHPDOHome implementation to execute this query. */
	private BHPDOHome home;
	
	/** Where to execute. */
	private MessageFormat where;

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
		// For example, "X" resolves to the class com.adobe.versioncue.edgextend.XHome.
		String target = homeInterfaceName + "Home";
		Class clazz = Class.forName("com.adobe.versioncue.edgextend." + target);
		Method tempMethod = clazz.getMethod("getInstance");
		// Passing null as the receiver works only because getInstance is static.
		obj = tempMethod.invoke(null);
		// If the class or method is missing, forName or getMethod throws first; in each failing
		// case home keeps its earlier value.
		if (obj instanceof BHPDOHome)
			home = (BHPDOHome) obj; 
		else
			throw new IllegalStateException(target + " doesn't implement BHPDOHome!");
	}

	public void setWhere(String whereClause)
	{
		assert whereClause != null: "whereClause != null";

		// MessageFormat treats single quotes in the pattern as escapes, so a literal quote in the
		// clause must be written twice.
		this.where = new MessageFormat(whereClause);
	}

	/**
	 * @see com.adobe.versioncue.internal.persistence.IQuery#execute(Object[])
	 */
	public Collection execute(Object[] arguments) throws ModelException
	{
		try {
			// translate runs on every call, so each argument is quoted or converted before it
			// replaces its {n} placeholder.
			return home.findBySQLWhere(where.format(translate(arguments)));
		} catch (PDOException e) {
			throw ModelException.wrap(e);
		}
	}
}
