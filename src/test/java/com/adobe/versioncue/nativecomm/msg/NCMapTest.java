/*
 * Checks NCMap's typed getters: an int put reads back as a long, a byte array as a ByteBuffer over
 * its three bytes, and a null String as NCNull.INSTANCE. getString throws BadMessageException both
 * for that null entry and for a key never put.
 */
package com.adobe.versioncue.nativecomm.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.ByteBuffer;

import org.junit.Test;

public class NCMapTest
{
    @Test
    public void typedAccess() throws BadMessageException
    {
        NCMap map = new NCMap();
        map.put("node_id", 7);
        map.put("buf", new byte[] {1, 2, 3});
        map.put("name", (String) null);
        assertEquals(7L, map.getLong("node_id"));
        ByteBuffer buf = map.getBytes("buf");
        assertEquals(3, buf.remaining());
        assertEquals(2, buf.get(1));
        assertEquals(NCNull.INSTANCE, map.get("name"));
        for (String key : new String[] {"name", "absent"})
        {
            try
            {
                map.getString(key);
                fail(key);
            }
            catch (BadMessageException expected)
            {
            }
        }
    }
}
