/*
 * Describes the BHRole table with a numeric id key, a required name, and two arcs,
 * projectUserRoles and systemUserRoles. createClassDescription fills the public static fields on
 * its first successful call and sets m_initialized last. Later calls therefore leave the project
 * and the fields untouched, while a call that throws partway is repeated in full the next time.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHRoleMDO {

    public static NativeClassDesc m_bHRole = null;

    public static NativeAttrDesc m_id = null;
    public static NativeAttrDesc m_name = null;

    public static NativeArcDesc m_projectUserRoles = null;
    public static NativeArcDesc m_systemUserRoles = null;

    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc project)
            throws ContainerException {
        if (m_initialized) {
            return;
        }

        // This check runs after the flag check, so a null project raises IllegalStateException
        // only before the first successful build.
        if (project == null) {
            throw new IllegalStateException("Project has not yet been created");
        }

        String baseName = "BHRole";

        m_bHRole = new NativeClassDesc(baseName);
        m_bHRole.setDefaultTableName("BHRole");
        m_bHRole.setConcrete(true);
        project.addClass(m_bHRole);

        m_id = new NativeAttrDesc("id");
        m_id.setColumnName("id");
        m_id.setDataType(3);
        m_id.setPartOfPrimaryKey(true);
        m_id.setNullAllowed(false);
        m_bHRole.addAttribute(m_id);

        m_name = new NativeAttrDesc("name");
        m_name.setColumnName("name");
        // name uses setDataType(0, 64), the same form BHSequence uses for its name key.
        m_name.setDataType(0, 64);
        m_name.setNullAllowed(false);
        m_bHRole.addAttribute(m_name);

        /* ---Arcs--- */
        m_projectUserRoles = new NativeArcDesc("projectUserRoles", 1, 1);
        // Both arcs take 1, 1, like BHReview's comments arc. This class has no generation
        // attribute.
        m_bHRole.addArc(m_projectUserRoles);
        m_systemUserRoles = new NativeArcDesc("systemUserRoles", 1, 1);
        m_bHRole.addArc(m_systemUserRoles);
        m_initialized = true;
    }
}
