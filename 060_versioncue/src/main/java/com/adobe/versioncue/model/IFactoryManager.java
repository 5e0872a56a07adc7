package com.adobe.versioncue.model;

import com.adobe.versioncue.model.accesscontrol.GroupFactory;
import com.adobe.versioncue.model.accesscontrol.RoleFactory;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.ChangelistFactory;
import com.adobe.versioncue.model.asset.FileAssetFactory;
import com.adobe.versioncue.model.asset.LabelFactory;
import com.adobe.versioncue.model.asset.MimeTypeFactory;
import com.adobe.versioncue.model.asset.ProjectFactory;
import com.adobe.versioncue.model.asset.SettingsFactory;
import com.adobe.versioncue.model.asset.SettingsSectionFactory;
import com.adobe.versioncue.model.asset.ThumbnailFactory;
import com.adobe.versioncue.model.asset.WebSiteFactory;
import com.adobe.versioncue.model.asset.collections.CollectionFactory;
import com.adobe.versioncue.model.asset.colors.ColorFactory;
import com.adobe.versioncue.model.asset.externals.ExternalFactory;
import com.adobe.versioncue.model.asset.fonts.FontFactory;
import com.adobe.versioncue.model.asset.generic.GenericAssetFactory;
import com.adobe.versioncue.model.backup.BackupExecutionFactory;
import com.adobe.versioncue.model.backup.BackupFactory;
import com.adobe.versioncue.model.internal.accesscontrol.ProjectUserRoleFactory;
import com.adobe.versioncue.model.link.LinkFactory;
import com.adobe.versioncue.model.lock.LockFactory;
import com.adobe.versioncue.model.messaging.MessageFactory;
import com.adobe.versioncue.model.metadata.MetadataFactory;
import com.adobe.versioncue.model.processing.FileTransferExecutionFactory;
import com.adobe.versioncue.model.processing.ProcessLogFactory;
import com.adobe.versioncue.model.processqueue.PQFactory;
import com.adobe.versioncue.model.publish.ProjectToPublishServerFactory;
import com.adobe.versioncue.model.publish.PublishExecutionFactory;
import com.adobe.versioncue.model.publish.PublishServerFactory;
import com.adobe.versioncue.model.publish.PublishStateItemFactory;
import com.adobe.versioncue.model.review.ReviewFactory;
import com.adobe.versioncue.model.server.ServerGlobalsFactory;

/**
 * This interface provides access to the singleton object factories for model objects.
 *
 */
public interface IFactoryManager {

    /**
     * Returns the MimeTypeFactory object.
     */
    MimeTypeFactory.IFactory getMimeTypeFactory();

    /**
     * Returns the AssetFactory object.
     */
    AssetFactory.IFactory getAssetFactory();

    /**
     * Returns the ChangelistFactory object.
     */
    ChangelistFactory.IFactory getChangelistFactory();

    /**
     * Returns the UserFactory object.
     */
    UserFactory.IFactory getUserFactory();

    /**
     * Returns the GroupFactory object.
     */
    GroupFactory.IFactory getGroupFactory();

    /**
     * Returns the MessageFactory object.
     */
    MessageFactory.IFactory getMessageFactory();

    /**
     * Returns the RoleFactory object.
     */
    RoleFactory.IFactory getRoleFactory();

    /**
     * Returns the SettingsFactory object.
     */
    SettingsFactory.IFactory getSettingsFactory();

    /**
     * Returns the SettingsSectionFactory object.
     */
    SettingsSectionFactory.IFactory getSettingsSectionFactory();

    /**
     * Returns the GenericAssetFactory object.
     */
    GenericAssetFactory.IFactory getGenericAssetFactory();

    /**
     * Returns the WebSiteFactory object.
     */
    WebSiteFactory.IFactory getWebSiteFactory();

    /**
     * Returns the ProjectFactory object.
     */
    ProjectFactory.IFactory getProjectFactory();

    /**
     * Returns the ThumbnailFactory object.
     */
    ThumbnailFactory.IFactory getThumbnailFactory();

    /**
     * Returns the LabelFactory object.
     */
    LabelFactory.IFactory getLabelFactory();

    /**
     * Returns the CollectionFactory object.
     */
    CollectionFactory.IFactory getCollectionFactory();

    /**
     * Returns the ColorFactory object.
     */
    ColorFactory.IFactory getColorFactory();

    /**
     * Returns the FontFactory object.
     */
    FontFactory.IFactory getFontFactory();

    /**
     * Returns the FileAssetFactory object.
     */
    FileAssetFactory.IFactory getFileAssetFactory();

    /**
     * Returns the LinkFactory object.
     */
    LinkFactory.IFactory getLinkFactory();

    /**
     * Returns the process queue factory.
     */
    PQFactory.IFactory getPQFactory();

    /**
     * Returns the process log factory.
     */
    ProcessLogFactory.IFactory getProcessLogFactory();

    /**
     * Returns the file transfer execution factory.
     */
    FileTransferExecutionFactory.IFactory getFileTransferExecutionFactory();

    /**
     * Returns the publish execution factory.
     */
    PublishExecutionFactory.IFactory getPublishExecutionFactory();

    /**
     * Returns the lock factory.
     */
    LockFactory.IFactory getLockFactory();
    
    /**
     * Returns the publish server factory
     */
    PublishServerFactory.IFactory getPublishServerFactory();
    
    /**
     * Returns the default external factory.
     */
    ExternalFactory.IFactory getExternalFactory();
 
    
    /**
     * Returns the metadata factory.
     */
    MetadataFactory.IFactory getMetadataFactory();
    
    /**
     * Returns the project to publish server factory.
     */
    ProjectToPublishServerFactory.IFactory getProjectToPublishServerFactory();
    
    /**
     * Returns the publish state item factory.
     */
    PublishStateItemFactory.IFactory getPublishStateItemFactory();
    
    /**
     * Returns the project user role factory.
     */
    ProjectUserRoleFactory.IFactory getProjectUserRoleFactory();

    /**
     * Returns the review factory.
     */
    ReviewFactory.IFactory getReviewFactory();

    /**
     * Returns the server globals factory.
     */
    ServerGlobalsFactory.IFactory getServerGlobalsFactory();
    
    /**
     * Returns the Backup factory.
     */
    BackupFactory.IFactory getBackupFactory();
    
    /**
     * Returns the Backup Execution factory.
     */
    BackupExecutionFactory.IFactory getBackupExecutionFactory();

}
