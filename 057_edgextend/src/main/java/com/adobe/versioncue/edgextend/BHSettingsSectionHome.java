package com.adobe.versioncue.edgextend;

/**
 * A home API for factory methods <P>
 * 
 * @see com.adobe.versioncue.edgextend.internal.BHSettingsSectionMDO
 */

public abstract class BHSettingsSectionHome implements com.persistence.ddc.pdo.PDOFactory
{

    /**
     * Cached instance. setInstance can replace it, and setting it back to null makes the next
     * getInstance load implName again.
     */
    private static BHSettingsSectionHome _impl = null;
    /**
     * Resolved by name at run time. This class must be loadable and have an accessible no-argument
     * constructor, or getInstance throws PDOException.
     */
    private static final String implName = "com.adobe.versioncue.edgextend.BHSettingsSectionHomeImpl";

    public static void setInstance(BHSettingsSectionHome newInstance) 
    {
        _impl = newInstance;
    }
    
    public static BHSettingsSectionHome getInstance() throws com.persistence.ddc.pdo.PDOException 
    {
        try 
        {
            // Loading, the metadata check and the hook setup run only while no instance is cached.
            // An instance supplied through setInstance skips all three.
            if ( _impl == null )
            {
                Class implClass =  Class.forName(implName);
                // The new instance is cached only after the metadata check and the hook setup
                // succeed, so a failure in either step is retried on the next call.
                BHSettingsSectionHome impl = (BHSettingsSectionHome) implClass.newInstance();
                
                
                
                // ensure that the Meta Data for this class has been initialized
                // and that the Java Hooks have been configured.
                if (!com.adobe.versioncue.edgextend.internal.BHSettingsSectionMDO.m_initialized )
                {
                    throw new com.persistence.ddc.pdo.PDOException("The class com.adobe.versioncue.edgextend.internal.BHSettingsSectionMDO has not yet been initialized.");
                }

                // configure the java hooks
                
        	    try
                {
                    // The hook class is named by a string. Renaming BHSettingsSectionImpl breaks
                    // this lookup at run time, not at compile time.
                    com.adobe.versioncue.edgextend.internal.BHSettingsSectionMDO.m_bHSettingsSection.setJavaHookMethods( java.lang.Class.forName( "com.adobe.versioncue.edgextend.BHSettingsSectionImpl" ) );
                }
                catch( java.lang.ClassNotFoundException e )
                {
                    // This inner catch reports the hook class, so the outer handler's message
                    // naming implName is kept for a missing home implementation.
                    throw new com.persistence.ddc.pdo.PDOException("Unable to configure java hook methods on class, ."+"BHSettingsSectionImpl", e );
                }

                _impl = impl;
            }
        }
        catch (java.lang.ClassNotFoundException e) 
        {
            // Each checked reflection failure is wrapped in PDOException, keeping implName in the
            // message and the original exception as cause.
            throw new com.persistence.ddc.pdo.PDOException( "Unable to find class: " + implName,e );
        }
        catch (java.lang.InstantiationException e) 
        {
            throw new com.persistence.ddc.pdo.PDOException( "Unable to instantiate class: " + implName, e );
        }
        catch (java.lang.IllegalAccessException e) 
        {
            throw new com.persistence.ddc.pdo.PDOException( "Unable to access class: " + implName, e );
        }
        // Never null here, because a null cache is filled before this line is reached.
        return _impl;
    }

    /**
     * Creates a BHSettingsSection instance using the primary Key Attributes
     * to initialize the instance. <P>
     *
     * @param id the identifier
     * @param name the section name
     * @return A new instance 
     * @throws PDOException if the create fails 
     */

    public abstract com.adobe.versioncue.edgextend.BHSettingsSection create( int id, String name) throws com.persistence.ddc.pdo.PDOException;

    /**
     * Creates a new instance of BHSettingsSection using the supplied 
     * state object. 
     * 
     * @param state that will be used to initialize the instance
     * @throws PDOException if the create fails 
     */

    public abstract com.adobe.versioncue.edgextend.BHSettingsSection create( com.adobe.versioncue.edgextend.BHSettingsSectionState state ) throws com.persistence.ddc.pdo.PDOException;

    /**
     * Creates a collection of new instances for BHSettingsSection using the 
     * supplied states.
     * 
     * @param states new state objects, one for each instance.
     * @return A collection of new instances 
     * @throws PDOException if the create fails 
     */

    public abstract java.util.Collection create( java.util.Collection states ) throws com.persistence.ddc.pdo.PDOException;

    /**
     * Finds the BHSettingsSection instances matching the 
     * supplied joins, where clause and order by.
     * 
     * @param tables the tables to join
     * @param joins the join clause
     * @param where the where clause
     * @param order the order by clause
     * @return A collection of instances 
     * @throws PDOException if the query fails 
     */

    public abstract java.util.Collection findByJoin ( String tables, String joins, String where, String order ) throws com.persistence.ddc.pdo.PDOException;

/**
     * Finds BHSettingsSection instances using the 
     * supplied stored procedure and its two in parameters.
     * 
     *
     * @return A collection of instances 
     * @throws PDOException if the procedure fails 
     */

    public abstract java.util.Collection findByStoredProcedureJoin ( String storedProcedure, String storedProcedureId, String storedProcedureValue ) throws com.persistence.ddc.pdo.PDOException;

/**
     * Finds BHSettingsSection instances using the 
     * supplied stored procedure.
     * 
     *
     * @return A collection of instances 
     * @throws PDOException if the procedure fails 
     */

    public abstract java.util.Collection findByStoredProcedure ( String storedProcedure ) throws com.persistence.ddc.pdo.PDOException;

   
    /**
     * Removes an instance of BHSettingsSection. 
     *
     * @param key the key being removed. Must be of type BHSettingsSectionKey.
     * @throws PDOException if the remove fails for any reason<P>
     *
     */

    public abstract void remove(Object key) throws com.persistence.ddc.pdo.PDOException;
    

    /**
     * This will look for a the corresponding persisted instance <p>
     *
     * @param key the key Object of the PDO that needs to be found
     * @return the instance found in persistence
     * @throws PDOException if there is an internal error
     */

    public abstract com.adobe.versioncue.edgextend.BHSettingsSection findByPrimaryKey( com.adobe.versioncue.edgextend.BHSettingsSectionKey key ) throws com.persistence.ddc.pdo.PDOException;

    public abstract com.adobe.versioncue.edgextend.BHSettingsSection findByPrimaryKeyWithSource( com.adobe.versioncue.edgextend.BHSettingsSectionKey key, int sourceId ) throws com.persistence.ddc.pdo.PDOException;


    /**
     * This will look for all persisted instances <p>
     *
     * @return the collection of PDO found in persistence
     * @throws PDOException if there is an internal error
     */

    public abstract java.util.Collection findAllInstances( boolean batchLoad ) throws com.persistence.ddc.pdo.PDOException;   

    public abstract java.util.Collection findAllInstances(int sourceId) throws com.persistence.ddc.pdo.PDOException;

    /**
     * This method will look for all persisted instances 
     * based on the given sql where expression.<p>
     *
     * @return the collection of PDO found in persistence
     * @throws PDOException if there is an internal error
     */

    public abstract java.util.Collection findBySQLWhere( String sqlWhereExpression ) throws com.persistence.ddc.pdo.PDOException;

    public abstract java.util.Collection findBySQLWhere( String sqlWhereExpression, int sourceId ) throws com.persistence.ddc.pdo.PDOException;

    public abstract java.util.Collection findBySQLWhereWithHints( String sqlWhereExpression, String hint ) throws com.persistence.ddc.pdo.PDOException;

    public abstract java.util.Collection findBySQLWhereWithHints( String sqlWhereExpression, String hint, int sourceId ) throws com.persistence.ddc.pdo.PDOException;


    /**
     * This method will store the states of the BHSettingsSection instances.  
     * 
     * @param col A collection of states that have been modified
     * @throws PDOException if the store fails 
     */

    public abstract void setState( java.util.Collection col ) throws com.persistence.ddc.pdo.PDOException;
}
