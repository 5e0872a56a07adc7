/*
 * Describes a persistence schema to the MetadataManager base class: the list of metadata classes,
 * the foreign-key relationships among them, and a map from short object names to implementation
 * class names. Class initialization resolves every metadata class by reflection and caches each
 * one in a static Class field, so the array that getMetadataClasses returns is complete before any
 * instance exists. getInstance creates a single instance lazily. registerRelationships and
 * registerPDOImplMap only fill relationship descriptors and PDOConverter's name map. Nothing in
 * this class calls either of them, so they run only when other code invokes them.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeFKeyMapDesc;
import com.persistence.container.internal.NativeRelDesc;
import com.persistence.ddc.metadata.MetadataManager;
import com.persistence.ddc.pdo.PDOConverter;

/**
 * Supplies the project name, the metadata class list, the relationship registrations and the
 * implementation-name registrations to MetadataManager. All schema knowledge sits in static data
 * or in method bodies, and the class declares no instance fields, so the single instance carries
 * no state of its own.
 */
public class MDOMgr extends MetadataManager
{
    /**
     * One cache field per metadata class. Each field stays null until the array initializer below
     * loads its class and stores it there. The fields have package access, so other classes in
     * this package can read the same Class objects without a second lookup. The declaration order
     * here matches the entry order of m_metadataClasses, one entry per field.
     */
    static Class bhAbstractProcessLogMDOClass;
    static Class bhProcessLogMDOClass;
    static Class bhResultMDOClass;
    static Class bhSchemaVersionMDOClass;
    static Class bhSequenceMDOClass;
    static Class bhServerGlobalsMDOClass;
    static Class bhGroupMDOClass;
    static Class bhGroupToUserMDOClass;
    static Class bhProjectUserRoleMDOClass;
    static Class bhRoleMDOClass;
    static Class bhUserMDOClass;
    static Class bhAssetDetailMDOClass;
    static Class bhAssetMDOClass;
    static Class bhAssetLeafMDOClass;
    static Class bhModelObjectPropertyMDOClass;
    static Class bhAssetPropertyMDOClass;
    static Class bhAssetToAssetMDOClass;
    static Class bhAssetVersionMDOClass;
    static Class bhAssetVersionPropertyMDOClass;
    static Class bhChangelistMDOClass;
    static Class bhLabelMDOClass;
    static Class bhLabelToVersionMDOClass;
    static Class bhLinkMDOClass;
    static Class bhLockMDOClass;
    static Class bhProjectMDOClass;
    static Class bhProjectSizeMDOClass;
    static Class bhSettingsSectionMDOClass;
    static Class bhBackupMDOClass;
    static Class bhExecutionMDOClass;
    static Class bhBackupExecutionMDOClass;
    static Class bhBackupLogMDOClass;
    static Class bhPQEntryMDOClass;
    static Class bhPQPropertyMDOClass;
    static Class bhFileTransferExecutionMDOClass;
    static Class bhFileTransferLogMDOClass;
    static Class bhProjectToPublishServerMDOClass;
    static Class bhPublishExecutionMDOClass;
    static Class bhPublishLogMDOClass;
    static Class bhPublishServerMDOClass;
    static Class bhPublishStateItemMDOClass;
    static Class bhXMPMetadataMDOClass;
    static Class bhUserRoleMDOClass;
    static Class bhReviewMDOClass;
    static Class bhReviewCommentMDOClass;
    static Class bhXMPPropertyMDOClass;
    static Class bhReviewToUserMDOClass;
    static Class bhCollectionViewMDOClass;
    static Class bhThumbnailMDOClass;
    static Class bhMessageMDOClass;
    static Class bhSettingsMDOClass;
    static Class bhAssetCacheItemMDOClass;
    static Class bhAssetVersionCacheItemMDOClass;
    static Class bhCacheInfoMDOClass;
    
    /**
     * Built once, during class initialization. The cache fields above have no initializers, so
     * each is still null when this runs, and every conditional takes its first branch.
     * classForName loads the named class, the assignment stores it in the field, and the
     * assignment's value becomes the array entry. For example, the first entry loads
     * BHAbstractProcessLogMDO, stores it in bhAbstractProcessLogMDOClass and puts it at index 0.
     * If any name cannot be found, the NoClassDefFoundError from classForName propagates and
     * MDOMgr itself fails to initialize.
     */
    private static Class[] m_metadataClasses = new Class[] {
        bhAbstractProcessLogMDOClass == null
            ? bhAbstractProcessLogMDOClass = MDOMgr
                .classForName("com.adobe.versioncue.edgextend.internal.BHAbstractProcessLogMDO")
            : bhAbstractProcessLogMDOClass,
        bhProcessLogMDOClass == null
            ? bhProcessLogMDOClass = MDOMgr.classForName("com.adobe.versioncue.edgextend.internal.BHProcessLogMDO")
            : bhProcessLogMDOClass,
        bhResultMDOClass == null
            ? bhResultMDOClass = MDOMgr.classForName("com.adobe.versioncue.edgextend.internal.BHResultMDO")
            : bhResultMDOClass,
        bhSchemaVersionMDOClass == null
            ? bhSchemaVersionMDOClass = MDOMgr.classForName("com.adobe.versioncue.edgextend.internal.BHSchemaVersionMDO")
            : bhSchemaVersionMDOClass,
        bhSequenceMDOClass == null
            ? bhSequenceMDOClass = MDOMgr.classForName("com.adobe.versioncue.edgextend.internal.BHSequenceMDO")
            : bhSequenceMDOClass,
        bhServerGlobalsMDOClass == null
            ? bhServerGlobalsMDOClass = MDOMgr.classForName("com.adobe.versioncue.edgextend.internal.BHServerGlobalsMDO")
            : bhServerGlobalsMDOClass,
        bhGroupMDOClass == null
            ? bhGroupMDOClass = MDOMgr.classForName("com.adobe.versioncue.edgextend.internal.BHGroupMDO")
            : bhGroupMDOClass,
        bhGroupToUserMDOClass == null
            ? bhGroupToUserMDOClass = MDOMgr.classForName("com.adobe.versioncue.edgextend.internal.BHGroupToUserMDO")
            : bhGroupToUserMDOClass,
        bhProjectUserRoleMDOClass == null
            ? bhProjectUserRoleMDOClass = MDOMgr
                .classForName("com.adobe.versioncue.edgextend.internal.BHProjectUserRoleMDO")
            : bhProjectUserRoleMDOClass,
        bhRoleMDOClass == null ? bhRoleMDOClass = MDOMgr
            .classForName("com.adobe.versioncue.edgextend.internal.BHRoleMDO") : bhRoleMDOClass,
        bhUserMDOClass == null ? bhUserMDOClass = MDOMgr
            .classForName("com.adobe.versioncue.edgextend.internal.BHUserMDO") : bhUserMDOClass,
        bhAssetDetailMDOClass == null
            ? bhAssetDetailMDOClass = MDOMgr.classForName("com.adobe.versioncue.edgextend.internal.BHAssetDetailMDO")
            : bhAssetDetailMDOClass,
        bhAssetMDOClass == null ? bhAssetMDOClass = MDOMgr
            .classForName("com.adobe.versioncue.edgextend.internal.BHAssetMDO") : bhAssetMDOClass,
        bhAssetLeafMDOClass == null
            ? bhAssetLeafMDOClass = MDOMgr.classForName("com.adobe.versioncue.edgextend.internal.BHAssetLeafMDO")
            : bhAssetLeafMDOClass,
        bhModelObjectPropertyMDOClass == null
            ? bhModelObjectPropertyMDOClass = MDOMgr
                .classForName("com.adobe.versioncue.edgextend.internal.BHModelObjectPropertyMDO")
            : bhModelObjectPropertyMDOClass,
        bhAssetPropertyMDOClass == null
            ? bhAssetPropertyMDOClass = MDOMgr.classForName("com.adobe.versioncue.edgextend.internal.BHAssetPropertyMDO")
            : bhAssetPropertyMDOClass,
        bhAssetToAssetMDOClass == null
            ? bhAssetToAssetMDOClass = MDOMgr.classForName("com.adobe.versioncue.edgextend.internal.BHAssetToAssetMDO")
            : bhAssetToAssetMDOClass,
        bhAssetVersionMDOClass == null
            ? bhAssetVersionMDOClass = MDOMgr.classForName("com.adobe.versioncue.edgextend.internal.BHAssetVersionMDO")
            : bhAssetVersionMDOClass,
        bhAssetVersionPropertyMDOClass == null
            ? bhAssetVersionPropertyMDOClass = MDOMgr
                .classForName("com.adobe.versioncue.edgextend.internal.BHAssetVersionPropertyMDO")
            : bhAssetVersionPropertyMDOClass,
        bhChangelistMDOClass == null
            ? bhChangelistMDOClass = MDOMgr.classForName("com.adobe.versioncue.edgextend.internal.BHChangelistMDO")
            : bhChangelistMDOClass,
        bhLabelMDOClass == null ? bhLabelMDOClass = MDOMgr
            .classForName("com.adobe.versioncue.edgextend.internal.BHLabelMDO") : bhLabelMDOClass,
        bhLabelToVersionMDOClass == null
            ? bhLabelToVersionMDOClass = MDOMgr.classForName("com.adobe.versioncue.edgextend.internal.BHLabelToVersionMDO")
            : bhLabelToVersionMDOClass,
        bhLinkMDOClass == null ? bhLinkMDOClass = MDOMgr
            .classForName("com.adobe.versioncue.edgextend.internal.BHLinkMDO") : bhLinkMDOClass,
        bhLockMDOClass == null ? bhLockMDOClass = MDOMgr
            .classForName("com.adobe.versioncue.edgextend.internal.BHLockMDO") : bhLockMDOClass,
        bhProjectMDOClass == null ? bhProjectMDOClass = MDOMgr
            .classForName("com.adobe.versioncue.edgextend.internal.BHProjectMDO") : bhProjectMDOClass,
        bhProjectSizeMDOClass == null
            ? bhProjectSizeMDOClass = MDOMgr.classForName("com.adobe.versioncue.edgextend.internal.BHProjectSizeMDO")
            : bhProjectSizeMDOClass,
        bhSettingsSectionMDOClass == null
            ? bhSettingsSectionMDOClass = MDOMgr
                .classForName("com.adobe.versioncue.edgextend.internal.BHSettingsSectionMDO")
            : bhSettingsSectionMDOClass,
        bhBackupMDOClass == null ? bhBackupMDOClass = MDOMgr
            .classForName("com.adobe.versioncue.edgextend.internal.BHBackupMDO") : bhBackupMDOClass,
        bhExecutionMDOClass == null ? bhExecutionMDOClass = MDOMgr
            .classForName("com.adobe.versioncue.edgextend.internal.BHExecutionMDO") : bhExecutionMDOClass,
        bhBackupExecutionMDOClass == null
            ? bhBackupExecutionMDOClass = MDOMgr.classForName("com.adobe.versioncue.edgextend.internal.BHBackupExecutionMDO")
            : bhBackupExecutionMDOClass,
        bhBackupLogMDOClass == null ? bhBackupLogMDOClass = MDOMgr
            .classForName("com.adobe.versioncue.edgextend.internal.BHBackupLogMDO") : bhBackupLogMDOClass,
        bhPQEntryMDOClass == null ? bhPQEntryMDOClass = MDOMgr
            .classForName("com.adobe.versioncue.edgextend.internal.BHPQEntryMDO") : bhPQEntryMDOClass,
        bhPQPropertyMDOClass == null ? bhPQPropertyMDOClass = MDOMgr
            .classForName("com.adobe.versioncue.edgextend.internal.BHPQPropertyMDO") : bhPQPropertyMDOClass,
        bhFileTransferExecutionMDOClass == null
            ? bhFileTransferExecutionMDOClass = MDOMgr
                .classForName("com.adobe.versioncue.edgextend.internal.BHFileTransferExecutionMDO")
            : bhFileTransferExecutionMDOClass,
        bhFileTransferLogMDOClass == null
            ? bhFileTransferLogMDOClass = MDOMgr.classForName("com.adobe.versioncue.edgextend.internal.BHFileTransferLogMDO")
            : bhFileTransferLogMDOClass,
        bhProjectToPublishServerMDOClass == null
            ? bhProjectToPublishServerMDOClass = MDOMgr
                .classForName("com.adobe.versioncue.edgextend.internal.BHProjectToPublishServerMDO")
            : bhProjectToPublishServerMDOClass,
        bhPublishExecutionMDOClass == null
            ? bhPublishExecutionMDOClass = MDOMgr.classForName("com.adobe.versioncue.edgextend.internal.BHPublishExecutionMDO")
            : bhPublishExecutionMDOClass,
        bhPublishLogMDOClass == null ? bhPublishLogMDOClass = MDOMgr
            .classForName("com.adobe.versioncue.edgextend.internal.BHPublishLogMDO") : bhPublishLogMDOClass,
        bhPublishServerMDOClass == null
            ? bhPublishServerMDOClass = MDOMgr.classForName("com.adobe.versioncue.edgextend.internal.BHPublishServerMDO")
            : bhPublishServerMDOClass,
        bhPublishStateItemMDOClass == null
            ? bhPublishStateItemMDOClass = MDOMgr.classForName("com.adobe.versioncue.edgextend.internal.BHPublishStateItemMDO")
            : bhPublishStateItemMDOClass,
        bhXMPMetadataMDOClass == null
            ? bhXMPMetadataMDOClass = MDOMgr.classForName("com.adobe.versioncue.edgextend.internal.BHXMPMetadataMDO")
            : bhXMPMetadataMDOClass,
        bhUserRoleMDOClass == null ? bhUserRoleMDOClass = MDOMgr
            .classForName("com.adobe.versioncue.edgextend.internal.BHUserRoleMDO") : bhUserRoleMDOClass,
        bhReviewMDOClass == null ? bhReviewMDOClass = MDOMgr
            .classForName("com.adobe.versioncue.edgextend.internal.BHReviewMDO") : bhReviewMDOClass,
        bhReviewCommentMDOClass == null
            ? bhReviewCommentMDOClass = MDOMgr.classForName("com.adobe.versioncue.edgextend.internal.BHReviewCommentMDO")
            : bhReviewCommentMDOClass,
        bhXMPPropertyMDOClass == null
            ? bhXMPPropertyMDOClass = MDOMgr.classForName("com.adobe.versioncue.edgextend.internal.BHXMPPropertyMDO")
            : bhXMPPropertyMDOClass,
        bhReviewToUserMDOClass == null
            ? bhReviewToUserMDOClass = MDOMgr.classForName("com.adobe.versioncue.edgextend.internal.BHReviewToUserMDO")
            : bhReviewToUserMDOClass,
        bhCollectionViewMDOClass == null
            ? bhCollectionViewMDOClass = MDOMgr.classForName("com.adobe.versioncue.edgextend.internal.BHCollectionViewMDO")
            : bhCollectionViewMDOClass,
        bhThumbnailMDOClass == null
            ? bhThumbnailMDOClass = MDOMgr.classForName("com.adobe.versioncue.edgextend.internal.BHThumbnailMDO")
            : bhThumbnailMDOClass,
        bhMessageMDOClass == null ? bhMessageMDOClass = MDOMgr
            .classForName("com.adobe.versioncue.edgextend.internal.BHMessageMDO") : bhMessageMDOClass,
        bhSettingsMDOClass == null ? bhSettingsMDOClass = MDOMgr
            .classForName("com.adobe.versioncue.edgextend.internal.BHSettingsMDO") : bhSettingsMDOClass,
        bhAssetCacheItemMDOClass == null
            ? bhAssetCacheItemMDOClass = MDOMgr.classForName("com.adobe.versioncue.edgextend.internal.BHAssetCacheItemMDO")
            : bhAssetCacheItemMDOClass,
        bhAssetVersionCacheItemMDOClass == null
            ? bhAssetVersionCacheItemMDOClass = MDOMgr
                .classForName("com.adobe.versioncue.edgextend.internal.BHAssetVersionCacheItemMDO")
            : bhAssetVersionCacheItemMDOClass,
        bhCacheInfoMDOClass == null ? bhCacheInfoMDOClass = MDOMgr
            .classForName("com.adobe.versioncue.edgextend.internal.BHCacheInfoMDO") : bhCacheInfoMDOClass
    
    };
    
    /**
     * The value that getProjectName returns. It is a compile-time constant string, so it is the
     * same for every instance and every call.
     */
    private static final String m_projectName = "VersionCue";
    
    /**
     * Holds the single instance once getInstance has created it. It is null before the first call.
     */
    private static MDOMgr      m_instance     = null;
    
    /**
     * Private, so getInstance is the only way code outside this class can obtain an instance.
     */
    private MDOMgr()
    {
        super();
    }
    
    /**
     * Lazily creates the instance. The first call constructs it, and every later call returns that
     * same object.
     */
    public static MDOMgr getInstance()
    {
        // The null check runs on every call, but only the first call finds null and constructs.
        // After that the stored reference is returned unchanged.
        if (m_instance == null)
        {
            m_instance = new MDOMgr();
        }
        return m_instance;
    }
    
    /**
     * Returns the static array itself, not a copy, so all callers share one array object whose
     * order follows the field declarations above. The entries are already filled, because class
     * initialization finished before any instance could exist to call this.
     */
    public Class[] getMetadataClasses()
    {
        return m_metadataClasses;
    }
    
    /* (non-Javadoc)
     * @see
     * com.persistence.ddc.metadata.MetadataManager#getProjectName()
     */
    public String getProjectName()
    {
        // Returns the constant directly, so the result never varies between instances or calls.
        return m_projectName;
    }
    
    /* (non-Javadoc)
     * @see
     * com.persistence.ddc.metadata.MetadataManager#registerRelationships()
     */
    protected void registerRelationships() throws ContainerException
    {
        // The two locals are reused for every relationship below. Each block builds a new
        // descriptor and a new key map, so nothing from one block carries into the next. In every
        // block, the first constructor argument is a field on the class whose m_id is the primary
        // key. The second is a field on the class that holds the matching foreign-key column.
        NativeRelDesc rel;
        // A key map ties one primary-key field to one foreign-key field. Each block adds exactly
        // one map to its descriptor, so every relationship here joins on a single column.
        NativeFKeyMapDesc fKeyMap;
        
        // Example of the pattern: a BHGroupToUserMDO row whose m_groupId equals a group's m_id
        // belongs to that group. The group reaches it through m_groupToUser, and the row reaches
        // the group through m_group. The next block gives the same class a second foreign key,
        // m_userId, into BHUserMDO, so each row connects one group with one user.
        rel = new NativeRelDesc(BHGroupMDO.m_groupToUser, BHGroupToUserMDO.m_group);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHGroupMDO.m_id);
        fKeyMap.setForeignKey(BHGroupToUserMDO.m_groupId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHUserMDO.m_groupToUser, BHGroupToUserMDO.m_user);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHUserMDO.m_id);
        fKeyMap.setForeignKey(BHGroupToUserMDO.m_userId);
        rel.addFKeyMap(fKeyMap);
        
        // BHProjectUserRoleMDO is the foreign-key side of three relationships, this one and the
        // next two. Each row therefore points at one project, one user and one role, through
        // m_projectId, m_userId and m_roleId.
        rel = new NativeRelDesc(BHProjectMDO.m_projectUserRoles, BHProjectUserRoleMDO.m_project);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHProjectMDO.m_id);
        fKeyMap.setForeignKey(BHProjectUserRoleMDO.m_projectId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHUserMDO.m_projectUserRoles, BHProjectUserRoleMDO.m_user);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHUserMDO.m_id);
        fKeyMap.setForeignKey(BHProjectUserRoleMDO.m_userId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHRoleMDO.m_projectUserRoles, BHProjectUserRoleMDO.m_role);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHRoleMDO.m_id);
        fKeyMap.setForeignKey(BHProjectUserRoleMDO.m_roleId);
        rel.addFKeyMap(fKeyMap);
        
        // Both keys live on BHUserMDO here: a user row's m_creationUserId holds the m_id of
        // another user row. The next block does the same for the modification user. The two
        // separate field pairs keep these self-references apart, even though both join against the
        // same primary key.
        rel = new NativeRelDesc(BHUserMDO.m_createdUsers, BHUserMDO.m_creationUser);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHUserMDO.m_id);
        fKeyMap.setForeignKey(BHUserMDO.m_creationUserId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHUserMDO.m_modifiedUsers, BHUserMDO.m_modificationUser);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHUserMDO.m_id);
        fKeyMap.setForeignKey(BHUserMDO.m_modificationUserId);
        rel.addFKeyMap(fKeyMap);
        
        // Self-reference on BHAssetMDO: a child's m_parentId holds its parent's m_id, which gives
        // the tree reached through m_children and m_parent. The block after the project link adds
        // a second self-reference on the same class, through m_referencedAssetId.
        rel = new NativeRelDesc(BHAssetMDO.m_children, BHAssetMDO.m_parent);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHAssetMDO.m_id);
        fKeyMap.setForeignKey(BHAssetMDO.m_parentId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHProjectMDO.m_projectAssets, BHAssetMDO.m_project);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHProjectMDO.m_id);
        fKeyMap.setForeignKey(BHAssetMDO.m_projectId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHAssetMDO.m_referencingAsset, BHAssetMDO.m_referencedAsset);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHAssetMDO.m_id);
        fKeyMap.setForeignKey(BHAssetMDO.m_referencedAssetId);
        rel.addFKeyMap(fKeyMap);
        
        // Users and groups are primary-key sides for several asset columns. An asset row records a
        // modifying user, a group and an owner, through m_modificationUserId, m_groupId and
        // m_userId.
        rel = new NativeRelDesc(BHUserMDO.m_modifiedAssets, BHAssetMDO.m_modificationUser);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHUserMDO.m_id);
        fKeyMap.setForeignKey(BHAssetMDO.m_modificationUserId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHGroupMDO.m_assets, BHAssetMDO.m_group);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHGroupMDO.m_id);
        fKeyMap.setForeignKey(BHAssetMDO.m_groupId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHUserMDO.m_assets, BHAssetMDO.m_owner);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHUserMDO.m_id);
        fKeyMap.setForeignKey(BHAssetMDO.m_userId);
        rel.addFKeyMap(fKeyMap);
        
        // Here BHAssetMDO is the foreign-key side, even though it is the second argument as usual.
        // The asset row stores m_settingsId, which points at BHSettingsMDO.m_id. The head-revision
        // and cache-item blocks that follow work the same way: the asset points at one version
        // through m_headRevisionId and at one cache item through m_assetCacheItemId.
        rel = new NativeRelDesc(BHSettingsMDO.m_asset, BHAssetMDO.m_settings);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHSettingsMDO.m_id);
        fKeyMap.setForeignKey(BHAssetMDO.m_settingsId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHAssetVersionMDO.m_headRevisionAsset, BHAssetMDO.m_headRevision);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHAssetVersionMDO.m_id);
        fKeyMap.setForeignKey(BHAssetMDO.m_headRevisionId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHAssetCacheItemMDO.m_asset, BHAssetMDO.m_cache);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHAssetCacheItemMDO.m_id);
        fKeyMap.setForeignKey(BHAssetMDO.m_assetCacheItemId);
        rel.addFKeyMap(fKeyMap);
        
        // From here, BHAssetMDO is again the primary-key side. Property rows, asset-to-asset rows
        // and version rows each carry a column that holds the owning asset's m_id.
        rel = new NativeRelDesc(BHAssetMDO.m_assetProperties, BHAssetPropertyMDO.m_asset);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHAssetMDO.m_id);
        fKeyMap.setForeignKey(BHAssetPropertyMDO.m_assetId);
        rel.addFKeyMap(fKeyMap);
        
        // Two relationships join BHAssetMDO to BHAssetToAssetMDO, one through m_collectionId and
        // one through m_collectionItemId. Both foreign keys refer to BHAssetMDO.m_id, and the
        // distinct field pairs decide which end each navigation uses.
        rel = new NativeRelDesc(BHAssetMDO.m_collectionAssetToAssets, BHAssetToAssetMDO.m_collection);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHAssetMDO.m_id);
        fKeyMap.setForeignKey(BHAssetToAssetMDO.m_collectionId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHAssetMDO.m_collectionItemAssetToAssets, BHAssetToAssetMDO.m_collectionItem);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHAssetMDO.m_id);
        fKeyMap.setForeignKey(BHAssetToAssetMDO.m_collectionItemId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHAssetMDO.m_assetVersions, BHAssetVersionMDO.m_asset);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHAssetMDO.m_id);
        fKeyMap.setForeignKey(BHAssetVersionMDO.m_assetId);
        rel.addFKeyMap(fKeyMap);
        
        // A version row carries two foreign keys registered in separate blocks. m_assetId ties it
        // to its asset, and m_changelistId ties it to a BHChangelistMDO, reached from the
        // changelist through m_assetVersions.
        rel = new NativeRelDesc(BHChangelistMDO.m_assetVersions, BHAssetVersionMDO.m_changelist);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHChangelistMDO.m_id);
        fKeyMap.setForeignKey(BHAssetVersionMDO.m_changelistId);
        rel.addFKeyMap(fKeyMap);
        
        // BHAssetVersionMDO holds the foreign keys to its XMP metadata and to its cache item.
        // Because each is a single column, a version refers to at most one of each, through
        // m_xmpMetadataId and m_assetVersionCacheItemId.
        rel = new NativeRelDesc(BHXMPMetadataMDO.m_assetVersion, BHAssetVersionMDO.m_xmpMetadata);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHXMPMetadataMDO.m_id);
        fKeyMap.setForeignKey(BHAssetVersionMDO.m_xmpMetadataId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHAssetVersionCacheItemMDO.m_version, BHAssetVersionMDO.m_cache);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHAssetVersionCacheItemMDO.m_id);
        fKeyMap.setForeignKey(BHAssetVersionMDO.m_assetVersionCacheItemId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHAssetVersionMDO.m_versionProperties, BHAssetVersionPropertyMDO.m_assetVersion);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHAssetVersionMDO.m_id);
        fKeyMap.setForeignKey(BHAssetVersionPropertyMDO.m_assetVersionId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHUserMDO.m_changelists, BHChangelistMDO.m_owner);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHUserMDO.m_id);
        fKeyMap.setForeignKey(BHChangelistMDO.m_ownerId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHProjectMDO.m_labels, BHLabelMDO.m_project);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHProjectMDO.m_id);
        fKeyMap.setForeignKey(BHLabelMDO.m_projectId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHUserMDO.m_labels, BHLabelMDO.m_owner);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHUserMDO.m_id);
        fKeyMap.setForeignKey(BHLabelMDO.m_ownerId);
        rel.addFKeyMap(fKeyMap);
        
        // BHLabelToVersionMDO is the foreign-key side of two relationships, to a label through
        // m_labelId and to an asset version through m_versionId. Each row pairs one label with one
        // version.
        rel = new NativeRelDesc(BHLabelMDO.m_labelToVersions, BHLabelToVersionMDO.m_label);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHLabelMDO.m_id);
        fKeyMap.setForeignKey(BHLabelToVersionMDO.m_labelId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHAssetVersionMDO.m_labelToVersions, BHLabelToVersionMDO.m_version);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHAssetVersionMDO.m_id);
        fKeyMap.setForeignKey(BHLabelToVersionMDO.m_versionId);
        rel.addFKeyMap(fKeyMap);
        
        // Links follow the same two-column pattern as asset-to-asset rows. m_sourceId and
        // m_destinationId both refer to BHAssetMDO.m_id, and they are kept apart as outgoing and
        // incoming collections on the asset.
        rel = new NativeRelDesc(BHAssetMDO.m_outgoingLinks, BHLinkMDO.m_sourceAsset);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHAssetMDO.m_id);
        fKeyMap.setForeignKey(BHLinkMDO.m_sourceId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHAssetMDO.m_incomingLinks, BHLinkMDO.m_destinationAsset);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHAssetMDO.m_id);
        fKeyMap.setForeignKey(BHLinkMDO.m_destinationId);
        rel.addFKeyMap(fKeyMap);
        
        // Lock rows store both the locked asset's m_id and the owning user's m_id, in m_assetId
        // and m_ownerId.
        rel = new NativeRelDesc(BHAssetMDO.m_lock, BHLockMDO.m_asset);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHAssetMDO.m_id);
        fKeyMap.setForeignKey(BHLockMDO.m_assetId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHUserMDO.m_locks, BHLockMDO.m_owner);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHUserMDO.m_id);
        fKeyMap.setForeignKey(BHLockMDO.m_ownerId);
        rel.addFKeyMap(fKeyMap);
        
        // Each BHSettingsSectionMDO row stores its settings row's m_id in m_settingsId. The
        // settings row reaches its sections through m_settingsSections.
        rel = new NativeRelDesc(BHSettingsMDO.m_settingsSections, BHSettingsSectionMDO.m_settings);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHSettingsMDO.m_id);
        fKeyMap.setForeignKey(BHSettingsSectionMDO.m_settingsId);
        rel.addFKeyMap(fKeyMap);
        
        // Backups hang off a project through m_projectId and record a modifying user through
        // m_modificationUserId. BHBackupExecutionMDO refers back to a backup further down, through
        // m_backupId.
        rel = new NativeRelDesc(BHProjectMDO.m_backups, BHBackupMDO.m_project);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHProjectMDO.m_id);
        fKeyMap.setForeignKey(BHBackupMDO.m_projectId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHUserMDO.m_backups, BHBackupMDO.m_modificationUser);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHUserMDO.m_id);
        fKeyMap.setForeignKey(BHBackupMDO.m_modificationUserId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHUserMDO.m_executions, BHExecutionMDO.m_owner);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHUserMDO.m_id);
        fKeyMap.setForeignKey(BHExecutionMDO.m_ownerId);
        rel.addFKeyMap(fKeyMap);
        
        // BHAbstractProcessLogMDO supplies the primary key for the process log of three kinds of
        // execution: backup here, and file transfer and publish further down. Each uses its own
        // m_logId column and its own field on the log class.
        rel = new NativeRelDesc(BHAbstractProcessLogMDO.m_backupExecution, BHBackupExecutionMDO.m_processLog);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHAbstractProcessLogMDO.m_id);
        fKeyMap.setForeignKey(BHBackupExecutionMDO.m_logId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHBackupMDO.m_execution, BHBackupExecutionMDO.m_backup);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHBackupMDO.m_id);
        fKeyMap.setForeignKey(BHBackupExecutionMDO.m_backupId);
        rel.addFKeyMap(fKeyMap);
        
        // Each BHPQPropertyMDO row stores its BHPQEntryMDO's m_id in m_pqEntryId. The entry
        // reaches those rows through m_properties.
        rel = new NativeRelDesc(BHPQEntryMDO.m_properties, BHPQPropertyMDO.m_entry);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHPQEntryMDO.m_id);
        fKeyMap.setForeignKey(BHPQPropertyMDO.m_pqEntryId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHAbstractProcessLogMDO.m_fileExecution, BHFileTransferExecutionMDO.m_processLog);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHAbstractProcessLogMDO.m_id);
        fKeyMap.setForeignKey(BHFileTransferExecutionMDO.m_logId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHProjectMDO.m_fileTransferExecutions, BHFileTransferExecutionMDO.m_project);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHProjectMDO.m_id);
        fKeyMap.setForeignKey(BHFileTransferExecutionMDO.m_projectId);
        rel.addFKeyMap(fKeyMap);
        
        // BHProjectToPublishServerMDO joins a project with a publish server. It is also the
        // primary-key side for publish executions and publish state items below, so those rows
        // hang off a project-and-server pair rather than off either one alone.
        rel = new NativeRelDesc(BHProjectMDO.m_projectToPublishServer, BHProjectToPublishServerMDO.m_project);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHProjectMDO.m_id);
        fKeyMap.setForeignKey(BHProjectToPublishServerMDO.m_projectId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHPublishServerMDO.m_projectToPublishServer, BHProjectToPublishServerMDO.m_publishServer);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHPublishServerMDO.m_id);
        fKeyMap.setForeignKey(BHProjectToPublishServerMDO.m_publishServerId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHProjectToPublishServerMDO.m_executions, BHPublishExecutionMDO.m_projectToPublishServer);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHProjectToPublishServerMDO.m_id);
        fKeyMap.setForeignKey(BHPublishExecutionMDO.m_projectToPublishServerId);
        rel.addFKeyMap(fKeyMap);
        
        // A publish execution row carries three foreign keys, registered in three blocks: the
        // project-and-server pair, a label, and a process log.
        rel = new NativeRelDesc(BHLabelMDO.m_publishExecutions, BHPublishExecutionMDO.m_label);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHLabelMDO.m_id);
        fKeyMap.setForeignKey(BHPublishExecutionMDO.m_labelId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHAbstractProcessLogMDO.m_publishExecutions, BHPublishExecutionMDO.m_processLog);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHAbstractProcessLogMDO.m_id);
        fKeyMap.setForeignKey(BHPublishExecutionMDO.m_logId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHUserMDO.m_publishServers, BHPublishServerMDO.m_owner);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHUserMDO.m_id);
        fKeyMap.setForeignKey(BHPublishServerMDO.m_ownerId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHProjectToPublishServerMDO.m_stateItems, BHPublishStateItemMDO.m_projectToPublishServer);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHProjectToPublishServerMDO.m_id);
        fKeyMap.setForeignKey(BHPublishStateItemMDO.m_projectToPublishServerId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHAssetVersionMDO.m_publishStateItems, BHPublishStateItemMDO.m_assetVersion);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHAssetVersionMDO.m_id);
        fKeyMap.setForeignKey(BHPublishStateItemMDO.m_assetVersionId);
        rel.addFKeyMap(fKeyMap);
        
        // BHUserRoleMDO pairs one role with one user through m_roleId and m_userId. It is separate
        // from the project-scoped BHProjectUserRoleMDO registered near the top.
        rel = new NativeRelDesc(BHRoleMDO.m_systemUserRoles, BHUserRoleMDO.m_role);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHRoleMDO.m_id);
        fKeyMap.setForeignKey(BHUserRoleMDO.m_roleId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHUserMDO.m_systemUserRoles, BHUserRoleMDO.m_user);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHUserMDO.m_id);
        fKeyMap.setForeignKey(BHUserRoleMDO.m_userId);
        rel.addFKeyMap(fKeyMap);
        
        // Two relationships run from BHAssetVersionMDO to BHReviewMDO, through m_reviewedVersionId
        // and m_reviewVersionId. A single review row can therefore point at two different
        // versions, one through each column.
        rel = new NativeRelDesc(BHAssetVersionMDO.m_reviewsForMe, BHReviewMDO.m_reviewedVersion);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHAssetVersionMDO.m_id);
        fKeyMap.setForeignKey(BHReviewMDO.m_reviewedVersionId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHAssetVersionMDO.m_reviewsWithMe, BHReviewMDO.m_reviewVersion);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHAssetVersionMDO.m_id);
        fKeyMap.setForeignKey(BHReviewMDO.m_reviewVersionId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHUserMDO.m_reviews, BHReviewMDO.m_owner);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHUserMDO.m_id);
        fKeyMap.setForeignKey(BHReviewMDO.m_ownerid);
        rel.addFKeyMap(fKeyMap);
        
        // Review comments refer to their review and to a user. BHReviewToUserMDO, two blocks
        // further on, pairs a review with a user in the same two-column way.
        rel = new NativeRelDesc(BHReviewMDO.m_comments, BHReviewCommentMDO.m_review);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHReviewMDO.m_id);
        fKeyMap.setForeignKey(BHReviewCommentMDO.m_reviewId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHUserMDO.m_reviewComments, BHReviewCommentMDO.m_user);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHUserMDO.m_id);
        fKeyMap.setForeignKey(BHReviewCommentMDO.m_userId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHXMPMetadataMDO.m_properties, BHXMPPropertyMDO.m_metadata);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHXMPMetadataMDO.m_id);
        fKeyMap.setForeignKey(BHXMPPropertyMDO.m_metadataId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHReviewMDO.m_reviewToUser, BHReviewToUserMDO.m_review);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHReviewMDO.m_id);
        fKeyMap.setForeignKey(BHReviewToUserMDO.m_reviewId);
        rel.addFKeyMap(fKeyMap);
        
        rel = new NativeRelDesc(BHUserMDO.m_reviewToUser, BHReviewToUserMDO.m_user);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHUserMDO.m_id);
        fKeyMap.setForeignKey(BHReviewToUserMDO.m_userId);
        rel.addFKeyMap(fKeyMap);
        
        // Thumbnails and messages each attach by a single foreign key, a thumbnail to an asset
        // version and a message to its receiving user.
        rel = new NativeRelDesc(BHAssetVersionMDO.m_thumbnails, BHThumbnailMDO.m_version);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHAssetVersionMDO.m_id);
        fKeyMap.setForeignKey(BHThumbnailMDO.m_assetVersionId);
        rel.addFKeyMap(fKeyMap);
        
        // Last relationship. No block catches ContainerException, so if a descriptor call throws,
        // the method stops at that point, and the blocks that already ran are not undone by this
        // method.
        rel = new NativeRelDesc(BHUserMDO.m_messages, BHMessageMDO.m_receiver);
        fKeyMap = new NativeFKeyMapDesc();
        fKeyMap.setPrimaryKey(BHUserMDO.m_id);
        fKeyMap.setForeignKey(BHMessageMDO.m_receiverId);
        rel.addFKeyMap(fKeyMap);
        
    }
    
    /**
     * Registers each short object name, which is the metadata class name without its MDO suffix,
     * against a fully qualified implementation class name in the parent package. Class names are
     * passed as strings, so nothing in this method loads the implementation classes.
     */
    protected void registerPDOImplMap()
    {
        // Example: "BHProcessLog" maps to BHProcessLogImpl, while its counterpart in
        // m_metadataClasses is BHProcessLogMDO in the internal package.
        PDOConverter.registerPDOImplMap("BHProcessLog", "com.adobe.versioncue.edgextend.BHProcessLogImpl");
        PDOConverter.registerPDOImplMap("BHResult", "com.adobe.versioncue.edgextend.BHResultImpl");
        PDOConverter.registerPDOImplMap("BHSchemaVersion", "com.adobe.versioncue.edgextend.BHSchemaVersionImpl");
        PDOConverter.registerPDOImplMap("BHSequence", "com.adobe.versioncue.edgextend.BHSequenceImpl");
        PDOConverter.registerPDOImplMap("BHServerGlobals", "com.adobe.versioncue.edgextend.BHServerGlobalsImpl");
        PDOConverter.registerPDOImplMap("BHGroup", "com.adobe.versioncue.edgextend.BHGroupImpl");
        PDOConverter.registerPDOImplMap("BHGroupToUser", "com.adobe.versioncue.edgextend.BHGroupToUserImpl");
        PDOConverter.registerPDOImplMap("BHProjectUserRole", "com.adobe.versioncue.edgextend.BHProjectUserRoleImpl");
        PDOConverter.registerPDOImplMap("BHRole", "com.adobe.versioncue.edgextend.BHRoleImpl");
        PDOConverter.registerPDOImplMap("BHUser", "com.adobe.versioncue.edgextend.BHUserImpl");
        PDOConverter.registerPDOImplMap("BHAssetDetail", "com.adobe.versioncue.edgextend.BHAssetDetailImpl");
        PDOConverter.registerPDOImplMap("BHAssetLeaf", "com.adobe.versioncue.edgextend.BHAssetLeafImpl");
        PDOConverter.registerPDOImplMap("BHAssetProperty", "com.adobe.versioncue.edgextend.BHAssetPropertyImpl");
        PDOConverter.registerPDOImplMap("BHAssetToAsset", "com.adobe.versioncue.edgextend.BHAssetToAssetImpl");
        PDOConverter.registerPDOImplMap("BHAssetVersion", "com.adobe.versioncue.edgextend.BHAssetVersionImpl");
        PDOConverter.registerPDOImplMap("BHAssetVersionProperty",
            "com.adobe.versioncue.edgextend.BHAssetVersionPropertyImpl");
        PDOConverter.registerPDOImplMap("BHChangelist", "com.adobe.versioncue.edgextend.BHChangelistImpl");
        PDOConverter.registerPDOImplMap("BHLabel", "com.adobe.versioncue.edgextend.BHLabelImpl");
        PDOConverter.registerPDOImplMap("BHLabelToVersion", "com.adobe.versioncue.edgextend.BHLabelToVersionImpl");
        PDOConverter.registerPDOImplMap("BHLink", "com.adobe.versioncue.edgextend.BHLinkImpl");
        PDOConverter.registerPDOImplMap("BHLock", "com.adobe.versioncue.edgextend.BHLockImpl");
        PDOConverter.registerPDOImplMap("BHProject", "com.adobe.versioncue.edgextend.BHProjectImpl");
        PDOConverter.registerPDOImplMap("BHProjectSize", "com.adobe.versioncue.edgextend.BHProjectSizeImpl");
        PDOConverter.registerPDOImplMap("BHSettingsSection", "com.adobe.versioncue.edgextend.BHSettingsSectionImpl");
        PDOConverter.registerPDOImplMap("BHBackup", "com.adobe.versioncue.edgextend.BHBackupImpl");
        PDOConverter.registerPDOImplMap("BHBackupExecution", "com.adobe.versioncue.edgextend.BHBackupExecutionImpl");
        PDOConverter.registerPDOImplMap("BHBackupLog", "com.adobe.versioncue.edgextend.BHBackupLogImpl");
        PDOConverter.registerPDOImplMap("BHPQEntry", "com.adobe.versioncue.edgextend.BHPQEntryImpl");
        PDOConverter.registerPDOImplMap("BHPQProperty", "com.adobe.versioncue.edgextend.BHPQPropertyImpl");
        PDOConverter.registerPDOImplMap("BHFileTransferExecution",
            "com.adobe.versioncue.edgextend.BHFileTransferExecutionImpl");
        PDOConverter.registerPDOImplMap("BHFileTransferLog", "com.adobe.versioncue.edgextend.BHFileTransferLogImpl");
        PDOConverter.registerPDOImplMap("BHProjectToPublishServer",
            "com.adobe.versioncue.edgextend.BHProjectToPublishServerImpl");
        PDOConverter.registerPDOImplMap("BHPublishExecution", "com.adobe.versioncue.edgextend.BHPublishExecutionImpl");
        PDOConverter.registerPDOImplMap("BHPublishLog", "com.adobe.versioncue.edgextend.BHPublishLogImpl");
        PDOConverter.registerPDOImplMap("BHPublishServer", "com.adobe.versioncue.edgextend.BHPublishServerImpl");
        PDOConverter.registerPDOImplMap("BHPublishStateItem", "com.adobe.versioncue.edgextend.BHPublishStateItemImpl");
        PDOConverter.registerPDOImplMap("BHXMPMetadata", "com.adobe.versioncue.edgextend.BHXMPMetadataImpl");
        PDOConverter.registerPDOImplMap("BHUserRole", "com.adobe.versioncue.edgextend.BHUserRoleImpl");
        PDOConverter.registerPDOImplMap("BHReview", "com.adobe.versioncue.edgextend.BHReviewImpl");
        PDOConverter.registerPDOImplMap("BHReviewComment", "com.adobe.versioncue.edgextend.BHReviewCommentImpl");
        PDOConverter.registerPDOImplMap("BHXMPProperty", "com.adobe.versioncue.edgextend.BHXMPPropertyImpl");
        PDOConverter.registerPDOImplMap("BHReviewToUser", "com.adobe.versioncue.edgextend.BHReviewToUserImpl");
        PDOConverter.registerPDOImplMap("BHCollectionView", "com.adobe.versioncue.edgextend.BHCollectionViewImpl");
        PDOConverter.registerPDOImplMap("BHThumbnail", "com.adobe.versioncue.edgextend.BHThumbnailImpl");
        PDOConverter.registerPDOImplMap("BHMessage", "com.adobe.versioncue.edgextend.BHMessageImpl");
        PDOConverter.registerPDOImplMap("BHSettings", "com.adobe.versioncue.edgextend.BHSettingsImpl");
        PDOConverter.registerPDOImplMap("BHAssetCacheItem", "com.adobe.versioncue.edgextend.BHAssetCacheItemImpl");
        PDOConverter.registerPDOImplMap("BHAssetVersionCacheItem",
            "com.adobe.versioncue.edgextend.BHAssetVersionCacheItemImpl");
        PDOConverter.registerPDOImplMap("BHCacheInfo", "com.adobe.versioncue.edgextend.BHCacheInfoImpl");
    }
    
    /**
     * Implementation of <code>Class.forName</code> that wraps
     * <code>ClassNotFoundException</code> with
     * <code>NoClassDefFoundError</code>.
     */
    static Class classForName(String className)
    {
        try
        {
            // Class.forName with a single argument loads and initializes the class through the
            // loader of the calling class. Any static initializer of the named class therefore
            // runs here, during MDOMgr's own initialization.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // NoClassDefFoundError has no constructor that takes a cause, so initCause attaches
            // the original exception, and the missing class name survives only through that cause.
            // initCause returns Throwable, hence the cast before throwing. Because the error is
            // unchecked, the array initializer can call this method without a try block.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
    
}
