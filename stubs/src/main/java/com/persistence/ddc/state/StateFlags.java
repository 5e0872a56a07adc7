/*
 * Stand-in for the object-relational runtime's state flags: the boxed default-value choices
 * (0 use the default, 1 use null, 2 use the current value) the generated states keep per attribute.
 */
package com.persistence.ddc.state;

public final class StateFlags
{
    public static final Integer[] USE_DEFAULT_VALUE_MAP = { Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(2) };

    private StateFlags()
    {
    }
}
