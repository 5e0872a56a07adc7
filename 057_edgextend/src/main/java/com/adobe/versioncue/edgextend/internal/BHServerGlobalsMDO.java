/*
 * Describes the BHServerGlobals table, a single class with eighteen attributes and no arcs.
 * createClassDescription builds the class descriptor and passes it to the project. It then creates
 * each attribute with its column name, type code and nullability, attaches it, and stores every
 * descriptor in a public static field. m_initialized is set only after the last attribute. A
 * ContainerException partway therefore leaves the fields partly set, and the next call starts
 * over.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHServerGlobalsMDO {

    public static NativeClassDesc m_bHServerGlobals = null;

    public static NativeAttrDesc m_id = null;
    public static NativeAttrDesc m_name = null;
    public static NativeAttrDesc m_logLevel = null;
    public static NativeAttrDesc m_logSize = null;
    public static NativeAttrDesc m_httpProxy = null;
    public static NativeAttrDesc m_httpProxyPort = null;
    public static NativeAttrDesc m_ftpProxy = null;
    public static NativeAttrDesc m_ftpProxyPort = null;
    public static NativeAttrDesc m_version = null;
    public static NativeAttrDesc m_uuid = null;
    public static NativeAttrDesc m_groupSize = null;
    public static NativeAttrDesc m_shareProjects = null;
    public static NativeAttrDesc m_optimize = null;
    public static NativeAttrDesc m_compressLogs = null;
    public static NativeAttrDesc m_showChangePwPopup = null;
    public static NativeAttrDesc m_modificationDate = null;
    public static NativeAttrDesc m_authorizedAccessOnly = null;
    public static NativeAttrDesc m_generation = null;

    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc project)
            throws ContainerException {
        if (m_initialized) {
            return;
        }

        // A null project is rejected only while m_initialized is false. Once the build has
        // succeeded, the early return above skips this check.
        if (project == null) {
            throw new IllegalStateException("Project has not yet been created");
        }

        String baseName = "BHServerGlobals";

        m_bHServerGlobals = new NativeClassDesc(baseName);
        m_bHServerGlobals.setDefaultTableName("BHServerGlobals");
        m_bHServerGlobals.setConcrete(true);
        project.addClass(m_bHServerGlobals);

        // Only id, name, uuid, showChangePwPopup, authorizedAccessOnly and generation refuse null.
        // The other twelve attributes all allow null.
        m_id = new NativeAttrDesc("id");
        m_id.setColumnName("id");
        m_id.setDataType(3);
        m_id.setPartOfPrimaryKey(true);
        m_id.setNullAllowed(false);
        m_bHServerGlobals.addAttribute(m_id);

        m_name = new NativeAttrDesc("name");
        m_name.setColumnName("name");
        m_name.setDataType(0, 128);
        m_name.setNullAllowed(false);
        m_bHServerGlobals.addAttribute(m_name);

        m_logLevel = new NativeAttrDesc("logLevel");
        m_logLevel.setColumnName("logLevel");
        // logLevel uses code 3 while logSize uses the (0, 32) form, so the two log attributes are
        // described with different types.
        m_logLevel.setDataType(3);
        m_logLevel.setNullAllowed(true);
        m_bHServerGlobals.addAttribute(m_logLevel);

        m_logSize = new NativeAttrDesc("logSize");
        m_logSize.setColumnName("logSize");
        m_logSize.setDataType(0, 32);
        m_logSize.setNullAllowed(true);
        m_bHServerGlobals.addAttribute(m_logSize);

        m_httpProxy = new NativeAttrDesc("httpProxy");
        m_httpProxy.setColumnName("httpProxy");
        m_httpProxy.setDataType(0, 256);
        m_httpProxy.setNullAllowed(true);
        m_bHServerGlobals.addAttribute(m_httpProxy);

        // httpProxy and ftpProxy use the (0, 256) form, and their matching Port attributes use
        // code 3. All four are nullable.
        m_httpProxyPort = new NativeAttrDesc("httpProxyPort");
        m_httpProxyPort.setColumnName("httpProxyPort");
        m_httpProxyPort.setDataType(3);
        m_httpProxyPort.setNullAllowed(true);
        m_bHServerGlobals.addAttribute(m_httpProxyPort);

        m_ftpProxy = new NativeAttrDesc("ftpProxy");
        m_ftpProxy.setColumnName("ftpProxy");
        m_ftpProxy.setDataType(0, 256);
        m_ftpProxy.setNullAllowed(true);
        m_bHServerGlobals.addAttribute(m_ftpProxy);

        m_ftpProxyPort = new NativeAttrDesc("ftpProxyPort");
        m_ftpProxyPort.setColumnName("ftpProxyPort");
        m_ftpProxyPort.setDataType(3);
        m_ftpProxyPort.setNullAllowed(true);
        m_bHServerGlobals.addAttribute(m_ftpProxyPort);

        m_version = new NativeAttrDesc("version");
        m_version.setColumnName("version");
        // version here is nullable and uses (0, 128), whereas BHSchemaVersion's version is
        // required and uses (0, 32).
        m_version.setDataType(0, 128);
        m_version.setNullAllowed(true);
        m_bHServerGlobals.addAttribute(m_version);

        m_uuid = new NativeAttrDesc("uuid");
        m_uuid.setColumnName("uuid");
        // uuid is one of the few required attributes in this class. It shares the (0, 256) form
        // with httpProxy and ftpProxy.
        m_uuid.setDataType(0, 256);
        m_uuid.setNullAllowed(false);
        m_bHServerGlobals.addAttribute(m_uuid);

        m_groupSize = new NativeAttrDesc("groupSize");
        m_groupSize.setColumnName("groupSize");
        // groupSize, and optimize further down, use the (0, 64) form rather than a numeric code.
        m_groupSize.setDataType(0, 64);
        m_groupSize.setNullAllowed(true);
        m_bHServerGlobals.addAttribute(m_groupSize);

        m_shareProjects = new NativeAttrDesc("shareProjects");
        m_shareProjects.setColumnName("shareProjects");
        // shareProjects, compressLogs, showChangePwPopup and authorizedAccessOnly all use code 2.
        // Only the first two of them are nullable.
        m_shareProjects.setDataType(2);
        m_shareProjects.setNullAllowed(true);
        m_bHServerGlobals.addAttribute(m_shareProjects);

        m_optimize = new NativeAttrDesc("optimize");
        m_optimize.setColumnName("optimize");
        m_optimize.setDataType(0, 64);
        m_optimize.setNullAllowed(true);
        m_bHServerGlobals.addAttribute(m_optimize);

        m_compressLogs = new NativeAttrDesc("compressLogs");
        m_compressLogs.setColumnName("compressLogs");
        m_compressLogs.setDataType(2);
        m_compressLogs.setNullAllowed(true);
        m_bHServerGlobals.addAttribute(m_compressLogs);

        m_showChangePwPopup = new NativeAttrDesc("showChangePwPopup");
        m_showChangePwPopup.setColumnName("showChangePwPopup");
        m_showChangePwPopup.setDataType(2);
        m_showChangePwPopup.setNullAllowed(false);
        m_bHServerGlobals.addAttribute(m_showChangePwPopup);

        m_modificationDate = new NativeAttrDesc("modificationDate");
        m_modificationDate.setColumnName("modificationDate");
        // modificationDate is nullable here but required in BHReviewComment, although both use
        // code 10.
        m_modificationDate.setDataType(10);
        m_modificationDate.setNullAllowed(true);
        m_bHServerGlobals.addAttribute(m_modificationDate);

        m_authorizedAccessOnly = new NativeAttrDesc("authorizedAccessOnly");
        m_authorizedAccessOnly.setColumnName("authorizedAccessOnly");
        m_authorizedAccessOnly.setDataType(2);
        m_authorizedAccessOnly.setNullAllowed(false);
        m_bHServerGlobals.addAttribute(m_authorizedAccessOnly);

        m_generation = new NativeAttrDesc("generation");
        m_generation.setColumnName("generation");
        m_generation.setDataType(3);
        // generation is the only optimistic-control attribute in this class and is required, as in
        // the other descriptor classes.
        m_generation.setOptimisticControl(true);
        m_generation.setNullAllowed(false);
        m_bHServerGlobals.addAttribute(m_generation);

        // This is the only line that sets the flag, and it runs after all eighteen attributes are
        // attached.
        m_initialized = true;
    }
}
