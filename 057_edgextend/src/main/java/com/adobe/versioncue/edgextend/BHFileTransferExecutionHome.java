package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHFileTransferExecutionMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.math.BigDecimal;
import java.util.Collection;

// >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
// PDO factory for entity BHFileTransferExecution
// >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
public abstract class BHFileTransferExecutionHome implements PDOFactory
{
    /**
     * Replaces the cached factory. An instance set here skips the hook setup in getInstance.
     * Passing null makes the next getInstance load the class by name again.
     */
    public static void setInstance(BHFileTransferExecutionHome newInstance)
    {
        _impl = newInstance;
    }

    private static BHFileTransferExecutionHome _impl = null;

    public static BHFileTransferExecutionHome getInstance() throws PDOException
    {
        // The hook setup below runs only when the factory is created here, not on later calls.
        if (_impl == null)
        {
            String implName = "com.adobe.versioncue.edgextend.BHFileTransferExecutionHomeImpl";
            BHFileTransferExecutionHome impl;
            try {
                Class implClass = Class.forName(implName);
                // The implementation class needs an accessible no-argument constructor.
                impl = (BHFileTransferExecutionHome) implClass.newInstance();
            } catch (ClassNotFoundException e) {
                throw new PDOException("Unable to find class: "+implName, e);
            } catch (InstantiationException e) {
                throw new PDOException("Unable to instantiate class: "+implName, e);
            } catch (IllegalAccessException e) {
                throw new PDOException("Unable to access class: "+implName, e);
            }

            // Set java hook methods
            try
            {
                // The MDO must be initialized before the first getInstance call. _impl is assigned
                // only after the hook setup succeeds, so after this exception a later call
                // repeats the hook setup.
                if (!BHFileTransferExecutionMDO.m_initialized)
                    throw new PDOException("The class com.adobe.versioncue.edgextend.internal.BHFileTransferExecutionMDO has not yet been initialized.");
                
                // Hooks are taken from the implementation class loaded by name. If it is absent,
                // the error surfaces as the PDOException below.
                BHFileTransferExecutionMDO.m_bHFileTransferExecution.setJavaHookMethods(Class.forName("com.adobe.versioncue.edgextend.BHFileTransferExecutionImpl"));
                
            }
            catch (ClassNotFoundException e)
            {
                throw new PDOException("Unable to configure java hook methods on class, " + "." + "BHFileTransferExecutionImpl", e);
            }
            _impl = impl;
        }
        return _impl;
    }
    
    // Factory method for creating (making persistent) an instance of BHFileTransferExecution type
    
    abstract public BHFileTransferExecution create(int logId, int projectId, short transferDirection, String connectionInfo, String connectionAddInfo, BigDecimal bytesTransferred, int filesTransferredOk, int filesTransferredErr) throws PDOException;


     // Factory method for creating (state properties) an instance of BHFileTransferExecution type

    abstract public BHFileTransferExecution create(BHFileTransferExecutionState state) throws PDOException;


    // Factory method for creating (state properties) a collection of instances of BHFileTransferExecution type
    
    abstract public Collection create(Collection states) throws PDOException;


    
    
    // findByJoin method: finds instances using the joinClause.

    abstract public Collection findByJoin(String tableName, String joinClause, String whereClause, String orderBy) throws PDOException;

    
    // findByStoredProcedureJoin method: finds instances using the stored procedure output and joinClause.

    abstract public Collection findByStoredProcedureJoin(String name, String joinClause, String orderBy) throws PDOException;


    // Find by Stored Procedure method: finds instances using the given procedure.
    //
    // @param procedureName The procedure name you are trying to look up
    //
    abstract public Collection findByStoredProcedure(String procedureName) throws PDOException;


    // Removes this entity from the persistent store.

    abstract public void remove(Object entity) throws PDOException;


    // FindByPrimaryKey method for BHFileTransferExecution
    
    abstract public BHFileTransferExecution findByPrimaryKey(BHFileTransferExecutionKey primaryKey) throws PDOException;
    
    
    // Finds the instance of BHFileTransferExecution by primary key, using the given source.

    abstract public BHFileTransferExecution findByPrimaryKeyWithSource(BHFileTransferExecutionKey primaryKey, int source) throws PDOException;


    
    // Finder method for BHFileTransferExecution, returns the set of all instances of this type.
    
    abstract public Collection findAllInstances(boolean lockInstances) throws PDOException;
    
    
    // Finder method for BHFileTransferExecution, returns the set of all instances of this type.
    
    abstract public Collection findAllInstances(int state) throws PDOException;
    
    
    // Finder method for BHFileTransferExecution, returns instances matching the where clause.
    //
    // @param whereClause SQL where clause
    //
    abstract public Collection findBySQLWhere(String whereClause) throws PDOException;

    
    /**
     * Same lookup as the single-argument form, with an explicit state value.
     */
    abstract public Collection findBySQLWhere(String whereClause, int state) throws PDOException;
    
    
    abstract public Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException;
    
    
    abstract public Collection findBySQLWhereWithHints(String whereClause, String hints, int state) throws PDOException;

    
    // Sets the state of a collection of persistent objects.
    
    abstract public void setState(Collection entities) throws PDOException;
    
    



}
