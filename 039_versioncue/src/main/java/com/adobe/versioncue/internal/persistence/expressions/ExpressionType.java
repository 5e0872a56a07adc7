/*
 * Fixed set of operators for BinaryExpression, written as a type-safe enumeration: the private
 * constructor means only the eleven constants here exist, toString gives the SQL text placed
 * between the operands, and compareTo orders them by their index.
 */
package com.adobe.versioncue.internal.persistence.expressions;

public final class ExpressionType implements Comparable
{
    /**
     * AND_IDX and the other indices are compile-time constants declared further down; the
     * qualified forward reference is allowed and their values are inlined, so each instance gets
     * its real index rather than zero.
     */
    public static final ExpressionType AND = new ExpressionType("and",
            ExpressionType.AND_IDX);

    public static final ExpressionType OR = new ExpressionType("or",
            ExpressionType.OR_IDX);

    public static final ExpressionType EQUAL = new ExpressionType("=",
            ExpressionType.EQUAL_IDX);

    public static final ExpressionType GREATER_THAN = new ExpressionType(">",
            ExpressionType.GREATER_THAN_IDX);

    public static final ExpressionType GREATER_THAN_EQUAL = new ExpressionType(
            ">=", ExpressionType.GREATER_THAN_EQUAL_IDX);

    public static final ExpressionType LESS_THAN = new ExpressionType("<",
            ExpressionType.LESS_THAN_IDX);

    public static final ExpressionType LESS_THAN_EQUAL = new ExpressionType(
            "<=", ExpressionType.LESS_THAN_EQUAL_IDX);

    public static final ExpressionType LIKE = new ExpressionType("like",
            ExpressionType.LIKE_IDX);

    public static final ExpressionType RLIKE = new ExpressionType("rlike",
            ExpressionType.RLIKE_IDX);

    public static final ExpressionType NOT_EQUAL = new ExpressionType("<>",
            ExpressionType.NOT_EQUAL_IDX);

    public static final ExpressionType IN = new ExpressionType("in",
            ExpressionType.IN_IDX);

    private ExpressionType(final String name, final int position) {
        ordinal = position;
        printName = name;
    }

    /**
     * Subtracts indices, e.g. EQUAL (2) against OR (1) gives 1; a non-ExpressionType argument
     * throws ClassCastException.
     */
    public int compareTo(final Object arg) {
        return ordinal - ((ExpressionType) arg).ordinal;
    }

    @Override
    public String toString() {
        return printName;
    }

    // --------------------------------------------------------------
    private final String printName;

    private final int ordinal;

    // --------------------------------------------------------------
    private static final int AND_IDX = 0;

    private static final int OR_IDX = 1;

    /**
     * Indices run from 0 to 10 in declaration order, one per constant.
     */
    private static final int EQUAL_IDX = AND_IDX + 2;

    private static final int GREATER_THAN_IDX = AND_IDX + 3;

    private static final int GREATER_THAN_EQUAL_IDX = AND_IDX + 4;

    private static final int LESS_THAN_IDX = AND_IDX + 5;

    private static final int LESS_THAN_EQUAL_IDX = AND_IDX + 6;

    private static final int LIKE_IDX = AND_IDX + 7;

    private static final int RLIKE_IDX = AND_IDX + 8;

    private static final int NOT_EQUAL_IDX = AND_IDX + 9;

    private static final int IN_IDX = AND_IDX + 10;
}
