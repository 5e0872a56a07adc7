/*
 * Adapts manager-side search expressions to the provider interface IMPSearchExpression by
 * forwarding criteria name, operator and value to the wrapped expression on each call.
 */
package com.adobe.drive.data.manager.search;

import com.adobe.drive.data.provider.search.IMPSearchExpression;

public class MPSearchExpression implements IMPSearchExpression
{
	private final IMMSearchExpression expression;
	
	public MPSearchExpression(IMMSearchExpression expression)
	{
		this.expression = expression;
	}
	
	/**
	 * Builds an array of the same length, wrapping element i at index i so the order of the
	 * query's expressions is kept; an empty input gives an empty array.
	 */
	public static IMPSearchExpression[] convert(IMMSearchExpression[] expressions) {
        IMPSearchExpression[] searchExpressions = new IMPSearchExpression[expressions.length];
        for (int i = 0; i < expressions.length; i++)
		{
        	searchExpressions[i] = new MPSearchExpression(expressions[i]);
		}
        return searchExpressions;
	}
			
	@Override
	public String getCriteriaName()
	{
		return expression.getCriteriaName();
	}

	@Override
	public String getOperator() 
	{
		return expression.getOperator();
	}

	@Override
	public Object getValue() 
	{
		return expression.getValue();
	}
}
