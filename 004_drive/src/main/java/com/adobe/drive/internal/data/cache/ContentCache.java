/*
 * Keeps one shared cache node per open version id and counts references to it, so the node is
 * closed only when the last reference is released. It also tracks which versions have a checkin
 * stream handed out, and refuses writes and truncations to those versions. Reads, writes and
 * truncations go straight to the node found by id, while disk sizing, trimming and deletion go to
 * DiskCacheController with open and checked-out ids shielded. The cache folder comes from the
 * OSGi-injected preferences service and can be moved on a background thread; during the move,
 * opening, checkin, sizing and trimming fail through checkStatus. Separately, it finds and deletes
 * ".bak" files named "<assetId>_<versionNumber>.bak" in that folder.
 */
package com.adobe.drive.internal.data.cache;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.core.preferences.IPreferences;
import com.adobe.csi.core.preferences.IPreferencesService;
import com.adobe.csi.core.preferences.PreferencesException;
import com.adobe.drive.core.jobs.JobStatus;
import com.adobe.drive.data.cache.ICacheNode;
import com.adobe.drive.data.cache.IDiskBufferInfo;
import com.adobe.drive.data.manager.IContentCache;
import com.adobe.drive.data.manager.OpenFlags;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.provider.IContentProvider;

import java.io.File;
import java.io.FileFilter;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * IContentCache implementation.
 * <p>Implements dependency on {@link IPreferencesService} via OSGi injection.
 * OSGi calls <code>setPreferencesService()</code> when the service is
 * available, and calls <code>unsetPreferencesService()</code> when the
 * preferences service goes away.
 */
public class ContentCache implements IContentCache {
    
    private static final Logger LOG = Logger.getLogger(ContentCache.class);
    
    /**
     * Pairs a cache node with the number of outstanding open() and getCheckinStream() references
     * to its version; the count is only changed inside synchronized methods.
     */
    private static class RefInfo {
        
        final ICacheNode node;
        
        /**
         * Starts at 1 for the call that creates the entry; close() drops the entry when this
         * reaches 0.
         */
        int refCount;
        
        RefInfo(final ICacheNode node, final OpenFlags flags) {
            this.node = node;
            this.refCount = 1;
        }
        
    }
    
    /**
     * Keyed by version id; an entry exists while at least one reference is open. A concurrent map
     * lets the unsynchronized read, write and truncate look up nodes while synchronized methods
     * add or remove entries.
     */
    private final Map<Integer, RefInfo> nodes =
        new ConcurrentHashMap<Integer, RefInfo>();

    /**
     * Version ids with a checkin stream outstanding; added by getCheckinStream, removed by
     * releaseCheckin or by the last close() of that id.
     */
    private final Set<Integer> checkinIds = new ConcurrentSkipListSet<Integer>();
    
    /**
     * True from moveCacheFolder until the move thread finishes, whatever the outcome; checkStatus
     * reads it to turn work away meanwhile.
     */
    private final AtomicBoolean isMoving = new AtomicBoolean();
    
    /**
     * One status object reused for every move; callers poll it through getMoveCacheFolderStatus.
     */
    private final JobStatus moveStatus = new JobStatus();
    
    /**
     * Set and cleared through the OSGi callbacks; while null, the preference helpers return null
     * or false.
     */
    private IPreferencesService prefService;
    
    /*
     * (non-Javadoc)
     * @see com.adobe.drive.data.manager.IContentCache#open(
     * com.adobe.drive.data.provider.IContentProvider,
     * com.adobe.drive.data.model.asset.IVersion,
     * com.adobe.drive.data.manager.OpenFlags)
     */
    @Override
    public synchronized void open(final IContentProvider provider,
        final IVersion version, final OpenFlags flags)
        throws DriveException {
        assert (version != null) : "version != null"; //$NON-NLS-1$
        assert (provider != null) : "provider != null"; //$NON-NLS-1$
        // Fails while the cache folder is moving, so no node is created on the folder being moved.
        checkStatus();
        final int id = version.getId();
        // Reuses the node already open for this id: two opens of id 7 share one CacheNode with
        // refCount 2 and need two close() calls.
        final RefInfo info = this.nodes.get(id);
        if (info != null) {
            info.refCount++;
        } else {
            final CacheNode node = new CacheNode(this, provider, version);
            this.nodes.put(id, new RefInfo(node, flags));
        }
    }

    /*
     * (non-Javadoc)
     * @see com.adobe.drive.data.manager.IContentCache#read(int, long, int)
     */
    @Override
    public ByteBuffer read(final int versionId, final long offset,
        final int length) throws DriveException {
        // No additional checks for this, any client can read from the open
        // version
        final RefInfo info = this.nodes.get(versionId);
        // A read needs a prior open() or getCheckinStream() for this id; otherwise
        // INVALID_PARAMETER is thrown.
        if (info == null) {
            throw new DriveException(ErrorCodeEnum.INVALID_PARAMETER,
                "Version is not open: " + versionId); //$NON-NLS-1$
        }
        return info.node.read(offset, length);
    }
    
    /*
     * (non-Javadoc)
     * @see com.adobe.drive.data.manager.IContentCache#write(int, long,
     * java.nio.ByteBuffer)
     */
    @Override
    public void write(final int versionId, final long offset,
        final ByteBuffer bytes) throws DriveException {
        assert (bytes != null) : "bytes != null"; //$NON-NLS-1$
        // Content is frozen while a checkin stream for this version is outstanding, so the write
        // is refused with ASSET_IN_USE even if the version is also open normally; this check comes
        // before the open check.
        if (this.checkinIds.contains(versionId)) {
            throw new DriveException(ErrorCodeEnum.ASSET_IN_USE,
                "Version is opened for checkin: " + versionId); //$NON-NLS-1$
        }
        final RefInfo info = this.nodes.get(versionId);
        if (info == null) {
            throw new DriveException(ErrorCodeEnum.INVALID_PARAMETER,
                "Version is not open: " + versionId); //$NON-NLS-1$
        }
        info.node.write(offset, bytes);
    }
    
    /*
     * (non-Javadoc)
     * @see com.adobe.drive.data.manager.IContentCache#truncate(int, long)
     */
    @Override
    public void truncate(final int versionId, final long size)
        throws DriveException {
        // Same checkin freeze as write(): a pending checkin blocks size changes before the open
        // check is made.
        if (this.checkinIds.contains(versionId)) {
            throw new DriveException(ErrorCodeEnum.ASSET_IN_USE,
                "Version is opened for checkin: " + versionId); //$NON-NLS-1$
        }
        final RefInfo info = this.nodes.get(versionId);
        if (info == null) {
            throw new DriveException(ErrorCodeEnum.INVALID_PARAMETER,
                "Version is not open: " + versionId); //$NON-NLS-1$
        }
        info.node.truncate(size);
    }
    
    /*
     * (non-Javadoc)
     * @see com.adobe.drive.data.manager.IContentCache#close(int)
     */
    @Override
    public synchronized void close(final int versionId) throws DriveException {
        final RefInfo info = this.nodes.get(versionId);
        if (info == null) {
            throw new DriveException(ErrorCodeEnum.INVALID_PARAMETER,
                "Version is not open: " + versionId); //$NON-NLS-1$
        }
        // Decrements first: with two opens, the first close leaves 1 and returns, the second
        // reaches 0 and closes the node.
        if (--info.refCount > 0) {
            // version is still open, do not close CacheNode
            return;
        }
        // The finally block drops the entry and any checkin mark even if closing the node throws,
        // so a later open() builds a fresh node.
        try {
            info.node.close();
        } finally {
            this.nodes.remove(versionId);
            // A checkin still marked when the last reference closes is cleared here with a
            // warning, so a later releaseCheckin for this id does nothing.
            if (this.checkinIds.remove(versionId)) {
                LOG.warn("Version was still open for checkin: " + versionId);
            }
        }
    }
    
    /*
     * (non-Javadoc)
     * @see com.adobe.drive.data.manager.IContentCache#getCheckinStream(
     * com.adobe.drive.data.provider.IContentProvider,
     * com.adobe.drive.data.model.asset.IVersion, boolean)
     */
    @Override
    public synchronized InputStream getCheckinStream(
        final IContentProvider provider, final IVersion version,
        final boolean fullContent)
        throws DriveException {
        // Like open(), refused while the cache folder is moving.
        checkStatus();
        final int versionId = version.getId();
        // At most one checkin stream per version may be outstanding; a second call before
        // releaseCheckin fails with ASSET_IN_USE.
        if (this.checkinIds.contains(versionId)) {
            throw new DriveException(ErrorCodeEnum.ASSET_IN_USE,
                "Version is already open for checkin: " + versionId); //$NON-NLS-1$
        }
        ICacheNode node;
        // The stream takes a reference like open() does: an existing node's count is raised, or a
        // new node is registered with count 1 and default flags.
        final RefInfo info = this.nodes.get(versionId);
        if (info != null) {
            node = info.node;
            info.refCount++;
        } else {
            node = new CacheNode(this, provider, version);
            this.nodes.put(versionId, new RefInfo(node, new OpenFlags()));
        }
        final InputStream result;
        // fullContent picks CacheNodeStream, otherwise CacheBlockStream; both read from the same
        // node and version.
        if (fullContent) {
            result = new CacheNodeStream(this, node, version);
        } else {
            result = new CacheBlockStream(this, node, version);
        }
        // The caller has the responsibility to call releaseCheckin(),
        // even if they then open() and close() the same version.
        if (LOG.isLogging(Level.DEBUG)) {
            LOG.debug("Version opened for checkin: " + versionId); //$NON-NLS-1$
        }
        // Marked only after the stream has been built, so a failure while building it does not
        // leave the id blocking writes.
        this.checkinIds.add(versionId);
        return result;
    }
    
    /*
     * (non-Javadoc)
     * @see
     * com.adobe.drive.data.manager.IContentCache#releaseCheckin(int)
     */
    @Override
    public void releaseCheckin(final int versionId) {
        // Removing an id that is not marked is a no-op; the debug line appears only when a mark
        // was actually removed.
        if (this.checkinIds.remove(versionId)) {
            if (LOG.isLogging(Level.DEBUG)) {
                LOG.debug("Checkin version released: " + versionId);
            }
        }
    }
    
    /*
     * (non-Javadoc)
     * @see com.adobe.drive.data.manager.IContentCache#getDiskCacheSize(
     * com.adobe.drive.data.model.asset.IVersion)
     */
    @Override
    public long getDiskCacheSize(final IVersion version)
        throws DriveException {
        // Refused while moving. The buffer info may be null when the version has no disk buffer,
        // which yields 0.
        checkStatus();
        final IDiskBufferInfo info = DiskCacheController.getBufferInfo(version);
        long result = 0;
        if (info != null) {
            final long[] positions = info.getBlockPositions();
            // Every block but the last is full size. Example: block size 65536, three block
            // positions and a last block of 100 bytes give 65536 * 2 + 100 = 131172; no positions
            // gives 0.
            if (positions.length != 0) {
                result = info.getBlockSize() * (positions.length - 1);
                result += info.getLastBlockSize();
            }
        }
        return result;
    }
    
    /*
     * (non-Javadoc)
     * @see com.adobe.drive.data.manager.IContentCache#getDiskUsage()
     */
    @Override
    public long getDiskUsage() {
        // Call into disk-cache layer directly:
        // this does not patch through an exception via DriveException.
        return DiskCacheController.getDiskUsage();
    }
    
    /*
     * (non-Javadoc)
     * @see com.adobe.drive.data.manager.IContentCache#limitDiskUsage(
     * long, int[])
     */
    @Override
    public synchronized void limitDiskUsage(final long limit,
        final int[] exceptVersions) {
        // Exceptions are the caller's ids plus every open and every checked-out version, so
        // buffers in use are passed to the trim as exceptions; the TreeSet drops duplicates.
        final Set<Integer> except = new TreeSet<Integer>();
        for (final int id : exceptVersions) {
            except.add(id);
        }
        except.addAll(this.nodes.keySet());
        except.addAll(this.checkinIds);
        // checkStatus sits inside the try, so a call during a move is skipped, its DriveException
        // logged at debug level like any failure from the controller.
        try {
            checkStatus();
            DiskCacheController.limitDiskUsage(limit, except);
        } catch (final DriveException e) {
            // Log it, do not forward to client.
            LOG.debug("Problem during limitDiskUsage()", e); //$NON-NLS-1$
        }
    }
    
    /*
     * (non-Javadoc)
     * @see com.adobe.drive.data.manager.IContentCache#removeCaches(int[])
     */
    @Override
    public synchronized void removeCaches(final int[] versionIds) {
        // The reverse of limitDiskUsage: starts from the requested ids and removes any that are
        // open or checked out. Example: a request for {1, 2, 3} with 2 open deletes buffers for
        // {1, 3}.
        final Set<Integer> includes = new TreeSet<Integer>();
        for (final int id : versionIds) {
            includes.add(id);
        }
        includes.removeAll(this.nodes.keySet());
        includes.removeAll(this.checkinIds);
        DiskCacheController.deleteBuffers(includes);
    }
    
    /**
     * Collects the asset ids of all ".bak" files in the cache folder.
     *
     * @return the asset ids that have a bak file
     */
    public synchronized List<Integer> getAllBakFileRelatedAsset()
    {
        // Returns an empty list, not null, when there is no preference service or folder, or the
        // folder cannot be listed.
        List<Integer> result = new LinkedList<Integer>();
        File cacheFolder = getCacheLocationPreference();
        if(cacheFolder == null)
        {
            return result;
        }
        // The suffix match is case-insensitive, so "5_2.BAK" is picked up too.
        File[] files = cacheFolder.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathName) {
                String fileName = pathName.getName().toLowerCase();
                return fileName.endsWith(".bak"); //$NON-NLS-1$
            }
        });
        if(files == null)
        {
            return result;
        }
        
        int assetId = -1;
        // Names that do not parse as "<id>_<n>.bak" give -1 and are skipped; an asset with several
        // bak files appears once per file.
        for(File file : files)
        {
            assetId = getAssetIdOfBakFile(file.getName());
            if(assetId != -1)
            {
                result.add(assetId);
            }
        }
        return result;
    }
    
    
    /*
     * (non-Javadoc)
     * @see com.adobe.drive.data.manager.IContentCache#removeBakFile(int, boolean)
     */
    public synchronized void removeBakFile(final int assetId, final boolean needKeepLatest)
    {
        // Without a preference service or folder nothing is deleted.
        File cacheFolder = getCacheLocationPreference();
        if(cacheFolder == null)
        {
            return;
        }
        File[] files = cacheFolder.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathName) {
                String fileName = pathName.getName().toLowerCase();
                // Requires "<assetId>_" as a prefix, so asset 1 matches "1_4.bak" but not
                // "12_4.bak".
                return fileName.endsWith(".bak")  //$NON-NLS-1$
                       && fileName.startsWith(String.valueOf(assetId) + "_"); //$NON-NLS-1$
            }
        });
        
        if(files == null || files.length == 0)
        {
            return;/*no bak file relate to the assetId*/
        }
        // First pass finds the highest parseable version number; names whose number cannot be
        // parsed count as -1.
        int latestVersionNumber = -1;
        int versionNumber = -1;
        /*Find the latest version of bak file of the assetId*/
        for(File file : files)
        {
            versionNumber = getVersionNumberOfBakFile(file.getName());
            if(versionNumber > latestVersionNumber)
            {
                latestVersionNumber = versionNumber;
            }
        }
        
        // Second pass deletes every matching file unless needKeepLatest is set, in which case
        // files numbered the highest are kept. Example: "3_1.bak", "3_2.bak", "3_5.bak" with
        // needKeepLatest leave only "3_5.bak"; if no number parsed, latest stays -1 and all are
        // deleted.
        for(File file : files)
        {
            versionNumber = getVersionNumberOfBakFile(file.getName());
            // if not specified need to keep, or no bak file, or not the latest version, delete it
            if(!needKeepLatest ||
                    latestVersionNumber == -1 ||  
                    latestVersionNumber != versionNumber)
            {
                try
                {
                    // File.delete reports failure by returning false; only a thrown exception,
                    // such as SecurityException, reaches the deleteOnExit fallback.
                    file.delete();
                }
                catch(Exception e)
                {
                    /*If deleting the file throws, then delete it on exit*/  
                    try
                    {
                        file.deleteOnExit();
                    }
                    catch(Exception e1)
                    {
                        /**NOP. Error is ignored**/
                    }
                }
            }
        }
    }
    
    /**
     * Parses the text between the first '_' and the last four characters, taken as ".bak".
     * Example: "12_3.bak" (length 8, '_' at 2) gives substring(3, 4) = "3". "12_.bak" (length 7,
     * '_' at 2, 2 >= 2) gives -1, as does "1_2_3.bak" since "2_3" is not a number.
     */
    private int getVersionNumberOfBakFile(final String fileName)
    {
        int fileNameLength = fileName.length();
        int seperatorIndex = fileName.indexOf('_');
        if(seperatorIndex == -1 || seperatorIndex >= fileNameLength - 5)
        {
            return -1;
        }
        
        try {
            return Integer.parseInt(fileName.substring(seperatorIndex + 1, fileNameLength - 4));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
    
    /**
     * Same bound check as getVersionNumberOfBakFile, so a name yields an asset id only if it also
     * has room for a version part: "12_3.bak" gives 12, a name without '_' or with a non-numeric
     * prefix gives -1.
     */
    private int getAssetIdOfBakFile(final String fileName)
    {
        int fileNameLength = fileName.length();
        int seperatorIndex = fileName.indexOf('_');
        if(seperatorIndex == -1 || seperatorIndex >= fileNameLength - 5)
        {
            return -1;
        }
        
        try {
            return Integer.parseInt(fileName.substring(0, seperatorIndex));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
    
    /*
     * (non-Javadoc)
     * @see com.adobe.drive.data.manager.IContentCache#getMoveCacheFolderStatus()
     */
    @Override
    public JobStatus getMoveCacheFolderStatus() {
        // The returned object is live and reflects the most recent move request.
        return this.moveStatus;
    }
    
    /*
     * (non-Javadoc)
     * @see com.adobe.drive.data.manager.IContentCache#moveCacheFolder(java.io.File)
     */
    @Override
    @SuppressWarnings("PMD.AvoidSynchronizedAtMethodLevel")
    public synchronized boolean moveCacheFolder(final File folder) {
        // A move starts only when no version is open or checked out, the disk layer reports no use
        // and no move is running; otherwise false is returned with nothing changed. The method
        // lock keeps open() and getCheckinStream() from adding entries between this check and
        // setting isMoving.
        if (this.nodes.size() > 0 || this.checkinIds.size() > 0
            || DiskCacheController.isInUse() || this.isMoving.get()) {
            return false;
        }
        final File oldFolder = DiskCacheController.getFolder();
        if (oldFolder == null || !DiskCacheMover.isMovable(oldFolder)) {
            return false;
        }
        // The folder keeps its own name under the new parent: moving "/a/cache" to "/b" targets
        // "/b/cache".
        final File newFolder = new File(folder, oldFolder.getName());
        // Set before the thread starts so checkStatus fails from here on; the worker clears it in
        // its finally block.
        this.isMoving.set(true);
        final Thread thread = new Thread(new MoveRunnable(oldFolder,
            newFolder));
        thread.start();
        return true;
    }
    
    /**
     * Called by OSGi, do not call directly.
     *
     * @param service from which to get the preferences.
     */
    protected void setPreferencesService(
        final IPreferencesService service) {
        // Only the first injected service is adopted; another one is ignored until the held
        // service is unset.
        if (this.prefService == null) {
            this.prefService = service;
            // The preference seeds the controller folder only if none is set yet, so re-injection
            // after a move does not change the folder in use.
            if (DiskCacheController.getFolder() == null) {
                try {
                    File location = getCacheLocationPreference();
                    if (location != null) {
                        // Ensure absolute path.
                        if (!location.isAbsolute()) {
                            location = location.getAbsoluteFile();
                            setCacheLocationPreference(location);
                        }
                        DiskCacheController.setFolder(location);
                        LOG.info("Cache location set to: " //$NON-NLS-1$
                            + location.getAbsolutePath());
                    } else {
                        LOG.error("Cache location preference is null"); //$NON-NLS-1$
                    }
                } catch (final DriveException e) {
                    // Note faulty preference value will proceed from here
                    LOG.error("Error setting cache location", e); //$NON-NLS-1$
                }
            }
        }
    }
    
    /**
     * Called by OSGi, do not call directly.
     *
     * @param service
     *            The {@link IPreferencesService} to remove.
     */
    protected void unsetPreferencesService(
        final IPreferencesService service) {
        // Identity check: only the service currently held is dropped, so unsetting a service that
        // was ignored leaves the held one in place.
        if (this.prefService == service) {
            this.prefService = null;
        }
    }
    
    /**
     * Retrieves cache location (if any) from preferences.
     *
     * @return current cache directory.
     */
    public File getCacheLocationPreference() {
        // Reads the field once into a local so an unset during the call cannot null it between the
        // check and the use.
        final IPreferencesService ps = this.prefService;
        if (ps == null) {
            return null;
        }
        try {
            final String folder = ps.getPreferences().getString("cache_location"); //$NON-NLS-1$
            return new File(folder);
        } catch (final PreferencesException e) {
            LOG.error("Error retrieving cache location", e); //$NON-NLS-1$
            return null;
        }
    }
    
    /**
     * Stores the location of cache in preferences.
     *
     * @param folder
     *            the directory of the content cache
     *
     * @return true on success, false on failure
     */
    private boolean setCacheLocationPreference(final File folder) {
        // Returns false instead of throwing when no service is injected or saving fails; the
        // callers in this class do not act on the result.
        if (this.prefService == null) {
            return false;
        }
        try {
            // Modify & persist preferences
            final IPreferences preferences =
                this.prefService.getPreferences();
            // Stores the absolute path, and savePreferences persists the change.
            preferences.setValue("cache_location", folder.getAbsolutePath()); //$NON-NLS-1$
            this.prefService.savePreferences(preferences);
            return true;
        } catch (final PreferencesException e) {
            LOG.error("Error setting cache location", e); //$NON-NLS-1$
            return false;
        }
    }
    
    /**
     * Guard for operations that touch the cache folder: SERVICE_IO_ERROR while isMoving is true.
     */
    private void checkStatus() throws DriveException {
        if (this.isMoving.get()) {
            throw new DriveException(ErrorCodeEnum.SERVICE_IO_ERROR,
                "Cache folder is moving");
        }
    }
    
    /**
     * Inner class so it can update the enclosing moveStatus and isMoving; the status goes PENDING
     * at construction, RUNNING when run starts, then ends with a result or a throwable.
     */
    private class MoveRunnable implements Runnable {
        
        private final File oldFolder;
        
        private final File newFolder;
        
        public MoveRunnable(
                final File oldFolder, final File newFolder) {
            // Made absolute so the canonical path check and the log messages use full paths.
            this.oldFolder = oldFolder.getAbsoluteFile();
            this.newFolder = newFolder.getAbsoluteFile();
            ContentCache.this.moveStatus.setState(JobStatus.State.PENDING);
        }
        
        @Override
        public void run() {
            try {
                ContentCache.this.moveStatus.setState(JobStatus.State.RUNNING);
                // If we move to a sub-folder of our old folder, paths become
                // weird. Detect and prevent this scenario.
                final String oldPath = this.oldFolder.getCanonicalPath();
                final String newPath = this.newFolder.getCanonicalPath();
                if (newPath.equals(oldPath)
                    || newPath.startsWith(oldPath + File.separator)) {
                    final DriveException ex = new DriveException(
                        ErrorCodeEnum.MOVE_CACHE_TO_CHILD,
                        "Cannot move cache folder into itself");
                    LOG.error("Error moving cache", ex);
                    ContentCache.this.moveStatus.setThrowable(ex);
                    // Returning here still runs the finally block, so isMoving is cleared and the
                    // preference stays unchanged.
                    return;
                }
                // A rename is tried first; copying is used only when the rename reports failure.
                if (!DiskCacheMover.moveByRename(
                    this.oldFolder, this.newFolder)) {
                    DiskCacheMover.moveByCopy(
                        this.oldFolder, this.newFolder);
                }
                // Preference and controller switch to the new folder only after the move returned
                // without throwing; a failure leaves both on the old folder.
                setCacheLocationPreference(this.newFolder);
                DiskCacheController.setFolder(this.newFolder);
                ContentCache.this.moveStatus.setResult(this.newFolder);
                if (LOG.isLogging(Level.INFO)) {
                    final StringBuilder msg = new StringBuilder(100);
                    msg.append("Content cache moved from \"");
                    msg.append(this.oldFolder.getAbsolutePath());
                    msg.append("\" to \"").append(this.newFolder.getAbsolutePath());
                    msg.append('"');
                    LOG.info(msg);
                }
            } catch (final Exception e) {
                // Any exception, including an IOException from getCanonicalPath, is logged and
                // stored as MOVE_CACHE_FAILED carrying only its message.
                LOG.error("Error moving cache", e);
                ContentCache.this.moveStatus.setThrowable(
                    new DriveException(ErrorCodeEnum.MOVE_CACHE_FAILED,
                    e.getMessage()));
            } finally {
                // Cleared on every outcome, so the cache accepts work again and another move may
                // start.
                ContentCache.this.isMoving.set(false);
            }
        }
        
    }
    
}
