package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/**
 *	Meta Data Object for the BHAsset class.
 */
public class BHAssetMDO
{
	/**
	 *	Defines the D1 class representing BHAsset.
	 */
	public static NativeClassDesc	m_bHAsset = null;

	/**
	 *	Defines the D1 attribute representing BHAsset.id.
	 */
	public static NativeAttrDesc	m_id 										= null;

	/**
	 *	Defines the D1 attribute representing BHAsset.unionType.
	 */
	public static NativeAttrDesc	m_unionType 								= null;

	/**
	 *	Defines the D1 attribute representing BHAsset.type.
	 */
	public static NativeAttrDesc	m_type 										= null;

	/**
	 *	Defines the D1 attribute representing BHAsset.parentId.
	 */
	public static NativeAttrDesc	m_parentId 									= null;

	/**
	 *	Defines the D1 attribute representing BHAsset.projectId.
	 */
	public static NativeAttrDesc	m_projectId 								= null;

	/**
	 *	Defines the D1 attribute representing BHAsset.referencedAssetId.
	 */
	public static NativeAttrDesc	m_referencedAssetId 						= null;

	/**
	 *	Defines the D1 attribute representing BHAsset.name.
	 */
	public static NativeAttrDesc	m_name 										= null;

	/**
	 *	Defines the D1 attribute representing BHAsset.creationDate.
	 */
	public static NativeAttrDesc	m_creationDate 								= null;

	/**
	 *	Defines the D1 attribute representing BHAsset.modificationDate.
	 */
	public static NativeAttrDesc	m_modificationDate 							= null;

	/**
	 *	Defines the D1 attribute representing BHAsset.modificationUserId.
	 */
	public static NativeAttrDesc	m_modificationUserId 						= null;

	/**
	 *	Defines the D1 attribute representing BHAsset.deleted.
	 */
	public static NativeAttrDesc	m_deleted 									= null;

	/**
	 *	Defines the D1 attribute representing BHAsset.groupId.
	 */
	public static NativeAttrDesc	m_groupId 									= null;

	/**
	 *	Defines the D1 attribute representing BHAsset.userId.
	 */
	public static NativeAttrDesc	m_userId 									= null;

	/**
	 *	Defines the D1 attribute representing BHAsset.accessRight.
	 */
	public static NativeAttrDesc	m_accessRight 								= null;

	/**
	 *	Defines the D1 attribute representing BHAsset.settingsId.
	 */
	public static NativeAttrDesc	m_settingsId 								= null;

	/**
	 *	Defines the D1 attribute representing BHAsset.headRevisionId.
	 */
	public static NativeAttrDesc	m_headRevisionId 							= null;

	/**
	 *	Defines the D1 attribute representing BHAsset.generation.
	 */
	public static NativeAttrDesc	m_generation 								= null;

	/**
	 *	Defines the D1 attribute representing BHAsset.assetCacheItemId.
	 */
	public static NativeAttrDesc	m_assetCacheItemId 							= null;

	/**
	 *	Defines the D1 arc representing BHAsset.parent.
	 */
	public static NativeArcDesc 	m_parent 									= null;

	/**
	 *	Defines the D1 arc representing BHAsset.children.
	 */
	public static NativeArcDesc 	m_children 									= null;

	/**
	 *	Defines the D1 arc representing BHAsset.project.
	 */
	public static NativeArcDesc 	m_project 									= null;

	/**
	 *	Defines the D1 arc representing BHAsset.referencedAsset.
	 */
	public static NativeArcDesc 	m_referencedAsset 							= null;

	/**
	 *	Defines the D1 arc representing BHAsset.referencingAsset.
	 */
	public static NativeArcDesc 	m_referencingAsset 							= null;

	/**
	 *	Defines the D1 arc representing BHAsset.modificationUser.
	 */
	public static NativeArcDesc 	m_modificationUser 							= null;

	/**
	 *	Defines the D1 arc representing BHAsset.group.
	 */
	public static NativeArcDesc 	m_group 									= null;

	/**
	 *	Defines the D1 arc representing BHAsset.owner.
	 */
	public static NativeArcDesc 	m_owner 									= null;

	/**
	 *	Defines the D1 arc representing BHAsset.settings.
	 */
	public static NativeArcDesc 	m_settings 									= null;

	/**
	 *	Defines the D1 arc representing BHAsset.headRevision.
	 */
	public static NativeArcDesc 	m_headRevision 								= null;

	/**
	 *	Defines the D1 arc representing BHAsset.cache.
	 */
	public static NativeArcDesc 	m_cache 									= null;

	/**
	 *	Defines the D1 arc representing BHAsset.assetProperties.
	 */
	public static NativeArcDesc 	m_assetProperties 							= null;

	/**
	 *	Defines the D1 arc representing BHAsset.collectionAssetToAssets.
	 */
	public static NativeArcDesc 	m_collectionAssetToAssets 					= null;

	/**
	 *	Defines the D1 arc representing BHAsset.collectionItemAssetToAssets.
	 */
	public static NativeArcDesc 	m_collectionItemAssetToAssets 				= null;

	/**
	 *	Defines the D1 arc representing BHAsset.assetVersions.
	 */
	public static NativeArcDesc 	m_assetVersions 							= null;

	/**
	 *	Defines the D1 arc representing BHAsset.outgoingLinks.
	 */
	public static NativeArcDesc 	m_outgoingLinks 							= null;

	/**
	 *	Defines the D1 arc representing BHAsset.incomingLinks.
	 */
	public static NativeArcDesc 	m_incomingLinks 							= null;

	/**
	 *	Defines the D1 arc representing BHAsset.lock.
	 */
	public static NativeArcDesc 	m_lock 										= null;

	/**
	 *	Defines whether this class is initialized or not.
	 */
	public static boolean			m_initialized								= false;

	/**
	 *	Creates the D1 class descriptions for the BHAsset class.
	 *	@param project The D1 container project description.
	 *	@exception ContainerException if the initialization of the D1 class descriptions fail. 
	 */
	public static void	createClassDescription(
		NativeProjectDesc project)
		throws ContainerException
	{
		// A second call is a no-op, whatever project is passed. The flag is set only after the
		// last arc, so a call that throws part way is repeated in full on the next call.
		if(!m_initialized)
		{
			// Checked only on the first run; once initialized, a null project is ignored.
			if(project == null)
				throw new IllegalStateException("Project has not yet been created");
				
			m_bHAsset = new NativeClassDesc("BHAsset");
			// BHAssetLeafMDO maps its class into this same BHAsset table and sets this class as
			// its parent, so this method must run before that one.
			m_bHAsset.setDefaultTableName("BHAsset");
			m_bHAsset.setUnionScope(true);
			// The type code is not system managed. It is held in the attribute named here, so this
			// string must match the unionType attribute added below, and each subclass supplies
			// its own value, such as "AssetLeaf" in BHAssetLeafMDO.
			m_bHAsset.setTypeCodeSystemManaged(false);
			m_bHAsset.setTypeCodeAttributeName("unionType");
			project.addClass(m_bHAsset);

			m_id = new NativeAttrDesc("id");
			m_id.setColumnName("id");
			m_id.setDataType(3);
			// id is the only attribute in the primary key and must stay non-null.
			m_id.setPartOfPrimaryKey(true);
			m_id.setNullAllowed(false);
			m_bHAsset.addAttribute(m_id);

			m_unionType = new NativeAttrDesc("unionType");
			m_unionType.setColumnName("unionType");
			// Declared non-null, so every row carries a type code. Subclass type code values must
			// fit the 10 given here; "AssetLeaf" is 9 characters.
			m_unionType.setDataType(
				0, 
				10);
			m_unionType.setNullAllowed(false);
			m_bHAsset.addAttribute(m_unionType);

			m_type = new NativeAttrDesc("type");
			m_type.setColumnName("type");
			m_type.setDataType(3);
			m_type.setNullAllowed(false);
			m_bHAsset.addAttribute(m_type);

			m_parentId = new NativeAttrDesc("parentId");
			m_parentId.setColumnName("parentId");
			m_parentId.setDataType(3);
			m_parentId.setNullAllowed(true);
			m_bHAsset.addAttribute(m_parentId);

			m_projectId = new NativeAttrDesc("projectId");
			m_projectId.setColumnName("projectId");
			m_projectId.setDataType(3);
			m_projectId.setNullAllowed(true);
			m_bHAsset.addAttribute(m_projectId);

			m_referencedAssetId = new NativeAttrDesc("referencedAssetId");
			m_referencedAssetId.setColumnName("referencedAssetId");
			m_referencedAssetId.setDataType(3);
			m_referencedAssetId.setNullAllowed(true);
			m_bHAsset.addAttribute(m_referencedAssetId);

			m_name = new NativeAttrDesc("name");
			m_name.setColumnName("name");
			m_name.setDataType(
				0, 
				960);
			// name is required, unlike the nullable id attributes declared around it.
			m_name.setNullAllowed(false);
			m_bHAsset.addAttribute(m_name);

			m_creationDate = new NativeAttrDesc("creationDate");
			m_creationDate.setColumnName("creationDate");
			m_creationDate.setDataType(10);
			m_creationDate.setNullAllowed(true);
			m_bHAsset.addAttribute(m_creationDate);

			m_modificationDate = new NativeAttrDesc("modificationDate");
			m_modificationDate.setColumnName("modificationDate");
			m_modificationDate.setDataType(10);
			m_modificationDate.setNullAllowed(true);
			m_bHAsset.addAttribute(m_modificationDate);

			m_modificationUserId = new NativeAttrDesc("modificationUserId");
			m_modificationUserId.setColumnName("modificationUserId");
			m_modificationUserId.setDataType(3);
			m_modificationUserId.setNullAllowed(true);
			m_bHAsset.addAttribute(m_modificationUserId);

			m_deleted = new NativeAttrDesc("deleted");
			m_deleted.setColumnName("deleted");
			// deleted and accessRight are non-null, so new rows need explicit values for both.
			// deleted uses type code 2, the same as BHAssetDetail.isDeleted.
			m_deleted.setDataType(2);
			m_deleted.setNullAllowed(false);
			m_bHAsset.addAttribute(m_deleted);

			m_groupId = new NativeAttrDesc("groupId");
			m_groupId.setColumnName("groupId");
			m_groupId.setDataType(3);
			m_groupId.setNullAllowed(true);
			m_bHAsset.addAttribute(m_groupId);

			m_userId = new NativeAttrDesc("userId");
			m_userId.setColumnName("userId");
			m_userId.setDataType(3);
			m_userId.setNullAllowed(true);
			m_bHAsset.addAttribute(m_userId);

			m_accessRight = new NativeAttrDesc("accessRight");
			m_accessRight.setColumnName("accessRight");
			m_accessRight.setDataType(3);
			m_accessRight.setNullAllowed(false);
			m_bHAsset.addAttribute(m_accessRight);

			m_settingsId = new NativeAttrDesc("settingsId");
			m_settingsId.setColumnName("settingsId");
			m_settingsId.setDataType(3);
			m_settingsId.setNullAllowed(true);
			m_bHAsset.addAttribute(m_settingsId);

			m_headRevisionId = new NativeAttrDesc("headRevisionId");
			m_headRevisionId.setColumnName("headRevisionId");
			m_headRevisionId.setDataType(3);
			m_headRevisionId.setNullAllowed(true);
			m_bHAsset.addAttribute(m_headRevisionId);

			m_generation = new NativeAttrDesc("generation");
			m_generation.setColumnName("generation");
			m_generation.setDataType(3);
			// generation is the attribute flagged for optimistic control and is non-null, so every
			// stored row carries a value for it.
			m_generation.setOptimisticControl(true);
			m_generation.setNullAllowed(false);
			m_bHAsset.addAttribute(m_generation);

			m_assetCacheItemId = new NativeAttrDesc("assetCacheItemId");
			m_assetCacheItemId.setColumnName("assetCacheItemId");
			m_assetCacheItemId.setDataType(3);
			// This is the only attribute here with no setNullAllowed call, so assetCacheItemId
			// keeps NativeAttrDesc's default nullability.
			m_bHAsset.addAttribute(m_assetCacheItemId);

			// Arcs are added only after all attributes. Each arc takes a name and two flags, and
			// several share a flag pair; for example, settings, cache and lock all use (0, 1).
			m_parent = new NativeArcDesc("parent", 0, 0);
			m_bHAsset.addArc(m_parent);

			m_children = new NativeArcDesc("children", 1, 1);
			m_bHAsset.addArc(m_children);

			m_project = new NativeArcDesc("project", 0, 0);
			m_bHAsset.addArc(m_project);

			m_referencedAsset = new NativeArcDesc("referencedAsset", 0, 0);
			m_bHAsset.addArc(m_referencedAsset);

			m_referencingAsset = new NativeArcDesc("referencingAsset", 1, 0);
			m_bHAsset.addArc(m_referencingAsset);

			m_modificationUser = new NativeArcDesc("modificationUser", 0, 0);
			m_bHAsset.addArc(m_modificationUser);

			m_group = new NativeArcDesc("group", 0, 0);
			m_bHAsset.addArc(m_group);

			m_owner = new NativeArcDesc("owner", 0, 0);
			m_bHAsset.addArc(m_owner);

			m_settings = new NativeArcDesc("settings", 0, 1);
			m_bHAsset.addArc(m_settings);

			m_headRevision = new NativeArcDesc("headRevision", 0, 0);
			m_bHAsset.addArc(m_headRevision);

			m_cache = new NativeArcDesc("cache", 0, 1);
			m_bHAsset.addArc(m_cache);

			m_assetProperties = new NativeArcDesc("assetProperties", 1, 1);
			m_bHAsset.addArc(m_assetProperties);

			m_collectionAssetToAssets = new NativeArcDesc("collectionAssetToAssets", 1, 1);
			m_bHAsset.addArc(m_collectionAssetToAssets);

			m_collectionItemAssetToAssets = new NativeArcDesc("collectionItemAssetToAssets", 1, 1);
			m_bHAsset.addArc(m_collectionItemAssetToAssets);

			m_assetVersions = new NativeArcDesc("assetVersions", 1, 1);
			m_bHAsset.addArc(m_assetVersions);

			m_outgoingLinks = new NativeArcDesc("outgoingLinks", 1, 1);
			m_bHAsset.addArc(m_outgoingLinks);

			m_incomingLinks = new NativeArcDesc("incomingLinks", 1, 0);
			m_bHAsset.addArc(m_incomingLinks);

			m_lock = new NativeArcDesc("lock", 0, 1);
			m_bHAsset.addArc(m_lock);

			// Set last so that every public field above, including m_bHAsset read by
			// BHAssetLeafMDO, is assigned before the class counts as initialized.
			m_initialized = true;
		}
	}
}
