package com.adobe.versioncue.webdav.locktoken;

import com.adobe.versioncue.webdav.exception.WebDavException;

/**
 * OpaqueLockToken is a container class for opaque lock tokens.
 *
 */
public class OpaqueLockToken
{
    /* ------------- constants -------------------------*/
    /** number of '-' delimiters in a token. */
    static final int TOKEN_SEGMENT_COUNT = 4;

    /** length of an unique lock id. (to compare with real length while check process). */
    static final int TOKEN_LEN = 36;

    /** string part of the locktoken */
    public static final String OPAQUELOCKTOKEN = "opaquelocktoken" ;

    /* --------- instance variablen -----------------------*/
    /** the lockToken (a UUID). */
    private String iOpaqueLockToken;


    /**
     * Constructs a Opaquelocktoken. if the token does not contain "opaquelocktoken"
     * it will be added to the given token.
     * @param aLockToken a UUID in string representation.
     * @throws WebDavException when the token is invalid
     */
    public OpaqueLockToken(String aLockToken) throws WebDavException
    {
        assert aLockToken != null : "token can not be null";
        String lockToken = aLockToken;

        // indexOf matches the prefix anywhere in the string. A token that contains it at any
        // position is not prefixed again.
        int startIndex = lockToken.indexOf(OPAQUELOCKTOKEN);

        if ( startIndex == -1)
        {
            // For example, "a1b2c3d4-0000-1000-8000-0123456789ab" becomes
            // "opaquelocktoken:a1b2c3d4-0000-1000-8000-0123456789ab".
            lockToken = new StringBuffer()
                         .append(OPAQUELOCKTOKEN)
                         .append(":")
                         .append(lockToken)
                         .toString();

        }

        if ( checkFormat(lockToken) )
        {
            iOpaqueLockToken = lockToken;
        }
        else
        {
            // A badly formed token is reported with code 500.
            throw new WebDavException("WebDav", 500, "The new Locktoken doesn't have the appropiate Format");
        }
    }

    /**
     * Checks if lockToken is in correct format.
     * @param lockToken uuid to check.
     * @return true if format is correct.
     */
    protected boolean checkFormat(String lockToken)
    {
        assert lockToken != null : "lockToken can not be null";

        String uuid;
        boolean ret = true;
        int delimCnt = 0;
        int delimPos = 1;

        int startIndex = lockToken.indexOf(OPAQUELOCKTOKEN);

        if ( startIndex != -1)
        {
            // remove opaque token
            uuid = lockToken.substring(OPAQUELOCKTOKEN.length() +1);
        }
        else
        {
            uuid = lockToken;
        }

        // After the loop, delimPos equals tokenLength, or stays 1 for a string of length 0 or 1.
        // The final test compares it with 36.
        int tokenLength = uuid.length();

        // The scan starts at index 1, so a '-' at index 0 is never counted.
        for( delimPos = 1; delimPos < tokenLength; delimPos ++)
        {
            if ( uuid.charAt(delimPos) == '-')
            {
                delimCnt ++;
                // ret records whether every '-' sat at 8, 13, 18 or 23. The count
                // and length checks below cover the rest.
                ret = ret && (delimPos == 8 || delimPos == 13 || delimPos == 18 || delimPos == 23);
            }
        }

        // after the loop delimPos equals the uuid length
        ret = TOKEN_SEGMENT_COUNT == delimCnt && ret && TOKEN_LEN == delimPos;

        return ret;

    }

    /**
     * Returns lockToken as String.
     * @return lockToken as UUID in String form.
     */
    public String toString()
    {
        return iOpaqueLockToken;
    }
}
