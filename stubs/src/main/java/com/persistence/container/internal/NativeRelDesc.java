/*
 * Stand-in for the object-relational runtime's relationship metadata: the arc on the primary-key
 * side, the arc on the foreign-key side and the key column pairs that join them.
 */
package com.persistence.container.internal;

import java.util.ArrayList;
import java.util.List;

public class NativeRelDesc
{
    private final NativeArcDesc arc1;
    private final NativeArcDesc arc2;
    private final List fKeyMaps = new ArrayList();

    public NativeRelDesc(NativeArcDesc primaryKeySide, NativeArcDesc foreignKeySide)
    {
        this.arc1 = primaryKeySide;
        this.arc2 = foreignKeySide;
        primaryKeySide.relationship = this;
        foreignKeySide.relationship = this;
    }

    public void addFKeyMap(NativeFKeyMapDesc map)
    {
        fKeyMaps.add(map);
    }

    public NativeFKeyMapDesc[] getAllFKeyMaps()
    {
        return (NativeFKeyMapDesc[]) fKeyMaps.toArray(new NativeFKeyMapDesc[fKeyMaps.size()]);
    }

    public NativeArcDesc getArc1()
    {
        return arc1;
    }

    public NativeArcDesc getArc2()
    {
        return arc2;
    }
}
