/*
 * Defines the BHAssetVersionCacheItem descriptor, a concrete class keyed by id, with three more
 * required attributes (thumbnailCache, xmpCache, flags) and a single arc named version. The static
 * fields stay null until createClassDescription runs against a non-null project. Once
 * m_initialized is true they are never rebuilt.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHAssetVersionCacheItemMDO 
{
  public static NativeClassDesc m_bHAssetVersionCacheItem = null;
  public static NativeAttrDesc m_id = null;
  public static NativeAttrDesc m_thumbnailCache = null;
  public static NativeAttrDesc m_xmpCache = null;
  public static NativeAttrDesc m_flags = null;
  public static NativeArcDesc m_version = null;

  // class descriptor initialized flag
  public static boolean m_initialized = false;

  public static void createClassDescription(NativeProjectDesc projectDesc)
    throws ContainerException
  {
    if (m_initialized == true)
    {
      return;
    }

    // Checked after the initialized test, so a null project fails only while nothing has been
    // initialized yet; after that, null is accepted without error.
    if (projectDesc == null)
    {
      throw new IllegalStateException("Project has not yet been created");
    }

    // Create the class descriptor for BHAssetVersionCacheItem
    m_bHAssetVersionCacheItem = new NativeClassDesc( "BHAssetVersionCacheItem" );
    m_bHAssetVersionCacheItem.setDefaultTableName( "BHAssetVersionCacheItem" );
    m_bHAssetVersionCacheItem.setConcrete( true );
    projectDesc.addClass(m_bHAssetVersionCacheItem);

    // create the attributes for this class
    m_id = new NativeAttrDesc( "id" );
    m_id.setColumnName("id");
    m_id.setDataType(3);
    // id alone is the primary key, and all four attributes in this class use data type code 3 and
    // disallow null.
    m_id.setPartOfPrimaryKey(true);
    m_id.setNullAllowed(false);
    m_bHAssetVersionCacheItem.addAttribute(m_id);
    m_thumbnailCache = new NativeAttrDesc( "thumbnailCache" );
    m_thumbnailCache.setColumnName("thumbnailCache");
    m_thumbnailCache.setDataType(3);
    m_thumbnailCache.setNullAllowed(false);
    m_bHAssetVersionCacheItem.addAttribute(m_thumbnailCache);
    m_xmpCache = new NativeAttrDesc( "xmpCache" );
    m_xmpCache.setColumnName("xmpCache");
    m_xmpCache.setDataType(3);
    m_xmpCache.setNullAllowed(false);
    m_bHAssetVersionCacheItem.addAttribute(m_xmpCache);
    m_flags = new NativeAttrDesc( "flags" );
    m_flags.setColumnName("flags");
    m_flags.setDataType(3);
    m_flags.setNullAllowed(false);
    m_bHAssetVersionCacheItem.addAttribute(m_flags);

    // create the relationships for this class
    m_version = new NativeArcDesc( "version",
                                  2,
                                  0
                                );
    m_bHAssetVersionCacheItem.addArc(m_version);

    m_initialized = true;
  }
}
