package com.adobe.versioncue.internal.persistence.queries;

import com.adobe.versioncue.edgextend.BHPDOHome;
import com.adobe.versioncue.model.ModelException;
import com.persistence.ddc.pdo.PDOException;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class FindByJoinXQuery extends QueryBase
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

	/** Where clause for this query. */
	private String where;
	
	/** List of all registered WhereFragments for this query. */
	private Map xWheres;
	
	///////////////////////////////////////////////////////////////////////
	//
	// Constructor
	//
	///////////////////////////////////////////////////////////////////////
	
	public FindByJoinXQuery()
	{
		super();
		// Fragment ids map to WhereFragment. Adding a second fragment with the same id replaces
		// the first.
		xWheres = new HashMap();
	}
	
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

		this.from = new MessageFormat(fromClause);
	}

	public void setWhere(String whereClause)
	{
		assert whereClause != null: "whereClause != null";

		// This stays a raw string, unlike the from clause. Fragments are added to it before it is
		// compiled at execute time.
		this.where = whereClause;
	}

	/**
	 * Registers an optional where fragment under its id.
	 */
	public void addWhere(WhereFragment fragment) {
		xWheres.put(fragment.getId(), fragment);
	}
	
	/**
	 * @see com.adobe.versioncue.internal.persistence.IQuery#execute(Object[], Object)
	 */
	public Collection execute(Object[] arguments, Object options) throws ModelException
	{
		try {
			// options must be a String[] of fragment ids, or the cast throws. Null entries are
			// skipped.
			String[] enabledXWheres = (String[]) options;
			Object[] args = translate(arguments);
			
			StringBuffer fullWhere = new StringBuffer();
			fullWhere.append(where);
			// Fragments are added in the order of the ids, straight after the base clause. Each
			// one has to bring its own leading space or connective.
			for (int i = 0; i < enabledXWheres.length; i++) {
				if (enabledXWheres[i] != null) {
					WhereFragment xWhere = (WhereFragment) xWheres.get(enabledXWheres[i]);
					// Without -ea an unknown id gives a NullPointerException on the next line.
					assert xWhere != null: "Undefined id for WhereFragment used";
					fullWhere.append(xWhere.getWhere());
				}
			}
			
			// Placeholders in fragments use the same {n} numbering as the base where and the from
			// clause.
			MessageFormat whereMsgFrmt = new MessageFormat(fullWhere.toString());
			String finalWhere = whereMsgFrmt.format(args);
			
			return home.findByJoin(classAliases, arcNames, from.format(args), finalWhere);
		} catch (PDOException e) {
			throw ModelException.wrap(e);
		}
	}

}
