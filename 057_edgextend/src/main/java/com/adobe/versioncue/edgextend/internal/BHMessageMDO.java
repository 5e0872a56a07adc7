/*
 * Describes the persistent BHMessage class. createClassDescription builds one NativeClassDesc,
 * registers it with the project, attaches eight attribute descriptors and one arc descriptor, and
 * stores each in a public static field for other code to use. The fields stay null until that call
 * completes. After that, m_initialized turns every later call, with any project argument, into a
 * no-op.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHMessageMDO
{
    static public NativeClassDesc m_bHMessage    = null;

    static public NativeAttrDesc  m_id           = null;

    static public NativeAttrDesc  m_generation   = null;

    static public NativeAttrDesc  m_priority     = null;

    static public NativeAttrDesc  m_subject      = null;

    static public NativeAttrDesc  m_content      = null;

    static public NativeAttrDesc  m_receiverId   = null;

    static public NativeAttrDesc  m_sendDate     = null;

    static public NativeAttrDesc  m_isRead       = null;

    static public NativeArcDesc   m_receiver     = null;

    /**
     * Only set after the arc is added, so a failure in any earlier step leaves it false and a
     * retry starts again from a fresh NativeClassDesc.
     */
    static public boolean         m_initialized  = false;

    // Builds and registers the BHMessage class description once per run.
    static public void createClassDescription(NativeProjectDesc p_project)
            throws ContainerException
    {
        if (!m_initialized)
        {
            // This check runs only until the first call completes; after that a null project is
            // ignored.
            if (p_project == null)
            {
                throw new IllegalStateException(
                        "Project has not yet been created");
            }
            m_bHMessage = new NativeClassDesc("BHMessage");
            m_bHMessage.setDefaultTableName("BHMessage");
            m_bHMessage.setConcrete(true);
            // The class is registered with the project before any of its attributes exist.
            p_project.addClass(m_bHMessage);
            m_id = new NativeAttrDesc("id");
            m_id.setColumnName("id");
            m_id.setDataType(3);
            m_id.setPartOfPrimaryKey(true);
            m_id.setNullAllowed(false);
            m_bHMessage.addAttribute(m_id);
            m_generation = new NativeAttrDesc("generation");
            m_generation.setColumnName("generation");
            m_generation.setDataType(3);
            // generation is added right after the primary key and is the only BHMessage attribute
            // flagged for optimistic control.
            m_generation.setOptimisticControl(true);
            m_generation.setNullAllowed(false);
            m_bHMessage.addAttribute(m_generation);
            m_priority = new NativeAttrDesc("priority");
            m_priority.setColumnName("priority");
            m_priority.setDataType(3);
            m_priority.setNullAllowed(false);
            m_bHMessage.addAttribute(m_priority);
            m_subject = new NativeAttrDesc("subject");
            m_subject.setColumnName("subject");
            // subject uses the two-argument form, 0 with 240, and is required.
            m_subject.setDataType(0, 240);
            m_subject.setNullAllowed(false);
            m_bHMessage.addAttribute(m_subject);
            m_content = new NativeAttrDesc("content");
            m_content.setColumnName("content");
            // content and receiverId leave nullability at the NativeAttrDesc default, because
            // setNullAllowed is never called on them.
            m_content.setDataType(7);
            m_bHMessage.addAttribute(m_content);
            m_receiverId = new NativeAttrDesc("receiverId");
            m_receiverId.setColumnName("receiverId");
            m_receiverId.setDataType(3);
            m_bHMessage.addAttribute(m_receiverId);
            m_sendDate = new NativeAttrDesc("sendDate");
            m_sendDate.setColumnName("sendDate");
            m_sendDate.setDataType(10);
            m_sendDate.setNullAllowed(false);
            m_bHMessage.addAttribute(m_sendDate);
            m_isRead = new NativeAttrDesc("isRead");
            m_isRead.setColumnName("isRead");
            m_isRead.setDataType(2);
            m_isRead.setNullAllowed(false);
            m_bHMessage.addAttribute(m_isRead);
            // receiver is built with the same constructor arguments as BHLock's owner arc, 2 and
            // 0.
            m_receiver = new NativeArcDesc("receiver", 2,
                    0);
            m_bHMessage.addArc(m_receiver);
            m_initialized = true;
        }
    }
}
