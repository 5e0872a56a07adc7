package com.adobe.versioncue.ui.utils;

import org.apache.struts.action.ActionError;

/**
 * This class is only the extended version of struts ActionError. Then mark
 * the error if is was the last action, which canceled the user transaction.
 *
 * @see org.apache.struts.action.ActionError
 * @see com.adobe.versioncue.ui.taglib.TagConditionRule
 */
public class ActionErrorCancel extends ActionError {
    /**
     * Creates an ActionError with the specified message.
     * @param key the key of the string within your application or struts
     * resources file.
     */
    public ActionErrorCancel(String key) {
        // No state is added. The class type is the only thing that sets this error apart from a
        // plain ActionError, so the two can be told apart only by type, not by key or values.
        super(key);
    }

    /**
     * Creates an ActionError with the specified message.
     * @param key the key of the string within your application or struts
     * resources file.
     * @param value the inserted string.
     */
    public ActionErrorCancel(String key, Object value) {
        // Each constructor hands its key and replacement values unchanged to the matching
        // ActionError constructor.
        super(key, value);
    }

    /**
     * Creates an ActionError with the specified message.
     * @param key the key of the string within your application or struts
     * resources file.
     * @param value1 the first string to insert.
     * @param value2 the second string to insert.
     */
    public ActionErrorCancel(String key, Object value1, Object value2) {
        super(key, value1, value2);
    }

    /**
     * Creates an ActionError with the specified message.
     * @param key the key of the string within your application or struts
     * resources file.
     * @param value1 the first string to insert.
     * @param value2 the second string to insert.
     * @param value3 the third string to insert.
     */
    public ActionErrorCancel(String key, Object value1, Object value2, Object value3)
    {
    	super(key, value1, value2, value3);
    }

    /**
     * Creates an ActionError with the specified message.
     * @param key the key of the string within your application or struts
     * resources file.
     * @param value1 the first string to insert.
     * @param value2 the second string to insert.
     * @param value3 the third string to insert.
     * @param value4 the fourth string to insert.
     */
    public ActionErrorCancel(String key, Object value1, Object value2, Object value3, Object value4) {
        super(key, value1, value2, value3, value4);
    }

    /**
     * Creates an ActionError with the specified message.
     * @param key the key of the string within your application or struts
     * resources file.
     * @param values the strings to insert.
     */
    public ActionErrorCancel(String key, Object[] values) {
        // The array form takes any number of replacement values, for messages that need more than
        // four.
        super(key, values);
    }

}
