/*
 * Builds the persistence metadata for the BHUser model on its first successful call: sixteen
 * attributes and nineteen arcs, all attached to one NativeClassDesc registered with the supplied
 * NativeProjectDesc. Each descriptor is published through a public static field, and other code
 * can read those fields only after createClassDescription has completed. Before that, they are
 * null. The class is registered first, then the attributes are added, then the arcs, each in field
 * order. m_initialized is raised only after the last arc, so a ContainerException partway through
 * leaves everything to be rebuilt on the next call.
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
public class BHUserMDO 
{
    /**
     * The NativeClassDesc.
     */
    public static NativeClassDesc m_bHUser = null;

    /**
     * The id attribute.
     */
    public static NativeAttrDesc m_id = null;

    /**
     * The type attribute.
     */
    public static NativeAttrDesc m_type = null;

    /**
     * The name attribute.
     */
    public static NativeAttrDesc m_name = null;

    /**
     * The password attribute.
     */
    public static NativeAttrDesc m_password = null;

    /**
     * The displayName attribute.
     */
    public static NativeAttrDesc m_displayName = null;

    /**
     * The phone attribute.
     */
    public static NativeAttrDesc m_phone = null;

    /**
     * The email attribute.
     */
    public static NativeAttrDesc m_email = null;

    /**
     * The enabled attribute.
     */
    public static NativeAttrDesc m_enabled = null;

    /**
     * The visible attribute.
     */
    public static NativeAttrDesc m_visible = null;

    /**
     * The expirationDate attribute.
     */
    public static NativeAttrDesc m_expirationDate = null;

    /**
     * The creationDate attribute.
     */
    public static NativeAttrDesc m_creationDate = null;

    /**
     * The creationUserId attribute.
     */
    public static NativeAttrDesc m_creationUserId = null;

    /**
     * The modificationUserId attribute.
     */
    public static NativeAttrDesc m_modificationUserId = null;

    /**
     * The modificationDate attribute.
     */
    public static NativeAttrDesc m_modificationDate = null;

    /**
     * The info attribute.
     */
    public static NativeAttrDesc m_info = null;

    /**
     * The generation attribute.
     */
    public static NativeAttrDesc m_generation = null;

    /**
     * The executions arc.
     */
    public static NativeArcDesc m_executions = null;

    /**
     * The groupToUser arc.
     */
    public static NativeArcDesc m_groupToUser = null;

    /**
     * The projectUserRoles arc.
     */
    public static NativeArcDesc m_projectUserRoles = null;

    /**
     * The creationUser arc.
     */
    public static NativeArcDesc m_creationUser = null;

    /**
     * The createdUsers arc.
     */
    public static NativeArcDesc m_createdUsers = null;

    /**
     * The modificationUser arc.
     */
    public static NativeArcDesc m_modificationUser = null;

    /**
     * The modifiedUsers arc.
     */
    public static NativeArcDesc m_modifiedUsers = null;

    /**
     * The modifiedAssets arc.
     */
    public static NativeArcDesc m_modifiedAssets = null;

    /**
     * The assets arc.
     */
    public static NativeArcDesc m_assets = null;

    /**
     * The changelists arc.
     */
    public static NativeArcDesc m_changelists = null;

    /**
     * The labels arc.
     */
    public static NativeArcDesc m_labels = null;

    /**
     * The locks arc.
     */
    public static NativeArcDesc m_locks = null;

    /**
     * The backups arc.
     */
    public static NativeArcDesc m_backups = null;

    /**
     * The publishServers arc.
     */
    public static NativeArcDesc m_publishServers = null;

    /**
     * The systemUserRoles arc.
     */
    public static NativeArcDesc m_systemUserRoles = null;

    /**
     * The reviews arc.
     */
    public static NativeArcDesc m_reviews = null;

    /**
     * The reviewComments arc.
     */
    public static NativeArcDesc m_reviewComments = null;

    /**
     * The reviewToUser arc.
     */
    public static NativeArcDesc m_reviewToUser = null;

    /**
     * The messages arc.
     */
    public static NativeArcDesc m_messages = null;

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
            // The null test runs only while m_initialized is false. After a successful build,
            // passing null is silently accepted.
            if(project == null)
            {
                // This unchecked exception bypasses the declared ContainerException, so callers
                // that only catch ContainerException will not catch it.
                throw new IllegalStateException(
                    "Project has not yet been created");
            }

            // Class description
            m_bHUser = 
                new NativeClassDesc("BHUser");
            m_bHUser.setDefaultTableName(
                "BHUser");
            m_bHUser.setConcrete(true);
            // The class is registered with the project before any attribute or arc exists on it.
            // All later adds target this same m_bHUser reference.
            project.addClass(m_bHUser);

            // id 
            m_id = 
                new NativeAttrDesc("id");
            m_id.setColumnName("id");
            m_id.setDataType(3);
            // id is the only primary-key attribute on this class, and null is refused for it.
            m_id.setPartOfPrimaryKey(true);
            m_id.setNullAllowed(false);
            m_bHUser.addAttribute(m_id);

            // type 
            m_type = 
                new NativeAttrDesc("type");
            m_type.setColumnName("type");
            // type uses the same type code 3 as id and is required.
            m_type.setDataType(3);
            m_type.setNullAllowed(false);
            m_bHUser.addAttribute(m_type);

            // name 
            m_name = 
                new NativeAttrDesc("name");
            m_name.setColumnName("name");
            // name uses type code 0 with 256 as its second argument and refuses null.
            m_name.setDataType(0, 256);
            m_name.setNullAllowed(false);
            m_bHUser.addAttribute(m_name);

            // password 
            m_password = 
                new NativeAttrDesc("password");
            m_password.setColumnName("password");
            // password uses type code 0 with 128 and allows null. name and displayName, by
            // contrast, do not.
            m_password.setDataType(0, 128);
            m_password.setNullAllowed(true);
            m_bHUser.addAttribute(m_password);

            // displayName 
            m_displayName = 
                new NativeAttrDesc("displayName");
            m_displayName.setColumnName("displayName");
            // displayName matches name exactly: code 0, 256, and null refused.
            m_displayName.setDataType(0, 256);
            m_displayName.setNullAllowed(false);
            m_bHUser.addAttribute(m_displayName);

            // phone 
            m_phone = 
                new NativeAttrDesc("phone");
            m_phone.setColumnName("phone");
            // phone and the email attribute below share type code 0 with 64, and both allow null.
            m_phone.setDataType(0, 64);
            m_phone.setNullAllowed(true);
            m_bHUser.addAttribute(m_phone);

            // email 
            m_email = 
                new NativeAttrDesc("email");
            m_email.setColumnName("email");
            m_email.setDataType(0, 64);
            m_email.setNullAllowed(true);
            m_bHUser.addAttribute(m_email);

            // enabled 
            m_enabled = 
                new NativeAttrDesc("enabled");
            m_enabled.setColumnName("enabled");
            // enabled and visible both use type code 2 and refuse null. They are the only
            // attributes in this class with that code.
            m_enabled.setDataType(2);
            m_enabled.setNullAllowed(false);
            m_bHUser.addAttribute(m_enabled);

            // visible 
            m_visible = 
                new NativeAttrDesc("visible");
            m_visible.setColumnName("visible");
            m_visible.setDataType(2);
            m_visible.setNullAllowed(false);
            m_bHUser.addAttribute(m_visible);

            // expirationDate 
            m_expirationDate = 
                new NativeAttrDesc("expirationDate");
            m_expirationDate.setColumnName("expirationDate");
            // expirationDate, creationDate and modificationDate all use type code 10 and all allow
            // null.
            m_expirationDate.setDataType(10);
            m_expirationDate.setNullAllowed(true);
            m_bHUser.addAttribute(m_expirationDate);

            // creationDate 
            m_creationDate = 
                new NativeAttrDesc("creationDate");
            m_creationDate.setColumnName("creationDate");
            m_creationDate.setDataType(10);
            m_creationDate.setNullAllowed(true);
            m_bHUser.addAttribute(m_creationDate);

            // creationUserId 
            m_creationUserId = 
                new NativeAttrDesc("creationUserId");
            m_creationUserId.setColumnName("creationUserId");
            // creationUserId and modificationUserId use type code 3 like id, but unlike id they
            // allow null.
            m_creationUserId.setDataType(3);
            m_creationUserId.setNullAllowed(true);
            m_bHUser.addAttribute(m_creationUserId);

            // modificationUserId 
            m_modificationUserId = 
                new NativeAttrDesc("modificationUserId");
            m_modificationUserId.setColumnName("modificationUserId");
            m_modificationUserId.setDataType(3);
            m_modificationUserId.setNullAllowed(true);
            m_bHUser.addAttribute(m_modificationUserId);

            // modificationDate 
            m_modificationDate = 
                new NativeAttrDesc("modificationDate");
            m_modificationDate.setColumnName("modificationDate");
            m_modificationDate.setDataType(10);
            m_modificationDate.setNullAllowed(true);
            m_bHUser.addAttribute(m_modificationDate);

            // info 
            m_info = 
                new NativeAttrDesc("info");
            m_info.setColumnName("info");
            // info uses type code 0 with 2048, the largest second argument among this class's
            // code-0 attributes, and it allows null.
            m_info.setDataType(0, 2048);
            m_info.setNullAllowed(true);
            m_bHUser.addAttribute(m_info);

            // generation 
            m_generation = 
                new NativeAttrDesc("generation");
            m_generation.setColumnName("generation");
            m_generation.setDataType(3);
            // generation is the only attribute flagged for optimistic control and must be
            // non-null.
            m_generation.setOptimisticControl(true);
            m_generation.setNullAllowed(false);
            m_bHUser.addAttribute(m_generation);

            // executions 
            m_executions = 
                new NativeArcDesc("executions", 
                1,
                1);
            // executions is built with 1 and 1. Nine of the nineteen arcs use that pair:
            // executions, groupToUser, projectUserRoles, labels, locks, systemUserRoles, reviews,
            // reviewToUser and messages.
            m_bHUser.addArc(m_executions);

            // groupToUser 
            m_groupToUser = 
                new NativeArcDesc("groupToUser", 
                1,
                1);
            m_bHUser.addArc(m_groupToUser);

            // projectUserRoles 
            m_projectUserRoles = 
                new NativeArcDesc("projectUserRoles", 
                1,
                1);
            m_bHUser.addArc(m_projectUserRoles);

            // creationUser 
            m_creationUser = 
                new NativeArcDesc("creationUser", 
                0,
                0);
            // creationUser and modificationUser are the only two arcs in this class built with 0
            // and 0.
            m_bHUser.addArc(m_creationUser);

            // createdUsers 
            m_createdUsers = 
                new NativeArcDesc("createdUsers", 
                1,
                0);
            // createdUsers is built with 1 and 0. Eight arcs share that pair: createdUsers,
            // modifiedUsers, modifiedAssets, assets, changelists, backups, publishServers and
            // reviewComments.
            m_bHUser.addArc(m_createdUsers);

            // modificationUser 
            m_modificationUser = 
                new NativeArcDesc("modificationUser", 
                0,
                0);
            // modificationUser is built with 0 and 0, matching creationUser.
            m_bHUser.addArc(m_modificationUser);

            // modifiedUsers 
            m_modifiedUsers = 
                new NativeArcDesc("modifiedUsers", 
                1,
                0);
            // modifiedUsers is built with 1 and 0, matching createdUsers.
            m_bHUser.addArc(m_modifiedUsers);

            // modifiedAssets 
            m_modifiedAssets = 
                new NativeArcDesc("modifiedAssets", 
                1,
                0);
            // modifiedAssets is built with 1 and 0.
            m_bHUser.addArc(m_modifiedAssets);

            // assets 
            m_assets = 
                new NativeArcDesc("assets", 
                1,
                0);
            // assets is built with 1 and 0.
            m_bHUser.addArc(m_assets);

            // changelists 
            m_changelists = 
                new NativeArcDesc("changelists", 
                1,
                0);
            // changelists is built with 1 and 0.
            m_bHUser.addArc(m_changelists);

            // labels 
            m_labels = 
                new NativeArcDesc("labels", 
                1,
                1);
            // labels is built with 1 and 1.
            m_bHUser.addArc(m_labels);

            // locks 
            m_locks = 
                new NativeArcDesc("locks", 
                1,
                1);
            // locks is built with 1 and 1.
            m_bHUser.addArc(m_locks);

            // backups 
            m_backups = 
                new NativeArcDesc("backups", 
                1,
                0);
            // backups is built with 1 and 0.
            m_bHUser.addArc(m_backups);

            // publishServers 
            m_publishServers = 
                new NativeArcDesc("publishServers", 
                1,
                0);
            // publishServers is built with 1 and 0.
            m_bHUser.addArc(m_publishServers);

            // systemUserRoles 
            m_systemUserRoles = 
                new NativeArcDesc("systemUserRoles", 
                1,
                1);
            // systemUserRoles is built with 1 and 1, the same pair as projectUserRoles.
            m_bHUser.addArc(m_systemUserRoles);

            // reviews 
            m_reviews = 
                new NativeArcDesc("reviews", 
                1,
                1);
            // reviews is built with 1 and 1.
            m_bHUser.addArc(m_reviews);

            // reviewComments 
            m_reviewComments = 
                new NativeArcDesc("reviewComments", 
                1,
                0);
            // reviewComments is built with 1 and 0, unlike reviews and reviewToUser, which use 1
            // and 1.
            m_bHUser.addArc(m_reviewComments);

            // reviewToUser 
            m_reviewToUser = 
                new NativeArcDesc("reviewToUser", 
                1,
                1);
            // reviewToUser is built with 1 and 1.
            m_bHUser.addArc(m_reviewToUser);

            // messages 
            m_messages = 
                new NativeArcDesc("messages", 
                1,
                1);
            // messages is the last arc added, built with 1 and 1.
            m_bHUser.addArc(m_messages);

            // Set only after all thirty-five attributes and arcs were added. An exception anywhere
            // above leaves it false, and the next call builds new descriptors and registers the
            // class with the project again.
            m_initialized = true;
        }
    }
}
