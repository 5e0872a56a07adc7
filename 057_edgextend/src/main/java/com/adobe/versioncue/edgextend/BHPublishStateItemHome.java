package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHPublishStateItemMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * Abstract factory and finder for BHPublishStateItem objects. The concrete home is held in one
 * static field, set either by setInstance or loaded by name on the first getInstance call.
 */
public abstract class BHPublishStateItemHome 
        implements PDOFactory
{
    /**
     * Creates a new BHPublishStateItem object 
     *
     * @return a new BHPublishStateItem object as a BHPublishStateItem
     * @throws PDOException an exception wrapping system errors
     */        
    public abstract BHPublishStateItem create(int projectToPublishServerId, int assetVersionId, String assetVersionUrl) throws PDOException;    
    
    /**
     * Creates a new BHPublishStateItem object based off the given state information..
     *
     * @return a new BHPublishStateItem object as a BHPublishStateItem
     * @throws PDOException an exception wrapping system errors
     */
    public abstract BHPublishStateItem create(BHPublishStateItemState state) throws PDOException;
 

            
    /**
     * Creates a collection of new BHPublishStateItem objects all of the same type.
     *
     * @return A Collection of BHPublishStateItem objects 
     * @param stateCollection a Collection of BHPublishStateItemState objects containing the state for the new BHPublishStateItem objects 
     * to be created
     * @throws PDOException an exception wrapping system errors
     */
    public abstract Collection create(Collection stateCollection) throws PDOException;

    /**
     * Sets the state of the objects in a Collection.
     * @param stateCollection a Collection of objects with state to be set
     * @throws PDOException an exception wrapping system errors
     */
    public abstract void setState(Collection stateCollection) throws PDOException;
    
       
 
    public abstract Collection findByJoin(String whereClause, 
                                          String relation, 
                                          String orderBy, 
                                          String joinType) throws PDOException;
    
    public abstract Collection findByStoredProcedureJoin(String procedureCall, 
                                                         String relation,
                                                         String orderBy) throws PDOException;
    
    public abstract Collection findByStoredProcedure(String procedureCall) throws PDOException;
    
    
    /**
     * Deletes objects from the datastore based on the keys passed in.
     *
     * @param keys either a single key or a Collection of of PDO keys
     * @throws PDOException an exception wrapping system errors
     * @link com.persistence.ddc.pdo.PDO#remove
     */
    public abstract void remove(Object keys) throws PDOException;
    
    
    /**
     * Finds a single object using the primary key as search criteria.
     *
     * @param key a primary key to search for
     * @return a single BHPublishStateItem object as a BHPublishStateItem
     * @throws PDOException an exception wrapping system errors
     */
    public abstract BHPublishStateItem findByPrimaryKey(BHPublishStateItemKey key) throws PDOException;
    
    
    /**
     * Finds a single object using the primary key as search criteria,
     * searching the given source.
     */
    public abstract BHPublishStateItem findByPrimaryKeyWithSource(
            BHPublishStateItemKey key, int source) throws PDOException;

    /**
     * Finds all instances of the object type.
     *
     * @return a Collection of BHPublishStateItem objects 
     * @throws PDOException an exception wrapping system errors
     */
    public abstract Collection findAllInstances(boolean ascending) throws PDOException;


    /**
     * Finds all instances of the object type in the given source.
     *   
     * @param source source to be searched  
     * @return a Collection of BHPublishStateItem objects
     * @throws PDOException an exception wrapping system errors
     */
    public abstract Collection findAllInstances(int source) throws PDOException;
 
    /**
     * Find objects that match an arbitrary SQL "WHERE" clause string.  Note that
     * there is no check on the validity of the WHERE clause parameter.
     *
     * @param whereClause a valid SQL where clause on the objects table.
     * @return a Collection of matching objects
     * @throws PDOException an exception wrapping system errors
     */
    public abstract Collection findBySQLWhere(String whereClause) throws PDOException;

    /**
     * Find objects that match an arbitrary SQL "WHERE" clause string.  Note that
     * there is no check on the validity of the WHERE clause parameter.
     *
     * @param whereClause a valid SQL where clause on the objects table.
     * @param source source to be searched  
     * @return a Collection of matching objects
     * 
     * @throws PDOException an exception wrapping system errors
     */
    public abstract Collection findBySQLWhere(String whereClause,
            int source) throws PDOException;


    /**
     * Find objects that match an arbitrary SQL "WHERE" clause string, as 
     * well as provide hints to the database engine.
     * Note that there is no check on the validity of the WHERE clause or
     * hint parameters.
     *
     * @param whereClause a valid SQL where clause on the objects table.
     * @param hints a valid set of SQL hints for the database engine.
     * @return a Collection of matching objects
     * 
     * @throws PDOException an exception wrapping system errors
     */
    public abstract Collection findBySQLWhereWithHints(String whereClause,
            String hints) throws PDOException;

    /**
     * Find objects that match an arbitrary SQL "WHERE" clause string, as 
     * well as provide hints to the database engine.
     * Note that there is no check on the validity of the WHERE clause or
     * hint parameters.
     * 
     * @param whereClause a valid SQL where clause on the objects table.
     * @param hints a valid set of SQL hints for the database engine.
     * @param source source to be searched  
     * 
     * @return a Collection of matching objects
     * 
     * @throws PDOException an exception wrapping system errors
     */
    public abstract Collection findBySQLWhereWithHints(String whereClause,
            String hints,
            int source) throws PDOException;


/**
     * The current home implementation.
     */
    private static BHPublishStateItemHome _impl = null;

    
    /**
     * Sets the implementation of the home object.
     */
    public static void setInstance(BHPublishStateItemHome newInstance) {
        // A home set here is returned as is by getInstance, which then skips both class loading
        // and the MDO check and hook setup. Passing null makes the next getInstance load the
        // default class again.
        _impl = newInstance;
    }


    
    /**
     * Gets an instance of the BHPublishStateItem PDO object home.
     * The first time this method is called, the implementation class
     * is loaded and instantiated.
     *
     * @throws PDOException an exception wrapping system errors
     */
    public static BHPublishStateItemHome getInstance() throws PDOException {
        if (_impl == null) 
        {
            String implName = null;
            BHPublishStateItemHome impl = null;

                    // The class is loaded by this fixed name and must have an accessible
                    // no-argument constructor, as Class.newInstance requires.
                    implName = "com.adobe.versioncue.edgextend.BHPublishStateItemHomeImpl" ;
            
            
            try 
            {
                Class implClass = Class.forName(implName);
                // _impl is assigned only after the MDO check and hook setup below succeed, so a
                // failed call is retried in full on the next call.
                impl = (BHPublishStateItemHome) implClass.newInstance();

            } 
            catch (java.lang.ClassNotFoundException e) 
            {
                // Each loading failure is rethrown as PDOException with the cause kept.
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

            // Order matters: the MDO home must have initialized BHPublishStateItemMDO before this
            // first call, otherwise getInstance fails. The hook methods are then bound by name to
            // BHPublishStateItemImpl.
            try
            {
                //by this time the MDO should be initialized by the MDO home
                if (!BHPublishStateItemMDO.m_initialized)
                {
                    throw new PDOException("The class " +
                         "com.adobe.versioncue.edgextend.internal.BHPublishStateItemMDO has not " + 
                         "yet been initialized.");
                }
                
                //set the java hook methods on the MDO
                BHPublishStateItemMDO.m_bHPublishStateItem.
                    setJavaHookMethods(Class.forName("com.adobe.versioncue.edgextend.BHPublishStateItemImpl"));
            }
            catch (java.lang.ClassNotFoundException e) 
            {
                // This failure concerns the entity class BHPublishStateItemImpl, not the home
                // class loaded above.
                throw new PDOException("Unable to configure java hook methods on class, " +
                    ".BHPublishStateItemImpl",e);
            }
            _impl = impl;

        }

        // Either the injected or the lazily loaded home; never null once the method returns
        // normally.
        return _impl;
    }

}
