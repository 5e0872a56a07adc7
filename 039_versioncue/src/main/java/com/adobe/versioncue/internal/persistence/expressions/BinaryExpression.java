/*
 * Joins two expressions with one operator and renders them as a bracketed condition such as
 * "(a0.type = V)".
 */
package com.adobe.versioncue.internal.persistence.expressions;

public class BinaryExpression extends Expression
{
    public BinaryExpression(final ExpressionBuilder builder,
                            final ExpressionType theType,
                            final Expression theLhs,
                            final Expression theRhs) {
        super(builder);
        this.type = theType;
        this.lhs = theLhs;
        this.rhs = theRhs;
    }

    /**
     * The outer brackets keep nesting intact: and-ing "(a0.x = 1)" with "(a0.y = 2)" yields
     * "((a0.x = 1) and (a0.y = 2))" whatever operators are mixed.
     */
    public String getWhereClause() {
        return new StringBuffer().append('(').append(lhs.getWhereClause())
                .append(' ').append(type.toString()).append(' ').append(
                        rhs.getWhereClause()).append(')').toString();
    }

    final private ExpressionType type;

    final private Expression lhs;

    final private Expression rhs;

}
