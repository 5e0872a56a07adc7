/*
 * Registers the BHAssetVersionProperty descriptor, a concrete subclass of the
 * BHModelObjectProperty descriptor. It is built the same way as BHAssetProperty, but with
 * assetVersionId and an assetVersion arc in place of assetId and asset. Each of the two classes
 * declares its own isSticky attribute descriptor and its own m_initialized flag, so each is
 * created and guarded on its own.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHAssetVersionPropertyMDO extends BHModelObjectPropertyMDO
{
  public static NativeClassDesc m_bHAssetVersionProperty = null;
  public static NativeAttrDesc m_isSticky = null;
  public static NativeAttrDesc m_assetVersionId = null;
  public static NativeArcDesc m_assetVersion = null;

  // class descriptor initialized flag
  public static boolean m_initialized = false;

  public static void createClassDescription(NativeProjectDesc projectDesc)
    throws ContainerException
  {
    if (m_initialized == true)
    {
      return;
    }

    // A null project is rejected only before initialization; after that, the early return above
    // skips this check.
    if (projectDesc == null)
    {
      throw new IllegalStateException("Project has not yet been created");
    }

    // Create the class descriptor for BHAssetVersionProperty
    m_bHAssetVersionProperty = new NativeClassDesc( "BHAssetVersionProperty" );
    m_bHAssetVersionProperty.setDefaultTableName( "BHAssetVersionProperty" );
    // Reads BHModelObjectPropertyMDO.m_bHModelObjectProperty as it is now, so that class's
    // description must be built before this one, or the parent link gets whatever the field holds
    // at the time.
    m_bHAssetVersionProperty.setParent(BHModelObjectPropertyMDO.m_bHModelObjectProperty);
    m_bHAssetVersionProperty.setConcrete( true );
    projectDesc.addClass(m_bHAssetVersionProperty);

    // create the attributes for this class
    m_isSticky = new NativeAttrDesc( "isSticky" );
    m_isSticky.setColumnName("isSticky");
    m_isSticky.setDataType(2);
    m_isSticky.setNullAllowed(false);
    m_bHAssetVersionProperty.addAttribute(m_isSticky);
    m_assetVersionId = new NativeAttrDesc( "assetVersionId" );
    m_assetVersionId.setColumnName("assetVersionId");
    m_assetVersionId.setDataType(3);
    m_assetVersionId.setNullAllowed(true);
    m_bHAssetVersionProperty.addAttribute(m_assetVersionId);

    // create the relationships for this class
    m_assetVersion = new NativeArcDesc( "assetVersion",
                                  0,
                                  0
                                );
    m_bHAssetVersionProperty.addArc(m_assetVersion);

    m_initialized = true;
  }
}
