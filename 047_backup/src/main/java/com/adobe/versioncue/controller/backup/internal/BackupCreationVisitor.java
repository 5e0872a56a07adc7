/*
 * Writes an asset tree as SAX events into the backup's TransformerHandler, producing the XML body
 * of a backup. A traversal calls visitAssetContainer and visitAsset. Containers open an element
 * and are pushed on a stack, files and asset references are written in place, and containers are
 * closed lazily by updateStack when an item with a different parent arrives, then by finish(),
 * which the caller must invoke after the walk. Link ids and changelists are gathered along the way
 * and written just before a project element closes. assetVersionIds collects the non-deleted
 * version ids that were written, for the caller to read afterwards.
 */
package com.adobe.versioncue.controller.backup.internal;

import com.adobe.versioncue.backup.schedule.BackupScheduleInformationFactory;
import com.adobe.versioncue.backup.schedule.ITaskScheduleCalendar;
import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.backup.internal.helper.ChangelistInfo;
import com.adobe.versioncue.controller.backup.internal.helper.ProjectBackupCreator;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.review.IReviewController;
import com.adobe.versioncue.controller.review.ReviewControllerException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.IModelObjectProperty;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetProperty;
import com.adobe.versioncue.model.asset.IAssetRef;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IAssetVersionProperty;
import com.adobe.versioncue.model.asset.IAssetVisitor;
import com.adobe.versioncue.model.asset.IChangelist;
import com.adobe.versioncue.model.asset.IFile;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.IThumbnail;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.asset.collections.IAlternateCollection;
import com.adobe.versioncue.model.asset.collections.ICollectionRootContainer;
import com.adobe.versioncue.model.asset.collections.IModifiableCollection;
import com.adobe.versioncue.model.backup.BackupFactory;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.model.internal.CacheFlagManager;
import com.adobe.versioncue.model.link.ILink;
import com.adobe.versioncue.model.link.ILogicalLink;
import com.adobe.versioncue.model.link.IURILink;
import com.adobe.versioncue.model.link.LinkFactory;
import com.adobe.versioncue.model.metadata.IXMPMetadata;
import com.adobe.versioncue.model.metadata.IXMPSearchProperty;
import com.adobe.versioncue.model.review.IReview;
import com.adobe.versioncue.model.review.IReviewComment;
import com.adobe.versioncue.model.settings.ISettings;
import com.adobe.versioncue.model.settings.ISettingsSection;
import com.adobe.versioncue.utils.Base64Strategy;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.SortedMap;
import java.util.Stack;
import java.util.TreeMap;

import javax.xml.transform.sax.TransformerHandler;

import org.eclipse.core.runtime.IProgressMonitor;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class BackupCreationVisitor implements IAssetVisitor
{
	/**
	 * Element name under which each written object records its current id, so references such as
	 * collection members can be resolved against it later.
	 */
	private static final String OLD_ID = "oldId";

	/**
	 * Progress units charged for each visited asset or container; the constructor sizes the task
	 * as STEP times the asset count.
	 */
	private static final int STEP = 100;

	private final IProcessContext context;

	private final Locale locale;

	private final IProgressMonitor monitor;

	private final IBackup backup;

	private final TransformerHandler handler;

	/**
	 * Ids of outgoing links from every visited asset and container; the set drops duplicates so
	 * each link is written once by appendLinks.
	 */
	private final Set linkIds;

	/**
	 * Changelist id to ChangelistInfo; a TreeMap, so appendChangelists writes them in ascending id
	 * order.
	 */
	private final SortedMap changelists;

	/**
	 * Version ids of every non-deleted version passed to appendAssetVersions, in write order;
	 * exposed through getAssetVersionIds.
	 */
	private final List assetVersionIds;

	/**
	 * Shared empty attribute list used by startElement(String); nothing ever adds to it, so such
	 * elements carry no attributes.
	 */
	private final Attributes attr;

	/**
	 * Containers whose elements are open but not yet closed, innermost on top; updateStack and
	 * closeContainers keep the SAX nesting balanced with it.
	 */
	private final Stack stack;

	public BackupCreationVisitor(IProgressMonitor monitor, ProjectBackupCreator.BackupDTO backupDTO, int assetCount)
	{
		context = backupDTO.getContext();
		backup = backupDTO.getBackup();
		handler = backupDTO.getHandler();
		locale = context.getClientLocale();
		this.monitor = monitor;
		this.linkIds = new HashSet();
		// Presized to assetCount only as a capacity hint; the list grows if more versions are
		// recorded.
		assetVersionIds = new ArrayList(assetCount);
		changelists = new TreeMap();
		attr = new AttributesImpl();
		stack = new Stack();
		// Total work is STEP per asset, e.g. 40 assets gives 4000 units; each visit call reports
		// STEP more.
		this.monitor.beginTask(null, STEP * assetCount);
	}

	// IAssetVisitor implementation

	public void visitAsset(IAsset asset) throws InvocationTargetException
	{
		// Model and SAX failures are wrapped in InvocationTargetException, the only checked
		// exception the visitor methods declare; on failure the monitor is not advanced.
		try
		{
			appendAsset(asset);
			recordLinks(asset);
			// Only versioned assets contribute changelists; plain asset references do not.
			if (asset instanceof IVersionedAsset)
				recordChangelists((IVersionedAsset) asset);
		}
		catch (ModelException e)
		{
			throw new InvocationTargetException(e);
		}
		catch (SAXException e)
		{
			throw new InvocationTargetException(e);
		}
		monitor.worked(STEP);
	}

	public boolean visitAssetContainer(IAssetContainer container) throws InvocationTargetException
	{
		try
		{
			// set monitor message
			String task = BackupControllerComponent.getInstance().getLocMessage(locale, "progress_backup",
					new Object[] { container.getName() });
			// The task name shows which container is being written, using a localized message in
			// the client's locale.
			monitor.setTaskName(task);

			// Writes the container's opening element and fields and pushes it on the stack; the
			// element stays open for its children.
			beginContainer(container);
			recordLinks(container);
			if (container instanceof IProject)
			{
				// Reviews and backup configurations are written only for projects, after the
				// project's own fields and before any child elements.
				if (backup.getIncludeReviews().equals(Boolean.TRUE))
				{
					appendReviews((IProject) container);
				}
				appendBackupConfigurations((IProject) container);
			}
			monitor.worked(STEP);
			return true;
		}
		catch (ModelException e)
		{
			throw new InvocationTargetException(e);
		}
		catch (SAXException e)
		{
			throw new InvocationTargetException(e);
		}
	}

	/**
	 * Left empty on purpose: closing here would close containers before links and changelists are
	 * complete, so closing is deferred to updateStack and finish.
	 */
	public void visitAssetContainerFinished(IAssetContainer container) throws InvocationTargetException
	{
		// containers are closed through updateStack() and finish()
	}

	// helper methods
	private void appendAsset(IAsset asset) throws ModelException, SAXException
	{
		// Closes any containers that are not ancestors of this asset before writing it, so it is
		// nested under its real parent.
		updateStack(asset);
		if (getLog().getLevel() >= 1)
			getLog().debug(this, "appendAsset: " + asset.getClass().getName());
		// Only files and asset references are written; any other asset type is just logged as a
		// warning when the log level is at least 1.
		if (asset instanceof IFile)
			appendFile((IFile) asset);
		else if (asset instanceof IAssetRef)
			appendAssetRef((IAssetRef) asset);
		else if (getLog().getLevel() >= 1)
			getLog().warning(this, "appendAsset: " + asset.getClass().getName());
	}

	private void appendAssetRef(IAssetRef ref) throws SAXException, ModelException
	{
		startElement(ref.getClass().getName());
		appendCommonAssetAttributes(ref);
		// Stores the referenced asset by URI rather than by id, followed by the reference's own
		// id.
		appendNode("uri", ref.getReferencedAsset().getURI());
		appendNode(OLD_ID, ref.getId());
		endElement(ref.getClass().getName());
	}

	private void appendProjectInfo(IProject project) throws SAXException, ModelException
	{
		appendNode("infoText", project.getInfoText());
		appendNode("shared", Boolean.toString(project.isShared()));
		appendNode("enabled", Boolean.toString(project.isEnabled()));
		appendNode("authorizationRequired", Boolean.toString(project.isAuthorizationRequired()));

		// Assigned users are written only when the backup includes users; the project flag is
		// true, so write access and roles are included.
		if (backup.getIncludeUser().equals(Boolean.TRUE))
			appendUsersAndRoles("assignedUser", project.getAssignedUsers(), project, true, true);

		ISettings projectSettings = project.getSettings();
		if (projectSettings != null)
			appendSettings(projectSettings);

		// Persistent project properties go through the same metadata filtering as file properties.
		appendAssetProperties(project.getPersistentProperties());
	}

	protected void appendUsersAndRoles(String elementName, final IUser[] users, IProject project, boolean completeUser,
			boolean includeRoles) throws SAXException, ModelException
	{
		// A null element name is rejected before anything is written.
		if (elementName == null)
		{
			throw new IllegalArgumentException();
		}

		// Null or empty user arrays write nothing, not even the wrapper element; the wrapper is
		// still written if every user is disabled.
		if (users == null || users.length == 0)
			return;

		startElement(elementName);

		for (int i = 0; i < users.length; i++)
		{
			IUser user = users[i];

			// Disabled users are skipped entirely.
			if (user.isEnabled() == false)
			{
				continue;
			}

			startElement("user");
			appendNode("name", user.getName());
			// writeAccess is written only in complete mode and only when the user is a member of
			// the project, looked up by project name; otherwise the element is absent.
			if (completeUser && user.isMemberOf(project.getName()))
			{
				appendNode("writeAccess", "true");
			}

			if (includeRoles)
			{
				IRole[] roles = user.getRoles(project);
				appendRoles(roles);
			}
			endElement("user");
		}
		endElement(elementName);

	}

	protected void appendRoles(IRole[] roles) throws SAXException, ModelException
	{

		// Null or empty role arrays produce no assignedRoles element.
		if (roles == null || roles.length == 0)
		{
			return;
		}

		startElement("assignedRoles");

		for (int i = 0; i < roles.length; i++)
		{
			appendNode("name", roles[i].getName());
		}

		endElement("assignedRoles");

	}

	private void appendSettings(ISettings settings) throws SAXException, ModelException
	{
		// Callers check for null settings before calling, as appendProjectInfo does.
		assert settings != null : "settings != null";

		startElement("settings");

		final ISettingsSection[] sections = settings.sections();
		// Each section becomes one settingsitem with its name and value.
		for (int i = 0; i < sections.length; i++)
		{
			ISettingsSection currentSection = sections[i];
			startElement("settingsitem");
			appendNode("name", currentSection.getName());
			appendNode("value", currentSection.getValue());
			endElement("settingsitem");
		}

		endElement("settings");
	}

	private void appendAssetProperties(IAssetProperty[] properties) throws SAXException, ModelException
	{

		// Without metadata, only properties of category INTERNAL are kept;
		// filterInternalProperties returns null for an empty input, which the next check treats as
		// nothing to write.
		if (backup.getIncludeMetadata().equals(Boolean.FALSE))
		{
			properties = (IAssetProperty[]) filterInternalProperties(properties);
		}

		if (properties == null || properties.length == 0)
		{
			return;
		}

		startElement("assetPropertyList");
		for (int i = 0; i < properties.length; i++)
		{

			IAssetProperty property = properties[i];

			startElement("assetProperty");

			appendNode("name", property.getName());
			// The value element name depends on the property type; see appendValue.
			appendValue(property.getType(), property.getRAWValue());
			appendNode("category", property.getCategory());

			appendNode("sticky", Boolean.toString(property.isSticky()));

			endElement("assetProperty");
		}
		endElement("assetPropertyList");
	}

	private void appendCollections(ICollectionRootContainer rootContainer) throws SAXException, ModelException
	{
		// Each child of the collection root is written as a sibling element inside the root
		// container's element, before the root's own id.
		IAsset[] collections = rootContainer.assets();
		if (collections == null || collections.length == 0)
		{
			return;
		}
		for (int i = 0; i < collections.length; i++)
		{
			// Only modifiable collections can be written; any other child is logged
			// unconditionally and skipped.
			if (!(collections[i] instanceof IModifiableCollection))
			{
				getLog().always(this, "Unknown collection type: " + collections[i].getName());
				continue;
			}

			IModifiableCollection collection = (IModifiableCollection) collections[i];

			startElement(collection.getClass().getName());

			appendCommonAssetAttributes(collection);

			IAsset[] assets = collection.assets();
			// Members are stored by id only, one itemOldId per member, to be matched against the
			// ids recorded for the assets themselves.
			for (int j = 0; j < assets.length; j++)
			{
				appendNode("itemOldId", assets[j].getId());
			}

			// Alternate collections additionally record which member is the default, when one is
			// set.
			if (collection instanceof IAlternateCollection)
			{
				IAlternateCollection coll2 = (IAlternateCollection) collection;
				IAsset defaultAsset = coll2.getDefaultAsset();
				if (defaultAsset != null)
					appendNode("defaultItemOldId", defaultAsset.getId());
			}

			appendNode(OLD_ID, collection.getId());

			endElement(collection.getClass().getName());

		}
	}

	private void appendFile(IFile file) throws SAXException, ModelException
	{
		// With revisions included, a file is written when it has at least one version, even if
		// deleted; without revisions, only non-deleted files are written.
		boolean backupFileAndRevisions = ((backup.getIncludeRevisions().equals(Boolean.TRUE)
						&& file.getVersionCount() >= 1 || (backup.getIncludeRevisions().equals(Boolean.FALSE) && file.isDeleted() == false)));

		if (backupFileAndRevisions == false)
			return;

		beginAsset(file);

		final IAssetVersion[] assetVersions;
		// Including revisions writes every version; otherwise an array holding only the head
		// version is written.
		if (backup.getIncludeRevisions().equals(Boolean.TRUE))
		{
			// export all
			assetVersions = file.versions();
		}

		else
		{
			// export only current head version
			assetVersions = new IAssetVersion[]
			{ file.getHead() };
		}

		appendAssetVersions(assetVersions);

		appendAssetProperties(file.getPersistentProperties());

		// The file's id is written after its versions and properties, just before the element
		// closes.
		appendNode(OLD_ID, file.getId());
		endAsset(file);
	}

	private void appendAssetVersions(IAssetVersion[] assetVersions) throws SAXException, ModelException
	{
		startElement("assetVersionList");
		// Versions are written from the last array index to the first, so for versions [v1, v2,
		// v3] the order is v3, v2, v1.
		for (int i = assetVersions.length - 1; i >= 0; --i)
		{
			IAssetVersion assetVersion = assetVersions[i];
			appendAssetVersion(assetVersion);

			// Deleted versions are still written but not added to assetVersionIds.
			if (!assetVersion.isDeleted())
				assetVersionIds.add(assetVersion.getVersionId());
		}
		endElement("assetVersionList");
	}

	private void appendAssetVersion(IAssetVersion assetVersion) throws SAXException, ModelException
	{
		startElement(assetVersion.getClass().getName());
		appendNode("physicalLocation", assetVersion.getPhysicalLocation());
		appendNode("version", String.valueOf(assetVersion.getVersion()));
		// Dates are written as milliseconds since the epoch, as everywhere in this class.
		appendNode("creationDate", Long.toString(assetVersion.getCreationDate().getTime()));
		appendNode("modificationDate", Long.toString(assetVersion.getModificationDate().getTime()));
		appendNode("deleted", Boolean.toString(assetVersion.isDeleted()));
		// The check-in comment comes from the version's changelist, which is also recorded
		// separately by recordChangelists.
		appendNode("checkinComment", assetVersion.getChangelist().getComment());
		appendNode("contentSize", String.valueOf(assetVersion.getContentSize()));
		appendNode("mimetype", assetVersion.getMimeType().getName());

		CacheFlagManager cacheFlagManager = CacheFlagManager.getInstance();
		// Flag 1 from the cache flag manager is written as isCameraRAW="true" only when set; when
		// unset the element is absent.
		boolean isCameraRAW = cacheFlagManager.getFlag(assetVersion, 1);
		if (isCameraRAW)
			appendNode("isCameraRAW", Boolean.TRUE);
		
		appendAssetVersionProperties((IAssetVersionProperty[]) assetVersion.getAssetVersionProperties());

		appendAssetVersionXMPMetadata(assetVersion.getMetadata());

		appendAssetVersionThumbnails(assetVersion.getThumbnails());

		endElement(assetVersion.getClass().getName());
	}

	private void appendAssetVersionProperties(IAssetVersionProperty[] property) throws SAXException, ModelException
	{
		// Same filtering rule as appendAssetProperties: without metadata only INTERNAL-category
		// version properties survive.
		if (backup.getIncludeMetadata().equals(Boolean.FALSE))
		{
			property = (IAssetVersionProperty[]) filterInternalProperties(property);
		}

		if (property == null || property.length == 0)
		{
			return;
		}

		startElement("assetVersionPropertyList");
		for (int i = 0; i < property.length; i++)
		{
			IAssetVersionProperty assetProperty = property[i];

			startElement("assetVersionProperty");
			appendNode("name", assetProperty.getName());
			appendValue(assetProperty.getType(), assetProperty.getRAWValue());
			appendNode("category", assetProperty.getCategory());

			appendNode("sticky", Boolean.toString(assetProperty.isSticky()));
			endElement("assetVersionProperty");
		}
		endElement("assetVersionPropertyList");
	}

	private void appendAssetVersionXMPMetadata(IXMPMetadata xmpMetadata) throws SAXException, ModelException
	{
		// XMP data is skipped entirely when metadata is excluded or the version has none.
		if (backup.getIncludeMetadata().equals(Boolean.FALSE) || xmpMetadata == null)
			return;

		startElement("assetVersionXMPMetadata");
		try
		{
			// Keywords and the metadata packet are UTF-8 encoded and then Base64 encoded so
			// arbitrary text survives inside the XML.
			appendNode("keywords", Base64Strategy.encodeToString(xmpMetadata.getKeywords().getBytes("UTF-8")));

			appendNode("metadata", Base64Strategy.encodeToString(xmpMetadata.getMetadata().getBytes("UTF-8")));
		}
		catch (UnsupportedEncodingException e)
		{
			// On an encoding failure the error is logged and the search properties below are still
			// written inside the open element.
			getLog().error(this, "UTF-8 encoding unsupported ?");
		}

		// Each XMP search property is written with its name and category and a typed value chosen
		// by appendValue.
		IXMPSearchProperty[] props = xmpMetadata.properties();
		if (props != null && props.length > 0)
		{
			for (int i = 0; i < props.length; i++)
			{
				startElement("xmpMetadataProperty");
				appendNode("name", props[i].getName());
				appendNode("category", props[i].getCategory());
				appendValue(props[i].getType(), props[i].getRAWValue());
				endElement("xmpMetadataProperty");
			}
		}
		endElement("assetVersionXMPMetadata");
	}

	private void appendAssetVersionThumbnails(IThumbnail[] thumbnails) throws SAXException, ModelException
	{
		// Null or empty thumbnail arrays produce no thumbnailList element.
		if (thumbnails == null || thumbnails.length == 0)
		{
			return;
		}

		startElement("thumbnailList");
		for (int i = 0; i < thumbnails.length; i++)
		{
			IThumbnail thumbnail = thumbnails[i];
			startElement("thumbnail");
			appendNode("type", thumbnail.getType());
			appendNode("width", Integer.toString(thumbnail.getWidth()));
			appendNode("height", Integer.toString(thumbnail.getHeight()));
			appendNode("format", thumbnail.getFormat());
			// Thumbnail image bytes are embedded as Base64 text.
			appendNode("binValue", Base64Strategy.encodeToString(thumbnail.getData()));
			endElement("thumbnail");
		}
		endElement("thumbnailList");
	}

	protected void appendReviews(IProject project) throws SAXException, ModelException, InvocationTargetException
	{
		assert project != null : "project != null";

		IReview[] activeReviews;
		try
		{
			// Checked review-controller failures are rethrown as InvocationTargetException so
			// visitAssetContainer can propagate them.
			activeReviews = getAllReviewsForProject(project);
		}
		catch (ReviewControllerException e1)
		{
			throw new InvocationTargetException(e1);
		}

		// A project with no active or inactive reviews writes no reviews element.
		if (activeReviews == null || activeReviews.length == 0)
		{
			return;
		}

		startElement("reviews");

		for (int i = 0; i < activeReviews.length; i++)
		{
			IReview review = activeReviews[i];
			startElement("review");

			appendNode("comment", review.getComment());

			appendReviewComments(review.getComments());

			Date deadline = review.getDeadline();
			if (deadline != null)
				appendNode("deadline", Long.toString(deadline.getTime()));

			appendNode("state", review.getState());

			IUser owner = review.getOwner();
			if (owner != null)
				appendNode("owner", owner.getName());

			appendNode("private", Boolean.toString(review.isPrivate()));

			IAssetVersion reviewDocument = review.getReviewDocument();
			// Documents are identified as id and version joined by a colon, e.g. id 42, version 3
			// gives "42:3".
			appendNode("reviewDocumentIds", reviewDocument.getId() + ":" + reviewDocument.getVersion());

			IAssetVersion reviewedDocument = review.getReviewedDocument();
			appendNode("reviewedDocumentIds", reviewedDocument.getId() + ":" + reviewedDocument.getVersion());


			// Review users are written in reduced form: no writeAccess and no roles.
			appendUsersAndRoles("reviewUsers", review.getUsers(), project, false, false);

			endElement("review");
		}

		endElement("reviews");

	}

	protected void appendReviewComments(IReviewComment[] comments) throws SAXException, ModelException
	{
		if (comments == null || comments.length == 0)
			return;

		startElement("reviewComments");
		for (int i = 0; i < comments.length; i++)
		{
			IReviewComment comment = comments[i];

			startElement("reviewComment");

			String commentString = comment.getComment();
			if (commentString != null)
			{
				startElement("comment");
				// The comment text is emitted as a CDATA section, so the handler writes it
				// verbatim instead of escaping markup characters.
				handler.startCDATA();
				handler.characters(commentString.toCharArray(), 0, commentString.length());
				handler.endCDATA();
				endElement("comment");
			}
			appendNode("username", comment.getUsername());
			// Comment modification dates are written as epoch milliseconds.
			appendNode("modificationDate", Long.toString(comment.getModificationDate().getTime()));

			endElement("reviewComment");
		}
		endElement("reviewComments");
	}

	protected IReview[] getAllReviewsForProject(IProject project) throws ReviewControllerException
	{
		assert project != null : "project != null";

		// The controller calls get a null progress monitor, so fetching reviews does not move this
		// visitor's monitor.
		IProgressMonitor nullProgressMonitor = ProgressMonitorFactory.getNullProgressMonitor();
		IReviewController reviewController = getReviewController();
		IReview[] activeReviews = reviewController.getAllActiveReviews(context, nullProgressMonitor, project);
		IReview[] inactiveReviews = reviewController.getAllInactiveReviews(context, nullProgressMonitor, project);
		// Concatenates active then inactive reviews; with 2 active and 1 inactive the result has
		// length 3, active at 0 and 1, inactive at 2. Both empty gives a zero-length array.
		IReview[] allReviews = new IReview[activeReviews.length + inactiveReviews.length];
		if (activeReviews.length != 0 || inactiveReviews.length != 0)
		{
			System.arraycopy(activeReviews, 0, allReviews, 0, activeReviews.length);
			System.arraycopy(inactiveReviews, 0, allReviews, activeReviews.length, inactiveReviews.length);
		}

		return allReviews;
	}

	private void appendBackupConfigurations(IProject project) throws SAXException, ModelException
	{
		assert project != null : "project != null";

		// Configurations are looked up by type 2 and the project id; none found means no
		// backupConfigurations element.
		IBackup[] backupConfigurations = getAllBackupConfigurations(project);
		if (backupConfigurations == null || backupConfigurations.length == 0)
		{
			return;
		}

		startElement("backupConfigurations");

		for (int i = 0; i < backupConfigurations.length; i++)
		{
			appendBackupConfiguration(backupConfigurations[i]);
		}

		endElement("backupConfigurations");
	}

	protected void appendBackupConfiguration(IBackup configuration) throws SAXException, ModelException
	{
		startElement("backupConfiguration");

		appendNode("name", configuration.getName());
		appendNode("backupType", Integer.toString(configuration.getBackupType()));
		appendNode("comment", configuration.getComment());
		// Boolean settings are written through toString, so a null value becomes an empty element.
		appendNode("compressed", configuration.getCompressed());
		appendNode("includeContent", configuration.getIncludeContent());
		appendNode("includeMetadata", configuration.getIncludeMetadata());
		appendNode("includeReviews", configuration.getIncludeReviews());
		appendNode("includeRevisions", configuration.getIncludeRevisions());
		appendNode("includeUser", configuration.getIncludeUser());
		appendNode("keepBackups", Integer.toString(configuration.getKeepBackups()));

		// Each configuration's schedule is written only when a calendar exists for it.
		ITaskScheduleCalendar backupScheduleCalendar = getScheduleCalendarForBackupConfiguration(configuration);
		appendTaskScheduleCalendar(backupScheduleCalendar);

		endElement("backupConfiguration");
	}

	protected IBackup[] getAllBackupConfigurations(IProject project) throws ModelException
	{
		return BackupFactory.findBackupByType(context, 2, project.getId());
	}

	protected void appendTaskScheduleCalendar(ITaskScheduleCalendar calendar) throws SAXException
	{
		// A configuration without a schedule writes no backupScheduleCalendar element.
		if (calendar == null)
		{
			return;
		}

		startElement("backupScheduleCalendar");
		appendNode("day", Integer.toString(calendar.getDay()));
		appendNode("dayMask", Integer.toString(calendar.getDayMask()));
		appendNode("hour", Integer.toString(calendar.getHour()));
		appendNode("interval", Integer.toString(calendar.getInterval()));
		Date lastExecutionDate = calendar.getLastExecutionDate();
		// The last execution date is optional and omitted when null.
		if (lastExecutionDate != null)
			appendNode("lastExecutionDate", Long.toString(lastExecutionDate.getTime()));

		appendNode("minute", Integer.toString(calendar.getMinute()));
		appendNode("month", Integer.toString(calendar.getMonth()));
		appendNode("scheduleInterval", calendar.getScheduleInterval());
		appendNode("active", Boolean.toString(calendar.isActive()));
		endElement("backupScheduleCalendar");
	}

	protected ITaskScheduleCalendar getScheduleCalendarForBackupConfiguration(IBackup backup) throws ModelException
	{
		return BackupScheduleInformationFactory.getByBackup(this.context, backup);
	}

	private void appendLinks() throws SAXException, ModelException
	{
		startElement("links");
		// Writes every link recorded since construction; each id is looked up again through
		// LinkFactory at this point.
		Iterator i = linkIds.iterator();
		while (i.hasNext())
		{
			startElement("link");
			Integer linkId = (Integer) i.next();
			ILink link = LinkFactory.findById(context, linkId);
			appendNode("type", Integer.toString(link.getType()));
			// Subtype and destination are written only when present; source id and relative flag
			// are always written.
			if (link.getSubType() != null)
				appendNode("subType", link.getSubType());
			appendNode("srcId", link.getSourceId());
			if (link.getDestinationId() != null)
				appendNode("dstId", link.getDestinationId());
			appendNode("isRelative", Boolean.toString(link.isRelative()));
			// Type 1 links are cast to IURILink and type 2 links to ILogicalLink; other types
			// write only the common fields.
			if (link.getType() == 1)
			{
				IURILink uriLink = (IURILink) link;
				appendNode("isDirty", Boolean.toString(uriLink.isDirty()));
				if (uriLink.getLinkText() != null)
					appendNode("linkText", uriLink.getLinkText());
				if (uriLink.getRealUriInFile() != null)
				{
					// Each byte is cast to one char with no charset decoding: bytes 0 to 127 keep
					// their value, negative bytes sign-extend, so -1 becomes U+FFFF.
					byte[] bytes = uriLink.getRealUriInFile();
					char[] chars = new char[bytes.length];
					for (int j = 0; j < bytes.length; j++)
					{
						chars[j] = (char) bytes[j];
					}
					appendNode("realUriInFile", new String(chars));
				}
				if (uriLink.getUriInFile() != null)
					appendNode("uriInFile", uriLink.getUriInFile());
			}
			else if (link.getType() == 2)
			{
				ILogicalLink logicalLink = (ILogicalLink) link;
				if (logicalLink.getData() != null)
					appendNode("data", logicalLink.getData());
			}
			endElement("link");
		}
		endElement("links");
	}

	private void appendChangelists() throws SAXException, ModelException
	{
		startElement("changelists");
		// Changelists come out in ascending id order, one element each, with the versions grouped
		// under it.
		Iterator i = changelists.values().iterator();
		while (i.hasNext())
		{
			ChangelistInfo info = (ChangelistInfo) i.next();
			startElement("changelist");
			appendNode("comment", info.getComment());

			IUser owner = info.getOwner();
			String name = owner.getName();

			// Enabled owners are written by name. For a disabled owner the first character is
			// dropped and prefixed="true" is set, e.g. "_abc" is written as "abc".
			if (owner.isEnabled())
				appendNode("owner", name);
			else
			{
				Attributes tmpAttr = new AttributesImpl();
				((AttributesImpl) tmpAttr).addAttribute("", "", "prefixed", "CDATA", "true");

				handler.startElement("", "", "owner", tmpAttr);
				// The length passed is name.length() - 1 to match the substring that starts at
				// index 1.
				handler.characters(name.substring(1).toCharArray(), 0, name.length() - 1);
				endElement("owner");
			}

			appendNode("submissionDate", Long.toString(info.getSubmissionDate().getTime()));

			// Version ids are joined with commas and no trailing comma, e.g. ids 5, 9, 12 give
			// "5,9,12".
			StringBuffer idList = new StringBuffer();
			Iterator j = info.getVersionIds().iterator();
			while (j.hasNext())
			{
				idList.append(j.next());
				if (j.hasNext())
					idList.append(',');
			}
			appendNode("versionIds", idList);

			endElement("changelist");
		}
		endElement("changelists");
	}

	private IModelObjectProperty[] filterInternalProperties(IModelObjectProperty[] properties) throws ModelException
	{

		// An empty input returns null rather than an empty array; callers treat both as nothing to
		// write.
		if (properties.length == 0)
		{
			return null;
		}

		List internalProps = new ArrayList(properties.length);

		for (int i = 0; i < properties.length; i++)
		{
			// Keeps only properties whose category is exactly INTERNAL.
			if (properties[i].getCategory() == PropertyCategoryEnum.INTERNAL)
			{
				internalProps.add(properties[i]);
			}
		}

		// The result array is created with the input's runtime component type so callers can cast
		// it back to IAssetProperty[] or IAssetVersionProperty[].
		IModelObjectProperty[] result = (IModelObjectProperty[]) Array.newInstance(properties.getClass()
				.getComponentType(), internalProps.size());
		internalProps.toArray(result);
		return result;
	}

	private void appendValue(int propertyValueType, Object propertyValue) throws SAXException
	{
		// The property type code selects the element name; integer, float and boolean values are
		// written with toString, dates as epoch milliseconds, binary data as Base64.
		switch (propertyValueType)
		{

			case 1:
				appendNode("integerValue", propertyValue);
				break;
			case 2:
				appendNode("floatValue", propertyValue);
				break;
			case 6:
				String base64Data = Base64Strategy.encodeToString((byte[]) propertyValue);
				appendNode("binValue", base64Data);
				break;
			case 5:
				appendNode("booleanValue", propertyValue);
				break;
			case 4:
				appendNode("dateValue", String.valueOf(((Date) propertyValue).getTime()));
				break;
			case 8:
				try
				{
					// String values are UTF-8 then Base64 encoded and marked base64="true" so a
					// reader can tell them apart from plain text.
					Attributes tmpAttr = new AttributesImpl();
					((AttributesImpl) tmpAttr).addAttribute("", "", "base64", "CDATA", "true");
					String value = (String) propertyValue;
					appendNode("stringValue", Base64Strategy.encodeToString(value.getBytes("UTF-8")), tmpAttr);
				}
				catch (UnsupportedEncodingException e)
				{
					getLog().error(this, "UTF-8 encoding unsupported ?");
				}
				break;
			default:
				// Any other type code writes nothing, and fails only when assertions are enabled.
				assert false;

		}
	}

	private void appendCommonAssetAttributes(IAsset asset) throws SAXException, ModelException
	{
		appendNode("name", asset.getName());
		appendNode("accessRight", String.valueOf(asset.getAccessRight()));
		appendNode("creationDate", Long.toString(asset.getCreationDate().getTime()));
		appendNode("modificationDate", Long.toString(asset.getModificationDate().getTime()));

		appendNode("deleted", Boolean.toString(asset.isDeleted()));
	}

	private void appendNode(String nodeName, Object nodeValue, Attributes attributes) throws SAXException
	{
		String value;
		// Null values become empty elements; non-strings use toString, e.g. Boolean.TRUE becomes
		// "true" and a StringBuffer its content.
		if (nodeValue == null)
			value = "";
		else if (nodeValue instanceof String)
			value = (String) nodeValue;
		else
			value = nodeValue.toString();
		// Without explicit attributes the shared empty attr list is used.
		if (attributes != null)
			startElement(nodeName, attributes);
		else
			startElement(nodeName);
		// Text goes through characters, so the transformer escapes it as needed; only
		// appendReviewComments uses CDATA.
		handler.characters(value.toCharArray(), 0, value.length());
		endElement(nodeName);
	}

	private void appendNode(String nodeName, Object nodeValue) throws SAXException
	{
		appendNode(nodeName, nodeValue, null);
	}

	private void beginAsset(IAsset asset) throws SAXException, ModelException
	{
		// Element names are the runtime class names of the model objects, so the written tags
		// depend on the implementation classes.
		startElement(asset.getClass().getName());
		appendCommonAssetAttributes(asset);
	}

	private void endAsset(IAsset asset) throws SAXException
	{
		endElement(asset.getClass().getName());
	}

	private void startElement(String name) throws SAXException
	{
		startElement(name, attr);
	}

	private void startElement(String name, Attributes attributes) throws SAXException
	{
		handler.startElement("", "", name, attributes);
	}

	private void endElement(String name) throws SAXException
	{
		handler.endElement("", "", name);
	}

	/**
	 * Order matters: the stack is updated first, so an unrelated open container is closed before
	 * this one opens, and only then is the new element started.
	 */
	private void beginContainer(IAssetContainer container) throws ModelException, SAXException
	{
		updateStack(container);
		startElement(container.getClass().getName());
		appendNode("name", container.getName());
		appendNode("deleted", Boolean.valueOf(container.isDeleted()));
		appendNode("accessRight", String.valueOf(container.getAccessRight()));
		// Projects add their info and collection roots add their collections before the id; the
		// container then stays open for its children.
		if (container instanceof IProject)
			appendProjectInfo((IProject) container);
		else if (container instanceof ICollectionRootContainer)
		{
			appendCollections((ICollectionRootContainer) container);
		}
		appendNode(OLD_ID, container.getId());
	}

	private void endContainer(IAssetContainer container) throws ModelException, SAXException
	{
		// Links and changelists gathered during the walk are written as the last children of a
		// project, just before its closing tag.
		if (container instanceof IProject)
		{
			appendLinks();
			appendChangelists();
		}
		endElement(container.getClass().getName());
	}

	private void updateStack(IAssetContainer container) throws ModelException, SAXException
	{
		IAssetContainer parent = container.getParent();
		// When the top of the stack is not this container's parent, every container down to that
		// parent is closed first; e.g. stack [project, folderA] and folderB under project closes
		// folderA, then pushes folderB.
		if (!stack.isEmpty() && !stack.peek().equals(parent))
			closeContainers(parent);
		stack.push(container);
	}

	private void updateStack(IAsset asset) throws ModelException, SAXException
	{
		IAssetContainer parent = asset.getParent();
		// Unlike containers, assets are never pushed, since their elements are closed as soon as
		// they are written.
		if (!stack.isEmpty() && !stack.peek().equals(parent))
			closeContainers(parent);
	}

	private void closeContainers(IAssetContainer parent) throws ModelException, SAXException
	{
		// Pops at least once, so the stack must not be empty; closing stops when the parent is on
		// top.
		do
		{
			IAssetContainer container = (IAssetContainer) stack.pop();
			endContainer(container);
		}
		while (!stack.isEmpty() && !stack.peek().equals(parent));
		// Running out of containers while a non-null parent was expected means that parent was
		// never opened, and an IllegalArgumentException naming it is thrown.
		if (stack.isEmpty() && parent != null)
			throw new IllegalArgumentException(parent.toString());
	}

	public void finish() throws ModelException, SAXException
	{
		// A null parent never matches an entry, so every open container is closed, including the
		// project with its links and changelists; the traversal must be complete first.
		closeContainers(null);
	}

	private void recordLinks(IAsset asset) throws ModelException
	{
		// Only outgoing links are recorded, and the ids are added to the set.
		ILink[] links = LinkFactory.getOutgoingLinks(null, asset);
		for (int i = 0; i < links.length; i++)
			linkIds.add(links[i].getId());
	}

	protected void recordChangelists(IVersionedAsset asset) throws ModelException
	{
		// Every version counts here, including deleted ones and those left out of the written file
		// when revisions are excluded.
		IAssetVersion[] versions = asset.versions();
		for (int i = 0; i < versions.length; i++)
		{
			IAssetVersion assetVersion = versions[i];
			IChangelist list = assetVersion.getChangelist();
			SortedMap changelistSet = getChangelistSet();
			// The first version seen for a changelist creates its info from that changelist; later
			// versions with the same id are only added to it.
			ChangelistInfo info = (ChangelistInfo) changelistSet.get(list.getId());
			if (info == null)
			{
				info = new ChangelistInfo();
				info.setInfo(list);
				changelistSet.put(list.getId(), info);
			}
			info.addAssetVersion(assetVersion);
		}
	}

	/**
	 * Gives access to the same map appendChangelists reads, so the changelists recorded here are
	 * the ones written.
	 */
	protected SortedMap getChangelistSet()
	{
		return changelists;
	}

	protected ILog getLog()
	{
		return getComponent().getLog();
	}

	protected BackupControllerComponent getComponent()
	{
		return BackupControllerComponent.getInstance();
	}

	protected IReviewController getReviewController()
	{
		try
		{
			ControllerCore instance = ControllerCore.getInstance();
			return (IReviewController) instance.getController(IReviewController.class);
		}
		catch (ComponentException e)
		{
			// The checked ComponentException is rethrown unchecked, so review lookups can fail
			// with a runtime exception.
			throw new BauhausRuntimeException(e);
		}
	}

	public Collection getAssetVersionIds()
	{
		// Returns the live list rather than a copy; it is complete only after the traversal.
		return assetVersionIds;
	}
}
