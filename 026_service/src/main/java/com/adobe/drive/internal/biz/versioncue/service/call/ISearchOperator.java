/*
 * Declares the string tokens used as query operators in searches. They come as positive and
 * negated pairs such as equals and doesNotEqual, plus ordering and prefix or suffix tests.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

public interface ISearchOperator
{

    // QUERY_OPERATOR parameters
    public static final String OP_EXISTS = "exists"; //$NON-NLS-1$

    /**
     * Each negated form is a separate token, not a modifier on its positive one.
     */
    public static final String OP_NOTEXISTS = "doesNotExist"; //$NON-NLS-1$

    public static final String OP_EQUAL = "equals"; //$NON-NLS-1$

    public static final String OP_NOTEQUAL = "doesNotEqual"; //$NON-NLS-1$

    public static final String OP_GREATER = "greater"; //$NON-NLS-1$

    public static final String OP_LESS = "less"; //$NON-NLS-1$

    public static final String OP_GREATEREQUAL = "greaterThanOrEqual"; //$NON-NLS-1$

    public static final String OP_LESSEQUAL = "lessThanOrEqual"; //$NON-NLS-1$

    public static final String OP_CONTAINS = "contains"; //$NON-NLS-1$

    public static final String OP_NOTCONTAINS = "doesNotContain"; //$NON-NLS-1$

    public static final String OP_STARTSWITH = "startsWith";

    public static final String OP_ENDSWITH = "endsWith";
}
