/*
 * Describes BHPQProperty as a concrete subclass of BHModelObjectProperty that adds one attribute,
 * pqEntryId, and one arc, entry. Its createClassDescription reads
 * BHModelObjectPropertyMDO.m_bHModelObjectProperty for setParent, so
 * BHModelObjectPropertyMDO.createClassDescription must have completed first, or the parent passed
 * is null.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHPQPropertyMDO extends BHModelObjectPropertyMDO {
    static public NativeClassDesc m_bHPQProperty = null;

    static public NativeAttrDesc  m_pqEntryId    = null;

    static public NativeArcDesc   m_entry        = null;

    /**
     * This flag hides the parent's flag of the same name, and the static createClassDescription
     * here hides the parent's method. Calling this class's method therefore never initializes the
     * parent.
     */
    static public boolean         m_initialized  = false;

    // Builds and registers the BHPQProperty class description, a subclass of BHModelObjectProperty.
    static public void createClassDescription(NativeProjectDesc p_project)
            throws ContainerException
    {
        if (!m_initialized)
        {
            if (p_project == null)
            {
                throw new IllegalStateException(
                        "Project has not yet been created");
            }
            m_bHPQProperty = new NativeClassDesc("BHPQProperty");
            m_bHPQProperty.setDefaultTableName("BHPQProperty");
            m_bHPQProperty.setParent(BHModelObjectPropertyMDO.m_bHModelObjectProperty);
            m_bHPQProperty.setConcrete(true);
            p_project.addClass(m_bHPQProperty);
            m_pqEntryId = new NativeAttrDesc("pqEntryId");
            m_pqEntryId.setColumnName("pqEntryId");
            m_pqEntryId.setDataType(3);
            m_pqEntryId.setNullAllowed(true);
            m_bHPQProperty.addAttribute(m_pqEntryId);
            // entry uses arguments 0 and 0, like BHLock's asset arc.
            m_entry = new NativeArcDesc("entry", 0,
                    0);
            m_bHPQProperty.addArc(m_entry);

            m_initialized = true;
        }
    }
}
