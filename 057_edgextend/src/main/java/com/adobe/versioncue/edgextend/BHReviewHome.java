package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHReviewMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * Home interface representing the BHReview entity.
 */

public abstract class BHReviewHome 
	implements PDOFactory, BHPDOHome {
	
	/**
	 * Setting an instance first means getInstance returns it directly and skips the reflective
	 * loading and the hook setup below.
	 */
	public static void setInstance(BHReviewHome newInstance) {
		_impl = newInstance;
	}
	
	/**
	 * Shared by every caller in the process; whichever of setInstance or the first getInstance
	 * assigns it is what all later calls receive.
	 */
	private static BHReviewHome _impl = null;

    /**
     * Static method to retreive an instance the home interface.
     */
    public static BHReviewHome getInstance() 
    	throws PDOException {
        // The lookup happens only on the first call while no instance is set.
        if (_impl==null) {
            final String implName = "com.adobe.versioncue.edgextend.BHReviewHomeImpl";
            BHReviewHome impl;
            try {
                // The implementation is loaded by name, so this class has no compile-time
                // reference to it.
                Class implClass = Class.forName(implName);
                // The implementation class needs an accessible no-argument constructor.
                impl = (BHReviewHome)implClass.newInstance();
            } catch (ClassNotFoundException e) {
                throw new PDOException("Unable to find class: "+implName,e);
            } catch (InstantiationException e) {
                throw new PDOException("Unable to instantiate class: "+implName,e);
            } catch (IllegalAccessException e) {
                throw new PDOException("Unable to access class: "+implName,e);
            }
            // After the impl is instantiated, the java hook methods are set
            // on the BHReviewMDO metadata, which must already be initialized
            try {
                // BHReviewMDO must be initialized before the first getInstance call that loads the
                // implementation.
                if (!BHReviewMDO.m_initialized) {
                    throw new PDOException("The class com.adobe.versioncue.edgextend.internal.BHReviewMDO has not yet been initialized.");
                }
                // Hook methods come from BHReviewImpl, which is also loaded by name.
                BHReviewMDO.m_bHReview.setJavaHookMethods(
                       Class.forName("com.adobe.versioncue.edgextend.BHReviewImpl"));
            } catch (ClassNotFoundException e) {
                throw new PDOException("Unable to configure java hook methods on class, "+
                                       ".BHReviewImpl", e);
            }
            _impl = impl;
        }
        return _impl;
    }

    /**
     * The arguments are the id, the generation and the comment of the new review.
     */
    public abstract BHReview create(
        int id, short generation, String comment
    ) throws PDOException;

    /**
     * Create method taking state object as input.
     */
    public abstract BHReview 
        create (BHReviewState attrState) throws PDOException;
    /**
     * Multiple create method taking a collection of state objects as input.
     */
    public abstract Collection create (Collection attrState) throws PDOException;

    /**
     * Perform a join-query defined by the user.
     */
    public abstract Collection findByJoin(
        String fromClause,
        String whereClause,
        String orderByClause,
        String storageHints) 
        throws PDOException;

    /**
     * Run the specified stored procedure, join the results with 
     * the storage and return the resulting collection of entities.
     */
    public abstract Collection findByStoredProcedureJoin(
        String procedureName, String storageHint, String orderByClause) 
        throws PDOException;

    /**
     * Run the specified ProcedureCall.
     * @param procedureName
     * @return The result of the procedure call. 
     */
    public abstract Collection findByStoredProcedure (String procedureName)
        throws PDOException;

    /**
     * Remove the specified instance.
     */
    public abstract void remove(Object  key) 
        throws PDOException;

    public abstract BHReview findByPrimaryKey ( BHReviewKey primaryKey)
        throws PDOException;
    
    public abstract BHReview findByPrimaryKeyWithSource ( BHReviewKey primaryKey, int source)
        throws PDOException;
    
    public abstract Collection findAllInstances ( boolean eliminateDuplicates )
        throws PDOException;

    public abstract Collection findAllInstances ( int source )
        throws PDOException;

    public abstract Collection findBySQLWhere (String whereClause)
        throws PDOException;
    
    public abstract Collection findBySQLWhere (String whereClause, int source)
        throws PDOException;

    public abstract Collection findBySQLWhereWithHints (String whereClause,
                                                        String storageHints)
        throws PDOException;
    
    public abstract Collection findBySQLWhereWithHints (String whereClause,
                                                        String storageHints,	
        												int source)
        throws PDOException;

    /**
     * Sets the state specified
     */
    public abstract void setState(Collection entities)
        throws PDOException; 
}
