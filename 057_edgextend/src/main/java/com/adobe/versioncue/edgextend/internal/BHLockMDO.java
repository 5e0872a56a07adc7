/*
 * Describes the persistent BHLock class for the persistence container. One static call builds a
 * NativeClassDesc, registers it with the given project, then creates and attaches thirteen
 * attribute descriptors and two arc descriptors. Every descriptor is kept in a public static field
 * so other code can reach the same instances after setup, and each field stays null until
 * createClassDescription has completed once. After a completed call, m_initialized makes every
 * later call do nothing, whatever project is passed, including null.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHLockMDO
{
    static public NativeClassDesc m_bHLock       = null;

    static public NativeAttrDesc  m_id           = null;

    static public NativeAttrDesc  m_assetId      = null;

    static public NativeAttrDesc  m_assetUrl     = null;

    static public NativeAttrDesc  m_ownerId      = null;

    static public NativeAttrDesc  m_depth        = null;

    static public NativeAttrDesc  m_scope        = null;

    static public NativeAttrDesc  m_timeout      = null;

    static public NativeAttrDesc  m_timeoutAbs   = null;

    static public NativeAttrDesc  m_identification       = null;

    static public NativeAttrDesc  m_ownerComment         = null;

    static public NativeAttrDesc  m_assetURLHash      = null;

    static public NativeAttrDesc  m_md5sum       = null;

    static public NativeAttrDesc  m_generation   = null;

    static public NativeArcDesc   m_asset        = null;

    static public NativeArcDesc   m_owner        = null;

    /**
     * Set only as the last step, so an exception thrown part-way leaves it false. The next call
     * then rebuilds every descriptor from scratch and calls addClass on the project again.
     */
    static public boolean         m_initialized  = false;

    // Builds and registers the BHLock class description once per run.
    static public void createClassDescription(NativeProjectDesc p_project)
            throws ContainerException
    {
        if (!m_initialized)
        {
            // The null check sits inside the guard, so it is only enforced until the first call
            // completes.
            if (p_project == null)
            {
                throw new IllegalStateException(
                        "Project has not yet been created");
            }
            m_bHLock = new NativeClassDesc("BHLock");
            m_bHLock.setDefaultTableName("BHLock");
            m_bHLock.setConcrete(true);
            // The class is registered before any attribute or arc is attached, so the project
            // already holds this descriptor while it is still being filled in.
            p_project.addClass(m_bHLock);
            m_id = new NativeAttrDesc("id");
            m_id.setColumnName("id");
            m_id.setDataType(3);
            // id is the only BHLock attribute marked as part of the primary key.
            m_id.setPartOfPrimaryKey(true);
            m_id.setNullAllowed(false);
            m_bHLock.addAttribute(m_id);
            m_assetId = new NativeAttrDesc("assetId");
            m_assetId.setColumnName("assetId");
            m_assetId.setDataType(3);
            m_assetId.setNullAllowed(true);
            m_bHLock.addAttribute(m_assetId);
            m_assetUrl = new NativeAttrDesc("assetUrl");
            m_assetUrl.setColumnName("assetUrl");
            // The two-argument setDataType with first argument 0 is used for assetUrl and
            // ownerComment with 2048, for identification and assetURLHash with 128, and for md5sum
            // with 32.
            m_assetUrl.setDataType(0, 2048);
            m_assetUrl.setNullAllowed(true);
            m_bHLock.addAttribute(m_assetUrl);
            m_ownerId = new NativeAttrDesc("ownerId");
            m_ownerId.setColumnName("ownerId");
            m_ownerId.setDataType(3);
            // Unlike the attributes around it, ownerId never has setNullAllowed called, so its
            // nullability is whatever a new NativeAttrDesc starts with.
            m_bHLock.addAttribute(m_ownerId);
            m_depth = new NativeAttrDesc("depth");
            m_depth.setColumnName("depth");
            m_depth.setDataType(3);
            m_depth.setNullAllowed(false);
            m_bHLock.addAttribute(m_depth);
            m_scope = new NativeAttrDesc("scope");
            m_scope.setColumnName("scope");
            m_scope.setDataType(3);
            m_scope.setNullAllowed(false);
            m_bHLock.addAttribute(m_scope);
            m_timeout = new NativeAttrDesc("timeout");
            m_timeout.setColumnName("timeout");
            // timeout is the only BHLock attribute that is also given precision and scale. The
            // second setDataType argument, 19, matches the precision set on the next line, and
            // scale is 0.
            m_timeout.setDataType(11, 19);
            m_timeout.setPrecision(19);
            m_timeout.setScale(0);
            m_timeout.setNullAllowed(false);
            m_bHLock.addAttribute(m_timeout);
            m_timeoutAbs = new NativeAttrDesc("timeoutAbs");
            m_timeoutAbs.setColumnName("timeoutAbs");
            m_timeoutAbs.setDataType(10);
            m_timeoutAbs.setNullAllowed(true);
            m_bHLock.addAttribute(m_timeoutAbs);
            m_identification = new NativeAttrDesc("identification");
            m_identification.setColumnName("identification");
            m_identification.setDataType(0, 128);
            m_identification.setNullAllowed(true);
            m_bHLock.addAttribute(m_identification);
            m_ownerComment = new NativeAttrDesc("ownerComment");
            m_ownerComment.setColumnName("ownerComment");
            m_ownerComment.setDataType(0, 2048);
            m_ownerComment.setNullAllowed(true);
            m_bHLock.addAttribute(m_ownerComment);
            m_assetURLHash = new NativeAttrDesc("assetURLHash");
            m_assetURLHash.setColumnName("assetURLHash");
            m_assetURLHash.setDataType(0, 128);
            m_assetURLHash.setNullAllowed(true);
            m_bHLock.addAttribute(m_assetURLHash);
            m_md5sum = new NativeAttrDesc("md5sum");
            m_md5sum.setColumnName("md5sum");
            m_md5sum.setDataType(0, 32);
            m_md5sum.setNullAllowed(true);
            m_bHLock.addAttribute(m_md5sum);
            m_generation = new NativeAttrDesc("generation");
            m_generation.setColumnName("generation");
            m_generation.setDataType(3);
            // generation is the only BHLock attribute flagged for optimistic control, and it may
            // not be null.
            m_generation.setOptimisticControl(true);
            m_generation.setNullAllowed(false);
            m_bHLock.addAttribute(m_generation);
            // Arcs are attached after all attributes. asset and owner differ only in the second
            // constructor argument, 0 versus 2.
            m_asset = new NativeArcDesc("asset", 0,
                    0);
            m_bHLock.addArc(m_asset);
            m_owner = new NativeArcDesc("owner", 2,
                    0);
            m_bHLock.addArc(m_owner);
            m_initialized = true;
        }
    }
}
