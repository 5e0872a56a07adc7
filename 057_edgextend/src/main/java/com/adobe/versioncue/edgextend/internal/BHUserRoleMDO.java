package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/**
 * NativeProject model object implemenation.
*/
public class BHUserRoleMDO 
{
    /**
     * The NativeClassDesc.
     */
    public static NativeClassDesc m_bHUserRole = null;

    /**
     * The roleId attribute.
     */
    public static NativeAttrDesc m_roleId = null;

    /**
     * The userId attribute.
     */
    public static NativeAttrDesc m_userId = null;

    /**
     * The role arc.
     */
    public static NativeArcDesc m_role = null;

    /**
     * The user arc.
     */
    public static NativeArcDesc m_user = null;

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
            // This check runs only until the first call succeeds. Later calls skip it and never
            // register the class in another project.
            if(project == null)
            {
                throw new IllegalStateException(
                    "Project has not yet been created");
            }

            // Class description
            m_bHUserRole = 
                new NativeClassDesc("BHUserRole");
            m_bHUserRole.setDefaultTableName(
                "BHUserRole");
            m_bHUserRole.setConcrete(true);
            project.addClass(m_bHUserRole);

            // roleId 
            m_roleId = 
                new NativeAttrDesc("roleId");
            m_roleId.setColumnName("roleId");
            m_roleId.setDataType(3);
            // roleId and userId together form the primary key, so a table row is one role/user
            // pair. Adding the same pair twice clashes on the key.
            m_roleId.setPartOfPrimaryKey(true);
            // Neither key part has a setNullAllowed call, so both take the NativeAttrDesc default.
            m_bHUserRole.addAttribute(m_roleId);

            // userId 
            m_userId = 
                new NativeAttrDesc("userId");
            m_userId.setColumnName("userId");
            m_userId.setDataType(3);
            m_userId.setPartOfPrimaryKey(true);
            m_bHUserRole.addAttribute(m_userId);

            // role 
            m_role = 
                new NativeArcDesc("role", 
                2,
                0);
            // Both arcs use 2, 0, the same arguments as the version arc in BHThumbnailMDO.
            m_bHUserRole.addArc(m_role);

            // user 
            m_user = 
                new NativeArcDesc("user", 
                2,
                0);
            m_bHUserRole.addArc(m_user);

            // The flag is set last, so a failure above leaves it false and the next call rebuilds
            // both attributes and both arcs.
            m_initialized = true;
        }
    }
}
