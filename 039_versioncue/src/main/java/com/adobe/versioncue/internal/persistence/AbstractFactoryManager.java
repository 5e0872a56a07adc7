package com.adobe.versioncue.internal.persistence;

import com.adobe.versioncue.internal.persistence.accesscontrol.GroupFactoryImpl;
import com.adobe.versioncue.internal.persistence.accesscontrol.ProjectUserRoleFactoryImpl;
import com.adobe.versioncue.internal.persistence.accesscontrol.RoleFactoryImpl;
import com.adobe.versioncue.internal.persistence.accesscontrol.UserFactoryImpl;
import com.adobe.versioncue.internal.persistence.asset.AssetFactoryImpl;
import com.adobe.versioncue.internal.persistence.asset.ChangelistFactoryImpl;
import com.adobe.versioncue.internal.persistence.asset.FileAssetFactoryImpl;
import com.adobe.versioncue.internal.persistence.asset.LabelFactoryImpl;
import com.adobe.versioncue.internal.persistence.asset.LockFactoryImpl;
import com.adobe.versioncue.internal.persistence.asset.MimeTypeFactoryImpl;
import com.adobe.versioncue.internal.persistence.asset.SettingsFactoryImpl;
import com.adobe.versioncue.internal.persistence.asset.SettingsSectionFactoryImpl;
import com.adobe.versioncue.internal.persistence.asset.ThumbnailFactoryImpl;
import com.adobe.versioncue.internal.persistence.asset.WebSiteFactoryImpl;
import com.adobe.versioncue.internal.persistence.asset.collections.CollectionFactoryImpl;
import com.adobe.versioncue.internal.persistence.asset.colors.ColorFactoryImpl;
import com.adobe.versioncue.internal.persistence.asset.externals.ExternalFactoryImpl;
import com.adobe.versioncue.internal.persistence.asset.fonts.FontFactoryImpl;
import com.adobe.versioncue.internal.persistence.asset.generics.GenericAssetFactoryImpl;
import com.adobe.versioncue.internal.persistence.backup.BackupExecutionFactoryImpl;
import com.adobe.versioncue.internal.persistence.execution.FileTransferExecutionFactoryImpl;
import com.adobe.versioncue.internal.persistence.link.LinkFactoryImpl;
import com.adobe.versioncue.internal.persistence.messaging.MessageFactoryImpl;
import com.adobe.versioncue.internal.persistence.processlog.ProcessLogFactoryImpl;
import com.adobe.versioncue.internal.persistence.processqueue.PQFactoryImpl;
import com.adobe.versioncue.internal.persistence.publish.ProjectToPublishServerFactoryImpl;
import com.adobe.versioncue.internal.persistence.publish.PublishExecutionFactoryImpl;
import com.adobe.versioncue.internal.persistence.publish.PublishServerFactoryImpl;
import com.adobe.versioncue.internal.persistence.publish.PublishStateItemFactoryImpl;
import com.adobe.versioncue.internal.persistence.review.ReviewFactoryImpl;
import com.adobe.versioncue.internal.persistence.server.ServerGlobalsFactoryImpl;
import com.adobe.versioncue.model.IFactoryManager;
import com.adobe.versioncue.model.accesscontrol.GroupFactory;
import com.adobe.versioncue.model.accesscontrol.RoleFactory;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.ChangelistFactory;
import com.adobe.versioncue.model.asset.FileAssetFactory;
import com.adobe.versioncue.model.asset.LabelFactory;
import com.adobe.versioncue.model.asset.MimeTypeFactory;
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
import com.adobe.versioncue.model.internal.accesscontrol.ProjectUserRoleFactory;
import com.adobe.versioncue.model.link.LinkFactory;
import com.adobe.versioncue.model.lock.LockFactory;
import com.adobe.versioncue.model.messaging.MessageFactory;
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
 * The AbstractFactoryManager class implements the IFactoryManager interface.
 */
public abstract class AbstractFactoryManager implements IFactoryManager {

	/**
	 * Returns the Group factory manager.
	 *
	 * @return The Group factory manager
	 */
	public synchronized GroupFactory.IFactory getGroupFactory() {
		// Created on first request and kept for the life of this manager, so every later call
		// returns the same instance.
		if (groupFactory == null) {
			groupFactory = new GroupFactoryImpl();
		}
		return groupFactory;
	}

	/**
	 * Returns the Role factory manager.
	 *
	 * @return The Role factory manager
	 */
	public synchronized RoleFactory.IFactory getRoleFactory() {
		// The getter is synchronized on the manager, so two threads making the first call at the
		// same time still get a single instance.
		if (roleFactory == null) {
			roleFactory = new RoleFactoryImpl();
		}
		return roleFactory;
	}

	/**
	 * Returns the User factory manager.
	 *
	 * @return The User factory manager
	 */
	public synchronized UserFactory.IFactory getUserFactory() {
		// Null only until the first call; no method here resets the field, so the instance is
		// never replaced.
		if (userFactory == null) {
			userFactory = new UserFactoryImpl();
		}
		return userFactory;
	}

	/**
	 * Returns the Asset factory manager.
	 *
	 * @return The Asset factory manager
	 */
	public synchronized AssetFactory.IFactory getAssetFactory() {
		// The field holds the concrete class, but callers only ever see the IFactory interface
		// type.
		if (assetFactory == null) {
			assetFactory = new AssetFactoryImpl();
		}
		return assetFactory;
	}

	/**
	 * Returns the Changelist factory manager.
	 *
	 * @return The Changelist factory manager
	 */
	public synchronized ChangelistFactory.IFactory getChangelistFactory() {
		// All getters share the manager's monitor, so a slow factory constructor here delays every
		// other getter on the same manager.
		if (changelistFactory == null) {
			changelistFactory = new ChangelistFactoryImpl();
		}
		return changelistFactory;
	}

	/**
	 * Returns the FileAsset factory manager.
	 *
	 * @return The FileAsset factory manager
	 */
	public synchronized FileAssetFactory.IFactory getFileAssetFactory() {
		// Creation is deferred until first use, so a factory that is never asked for is never
		// constructed.
		if (fileAssetFactory == null) {
			fileAssetFactory = new FileAssetFactoryImpl();
		}
		return fileAssetFactory;
	}

	/**
	 * Returns the Label factory manager.
	 *
	 * @return The Label factory manager
	 */
	public synchronized LabelFactory.IFactory getLabelFactory() {
		// Same lazy rule as the other getters: build once under the lock, then return the cached
		// instance.
		if (labelFactory == null) {
			labelFactory = new LabelFactoryImpl();
		}
		return labelFactory;
	}

	/**
	 * Returns the MimeType factory manager.
	 *
	 * @return The MimeType factory manager
	 */
	public synchronized MimeTypeFactory.IFactory getMimeTypeFactory() {
		// A constructor exception leaves the field null, so the next call tries to create the
		// factory again.
		if (mimeTypeFactory == null) {
			mimeTypeFactory = new MimeTypeFactoryImpl();
		}
		return mimeTypeFactory;
	}

	/**
	 * Returns the Settings factory manager.
	 *
	 * @return The Settings factory manager
	 */
	public synchronized SettingsFactory.IFactory getSettingsFactory() {
		// One instance per manager object; separate subclass instances each hold their own
		// factories.
		if (settingsFactory == null) {
			settingsFactory = new SettingsFactoryImpl();
		}
		return settingsFactory;
	}

	/**
	 * Returns the SettingsSection factory manager.
	 *
	 * @return The SettingsSection factory manager
	 */
	public synchronized SettingsSectionFactory.IFactory getSettingsSectionFactory() {
		// Checking and assigning under the same lock keeps a half-finished check from creating a
		// second instance.
		if (settingsSectionFactory == null) {
			settingsSectionFactory = new SettingsSectionFactoryImpl();
		}
		return settingsSectionFactory;
	}

	/**
	 * Returns the Thumbnail factory manager.
	 *
	 * @return The Thumbnail factory manager
	 */
	public synchronized ThumbnailFactory.IFactory getThumbnailFactory() {
		// Later calls skip construction and only read the field, still under the lock.
		if (thumbnailFactory == null) {
			thumbnailFactory = new ThumbnailFactoryImpl();
		}
		return thumbnailFactory;
	}

	/**
	 * Returns the WebSite factory manager.
	 *
	 * @return The WebSite factory manager
	 */
	public synchronized WebSiteFactory.IFactory getWebSiteFactory() {
		// Replacing the shared instance would need a change here too, since no setter exists.
		if (webSiteFactory == null) {
			webSiteFactory = new WebSiteFactoryImpl();
		}
		return webSiteFactory;
	}

	/**
	 * Returns the Collection factory manager.
	 *
	 * @return The Collection factory manager
	 */
	public synchronized CollectionFactory.IFactory getCollectionFactory() {
		// Created at most once per manager, on the first request.
		if (collectionFactory == null) {
			collectionFactory = new CollectionFactoryImpl();
		}
		return collectionFactory;
	}

	/**
	 * Returns the Color factory manager.
	 *
	 * @return The Color factory manager
	 */
	public synchronized ColorFactory.IFactory getColorFactory() {
		// The lock makes a field written by one thread visible to the others that call this method
		// afterwards.
		if (colorFactory == null) {
			colorFactory = new ColorFactoryImpl();
		}
		return colorFactory;
	}

	/**
	 * Returns the External factory manager.
	 *
	 * @return The External factory manager
	 */
	public synchronized ExternalFactory.IFactory getExternalFactory() {
		// Every getter follows the same null check, create and return sequence; keep it that way
		// when adding factories.
		if (externalFactory == null) {
			externalFactory = new ExternalFactoryImpl();
		}
		return externalFactory;
	}

	/**
	 * Returns the Font factory manager.
	 *
	 * @return The Font factory manager
	 */
	public synchronized FontFactory.IFactory getFontFactory() {
		// A caller on any thread gets the same font factory instance from this manager.
		if (fontFactory == null) {
			fontFactory = new FontFactoryImpl();
		}
		return fontFactory;
	}

	/**
	 * Returns the GenericAsset factory manager.
	 *
	 * @return The GenericAsset factory manager
	 */
	public synchronized GenericAssetFactory.IFactory getGenericAssetFactory() {
		// Lazily built; the field stays null until this method first runs.
		if (genericAssetFactory == null) {
			genericAssetFactory = new GenericAssetFactoryImpl();
		}
		return genericAssetFactory;
	}

	/**
	 * Returns the BackupExecution factory manager.
	 *
	 * @return The BackupExecution factory manager
	 */
	public synchronized BackupExecutionFactory.IFactory getBackupExecutionFactory() {
		// The instance is cached so repeated lookups do not allocate new factories.
		if (backupExecutionFactory == null) {
			backupExecutionFactory = new BackupExecutionFactoryImpl();
		}
		return backupExecutionFactory;
	}

	/**
	 * Returns the ProjectUserRole factory manager.
	 *
	 * @return The ProjectUserRole factory manager
	 */
	public synchronized ProjectUserRoleFactory.IFactory getProjectUserRoleFactory() {
		// Created once under the manager lock, then reused by every caller.
		if (projectUserRoleFactory == null) {
			projectUserRoleFactory = new ProjectUserRoleFactoryImpl();
		}
		return projectUserRoleFactory;
	}

	/**
	 * Returns the Link factory manager.
	 *
	 * @return The Link factory manager
	 */
	public synchronized LinkFactory.IFactory getLinkFactory() {
		// The check and assignment must stay inside this synchronized method to keep the
		// one-instance rule.
		if (linkFactory == null) {
			linkFactory = new LinkFactoryImpl();
		}
		return linkFactory;
	}

	/**
	 * Returns the Lock factory manager.
	 *
	 * @return The Lock factory manager
	 */
	public synchronized LockFactory.IFactory getLockFactory() {
		// A single lock factory per manager, built on the first call.
		if (lockFactory == null) {
			lockFactory = new LockFactoryImpl();
		}
		return lockFactory;
	}

	/**
	 * Returns the Message factory manager.
	 *
	 * @return The Message factory manager
	 */
	public synchronized MessageFactory.IFactory getMessageFactory() {
		// Returns the cached instance after the first successful construction.
		if (messageFactory == null) {
			messageFactory = new MessageFactoryImpl();
		}
		return messageFactory;
	}

	/**
	 * Returns the FileTransferExecution factory manager.
	 *
	 * @return The FileTransferExecution factory manager
	 */
	public synchronized FileTransferExecutionFactory.IFactory getFileTransferExecutionFactory() {
		// Creation only happens if the field is still null when the lock is held.
		if (fileTransferExecutionFactory == null) {
			fileTransferExecutionFactory = new FileTransferExecutionFactoryImpl();
		}
		return fileTransferExecutionFactory;
	}

	/**
	 * Returns the ProcessLog factory manager.
	 *
	 * @return The ProcessLog factory manager
	 */
	public synchronized ProcessLogFactory.IFactory getProcessLogFactory() {
		// Same lazy, locked initialization as the other getters.
		if (processLogFactory == null) {
			processLogFactory = new ProcessLogFactoryImpl();
		}
		return processLogFactory;
	}

	/**
	 * Returns the PQ factory manager.
	 *
	 * @return The PQ factory manager
	 */
	public synchronized PQFactory.IFactory getPQFactory() {
		// One process queue factory per manager; later calls return the same object.
		if (pqFactory == null) {
			pqFactory = new PQFactoryImpl();
		}
		return pqFactory;
	}

	/**
	 * Returns the ProjectToPublishServer factory manager.
	 *
	 * @return The ProjectToPublishServer factory manager
	 */
	public synchronized ProjectToPublishServerFactory.IFactory getProjectToPublishServerFactory() {
		// Built once on demand and kept for the life of the manager.
		if (projectToPublishServerFactory == null) {
			projectToPublishServerFactory = new ProjectToPublishServerFactoryImpl();
		}
		return projectToPublishServerFactory;
	}

	/**
	 * Returns the PublishExecution factory manager.
	 *
	 * @return The PublishExecution factory manager
	 */
	public synchronized PublishExecutionFactory.IFactory getPublishExecutionFactory() {
		// Concurrent first calls are serialized by the manager's monitor.
		if (publishExecutionFactory == null) {
			publishExecutionFactory = new PublishExecutionFactoryImpl();
		}
		return publishExecutionFactory;
	}

	/**
	 * Returns the PublishServer factory manager.
	 *
	 * @return The PublishServer factory manager
	 */
	public synchronized PublishServerFactory.IFactory getPublishServerFactory() {
		// A failed construction leaves the field null, so a later call retries.
		if (publishServerFactory == null) {
			publishServerFactory = new PublishServerFactoryImpl();
		}
		return publishServerFactory;
	}

	/**
	 * Returns the PublishStateItem factory manager.
	 *
	 * @return The PublishStateItem factory manager
	 */
	public synchronized PublishStateItemFactory.IFactory getPublishStateItemFactory() {
		// Cached after creation; no method here clears or swaps it.
		if (publishStateItemFactory == null) {
			publishStateItemFactory = new PublishStateItemFactoryImpl();
		}
		return publishStateItemFactory;
	}

	/**
	 * Returns the Review factory manager.
	 *
	 * @return The Review factory manager
	 */
	public synchronized ReviewFactory.IFactory getReviewFactory() {
		// Created on first request, then reused.
		if (reviewFactory == null) {
			reviewFactory = new ReviewFactoryImpl();
		}
		return reviewFactory;
	}

	/**
	 * Returns the ServerGlobals factory manager.
	 *
	 * @return The ServerGlobals factory manager
	 */
	public synchronized ServerGlobalsFactory.IFactory getServerGlobalsFactory() {
		// Lazily created; every caller of this manager shares the instance.
		if (serverGlobalsFactory == null) {
			serverGlobalsFactory = new ServerGlobalsFactoryImpl();
		}
		return serverGlobalsFactory;
	}

	// ---- private data members ----------------------------------------------

	private GroupFactoryImpl groupFactory;
	private RoleFactoryImpl roleFactory;
	private UserFactoryImpl userFactory;

	/**
	 * These fields are touched only inside the synchronized getters; null means the factory has
	 * not been created yet.
	 */
	private AssetFactoryImpl assetFactory;
	private ChangelistFactoryImpl changelistFactory;
	private FileAssetFactoryImpl fileAssetFactory;
	private LabelFactoryImpl labelFactory;
	private MimeTypeFactoryImpl mimeTypeFactory;
	private SettingsFactoryImpl settingsFactory;
	private SettingsSectionFactoryImpl settingsSectionFactory;
	private ThumbnailFactoryImpl thumbnailFactory;
	private WebSiteFactoryImpl webSiteFactory;

	private CollectionFactoryImpl collectionFactory;
	private ColorFactoryImpl colorFactory;
	private ExternalFactoryImpl externalFactory;
	private FontFactoryImpl fontFactory;
	private GenericAssetFactoryImpl genericAssetFactory;
	private BackupExecutionFactoryImpl backupExecutionFactory;
	private ProjectUserRoleFactoryImpl projectUserRoleFactory;
	private LinkFactoryImpl linkFactory;
	private LockFactoryImpl lockFactory;
	private MessageFactoryImpl messageFactory;
	private FileTransferExecutionFactoryImpl fileTransferExecutionFactory;
	private ProcessLogFactoryImpl processLogFactory;
	private PQFactoryImpl pqFactory;
	private ProjectToPublishServerFactoryImpl projectToPublishServerFactory;
	private PublishExecutionFactoryImpl publishExecutionFactory;
	private PublishServerFactoryImpl publishServerFactory;
	private PublishStateItemFactoryImpl publishStateItemFactory;
	private ReviewFactoryImpl reviewFactory;
	private ServerGlobalsFactoryImpl serverGlobalsFactory;
}
