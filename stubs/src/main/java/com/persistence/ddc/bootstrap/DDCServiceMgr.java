/*
 * Stand-in for the object-relational runtime's service state: 1 once ServiceMgr.init has
 * built the metadata, 0 before and after shutdown.
 */
package com.persistence.ddc.bootstrap;

public class DDCServiceMgr
{
    private static final DDCServiceMgr INSTANCE = new DDCServiceMgr();
    volatile int state;

    public static DDCServiceMgr getInstance()
    {
        return INSTANCE;
    }

    public int getState()
    {
        return state;
    }
}
