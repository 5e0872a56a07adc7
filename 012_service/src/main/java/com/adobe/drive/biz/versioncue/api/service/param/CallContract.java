package com.adobe.drive.biz.versioncue.api.service.param;

/**
 * global-reentrant
 */
public final class CallContract
{

    /**
     * Checks if the given parameter is not null. If it is null throws a IllegalArgumentException.
     * @param parameter
     * @param parameterName
     * @throws IllegalArgumentException
     */
    public static void checkNotNull(final Object parameter, final String parameterName) throws IllegalArgumentException
    {
        // Only null fails. Empty strings, empty arrays and empty maps all pass.
        if (parameter == null)
        {
            // The name is put in the message so the caller can tell which argument was null.
            throw new IllegalArgumentException("Parameter is null: " + parameterName);
        }
    }
}
