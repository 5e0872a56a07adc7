/*
 * Groups the search constants into nested interfaces: function-right names, localisation keys for
 * function names, and error types. Each error type pairs a localisation id with a numeric code,
 * and SearchPropertyString uses TypeNotCompatibleError's pair to build its error status.
 */
package com.adobe.versioncue.controller.search.messages;

public interface IMessageCodes
{
	
    interface FunctionRight
    {
        // Search
        static public final String SEARCH_TEXT = "searchText";

        static public final String SEARCH_PROPERTY_EXPRESSION = "fktname_searchPropertyExpression";

        static public final String ADMIN[] = {SEARCH_TEXT, SEARCH_PROPERTY_EXPRESSION};

        /**
         * USER refers to the same array object as ADMIN, so both get the same two rights, and
         * changing an element through either name changes both.
         */
        static public final String USER[] = ADMIN; // We give search functions to all

    }

    interface LocFunctionName
    {
        // Search
        static public final String SEARCH_TEXT = "fktname_searchText";

        static public final String SEARCH_PROPERTY_EXPRESSION = "fktname_searchPropertyExpression";
    }

    // System Errors
    interface SystemError
    {
        static public final String LOC_ID = "system_error";

        static public final int CODE = 99;
    }

    // Search Errors

    interface OperatorNotSupportedError
    {
        static public final String LOC_ID = "operator_not_supported_error";

        /**
         * Search error codes run from 2001 to 2003, separate from the system error code 99.
         */
        static public final int CODE = 2001;
    }


    interface TypeNotCompatibleError
    {
        static public final String LOC_ID = "type_not_compatible_error";

        static public final int CODE = 2002;
    }


    interface OperatorNotCompatibleError
    {
        static public final String LOC_ID = "operator_not_compatible_error";

        static public final int CODE = 2003;
    }



}
