/*
 * Describes the standalone BHGroup class for the persistence container: a key column id, a
 * required name, a generation column and two arcs, each kept in a public static field.
 * createClassDescription builds them and registers the class once, and later calls return at the
 * flag check. A null project is rejected only on that first call. No parent is set, so unlike the
 * execution and log descriptions, this one does not depend on another descriptor being built
 * first.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHGroupMDO
{
    public static NativeClassDesc m_bHGroup = null;
    public static NativeAttrDesc m_id = null;
    public static NativeAttrDesc m_name = null;
    public static NativeAttrDesc m_generation = null;
    public static NativeArcDesc m_groupToUser = null;
    public static NativeArcDesc m_assets = null;

    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc projectDesc)
            throws ContainerException
    {
        if (m_initialized == true)
            return;

        if (projectDesc == null)
            throw new IllegalStateException("Project has not yet been created");

        m_bHGroup = new NativeClassDesc("BHGroup");
        m_bHGroup.setDefaultTableName("BHGroup");
        m_bHGroup.setConcrete(true);
        projectDesc.addClass(m_bHGroup);

        m_id = new NativeAttrDesc("id");
        m_id.setColumnName("id");
        m_id.setDataType(3);
        // id alone forms the primary key and may not be null.
        m_id.setPartOfPrimaryKey(true);
        m_id.setNullAllowed(false);
        m_bHGroup.addAttribute(m_id);

        m_name = new NativeAttrDesc("name");
        m_name.setColumnName("name");
        m_name.setDataType(0, 256);
        m_name.setNullAllowed(false);
        m_bHGroup.addAttribute(m_name);

        m_generation = new NativeAttrDesc("generation");
        m_generation.setColumnName("generation");
        m_generation.setDataType(3);
        // generation is the only attribute in this class flagged for optimistic control.
        m_generation.setOptimisticControl(true);
        m_generation.setNullAllowed(false);
        m_bHGroup.addAttribute(m_generation);

        // groupToUser is built with the arguments 1, 1 and assets with 1, 0.
        m_groupToUser = new NativeArcDesc("groupToUser", 1, 1);
        m_bHGroup.addArc(m_groupToUser);

        m_assets = new NativeArcDesc("assets", 1, 0);
        m_bHGroup.addArc(m_assets);

        m_initialized = true;
    }
}
