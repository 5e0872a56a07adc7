/*
 * Builds and registers the persistence descriptor for BHAssetProperty, a concrete class whose
 * parent is the BHModelObjectProperty descriptor, with two attributes and one arc.
 * createClassDescription fills the public static fields, which other code reads once it has run.
 * m_initialized is set only after every step has finished.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHAssetPropertyMDO extends BHModelObjectPropertyMDO
{
  public static NativeClassDesc m_bHAssetProperty = null;
  public static NativeAttrDesc m_isSticky = null;
  public static NativeAttrDesc m_assetId = null;
  public static NativeArcDesc m_asset = null;

  // class descriptor initialized flag
  public static boolean m_initialized = false;

  public static void createClassDescription(NativeProjectDesc projectDesc)
    throws ContainerException
  {
    // A repeat call returns here without looking at projectDesc, so a second call with a different
    // project registers nothing in that project.
    if (m_initialized == true)
    {
      return;
    }

    if (projectDesc == null)
    {
      throw new IllegalStateException("Project has not yet been created");
    }

    // Create the class descriptor for BHAssetProperty
    m_bHAssetProperty = new NativeClassDesc( "BHAssetProperty" );
    m_bHAssetProperty.setDefaultTableName( "BHAssetProperty" );
    // The parent descriptor is read from its static field at this moment, so the parent's
    // description has to be built first for this link to refer to it.
    m_bHAssetProperty.setParent(BHModelObjectPropertyMDO.m_bHModelObjectProperty);
    m_bHAssetProperty.setConcrete( true );
    projectDesc.addClass(m_bHAssetProperty);

    // create the attributes for this class
    m_isSticky = new NativeAttrDesc( "isSticky" );
    m_isSticky.setColumnName("isSticky");
    m_isSticky.setDataType(2);
    m_isSticky.setNullAllowed(false);
    m_bHAssetProperty.addAttribute(m_isSticky);
    m_assetId = new NativeAttrDesc( "assetId" );
    m_assetId.setColumnName("assetId");
    m_assetId.setDataType(3);
    m_assetId.setNullAllowed(true);
    m_bHAssetProperty.addAttribute(m_assetId);

    // create the relationships for this class
    m_asset = new NativeArcDesc( "asset",
                                  0,
                                  0
                                );
    m_bHAssetProperty.addArc(m_asset);

    m_initialized = true;
  }
}
