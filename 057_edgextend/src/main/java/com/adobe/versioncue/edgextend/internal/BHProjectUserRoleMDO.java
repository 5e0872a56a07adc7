/*
 * Describes BHProjectUserRole to a NativeProjectDesc: a row with its own key id that ties a
 * project, a user and a role together by their ids, plus a generation counter and three arcs.
 * createClassDescription does the work once, guarded by m_initialized. It leaves the descriptors
 * in public static fields for callers that need to name these columns.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHProjectUserRoleMDO
{

    public BHProjectUserRoleMDO()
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
            m_bHProjectUserRole = new NativeClassDesc("BHProjectUserRole");
            m_bHProjectUserRole.setDefaultTableName("BHProjectUserRole");
            m_bHProjectUserRole.setConcrete(true);
            project.addClass(m_bHProjectUserRole);
            m_id = new NativeAttrDesc("id");
            m_id.setColumnName("id");
            m_id.setDataType(3);
            m_id.setPartOfPrimaryKey(true);
            m_id.setNullAllowed(false);
            m_bHProjectUserRole.addAttribute(m_id);
            m_projectId = new NativeAttrDesc("projectId");
            m_projectId.setColumnName("projectId");
            m_projectId.setDataType(3);
            // Unlike the other link-id columns in these classes, projectId, userId and roleId make
            // no setNullAllowed call, so whether they accept null is left to NativeAttrDesc's
            // default.
            m_bHProjectUserRole.addAttribute(m_projectId);
            m_userId = new NativeAttrDesc("userId");
            m_userId.setColumnName("userId");
            m_userId.setDataType(3);
            m_bHProjectUserRole.addAttribute(m_userId);
            m_roleId = new NativeAttrDesc("roleId");
            m_roleId.setColumnName("roleId");
            m_roleId.setDataType(3);
            m_bHProjectUserRole.addAttribute(m_roleId);
            m_generation = new NativeAttrDesc("generation");
            m_generation.setColumnName("generation");
            m_generation.setDataType(3);
            m_generation.setOptimisticControl(true);
            m_generation.setNullAllowed(false);
            m_bHProjectUserRole.addAttribute(m_generation);
            // All three arcs here pass 2, 0, a pair no other class shown here uses; each arc name
            // matches one of the three link-id columns above.
            m_project = new NativeArcDesc("project", 2, 0);
            m_bHProjectUserRole.addArc(m_project);
            m_user = new NativeArcDesc("user", 2, 0);
            m_bHProjectUserRole.addArc(m_user);
            m_role = new NativeArcDesc("role", 2, 0);
            m_bHProjectUserRole.addArc(m_role);
            // Set only after the last arc is added; if a call above throws, the flag stays false
            // and a retry creates new descriptors and adds the class to the project again.
            m_initialized = true;
            return;
        }
    }

    public static NativeClassDesc m_bHProjectUserRole = null;
    public static NativeAttrDesc m_id = null;
    public static NativeAttrDesc m_projectId = null;
    public static NativeAttrDesc m_userId = null;
    public static NativeAttrDesc m_roleId = null;
    public static NativeAttrDesc m_generation = null;
    public static NativeArcDesc m_project = null;
    public static NativeArcDesc m_user = null;
    public static NativeArcDesc m_role = null;
    public static boolean m_initialized = false;
}
