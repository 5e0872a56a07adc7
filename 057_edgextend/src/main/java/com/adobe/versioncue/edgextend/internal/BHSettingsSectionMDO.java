/*
 * Builds the persistence metadata for the BHSettingsSection model on its first successful call:
 * one NativeClassDesc carrying six NativeAttrDesc attributes and one NativeArcDesc. Every
 * descriptor is kept in a public static field so other code can reach it after setup. Until
 * createClassDescription has run with a non-null NativeProjectDesc, all of those fields are null.
 * The class descriptor is registered with the project first. The attributes and the arc are then
 * attached to it in declaration order, and m_initialized turns true only after the last addArc
 * returns.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/**
 * NativeProject model object implemenation.
*/
public class BHSettingsSectionMDO 
{
    /**
     * The NativeClassDesc.
     */
    public static NativeClassDesc m_bHSettingsSection = null;

    /**
     * The id attribute.
     */
    public static NativeAttrDesc m_id = null;

    /**
     * The settingsId attribute.
     */
    public static NativeAttrDesc m_settingsId = null;

    /**
     * The name attribute.
     */
    public static NativeAttrDesc m_name = null;

    /**
     * The stringValue attribute.
     */
    public static NativeAttrDesc m_stringValue = null;

    /**
     * The longStringValue attribute.
     */
    public static NativeAttrDesc m_longStringValue = null;

    /**
     * The generation attribute.
     */
    public static NativeAttrDesc m_generation = null;

    /**
     * The settings arc.
     */
    public static NativeArcDesc m_settings = null;

    /**
     * Flag to protect creating metadata more than once.
     */	
    public static boolean m_initialized = false;

    /**
     * Create the class description for the model object.
     * @param project Parent project.
     * @exception ContainerException Unexpected exception.
     */
    public static void createClassDescription(
        NativeProjectDesc project) 
            throws ContainerException
    {
        // Create the model metadata just once.
        if(m_initialized == false)
        {
            // This check sits inside the m_initialized guard. Once setup has succeeded, a later
            // call with a null project returns without throwing.
            if(project == null)
            {
                // IllegalStateException is unchecked, so it reaches the caller even though the
                // method declares only ContainerException.
                throw new IllegalStateException(
                    "Project has not yet been created");
            }

            // Class description
            m_bHSettingsSection = 
                new NativeClassDesc("BHSettingsSection");
            m_bHSettingsSection.setDefaultTableName(
                "BHSettingsSection");
            m_bHSettingsSection.setConcrete(true);
            // The descriptor is handed to the project before any attribute exists on it. Each
            // addAttribute and addArc below is made on this same m_bHSettingsSection reference.
            project.addClass(m_bHSettingsSection);

            // id 
            m_id = 
                new NativeAttrDesc("id");
            m_id.setColumnName("id");
            m_id.setDataType(3);
            // id is the only attribute here marked as part of the primary key, so the key of this
            // class is this single attribute.
            m_id.setPartOfPrimaryKey(true);
            m_id.setNullAllowed(false);
            m_bHSettingsSection.addAttribute(m_id);

            // settingsId 
            m_settingsId = 
                new NativeAttrDesc("settingsId");
            m_settingsId.setColumnName("settingsId");
            m_settingsId.setDataType(3);
            // settingsId shares type code 3 with id but, unlike id, allows null.
            m_settingsId.setNullAllowed(true);
            m_bHSettingsSection.addAttribute(m_settingsId);

            // name 
            m_name = 
                new NativeAttrDesc("name");
            m_name.setColumnName("name");
            // name uses type code 0 with a second argument of 128 and rejects null.
            m_name.setDataType(0, 128);
            m_name.setNullAllowed(false);
            m_bHSettingsSection.addAttribute(m_name);

            // stringValue 
            m_stringValue = 
                new NativeAttrDesc("stringValue");
            m_stringValue.setColumnName("stringValue");
            // stringValue uses the same type code 0 as name, but with a second argument of 32768,
            // and it allows null.
            m_stringValue.setDataType(0, 32768);
            m_stringValue.setNullAllowed(true);
            m_bHSettingsSection.addAttribute(m_stringValue);

            // longStringValue 
            m_longStringValue = 
                new NativeAttrDesc("longStringValue");
            m_longStringValue.setColumnName("longStringValue");
            // longStringValue is the only attribute in this class with no setNullAllowed call. Its
            // nullability is whatever NativeAttrDesc gives by default.
            m_longStringValue.setDataType(7);
            m_bHSettingsSection.addAttribute(m_longStringValue);

            // generation 
            m_generation = 
                new NativeAttrDesc("generation");
            m_generation.setColumnName("generation");
            m_generation.setDataType(3);
            // generation is the only attribute flagged with setOptimisticControl, and null is
            // refused for it.
            m_generation.setOptimisticControl(true);
            m_generation.setNullAllowed(false);
            m_bHSettingsSection.addAttribute(m_generation);

            // settings 
            m_settings = 
                new NativeArcDesc("settings", 
                0,
                0);
            // The settings arc is built with 0 and 0 as its two numeric arguments.
            m_bHSettingsSection.addArc(m_settings);

            // The flag is set last. If any add above throws ContainerException, it stays false,
            // and the next call rebuilds every descriptor and calls project.addClass again.
            m_initialized = true;
        }
    }
}
