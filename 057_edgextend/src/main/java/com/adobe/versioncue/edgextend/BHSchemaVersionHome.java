package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

/**
 * Home abstract class.  Enables both static and instance factory usage.  Also provides finders using SQL and joins - do not edit.
 */
abstract public class BHSchemaVersionHome 
                        implements PDOFactory
{

    public static void setInstance(BHSchemaVersionHome newInstance)
    {
        _impl = newInstance;
    }


    private static BHSchemaVersionHome _impl = null;
    

    public static synchronized BHSchemaVersionHome getInstance() throws PDOException
    {
        if (_impl == null)
        {
            String implName = "com.adobe.versioncue.edgextend.BHSchemaVersionHomeImpl";
            BHSchemaVersionHome impl = null;
            try
            {
                Class implClass = Class.forName(implName);
                impl = (BHSchemaVersionHome) implClass.newInstance();
	        }
            catch (java.lang.ClassNotFoundException e)
            {
                throw new PDOException("Unable to find class: " + implName, e);
            }
            catch (java.lang.InstantiationException e)
            {
                throw new PDOException("Unable to instantiate class: " + implName, e);
            }
            catch (java.lang.IllegalAccessException e)
            {
                throw new PDOException("Unable to access class: " + implName, e);
            }

            try
            {   // Register the Java hook methods of the implementation class
                if (!(com.adobe.versioncue.edgextend.internal.BHSchemaVersionMDO.m_initialized))
                    throw new PDOException("The class com.adobe.versioncue.edgextend.internal.BHSchemaVersionMDO has not yet been initialized.");
                com.adobe.versioncue.edgextend.internal.BHSchemaVersionMDO.m_bHSchemaVersion.setJavaHookMethods(Class.forName("com.adobe.versioncue.edgextend.BHSchemaVersionImpl"));
            }
            catch (java.lang.ClassNotFoundException e)
            {
                throw new PDOException("Unable to configure java hook methods on class, .BHSchemaVersionImpl", e);
            }
            _impl = impl;
        }

        return _impl;
    }

  

    /**
     * Creates and returns a non-persistent instance of the PDO object.
     */
    abstract public BHSchemaVersion create(int id,
                                        String resultVer,
                                        java.util.Date resultCreationDate) 
                                  throws PDOException;


								  
    /**
     * Creates and returns a non-persistent instance of the PDO object based on the values in a
     * state object.
     */
    abstract public BHSchemaVersion create(BHSchemaVersionState state) 
                              throws PDOException;

                              

    /**
     * Creates non-persistent instances of the PDO object based on the values in the
     * collection of state objects.
     */
    abstract public java.util.Collection create(java.util.Collection states) 
                              throws PDOException;

    

    /**
     * Returns a collection of instances.
     *
     * @param joinClause join clause.
     * @param whereClause SQL Where clause.
     * @param orderClause SQL OrderBy clause.
     * @param extraAttributes attributes appended to the select list.
     */
    abstract public java.util.Collection findByJoin(String joinClause,
                                                    String whereClause,
                                                    String orderClause,
                                                    String extraAttributes) 
                              throws PDOException;


    /**
     * Returns a collection of instances.
     *
     * @param sprocName Stored Procedure name.
     * @param whereClause SQL Where clause.
     * @param extraAttributes attributes appended to the select list.
     */
    abstract public java.util.Collection findByStoredProcedureJoin(String sprocName,
                                                                   String whereClause,
                                                                   String extraAttributes) 
                              throws PDOException;


    /**
     * Returns a collection of instances.
     *
     * @param sprocName Stored Procedure name.
     */
    abstract public java.util.Collection findByStoredProcedure(String sprocName) 
                              throws PDOException;
   
    /**
      * Remove non-persistent PDO.
      */
    abstract public void remove(Object obj) 
                          throws PDOException;

	  
    
    /**
     * Find PDO instance by its primary key.
     */
    abstract public BHSchemaVersion findByPrimaryKey(BHSchemaVersionKey key) throws PDOException;


    /**
     * Find PDO instance by its primary key and specify the source.
     */
    abstract public BHSchemaVersion findByPrimaryKeyWithSource(BHSchemaVersionKey key,
                                                               int source)
                                    throws PDOException;


    /**
     * This finder is designed to return all PDO instances.
     */
    abstract public java.util.Collection findAllInstances(boolean createNew)
                                    throws PDOException;
           

    /**
     * This finder is designed to return all PDO instances.
     */
    abstract public java.util.Collection findAllInstances(int source)
                                    throws PDOException;



    /**
     * Finder to find a collection of instances using a SQL where clause.
     */
    abstract public java.util.Collection findBySQLWhere(String whereClause)
                                    throws PDOException;


    /**
     * Finder to find a collection of instances using a SQL where clause and specify the source.
     */
    abstract public java.util.Collection findBySQLWhere(String whereClause,
                                                        int source)
                                    throws PDOException;



    /**
     * Finder to find a collection of instances using a SQL where clause and hints.
     */
    abstract public java.util.Collection findBySQLWhereWithHints(
                                             String whereClause,
                                             String hint)
                                    throws PDOException;


    /**
     * Finder to find a collection of instances using a SQL where clause and hints.  Also specify the source.
     */
    abstract public java.util.Collection findBySQLWhereWithHints(
                                             String whereClause,
                                             String hint,
                                             int source)
                                    throws PDOException;

  
    /**
     * Applies a collection of state objects.
     */
    abstract public void setState(java.util.Collection states) throws PDOException;

}
