package com.adobe.drive.model.search;

/**
 * This represents a search expression.
 */
public class SearchExpression {

    private final String criteriaName;
    private final String operator;
    /**
     * Held as a plain Object with no check against the criteria's value type, so readers must cast
     * it themselves.
     */
    private final Object value;

    /**
     * Any operator string is accepted, including one the criteria does not list.
     */
    public SearchExpression(String criteriaName, String operator, Object value) {
        this.criteriaName = criteriaName;
        this.operator = operator;
        this.value = value;
    }

    /**
     * @return The name of the search criteria
     */
    public String getCriteriaName() {
        return criteriaName;
    }

    /**
     * @return A String representation of the operator
     */
    public String getOperator() {
        return operator;
    }

    /**
     * @return The value to search for
     */
    public Object getValue() {
        return value;
    }
}
