/*
 * Base of a small condition tree that renders SQL where-clause text. Each comparison or logical
 * method leaves the receiver untouched and returns a new BinaryExpression with the receiver on the
 * left, so conditions are built by chaining, e.g. builder.getField("type").equal(1). Primitive and
 * object arguments are wrapped in a ValueExpression first, and booleans become shorts through
 * ConversionManager. Nodes of one tree share an ExpressionBuilder, which hands out field and
 * relation nodes and keeps the table aliases; subclasses provide getWhereClause.
 */
package com.adobe.versioncue.internal.persistence.expressions;

import com.adobe.versioncue.model.internal.ConversionManager;

public abstract class Expression
{
    /**
     * An empty alias means field names render with no table prefix.
     */
    public Expression(final ExpressionBuilder theBuilder) {
        this(theBuilder, "");
    }

    public Expression(final ExpressionBuilder theBuilder, final String alias) {
        this.builder = theBuilder;
        setAlias(alias);
    }

    /**
     * ExpressionBuilder calls this after construction because it cannot pass itself to the super
     * constructor.
     */
    public void setBuilder(final ExpressionBuilder theBuilder) {
        this.builder = theBuilder;
    }

    public ExpressionBuilder getBuilder() {
        return this.builder;
    }

    /**
     * The builder resolves name as a mapping of its own class and registers a join alias for it.
     */
    public Expression get(final String name) {
        return this.builder.get(this, name);
    }

    /**
     * The new field node takes this node's alias, so on the builder it renders as "a0.name".
     */
    public Expression getField(final String fieldName) {
        return this.builder.getField(this, fieldName);
    }

    /**
     * The alias is kept with a trailing dot so field names can be appended directly: "a0" and
     * "a0." both become "a0.", while null or "" become "". ExpressionBuilder relies on that dot
     * when it strips the last character.
     */
    public void setAlias(final String theAlias) {
        if (theAlias != null && theAlias.length() > 0) {
            if (theAlias.endsWith(".")) {
                this.alias = theAlias;
            }
            else {
                this.alias = new StringBuffer().append(theAlias).append('.')
                        .toString();
            }
        }
        else {
            this.alias = "";
        }
    }

    public String getAlias() {
        return this.alias;
    }

    public Expression equal(final int i) {
        return this.equal(new Integer(i));
    }

    /**
     * Booleans are stored as shorts, so the value compared is the short ConversionManager gives
     * for b.
     */
    public Expression equal(final boolean b) {
        final short shortValue = ConversionManager.getInstance()
                .booleanValueToShortValue(b);
        return this.equal(new Short(shortValue));
    }

    /**
     * Any object, null included, becomes a ValueExpression; how it renders is decided by that
     * class.
     */
    public Expression equal(final Object object) {
        return this.equal(new ValueExpression(this.builder, object));
    }

    public Expression equal(final Expression expression) {
        return binaryExpression(ExpressionType.EQUAL, expression);
    }

    public Expression or(final Expression expression) {
        return binaryExpression(ExpressionType.OR, expression);
    }

    public Expression and(final Expression expression) {
        return binaryExpression(ExpressionType.AND, expression);
    }

    public Expression greaterThan(final int i) {
        return this.greaterThan(new Integer(i));
    }

    public Expression greaterThan(final Object object) {
        return this.greaterThan(new ValueExpression(this.builder, object));
    }

    public Expression greaterThan(final Expression expression) {
        return binaryExpression(ExpressionType.GREATER_THAN, expression);
    }

    public Expression greaterThanEqual(final int i) {
        return this.greaterThanEqual(new Integer(i));
    }

    public Expression greaterThanEqual(final Object object) {
        return this.greaterThanEqual(new ValueExpression(this.builder, object));
    }

    public Expression greaterThanEqual(final Expression expression) {
        return binaryExpression(ExpressionType.GREATER_THAN_EQUAL, expression);
    }

    public Expression lessThan(final int i) {
        return this.lessThan(new Integer(i));
    }

    public Expression lessThan(final Object object) {
        return this.lessThan(new ValueExpression(this.builder, object));
    }

    public Expression lessThan(final Expression expression) {
        return binaryExpression(ExpressionType.LESS_THAN, expression);
    }

    public Expression lessThanEqual(final int i) {
        return this.lessThanEqual(new Integer(i));
    }

    public Expression lessThanEqual(final Object object) {
        return this.lessThanEqual(new ValueExpression(this.builder, object));
    }

    public Expression lessThanEqual(final Expression expression) {
        return binaryExpression(ExpressionType.LESS_THAN_EQUAL, expression);
    }

    public Expression like(final Object object) {
        return this.like(new ValueExpression(this.builder, object));
    }

    public Expression like(final Expression expression) {
        return binaryExpression(ExpressionType.LIKE, expression);
    }

    public Expression rlike(final Object object) {
        return this.rlike(new ValueExpression(this.builder, object));
    }

    public Expression rlike(final Expression expression) {
        return binaryExpression(ExpressionType.RLIKE, expression);
    }

    public Expression notEqual(final int i) {
        return this.notEqual(new Integer(i));
    }

    public Expression notEqual(final Object object) {
        return this.notEqual(new ValueExpression(this.builder, object));
    }

    public Expression notEqual(final Expression expression) {
        return binaryExpression(ExpressionType.NOT_EQUAL, expression);
    }

    /**
     * Each int is boxed into one Integer array that becomes the single right-hand value of the in
     * condition; an empty array is passed on as is.
     */
    public Expression in(final int[] ids) {
        Integer[] tempIds = new Integer[ids.length];
        for (int i = 0; i < ids.length; i++) {
            tempIds[i] = new Integer(ids[i]);
        }
        return binaryExpression(ExpressionType.IN, new ValueExpression(
                this.builder, tempIds));
    }

    /**
     * Every binary helper funnels here; the new node shares this node's builder, so aliases
     * registered on it appear in its from clause.
     */
    public Expression binaryExpression(final ExpressionType type,
                                       final Expression rhs) {
        return new BinaryExpression(this.builder, type, this, rhs);
    }

    public abstract String getWhereClause();

    private ExpressionBuilder builder;

    private String alias;

}
