package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.Status;

import org.apache.commons.digester.Rule;

/**
 * This rule checks if the backup format is correct. It will throw an exception
 * if it isn't.
 *
 */
public class CheckDocumentVersionRule extends Rule
{
    /** the current version id */
    private final String versionString;

    /**
     * constructor of the rule
     * @param versionString
     */
    public CheckDocumentVersionRule(String versionString)
    {
        this.versionString = versionString;
    }

    /**
     * Checks document version:
     *
     * @see org.apache.commons.digester.Rule#body(java.lang.String,java.lang.String,java.lang.String)
     */
    public void body(String namespace, String name, String text) throws Exception
    {
        // Only the DocumentVersion element is checked; every other element passes untouched.
        if (name.equals("DocumentVersion"))
        {
            // The comparison is exact, with no trimming, so "2.0 " does not match "2.0". The
            // exception ends the parse.
            if (!text.equals(this.versionString))
            {
                Status status = new Status("com.adobe.versioncue.controller.backup", 4, -1,
                    "Unsupported version of backup file.");
                throw new BauhausException(status);
            }
        }
    }
}
