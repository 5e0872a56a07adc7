/*
 * Holds the event name string that identifies section change events.
 */
package com.adobe.versioncue.wire.asset.dto.eventhandling;

public interface IConstants
{
    public static final String SECTION_CHANGE_EVENT = "sectionchange";
}
