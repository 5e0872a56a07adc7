/*
 * Describes BHPublishServer to a NativeProjectDesc: a named server record with a creation date, an
 * optional owner, a connection URL, relative path and options, an optional glId, and a generation
 * counter. It also has arcs to its project pairings and its owner. createClassDescription
 * configures each NativeAttrDesc, attaches it right after, and stores it in a public static field.
 * m_initialized turns later calls into no-ops.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHPublishServerMDO
{

    public BHPublishServerMDO()
    {
    }

    public static void createClassDescription(NativeProjectDesc project)
        throws ContainerException
    {
        if(m_initialized)
            return;
        if(project == null)
        {
            // The null check comes after the m_initialized test, so a null project fails only on
            // the first call or on a retry after a failed one.
            throw new IllegalStateException("Project has not yet been created");
        } else
        {
            m_bHPublishServer = new NativeClassDesc("BHPublishServer");
            m_bHPublishServer.setDefaultTableName("BHPublishServer");
            m_bHPublishServer.setConcrete(true);
            project.addClass(m_bHPublishServer);
            m_id = new NativeAttrDesc("id");
            m_id.setColumnName("id");
            m_id.setDataType(3);
            m_id.setPartOfPrimaryKey(true);
            m_id.setNullAllowed(false);
            m_bHPublishServer.addAttribute(m_id);
            m_name = new NativeAttrDesc("name");
            m_name.setColumnName("name");
            m_name.setDataType(0, 512);
            m_name.setNullAllowed(false);
            m_bHPublishServer.addAttribute(m_name);
            m_creationDate = new NativeAttrDesc("creationDate");
            m_creationDate.setColumnName("creationDate");
            // creationDate uses data type code 10, which appears for no other attribute in these
            // classes.
            m_creationDate.setDataType(10);
            m_creationDate.setNullAllowed(false);
            m_bHPublishServer.addAttribute(m_creationDate);
            m_ownerId = new NativeAttrDesc("ownerId");
            m_ownerId.setColumnName("ownerId");
            m_ownerId.setDataType(3);
            // ownerId is the only nullable column here besides glId; it sits beside the owner arc
            // declared below.
            m_ownerId.setNullAllowed(true);
            m_bHPublishServer.addAttribute(m_ownerId);
            m_connectionUrl = new NativeAttrDesc("connectionUrl");
            m_connectionUrl.setColumnName("connectionUrl");
            // connectionUrl and connectionRelPath pass 2048 and 1024 as the second argument. These
            // are twice the 1024 and 512 used for the same-named fields in BHPublishExecutionMDO;
            // connectionOptions uses 2000 in both.
            m_connectionUrl.setDataType(0, 2048);
            m_connectionUrl.setNullAllowed(false);
            m_bHPublishServer.addAttribute(m_connectionUrl);
            m_connectionRelPath = new NativeAttrDesc("connectionRelPath");
            m_connectionRelPath.setColumnName("connectionRelPath");
            m_connectionRelPath.setDataType(0, 1024);
            m_connectionRelPath.setNullAllowed(false);
            m_bHPublishServer.addAttribute(m_connectionRelPath);
            m_connectionOptions = new NativeAttrDesc("connectionOptions");
            m_connectionOptions.setColumnName("connectionOptions");
            m_connectionOptions.setDataType(0, 2000);
            m_connectionOptions.setNullAllowed(false);
            m_bHPublishServer.addAttribute(m_connectionOptions);
            m_glId = new NativeAttrDesc("glId");
            m_glId.setColumnName("glId");
            // glId passes 16, the smallest second argument among the code-0 attributes in these
            // classes.
            m_glId.setDataType(0, 16);
            m_glId.setNullAllowed(true);
            m_bHPublishServer.addAttribute(m_glId);
            m_generation = new NativeAttrDesc("generation");
            m_generation.setColumnName("generation");
            m_generation.setDataType(3);
            m_generation.setOptimisticControl(true);
            m_generation.setNullAllowed(false);
            m_bHPublishServer.addAttribute(m_generation);
            // projectToPublishServer passes 1, 1, as do executions and stateItems in
            // BHProjectToPublishServerMDO. The arcs named publishServer and projectToPublishServer
            // in BHProjectToPublishServerMDO and BHPublishStateItemMDO pass 0, 0.
            m_projectToPublishServer = new NativeArcDesc("projectToPublishServer", 1, 1);
            m_bHPublishServer.addArc(m_projectToPublishServer);
            m_owner = new NativeArcDesc("owner", 0, 0);
            m_bHPublishServer.addArc(m_owner);
            m_initialized = true;
            return;
        }
    }

    public static NativeClassDesc m_bHPublishServer = null;
    public static NativeAttrDesc m_id = null;
    public static NativeAttrDesc m_name = null;
    public static NativeAttrDesc m_creationDate = null;
    public static NativeAttrDesc m_ownerId = null;
    public static NativeAttrDesc m_connectionUrl = null;
    public static NativeAttrDesc m_connectionRelPath = null;
    public static NativeAttrDesc m_connectionOptions = null;
    public static NativeAttrDesc m_glId = null;
    public static NativeAttrDesc m_generation = null;
    public static NativeArcDesc m_projectToPublishServer = null;
    public static NativeArcDesc m_owner = null;
    public static boolean m_initialized = false;
}
