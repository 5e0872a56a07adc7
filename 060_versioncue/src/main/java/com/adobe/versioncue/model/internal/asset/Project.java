/*
 * Wraps a persistent project record (a BHProject reached through the PDO given to the constructor)
 * as a model asset that owns a set of named root containers. Getters read the record and convert
 * the values: short flags go through ConversionManager to booleans, and persistent objects and
 * collections go through WrapManager into model objects. Setters call assertWriteInvariant first
 * and unwrap model objects back into records. Every PDOException is turned into a ModelException
 * by handleException. A lazily built URI is cached in a transient field, cleared on rename and on
 * invalidation, and invalidation is also passed on to the root containers.
 */
package com.adobe.versioncue.model.internal.asset;

import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.utils.UUIDconcatenate;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.edgextend.BHProject;
import com.adobe.versioncue.edgextend.BHProjectToPublishServer;
import com.adobe.versioncue.edgextend.BHProjectUserRole;
import com.adobe.versioncue.edgextend.BHSettings;
import com.adobe.versioncue.edgextend.BHUser;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.ValidationException;
import com.adobe.versioncue.model.accesscontrol.IGroup;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.FileAssetFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.IAssetProperty;
import com.adobe.versioncue.model.asset.IAssetVisitor;
import com.adobe.versioncue.model.asset.IFileRootContainer;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.IProjectCopyHook;
import com.adobe.versioncue.model.asset.IRootContainer;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.asset.ProjectFactory;
import com.adobe.versioncue.model.asset.SettingsSectionFactory;
import com.adobe.versioncue.model.asset.collections.CollectionFactory;
import com.adobe.versioncue.model.asset.collections.ICollectionRootContainer;
import com.adobe.versioncue.model.asset.colors.ColorFactory;
import com.adobe.versioncue.model.asset.colors.IColorRootContainer;
import com.adobe.versioncue.model.asset.colors.IMasterColorRootContainer;
import com.adobe.versioncue.model.asset.externals.ExternalFactory;
import com.adobe.versioncue.model.asset.externals.IExternalRootContainer;
import com.adobe.versioncue.model.asset.externals.IMasterExternalRootContainer;
import com.adobe.versioncue.model.asset.fonts.FontFactory;
import com.adobe.versioncue.model.asset.fonts.IFontRootContainer;
import com.adobe.versioncue.model.asset.fonts.IMasterFontRootContainer;
import com.adobe.versioncue.model.asset.generic.GenericAssetFactory;
import com.adobe.versioncue.model.asset.generic.IGenericRootContainer;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.IPersistenceHook;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.publish.IProjectToPublishServer;
import com.adobe.versioncue.model.settings.ISettings;
import com.adobe.versioncue.model.settings.ISettingsSection;
import com.adobe.versioncue.model.utils.IURICache;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.collections.LRUMap;

/**
 * Implements the IProject interface.
 */
public class Project extends AssetContainer implements IProject {
    /**
     * Static, so one map is shared by every Project instance; the LRUMap keeps at most five
     * entries and evicts the least recently used one, and the synchronized wrapper serialises puts
     * from concurrent commits. onPostCommit stores entries keyed by the project's getId().
     */
    private static Map encodingMap =
        Collections.synchronizedMap(new LRUMap(5));
    /**
     * Default access rights for a new {@link IProject}.
     */
    public static final int DEFAULTPROJECT_ACCESS_RIGHT = 0777;

    /**
     * {@inheritDoc}
     */
    public Project(PDO pdo) {
        // The PDO must be a BHProject, because _getProject casts _getPDO() to that type for every
        // read and write.
        super(pdo);
    }

    public void setName(String name) throws ModelException {
        assertWriteInvariant();
        // getURI builds its path from the name and keeps the result in uri, so the cache is
        // dropped before the rename; without this reset a renamed project would keep reporting its
        // old URI.
        uri = null;
        super.setName(name);
    }

    /**
     * {@inheritDoc}.
     */
    public IProject getProject() throws ModelException {
        // A project is its own project, so the instance itself is returned.
        return this;
    }

    /**
     * {@inheritDoc}.
     */
    public String getGlobalID() throws ModelException {
        String globalId = super.getGlobalID();
        // The inherited global ID is combined with this project's id through
        // UUIDconcatenate.projectId, so the result depends on both values.
        return UUIDconcatenate.projectId(globalId, getId());
    }

    /**
     * {@inheritDoc}.
     */
    public synchronized URI getURI(IURICache uricache)
            throws ModelException {
        // Built only on first use and then reused; the method is synchronized so that concurrent
        // callers do not race on the uri field. For a project named "Demo", the parts are
        // {"project", null, "/Demo", null, null}.
        if (uri == null) {
            String[] parts = new String[] { "project", null,
                "/" + getName(), null, null };
            uri = URI.newInstance(parts);
        }
        return uri;
    }

    /**
     * {@inheritDoc}
     */
    public void setGroup(IGroup group) throws ModelException {
        assertWriteInvariant();
        assert group != null : "group != null";
        // The group is set on the project first and then pushed down to each root container, so
        // the project and its top-level containers share one group.
        super.setGroup(group);
        IRootContainer[] children = rootContainers();
        for (int i = 0; i < children.length; i++) {
            // The cast to Asset requires every root container to be an Asset subclass; another
            // implementation would throw ClassCastException here.
            IRootContainer container = children[i];
            ((Asset) container).setGroup(group);

        }

    }

    /**
     * {@inheritDoc}
     */
    public IAsset[] projectAssets() throws ModelException {
        try {
            // The raw persistent collection is wrapped into model objects before it is copied into
            // an exactly sized array.
            Collection tempResult = _getProject().getProjectAssets();
            tempResult = WrapManager.getInstance().wrapCollection(
                    tempResult);
            return (IAsset[]) tempResult
                    .toArray(new IAsset[tempResult.size()]);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public IRootContainer[] rootContainers() throws ModelException {
        try {
            // Children of the project record are wrapped and copied into an IRootContainer array;
            // assertCanAdd accepts only root containers, and an element of any other type would
            // make toArray throw ArrayStoreException.
            Collection tempResult = _getProject().getChildren();
            tempResult = WrapManager.getInstance().wrapCollection(tempResult);
            return (IRootContainer[]) tempResult.toArray(new IRootContainer[tempResult
                                                                            .size()]);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public IRootContainer getRootContainer(String name) throws ModelException {
        assert name != null : "name != null";
        // Lookup is by child name, so root container names such as "files" must be unique within a
        // project.
        return (IRootContainer) getChildByName(name);
    }

    /**
     * {@inheritDoc}.
     */
    public IAsset copy(String name, IAssetContainer destination, IUser owner,
            IAssetCopyHook copyHook) throws ModelException {
        assert name != null : "name != null";
        // Projects are top-level, so a copy must be made with no destination container; the new
        // project is created by ProjectFactory without a parent.
        assert destination == null : "destination == null";
        assert owner != null : "owner != null";

        IProject result = ProjectFactory
            .create(null, name, owner, false);
        // An IProjectCopyHook may choose the copy's group; any other hook, or none, keeps the
        // source project's group.
        if (copyHook != null && copyHook instanceof IProjectCopyHook) {
            ((Project) result).setGroup(((IProjectCopyHook) copyHook).getGroupForCopy());
        } else {
            ((Project) result).setGroup(getGroup());
        }

        result.setShared(isShared());
        result.setEnabled(isEnabled());
        result.setAuthorizationRequired(isAuthorizationRequired());
        // Settings are copied with the new project as their owner, so the copy does not share the
        // source's settings object.
        if (getSettings() != null) {
            result.setSettings(getSettings().copy(result));
        }
        // Only the internal "project_encoding" property is carried over, and only when the source
        // has one.
        IAssetProperty encodingProperty = getPersistentProperty(
                PropertyCategoryEnum.INTERNAL, "project_encoding");
        if (encodingProperty != null) {
            result.setPersistentProperty(PropertyCategoryEnum.INTERNAL,
                    "project_encoding", encodingProperty.getValue());
        }
        return result;
    }

    /**
     * {@inheritDoc}.
     */
    public IUser[] getAssignedUsers() throws ModelException {
        try {

            // Keying by user id removes duplicates: a user who holds two roles in the project
            // produces two role rows but appears once in the result. The order of HashMap.values()
            // is not defined.
            Map userMap = new HashMap();
            Iterator it = _getProject().getProjectUserRoles().iterator();
            while (it.hasNext()) {
                BHProjectUserRole projectUserRole = (BHProjectUserRole) it
                        .next();
                userMap.put(new Integer(projectUserRole.getUserId()),
                        projectUserRole.getUser());
            }
            Collection result = WrapManager.getInstance().wrapCollection(
                    userMap.values());
            return (IUser[]) result.toArray(new IUser[result.size()]);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /**
     * {@inheritDoc}.
     */
    public IProjectToPublishServer[] getProjectToPublishServer()
            throws ModelException {
        try {
            // The project's links to publish servers are wrapped and returned as an array sized to
            // the collection.
            Collection result = _getProject().getProjectToPublishServer();
            result = WrapManager.getInstance().wrapCollection(result);
            IProjectToPublishServer[] temp = new IProjectToPublishServer[result
                    .size()];
            return (IProjectToPublishServer[]) result.toArray(temp);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /**
     * {@inheritDoc}.
     */
    public void addProjectToPublishServer(
            IProjectToPublishServer projectPublishServer) throws ModelException {
        assertWriteInvariant();
        assert projectPublishServer != null : "projectPublishServer != null";
        try {
            WrapManager wrapManager = WrapManager.getInstance();
            BHProjectToPublishServer pdo = (BHProjectToPublishServer) wrapManager
                    .unwrapObject(projectPublishServer);
            // The association is made from the link side, by pointing the unwrapped link record at
            // this project's record.
            pdo.setProject(_getProject());
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /**
     * {@inheritDoc}.
     */
    public void removeProjectToPublishServer(
            IProjectToPublishServer projectPublishServer) throws ModelException {
        assertWriteInvariant();
        assert projectPublishServer != null : "projectPublishServer != null";
        try {
            WrapManager wrapManager = WrapManager.getInstance();
            BHProjectToPublishServer pdo = (BHProjectToPublishServer) wrapManager
                    .unwrapObject(projectPublishServer);
            // Detaching sets the link record's project to null, which is the reverse of
            // addProjectToPublishServer.
            pdo.setProject(null);
        } catch (PDOException e) {
            throw handleException(e);
        }

    }

    /**
     * {@inheritDoc}
     */
    public String getSettingsSectionValue(String key) throws ModelException {
        assert key != null : "key != null";
        try {
            com.adobe.versioncue.edgextend.BHSettings pdo = _getProject()
                    .getSettings();
            ISettings settings = (ISettings) WrapManager.getInstance()
                    .wrapObject(pdo);
            // Returns null both when wrapping yields no settings and when no section has the given
            // key, so callers cannot tell those two cases apart.
            if (settings == null) {
                return null;
            }
            ISettingsSection settingsSection = settings.getSection(key);

            if (settingsSection == null) {
                return null;
            }
            return settingsSection.getValue();
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void setSettingsSectionValue(String key, String value)
            throws ModelException {
        assertWriteInvariant();
        assert key != null : "key != null";
        try {
            com.adobe.versioncue.edgextend.BHSettings pdo = _getProject()
                    .getSettings();
            ISettings settings = (ISettings) WrapManager.getInstance()
                    .wrapObject(pdo);
            ISettingsSection settingsSection = null;
            // When the project has no settings object, the call does nothing and no settings are
            // created.
            if (settings != null) {
                // A null value means removal: the section for the key is dropped instead of being
                // stored with a null value.
                if (value == null) {

                    settings.removeSection(key);
                } else {
                    settingsSection = settings.getSection(key);
                    // An existing section is updated in place; otherwise a new section is built
                    // for these settings and added, so each key has at most one section.
                    if (settingsSection == null) {
                        settingsSection = SettingsSectionFactory
                                .create(null, settings, key, value);
                        settings.addSection(settingsSection);
                    } else {
                        settingsSection.setValue(value);
                    }
                }
            }
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /**
     * {@inheritDoc}.
     */
    public ISettings getSettings() throws ModelException {
        try {
            com.adobe.versioncue.edgextend.BHSettings pdo = _getProject()
                    .getSettings();
            return (ISettings) WrapManager.getInstance().wrapObject(pdo);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /**
     * {@inheritDoc}.
     */
    public void setSettings(ISettings newSettings) throws ModelException {
        assertWriteInvariant();
        assert newSettings != null : "newSettings != null";
        try {
            // The model settings are unwrapped to their record and attached to the project record;
            // setting the record's field is enough to link them.
            com.adobe.versioncue.edgextend.BHSettings pdo = (com.adobe.versioncue.edgextend.BHSettings) WrapManager
                    .getInstance().unwrapObject(newSettings);

            _getProject().setSettings(pdo);

        } catch (PDOException e) {
            throw handleException(e);
        }

    }

    /**
     * {@inheritDoc}.
     */
    public boolean isShared() throws ModelException {
        try {
            // Flags are stored as shorts in the record; ConversionManager maps them to booleans
            // here and back to shorts in the matching setters.
            short shortValue = _getProject().getShared();
            return ConversionManager.getInstance().shortValueToBooleanValue(
                    shortValue);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /**
     * {@inheritDoc}.
     */
    public void setShared(boolean shared) throws ModelException {
        assertWriteInvariant();
        try {
            // The converted flag is boxed into a Short because the record's setter takes the
            // object type.
            Short shortValue = new Short(ConversionManager.getInstance()
                    .booleanValueToShortValue(shared));
            _getProject().setShared(shortValue);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /**
     * {@inheritDoc}.
     */
    public boolean isEnabled() throws ModelException {
        try {
            // Stored as a short and converted to a boolean in the same way as isShared.
            short shortValue = _getProject().getEnabled();
            return ConversionManager.getInstance().shortValueToBooleanValue(
                    shortValue);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /**
     * {@inheritDoc}.
     */
    public void setEnabled(boolean enabled) throws ModelException {
        assertWriteInvariant();
        try {
            // Same conversion as setShared, applied to the enabled flag.
            Short shortValue = new Short(ConversionManager.getInstance()
                    .booleanValueToShortValue(enabled));
            _getProject().setEnabled(shortValue);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /**
     * {@inheritDoc}.
     */
    public boolean isAuthorizationRequired() throws ModelException {
        try {
            // Stored as a short and converted to a boolean in the same way as isShared.
            short shortValue = _getProject().getAuthRequired();
            return ConversionManager.getInstance().shortValueToBooleanValue(
                    shortValue);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /**
     * {@inheritDoc}.
     */
    public void setAuthorizationRequired(boolean authRequired)
            throws ModelException {
        assertWriteInvariant();
        try {
            // Same conversion as setShared, applied to the authorization flag.
            Short shortValue = new Short(ConversionManager.getInstance()
                    .booleanValueToShortValue(authRequired));
            _getProject().setAuthRequired(shortValue);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /**
     * {@inheritDoc}.
     */
    public String getInfoText() throws ModelException {
        try {
            return _getProject().getInfoText();
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /**
     * {@inheritDoc}.
     */
    public void setInfoText(String infoText) throws ModelException {
        assertWriteInvariant();
        try {
            // The text is limited to 512 characters: 512 is accepted and 513 is rejected before
            // the record is touched. A null value skips the check and is stored as it is.
            if (infoText != null && infoText.length() > 512) {
                throw new ValidationException(
                        0,
                        "infoText.length > 512");
            }
            _getProject().setInfoText(infoText);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /**
     * {@inheritDoc}.
     */
    public long getDiskUsage(boolean includeAllVersions) throws ModelException {
        // Without all versions, only head revisions under the "files" root are summed by a
        // visitor; with all versions, the total content size is computed by ProjectFactory.
        if (!includeAllVersions) {
            IRootContainer rootCont = getRootContainer("files");
            return getDiskUsageOnlyHeadRevs(rootCont);
        }
        return ProjectFactory.getContentSize(null, this);
    }

    /**
     * This method adds the following root containers to a project:
     * <ul>
     * <li>File RootContainer</li>
     * <li>Rendition RootContainer</li>
     * <li>Color RootContainer</li>
     * <li>Master Color RootContainer</li>
     * <li>Font RootContainer</li>
     * <li>Master Font RootContainer</li>
     * <li>External RootContainer</li>
     * <li>Master External RootContainer</li>
     * <li>Generic RootContainer</li>
     * <li>Collections RootContainer</li>
     * <li>Alternates RootContainer</li>
     * </ul>
     *
     *
     * @param user
     *            the user that will become the owner of the created root
     *            containers
     * @throws ModelException
     *             if a model problem occurs
     */
    public void addRootContainers(IUser user) throws ModelException {
        assertWriteInvariant();

        // Each root container is created without a parent, owned by the given user, given its
        // access right and then added. The names used here are the ones looked up later, for
        // example "files" by getDiskUsage.
        IFileRootContainer rootFile = FileAssetFactory
                .createFileRootContainer(null, "files", user);
        rootFile.setAccessRight(0444);
        add(rootFile);
        IFileRootContainer rootRendition = FileAssetFactory
                .createFileRootContainer(null, "renditions", user);
        // Rights are octal literals; the renditions, collections and alternates roots use 0664,
        // which differs from the 0444 used by the other roots in the 0220 bits.
        rootRendition.setAccessRight(0664);
        add(rootRendition);
        IColorRootContainer rootColor = ColorFactory.createColorRootContainer(
                null, "colors", user);
        rootColor.setAccessRight(0444);
        add(rootColor);

        IMasterColorRootContainer rootMasterColor = ColorFactory
                .createMasterColorRootContainer(null,
                        "masterColors", user);
        rootMasterColor.setAccessRight(0444);
        add(rootMasterColor);

        IFontRootContainer rootFont = FontFactory.createFontRootContainer(null,
                "fonts", user);
        rootFont.setAccessRight(0444);
        add(rootFont);

        IMasterFontRootContainer rootMasterFont = FontFactory
                .createMasterFontRootContainer(null, "masterFonts",
                        user);
        rootMasterFont.setAccessRight(0444);
        add(rootMasterFont);

        IExternalRootContainer rootExternal = ExternalFactory
                .createExternalRootContainer(null, "externals",
                        user);
        rootExternal.setAccessRight(0444);
        add(rootExternal);

        IMasterExternalRootContainer rootMasterExternal = ExternalFactory
                .createMasterExternalRootContainer(null,
                        "masterExternals", user);
        rootMasterExternal.setAccessRight(0444);
        add(rootMasterExternal);

        IGenericRootContainer rootGeneric = GenericAssetFactory
                .createGenericRootContainer(null, "generic", user);
        rootGeneric.setAccessRight(0444);
        add(rootGeneric);

        // Collections and alternates are both built by CollectionFactory.createRootContainer and
        // differ only in their names.
        ICollectionRootContainer rootCollection = CollectionFactory
                .createRootContainer(null, "collections", user);
        rootCollection.setAccessRight(0664);
        add(rootCollection);

        ICollectionRootContainer alternatesCollection = CollectionFactory
                .createRootContainer(null, "alternates", user);
        alternatesCollection.setAccessRight(0664);
        add(alternatesCollection);
    }

    /**
     * {@inheritDoc}.
     */
    public IUser getModificationUser() throws ModelException {
        try {
            // The modification user is read from the record and wrapped; setModificationUser
            // unwraps it again to store it.
            com.adobe.versioncue.edgextend.BHUser pdo = _getProject()
                    .getModificationUser();
            return (IUser) WrapManager.getInstance().wrapObject(pdo);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /**
     * {@inheritDoc}.
     */
    public void setModificationUser(IUser modificationUser)
            throws ModelException {
        assertWriteInvariant();
        assert modificationUser != null : "modificationUser != null";
        try {
            BHUser pdo = (BHUser) WrapManager.getInstance().unwrapObject(
                    modificationUser);
            _getProject().setModificationUser(pdo);
        } catch (PDOException e) {
            throw handleException(e);
        }

    }

    public void onPostCommit(int type) throws ModelException {
        // The inherited handling runs first. After a commit that is not a delete, a pending
        // encoding is published into the shared encodingMap under this project's id.
        super.onPostCommit(type);
        // change type 3 is a delete
        if (3 != type && newEncoding != null) {
            encodingMap.put(getId(), newEncoding);
            // Clearing the pending value after it is stored means each encoding is put into the
            // map only once.
            newEncoding = null;
        }
    }

    public void onInvalidate(int type) throws ModelException {
        // The cached URI is always dropped, so the next getURI call rebuilds it from the current
        // record.
        uri = null;

        // For a delete (type 3) the root containers are not visited; otherwise each root container
        // that implements IPersistenceHook is invalidated before this project's own inherited
        // handling runs.
        if (3 != type) {
            IRootContainer[] rContainers = rootContainers();
            for (int i = 0; i < rContainers.length; i++) {
                if (rContainers[i] instanceof IPersistenceHook) {
                    ((IPersistenceHook) rContainers[i]).onInvalidate(type);
                }

            }
        }

        super.onInvalidate(type);
    }

    protected boolean assertCanAdd(IAsset asset) {
        // Only root containers may be children of a project, and rootContainers and
        // getRootContainer depend on this when they cast.
        return asset instanceof IRootContainer;
    }

    private BHProject _getProject() {
        // Every persistence access in this class goes through this cast of the underlying PDO.
        return (BHProject) _getPDO();
    }

    /**
     * Not serialized; after deserialization it is null and getURI rebuilds it on demand.
     */
    private transient URI uri;

    /**
     * A pending encoding that onPostCommit moves into encodingMap after a commit that is not a
     * delete, and then clears.
     */
    private transient URIEncoding newEncoding;

    private static long getDiskUsageOnlyHeadRevs(IRootContainer rootCont) {

        // The visitor walks the whole root and adds head revision sizes; for example, heads of 100
        // and 250 bytes give 350.
        AssetHeadRevContentSizeVisitor visitor = new AssetHeadRevContentSizeVisitor();
        try {
            rootCont.accept(visitor);
        } catch (InvocationTargetException ite) {
            // A failure during the walk is logged rather than rethrown, so the caller gets the sum
            // counted up to that point.
            ILog log = Model.getInstance().getLog();
            log.error(null, "Error getting disk usage during backup.", ite);
        }
        return visitor.getBytesNeeded();
    }

    /**
     * Accumulates the content size of the head revision of each versioned asset it visits; other
     * assets add nothing.
     */
    private static class AssetHeadRevContentSizeVisitor implements
            IAssetVisitor {
        private long bytesNeeded = 0;

        public void visitAsset(IAsset asset) throws InvocationTargetException {
            try {
                if (asset instanceof IVersionedAsset) {
                    // Only the head revision is counted, so older versions do not add to the
                    // total.
                    bytesNeeded += ((IVersionedAsset) asset).getHead().getContentSize();
                }
            } catch (ModelException me) {
                // IAssetVisitor methods may only throw InvocationTargetException, so model errors
                // are wrapped in it and surface in getDiskUsageOnlyHeadRevs.
                throw new InvocationTargetException(me);
            }
        }

        public boolean visitAssetContainer(IAssetContainer assetContainer)
                throws InvocationTargetException {
            // Returning true lets the walk descend into every container, so nested assets are
            // counted too.
            return true;
        }

        /**
         * Nothing has to be done after a container's children have been visited.
         */
        public void visitAssetContainerFinished(IAssetContainer assetContainer) {
        }

        public long getBytesNeeded() {
            return bytesNeeded;
        }
    }

}
