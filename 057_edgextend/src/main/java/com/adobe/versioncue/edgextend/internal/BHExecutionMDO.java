/*
 * Builds, on the first call only, the persistence metadata for a "BHExecution" record: a class
 * descriptor, eight attributes and one arc, stored in public static fields. Unlike BHBackupMDO,
 * BHCacheInfoMDO, BHChangelistMDO and BHCollectionViewMDO, it makes no setConcrete call on its
 * class descriptor. m_initialized is set last, so later calls do nothing and failed calls can be
 * repeated.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/**
 * BHExecution class.
 */

public class BHExecutionMDO
{
   /**
    * Null until setup completes.
    */
   public static NativeClassDesc m_bHExecution = null;
   public static NativeAttrDesc m_id = null;
   public static NativeAttrDesc m_type = null;
   public static NativeAttrDesc m_ownerId = null;
   public static NativeAttrDesc m_startDate = null;
   public static NativeAttrDesc m_endDate = null;
   public static NativeAttrDesc m_isPending = null;
   public static NativeAttrDesc m_wasCanceled = null;
   public static NativeAttrDesc m_generation = null;
   public static NativeArcDesc m_owner = null;

   /**
    * Stays false if any descriptor call throws.
    */
   public static boolean m_initialized = false;

   /**
    * A non-null project is required only on the first call; after success the argument is ignored.
    */
   public static void createClassDescription(NativeProjectDesc projectDesc)
      throws ContainerException
   {
      if (m_initialized == false)
      {
         if (projectDesc == null)
         {
            throw new IllegalStateException("Project has not yet been created");
         }

         // The descriptor is added to the project with no setConcrete call, before any attributes
         // are attached.
         m_bHExecution = new NativeClassDesc("BHExecution");
         m_bHExecution.setDefaultTableName("");
         projectDesc.addClass(m_bHExecution);

         m_id = new NativeAttrDesc("id");

         m_id.setColumnName("id");
         m_id.setDataType(3);
         m_id.setPartOfPrimaryKey(true);
         m_id.setNullAllowed(false);
         m_bHExecution.addAttribute(m_id);

         // type uses code 3 and is required, like id.
         m_type = new NativeAttrDesc("type");
         m_type.setColumnName("type");
         m_type.setDataType(3);
         m_type.setNullAllowed(false);
         m_bHExecution.addAttribute(m_type);

         // ownerId may be null.
         m_ownerId = new NativeAttrDesc("ownerId");
         m_ownerId.setColumnName("ownerId");
         m_ownerId.setDataType(3);
         m_ownerId.setNullAllowed(true);
         m_bHExecution.addAttribute(m_ownerId);

         // startDate and endDate both use code 10 and both accept null.
         m_startDate = new NativeAttrDesc("startDate");
         m_startDate.setColumnName("startDate");
         m_startDate.setDataType(10);
         m_startDate.setNullAllowed(true);
         m_bHExecution.addAttribute(m_startDate);

         m_endDate = new NativeAttrDesc("endDate");
         m_endDate.setColumnName("endDate");
         m_endDate.setDataType(10);
         m_endDate.setNullAllowed(true);
         m_bHExecution.addAttribute(m_endDate);

         // isPending accepts null, while wasCanceled, with the same code 2, does not.
         m_isPending = new NativeAttrDesc("isPending");
         m_isPending.setColumnName("isPending");
         m_isPending.setDataType(2);
         m_isPending.setNullAllowed(true);
         m_bHExecution.addAttribute(m_isPending);

         m_wasCanceled = new NativeAttrDesc("wasCanceled");
         m_wasCanceled.setColumnName("wasCanceled");
         m_wasCanceled.setDataType(2);
         m_wasCanceled.setNullAllowed(false);
         m_bHExecution.addAttribute(m_wasCanceled);

         // generation is the only attribute marked for optimistic control.
         m_generation = new NativeAttrDesc("generation");
         m_generation.setColumnName("generation");
         m_generation.setDataType(3);
         m_generation.setOptimisticControl(true);
         m_generation.setNullAllowed(false);
         m_bHExecution.addAttribute(m_generation);

         // owner, built with 0, 0, is the only arc in this class.
         m_owner = new NativeArcDesc("owner", 0, 0);
         m_bHExecution.addArc(m_owner);

         // Set last, after the arc is attached.
         m_initialized = true;
      }
   }
}
