/*
 * Sends a named event with raw bytes as frame type 10, using Frame's helpers for both parts.
 */
package com.adobe.versioncue.wire.connection.shared.multiplexer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Type 10: a named event with its content. Payload: [name][length:4][content].
 */
public class EventFrame extends Frame
{
    private String eventName;
    private byte[] content;

    public EventFrame(byte channelId)
    {
        super(channelId, 10);
    }

    public EventFrame(byte channelId, String eventName, byte[] content)
    {
        this(channelId);
        this.eventName = eventName;
        this.content = content;
    }

    public String getEventName()
    {
        return eventName;
    }

    public byte[] getContent()
    {
        return content;
    }

    protected void writeContent(DataOutputStream out) throws IOException
    {
        writeString(out, eventName);
        // A null content is written as length -1 and parsed back as null, while an empty array is
        // written as length 0 and read back as a zero-length array.
        writeBytes(out, content, 0, content != null ? content.length : 0);
    }

    protected void parseContent(DataInputStream in) throws IOException
    {
        eventName = readString(in);
        content = readBytes(in);
    }
}
