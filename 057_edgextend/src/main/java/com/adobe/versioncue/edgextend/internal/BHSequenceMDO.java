/*
 * Describes the BHSequence table, which is keyed by a name rather than a numeric id and has a
 * required seqNo. createClassDescription builds the class descriptor and its two attributes on the
 * first successful call and stores them in static fields. It then sets m_initialized so later
 * calls return at once. It declares no arcs.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHSequenceMDO {

    public static NativeClassDesc m_bHSequence = null;

    public static NativeAttrDesc m_name = null;
    public static NativeAttrDesc m_seqNo = null;

    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc project)
            throws ContainerException {
        if (m_initialized) {
            return;
        }

        if (project == null) {
            throw new IllegalStateException("Project has not yet been created");
        }

        String baseName = "BHSequence";

        m_bHSequence = new NativeClassDesc(baseName);
        m_bHSequence.setDefaultTableName("BHSequence");
        m_bHSequence.setConcrete(true);
        project.addClass(m_bHSequence);

        m_name = new NativeAttrDesc("name");
        m_name.setColumnName("name");
        m_name.setDataType(0, 64);
        // name is the primary key here and uses setDataType(0, 64), so unlike every other class
        // shown, the key does not use code 3.
        m_name.setPartOfPrimaryKey(true);
        m_name.setNullAllowed(false);
        m_bHSequence.addAttribute(m_name);

        m_seqNo = new NativeAttrDesc("seqNo");
        m_seqNo.setColumnName("seqNo");
        // seqNo has no optimistic-control flag, so nothing in this class is marked that way.
        m_seqNo.setDataType(3);
        m_seqNo.setNullAllowed(false);
        m_bHSequence.addAttribute(m_seqNo);

        m_initialized = true;
    }
}
