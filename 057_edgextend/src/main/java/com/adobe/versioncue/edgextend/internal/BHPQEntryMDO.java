/*
 * Describes the persistent BHPQEntry class. createClassDescription creates the NativeClassDesc,
 * registers it with the project, adds ten attribute descriptors and one arc, and keeps each
 * descriptor in a public static field. Those fields stay null until the first successful call.
 * After that, m_initialized turns later calls into no-ops, whatever project is passed.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHPQEntryMDO
{
    static public NativeClassDesc m_bHPQEntry    = null;

    static public NativeAttrDesc  m_id           = null;

    static public NativeAttrDesc  m_assetVersionId        = null;

    static public NativeAttrDesc  m_type         = null;

    static public NativeAttrDesc  m_typeDesc     = null;

    static public NativeAttrDesc  m_priority     = null;

    static public NativeAttrDesc  m_status       = null;

    static public NativeAttrDesc  m_owner        = null;

    static public NativeAttrDesc  m_scheduledDate         = null;

    static public NativeAttrDesc  m_creationDate          = null;

    static public NativeAttrDesc  m_generation   = null;

    /**
     * properties is the only arc of BHPQEntry.
     */
    static public NativeArcDesc   m_properties   = null;

    static public boolean         m_initialized  = false;

    // Builds and registers the BHPQEntry class description once per run.
    static public void createClassDescription(NativeProjectDesc p_project)
            throws ContainerException
    {
        if (!m_initialized)
        {
            // Checked only while the description has not yet been built.
            if (p_project == null)
            {
                throw new IllegalStateException(
                        "Project has not yet been created");
            }
            m_bHPQEntry = new NativeClassDesc("BHPQEntry");
            m_bHPQEntry.setDefaultTableName("BHPQEntry");
            m_bHPQEntry.setConcrete(true);
            // Registered before its attributes are attached, so the project holds the descriptor
            // while it is being filled in.
            p_project.addClass(m_bHPQEntry);
            m_id = new NativeAttrDesc("id");
            m_id.setColumnName("id");
            m_id.setDataType(3);
            m_id.setPartOfPrimaryKey(true);
            m_id.setNullAllowed(false);
            m_bHPQEntry.addAttribute(m_id);
            m_assetVersionId = new NativeAttrDesc("assetVersionId");
            m_assetVersionId.setColumnName("assetVersionId");
            m_assetVersionId.setDataType(3);
            // assetVersionId is required, unlike BHLock's nullable assetId. type, typeDesc,
            // priority and owner are required too, while status and both dates may be null.
            m_assetVersionId.setNullAllowed(false);
            m_bHPQEntry.addAttribute(m_assetVersionId);
            m_type = new NativeAttrDesc("type");
            m_type.setColumnName("type");
            m_type.setDataType(3);
            m_type.setNullAllowed(false);
            m_bHPQEntry.addAttribute(m_type);
            m_typeDesc = new NativeAttrDesc("typeDesc");
            m_typeDesc.setColumnName("typeDesc");
            // typeDesc, status and owner use the two-argument form with first argument 0 and
            // second arguments 96, 128 and 256 respectively.
            m_typeDesc.setDataType(0, 96);
            m_typeDesc.setNullAllowed(false);
            m_bHPQEntry.addAttribute(m_typeDesc);
            m_priority = new NativeAttrDesc("priority");
            m_priority.setColumnName("priority");
            m_priority.setDataType(3);
            m_priority.setNullAllowed(false);
            m_bHPQEntry.addAttribute(m_priority);
            m_status = new NativeAttrDesc("status");
            m_status.setColumnName("status");
            m_status.setDataType(0, 128);
            m_status.setNullAllowed(true);
            m_bHPQEntry.addAttribute(m_status);
            // owner is a plain attribute in this class, not an arc as in BHLock.
            m_owner = new NativeAttrDesc("owner");
            m_owner.setColumnName("owner");
            m_owner.setDataType(0, 256);
            m_owner.setNullAllowed(false);
            m_bHPQEntry.addAttribute(m_owner);
            m_scheduledDate = new NativeAttrDesc("scheduledDate");
            m_scheduledDate.setColumnName("scheduledDate");
            // scheduledDate and creationDate share code 10 with BHMessage's sendDate and BHLock's
            // timeoutAbs.
            m_scheduledDate.setDataType(10);
            m_scheduledDate.setNullAllowed(true);
            m_bHPQEntry.addAttribute(m_scheduledDate);
            m_creationDate = new NativeAttrDesc("creationDate");
            m_creationDate.setColumnName("creationDate");
            m_creationDate.setDataType(10);
            m_creationDate.setNullAllowed(true);
            m_bHPQEntry.addAttribute(m_creationDate);
            m_generation = new NativeAttrDesc("generation");
            m_generation.setColumnName("generation");
            m_generation.setDataType(3);
            // generation is the only BHPQEntry attribute flagged for optimistic control.
            m_generation.setOptimisticControl(true);
            m_generation.setNullAllowed(false);
            m_bHPQEntry.addAttribute(m_generation);
            // properties uses arguments 1 and 1, the same pair as BHProject's projectUserRoles and
            // labels arcs.
            m_properties = new NativeArcDesc("properties",
                    1, 1);
            m_bHPQEntry.addArc(m_properties);
            // Set last, so an exception anywhere above leaves it false and a retry rebuilds every
            // descriptor.
            m_initialized = true;
        }
    }
}
