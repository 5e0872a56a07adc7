// Stand-in for the maker's infrastructure library (not served): a preference that can't be read or
// stored, with its error code.
package com.adobe.csi.core.preferences;

public class PreferencesException extends Exception
{
    private static final long serialVersionUID = 1L;

    public enum ErrorCode
    {
        NOT_SET(1), BAD_VALUE(2), IO_ERROR(3);

        private final int code;

        ErrorCode(int code)
        {
            this.code = code;
        }

        public int getErrorCode()
        {
            return code;
        }
    }

    private final ErrorCode errorCode;

    public PreferencesException(ErrorCode errorCode, String message, Throwable cause)
    {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode()
    {
        return errorCode;
    }
}
