/*
 * Leaf node naming one column of an aliased table.
 */
package com.adobe.versioncue.internal.persistence.expressions;

public class FieldExpression extends Expression
{
    public FieldExpression(final ExpressionBuilder builder,
                           final String alias,
                           final String theFieldName) {
        super(builder, alias);
        assert theFieldName != null : "theFieldName != null";
        this.fieldName = theFieldName;
    }

    /**
     * Joins alias and name with no separator, since the alias carries its own dot: "a0." and
     * "startDate" give "a0.startDate", while an empty alias gives the bare name.
     */
    public String getWhereClause() {
        return new StringBuffer().append(this.getAlias()).append(this.fieldName)
                .toString();
    }

    final private String fieldName;
}
