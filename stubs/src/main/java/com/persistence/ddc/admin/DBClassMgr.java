/*
 * Stand-in for the object-relational runtime's table administration: statements sent as they
 * are (on the thread's transaction when there is one) and the tables of the connected database.
 */
package com.persistence.ddc.admin;

import com.persistence.container.internal.NativeDatabase;

import java.sql.SQLException;
import java.util.Iterator;

public class DBClassMgr
{
    /** Runs a statement; the class names the original engine's connection pool, which is one here. */
    public int sendNonSelectSQL(String classSpec, String sql) throws ServiceException
    {
        try {
            return NativeDatabase.execute(sql);
        } catch (SQLException e) {
            throw new ServiceException(e.getMessage(), e);
        }
    }

    /** The number of tables whose names start with the prefix. */
    public int doTablesExist(String prefix) throws ServiceException
    {
        try {
            return NativeDatabase.tables(prefix).size();
        } catch (SQLException e) {
            throw new ServiceException(e.getMessage(), e);
        }
    }

    public void dropTables(String prefix) throws ServiceException
    {
        try {
            for (Iterator i = NativeDatabase.tables(prefix).iterator(); i.hasNext();) {
                NativeDatabase.execute("DROP TABLE " + i.next());
            }
        } catch (SQLException e) {
            throw new ServiceException(e.getMessage(), e);
        }
    }
}
