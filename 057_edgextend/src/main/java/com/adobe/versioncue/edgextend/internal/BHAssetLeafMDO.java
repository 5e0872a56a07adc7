package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/**
 *	Meta Data Object for the BHAssetLeaf class.
 */
public class BHAssetLeafMDO extends BHAssetMDO
{
	/**
	 *	Defines the D1 class representing BHAssetLeaf.
	 */
	public static NativeClassDesc	m_bHAssetLeaf = null;

	/**
	 *	Defines whether this class is initialized or not.
	 */
	public static boolean			m_initialized								= false;

	/**
	 *	Creates the D1 class descriptions for the BHAssetLeaf class.
	 *	@param project The D1 container project description.
	 *	@exception ContainerException if the initialization of the D1 class descriptions fail. 
	 */
	public static void	createClassDescription(
		NativeProjectDesc project)
		throws ContainerException
	{
		// This m_initialized hides BHAssetMDO.m_initialized, so running this method neither runs
		// nor marks the BHAsset setup.
		if(!m_initialized)
		{
			if(project == null)
				throw new IllegalStateException("Project has not yet been created");
				
			m_bHAssetLeaf = new NativeClassDesc("BHAssetLeaf");
			m_bHAssetLeaf.setDefaultTableName("BHAsset");
			// BHAssetMDO.createClassDescription must run first; otherwise m_bHAsset is still null
			// when it is read here.
			m_bHAssetLeaf.setParent(BHAssetMDO.m_bHAsset);
			m_bHAssetLeaf.setConcrete(true);
			m_bHAssetLeaf.setTableMapping(2);
			// The value is stored in BHAsset's unionType attribute.
			m_bHAssetLeaf.setTypeCodeValue("AssetLeaf");
			project.addClass(m_bHAssetLeaf);

			m_initialized = true;
		}
	}
}
