/*
 * Stands in for a model asset inside the WebDAV layer, holding only a URI, a name taken from the
 * URI's last path segment, an optional lock and a flag. It implements both the file and the
 * file-container interfaces, so one object can represent either kind, and isContainer decides
 * which from the path alone. Most model operations throw UnsupportedOperationException. The few
 * that answer read the URI, the name or the lock field, or return fixed values. Setting
 * useWebDavInternal makes the date getters and getPersistentProperties return the current time and
 * an empty array instead of throwing, so callers that need those must set the flag first.
 */
package com.adobe.versioncue.webdav.mgr;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.accesscontrol.IGroup;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.IAssetProperty;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IAssetVisitor;
import com.adobe.versioncue.model.asset.IChangelist;
import com.adobe.versioncue.model.asset.IFile;
import com.adobe.versioncue.model.asset.IFileContainer;
import com.adobe.versioncue.model.asset.IFileItem;
import com.adobe.versioncue.model.asset.IFileItemRef;
import com.adobe.versioncue.model.asset.IMimeType;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.link.ILink;
import com.adobe.versioncue.model.lock.ILock;
import com.adobe.versioncue.model.utils.IURICache;

import java.lang.reflect.InvocationTargetException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Map;

/**
 * Implements only a small piece of the IAsset-methods. This should work for all functions, used by the DAV-Server.
 * 
 */
public class DAVAsset implements IFile, IFileContainer {

    /**
     * Identity of the asset, set only by the constructor; getURI, getParent and isContainer all
     * derive their answers from it.
     */
    private URI uri = null;
    /**
     * Starts as the URI's last segment. setName changes it without touching uri, so afterwards
     * getName and the path that getParent works from can disagree.
     */
    private String name = null;
    /**
     * Only stored for callers: setLock and getLock write and read it, while lock, unlock and
     * removeLock throw.
     */
    private ILock lock = null;
    /**
     * False by default, and while false getCreationDate, getModificationDate and
     * getPersistentProperties throw.
     */
    private boolean useWebDavInternal = false;
    
    /**
     * The path is read at once, so u must not be null; for a path ending in report.txt the name
     * becomes report.txt.
     */
    public DAVAsset(URI u){
        this.uri = u;          
        this.name = uri.getPath().lastSegment();
    }
    
    /**
     * Returns null rather than throwing, so callers get no numeric identity for this asset, and
     * the same holds for getGlobalID.
     */
    public Integer getId() {
        return null;
    }

    public String getGlobalID() {
        return null;
    }

    public Integer getType() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public Integer getHeadRevisionId() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    /**
     * Builds a new asset for the path minus its last segment, for example /a/b/c.txt gives /a/b.
     * The cast requires BaseMethod.createDAVAsset to return a container for that path.
     */
    public IAssetContainer getParent() {
        return (IAssetContainer)BaseMethod.createDAVAsset(this.getURI().getPath().removeLastSegment());
    }

    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }

    public void setParent(IAssetContainer parent) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public Date getCreationDate() {
        // The value is the time of the call, not a stored date, so two calls return different
        // timestamps.
        if(useWebDavInternal){
            return new Timestamp(System.currentTimeMillis());
        }else{
            throw new UnsupportedOperationException("Not allowed.");
        }
    }

    public void setCreationDate(Date creationDate) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public Date getModificationDate() {
        // Same rule as getCreationDate: in internal mode it reports the current time, otherwise it
        // throws.
        if(useWebDavInternal){
            return new Timestamp(System.currentTimeMillis());
        }else{
            throw new UnsupportedOperationException("Not allowed.");
        }    
    }

    public void setModificationDate(Date modificationDate) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public int getGeneration() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public URI getURI() {
        return uri;
    }

    /**
     * The cache argument is ignored and the stored URI is returned as is.
     */
    public URI getURI(IURICache cache) {
        return uri;
    }

    public boolean isDeleted() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public void delete() {
        throw new UnsupportedOperationException("Not allowed.");        
    }

    public void delete(IChangelist changelist) {
        throw new UnsupportedOperationException("Not allowed.");        
    }

    public void undelete() {
        throw new UnsupportedOperationException("Not allowed.");        
    }

    public void undelete(IChangelist changelist) {
        throw new UnsupportedOperationException("Not allowed.");        
    }

    public void undelete(boolean includeChildren) {
        throw new UnsupportedOperationException("Not allowed.");        
    }

    public IUser getOwner() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public IGroup getGroup() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public void setPersistentProperty(PropertyCategoryEnum category, String key, Object value) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public IAssetProperty[] getPersistentProperties() {
        // Internal mode reports an empty property list instead of throwing.
        if(useWebDavInternal){
            return new IAssetProperty[0];
        }else{
            throw new UnsupportedOperationException("Not allowed.");
        }
    }

    /**
     * Returns null whatever the flag, unlike getPersistentProperties, so a single-property lookup
     * does not depend on internal mode.
     */
    public IAssetProperty getPersistentProperty(PropertyCategoryEnum category, String key) {
        return null;
    }

    public IAssetProperty removePersistentProperty(PropertyCategoryEnum category, String key) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public IAssetProperty[] replacePersistentProperties(PropertyCategoryEnum category, Map properties) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public boolean isContainer() {
        // Decided from the URI path through isPathToFolder alone, with no lookup, so the answer
        // holds even if nothing is stored at that path.
        assert uri != null : "uri can not be null for this call";
        return uri.getPath().isPathToFolder();
    }

    public boolean isReference() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public boolean isPhantom() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public IAsset copy(String name, IAssetContainer destination, IUser owner, IAssetCopyHook hook) throws ModelException {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public void accept(IAssetVisitor visitor) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public void accept(IAssetVisitor visitor, boolean inclPhantoms) throws InvocationTargetException {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public ILink createLink(IAsset destination, int type, String uriInFile) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public ILock lock(ILock lockInfo) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public ILock unlock(IUser user, String identifier, String checkinComment) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    /**
     * Returns what setLock last stored, or null if it was never called.
     */
    public ILock getLock() {
        return lock;
    }

    public void setLock(ILock lock) {
        this.lock = lock;
    }

    public void removeLock(ILock lock) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public boolean isModifiable() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public void setModifiable(boolean modifiable) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    /**
     * Fixed at false for every instance.
     */
    public boolean isInternal() {
        return false;
    }

    public void setMimeType(IMimeType mimetype) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public IAssetVersion createWorkingCopy() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public IAssetVersion getHead() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public IAssetVersion getVersion(int versionNumber) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public IAssetVersion removeVersion(int versionNumber) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public int getVersionCount() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public IAssetVersion getWorkingCopy() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public IAssetVersion createPendingHead(IChangelist changelist) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public boolean hasVersion(int versionNumber) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public boolean hasWorkingCopy() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public IAssetVersion[] versions() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public IFileItem[] fileItems() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public IFile newFile(String name, IUser owner) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public IFileContainer newFileContainer(String name, IUser owner) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public IFileItemRef newReference(String name, IUser owner, IFileItem item) {
        throw new UnsupportedOperationException("Not allowed.");
    }

//    
// IAssetContainer methods are here:
//    
    public void add(IAsset asset) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    /**
     * Listing and lookup of children all throw, so a container built here can report isContainer
     * true but cannot be navigated.
     */
    public IAsset[] assets() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public IAsset copyDepth(String name, IAssetContainer destination, IUser owner, int depth, IAssetCopyHook hook) throws ModelException {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public boolean exists(String name) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public IAsset find(Path path) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public IAsset find(String path) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public IAsset getChildByName(String name) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public void remove(IAsset asset) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public void undeleteParent(IAsset asset) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public int getAccessRight() {
        throw new UnsupportedOperationException("Not allowed.");
	}

    public void setAccessRight(int accessRight) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public ILock cancelLock(String identifier) {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public IAssetVersion removeWorkingCopy() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public IProject getProject() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public Integer getProjectId() {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public boolean isNew() {
        throw new UnsupportedOperationException("Not allowed.");
    }
    
    public IAssetVersion[] removeVersions(IAssetVersion[] versions) {
        throw new UnsupportedOperationException("Not implemented.");
    }
    

    public boolean isUseWebDavInternal() {
        return useWebDavInternal;
    }

    /**
     * Affects only getCreationDate, getModificationDate and getPersistentProperties; the other
     * members behave the same in both modes.
     */
    public void setUseWebDavInternal(boolean useWebDavInternal) {
        this.useWebDavInternal = useWebDavInternal;
    }

    /**
     * An overload, not Object.equals: all three arguments are ignored and a Status built from the
     * fixed text WebDav is returned on every call.
     */
    public IStatus equals(IProcessContext pc, IAsset asset, String[] filter) {
        return new Status("WebDav");
    }

    /**
     * Each cache getter throws regardless of useWebDavInternal.
     */
    public String getBasicCache() throws ModelException {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public String getMetadataCache() throws ModelException {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public String getContentCache() throws ModelException {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public String getXMPCache() throws ModelException {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public String getThumbnailCache() throws ModelException {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public String getAlternateCache() throws ModelException {
        throw new UnsupportedOperationException("Not allowed.");
    }

    public String getVersionsCache() throws ModelException {
        throw new UnsupportedOperationException("Not allowed.");
    }

    /**
     * The touch methods accept the call and do nothing, unlike the cache getters above, which
     * throw.
     */
    public void touchBasicCache() throws ModelException {
    }

    public void touchContentCache() throws ModelException {
    }

    public void touchXMPCache() throws ModelException {
    }

    public void touchMetadataCache() throws ModelException {
    }

    public void touchThumbnailCache() throws ModelException {
    }

}
