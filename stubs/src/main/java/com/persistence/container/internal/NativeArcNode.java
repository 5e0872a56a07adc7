/*
 * Part of the stand-in for the object-relational runtime: an arc with the object it leads to,
 * as the generated code hands it to create.
 */
package com.persistence.container.internal;

public class NativeArcNode
{
    final NativeArcDesc arc;
    final NativePObject target;

    public NativeArcNode(NativeArcDesc arc, NativePObject target)
    {
        this.arc = arc;
        this.target = target;
    }
}
