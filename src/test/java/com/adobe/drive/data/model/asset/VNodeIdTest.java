package com.adobe.drive.data.model.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Node ids made from the same number are one map key, as the file-system service's node maps need.
 */
public class VNodeIdTest {

    @Test
    public void idsOfTheSameNodeAreOneKey() {
        final Map<VNodeId, VNodeId> map = new HashMap<VNodeId, VNodeId>();
        map.put(new VNodeId(42), new VNodeId(7));

        assertEquals(7, map.get(new VNodeId(Integer.valueOf(42))).toInt());
        assertNull(map.get(new VNodeId(7)));
        assertFalse(new VNodeId(42).equals(Integer.valueOf(42)));
    }
}
