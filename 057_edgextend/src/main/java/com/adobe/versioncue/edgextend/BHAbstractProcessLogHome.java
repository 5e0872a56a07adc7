package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHAbstractProcessLogMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/** EdgeXtend home for entity: BHAbstractProcessLog.
  * Represents a log saved to the database
  */
public abstract class BHAbstractProcessLogHome
    implements PDOFactory {

    /** Set the actual implementation for this Home interface. */
    public static void setInstance(
        BHAbstractProcessLogHome newInstance) {
        // Setting an instance here means getInstance skips both the reflective loading and the
        // java hook configuration, because that whole block runs only while the instance is null.
        _impl = newInstance;
    }

    private static BHAbstractProcessLogHome _impl = null;

    /**
     * Gets the concrete implementation of the Home interface, loading it by
     * name and configuring the java hook methods on first use.
     * @throws PDOException if home impl not found
     */
    public static BHAbstractProcessLogHome getInstance()
        throws PDOException {
        // Only the first call, while no instance is set, loads the class and configures hooks.
        // Later calls return the cached instance.
        if (_impl == null) {
            String implName = "com.adobe.versioncue.edgextend.BHAbstractProcessLogHomeImpl";
            BHAbstractProcessLogHome impl;
            try {
                Class implClass = Class.forName(implName);
                // Reflective creation needs a public no-argument constructor on the implementation
                // class.
                impl = (BHAbstractProcessLogHome)implClass.newInstance();
            } catch (ClassNotFoundException e) {
                throw new PDOException("Unable to find class: " + implName, e);
            } catch (InstantiationException e) {
                throw new PDOException("Unable to instantiate class: " + implName, e);
            } catch (IllegalAccessException e) {
                throw new PDOException("Unable to access class: " + implName, e);
            }

            try {
                // The metadata must be initialized before the first getInstance call. If it is
                // not, this fails with a PDOException and no hooks are configured.
                if (!BHAbstractProcessLogMDO.m_initialized) {
                    throw new PDOException("The class com.adobe.versioncue.edgextend.internal.BHAbstractProcessLogMDO has not yet been initialized.");
                }
                BHAbstractProcessLogMDO.m_bHAbstractProcessLog.setJavaHookMethods(Class.forName("com.adobe.versioncue.edgextend.BHAbstractProcessLogImpl"));
            } catch (ClassNotFoundException e) {
                throw new PDOException("Unable to configure java hook methods on class, "
                                       + ".BHAbstractProcessLogImpl", e);
            }
            _impl = impl;
        }
        return _impl;
    }

    public abstract void remove(Object key)
        throws PDOException;

    public abstract BHAbstractProcessLog findByPrimaryKey(BHAbstractProcessLogKey key)
        throws PDOException;

    public abstract BHAbstractProcessLog findByPrimaryKeyWithSource(BHAbstractProcessLogKey key,
                                                                    int findSource)
        throws PDOException;

    /** 
     * @param cacheOnly when true, searches with find source 1 instead of 0
     */
    public abstract Collection findAllInstances(boolean cacheOnly)
        throws PDOException;

    /**
     * @param findSource  the source to search
     */
    public abstract Collection findAllInstances(int findSource)
        throws PDOException;

    public abstract Collection findBySQLWhere(String whereClause)
        throws PDOException;

    public abstract Collection findBySQLWhere(String whereClause, int findSource)
        throws PDOException;

    public abstract Collection findBySQLWhereWithHints(String whereClause,
                                                       String hints)
        throws PDOException;

    /**  @param hints query hints passed on with the where clause
     */
    public abstract Collection findBySQLWhereWithHints(String whereClause,
                                                       String hints,
                                                       int findSource)
        throws PDOException;

}
