/*
 * Builds update and delete recipes for a remote drive connector from repository nodes and DAM
 * assets, and then fills update recipes with per-data-type data and ETags. The create methods
 * either resolve a path to a node through the JCR session or take ids from the caller, turn the
 * path into an asset URI, and hand off to a factory method on the response; each of them logs any
 * exception and rethrows it as NotFoundException. refreshFolder and refreshFile walk the requested
 * data types, write an ETag into the recipe's identification data and create the matching data
 * block. refreshFolders does both steps for a set of node paths. The CqDamService holds the ETag
 * caches read here and is passed to RenditionHelper for icon lookup.
 */
package com.adobe.drive.connector.adep.helper;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.cqdam.api.Asset;
import com.adobe.drive.connector.adep.util.PathUtil;
import com.adobe.drive.connector.adep.util.RenditionHelper;
import com.adobe.drive.connector.adep.util.RenditionWrapper;
import com.adobe.drive.connector.adep.util.XMPUtil;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.recipe.DeleteRecipe;
import com.adobe.drive.connector.api.recipe.RemoteResponse;
import com.adobe.drive.connector.api.recipe.UpdateRecipe;
import com.adobe.drive.connector.api.response.DeleteResponse;
import com.adobe.drive.connector.api.response.GetAssetsResponse;
import com.adobe.drive.connector.api.response.GetChildrenResponse;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.collection.ETags;
import com.adobe.drive.model.collection.Flags;
import com.adobe.drive.model.property.ETag;
import com.adobe.drive.model.property.Icon;
import com.adobe.drive.model.property.Lock;
import com.adobe.drive.model.property.MimeType;
import com.adobe.drive.model.property.User;
import com.adobe.drive.model.property.XMP;
import com.adobe.drive.model.type.DataType;
import com.adobe.drive.model.type.Flag;
import com.adobe.drive.model.type.Visibility;
import com.adobe.xmp.XMPMeta;

import java.util.Set;

import javax.jcr.Node;
import javax.jcr.RepositoryException;
import javax.jcr.Session;

public class RecipeHelper {
    
    final static Logger log = Logger.getLogger(RecipeHelper.class);

    /**
     * Holds only the two types refreshFolder has cases for; any other type passed to refreshFolder
     * is logged and skipped.
     */
    public static final DataTypes REFRESH_FOLDER_DATATYPES = new DataTypes(DataType.BASIC, DataType.CONTENT);
    
    /**
     * Holds exactly the seven types refreshFile has a case for, so passing it refreshes every kind
     * of file data that method supports.
     */
    public static final DataTypes REFRESH_ALL_DATATYPES = new DataTypes(DataType.BASIC, DataType.CONTENT,
            DataType.ASSET_PROPERTY, DataType.VERSION_PROPERTY, DataType.ICON, DataType.VERSION, DataType.XMP);

    /**
     * Supplies the folder and asset ETag caches and the rendition lookup; it is shared by every
     * call on this helper.
     */
    final CqDamService cqDamService;

    public RecipeHelper(CqDamService cqDamService) {
        this.cqDamService = cqDamService;
    }

    /**
     * Reads the node's own identifier and its parent's identifier from the session. Calling it for
     * the repository root fails at getParent and ends as NotFoundException. The recipe starts with
     * an empty ETags set that the refresh methods fill in later.
     */
    public UpdateRecipe createFileContainerUpdateRecipe(GetAssetsResponse response, String path, Session session)
            throws RemoteHandlerException {
        try {
            Node node = session.getNode(PathUtil.getNodePath(path));
            String id = node.getIdentifier();
            String parentId = node.getParent().getIdentifier();
            Path assetUri = Path.newInstance(path);

            if (log.isLogging(Level.DEBUG)) {
                log.debug("createFileContainerUpdateRecipe id: " + id + ", parentId: " + parentId + ", assetUri: "
                        + assetUri);
            }

            return response.createFileContainerUpdateRecipe(id, assetUri, parentId, new ETags());
        } catch (Exception pnfe) {
            log.error(pnfe.getMessage(), pnfe);
            throw new NotFoundException(pnfe.getMessage());
        }
    }

    /**
     * Takes id and parentId from the caller, so no repository lookup is done. The ETags argument
     * is null rather than an empty set.
     */
    public DeleteRecipe createFileContainerDeleteRecipe(DeleteResponse response, String path, String id, String parentId)
            throws RemoteHandlerException {
        try {
            Path assetUri = Path.newInstance(path);

            if (log.isLogging(Level.DEBUG)) {
                log.debug("createFileContainerDeleteRecipe id: " + id + ", parentId: " + parentId + ", assetUri: "
                        + assetUri);
            }

            return response.createFileContainerDeleteRecipe(id, assetUri, parentId, null);
        } catch (Exception pnfe) {
            log.error(pnfe.getMessage(), pnfe);
            throw new NotFoundException(pnfe.getMessage());
        }
    }

    /**
     * Same lookup as the file container variant, but it goes through
     * GetChildrenResponse.createParentUpdateRecipe to build a recipe for the parent whose children
     * were listed.
     */
    public UpdateRecipe createParentUpdateRecipe(GetChildrenResponse response, String path, Session session)
            throws RemoteHandlerException {
        try {
            Node node = session.getNode(PathUtil.getNodePath(path));
            String id = node.getIdentifier();
            String parentId = node.getParent().getIdentifier();
            Path assetUri = Path.newInstance(path);

            if (log.isLogging(Level.DEBUG)) {
                log.debug("createParentUpdateRecipe id: " + id + ", parentId: " + parentId + ", assetUri: " + assetUri);
            }

            return response.createParentUpdateRecipe(id, assetUri, parentId, new ETags());
        } catch (Exception pnfe) {
            log.error(pnfe.getMessage(), pnfe);
            throw new NotFoundException(pnfe.getMessage());
        }
    }

    /**
     * A folder is built with the response's file container factory. This overload reads both ids
     * from the node at the path.
     */
    public UpdateRecipe createFolderUpdateRecipe(RemoteResponse response, String path, Session session)
            throws RemoteHandlerException {
        try {
            Node node = session.getNode(PathUtil.getNodePath(path));
            String id = node.getIdentifier();
            String parentId = node.getParent().getIdentifier();
            Path assetUri = Path.newInstance(path);

            if (log.isLogging(Level.DEBUG)) {
                log.debug("createFolderUpdateRecipe id: " + id + ", parentId: " + parentId + ", assetUri: " + assetUri);
            }

            return response.createFileContainerUpdateRecipe(id, assetUri, parentId, new ETags());
        } catch (Exception pnfe) {
            log.error(pnfe.getMessage(), pnfe);
            throw new NotFoundException(pnfe.getMessage());
        }
    }

    /**
     * Overload for when the caller already knows both ids; the session is not touched, so it also
     * works without a node at the path.
     */
    public UpdateRecipe createFolderUpdateRecipe(RemoteResponse response, String path, String id, String parentId)
            throws RemoteHandlerException {
        try {
            Path assetUri = Path.newInstance(path);

            if (log.isLogging(Level.DEBUG)) {
                log.debug("createFolderUpdateRecipe id: " + id + ", parentId: " + parentId + ", assetUri: " + assetUri);
            }

            return response.createFileContainerUpdateRecipe(id, assetUri, parentId, new ETags());
        } catch (Exception pnfe) {
            log.error(pnfe.getMessage(), pnfe);
            throw new NotFoundException(pnfe.getMessage());
        }
    }

    /**
     * The version number is passed through unchanged to the recipe; ids come from the node at the
     * path.
     */
    public UpdateRecipe createFileUpdateRecipe(RemoteResponse response, String path, Session session, int versionNumber)
            throws RemoteHandlerException {
        try {
            Node node = session.getNode(PathUtil.getNodePath(path));
            String id = node.getIdentifier();
            String parentId = node.getParent().getIdentifier();
            Path assetUri = Path.newInstance(path);

            if (log.isLogging(Level.DEBUG)) {
                log.debug("createFileUpdateRecipe id: " + id + ", parentId: " + parentId + ", assetUri: " + assetUri
                        + ", versionNumber: " + versionNumber);
            }

            return response.createFileUpdateRecipe(id, assetUri, parentId, versionNumber, new ETags());
        } catch (Exception pnfe) {
            log.error(pnfe.getMessage(), pnfe);
            throw new NotFoundException(pnfe.getMessage());
        }
    }

    /**
     * Same as the session variant, but the ids come from the caller instead of a node lookup.
     */
    public UpdateRecipe createFileUpdateRecipe(RemoteResponse response, String path, String id, String parentId,
            int versionNumber) throws RemoteHandlerException {
        try {
            Path assetUri = Path.newInstance(path);

            if (log.isLogging(Level.DEBUG)) {
                log.debug("createFileUpdateRecipe id: " + id + ", parentId: " + parentId + ", assetUri: " + assetUri
                        + ", versionNumber: " + versionNumber);
            }

            return response.createFileUpdateRecipe(id, assetUri, parentId, versionNumber, new ETags());
        } catch (Exception pnfe) {
            log.error(pnfe.getMessage(), pnfe);
            throw new NotFoundException(pnfe.getMessage());
        }
    }

    /**
     * Like the container delete, this passes null for ETags and needs no session.
     */
    public DeleteRecipe createFileDeleteRecipe(RemoteResponse response, String path, String id, String parentId)
            throws RemoteHandlerException {
        try {
            Path assetUri = Path.newInstance(path);

            if (log.isLogging(Level.DEBUG)) {
                log.debug("createFileDeleteRecipe id: " + id + ", parentId: " + parentId + ", assetUri: " + assetUri);
            }

            return response.createFileDeleteRecipe(id, assetUri, parentId, null);
        } catch (Exception pnfe) {
            log.error(pnfe.getMessage(), pnfe);
            throw new NotFoundException(pnfe.getMessage());
        }
    }

    /**
     * The timestamp ETag made below only appears in the debug log here. BASIC is keyed by the
     * node's creation date and CONTENT by the cached folder ETag. If jcr:created cannot be read,
     * getCreationDate returns -1, so the BASIC ETag and both basic dates become -1.
     */
    public void refreshFolder(UpdateRecipe recipe, Node node, DataTypes dataTypes) throws RemoteHandlerException {
        try {
            ETag eTag = new ETag(System.currentTimeMillis());
            for(DataType dataType : dataTypes) {
                if (log.isLogging(Level.DEBUG)) {
                    log.debug("-- refresh dataType for folder: " + dataType + " eTag: " + eTag);
                }
                switch (dataType) {
                case BASIC:
                    refreshFolderBasicData(recipe, node, new ETag(getCreationDate(node)));
                    break;
                case CONTENT:
                    // Keyed by the JCR node path, the same key refreshFolders writes to just
                    // before calling this method. A path with no cached entry passes whatever the
                    // cache returns straight into the recipe.
                    ETag contentEtag = cqDamService.getFolderETagCache(DataType.CONTENT).get(node.getPath());
                    refreshFolderContent(recipe, node, contentEtag);
                    break;
                default:
                    log.debug("-- dataType not supported: " + dataType);
                    break;
                }
            }
        } catch (RepositoryException e) {
            log.error(e.getMessage(), e);
            throw new NotFoundException(e.getMessage());
        }
    }

    /**
     * One timestamp ETag is shared by every data type except XMP. For example, with types {BASIC,
     * ICON} at time 5000, both the BASIC and ICON ETags become 5000 if a rendition is found, while
     * an XMP entry would take its ETag from the asset XMP cache. Unknown types are logged as
     * warnings, not errors.
     */
    public void refreshFile(UpdateRecipe recipe, Asset asset, DataTypes dataTypes, Lock lock, String comment)
            throws RemoteHandlerException {
        try {
            ETag eTag = new ETag(System.currentTimeMillis());
            for(DataType dataType : dataTypes) {
                if (log.isLogging(Level.DEBUG)) {
                    log.debug("-- refresh dataType for file: " + dataType + " eTag: " + eTag);
                }
                switch (dataType) {
                case BASIC:
                    refreshFileBasicData(recipe, asset, lock, comment, eTag);
                    break;
                case CONTENT:
                    // CONTENT and VERSION only receive the fresh ETag; no data block is created
                    // for them.
                    updateETag(recipe, eTag, DataType.CONTENT);
                    break;
                case VERSION:
                    updateETag(recipe, eTag, DataType.VERSION);
                    break;
                case ICON:
                    refreshFileIconData(recipe, asset, eTag);
                    break;
                case XMP:
                    // The XMP ETag comes from the asset cache keyed by the asset path, called with
                    // the argument 30000, rather than from the shared timestamp.
                    ETag xmpETag = cqDamService.getAssetETagCache(DataType.XMP).get(asset.getPath(), 30000);
                    refreshFileXMP(recipe, asset, xmpETag);
                    break;
                case ASSET_PROPERTY:
                    refreshFileAssetProperty(recipe, asset, eTag);
                    break;
                case VERSION_PROPERTY:
                    refreshVersionProperty(recipe, asset, eTag);
                    break;
                default:
                    log.warn("-- dataType not supported: " + dataType);
                    break;
                }
            }
        } catch (RepositoryException e) {
            log.error(e.getMessage(), e);
            throw new NotFoundException(e.getMessage());
        }

    }

    /**
     * For each node path: load the node, map it back to a drive path, build a folder recipe (which
     * loads the node a second time), stamp the content cache, then refresh BASIC and CONTENT. One
     * exception ends the whole loop, so later paths are not refreshed, and nothing is thrown to
     * the caller.
     */
    public void refreshFolders(RemoteResponse response, Set<String> nodePaths, Session session) {
        try {
            // A single time value is used for the whole batch, so all folders refreshed in one
            // call get the same CONTENT ETag.
            ETag now = new ETag(System.currentTimeMillis());
            for (String nodePath : nodePaths) {
                Node folder = session.getNode(nodePath);
                String path = PathUtil.getPath(nodePath);
                UpdateRecipe parentRecipe = createFolderUpdateRecipe(response, path, session);
                // Must come before refreshFolder, because its CONTENT case reads this cache entry
                // and so picks up the same time value.
                cqDamService.getFolderETagCache(DataType.CONTENT).update(nodePath, now);
                refreshFolder(parentRecipe, folder, REFRESH_FOLDER_DATATYPES);
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
    }

    /**
     * The ETag is recorded only when XMP metadata exists. Without it the recipe gets null version
     * property data and no VERSION_PROPERTY ETag.
     */
    private void refreshVersionProperty(UpdateRecipe recipe, Asset asset, ETag eTag) throws RepositoryException {
        XMPMeta xmlXmp = asset.getXMPMeta();
        if(xmlXmp != null) {
            recipe.getIdentificationData().getETags().put(DataType.VERSION_PROPERTY, eTag);
            recipe.createVersionPropertyData(XMPUtil.convertToVersionProperties(xmlXmp));
        } else {
            recipe.createVersionPropertyData(null);
        }
    }

    /**
     * Builds the basic block from asset fields. The flags record XMP properties, renditions used
     * as icons and camera mime types. The name is used only for mime type detection, because
     * createBasicData takes no name.
     */
    private void refreshFileBasicData(UpdateRecipe recipe, Asset asset, Lock lock, String comment, ETag eTag) throws RepositoryException {
        long creationDate, lastModified, assetSize;
        String name;
        Visibility visibility;
        Flags flags;
        boolean hasXMP, hasIcon, hasThumbnail;
        User lastModifier;
        MimeType mimeType;
        creationDate = asset.getCreationDate();
        lastModified = asset.getModificationDate();
        assetSize = asset.getSize();
        name = asset.getName();
        visibility = Visibility.VISIBLE;
        flags = new Flags();
        hasXMP = asset.hasProperties();
        hasIcon = asset.hasRenditions();
        hasThumbnail = MimeTypeHelper.isCameraMimeType(asset.getMimeType());
        if(hasXMP) flags.add(Flag.HAS_XMP);
        if(hasIcon) flags.add(Flag.HAS_ICON);
        if(hasThumbnail) flags.add(Flag.CAMERA_RAW);
        // An empty flag set is passed on as null instead of an empty collection.
        if(flags.isEmpty()) flags = null;
        // A missing last modifier stays null rather than being wrapped in a User.
        lastModifier = asset.getLastModifier() != null ? new User(asset.getLastModifier()) : null;
        String mime = MimeTypeHelper.getMimeType(name) != "application/octet-stream" ? MimeTypeHelper.getMimeType(name) : asset.getMimeType();
        // When no mime string is found, the recipe gets a null mime type instead of a failed
        // valueOf.
        mimeType = mime != null ? MimeType.valueOf(mime) : null;
        // The BASIC ETag is written before the data block is created, inside the same
        // identification data the recipe was built with.
        recipe.getIdentificationData().getETags().put(DataType.BASIC, eTag);
        recipe.createBasicData(creationDate, lastModified, assetSize, comment, lastModifier, visibility, flags, mimeType, lock);
    }
    
    /**
     * Records the ETag but always creates property data from null; the asset argument is not read.
     */
    private void refreshFileAssetProperty(UpdateRecipe recipe, Asset asset, ETag eTag) throws RepositoryException {
        recipe.getIdentificationData().getETags().put(DataType.ASSET_PROPERTY, eTag);
        recipe.createPropertyData(null);
    }

    /**
     * Asks RenditionHelper for the rendition picked for NEAREST_SIZE_128_128 and sends its JPEG
     * icon. With no rendition, the recipe gets a null icon and no ICON ETag.
     */
    private void refreshFileIconData(UpdateRecipe recipe, Asset asset, ETag eTag) throws RepositoryException {
        RenditionHelper renditionHelper = new RenditionHelper(cqDamService);
        RenditionWrapper nearestRenditions = renditionHelper.pickRendition(asset, RenditionHelper.NEAREST_SIZE_128_128, false);
        if (nearestRenditions != null) {
            Icon icon = nearestRenditions.getJpegIcon();
            recipe.getIdentificationData().getETags().put(DataType.ICON, eTag);
            recipe.createIconData(new Icon[] {icon});
        } else {
            recipe.createIconData((Icon)null);
        }

    }

    /**
     * When the asset has no XMP string, nothing is written: neither the XMP ETag nor any XMP data.
     */
    private void refreshFileXMP(UpdateRecipe recipe, Asset asset, ETag eTag) throws RepositoryException {
        String xmlXmp = asset.getXMP();
        if(xmlXmp != null) {
            XMP xmp = new XMP(xmlXmp);
            recipe.getIdentificationData().getETags().put(DataType.XMP, eTag);
            recipe.createXMPData(xmp);
        }

    }

    /**
     * The creation date fills both the created and the modified slots. Size, comment, modifier,
     * flags, mime type and lock are all null for folders.
     */
    private void refreshFolderBasicData(UpdateRecipe recipe, Node node, ETag eTag) throws RemoteHandlerException {
        long creationDate = getCreationDate(node);
        recipe.getIdentificationData().getETags().put(DataType.BASIC, eTag);
        recipe.createBasicData(creationDate, creationDate, null, null, null, Visibility.VISIBLE, null, null, null);
    }

    /**
     * Only records the CONTENT ETag; the node is not read.
     */
    private void refreshFolderContent(UpdateRecipe recipe, Node node, ETag eTag) throws RepositoryException {
        recipe.getIdentificationData().getETags().put(DataType.CONTENT, eTag);
    }

    /**
     * Every listed type gets the same ETag, and a type already present is overwritten.
     */
    private void updateETag(UpdateRecipe recipe, ETag eTag, DataType... dataTypes) {
        ETags eTags = recipe.getIdentificationData().getETags();
        for (DataType dataType : dataTypes) {
            eTags.put(dataType, eTag);
        }
    }

    /**
     * Reads jcr:created as a long. A repository error is logged and gives -1 instead of being
     * thrown, so folder refresh goes on with that value.
     */
    private long getCreationDate(Node node) {
        long creationDate = -1;
        try {
            creationDate = node.getProperty("jcr:created").getLong();
        } catch (RepositoryException e) {
            log.error(e.getMessage(), e);
        }
        return creationDate;
    }
}
