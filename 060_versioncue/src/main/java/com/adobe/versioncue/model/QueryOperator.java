/*
 * Type-safe enumeration of query comparison operators, each found by name or by ordinal. Every
 * constructor call registers the new instance in both static tables. The tables must therefore
 * exist before the constants are built, which is why they are declared first.
 */
package com.adobe.versioncue.model;

import java.util.HashMap;

/**
 * Supported query operators.
 * 
 *
 */

 public final class QueryOperator implements Comparable 
 {
        /**
         * Sized for exactly ten operators; ordinals 0 through 9 index it directly.
         */
        private static QueryOperator[] ordinalLookup = new QueryOperator[10]; 
        private static HashMap nameLookup = new HashMap(10);

            
        public static final QueryOperator OPERATOR_EQUAL              = new QueryOperator("OPERATOR_EQUAL", 0);
        public static final QueryOperator OPERATOR_NOT_EQUAL          = new QueryOperator("OPERATOR_NOT_EQUAL", 1);
        public static final QueryOperator OPERATOR_LESSTHAN           = new QueryOperator("OPERATOR_LESSTHAN", 2);
        public static final QueryOperator OPERATOR_LESSTHAN_EQUAL     = new QueryOperator("OPERATOR_LESSTHAN_EQUAL", 3);
        public static final QueryOperator OPERATOR_GREATERTHAN        = new QueryOperator("OPERATOR_GREATERTHAN", 4);
        public static final QueryOperator OPERATOR_GREATERTHAN_EQUAL  = new QueryOperator("OPERATOR_GREATERTHAN_EQUAL", 5);
        public static final QueryOperator OPERATOR_LIKE               = new QueryOperator("OPERATOR_LIKE", 6);
        public static final QueryOperator OPERATOR_NOT_LIKE           = new QueryOperator("OPERATOR_NOT_LIKE", 7);
        public static final QueryOperator OPERATOR_IS_NULL            = new QueryOperator("OPERATOR_IS_NULL", 8);
        public static final QueryOperator OPERATOR_IS_NOT_NULL        = new QueryOperator("OPERATOR_IS_NOT_NULL", 9);


	    public static QueryOperator valueOf(String name)
	    {
	        // The name must match a print name exactly; any other string gives null.
	        return (QueryOperator) nameLookup.get (name);
	    }
	   
	    public static QueryOperator valueOf(int ordinal)
	    {
	        // An ordinal outside 0 to 9 throws ArrayIndexOutOfBoundsException.
	        return ordinalLookup[ordinal];
	    }

	    private final String printName;
	    private final int    ordinal;
	    
	    private QueryOperator(String name, int ordinal)
	    {
	        this.ordinal   = ordinal;
	        this.printName = name;
	        
	        nameLookup.put (name, this);
	        ordinalLookup [ordinal] = this;	        
	    }

	    public int compareTo(Object o)
	    {
	        // Orders by ordinal, so EQUAL (0) compared with LIKE (6) gives -6. Passing anything
	        // that is not a QueryOperator throws ClassCastException.
	        return ordinal - ((QueryOperator)o).ordinal;
	    }
	    
	    public int getOrdinal () { return ordinal; }

        /**
           * Returns a unique name for an operator
           * @return the String for the operator.
           */
          public String toString ()
          {
            // Returns the same string that valueOf(String) accepts, so toString and valueOf
            // round-trip.
            return printName;
          }	    
 }
