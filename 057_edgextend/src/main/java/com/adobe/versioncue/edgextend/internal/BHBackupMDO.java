/*
 * Builds, on the first call only, the persistence metadata for a "BHBackup" record: a concrete
 * class descriptor registered with the given project, fourteen attribute descriptors mapped to
 * same-named columns, and three arcs. createClassDescription fills the public static fields in a
 * fixed order and sets m_initialized last, so every later call returns at once and all callers
 * share the same descriptor objects. The first call must pass a non-null project; once setup has
 * succeeded, the argument is ignored.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/**
 * BHBackup class.
 */

public class BHBackupMDO
{
   /**
    * Class descriptor; null until the first full pass of createClassDescription, then the same
    * object for as long as the class stays loaded.
    */
   public static NativeClassDesc m_bHBackup = null;
   /**
    * Attribute descriptors, each named after its column; all stay null until setup runs and are
    * public so callers can read them afterwards.
    */
   public static NativeAttrDesc m_id = null;
   public static NativeAttrDesc m_backupType = null;
   public static NativeAttrDesc m_backupName = null;
   public static NativeAttrDesc m_comment = null;
   public static NativeAttrDesc m_projectId = null;
   public static NativeAttrDesc m_isCompressed = null;
   public static NativeAttrDesc m_isIncludeContent = null;
   public static NativeAttrDesc m_isIncludeMetadata = null;
   public static NativeAttrDesc m_isIncludeRevisions = null;
   public static NativeAttrDesc m_isIncludeUser = null;
   public static NativeAttrDesc m_keepBackups = null;
   public static NativeAttrDesc m_modificationUserId = null;
   public static NativeAttrDesc m_modificationDate = null;
   public static NativeAttrDesc m_generation = null;
   /**
    * Arc descriptors; they are attached to the class only after every attribute has been added.
    */
   public static NativeArcDesc m_project = null;
   public static NativeArcDesc m_modificationUser = null;
   public static NativeArcDesc m_execution = null;

   /**
    * Guard flag, set as the very last step, so it is still false if any earlier step throws.
    */
   public static boolean m_initialized = false;

   /**
    * On a first call that throws ContainerException partway through, the flag stays false and the
    * fields already assigned keep their half-built objects. The next call then starts over with
    * new descriptors and calls addClass on the project again.
    */
   public static void createClassDescription(NativeProjectDesc projectDesc)
      throws ContainerException
   {
      if (m_initialized == false)
      {
         // The null check sits inside the guard: a null project fails with IllegalStateException
         // before any field is assigned, but after a successful setup a null argument passes
         // without error.
         if (projectDesc == null)
         {
            throw new IllegalStateException("Project has not yet been created");
         }

         // The descriptor and its default table share the name "BHBackup", and setConcrete(true)
         // is applied before the class is handed to the project.
         m_bHBackup = new NativeClassDesc("BHBackup");
         m_bHBackup.setDefaultTableName("BHBackup");
         m_bHBackup.setConcrete(true);
         projectDesc.addClass(m_bHBackup);

         // id is the only attribute marked as part of the primary key, and it may not be null.
         m_id = new NativeAttrDesc("id");
         m_id.setColumnName("id");
         m_id.setDataType(3);
         m_id.setPartOfPrimaryKey(true);
         m_id.setNullAllowed(false);
         m_bHBackup.addAttribute(m_id);

         m_backupType = new NativeAttrDesc("backupType");
         m_backupType.setColumnName("backupType");
         m_backupType.setDataType(3);
         m_backupType.setNullAllowed(false);
         m_bHBackup.addAttribute(m_backupType);

         // backupName and comment both use data-type code 0 with a second argument (512 here, 2048
         // for comment); backupName may be null, comment may not.
         m_backupName = new NativeAttrDesc("backupName");
         m_backupName.setColumnName("backupName");
         m_backupName.setDataType(0, 512);
         m_backupName.setNullAllowed(true);
         m_bHBackup.addAttribute(m_backupName);

         m_comment = new NativeAttrDesc("comment");
         m_comment.setColumnName("comment");
         m_comment.setDataType(0, 2048);
         m_comment.setNullAllowed(false);
         m_bHBackup.addAttribute(m_comment);

         m_projectId = new NativeAttrDesc("projectId");
         m_projectId.setColumnName("projectId");
         m_projectId.setDataType(3);
         m_projectId.setNullAllowed(true);
         m_bHBackup.addAttribute(m_projectId);

         // The five flag attributes from isCompressed through isIncludeUser all use code 2 and
         // disallow null, so every backup row must carry a value for each of them.
         m_isCompressed = new NativeAttrDesc("isCompressed");
         m_isCompressed.setColumnName("isCompressed");
         m_isCompressed.setDataType(2);
         m_isCompressed.setNullAllowed(false);
         m_bHBackup.addAttribute(m_isCompressed);

         m_isIncludeContent = new NativeAttrDesc("isIncludeContent");
         m_isIncludeContent.setColumnName("isIncludeContent");
         m_isIncludeContent.setDataType(2);
         m_isIncludeContent.setNullAllowed(false);
         m_bHBackup.addAttribute(m_isIncludeContent);

         m_isIncludeMetadata = new NativeAttrDesc("isIncludeMetadata");
         m_isIncludeMetadata.setColumnName("isIncludeMetadata");
         m_isIncludeMetadata.setDataType(2);
         m_isIncludeMetadata.setNullAllowed(false);
         m_bHBackup.addAttribute(m_isIncludeMetadata);

         m_isIncludeRevisions = new NativeAttrDesc("isIncludeRevisions");
         m_isIncludeRevisions.setColumnName("isIncludeRevisions");
         m_isIncludeRevisions.setDataType(2);
         m_isIncludeRevisions.setNullAllowed(false);
         m_bHBackup.addAttribute(m_isIncludeRevisions);

         m_isIncludeUser = new NativeAttrDesc("isIncludeUser");
         m_isIncludeUser.setColumnName("isIncludeUser");
         m_isIncludeUser.setDataType(2);
         m_isIncludeUser.setNullAllowed(false);
         m_bHBackup.addAttribute(m_isIncludeUser);

         // keepBackups, modificationUserId and modificationDate all accept null; the date uses
         // code 10, and the other two use the same code 3 as id.
         m_keepBackups = new NativeAttrDesc("keepBackups");
         m_keepBackups.setColumnName("keepBackups");
         m_keepBackups.setDataType(3);
         m_keepBackups.setNullAllowed(true);
         m_bHBackup.addAttribute(m_keepBackups);

         m_modificationUserId = new NativeAttrDesc("modificationUserId");
         m_modificationUserId.setColumnName("modificationUserId");
         m_modificationUserId.setDataType(3);
         m_modificationUserId.setNullAllowed(true);
         m_bHBackup.addAttribute(m_modificationUserId);

         m_modificationDate = new NativeAttrDesc("modificationDate");
         m_modificationDate.setColumnName("modificationDate");
         m_modificationDate.setDataType(10);
         m_modificationDate.setNullAllowed(true);
         m_bHBackup.addAttribute(m_modificationDate);

         // generation is the only attribute in this class with optimistic control switched on, and
         // it is required.
         m_generation = new NativeAttrDesc("generation");
         m_generation.setColumnName("generation");
         m_generation.setDataType(3);
         m_generation.setOptimisticControl(true);
         m_generation.setNullAllowed(false);
         m_bHBackup.addAttribute(m_generation);

         // project and modificationUser are both built with the arguments 0, 0.
         m_project = new NativeArcDesc("project", 0, 0);
         m_bHBackup.addArc(m_project);

         m_modificationUser = new NativeArcDesc("modificationUser", 0, 0);
         m_bHBackup.addArc(m_modificationUser);

         // execution is the only arc here built with 1, 1 instead of 0, 0.
         m_execution = new NativeArcDesc("execution", 1, 1);
         m_bHBackup.addArc(m_execution);

         m_initialized = true;
      }
   }
}
