/*
 * Builds, on the first call only, the persistence metadata for a "BHCollectionView" record: a
 * concrete class descriptor with five required attributes and no arcs. It has no generation
 * attribute, so nothing here is marked for optimistic control. Results live in public static
 * fields, and m_initialized stops any repeat setup.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/**
 * BHCollectionView class.
 */

public class BHCollectionViewMDO
{
   public static NativeClassDesc m_bHCollectionView = null;
   public static NativeAttrDesc m_id = null;
   public static NativeAttrDesc m_collectionSize = null;
   public static NativeAttrDesc m_isPreferred = null;
   public static NativeAttrDesc m_collID = null;
   public static NativeAttrDesc m_collGeneration = null;

   /**
    * Set only after the last attribute is added.
    */
   public static boolean m_initialized = false;

   /**
    * Requires a non-null project on the first call. If a step throws, a retry repeats the whole
    * setup, including addClass.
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

         m_bHCollectionView = new NativeClassDesc("BHCollectionView");
         m_bHCollectionView.setDefaultTableName("BHCollectionView");
         m_bHCollectionView.setConcrete(true);
         projectDesc.addClass(m_bHCollectionView);

         // id is the only primary-key attribute.
         m_id = new NativeAttrDesc("id");

         m_id.setColumnName("id");
         m_id.setDataType(3);
         m_id.setPartOfPrimaryKey(true);
         m_id.setNullAllowed(false);
         m_bHCollectionView.addAttribute(m_id);

         // collectionSize and isPreferred both use code 0, with second arguments 16 and 1.
         m_collectionSize = new NativeAttrDesc("collectionSize");
         m_collectionSize.setColumnName("collectionSize");
         m_collectionSize.setDataType(0, 16);
         m_collectionSize.setNullAllowed(false);
         m_bHCollectionView.addAttribute(m_collectionSize);

         m_isPreferred = new NativeAttrDesc("isPreferred");
         m_isPreferred.setColumnName("isPreferred");
         m_isPreferred.setDataType(0, 1);
         m_isPreferred.setNullAllowed(false);
         m_bHCollectionView.addAttribute(m_isPreferred);

         // collID and collGeneration both use code 3 and, like every attribute in this class,
         // disallow null.
         m_collID = new NativeAttrDesc("collID");
         m_collID.setColumnName("collID");
         m_collID.setDataType(3);
         m_collID.setNullAllowed(false);
         m_bHCollectionView.addAttribute(m_collID);

         m_collGeneration = new NativeAttrDesc("collGeneration");
         m_collGeneration.setColumnName("collGeneration");
         m_collGeneration.setDataType(3);
         m_collGeneration.setNullAllowed(false);
         m_bHCollectionView.addAttribute(m_collGeneration);

         // Later calls return without touching projectDesc.
         m_initialized = true;
      }
   }
}
