package com.adobe.versioncue.internal.persistence.queries;

import com.adobe.versioncue.edgextend.BHPDOHome;
import com.adobe.versioncue.model.ModelException;
import com.persistence.ddc.pdo.PDOException;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Collection;

public class FindByJoinQuery extends QueryBase
{
	///////////////////////////////////////////////////////////////////////
	//
	// Instance Variables
	//
	///////////////////////////////////////////////////////////////////////

	/** BHPDOHome implementation to execute this query. */
	private BHPDOHome home;

	/** Aliases list for classes to be queried. */
	private String classAliases;

	/** Arc names list for arcs between classes to be joined. */
	private String arcNames;

	/** From clause for the query. */
	private MessageFormat from;

	/** Where clause for the query. */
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

		// For a name "X" this loads com.adobe.versioncue.edgextend.XHome and calls its static
		// getInstance(), so the receiver is null. Reflection failures go to the caller unwrapped.
		Object obj;
		String target = homeInterfaceName + "Home";
		Class clazz = Class.forName("com.adobe.versioncue.edgextend." + target);
		Method tempMethod = clazz.getMethod("getInstance");
		obj = tempMethod.invoke(null);
		if (obj instanceof BHPDOHome)
			home = (BHPDOHome) obj; 
		else
			throw new IllegalStateException(target + " doesn't implement BHPDOHome!");
	}

	public void setClassAliases(String theClassAliases)
	{
		assert theClassAliases != null: "theClassAliases != null";

		this.classAliases = theClassAliases;
	}

	public void setArcNames(String theArcNames)
	{
		assert theArcNames != null: "theArcNames != null";

		this.arcNames = theArcNames;
	}

	public void setFrom(String fromClause)
	{
		assert fromClause != null: "fromClause != null";

		// The pattern is compiled once. A literal apostrophe in it must be written twice, or
		// MessageFormat treats it as a quote.
		this.from = new MessageFormat(fromClause);
	}

	public void setWhere(String whereClause)
	{
		assert whereClause != null: "whereClause != null";

		this.where = new MessageFormat(whereClause);
	}

	/**
	 * @see com.adobe.versioncue.internal.persistence.IQuery#execute(Object[])
	 */
	public Collection execute(Object[] arguments) throws ModelException
	{
		try {
			// Arguments are escaped and turned into strings before formatting, so {n} in from and
			// where gets SQL-ready text. A null argument is printed as "null".
			Object[] args = translate(arguments);
			// The same translated array fills both the from and the where patterns, so {0} means
			// the same value in each.
			return home.findByJoin(classAliases, arcNames, from.format(args), where.format(args));
		} catch (PDOException e) {
			throw ModelException.wrap(e);
		}
	}
}
