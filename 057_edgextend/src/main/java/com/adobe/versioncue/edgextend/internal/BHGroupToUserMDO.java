/*
 * Describes BHGroupToUser, a concrete class that pairs a groupId with a userId and carries a group
 * arc and a user arc. It registers the class once with the project description. Both id columns
 * belong to the primary key, so the key is the pair. Unlike the BHGroup description, no generation
 * column is declared.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHGroupToUserMDO
{
    public static NativeClassDesc m_bHGroupToUser = null;
    public static NativeAttrDesc m_groupId = null;
    public static NativeAttrDesc m_userId = null;
    public static NativeArcDesc m_group = null;
    public static NativeArcDesc m_user = null;

    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc projectDesc)
            throws ContainerException
    {
        if (m_initialized == true)
            return;

        if (projectDesc == null)
            throw new IllegalStateException("Project has not yet been created");

        m_bHGroupToUser = new NativeClassDesc("BHGroupToUser");
        m_bHGroupToUser.setDefaultTableName("BHGroupToUser");
        m_bHGroupToUser.setConcrete(true);
        projectDesc.addClass(m_bHGroupToUser);

        m_groupId = new NativeAttrDesc("groupId");
        m_groupId.setColumnName("groupId");
        m_groupId.setDataType(3);
        // Neither id column calls setNullAllowed, so both keep whatever nullability NativeAttrDesc
        // starts with.
        m_groupId.setPartOfPrimaryKey(true);
        m_bHGroupToUser.addAttribute(m_groupId);

        m_userId = new NativeAttrDesc("userId");
        m_userId.setColumnName("userId");
        m_userId.setDataType(3);
        m_userId.setPartOfPrimaryKey(true);
        m_bHGroupToUser.addAttribute(m_userId);

        // The group and user arcs use the same arguments, 2, 0, the pattern BHLabelToVersionMDO
        // follows for its two arcs.
        m_group = new NativeArcDesc("group", 2, 0);
        m_bHGroupToUser.addArc(m_group);

        m_user = new NativeArcDesc("user", 2, 0);
        m_bHGroupToUser.addArc(m_user);

        m_initialized = true;
    }
}
