// Stand-in for the maker's infrastructure library (not served): one connected end of a named pipe,
// read and written as a byte channel.
package com.adobe.csi.pipes;

import java.nio.channels.ByteChannel;

public interface IPipe extends ByteChannel
{
}
