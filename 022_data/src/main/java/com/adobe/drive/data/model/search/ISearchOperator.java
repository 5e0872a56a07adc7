package com.adobe.drive.data.model.search;

/**
 * Interface defines search operators that can used in search queries.
 * 
 */
public interface ISearchOperator
{
    /** used to check if a property exists with any value. */
    public static final String OP_EXISTS          = "exists";                                                                                                                                                   //$NON-NLS-1$
    /** used to check if a property not exists with any value. */
    public static final String OP_NOTEXISTS       = "doesNotExist";                                                                                                                                             //$NON-NLS-1$
    /** Equals operator (:= */
    public static final String OP_EQUAL           = "equals";                                                                                                                                                   //$NON-NLS-1$
    /** not Equals operator (:!= */
    public static final String OP_NOTEQUAL        = "doesNotEqual";                                                                                                                                             //$NON-NLS-1$
    /** Greater_Than operator (:> */
    public static final String OP_GREATER         = "greater";                                                                                                                                                  //$NON-NLS-1$
    /** Less_Than operator (:< */
    public static final String OP_LESS            = "less";                                                                                                                                                     //$NON-NLS-1$
    /** Greater_Than_Or_Equal operator (:>= */
    public static final String OP_GREATEREQUAL    = "greaterThanOrEqual";                                                                                                                                       //$NON-NLS-1$
    /** Less_Than_Or_Equal operator (:<= */
    public static final String OP_LESSEQUAL       = "lessThanOrEqual";                                                                                                                                          //$NON-NLS-1$
    /** Contains operator (:* */
    public static final String OP_CONTAINS        = "contains";                                                                                                                                                 //$NON-NLS-1$
    /** not Contains operator */
    public static final String OP_NOTCONTAINS     = "doesNotContain";                                                                                                                                           //$NON-NLS-1$
    /** Starts_With operator (:^ */
    public static final String OP_STARTSWITH      = "startsWith";                                                                                                                                               //$NON-NLS-1$
    /** Ends_With operator (:$ */
    public static final String OP_ENDSWITH        = "endsWith";                                                                                                                                                 //$NON-NLS-1$

}
