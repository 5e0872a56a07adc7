/*
 * Describes BHAssetToAsset, a concrete class with no parent whose primary key is made of two
 * attributes, collectionId and collectionItemId, plus two arcs named after them.
 * createClassDescription registers the class with the project first, then attaches attributes and
 * arcs to that same descriptor object. It sets m_initialized only at the end.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHAssetToAssetMDO 
{
  public static NativeClassDesc m_bHAssetToAsset = null;
  public static NativeAttrDesc m_collectionId = null;
  public static NativeAttrDesc m_collectionItemId = null;
  public static NativeArcDesc m_collection = null;
  public static NativeArcDesc m_collectionItem = null;

  // class descriptor initialized flag
  public static boolean m_initialized = false;

  public static void createClassDescription(NativeProjectDesc projectDesc)
    throws ContainerException
  {
    // Repeat calls do nothing; if an earlier call threw before the last line, the flag is still
    // false and the next call builds new descriptor objects and calls addClass again.
    if (m_initialized == true)
    {
      return;
    }

    if (projectDesc == null)
    {
      throw new IllegalStateException("Project has not yet been created");
    }

    // Create the class descriptor for BHAssetToAsset
    m_bHAssetToAsset = new NativeClassDesc( "BHAssetToAsset" );
    m_bHAssetToAsset.setDefaultTableName( "BHAssetToAsset" );
    m_bHAssetToAsset.setConcrete( true );
    projectDesc.addClass(m_bHAssetToAsset);

    // create the attributes for this class
    m_collectionId = new NativeAttrDesc( "collectionId" );
    m_collectionId.setColumnName("collectionId");
    m_collectionId.setDataType(3);
    // Both key attributes call setPartOfPrimaryKey, so a row is identified by the pair; neither
    // calls setNullAllowed, so each keeps the descriptor's default.
    m_collectionId.setPartOfPrimaryKey(true);
    m_bHAssetToAsset.addAttribute(m_collectionId);
    m_collectionItemId = new NativeAttrDesc( "collectionItemId" );
    m_collectionItemId.setColumnName("collectionItemId");
    m_collectionItemId.setDataType(3);
    m_collectionItemId.setPartOfPrimaryKey(true);
    m_bHAssetToAsset.addAttribute(m_collectionItemId);

    // create the relationships for this class
    m_collection = new NativeArcDesc( "collection",
                                  2,
                                  0
                                );
    m_bHAssetToAsset.addArc(m_collection);

    m_collectionItem = new NativeArcDesc( "collectionItem",
                                  2,
                                  0
                                );
    m_bHAssetToAsset.addArc(m_collectionItem);

    m_initialized = true;
  }
}
