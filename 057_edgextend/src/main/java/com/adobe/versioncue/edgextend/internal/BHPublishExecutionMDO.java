/*
 * Describes BHPublishExecution to a NativeProjectDesc as a concrete subclass of the BHExecution
 * class descriptor. It holds links to a project-server pairing, a label and a log, transfer
 * counters, and connection and plugin settings. createClassDescription sets the parent before
 * registering the class, then adds eleven attributes and three arcs and keeps them in public
 * static fields. m_initialized makes repeated calls no-ops.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/**
 * Static members declared here hide any of the same name in BHExecutionMDO, so
 * BHPublishExecutionMDO.m_initialized tracks only this class's setup.
 */
public class BHPublishExecutionMDO extends BHExecutionMDO
{

    public BHPublishExecutionMDO()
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
            m_bHPublishExecution = new NativeClassDesc("BHPublishExecution");
            m_bHPublishExecution.setDefaultTableName("BHPublishExecution");
            // The parent is whatever BHExecutionMDO.m_bHExecution holds when this line runs, so
            // the order of the two setup calls decides what gets linked. Unlike the standalone
            // classes, no primary-key id is added here.
            m_bHPublishExecution.setParent(BHExecutionMDO.m_bHExecution);
            m_bHPublishExecution.setConcrete(true);
            project.addClass(m_bHPublishExecution);
            // The three link ids (projectToPublishServerId, labelId, logId) allow null, while
            // every counter and connection field below is declared non-null.
            m_projectToPublishServerId = new NativeAttrDesc("projectToPublishServerId");
            m_projectToPublishServerId.setColumnName("projectToPublishServerId");
            m_projectToPublishServerId.setDataType(3);
            m_projectToPublishServerId.setNullAllowed(true);
            m_bHPublishExecution.addAttribute(m_projectToPublishServerId);
            m_labelId = new NativeAttrDesc("labelId");
            m_labelId.setColumnName("labelId");
            m_labelId.setDataType(3);
            m_labelId.setNullAllowed(true);
            m_bHPublishExecution.addAttribute(m_labelId);
            m_logId = new NativeAttrDesc("logId");
            m_logId.setColumnName("logId");
            m_logId.setDataType(3);
            m_logId.setNullAllowed(true);
            m_bHPublishExecution.addAttribute(m_logId);
            m_filesToTransfer = new NativeAttrDesc("filesToTransfer");
            m_filesToTransfer.setColumnName("filesToTransfer");
            m_filesToTransfer.setDataType(3);
            m_filesToTransfer.setNullAllowed(false);
            m_bHPublishExecution.addAttribute(m_filesToTransfer);
            m_filesTransferred = new NativeAttrDesc("filesTransferred");
            m_filesTransferred.setColumnName("filesTransferred");
            m_filesTransferred.setDataType(3);
            m_filesTransferred.setNullAllowed(false);
            m_bHPublishExecution.addAttribute(m_filesTransferred);
            m_bytesTransferred = new NativeAttrDesc("bytesTransferred");
            m_bytesTransferred.setColumnName("bytesTransferred");
            // Precision 19 with scale 0 allows whole numbers of up to 19 digits and no fractional
            // part. For example, 9223372036854775807, the largest Java long, has 19 digits and
            // fits. The same settings appear on BHResult.result.
            m_bytesTransferred.setDataType(11, 19);
            m_bytesTransferred.setPrecision(19);
            m_bytesTransferred.setScale(0);
            m_bytesTransferred.setNullAllowed(false);
            m_bHPublishExecution.addAttribute(m_bytesTransferred);
            m_filesTransferredError = new NativeAttrDesc("filesTransferredError");
            m_filesTransferredError.setColumnName("filesTransferredError");
            m_filesTransferredError.setDataType(3);
            m_filesTransferredError.setNullAllowed(false);
            m_bHPublishExecution.addAttribute(m_filesTransferredError);
            m_connectionUrl = new NativeAttrDesc("connectionUrl");
            m_connectionUrl.setColumnName("connectionUrl");
            // connectionUrl here passes 1024 as the second argument and connectionRelPath passes
            // 512. These are half of the 2048 and 1024 that BHPublishServerMDO passes for its
            // fields of the same names.
            m_connectionUrl.setDataType(0, 1024);
            m_connectionUrl.setNullAllowed(false);
            m_bHPublishExecution.addAttribute(m_connectionUrl);
            m_connectionRelPath = new NativeAttrDesc("connectionRelPath");
            m_connectionRelPath.setColumnName("connectionRelPath");
            m_connectionRelPath.setDataType(0, 512);
            m_connectionRelPath.setNullAllowed(false);
            m_bHPublishExecution.addAttribute(m_connectionRelPath);
            m_connectionOptions = new NativeAttrDesc("connectionOptions");
            m_connectionOptions.setColumnName("connectionOptions");
            // connectionOptions and pluginOptions both pass 2000, the same as
            // BHPublishServer.connectionOptions.
            m_connectionOptions.setDataType(0, 2000);
            m_connectionOptions.setNullAllowed(false);
            m_bHPublishExecution.addAttribute(m_connectionOptions);
            m_pluginOptions = new NativeAttrDesc("pluginOptions");
            m_pluginOptions.setColumnName("pluginOptions");
            m_pluginOptions.setDataType(0, 2000);
            m_pluginOptions.setNullAllowed(false);
            m_bHPublishExecution.addAttribute(m_pluginOptions);
            // projectToPublishServer passes 0, 0, while label and processLog pass 0, 1. processLog
            // sits beside the logId column rather than sharing its name.
            m_projectToPublishServer = new NativeArcDesc("projectToPublishServer", 0, 0);
            m_bHPublishExecution.addArc(m_projectToPublishServer);
            m_label = new NativeArcDesc("label", 0, 1);
            m_bHPublishExecution.addArc(m_label);
            m_processLog = new NativeArcDesc("processLog", 0, 1);
            m_bHPublishExecution.addArc(m_processLog);
            m_initialized = true;
            return;
        }
    }

    public static NativeClassDesc m_bHPublishExecution = null;
    public static NativeAttrDesc m_projectToPublishServerId = null;
    public static NativeAttrDesc m_labelId = null;
    public static NativeAttrDesc m_logId = null;
    public static NativeAttrDesc m_filesToTransfer = null;
    public static NativeAttrDesc m_filesTransferred = null;
    public static NativeAttrDesc m_bytesTransferred = null;
    public static NativeAttrDesc m_filesTransferredError = null;
    public static NativeAttrDesc m_connectionUrl = null;
    public static NativeAttrDesc m_connectionRelPath = null;
    public static NativeAttrDesc m_connectionOptions = null;
    public static NativeAttrDesc m_pluginOptions = null;
    public static NativeArcDesc m_projectToPublishServer = null;
    public static NativeArcDesc m_label = null;
    public static NativeArcDesc m_processLog = null;
    public static boolean m_initialized = false;
}
