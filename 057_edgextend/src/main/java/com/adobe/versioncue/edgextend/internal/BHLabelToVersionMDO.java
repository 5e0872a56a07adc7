/*
 * Describes BHLabelToVersion, a concrete class whose labelId and versionId together form the
 * primary key, with label and version arcs. createClassDescription builds the descriptors once,
 * registers the class with the project description, and records this in the guard flag. It has the
 * same shape as BHGroupToUserMDO and, like it, declares no generation column.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHLabelToVersionMDO
{
    public static NativeClassDesc m_bHLabelToVersion = null;
    public static NativeAttrDesc m_labelId = null;
    public static NativeAttrDesc m_versionId = null;
    public static NativeArcDesc m_label = null;
    public static NativeArcDesc m_version = null;

    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc projectDesc)
            throws ContainerException
    {
        if (m_initialized == true)
            return;

        if (projectDesc == null)
            throw new IllegalStateException("Project has not yet been created");

        m_bHLabelToVersion = new NativeClassDesc("BHLabelToVersion");
        m_bHLabelToVersion.setDefaultTableName("BHLabelToVersion");
        m_bHLabelToVersion.setConcrete(true);
        projectDesc.addClass(m_bHLabelToVersion);

        m_labelId = new NativeAttrDesc("labelId");
        m_labelId.setColumnName("labelId");
        m_labelId.setDataType(3);
        // Both key columns skip setNullAllowed and keep the NativeAttrDesc default.
        m_labelId.setPartOfPrimaryKey(true);
        m_bHLabelToVersion.addAttribute(m_labelId);

        m_versionId = new NativeAttrDesc("versionId");
        m_versionId.setColumnName("versionId");
        m_versionId.setDataType(3);
        m_versionId.setPartOfPrimaryKey(true);
        m_bHLabelToVersion.addAttribute(m_versionId);

        // label and version use identical arguments, 2, 0; BHLabelMDO declares a labelToVersions
        // arc with 1, 1.
        m_label = new NativeArcDesc("label", 2, 0);
        m_bHLabelToVersion.addArc(m_label);

        m_version = new NativeArcDesc("version", 2, 0);
        m_bHLabelToVersion.addArc(m_version);

        // The flag is set last, so an exception from any add above leaves it false and a retry
        // rebuilds every descriptor.
        m_initialized = true;
    }
}
