/*
 * Finds and removes persisted BHExecution records through the native persistence layer and returns
 * them as PDO objects. Each public finder opens a connection with ConnectionFactoryHolder,
 * delegates to an underscore-prefixed worker of the same name, and closes the connection in a
 * finally block whether the worker succeeds or throws. Workers first call verifyInit, then query
 * NativePObjectFactory against the BHExecutionMDO type descriptor and pass native results through
 * PDOConverter. Runtime exceptions, including the IllegalStateException from verifyInit, reach the
 * caller unchanged, while other failures are reported as PDOException with a message naming the
 * failed operation.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHExecutionMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.container.internal.NativePObjectFactory;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;

import java.util.Collection;

public class BHExecutionHomeImpl extends BHExecutionHome
{
    /**
     * Removes the record for the given key by locating it first and then calling remove on the
     * returned PDO. A missing record already fails inside the finder with
     * PDOObjectNotFoundException; the null branch throws the same exception type if the finder
     * hands back null.
     */
    public void remove(Object key)
        throws PDOException
    {
        PDO obj = findByPrimaryKeyObject(key);
        if (obj != null)
        {
            obj.remove();
        }
        else
        {
            throw new PDOObjectNotFoundException("Unable to find object for removal");
        }
    }

    /**
     * Untyped entry point for callers holding a generic key; the cast means a key that is not a
     * BHExecutionKey fails with ClassCastException before any connection is opened.
     */
    public PDO findByPrimaryKeyObject(Object key)
        throws PDOException

    {
        return findByPrimaryKey((BHExecutionKey)key);
    }

    /**
     * Same lookup as findByPrimaryKeyWithSource with findSource fixed at 0. The connection is
     * acquired before the lookup and released in finally even when the lookup throws.
     */
    public BHExecution findByPrimaryKey(BHExecutionKey key)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(key, 0);
        }
        catch (PDOException pe)
        {
            // PDOException is rethrown as is, so a PDOObjectNotFoundException from the lookup
            // reaches the caller with its own type and can be caught separately.
            throw pe;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find object", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Lets the caller pick the findSource value forwarded to the native key query; otherwise
     * identical to findByPrimaryKey.
     */
    public BHExecution findByPrimaryKeyWithSource(BHExecutionKey key, int findSource)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(key, findSource);
        }
        catch (PDOException pe)
        {
            throw pe;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find object", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Does the lookup without touching connections; the public finders above call it inside their
     * own getConnection and closeConnection pair.
     */
    public BHExecution _findByPrimaryKeyWithSource(BHExecutionKey key, int findSource)
        throws PDOException
    {
        verifyInit();
        // A null key is rejected after the initialization check but before any query is built.
        if (key == null)
            throw new PDOException("Null key parameter");
        try
        {
            PDOConverter.getInstance();
            NativeAttrNode node0;
            // The primary key is passed as an array of attribute nodes, one per key attribute;
            // here only the id attribute, so a key built with id 7 queries for m_id equal to 7.
            node0 = new NativeAttrNode(BHExecutionMDO.m_id, key.getId());
            NativeAttrNode params[] = {
                node0
            };
            NativePObject nobj = NativePObjectFactory.getInstance().queryKey(BHExecutionMDO.m_bHExecution, params, findSource);
            // A missing row becomes PDOObjectNotFoundException instead of a null return, and a
            // found row is converted and cast to BHExecutionImpl.
            if (nobj == null)
                throw new PDOObjectNotFoundException("Object not found");
            else
                return (BHExecutionImpl)PDOConverter.getInstance().convertToPDO(nobj);
        }
        catch (PDOException pe)
        {
            throw pe;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find object", exc);
        }
    }

    public Collection findAllInstances(boolean cacheOnly)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // The boolean maps onto the int findSource: true passes 1 and false passes 0, the same
            // values the int overload accepts directly.
            return _findAllInstances(cacheOnly ? 1 : 0);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public Collection findAllInstances(int findSource)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findAllInstances(findSource);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public Collection _findAllInstances(int findSource)
        throws PDOException
    {
        verifyInit();
        try
        {
            // Requests every native instance of the BHExecution type for the given findSource and
            // converts the enumeration into a Collection of PDO objects.
            NativeEnumeration eenum = NativePObjectFactory.getInstance().queryAllInstances(BHExecutionMDO.m_bHExecution, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(eenum);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
    }

    public Collection findBySQLWhere(String whereClause)
        throws PDOException
    {
        return findBySQLWhere(whereClause, 0);
    }

    public Collection findBySQLWhere(String whereClause, int findSource)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhere(whereClause, findSource);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException(new StringBuffer().append("Unable to find by SQL where: ").append(whereClause).toString(), exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public Collection _findBySQLWhere(String whereClause, int findSource)
        throws PDOException
    {
        verifyInit();
        // Only null is rejected; any other string is handed to the native query unchanged and is
        // echoed in the error message if the query fails.
        if (whereClause == null)
            throw new PDOException("Null where clause parameter");
        try
        {
            NativeEnumeration eenum = NativePObjectFactory.getInstance().querySQLWhere(BHExecutionMDO.m_bHExecution, whereClause, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(eenum);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException(new StringBuffer().append("Unable to find by SQL where: ").append(whereClause).toString(), exc);
        }
    }

    public Collection findBySQLWhereWithHints(String whereClause, String hints)
        throws PDOException
    {
        return findBySQLWhereWithHints(whereClause, hints, 0);
    }

    public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhereWithHints(whereClause, hints, findSource);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException(new StringBuffer().append("Unable to find by SQL where: ").append(whereClause).toString(), exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource)
        throws PDOException
    {
        verifyInit();
        // Only the where clause is null-checked; hints is passed to the native query as given,
        // null included.
        if (whereClause == null)
            throw new PDOException("Null where clause parameter");
        try
        {
            NativeEnumeration eenum = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHExecutionMDO.m_bHExecution, whereClause, hints, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(eenum);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException(new StringBuffer().append("Unable to find by SQL where: ").append(whereClause).toString(), exc);
        }
    }

    /**
     * Returns at once when the BHExecutionMDO metadata is marked initialized; otherwise it throws
     * IllegalStateException in every case, choosing the message from the DDCServiceMgr state.
     */
    private void verifyInit()
        throws IllegalStateException
    {
        if (BHExecutionMDO.m_initialized)
            return;
        try
        {
            DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
            // A manager in state 1 yields the class-loader message; a missing manager or any other
            // state yields the not-initialized message.
            if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
                throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
            else
                throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
        }
        catch (IllegalStateException ise)
        {
            // Rethrowing here keeps the two specific messages above from being replaced by the
            // generic wrapper in the next catch, which would otherwise also catch
            // IllegalStateException.
            throw ise;
        }
        catch (Exception e)
        {
            // Reached only when obtaining or querying the manager itself fails; that exception's
            // message is appended to the text.
            throw new IllegalStateException(new StringBuffer().append("EdgeXtend unable to determine initialization state: ").append(e.getMessage()).toString());
        }
    }
}
