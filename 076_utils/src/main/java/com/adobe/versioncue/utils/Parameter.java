package com.adobe.versioncue.utils;

/**
 * Contains utility method for parameter checking.
 */
public class Parameter {

    /**
     * Makes sure that given parameter is not <code>null</code>.
     * 
     * @param parameter the value to check
     * @param parameterName the name used in the exception message
     */
    public static void checkNotNull(final Object parameter, final String parameterName) {
        // A null name still gives a readable message with a placeholder, so the name may be left
        // out.
        if(parameter == null) {
            throw new IllegalArgumentException(
                "Parameter was null: " + ((parameterName != null) ? parameterName : "<<Name is unknown>>"));
        }
    }

}
