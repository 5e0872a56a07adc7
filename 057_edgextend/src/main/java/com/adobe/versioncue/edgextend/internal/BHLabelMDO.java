/*
 * Describes the BHLabel class: a key column id, name and comment text, nullable projectId and
 * ownerId columns, a required submissionDate, and a generation column, plus four arcs.
 * createClassDescription fills these static fields, registers the class with the project
 * description and sets the guard flag last. Later calls return without touching the project.
 * BHLabelToVersionMDO declares a matching label arc for the link table that connects labels to
 * versions.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHLabelMDO
{
    public static NativeClassDesc m_bHLabel = null;
    public static NativeAttrDesc m_id = null;
    public static NativeAttrDesc m_name = null;
    public static NativeAttrDesc m_comment = null;
    public static NativeAttrDesc m_projectId = null;
    public static NativeAttrDesc m_ownerId = null;
    public static NativeAttrDesc m_submissionDate = null;
    public static NativeAttrDesc m_generation = null;
    public static NativeArcDesc m_project = null;
    public static NativeArcDesc m_owner = null;
    public static NativeArcDesc m_labelToVersions = null;
    public static NativeArcDesc m_publishExecutions = null;

    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc projectDesc)
            throws ContainerException
    {
        if (m_initialized == true)
            return;

        if (projectDesc == null)
            throw new IllegalStateException("Project has not yet been created");

        m_bHLabel = new NativeClassDesc("BHLabel");
        m_bHLabel.setDefaultTableName("BHLabel");
        m_bHLabel.setConcrete(true);
        projectDesc.addClass(m_bHLabel);

        m_id = new NativeAttrDesc("id");
        m_id.setColumnName("id");
        m_id.setDataType(3);
        m_id.setPartOfPrimaryKey(true);
        m_id.setNullAllowed(false);
        m_bHLabel.addAttribute(m_id);

        m_name = new NativeAttrDesc("name");
        m_name.setColumnName("name");
        m_name.setDataType(0, 256);
        m_name.setNullAllowed(false);
        m_bHLabel.addAttribute(m_name);

        m_comment = new NativeAttrDesc("comment");
        m_comment.setColumnName("comment");
        // comment uses the same type code 0 as name, but with 2048 as its second argument where
        // name has 256.
        m_comment.setDataType(0, 2048);
        m_comment.setNullAllowed(false);
        m_bHLabel.addAttribute(m_comment);

        // projectId and ownerId may be null, while every other attribute in this class is
        // required.
        m_projectId = new NativeAttrDesc("projectId");
        m_projectId.setColumnName("projectId");
        m_projectId.setDataType(3);
        m_projectId.setNullAllowed(true);
        m_bHLabel.addAttribute(m_projectId);

        m_ownerId = new NativeAttrDesc("ownerId");
        m_ownerId.setColumnName("ownerId");
        m_ownerId.setDataType(3);
        m_ownerId.setNullAllowed(true);
        m_bHLabel.addAttribute(m_ownerId);

        m_submissionDate = new NativeAttrDesc("submissionDate");
        m_submissionDate.setColumnName("submissionDate");
        // Type code 10 here also appears on modificationDate in BHLinkMDO.
        m_submissionDate.setDataType(10);
        m_submissionDate.setNullAllowed(false);
        m_bHLabel.addAttribute(m_submissionDate);

        m_generation = new NativeAttrDesc("generation");
        m_generation.setColumnName("generation");
        m_generation.setDataType(3);
        // generation is flagged for optimistic control, as in BHGroupMDO and BHLinkMDO.
        m_generation.setOptimisticControl(true);
        m_generation.setNullAllowed(false);
        m_bHLabel.addAttribute(m_generation);

        // The project and owner arcs use the arguments 0, 0, the same pair the project arc in
        // BHFileTransferExecutionMDO uses.
        m_project = new NativeArcDesc("project", 0, 0);
        m_bHLabel.addArc(m_project);

        m_owner = new NativeArcDesc("owner", 0, 0);
        m_bHLabel.addArc(m_owner);

        // labelToVersions takes 1, 1 and publishExecutions takes 1, 0, matching groupToUser and
        // assets in BHGroupMDO.
        m_labelToVersions = new NativeArcDesc("labelToVersions", 1, 1);
        m_bHLabel.addArc(m_labelToVersions);

        m_publishExecutions = new NativeArcDesc("publishExecutions", 1, 0);
        m_bHLabel.addArc(m_publishExecutions);

        // Reached only when every add above has succeeded; after a ContainerException the next
        // call starts over.
        m_initialized = true;
    }
}
