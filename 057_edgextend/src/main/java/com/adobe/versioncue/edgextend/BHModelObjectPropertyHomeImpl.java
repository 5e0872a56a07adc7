package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHModelObjectPropertyMDO;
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

//--------------------------------------------------------------------------
// BHModelObjectPropertyHomeImpl
//--------------------------------------------------------------------------

/**
 * Basic implementation class of a Persistable Homed Object.
 */

public class BHModelObjectPropertyHomeImpl extends BHModelObjectPropertyHome
{

    // implements PDOFactory
    public void remove(Object p_primaryKey)
        throws PDOException
    {
        // A key of the wrong type fails with a ClassCastException in findByPrimaryKeyObject. A
        // missing row normally surfaces from the finder as PDOObjectNotFoundException; this branch
        // throws the same type if the finder returns null.
        PDO obj = findByPrimaryKeyObject(p_primaryKey);
        if (obj != null)
        {
            // no need to catch exception, will be propagated up in the event
            // remove() fails
            obj.remove();
        }
        else
        {
            throw new PDOObjectNotFoundException("Unable to find object for removal");
        }
    }


    //--------------------------------------------------------------------------
    // findByPrimaryKeyObject
    //--------------------------------------------------------------------------

    /**
     * Factory finder method
     *
     * @param p_primaryKey the key of the instance to find
     * @return the found PDO instance
     */
    public PDO findByPrimaryKeyObject( Object p_primaryKey )
        throws PDOException
    {
        // The cast is not caught, so a wrong key type escapes as a ClassCastException rather than
        // a PDOException.
        return findByPrimaryKey( (BHModelObjectPropertyKey) p_primaryKey );
    }


    // implements BHModelObjectPropertyHome interface
    @Override
    public BHModelObjectProperty findByPrimaryKey ( BHModelObjectPropertyKey p_primaryKey )
        throws PDOException
    {
        Object conn = null;

        // The connection is held for the whole lookup and is closed in finally, even on failure;
        // if getConnection itself throws, closeConnection receives null.
        try
        {
            // Get the connection
            conn = ConnectionFactoryHolder.getConnection();

            // Source 0 is the default that the finders without a source argument pass.
            return _findByPrimaryKeyWithSource( p_primaryKey, 0 );
        }
        catch (PDOException e)
        {
            // Just rethrow it.
            throw e;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException("Unable to find object", e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    // implements BHModelObjectPropertyHome interface
    @Override
    public BHModelObjectProperty findByPrimaryKeyWithSource ( BHModelObjectPropertyKey p_primaryKey,
    int p_source )
        throws PDOException
    {
        Object conn = null;

        try
        {
            // Get the connection
            conn = ConnectionFactoryHolder.getConnection();

            return _findByPrimaryKeyWithSource( p_primaryKey, p_source );
        }
        catch (PDOException e)
        {
            // Just rethrow it.
            throw e;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException("Unable to find object", e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    //--------------------------------------------------------------------------
    // _findByPrimaryKeyWithSource
    //--------------------------------------------------------------------------

    /**
     * Finds an instance by primary key.
     *
     * @param p_primaryKey The primary key.
     * @param p_source The storage source where data should be retrieved.
     * @return The found instance <code>BHModelObjectPropertyImpl</code>.
     */
    public BHModelObjectProperty _findByPrimaryKeyWithSource ( BHModelObjectPropertyKey p_primaryKey,
    int p_source )
        throws PDOException
    {
        // Make sure we've been initialized before we start.
        verifyInit();

        // The null key check comes after verifyInit, so an uninitialized setup throws
        // IllegalStateException even for a null key.
        try
        {
            // Make sure the key isn't null
            if (p_primaryKey == null)
            {
                throw new PDOException("Null key parameter");
            }

            //
            // Get the converter
            //
            PDOConverter converter = PDOConverter.getInstance();

            // Start building the key attributes, we'll need one
            NativeAttrNode[] keyAttrs = new NativeAttrNode[1];

            // One attribute node for the id attribute of the key.
            keyAttrs[0] = new NativeAttrNode(BHModelObjectPropertyMDO.m_id,
                                             p_primaryKey.getId());

            // Query the native PObject factory
            NativePObject pobj =
                NativePObjectFactory.getInstance().queryKey(
                    BHModelObjectPropertyMDO.m_bHModelObjectProperty,
                    keyAttrs,
                    p_source);

            // A missing object is reported by exception; this method never returns null for a key
            // with no match.
            if ( pobj == null )
                throw new PDOObjectNotFoundException("Object not found");

            // A converted object of any other type fails this cast and escapes through the
            // RuntimeException clause.
            return (BHModelObjectPropertyImpl) converter.convertToPDO(pobj);
        }
        catch (PDOException e)
        {
            // Just rethrow it.
            throw e;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException("Unable to find object", e);
        }
    }


    //--------------------------------------------------------------------------
    // findAllInstances (cacheOnly)
    //--------------------------------------------------------------------------

    /**
     * Finds all instances.
     *
     * @param p_cacheOnly
     *            Whether only the cache should be searched.
     */

    // implements BHModelObjectPropertyHome interface
    @Override
    public Collection findAllInstances ( boolean p_cacheOnly )
        throws PDOException
    {
        Object conn = null;

        try
        {

            // Get the connection
            conn = ConnectionFactoryHolder.getConnection();

            // True maps to source 1 and false to source 0, so findAllInstances(true) behaves like
            // findAllInstances(1).
            return _findAllInstances(p_cacheOnly ? 1 : 0);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            // PDOException is unchecked, since getStateCollection throws it without declaring it,
            // so it leaves through the RuntimeException clause unchanged; only checked exceptions
            // are wrapped here.
            throw new PDOException("Unable to find all instances: ", e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    //--------------------------------------------------------------------------
    // findAllInstances (source)
    //--------------------------------------------------------------------------

    /**
     * Finds all instances.
     *
     * @param p_source
     *            The storage source where data should be retrieved.
     */

    // implements BHModelObjectPropertyHome interface
    @Override
    public Collection findAllInstances(int p_source)
        throws PDOException
    {
        Object conn = null;

        try
        {
            // Get the connection
            conn = ConnectionFactoryHolder.getConnection();

            return _findAllInstances(p_source);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException("Unable to find all instances: ", e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    //--------------------------------------------------------------------------
    // _findAllInstances
    //--------------------------------------------------------------------------

    /**
     * Finds all instances.
     *
     * @param p_source
     *            The storage source where data should be retrieved.
     */

    public Collection _findAllInstances ( int p_source )
        throws PDOException
    {
        // Make sure we've been initialized before we start.
        verifyInit();

        try
        {

            // Get the enumeration
            NativeEnumeration enumeration =
                NativePObjectFactory.getInstance().queryAllInstances(BHModelObjectPropertyMDO.m_bHModelObjectProperty,
                                                                     p_source);

            // Convert the enumeration
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException("Unable to find all instances: ", e);
        }
    }

    //--------------------------------------------------------------------------
    // findBySQLWhere
    //--------------------------------------------------------------------------

    /**
     * Finds PDO objects by an SQL where clause.
     *
     * @param p_sqlWhere The where clause to build the query from.
     */

    // implements BHModelObjectPropertyHome interface
    @Override
    public Collection findBySQLWhere(String p_sqlWhere)
        throws PDOException
    {
        // Source 0 is the same default that findByPrimaryKey uses.
        return findBySQLWhere(p_sqlWhere, 0);
    }

    //--------------------------------------------------------------------------
    // findBySQLWhere (source)
    //--------------------------------------------------------------------------

    /**
     * Finds PDO objects by an SQL where clause.
     *
     * @param p_sqlWhere The where clause to build the query from.
     * @param p_source The storage source where data should be retrieved.
     */

    // implements BHModelObjectPropertyHome interface
    @Override
    public Collection findBySQLWhere(String p_sqlWhere, int p_source)
        throws PDOException
    {
        Object conn = null;

        try
        {
            // Get the connection
            conn = ConnectionFactoryHolder.getConnection();

            return _findBySQLWhere(p_sqlWhere, p_source);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            // The message includes the full where clause text.
            throw new PDOException("Unable to find by SQL where: " +
                                   p_sqlWhere, e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    //--------------------------------------------------------------------------
    // _findBySQLWhere
    //--------------------------------------------------------------------------

    /**
     * Finds PDO objects by an SQL where clause.
     *
     * @param p_sqlWhere The where clause to build the query from.
     * @param p_source The storage source where data should be retrieved. Cache
     *                 or Persistent
     */

    public Collection _findBySQLWhere(String p_sqlWhere, int p_source )
        throws PDOException
    {
        // Make sure we've been initialized before we start.
        verifyInit();

        try
        {
            // Make sure the where clause isn't null
            if (p_sqlWhere == null)
            {
                // Only null is rejected; an empty clause is passed on to the query.
                throw new PDOException("Null where clause parameter");
            }

            // Get the enumeration
            NativeEnumeration enumeration =
                NativePObjectFactory.getInstance().querySQLWhere(
                    BHModelObjectPropertyMDO.m_bHModelObjectProperty,
                    p_sqlWhere,
                    p_source);

            // Convert the enumeration
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException("Unable to find by SQL where: " +
                                   p_sqlWhere, e);
        }
    }

    //--------------------------------------------------------------------------
    // findBySQLWhereWithHints
    //--------------------------------------------------------------------------

    /**
     * Finds PDO objects by an SQL where clause and hints.
     *
     * @param p_sqlWhere The where clause to build the query from.
     * @param p_hints The database vendor-specific hints to use.
     */

    // implements BHModelObjectPropertyHome interface
    @Override
    public Collection findBySQLWhereWithHints(String p_sqlWhere, String p_hints)
        throws PDOException
    {
        // Source 0 is the default here as well; the hints string is not checked and may be null.
        return findBySQLWhereWithHints(p_sqlWhere, p_hints, 0);
    }

    //--------------------------------------------------------------------------
    // findBySQLWhereWithHints (source)
    //--------------------------------------------------------------------------

    /**
     * Finds PDO objects by an SQL where clause and hints.
     *
     * @param p_sqlWhere The where clause to build the query from.
     * @param p_hints The database vendor-specific hints to use.
     * @param p_source The storage source where data should be retrieved.
     */

    // implements BHModelObjectPropertyHome interface
    @Override
    public Collection findBySQLWhereWithHints(String p_sqlWhere, String p_hints, int p_source)
        throws PDOException
    {
        Object conn = null;

        try
        {
            // Get the connection
            conn = ConnectionFactoryHolder.getConnection();

            return _findBySQLWhereWithHints(p_sqlWhere, p_hints, p_source);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException("Unable to find by SQL where: " +
                                   p_sqlWhere, e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    //--------------------------------------------------------------------------
    // _findBySQLWhereWithHints (source)
    //--------------------------------------------------------------------------

    /**
     * Finds PDO objects by an SQL where clause and hints.
     *
     * @param p_sqlWhere The where clause to build the query from.
     * @param p_hints The database vendor-specific hints to use.
     * @param p_source The storage source where data should be retrieved.
     */

    public Collection _findBySQLWhereWithHints(String p_sqlWhere,
                                                  String p_hints,
                                                  int p_source )
        throws PDOException
    {
        // Make sure we've been initialized before we start.
        verifyInit();

        try
        {
            // Make sure the where clause isn't null
            if (p_sqlWhere == null)
            {
                throw new PDOException("Null where clause parameter");
            }

            // Get the enumeration
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().
                querySQLWhereWithHints(
                    BHModelObjectPropertyMDO.m_bHModelObjectProperty,
                    p_sqlWhere,
                    p_hints,
                    p_source);

            // Convert the enumeration
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException("Unable to find by SQL where: " +
                                   p_sqlWhere, e);
        }
    }

    //--------------------------------------------------------------------------
    // verifyInit
    //--------------------------------------------------------------------------

    /**
     * Ensures that the metadata is properly initialized
     *
     */
    private void verifyInit()
        throws IllegalStateException
    {
        // See if it's already been initialized successfully
        if (BHModelObjectPropertyMDO.m_initialized == false)
        {
            // When the metadata is not initialized this always throws; the service manager is only
            // consulted to pick the message.
            try
            {
                // See if there's a problem with the the class loader
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // A manager reporting state 1 gives the class loader message; no manager, or any
                // other state, gives the generic one.
                if ((ddcServiceMgr != null) &&
                    (ddcServiceMgr.getState() == 1))
                {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                else
                {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            }
            catch(IllegalStateException e)
            {
                // Rethrown so that the two specific messages above are not replaced by the generic
                // one below.
                throw e;
            }
            catch(Exception e)
            {
                // Only the message of the original exception is kept; it is not attached as the
                // cause.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }
}
