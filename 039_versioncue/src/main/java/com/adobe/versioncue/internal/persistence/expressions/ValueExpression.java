package com.adobe.versioncue.internal.persistence.expressions;

/**
 * Represents a simple value, e.g. a string, a number or an array of values.
 */

public class ValueExpression extends Expression
{
	private final char dbStringQuote = '\'';
	private final Object value;
	
	public ValueExpression(ExpressionBuilder builder, Object theValue)
	{
		super(builder);
		
		this.value = theValue;
	}

	public String getWhereClause()
	{
		// A null value reaches toString and throws NullPointerException.
		return(escapeObject(value));
	}
	
	/**
	 * Escapes the given value to work within a database (only the strings).
	 */
	private String escapeObject(Object object)
	{
		if (object instanceof String)
		{
			return (escapeDBString(object.toString()));
		}
		if (object instanceof Object[])
		{
			Object[] values = (Object[])object;
			StringBuffer buffer = new StringBuffer();
			// Elements are appended by toString, unquoted: {1, 2, 3} gives "(1,2,3)", and an empty
			// array gives "()".
			buffer.append('(');
			for (int i=0; i<values.length; i++)
			{
				buffer.append(values[i]);
				if (i<values.length-1) buffer.append(',');
			}
			buffer.append(')');
			return(buffer.toString());
		}
		return object.toString();
	}
	
	/**
	 * Escapes the given string in a format so it can be fit into a database and compared.
	 */
	private String escapeDBString(String str)
	{
		StringBuffer dbString = new StringBuffer();
		dbString.append(dbStringQuote);
		char[] bytes = str.toCharArray();
		for (int i = 0; i < bytes.length; i++)
		{
			dbString.append(bytes[i]);
			// Quotes are doubled, so it's becomes 'it''s'.
			if (bytes[i] == dbStringQuote)
			{
				dbString.append(bytes[i]);
			}
		}
		dbString.append(dbStringQuote);
		return(dbString.toString());
	}
}
