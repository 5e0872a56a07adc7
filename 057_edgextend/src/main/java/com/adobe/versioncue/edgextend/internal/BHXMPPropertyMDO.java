package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/**
 * NativeProject model object implemenation.
*/
public class BHXMPPropertyMDO extends BHModelObjectPropertyMDO
{
    /**
     * The NativeClassDesc.
     */
    public static NativeClassDesc m_bHXMPProperty = null;

    /**
     * The metadataId attribute.
     */
    public static NativeAttrDesc m_metadataId = null;

    /**
     * The metadata arc.
     */
    public static NativeArcDesc m_metadata = null;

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
            // This static method hides the superclass's createClassDescription, so calling it does
            // not build the parent class description.
            if(project == null)
            {
                throw new IllegalStateException(
                    "Project has not yet been created");
            }

            // Class description
            m_bHXMPProperty = 
                new NativeClassDesc("BHXMPProperty");
            m_bHXMPProperty.setDefaultTableName(
                "BHXMPProperty");
            // BHModelObjectPropertyMDO.m_bHModelObjectProperty is read now, so the parent's
            // description must already exist. Otherwise the parent link is whatever that field
            // holds at this moment.
            m_bHXMPProperty.setParent(
                BHModelObjectPropertyMDO.m_bHModelObjectProperty); 
            m_bHXMPProperty.setConcrete(true);
            project.addClass(m_bHXMPProperty);

            // metadataId 
            m_metadataId = 
                new NativeAttrDesc("metadataId");
            m_metadataId.setColumnName("metadataId");
            m_metadataId.setDataType(3);
            m_metadataId.setNullAllowed(true);
            m_bHXMPProperty.addAttribute(m_metadataId);

            // metadata 
            m_metadata = 
                new NativeArcDesc("metadata", 
                0,
                0);
            m_bHXMPProperty.addArc(m_metadata);

            // This m_initialized is declared in this class and hides any same-named flag in the
            // superclass, so setting it marks only BHXMPProperty as created.
            m_initialized = true;
        }
    }
}
