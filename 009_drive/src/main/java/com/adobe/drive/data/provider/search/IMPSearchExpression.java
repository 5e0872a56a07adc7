package com.adobe.drive.data.provider.search;

/**
 * Holds a criterion name, an operator string and an untyped Object value.
 */
public interface IMPSearchExpression {

    public String getCriteriaName();

    public String getOperator();

    public Object getValue();
}
