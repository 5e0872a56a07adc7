/*
 * Describes BHProject as a concrete subclass of the BHAsset description that adds four attributes
 * and six arcs. createClassDescription reads BHAssetMDO.m_bHAsset for setParent, so the BHAsset
 * description must be built first, or a null parent is passed. Each descriptor lands in a public
 * static field that stays null until the first successful call. This class's m_initialized hides
 * the inherited flag, so BHAssetMDO's own state is untouched.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHProjectMDO extends BHAssetMDO {
    static public NativeClassDesc m_bHProject    = null;

    static public NativeAttrDesc  m_infoText     = null;

    static public NativeAttrDesc m_shared = null;

    static public NativeAttrDesc m_authRequired = null;

    static public NativeAttrDesc m_enabled = null;

    static public NativeArcDesc   m_projectUserRoles       = null;

    static public NativeArcDesc   m_projectAssets = null;

    static public NativeArcDesc   m_labels = null;

    static public NativeArcDesc   m_backups = null;
    
    static public NativeArcDesc   m_fileTransferExecutions = null;

    static public NativeArcDesc m_projectToPublishServer = null;

    static public boolean         m_initialized  = false;

    // Builds and registers the BHProject class description; projects share the BHAsset table.
    static public void createClassDescription(NativeProjectDesc p_project)
            throws ContainerException
    {
        if (!m_initialized)
        {
            // Enforced only before the first successful call; afterwards the project argument is
            // not looked at.
            if (p_project == null)
            {
                throw new IllegalStateException(
                        "Project has not yet been created");
            }
            m_bHProject = new NativeClassDesc("BHProject");
            m_bHProject.setDefaultTableName("BHAsset");
            m_bHProject.setParent(BHAssetMDO.m_bHAsset);
            m_bHProject.setConcrete(true);
            // Table mapping 2 and the type code value "Project" are set only in this description.
            // It is also the only class in these files whose default table is named after another
            // class.
            m_bHProject.setTableMapping(2);
            m_bHProject.setTypeCodeValue("Project");
            p_project.addClass(m_bHProject);
            m_infoText = new NativeAttrDesc("infoText");
            m_infoText.setColumnName("infoText");
            m_infoText.setDataType(0, 2048);
            m_infoText.setNullAllowed(true);
            m_bHProject.addAttribute(m_infoText);
            
            m_shared = new NativeAttrDesc("shared");
            m_shared.setColumnName("shared");
            // shared, authRequired and enabled all use code 2, the same as BHMessage's isRead, and
            // all three may be null.
            m_shared.setDataType(2);
            m_shared.setNullAllowed(true);
            m_bHProject.addAttribute(m_shared);
            
            m_authRequired = new NativeAttrDesc("authRequired");
            m_authRequired.setColumnName("authRequired");
            m_authRequired.setDataType(2);
            m_authRequired.setNullAllowed(true);
            m_bHProject.addAttribute(m_authRequired);

            m_enabled = new NativeAttrDesc("enabled");
            m_enabled.setColumnName("enabled");
            m_enabled.setDataType(2);
            m_enabled.setNullAllowed(true);
            m_bHProject.addAttribute(m_enabled);
            
            // Six arcs follow. projectUserRoles, labels, fileTransferExecutions and
            // projectToPublishServer use arguments 1 and 1, while projectAssets and backups use 1
            // and 0.
            m_projectUserRoles = new NativeArcDesc("projectUserRoles",
                    1, 1);
            m_bHProject.addArc(m_projectUserRoles);
            
            m_projectAssets = new NativeArcDesc("projectAssets",
                    1, 0);
            m_bHProject.addArc(m_projectAssets);
            
            m_labels = new NativeArcDesc("labels",
                    1, 1);
            m_bHProject.addArc(m_labels);
            
            m_backups = new NativeArcDesc("backups",
                    1, 0);
            m_bHProject.addArc(m_backups);
            
            m_fileTransferExecutions = new NativeArcDesc("fileTransferExecutions",
                    1, 1);
            m_bHProject.addArc(m_fileTransferExecutions);
            
            m_projectToPublishServer = new NativeArcDesc("projectToPublishServer",
                    1, 1);
            m_bHProject.addArc(m_projectToPublishServer);
            // Set only after all six arcs are added, so an exception earlier leaves it false and a
            // retry registers a fresh descriptor.
            m_initialized = true;
        }
    }
}
