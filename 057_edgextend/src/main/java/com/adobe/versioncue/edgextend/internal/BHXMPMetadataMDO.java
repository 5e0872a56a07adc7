/*
 * Builds the persistence metadata for the BHXMPMetadata model on its first successful call: six
 * attributes and two arcs on one NativeClassDesc, which is registered with the given
 * NativeProjectDesc. The descriptors are exposed as public static fields that hold null until
 * createClassDescription completes. The class is registered before its attributes and arcs are
 * attached, and the m_initialized flag is raised only after the last arc. Because of that, a
 * ContainerException midway causes the next call to rebuild everything.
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
public class BHXMPMetadataMDO 
{
    /**
     * The NativeClassDesc.
     */
    public static NativeClassDesc m_bHXMPMetadata = null;

    /**
     * The id attribute.
     */
    public static NativeAttrDesc m_id = null;

    /**
     * The metadata attribute.
     */
    public static NativeAttrDesc m_metadata = null;

    /**
     * The keywords attribute.
     */
    public static NativeAttrDesc m_keywords = null;

    /**
     * The offset attribute.
     */
    public static NativeAttrDesc m_offset = null;

    /**
     * The length attribute.
     */
    public static NativeAttrDesc m_length = null;

    /**
     * The generation attribute.
     */
    public static NativeAttrDesc m_generation = null;

    /**
     * The assetVersion arc.
     */
    public static NativeArcDesc m_assetVersion = null;

    /**
     * The properties arc.
     */
    public static NativeArcDesc m_properties = null;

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
            // The test is skipped once m_initialized is true, so a null project only fails before
            // the first successful build.
            if(project == null)
            {
                throw new IllegalStateException(
                    "Project has not yet been created");
            }

            // Class description
            m_bHXMPMetadata = 
                new NativeClassDesc("BHXMPMetadata");
            m_bHXMPMetadata.setDefaultTableName(
                "BHXMPMetadata");
            m_bHXMPMetadata.setConcrete(true);
            // Registration precedes every attribute and arc add. All of them attach to this same
            // m_bHXMPMetadata reference.
            project.addClass(m_bHXMPMetadata);

            // id 
            m_id = 
                new NativeAttrDesc("id");
            m_id.setColumnName("id");
            m_id.setDataType(3);
            // id is the sole primary-key attribute here and refuses null.
            m_id.setPartOfPrimaryKey(true);
            m_id.setNullAllowed(false);
            m_bHXMPMetadata.addAttribute(m_id);

            // metadata 
            m_metadata = 
                new NativeAttrDesc("metadata");
            m_metadata.setColumnName("metadata");
            // metadata uses type code 7, the same code as longStringValue in the settings-section
            // class, and allows null.
            m_metadata.setDataType(7);
            m_metadata.setNullAllowed(true);
            m_bHXMPMetadata.addAttribute(m_metadata);

            // keywords 
            m_keywords = 
                new NativeAttrDesc("keywords");
            m_keywords.setColumnName("keywords");
            // keywords uses type code 0 with 65536 as its second argument and allows null.
            m_keywords.setDataType(0, 65536);
            m_keywords.setNullAllowed(true);
            m_bHXMPMetadata.addAttribute(m_keywords);

            // offset 
            m_offset = 
                new NativeAttrDesc("offset");
            m_offset.setColumnName("offset");
            // offset is the only kind of attribute here given type code 11 with 19, plus an
            // explicit precision of 19 and a scale of 0. The length attribute below repeats the
            // same four settings.
            m_offset.setDataType(11, 19);
            m_offset.setPrecision(19);
            m_offset.setScale(0);
            // Null is allowed, so the metadata permits a record with no offset.
            m_offset.setNullAllowed(true);
            m_bHXMPMetadata.addAttribute(m_offset);

            // length 
            m_length = 
                new NativeAttrDesc("length");
            m_length.setColumnName("length");
            // length copies offset's settings exactly: code 11 with 19, precision 19, scale 0, and
            // null allowed.
            m_length.setDataType(11, 19);
            m_length.setPrecision(19);
            m_length.setScale(0);
            m_length.setNullAllowed(true);
            m_bHXMPMetadata.addAttribute(m_length);

            // generation 
            m_generation = 
                new NativeAttrDesc("generation");
            m_generation.setColumnName("generation");
            m_generation.setDataType(3);
            // generation is the one attribute flagged for optimistic control, and it refuses null.
            m_generation.setOptimisticControl(true);
            m_generation.setNullAllowed(false);
            m_bHXMPMetadata.addAttribute(m_generation);

            // assetVersion 
            m_assetVersion = 
                new NativeArcDesc("assetVersion", 
                0,
                0);
            // The assetVersion arc is built with 0 and 0.
            m_bHXMPMetadata.addArc(m_assetVersion);

            // properties 
            m_properties = 
                new NativeArcDesc("properties", 
                1,
                1);
            // The properties arc is built with 1 and 1, a different pair from assetVersion.
            m_bHXMPMetadata.addArc(m_properties);

            // Reached only if every add above returned normally. After this point, further calls
            // skip the whole block.
            m_initialized = true;
        }
    }
}
