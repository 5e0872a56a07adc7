/*
 * Describes BHPublishStateItem to a NativeProjectDesc: a row linking an asset version to a
 * project-server pairing, recording that version's generation and URL and an optional deploy URL.
 * createClassDescription registers the class, then seven attributes and two arcs, in that order.
 * It keeps each descriptor in a public static field, and m_initialized stops a second call from
 * building them again.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHPublishStateItemMDO
{

    public BHPublishStateItemMDO()
    {
    }

    public static void createClassDescription(NativeProjectDesc project)
        throws ContainerException
    {
        if(m_initialized)
            return;
        if(project == null)
        {
            throw new IllegalStateException("Project has not yet been created");
        } else
        {
            m_bHPublishStateItem = new NativeClassDesc("BHPublishStateItem");
            m_bHPublishStateItem.setDefaultTableName("BHPublishStateItem");
            m_bHPublishStateItem.setConcrete(true);
            project.addClass(m_bHPublishStateItem);
            m_id = new NativeAttrDesc("id");
            m_id.setColumnName("id");
            m_id.setDataType(3);
            m_id.setPartOfPrimaryKey(true);
            m_id.setNullAllowed(false);
            m_bHPublishStateItem.addAttribute(m_id);
            m_projectToPublishServerId = new NativeAttrDesc("projectToPublishServerId");
            m_projectToPublishServerId.setColumnName("projectToPublishServerId");
            m_projectToPublishServerId.setDataType(3);
            // projectToPublishServerId and assetVersionId both accept null; the arcs declared
            // below share their base names.
            m_projectToPublishServerId.setNullAllowed(true);
            m_bHPublishStateItem.addAttribute(m_projectToPublishServerId);
            m_assetVersionId = new NativeAttrDesc("assetVersionId");
            m_assetVersionId.setColumnName("assetVersionId");
            m_assetVersionId.setDataType(3);
            m_assetVersionId.setNullAllowed(true);
            m_bHPublishStateItem.addAttribute(m_assetVersionId);
            // assetVersionGeneration is non-null but not flagged for optimistic control, so of the
            // two generation columns only generation below carries that flag.
            m_assetVersionGeneration = new NativeAttrDesc("assetVersionGeneration");
            m_assetVersionGeneration.setColumnName("assetVersionGeneration");
            m_assetVersionGeneration.setDataType(3);
            m_assetVersionGeneration.setNullAllowed(false);
            m_bHPublishStateItem.addAttribute(m_assetVersionGeneration);
            m_assetVersionUrl = new NativeAttrDesc("assetVersionUrl");
            m_assetVersionUrl.setColumnName("assetVersionUrl");
            m_assetVersionUrl.setDataType(0, 1024);
            // assetVersionUrl must be set while deployUrl below may be null; both pass 1024 as the
            // second argument.
            m_assetVersionUrl.setNullAllowed(false);
            m_bHPublishStateItem.addAttribute(m_assetVersionUrl);
            m_deployUrl = new NativeAttrDesc("deployUrl");
            m_deployUrl.setColumnName("deployUrl");
            m_deployUrl.setDataType(0, 1024);
            m_deployUrl.setNullAllowed(true);
            m_bHPublishStateItem.addAttribute(m_deployUrl);
            m_generation = new NativeAttrDesc("generation");
            m_generation.setColumnName("generation");
            m_generation.setDataType(3);
            m_generation.setOptimisticControl(true);
            m_generation.setNullAllowed(false);
            m_bHPublishStateItem.addAttribute(m_generation);
            // Both arcs pass 0, 0, the same pair BHProjectToPublishServerMDO uses for its project
            // and publishServer arcs, while its stateItems arc passes 1, 1.
            m_projectToPublishServer = new NativeArcDesc("projectToPublishServer", 0, 0);
            m_bHPublishStateItem.addArc(m_projectToPublishServer);
            m_assetVersion = new NativeArcDesc("assetVersion", 0, 0);
            m_bHPublishStateItem.addArc(m_assetVersion);
            // Reached only when every step above returned normally; an exception leaves the flag
            // false and the descriptor fields partly filled.
            m_initialized = true;
            return;
        }
    }

    public static NativeClassDesc m_bHPublishStateItem = null;
    public static NativeAttrDesc m_id = null;
    public static NativeAttrDesc m_projectToPublishServerId = null;
    public static NativeAttrDesc m_assetVersionId = null;
    public static NativeAttrDesc m_assetVersionGeneration = null;
    public static NativeAttrDesc m_assetVersionUrl = null;
    public static NativeAttrDesc m_deployUrl = null;
    public static NativeAttrDesc m_generation = null;
    public static NativeArcDesc m_projectToPublishServer = null;
    public static NativeArcDesc m_assetVersion = null;
    public static boolean m_initialized = false;
}
