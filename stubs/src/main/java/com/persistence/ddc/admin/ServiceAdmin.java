/*
 * Stand-in for the object-relational runtime's administration entry point.
 */
package com.persistence.ddc.admin;

public class ServiceAdmin
{
    private static final ServiceAdmin INSTANCE = new ServiceAdmin();
    private final DBClassMgr dbClassMgr = new DBClassMgr();
    private final CacheMgr cacheMgr = new CacheMgr();

    public static ServiceAdmin getInstance()
    {
        return INSTANCE;
    }

    public DBClassMgr getDBClassMgr()
    {
        return dbClassMgr;
    }

    public CacheMgr getCacheMgr()
    {
        return cacheMgr;
    }
}
