/*
 * Builds, on the first call only, the persistence metadata for a "BHChangelist" record: a concrete
 * class descriptor, five attributes and two arcs, all held in public static fields. The project
 * must be non-null on that first call; m_initialized, set last, turns every later call into a
 * no-op.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/**
 * BHChangelist class.
 */

public class BHChangelistMDO
{
   /**
    * Descriptors stay null until setup completes.
    */
   public static NativeClassDesc m_bHChangelist = null;
   public static NativeAttrDesc m_id = null;
   public static NativeAttrDesc m_comment = null;
   public static NativeAttrDesc m_ownerId = null;
   public static NativeAttrDesc m_submissionDate = null;
   public static NativeAttrDesc m_generation = null;
   public static NativeArcDesc m_assetVersions = null;
   public static NativeArcDesc m_owner = null;

   public static boolean m_initialized = false;

   /**
    * If any step throws, the flag stays false, and a retry rebuilds everything and registers the
    * class with the project again.
    */
   public static void createClassDescription(NativeProjectDesc projectDesc)
      throws ContainerException
   {
      if (m_initialized == false)
      {
         // Checked only while setup is pending.
         if (projectDesc == null)
         {
            throw new IllegalStateException("Project has not yet been created");
         }

         m_bHChangelist = new NativeClassDesc("BHChangelist");
         m_bHChangelist.setDefaultTableName("BHChangelist");
         m_bHChangelist.setConcrete(true);
         projectDesc.addClass(m_bHChangelist);

         m_id = new NativeAttrDesc("id");
         m_id.setColumnName("id");
         m_id.setDataType(3);
         m_id.setPartOfPrimaryKey(true);
         m_id.setNullAllowed(false);
         m_bHChangelist.addAttribute(m_id);

         // comment uses code 0 with a second argument of 2048 and is required.
         m_comment = new NativeAttrDesc("comment");
         m_comment.setColumnName("comment");
         m_comment.setDataType(0, 2048);
         m_comment.setNullAllowed(false);
         m_bHChangelist.addAttribute(m_comment);

         m_ownerId = new NativeAttrDesc("ownerId");
         m_ownerId.setColumnName("ownerId");
         m_ownerId.setDataType(3);
         m_ownerId.setNullAllowed(true);
         m_bHChangelist.addAttribute(m_ownerId);

         // submissionDate uses code 10 and, unlike the other date attributes in this package, may
         // not be null.
         m_submissionDate = new NativeAttrDesc("submissionDate");
         m_submissionDate.setColumnName("submissionDate");
         m_submissionDate.setDataType(10);
         m_submissionDate.setNullAllowed(false);
         m_bHChangelist.addAttribute(m_submissionDate);

         // generation is the only attribute marked for optimistic control.
         m_generation = new NativeAttrDesc("generation");
         m_generation.setColumnName("generation");
         m_generation.setDataType(3);
         m_generation.setOptimisticControl(true);
         m_generation.setNullAllowed(false);
         m_bHChangelist.addAttribute(m_generation);

         // assetVersions is built with 1, 0, while owner below uses 0, 0.
         m_assetVersions = new NativeArcDesc("assetVersions", 1, 0);
         m_bHChangelist.addArc(m_assetVersions);

         m_owner = new NativeArcDesc("owner", 0, 0);
         m_bHChangelist.addArc(m_owner);

         // Set last, so it is true only after both arcs are attached.
         m_initialized = true;
      }
   }
}
