/*
 * Provides the process-wide factory for BHAssetToAsset objects. getInstance returns an instance
 * installed earlier through setInstance, or lazily loads an implementation class by name. Before
 * keeping a loaded implementation, it requires BHAssetToAssetMDO to be initialized and registers
 * an entity class for its Java hook methods, so that metadata must be set up before the first
 * loading call. Subclasses supply the creation, lookup, removal and bulk state operations declared
 * abstract here.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHAssetToAssetMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

public abstract class BHAssetToAssetHome implements PDOFactory {

    /**
     * Replaces the shared instance and skips both reflection and the metadata check; passing null
     * makes the next getInstance load the default class again.
     */
    public static void setInstance(BHAssetToAssetHome newInstance) {
        _impl = newInstance;
    }

    /**
     * Null until the first successful getInstance or a setInstance call.
     */
    private static BHAssetToAssetHome _impl = null;
    public static BHAssetToAssetHome getInstance() throws PDOException {
        // Loading happens only while no instance is held. A failure at any step throws
        // PDOException and leaves _impl null, so a later call tries again.
        if (_impl == null) {
            String implName = "com.adobe.versioncue.edgextend.BHAssetToAssetHomeImpl";
            BHAssetToAssetHome impl;
            try {
                Class implClass = Class.forName(implName);
                // Class.newInstance needs an accessible no-argument constructor; the three catches
                // map each reflection failure to a PDOException with the cause attached.
                impl = (BHAssetToAssetHome)implClass.newInstance();
            }
            catch (java.lang.ClassNotFoundException e) {
                throw new PDOException("Unable to find class: "+implName, e);
            }
            catch (java.lang.InstantiationException e) {
                throw new PDOException("Unable to instantiate class: "+implName, e);
            }
            catch (java.lang.IllegalAccessException e) {
                throw new PDOException("Unable to access class: "+implName, e);
            }

            // Configure the java hooks on the impl class once the MDO is initialized.
            try {
                // Checked only after instantiation succeeds, so an uninitialized MDO still throws
                // and nothing is stored.
                if (BHAssetToAssetMDO.m_initialized==false) {
                    throw new PDOException("The class com.adobe.versioncue.edgextend.internal.BHAssetToAssetMDO has not yet been initialized.");
                }
                // The hook methods come from the entity class BHAssetToAssetImpl, not from the
                // factory class loaded above.
                BHAssetToAssetMDO.m_bHAssetToAsset.setJavaHookMethods(Class.forName("com.adobe.versioncue.edgextend.BHAssetToAssetImpl"));
            }
            catch (ClassNotFoundException e) {
                throw new PDOException("Unable to configure java hook methods on class, .BHAssetToAssetImpl", e);
            }
            _impl = impl;
        }
        return _impl;
    }
    /**
     * Creation takes the two assets the link joins, a prepared state, or a collection of states
     * for bulk creation.
     */
    public abstract BHAssetToAsset create(BHAsset  collection, BHAsset  collectionItem) throws PDOException;
    public abstract BHAssetToAsset create(BHAssetToAssetState state) throws PDOException;
    public abstract Collection create(Collection states) throws PDOException;
    public abstract Collection findByJoin(String joinClause, String joinSrcAlias, String joinLeftAttr, String joinRightAttr) throws PDOException;
    public abstract Collection findByStoredProcedureJoin(String procCallStatement, String joinSrcAlias, String procArgName) throws PDOException;
    public abstract Collection findByStoredProcedure(String procCallStatement) throws PDOException;
    public abstract void remove(Object obj) throws PDOException;
    public abstract com.adobe.versioncue.edgextend.BHAssetToAsset findByPrimaryKey(com.adobe.versioncue.edgextend.BHAssetToAssetKey pk) throws PDOException;
    public abstract com.adobe.versioncue.edgextend.BHAssetToAsset findByPrimaryKeyWithSource(com.adobe.versioncue.edgextend.BHAssetToAssetKey pk, int stateFlag) throws PDOException;
    public abstract Collection findAllInstances(boolean refresh) throws PDOException;
    public abstract Collection findAllInstances(int stateFlag) throws PDOException;
    public abstract Collection findBySQLWhere(String whereClause) throws PDOException;
    public abstract Collection findBySQLWhere(String whereClause, int stateFlag) throws PDOException;
    public abstract Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException;
    public abstract Collection findBySQLWhereWithHints(String whereClause, String hints, int stateFlag) throws PDOException;

    public abstract void setState(Collection dataObjects) throws PDOException; 
}
