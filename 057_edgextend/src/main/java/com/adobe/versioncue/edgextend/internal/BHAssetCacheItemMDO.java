package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/**
 *	Meta Data Object for the BHAssetCacheItem class.
 */
public class BHAssetCacheItemMDO
{
	/**
	 *	Defines the D1 class representing BHAssetCacheItem.
	 */
	public static NativeClassDesc	m_bHAssetCacheItem = null;

	/**
	 *	Defines the D1 attribute representing BHAssetCacheItem.id.
	 */
	public static NativeAttrDesc	m_id 										= null;

	/**
	 *	Defines the D1 attribute representing BHAssetCacheItem.basicCache.
	 */
	public static NativeAttrDesc	m_basicCache 								= null;

	/**
	 *	Defines the D1 attribute representing BHAssetCacheItem.metadataCache.
	 */
	public static NativeAttrDesc	m_metadataCache 							= null;

	/**
	 *	Defines the D1 attribute representing BHAssetCacheItem.contentCache.
	 */
	public static NativeAttrDesc	m_contentCache 								= null;

	/**
	 *	Defines the D1 attribute representing BHAssetCacheItem.alternateCache.
	 */
	public static NativeAttrDesc	m_alternateCache 							= null;

	/**
	 *	Defines the D1 attribute representing BHAssetCacheItem.versionsCache.
	 */
	public static NativeAttrDesc	m_versionsCache 							= null;

	/**
	 *	Defines the D1 arc representing BHAssetCacheItem.asset.
	 */
	public static NativeArcDesc 	m_asset 									= null;

	/**
	 *	Defines whether this class is initialized or not.
	 */
	public static boolean			m_initialized								= false;

	/**
	 *	Creates the D1 class descriptions for the BHAssetCacheItem class.
	 *	@param project The D1 container project description.
	 *	@exception ContainerException if the initialization of the D1 class descriptions fail. 
	 */
	public static void	createClassDescription(
		NativeProjectDesc project)
		throws ContainerException
	{
		// A second call is a no-op, whatever project is passed. The flag is set only at the end,
		// so a call that throws part way is repeated in full on the next call.
		if(!m_initialized)
		{
			// Checked only on the first run; once initialized, a null project is ignored.
			if(project == null)
				throw new IllegalStateException("Project has not yet been created");
				
			m_bHAssetCacheItem = new NativeClassDesc("BHAssetCacheItem");
			m_bHAssetCacheItem.setDefaultTableName("BHAssetCacheItem");
			// Concrete and stored in its own BHAssetCacheItem table, unlike BHAbstractProcessLog,
			// which gets no setConcrete call.
			m_bHAssetCacheItem.setConcrete(true);
			project.addClass(m_bHAssetCacheItem);

			m_id = new NativeAttrDesc("id");
			m_id.setColumnName("id");
			m_id.setDataType(3);
			m_id.setPartOfPrimaryKey(true);
			m_id.setNullAllowed(false);
			m_bHAssetCacheItem.addAttribute(m_id);

			m_basicCache = new NativeAttrDesc("basicCache");
			m_basicCache.setColumnName("basicCache");
			m_basicCache.setDataType(3);
			// All five cache attributes are declared non-null with the same type code as id, so
			// every stored item needs a value for each of them.
			m_basicCache.setNullAllowed(false);
			m_bHAssetCacheItem.addAttribute(m_basicCache);

			m_metadataCache = new NativeAttrDesc("metadataCache");
			m_metadataCache.setColumnName("metadataCache");
			m_metadataCache.setDataType(3);
			m_metadataCache.setNullAllowed(false);
			m_bHAssetCacheItem.addAttribute(m_metadataCache);

			m_contentCache = new NativeAttrDesc("contentCache");
			m_contentCache.setColumnName("contentCache");
			m_contentCache.setDataType(3);
			m_contentCache.setNullAllowed(false);
			m_bHAssetCacheItem.addAttribute(m_contentCache);

			m_alternateCache = new NativeAttrDesc("alternateCache");
			m_alternateCache.setColumnName("alternateCache");
			m_alternateCache.setDataType(3);
			m_alternateCache.setNullAllowed(false);
			m_bHAssetCacheItem.addAttribute(m_alternateCache);

			m_versionsCache = new NativeAttrDesc("versionsCache");
			m_versionsCache.setColumnName("versionsCache");
			m_versionsCache.setDataType(3);
			m_versionsCache.setNullAllowed(false);
			m_bHAssetCacheItem.addAttribute(m_versionsCache);

			// asset is the only arc here and uses the flags (2, 0), a pair no other arc in these
			// classes uses.
			m_asset = new NativeArcDesc("asset", 2, 0);
			m_bHAssetCacheItem.addArc(m_asset);

			m_initialized = true;
		}
	}
}
