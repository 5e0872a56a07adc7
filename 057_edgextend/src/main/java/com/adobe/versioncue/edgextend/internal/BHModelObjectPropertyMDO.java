/*
 * Describes the BHModelObjectProperty class, which BHPQPropertyMDO passes to setParent for its own
 * class description. createClassDescription builds the NativeClassDesc, registers it with the
 * project and attaches fourteen attribute descriptors; it adds no arcs. Unlike the other
 * descriptions here, it is never marked concrete. Subclass descriptions read
 * m_bHModelObjectProperty when they set their parent, so this method has to complete before theirs
 * run; otherwise they receive null.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHModelObjectPropertyMDO
{
    /**
     * Stays null until createClassDescription completes. Subclass descriptions that read it
     * earlier get null as their parent.
     */
    static public NativeClassDesc m_bHModelObjectProperty = null;

    static public NativeAttrDesc  m_id                   = null;

    static public NativeAttrDesc  m_category             = null;

    static public NativeAttrDesc  m_name                 = null;

    static public NativeAttrDesc  m_type                 = null;

    static public NativeAttrDesc  m_intValue             = null;

    static public NativeAttrDesc  m_stringValue          = null;

    static public NativeAttrDesc  m_smallStringValue          = null;

    static public NativeAttrDesc  m_md5sum               = null;

    static public NativeAttrDesc  m_dateValue            = null;

    static public NativeAttrDesc  m_booleanValue         = null;

    static public NativeAttrDesc  m_floatValue           = null;

    static public NativeAttrDesc  m_binValue             = null;

    static public NativeAttrDesc  m_smallBinValue             = null;
    
    static public NativeAttrDesc  m_generation           = null;

    /**
     * This flag tracks only this class. BHPQPropertyMDO declares its own m_initialized, which
     * hides this one, so completing either method never marks the other as done.
     */
    static public boolean         m_initialized          = false;

    // Builds and registers the abstract BHModelObjectProperty class description once per run.
    static public void createClassDescription(NativeProjectDesc p_project)
            throws ContainerException
    {
        if (!m_initialized)
        {
            // Enforced only until the first call completes; after that any project, null included,
            // is ignored.
            if (p_project == null)
            {
                throw new IllegalStateException(
                        "Project has not yet been created");
            }
            m_bHModelObjectProperty = new NativeClassDesc(
                    "BHModelObjectProperty");
            m_bHModelObjectProperty.setDefaultTableName("");
            // Registered with the project before any attribute is attached, the same order the
            // subclass descriptions follow.
            p_project.addClass(m_bHModelObjectProperty);
            m_id = new NativeAttrDesc("id");
            m_id.setColumnName("id");
            m_id.setDataType(3);
            m_id.setPartOfPrimaryKey(true);
            m_id.setNullAllowed(false);
            m_bHModelObjectProperty.addAttribute(m_id);
            m_category = new NativeAttrDesc("category");
            m_category.setColumnName("category");
            m_category.setDataType(3);
            m_category.setNullAllowed(false);
            m_bHModelObjectProperty.addAttribute(m_category);
            m_name = new NativeAttrDesc("name");
            m_name.setColumnName("name");
            // name uses the two-argument form, 0 with 240. Together with id, category and
            // generation, it is one of the four attributes that may not be null; every other
            // attribute in this class allows null.
            m_name.setDataType(0, 240);
            m_name.setNullAllowed(false);
            m_bHModelObjectProperty.addAttribute(m_name);
            m_type = new NativeAttrDesc("type");
            m_type.setColumnName("type");
            m_type.setDataType(3);
            m_type.setNullAllowed(true);
            m_bHModelObjectProperty.addAttribute(m_type);
            m_intValue = new NativeAttrDesc("intValue");
            m_intValue.setColumnName("intValue");
            m_intValue.setDataType(3);
            m_intValue.setNullAllowed(true);
            m_bHModelObjectProperty.addAttribute(m_intValue);
            m_stringValue = new NativeAttrDesc("stringValue");
            m_stringValue.setColumnName("stringValue");
            // stringValue uses the single-argument code 7, while smallStringValue below uses the
            // two-argument form with 0 and 8000. They are separate attributes, and both may be
            // null.
            m_stringValue.setDataType(7);
            m_stringValue.setNullAllowed(true);
            m_bHModelObjectProperty.addAttribute(m_stringValue);
            
            m_smallStringValue = new NativeAttrDesc("smallStringValue");
            m_smallStringValue.setColumnName("smallStringValue");
            m_smallStringValue.setDataType(0,8000);
            m_smallStringValue.setNullAllowed(true);
            m_bHModelObjectProperty.addAttribute(m_smallStringValue);
            
            m_md5sum = new NativeAttrDesc("md5sum");
            m_md5sum.setColumnName("md5sum");
            m_md5sum.setDataType(0, 32);
            m_md5sum.setNullAllowed(true);
            m_bHModelObjectProperty.addAttribute(m_md5sum);
            m_dateValue = new NativeAttrDesc("dateValue");
            m_dateValue.setColumnName("dateValue");
            m_dateValue.setDataType(10);
            m_dateValue.setNullAllowed(true);
            m_bHModelObjectProperty.addAttribute(m_dateValue);
            m_booleanValue = new NativeAttrDesc("booleanValue");
            m_booleanValue.setColumnName("booleanValue");
            m_booleanValue.setDataType(2);
            m_booleanValue.setNullAllowed(true);
            m_bHModelObjectProperty.addAttribute(m_booleanValue);
            m_floatValue = new NativeAttrDesc("floatValue");
            m_floatValue.setColumnName("floatValue");
            m_floatValue.setDataType(5);
            m_floatValue.setNullAllowed(true);
            m_bHModelObjectProperty.addAttribute(m_floatValue);
            m_binValue = new NativeAttrDesc("binValue");
            m_binValue.setColumnName("binValue");
            // binValue and smallBinValue are set up the same way: code 8 alone here, and the
            // two-argument form with 1 and 2000 for smallBinValue.
            m_binValue.setDataType(8);
            m_binValue.setNullAllowed(true);
            m_bHModelObjectProperty.addAttribute(m_binValue);
            
            m_smallBinValue = new NativeAttrDesc("smallBinValue");
            m_smallBinValue.setColumnName("smallBinValue");
            m_smallBinValue.setDataType(1,2000);
            m_smallBinValue.setNullAllowed(true);
            m_bHModelObjectProperty.addAttribute(m_smallBinValue);
            
            m_generation = new NativeAttrDesc("generation");
            m_generation.setColumnName("generation");
            m_generation.setDataType(3);
            // generation is the only attribute flagged for optimistic control. BHPQProperty
            // declares no generation attribute of its own and is linked to this class through
            // setParent.
            m_generation.setOptimisticControl(true);
            m_generation.setNullAllowed(false);
            m_bHModelObjectProperty.addAttribute(m_generation);
            // Set last, so a failure while building any attribute leaves it false and the next
            // call creates and registers a fresh descriptor.
            m_initialized = true;
        }
    }
}
