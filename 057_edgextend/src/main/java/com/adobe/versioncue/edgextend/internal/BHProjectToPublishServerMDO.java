/*
 * Describes the BHProjectToPublishServer class, stored in table BHPrj2PublishServer, to a
 * NativeProjectDesc. Each row links a project to a publish server, records a relative path on that
 * server, and carries four arcs. createClassDescription runs its body only while m_initialized is
 * false. It registers the class on the project before adding attributes and arcs to it, and keeps
 * every descriptor it creates in a public static field.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHProjectToPublishServerMDO
{

    public BHProjectToPublishServerMDO()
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
            m_bHProjectToPublishServer = new NativeClassDesc("BHProjectToPublishServer");
            // The table name is shortened to BHPrj2PublishServer and differs from the class name,
            // unlike BHPublishServer or BHResult, whose table names equal their class names.
            m_bHProjectToPublishServer.setDefaultTableName("BHPrj2PublishServer");
            m_bHProjectToPublishServer.setConcrete(true);
            project.addClass(m_bHProjectToPublishServer);
            m_id = new NativeAttrDesc("id");
            m_id.setColumnName("id");
            m_id.setDataType(3);
            // id is the only key column; projectId and publishServerId below allow null, so a row
            // may exist without either link filled in.
            m_id.setPartOfPrimaryKey(true);
            m_id.setNullAllowed(false);
            m_bHProjectToPublishServer.addAttribute(m_id);
            m_projectId = new NativeAttrDesc("projectId");
            m_projectId.setColumnName("projectId");
            m_projectId.setDataType(3);
            m_projectId.setNullAllowed(true);
            m_bHProjectToPublishServer.addAttribute(m_projectId);
            m_publishServerId = new NativeAttrDesc("publishServerId");
            m_publishServerId.setColumnName("publishServerId");
            m_publishServerId.setDataType(3);
            m_publishServerId.setNullAllowed(true);
            m_bHProjectToPublishServer.addAttribute(m_publishServerId);
            m_relPathOnServer = new NativeAttrDesc("relPathOnServer");
            m_relPathOnServer.setColumnName("relPathOnServer");
            m_relPathOnServer.setDataType(0, 1024);
            m_relPathOnServer.setNullAllowed(true);
            m_bHProjectToPublishServer.addAttribute(m_relPathOnServer);
            m_generation = new NativeAttrDesc("generation");
            m_generation.setColumnName("generation");
            m_generation.setDataType(3);
            // generation is flagged for optimistic control and may not be null, unlike the two
            // link ids above.
            m_generation.setOptimisticControl(true);
            m_generation.setNullAllowed(false);
            m_bHProjectToPublishServer.addAttribute(m_generation);
            // The project and publishServer arcs sit beside the projectId and publishServerId
            // columns and both pass 0, 0, while executions and stateItems below pass 1, 1.
            // BHPublishServerMDO declares its projectToPublishServer arc with 1, 1, and
            // BHPublishStateItemMDO and BHPublishExecutionMDO declare theirs with 0, 0.
            m_project = new NativeArcDesc("project", 0, 0);
            m_bHProjectToPublishServer.addArc(m_project);
            m_publishServer = new NativeArcDesc("publishServer", 0, 0);
            m_bHProjectToPublishServer.addArc(m_publishServer);
            m_executions = new NativeArcDesc("executions", 1, 1);
            m_bHProjectToPublishServer.addArc(m_executions);
            m_stateItems = new NativeArcDesc("stateItems", 1, 1);
            m_bHProjectToPublishServer.addArc(m_stateItems);
            m_initialized = true;
            return;
        }
    }

    public static NativeClassDesc m_bHProjectToPublishServer = null;
    public static NativeAttrDesc m_id = null;
    public static NativeAttrDesc m_projectId = null;
    public static NativeAttrDesc m_publishServerId = null;
    public static NativeAttrDesc m_relPathOnServer = null;
    public static NativeAttrDesc m_generation = null;
    public static NativeArcDesc m_project = null;
    public static NativeArcDesc m_publishServer = null;
    public static NativeArcDesc m_executions = null;
    public static NativeArcDesc m_stateItems = null;
    public static boolean m_initialized = false;
}
