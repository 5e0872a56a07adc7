/*
 * Looks up stored process log entities by primary key, returns all of them, or returns those
 * matching an SQL where clause with optional hints, and removes one by key. Each public finder
 * opens a connection from ConnectionFactoryHolder, calls its underscore-prefixed twin, and closes
 * the connection in a finally block. The twins check that the entity metadata in
 * BHAbstractProcessLogMDO is initialized, run the query through NativePObjectFactory against that
 * metadata, and turn the native results into PDOs with PDOConverter. Runtime exceptions pass
 * through unchanged, and other failures reach the caller as PDOException.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHAbstractProcessLogMDO;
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

/** EdgeXtend home implementation for entity: BHAbstractProcessLog.
  * Represents a log saved to the database
  */
public class BHAbstractProcessLogHomeImpl
    extends BHAbstractProcessLogHome {

    /**
     * The public no-argument constructor is required because the base class getInstance creates
     * this class by name with Class.newInstance.
     */
    public BHAbstractProcessLogHomeImpl() {}

    /**
     * The lookup goes through findByPrimaryKey with find source 0, so a key that does not match
     * any row usually fails there with PDOObjectNotFoundException, before the null check here.
     */
    public void remove(Object key)
        throws PDOException {
        PDO pdo = findByPrimaryKeyObject(key);
        if (pdo != null) {
            pdo.remove();
        } else {
            throw new PDOObjectNotFoundException("Unable to find object for removal");
        }
    }

    /**
     * This is the generic PDOFactory lookup. A key that is not a BHAbstractProcessLogKey fails the
     * cast with a ClassCastException, which is not wrapped.
     */
    public PDO findByPrimaryKeyObject(Object key)
        throws PDOException {
        return findByPrimaryKey((BHAbstractProcessLogKey)key);
    }

    /**
     * This uses find source 0. The connection is held for the whole lookup and released in finally
     * even when the lookup throws; if getConnection itself fails, closeConnection receives null.
     */
    public BHAbstractProcessLog findByPrimaryKey(BHAbstractProcessLogKey key)
        throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(key, 0);
        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find object", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * This is the same as findByPrimaryKey except that the caller chooses the find source.
     */
    public BHAbstractProcessLog findByPrimaryKeyWithSource(BHAbstractProcessLogKey key,
                                                           int findSource)
        throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(key, findSource);
        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find object", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * This method does no connection handling, so callers should hold a connection, as the public
     * finders do. It rejects a null key with PDOException before building the query.
     */
    public BHAbstractProcessLog _findByPrimaryKeyWithSource(BHAbstractProcessLogKey key,
                                                            int findSource)
        throws PDOException {
        verifyInit();
        if (key == null) {
            throw new PDOException("Null key parameter");
        }
        try {
            PDOConverter.getInstance();

            // The key consists of one attribute, the id, paired with the id metadata of the
            // entity.
            NativeAttrNode idNode =
                new NativeAttrNode(BHAbstractProcessLogMDO.m_id, key.getId());
            NativeAttrNode[] keyAttrs = { idNode };

            NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHAbstractProcessLogMDO.m_bHAbstractProcessLog, keyAttrs, findSource);
            // A missing object is reported by throwing rather than by returning null, so callers
            // never receive null from a successful lookup.
            if (pobj == null) {
                throw new PDOObjectNotFoundException("Object not found");
            }

            // The cast assumes that the converter builds BHAbstractProcessLogImpl instances; any
            // other type raises ClassCastException, which the RuntimeException branch rethrows as
            // is.
            BHAbstractProcessLog obj = (BHAbstractProcessLogImpl)PDOConverter.getInstance().convertToPDO(pobj);
            return obj;
        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find object", exc);
        }
    }

    /**
     * The flag maps to a find source: true searches with source 1, and false searches with source
     * 0.
     */
    public Collection findAllInstances(boolean cacheOnly)
        throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findAllInstances( cacheOnly ? 1 : 0 );
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException( "Unable to find all instances: ", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public Collection findAllInstances(int findSource)
        throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findAllInstances(findSource);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException( "Unable to find all instances: ", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * The whole native enumeration is converted into one collection before it is returned.
     */
    public Collection _findAllInstances(int findSource)
        throws PDOException {

        verifyInit();

        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHAbstractProcessLogMDO.m_bHAbstractProcessLog, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException( "Unable to find all instances: ", exc);
        }
    }

    /**
     * This defaults to find source 0.
     */
    public Collection findBySQLWhere(String whereClause)
        throws PDOException {
        return findBySQLWhere( whereClause, 0 );
    }

    public Collection findBySQLWhere(String whereClause, int findSource)
        throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhere(whereClause, findSource);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException( "Unable to find by SQL where: "
                                    + whereClause, exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * The where clause is handed to the native query as given. It also appears in the message of
     * any wrapped exception, so failures show which clause was run.
     */
    public Collection _findBySQLWhere(String whereClause, int findSource)
        throws PDOException {

        verifyInit();

        // A null clause is refused with PDOException before any query runs.
        if (whereClause == null) {
            throw new PDOException("Null where clause parameter");
        }

        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(BHAbstractProcessLogMDO.m_bHAbstractProcessLog, whereClause, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException( "Unable to find by SQL where: "
                                    + whereClause, exc);
        }
    }

    /**
     * This defaults to find source 0.
     */
    public Collection findBySQLWhereWithHints(String whereClause,
                                              String hints)
        throws PDOException {
        return findBySQLWhereWithHints( whereClause, hints, 0 );
    }

    public Collection findBySQLWhereWithHints(String whereClause,
                                              String hints, int findSource)
        throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhereWithHints(whereClause, hints, findSource);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException( "Unable to find by SQL where: "
                                    + whereClause, exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * This is the same as _findBySQLWhere, except that the hints string goes to
     * querySQLWhereWithHints along with the clause.
     */
    public Collection _findBySQLWhereWithHints(String whereClause,
                                              String hints, int findSource)
        throws PDOException {

        verifyInit();

        // Only the where clause is checked for null; hints are forwarded without a check.
        if (whereClause == null) {
            throw new PDOException("Null where clause parameter");
        }

        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHAbstractProcessLogMDO.m_bHAbstractProcessLog, whereClause, hints, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException( "Unable to find by SQL where: "
                                    + whereClause, exc );
        }

    }

    /**
     * The guard runs first in every underscore method and passes silently once the metadata is
     * initialized. Otherwise it always throws IllegalStateException. When DDCServiceMgr reports
     * state 1, the message points to the class loader configuration, and in every other case it
     * says initialization did not happen or failed.
     */
    private void verifyInit() throws IllegalStateException {
        if (!BHAbstractProcessLogMDO.m_initialized) {
		    try {
		        DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
	    	    if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1) {
		            throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
	    	    } else {
    		        throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
            	}	
		    } catch (IllegalStateException ise) {
        	    throw ise;
		    } catch (Exception e) {
        	    throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
		    }
        }
    }

}
