/*
 * Serves as the abstract factory for backup-execution entities, declaring the create, find, remove
 * and bulk setState operations. getInstance hands out a single shared implementation. It loads
 * BHBackupExecutionHomeImpl by name on first use, after checking that BHBackupExecutionMDO is
 * initialized and registering hook methods from BHBackupExecutionImpl. setInstance can install a
 * different implementation directly.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHBackupExecutionMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.math.BigDecimal;
import java.util.Collection;

public abstract class BHBackupExecutionHome implements PDOFactory, BHPDOHome
{
   /**
    * Installing an instance here skips the lazy load, including the MDO check and hook
    * registration. Passing null makes the next getInstance load the default implementation again.
    */
   public static void setInstance(BHBackupExecutionHome newInstance)
   {
      _impl = newInstance;
   }

   /**
    * getInstance has no synchronization, so concurrent first calls can each build an instance; the
    * last assignment is the one kept.
    */
   private static BHBackupExecutionHome _impl = null;

   public static BHBackupExecutionHome getInstance() throws PDOException
   {
      if (_impl == null)
      {
         String implName = "com.adobe.versioncue.edgextend.BHBackupExecutionHomeImpl";
         BHBackupExecutionHome impl;
         try
         {
            Class implClass = Class.forName(implName);
            // newInstance needs an accessible no-argument constructor. Each reflective failure is
            // rethrown as a PDOException carrying the cause.
            impl = (BHBackupExecutionHome)implClass.newInstance();
         }
         catch (ClassNotFoundException e)
         {
            throw new PDOException("Unable to find class: " + implName, e);
         }
         catch (InstantiationException e)
         {
            throw new PDOException("Unable to instantiate class: " + implName, e);
         }
         catch (IllegalAccessException e)
         {
            throw new PDOException("Unable to access class: " + implName, e);
         }
         try
         {
            // The check runs after instantiation but before _impl is assigned, so a failure leaves
            // _impl null and the next call retries the whole sequence.
            if (BHBackupExecutionMDO.m_initialized == false)
               throw new PDOException("The class com.adobe.versioncue.edgextend.internal.BHBackupExecutionMDO has not yet been initialized.");
            BHBackupExecutionMDO.m_bHBackupExecution.setJavaHookMethods(Class.forName("com.adobe.versioncue.edgextend.BHBackupExecutionImpl"));
         }
         catch (ClassNotFoundException e)
         {
            throw new PDOException("Unable to configure java hook methods on class, .BHBackupExecutionImpl", e);
         }
         // Assigned only after both the instantiation and the hook setup succeed.
         _impl = impl;
      }
      return _impl;
   }

   /**
    * Builds a new execution from its attribute values.
    */
   public abstract BHBackupExecution create(int logId, int backupId, short status, String comment, int assetsInBackup, int containersInBackup, String backupFileName, BigDecimal backupSize)
      throws PDOException;

   public abstract BHBackupExecution create(BHBackupExecutionState state)
      throws PDOException;

   /**
    * Bulk form: creates one entity per state in the given collection.
    */
   public abstract Collection create(Collection states)
      throws PDOException;

   public abstract Collection findByJoin(String tables, String joinCondition, String whereClause, String orderBy)
      throws PDOException;

   public abstract Collection findByStoredProcedureJoin(String procedureName, String joinTables, String parameters)
      throws PDOException;

   public abstract Collection findByStoredProcedure(String procedureName)
      throws PDOException;

   public abstract void remove(Object pk)
      throws PDOException;

   public abstract BHBackupExecution findByPrimaryKey(BHBackupExecutionKey pk)
      throws PDOException;

   public abstract BHBackupExecution findByPrimaryKeyWithSource(BHBackupExecutionKey pk, int source)
      throws PDOException;

   public abstract Collection findAllInstances(boolean includeDeleted)
      throws PDOException;

   public abstract Collection findAllInstances(int source)
      throws PDOException;

   public abstract Collection findBySQLWhere(String expression)
      throws PDOException;

   public abstract Collection findBySQLWhere(String expression, int source)
      throws PDOException;

   public abstract Collection findBySQLWhereWithHints(String expression, String hints)
      throws PDOException;

   public abstract Collection findBySQLWhereWithHints(String expression, String hints, int source)
      throws PDOException;


   /**
    * Applies a collection of states to their matching entities in one call.
    */
   public abstract void setState(Collection states)
      throws PDOException;
}
