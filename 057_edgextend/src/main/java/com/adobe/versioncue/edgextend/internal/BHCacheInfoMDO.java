/*
 * Builds, on the first call only, the persistence metadata for a "BHCacheInfo" record: a concrete
 * class descriptor registered with the project, followed by fourteen attribute descriptors mapped
 * to same-named columns and no arcs. The descriptors are kept in public static fields, and
 * m_initialized, set last, makes every later call return without touching the project.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/**
 * BHCacheInfo class.
 */

public class BHCacheInfoMDO
{
   /**
    * Class descriptor; null until setup first completes.
    */
   public static NativeClassDesc m_bHCacheInfo = null;
   /**
    * Attribute descriptors, listed in the order they are added to the class.
    */
   public static NativeAttrDesc m_id = null;
   public static NativeAttrDesc m_basicCache = null;
   public static NativeAttrDesc m_metadataCache = null;
   public static NativeAttrDesc m_contentCache = null;
   public static NativeAttrDesc m_alternateCache = null;
   public static NativeAttrDesc m_versionsCache = null;
   public static NativeAttrDesc m_xmpCache = null;
   public static NativeAttrDesc m_thumbnailCache = null;
   public static NativeAttrDesc m_parentId = null;
   public static NativeAttrDesc m_name = null;
   public static NativeAttrDesc m_assetId = null;
   public static NativeAttrDesc m_projectId = null;
   public static NativeAttrDesc m_version = null;
   public static NativeAttrDesc m_flags = null;

   /**
    * Set only after every attribute is attached, so a call that throws partway leaves it false and
    * the next call rebuilds all descriptors from the start.
    */
   public static boolean m_initialized = false;

   /**
    * Idempotent once it has succeeded. A failure partway through leaves the class already added to
    * the project, and a retry adds a fresh one.
    */
   public static void createClassDescription(NativeProjectDesc projectDesc)
      throws ContainerException
   {
      if (m_initialized == false)
      {
         // A null project is rejected only while setup is still pending; after success the
         // argument is never read.
         if (projectDesc == null)
         {
            throw new IllegalStateException("Project has not yet been created");
         }

         m_bHCacheInfo = new NativeClassDesc("BHCacheInfo");
         m_bHCacheInfo.setDefaultTableName("BHCacheInfo");
         m_bHCacheInfo.setConcrete(true);
         projectDesc.addClass(m_bHCacheInfo);

         // id is the single primary-key attribute and is required.
         m_id = new NativeAttrDesc("id");
         m_id.setColumnName("id");
         m_id.setDataType(3);
         m_id.setPartOfPrimaryKey(true);
         m_id.setNullAllowed(false);
         m_bHCacheInfo.addAttribute(m_id);

         // All seven cache attributes, basicCache through thumbnailCache, use code 3 and disallow
         // null, so each row must supply every one of them.
         m_basicCache = new NativeAttrDesc("basicCache");
         m_basicCache.setColumnName("basicCache");
         m_basicCache.setDataType(3);
         m_basicCache.setNullAllowed(false);
         m_bHCacheInfo.addAttribute(m_basicCache);

         m_metadataCache = new NativeAttrDesc("metadataCache");
         m_metadataCache.setColumnName("metadataCache");
         m_metadataCache.setDataType(3);
         m_metadataCache.setNullAllowed(false);
         m_bHCacheInfo.addAttribute(m_metadataCache);

         m_contentCache = new NativeAttrDesc("contentCache");
         m_contentCache.setColumnName("contentCache");
         m_contentCache.setDataType(3);
         m_contentCache.setNullAllowed(false);
         m_bHCacheInfo.addAttribute(m_contentCache);

         m_alternateCache = new NativeAttrDesc("alternateCache");
         m_alternateCache.setColumnName("alternateCache");
         m_alternateCache.setDataType(3);
         m_alternateCache.setNullAllowed(false);
         m_bHCacheInfo.addAttribute(m_alternateCache);

         m_versionsCache = new NativeAttrDesc("versionsCache");
         m_versionsCache.setColumnName("versionsCache");
         m_versionsCache.setDataType(3);
         m_versionsCache.setNullAllowed(false);
         m_bHCacheInfo.addAttribute(m_versionsCache);

         m_xmpCache = new NativeAttrDesc("xmpCache");
         m_xmpCache.setColumnName("xmpCache");
         m_xmpCache.setDataType(3);
         m_xmpCache.setNullAllowed(false);
         m_bHCacheInfo.addAttribute(m_xmpCache);

         m_thumbnailCache = new NativeAttrDesc("thumbnailCache");
         m_thumbnailCache.setColumnName("thumbnailCache");
         m_thumbnailCache.setDataType(3);
         m_thumbnailCache.setNullAllowed(false);
         m_bHCacheInfo.addAttribute(m_thumbnailCache);

         // parentId may be null, while assetId further on may not.
         m_parentId = new NativeAttrDesc("parentId");
         m_parentId.setColumnName("parentId");
         m_parentId.setDataType(3);
         m_parentId.setNullAllowed(true);
         m_bHCacheInfo.addAttribute(m_parentId);

         // name is the only attribute in this class using code 0, here with a second argument of
         // 960, and it is required.
         m_name = new NativeAttrDesc("name");
         m_name.setColumnName("name");
         m_name.setDataType(0, 960);
         m_name.setNullAllowed(false);
         m_bHCacheInfo.addAttribute(m_name);

         // assetId is required; the projectId, version and flags attributes added after it all
         // allow null.
         m_assetId = new NativeAttrDesc("assetId");
         m_assetId.setColumnName("assetId");
         m_assetId.setDataType(3);
         m_assetId.setNullAllowed(false);
         m_bHCacheInfo.addAttribute(m_assetId);

         m_projectId = new NativeAttrDesc("projectId");
         m_projectId.setColumnName("projectId");
         m_projectId.setDataType(3);
         m_projectId.setNullAllowed(true);
         m_bHCacheInfo.addAttribute(m_projectId);

         m_version = new NativeAttrDesc("version");
         m_version.setColumnName("version");
         m_version.setDataType(3);
         m_version.setNullAllowed(true);
         m_bHCacheInfo.addAttribute(m_version);

         m_flags = new NativeAttrDesc("flags");
         m_flags.setColumnName("flags");
         m_flags.setDataType(3);
         m_flags.setNullAllowed(true);
         m_bHCacheInfo.addAttribute(m_flags);

         // Marks setup done, so later calls skip every step above.
         m_initialized = true;
      }
   }
}
