/*
 * Builds the persistence-container description of BHFileTransferExecution, a concrete class under
 * the parent descriptor held by BHExecutionMDO, with eight attributes and two arcs. Each
 * descriptor is kept in a public static field that other code reads, and each stays null until
 * createClassDescription has run. That method creates the class, registers it with the project
 * description, attaches each attribute and arc to it, and then sets the guard flag. The parent
 * descriptor must be built before this is called.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHFileTransferExecutionMDO extends BHExecutionMDO
{
    /**
     * Shared by every caller because the fields are static; each is replaced only on a call that
     * passes the guard below.
     */
    public static NativeClassDesc m_bHFileTransferExecution = null;
    public static NativeAttrDesc m_logId = null;
    public static NativeAttrDesc m_projectId = null;
    public static NativeAttrDesc m_transferDirection = null;
    public static NativeAttrDesc m_connectionInfo = null;
    public static NativeAttrDesc m_connectionAddInfo = null;
    public static NativeAttrDesc m_bytesTransferred = null;
    public static NativeAttrDesc m_filesTransferredOk = null;
    public static NativeAttrDesc m_filesTransferredErr = null;
    public static NativeArcDesc m_processLog = null;
    public static NativeArcDesc m_project = null;

    /**
     * Set only as the last step, after every descriptor has been created and attached.
     */
    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc projectDesc)
            throws ContainerException
    {
        // Later calls return here, before the null check, so a null projectDesc is then ignored
        // and the class is registered only with the first project passed in.
        if (m_initialized == true)
            return;

        if (projectDesc == null)
            throw new IllegalStateException("Project has not yet been created");

        m_bHFileTransferExecution = new NativeClassDesc("BHFileTransferExecution");
        m_bHFileTransferExecution.setDefaultTableName("BHFileTransferExecution");
        // The parent field is read now, so a value assigned to BHExecutionMDO.m_bHExecution after
        // this call is not seen here.
        m_bHFileTransferExecution.setParent(BHExecutionMDO.m_bHExecution);
        m_bHFileTransferExecution.setConcrete(true);
        // The class is registered first; the attributes and arcs are then attached through the
        // same object that the project now holds.
        projectDesc.addClass(m_bHFileTransferExecution);

        m_logId = new NativeAttrDesc("logId");
        m_logId.setColumnName("logId");
        // logId, projectId and transferDirection share type code 3 and allow null, while the two
        // file counters below use the same code but are required.
        m_logId.setDataType(3);
        m_logId.setNullAllowed(true);
        m_bHFileTransferExecution.addAttribute(m_logId);

        m_projectId = new NativeAttrDesc("projectId");
        m_projectId.setColumnName("projectId");
        m_projectId.setDataType(3);
        m_projectId.setNullAllowed(true);
        m_bHFileTransferExecution.addAttribute(m_projectId);

        m_transferDirection = new NativeAttrDesc("transferDirection");
        m_transferDirection.setColumnName("transferDirection");
        m_transferDirection.setDataType(3);
        m_transferDirection.setNullAllowed(true);
        m_bHFileTransferExecution.addAttribute(m_transferDirection);

        m_connectionInfo = new NativeAttrDesc("connectionInfo");
        m_connectionInfo.setColumnName("connectionInfo");
        m_connectionInfo.setDataType(0, 256);
        m_connectionInfo.setNullAllowed(false);
        m_bHFileTransferExecution.addAttribute(m_connectionInfo);

        m_connectionAddInfo = new NativeAttrDesc("connectionAddInfo");
        m_connectionAddInfo.setColumnName("connectionAddInfo");
        m_connectionAddInfo.setDataType(0, 256);
        m_connectionAddInfo.setNullAllowed(false);
        m_bHFileTransferExecution.addAttribute(m_connectionAddInfo);

        m_bytesTransferred = new NativeAttrDesc("bytesTransferred");
        m_bytesTransferred.setColumnName("bytesTransferred");
        // A precision of 19 with scale 0 allows whole numbers of up to 19 digits, so Java's long
        // maximum, 9223372036854775807, which has 19 digits, fits.
        m_bytesTransferred.setDataType(11, 19);
        m_bytesTransferred.setPrecision(19);
        m_bytesTransferred.setScale(0);
        m_bytesTransferred.setNullAllowed(false);
        m_bHFileTransferExecution.addAttribute(m_bytesTransferred);

        m_filesTransferredOk = new NativeAttrDesc("filesTransferredOk");
        m_filesTransferredOk.setColumnName("filesTransferredOk");
        m_filesTransferredOk.setDataType(3);
        m_filesTransferredOk.setNullAllowed(false);
        m_bHFileTransferExecution.addAttribute(m_filesTransferredOk);

        m_filesTransferredErr = new NativeAttrDesc("filesTransferredErr");
        m_filesTransferredErr.setColumnName("filesTransferredErr");
        m_filesTransferredErr.setDataType(3);
        m_filesTransferredErr.setNullAllowed(false);
        m_bHFileTransferExecution.addAttribute(m_filesTransferredErr);

        // The two arcs differ only in their second constructor argument: 1 here and 0 for project.
        m_processLog = new NativeArcDesc("processLog", 0, 1);
        m_bHFileTransferExecution.addArc(m_processLog);

        m_project = new NativeArcDesc("project", 0, 0);
        m_bHFileTransferExecution.addArc(m_project);

        // If any add above throws ContainerException, the flag stays false and the next call
        // builds every descriptor again from the start.
        m_initialized = true;
    }
}
