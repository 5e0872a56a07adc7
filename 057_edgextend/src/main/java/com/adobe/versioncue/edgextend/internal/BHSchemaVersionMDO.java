/*
 * Describes the BHSchemaVersion table: a numeric id key, a required version value and a required
 * creationDate. createClassDescription builds the class descriptor, passes it to the project and
 * adds the three attributes, publishing each through a static field. There are no arcs, so
 * NativeArcDesc is not imported. m_initialized is set only at the end and makes later calls return
 * without touching the project.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHSchemaVersionMDO {

    public static NativeClassDesc m_bHSchemaVersion = null;

    public static NativeAttrDesc m_id = null;
    public static NativeAttrDesc m_version = null;
    public static NativeAttrDesc m_creationDate = null;

    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc project)
            throws ContainerException {
        if (m_initialized) {
            return;
        }

        if (project == null) {
            throw new IllegalStateException("Project has not yet been created");
        }

        String baseName = "BHSchemaVersion";

        m_bHSchemaVersion = new NativeClassDesc(baseName);
        m_bHSchemaVersion.setDefaultTableName("BHSchemaVersion");
        m_bHSchemaVersion.setConcrete(true);
        project.addClass(m_bHSchemaVersion);

        m_id = new NativeAttrDesc("id");
        m_id.setColumnName("id");
        m_id.setDataType(3);
        m_id.setPartOfPrimaryKey(true);
        m_id.setNullAllowed(false);
        m_bHSchemaVersion.addAttribute(m_id);

        m_version = new NativeAttrDesc("version");
        m_version.setColumnName("version");
        // version uses setDataType(0, 32), the same form as logSize in BHServerGlobals.
        // BHServerGlobals' own version attribute uses (0, 128) instead.
        m_version.setDataType(0, 32);
        m_version.setNullAllowed(false);
        m_bHSchemaVersion.addAttribute(m_version);

        m_creationDate = new NativeAttrDesc("creationDate");
        m_creationDate.setColumnName("creationDate");
        // creationDate shares code 10 with the modificationDate and deadline attributes of the
        // other classes.
        m_creationDate.setDataType(10);
        m_creationDate.setNullAllowed(false);
        m_bHSchemaVersion.addAttribute(m_creationDate);

        // No attribute here is marked for optimistic control.
        m_initialized = true;
    }
}
