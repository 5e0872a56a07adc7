/*
 * Builds the persistence metadata for the BHThumbnail model on its first successful call: ten
 * attributes and one arc, attached to a single NativeClassDesc that is registered with the given
 * NativeProjectDesc. The descriptors live in public static fields, which stay null until
 * createClassDescription completes. The steps run in a fixed order: register the class, add each
 * attribute in field order, add the version arc, then set m_initialized. A ContainerException from
 * any step leaves the flag false, so a retry starts over.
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
public class BHThumbnailMDO 
{
    /**
     * The NativeClassDesc.
     */
    public static NativeClassDesc m_bHThumbnail = null;

    /**
     * The id attribute.
     */
    public static NativeAttrDesc m_id = null;

    /**
     * The assetVersionId attribute.
     */
    public static NativeAttrDesc m_assetVersionId = null;

    /**
     * The type attribute.
     */
    public static NativeAttrDesc m_type = null;

    /**
     * The width attribute.
     */
    public static NativeAttrDesc m_width = null;

    /**
     * The height attribute.
     */
    public static NativeAttrDesc m_height = null;

    /**
     * The format attribute.
     */
    public static NativeAttrDesc m_format = null;

    /**
     * The storageType attribute.
     */
    public static NativeAttrDesc m_storageType = null;

    /**
     * The binValue attribute.
     */
    public static NativeAttrDesc m_binValue = null;

    /**
     * The smallBinValue attribute.
     */
    public static NativeAttrDesc m_smallBinValue = null;

    /**
     * The generation attribute.
     */
    public static NativeAttrDesc m_generation = null;

    /**
     * The version arc.
     */
    public static NativeArcDesc m_version = null;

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
            // The guard is checked before this test. A null project only throws while metadata has
            // not yet been built, and after that the call does nothing.
            if(project == null)
            {
                throw new IllegalStateException(
                    "Project has not yet been created");
            }

            // Class description
            m_bHThumbnail = 
                new NativeClassDesc("BHThumbnail");
            m_bHThumbnail.setDefaultTableName(
                "BHThumbnail");
            m_bHThumbnail.setConcrete(true);
            // Registration comes before any attribute is added. Everything below attaches to this
            // same m_bHThumbnail reference.
            project.addClass(m_bHThumbnail);

            // id 
            m_id = 
                new NativeAttrDesc("id");
            m_id.setColumnName("id");
            m_id.setDataType(3);
            // id is the single primary-key attribute of this class and must be non-null.
            m_id.setPartOfPrimaryKey(true);
            m_id.setNullAllowed(false);
            m_bHThumbnail.addAttribute(m_id);

            // assetVersionId 
            m_assetVersionId = 
                new NativeAttrDesc("assetVersionId");
            // assetVersionId has no setNullAllowed call, so its nullability is left at the
            // NativeAttrDesc default. Every other attribute in this class sets it explicitly.
            m_assetVersionId.setColumnName("assetVersionId");
            m_assetVersionId.setDataType(3);
            m_bHThumbnail.addAttribute(m_assetVersionId);

            // type 
            m_type = 
                new NativeAttrDesc("type");
            m_type.setColumnName("type");
            // type uses type code 0 with a second argument of 16, and null is refused.
            m_type.setDataType(0, 16);
            m_type.setNullAllowed(false);
            m_bHThumbnail.addAttribute(m_type);

            // width 
            m_width = 
                new NativeAttrDesc("width");
            m_width.setColumnName("width");
            // width and height below both use type code 3 and refuse null, so both must be
            // supplied for every thumbnail.
            m_width.setDataType(3);
            m_width.setNullAllowed(false);
            m_bHThumbnail.addAttribute(m_width);

            // height 
            m_height = 
                new NativeAttrDesc("height");
            m_height.setColumnName("height");
            m_height.setDataType(3);
            m_height.setNullAllowed(false);
            m_bHThumbnail.addAttribute(m_height);

            // format 
            m_format = 
                new NativeAttrDesc("format");
            m_format.setColumnName("format");
            // format uses the same type code 0 as type, but with a second argument of 32.
            m_format.setDataType(0, 32);
            m_format.setNullAllowed(false);
            m_bHThumbnail.addAttribute(m_format);

            // storageType 
            m_storageType = 
                new NativeAttrDesc("storageType");
            m_storageType.setColumnName("storageType");
            // storageType uses type code 3 and refuses null.
            m_storageType.setDataType(3);
            m_storageType.setNullAllowed(false);
            m_bHThumbnail.addAttribute(m_storageType);

            // binValue 
            m_binValue = 
                new NativeAttrDesc("binValue");
            m_binValue.setColumnName("binValue");
            // binValue uses type code 8 and allows null.
            m_binValue.setDataType(8);
            m_binValue.setNullAllowed(true);
            m_bHThumbnail.addAttribute(m_binValue);

            // smallBinValue 
            m_smallBinValue = 
                new NativeAttrDesc("smallBinValue");
            m_smallBinValue.setColumnName("smallBinValue");
            // smallBinValue uses type code 1 with 32767 as its second argument. Together with the
            // nullable binValue, the metadata allows a thumbnail with neither binary attribute
            // set.
            m_smallBinValue.setDataType(
                1, 32767);
            // This is nullable like binValue, so the metadata does not enforce that either binary
            // attribute is present.
            m_smallBinValue.setNullAllowed(true);
            m_bHThumbnail.addAttribute(m_smallBinValue);

            // generation 
            m_generation = 
                new NativeAttrDesc("generation");
            m_generation.setColumnName("generation");
            m_generation.setDataType(3);
            // generation is the one attribute flagged for optimistic control. It also refuses
            // null.
            m_generation.setOptimisticControl(true);
            m_generation.setNullAllowed(false);
            m_bHThumbnail.addAttribute(m_generation);

            // version 
            m_version = 
                new NativeArcDesc("version", 
                2,
                0);
            // The version arc is built with 2 and 0, where the arcs in the settings-section class
            // use 0 and 0.
            m_bHThumbnail.addArc(m_version);

            // Reached only after all ten attributes and the arc were added without an exception.
            // From here on, repeat calls are no-ops.
            m_initialized = true;
        }
    }
}
