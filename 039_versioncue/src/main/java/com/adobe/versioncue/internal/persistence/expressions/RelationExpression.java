package com.adobe.versioncue.internal.persistence.expressions;

import com.adobe.versioncue.internal.persistence.ClassDescriptor;
import com.adobe.versioncue.internal.persistence.MappingDescriptor;
import com.adobe.versioncue.internal.persistence.RelationDescriptor;

/**
 * RelationExpression sets up a link between this expression and a relation.
 *
 * An expression tree is created by chaining RelationExpressions.
 */

public class RelationExpression extends Expression
{
	private String aliasLhs;
	private boolean lhsIsThis;
	private RelationDescriptor[] relations;
	private RelationExpression previousExpression;
	
	/**
	 * Constructor.
	 * @param theAliasLhs - alias of left hand expression
	 * @param theAliasRhs - alias of right hand expression
	 * @param theRelations - relation descriptors, there can be more than one relation
	 *  between two fields
	 */
	public RelationExpression(ExpressionBuilder theBuilder,
						String theAliasLhs, String theAliasRhs,
						ClassDescriptor theLhsDescriptor,
						RelationDescriptor[] theRelations)
	{
		super(theBuilder, theAliasRhs);
		
		aliasLhs = theAliasLhs;
		relations = theRelations;
		// relations must hold at least one entry; the first one decides the join direction for
		// every entry.
		MappingDescriptor mapDesc = relations[0].getMappingDescriptor();
		// True when the left side holds the primary key, so the right side is the foreign key's
		// class.
		lhsIsThis = (mapDesc.getName().equals(mapDesc.getForeignKeyArc())==false);
	}
	
	public Expression get(String name)
	{
		RelationExpression result = (RelationExpression)getBuilder().get(
											getOtherDescriptor(),
											this,
											name);
		// getField adds the join terms of every predecessor along the chain.
		result.setPreviousRelationExpression(this);
		return(result);
	}
	
	public Expression getField(String fieldName)
	{
		StringBuffer fieldExpression = new StringBuffer();
		for (RelationExpression prev = previousExpression; prev != null; prev = prev.previousExpression)
		{
			prev.buildJoin(fieldExpression);
		}	
		// Aliases are concatenated straight onto column names, so they carry their own separator.
		// With aliases "a." and "b." and one relation from id to ref, field "name" gives "a.id =
		// b.ref and b.name".
		buildJoin(fieldExpression);
		fieldExpression.append(getAlias()+fieldName);
			
		Expression result = super.getField(fieldExpression.toString());	
		// The alias is already inside the built string; clearing it stops a second prefix.
		result.setAlias("");
		return(result);
	}
	
	public String getWhereClause()
	{
		// A relation contributes only through getField and get, never as a where clause of its
		// own.
		throw new UnsupportedOperationException();
	}
	
	private void setPreviousRelationExpression(RelationExpression thePreviousExpression)
	{
		previousExpression = thePreviousExpression;
	}
	
	private void buildJoin(StringBuffer fieldExpression)
	{
		for (int i=0; i<relations.length;i++)
		{
			// One equality per relation, each ending in " and ", so a further term must always
			// follow.
			fieldExpression.append(aliasLhs+getThisColumnName(i));
			fieldExpression.append(" = ");
			fieldExpression.append(getAlias()+getOtherColumnName(i));
			fieldExpression.append(" and ");
		}
	}
	
	private ClassDescriptor getOtherDescriptor()
	{
		if (lhsIsThis) return(relations[0].getForeignKey().getClassDescriptor());
		else return(relations[0].getPrimaryKey().getClassDescriptor());	
	}
	
	private String getThisColumnName(int i)
	{
		if (lhsIsThis==false) return(relations[i].getForeignKey().getColumnName());
		else return(relations[i].getPrimaryKey().getColumnName());	
	}
	
	private String getOtherColumnName(int i)
	{
		if (lhsIsThis) return(relations[i].getForeignKey().getColumnName());
		else return(relations[i].getPrimaryKey().getColumnName());	
	}
}
