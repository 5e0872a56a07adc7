/*
 * Holds string message codes as constants: a top-level conversion code, plus a nested Progress
 * group for the rendition-creation progress code.
 */
package com.adobe.versioncue.controller.rendition.messages;

public interface IMessageCodes
{
    public static final String CONVERT_MSG = "convert";

    public interface Progress
    {
        public static final String CREATE_RENDITION = "progress_create_rendition";
    }
}
