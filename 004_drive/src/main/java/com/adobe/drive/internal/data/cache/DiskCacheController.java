/*
 * Keeps a process-wide registry of disk cache buffers, one cache file per version in a folder set
 * by setFolder. Each file is named by the decimal version id and paired with a ".info" file
 * holding the serialized DiskCacheBuffer. getBuffer restores or creates a buffer, activates it and
 * registers it in ACTIVE_FILES. releaseBuffer and flushBuffer write the layout back to the info
 * file; releaseBuffer also unregisters the buffer and stamps its metadata. CACHE_META feeds
 * getDiskUsage and limitDiskUsage, which deletes least recently used inactive files. Public
 * methods synchronize on the class.
 */
package com.adobe.drive.internal.data.cache;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.data.cache.IDiskBufferInfo;
import com.adobe.drive.data.internal.model.FileUtil;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.TransitionState;
import com.adobe.drive.data.model.asset.IVersion;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 
 * Controls disk caches files.
 * 
 */
public class DiskCacheController 
{
    private static final Logger LOG;
    
    private static final String INFO_SUFFIX = ".info";
    /**
     * Cache files have digit-only names; setFolder uses this to skip the info files and anything
     * else in the folder.
     */
    private static final Pattern CACHE_PATTERN;
    /**
     * Cache file to the buffer handed out for it; files listed here are skipped by eviction and
     * deletion, and they block setFolder.
     */
    private static final Map<File, DiskCacheBuffer> ACTIVE_FILES;
    /**
     * Cache file to recorded size and access time, filled by setFolder and getBuffer; sizes are
     * refreshed only by releaseBuffer.
     */
    private static final Map<File, CacheMetadata> CACHE_META;
    private static final Comparator<CacheMetadata> META_COMP;
    
    /**
     * Null until setFolder succeeds; getCacheFile fails while it is null.
     */
    private static File cacheDir;
    
    static 
    {
        LOG = Logger.getLogger(DiskCacheController.class);
        CACHE_PATTERN = Pattern.compile("^\\d+$");
        ACTIVE_FILES = new HashMap<File, DiskCacheBuffer>();
        CACHE_META = new HashMap<File, CacheMetadata>();
        // Oldest access first, so limitDiskUsage deletes the least recently used files first.
        META_COMP = new Comparator<CacheMetadata>() 
        {
            public int compare(CacheMetadata o1, CacheMetadata o2) 
            {
                return Long.compare(o1.lastAccess, o2.lastAccess);
            }
        };
    }
    
    /** Returns a cache buffer for the provided version
     * @param version the version for the buffer to be returned
     * @return a cache buffer for the provided version
     */
    public static synchronized DiskCacheBuffer getBuffer(final IVersion version)
        throws DriveException 
    {
        assert version != null : "version != null";
        
        // Resolves to <cacheDir>/<version id> and throws if no folder is set.
        File cacheFile = getCacheFile(version);

        // A file already handed out may be handed out again only while the server is in offline
        // editing or a suspected-offline transition state. The new buffer then replaces the old
        // one in ACTIVE_FILES, so a later releaseBuffer of the old one does nothing.
        if (ACTIVE_FILES.containsKey(cacheFile)) {

            // in case the server is offline or offlineEditing is on, return
            // a new cache buffer
            IServer server = version.getAsset().getMountPoint().getServer();
            if(server.isOfflineEditing() || server.getTransitionState().equalsIgnoreCase(TransitionState.SUSPECTED_OFFLINE)
                || server.getTransitionState().equalsIgnoreCase(TransitionState.ENTERING_SUSPECTED_OFFLINE)
                || server.getTransitionState().equalsIgnoreCase(TransitionState.ENTERING_SUSPECTED_ONLINE)) {
               //do nothing
            
            } else {
            	 FileUtil.writeDebugInfo("---------------------->Active files doesn't contains " + cacheFile.getAbsolutePath());
            	 throw new DriveException(ErrorCodeEnum.SERVICE_IO_ERROR,
                        "Cache file already in use: " + cacheFile);
            }
           
        }
        File infoFile = getInfoFile(cacheFile);        
        
        try {
	        // Deserialize or create the cache buffer
	        DiskCacheBuffer buffer = null;
	        boolean createNewBuffer = false;
	        
	        // A missing info file yields a fresh buffer; activate then checks the saved layout
	        // against the cache file on disk.
	        try 
	        {
	            buffer = deserialize(infoFile);
	            buffer.activate(cacheFile);
	        } 
	        catch (CorruptedCacheException e) 
	        {
	            // Each of these three failures discards both files; any other IOException reaches
	            // the outer handler and becomes a DriveException.
	            LOG.error("Disk cache corruption in " + version 
	                + ", returning empty buffer", e);
	            createNewBuffer = true;
	        }
	        catch (StreamCorruptedException e) 
	        {
	            LOG.error("Disk cache corruption in " + version 
	                + ", returning empty buffer", e);
	            createNewBuffer = true;
	        }
	        catch (EOFException e) 
	        {
	            LOG.error("Disk cache corruption in " + version 
	                + ", returning empty buffer", e);
	            createNewBuffer = true;
	        }
	        
	        if (createNewBuffer) 
	        {
	            // Non-null only when deserialization worked and activate failed.
	            if (buffer != null) 
	            {
	                buffer.close();
	            }
	
	            // Both files are removed so the fresh buffer starts with no file, which is the
	            // only state an empty layout passes activate with.
	            if (infoFile.exists() && !infoFile.delete()) 
	            {
	                throw new DriveException(ErrorCodeEnum.SERVICE_IO_ERROR,
	                    "Could not delete corrupt info file:" + infoFile);
	            }
	            
	            if (cacheFile.exists() && !cacheFile.delete()) 
	            {
	                throw new DriveException(ErrorCodeEnum.SERVICE_IO_ERROR,
	                    "Could not delete corrupt cache file:" + cacheFile);
	            }
	            
	            buffer = new DiskCacheBuffer();
	            buffer.activate(cacheFile);
	        }
	        // Known files keep their existing entry; a new file gets one read from disk, with size
	        // 0 while the file does not exist yet.
	        if (!CACHE_META.containsKey(cacheFile)) 
	        {
	            CACHE_META.put(cacheFile, new CacheMetadata(cacheFile));
	        }
	        ACTIVE_FILES.put(cacheFile, buffer);
	
	        return buffer;
	        
        } 
        catch (IOException e) 
        {
            throw new DriveException(ErrorCodeEnum.SERVICE_IO_ERROR, e);
        }
    }
    
    /** Returns the buffer info for the version
     */
    public static synchronized IDiskBufferInfo getBufferInfo(
        final IVersion version) throws DriveException 
    {
        assert version != null : "version != null";
        
        File cacheFile = getCacheFile(version);
        // An active buffer reports its live layout; otherwise the info file is read without
        // activation, so it is not checked against the cache file.
        DiskCacheBuffer buffer = ACTIVE_FILES.get(cacheFile);
        
        if (buffer != null) 
        {
            return buffer.getBufferInfo();
        }
        
        File infoFile = getInfoFile(cacheFile);
        
        if (!infoFile.exists()) 
        {
            // No info file means no saved layout.
            return null;
        }
        try
        {
            return deserialize(infoFile).getBufferInfo();
        }
        catch (IOException e) 
        {
            throw new DriveException(ErrorCodeEnum.SERVICE_IO_ERROR, e);
        }
    }
    
    /** Checks if there is some data for the version
     */
    public static synchronized boolean hasBuffer(
        final IVersion version) throws DriveException 
    {
        assert version != null : "version != null";
        
        File cacheFile = getCacheFile(version);

        // Only the cache file is checked; an info file is not required.
        return cacheFile.exists();
    }
    
    /** Checks if some buffer is currently in use
     */
    public static synchronized boolean isInUse() 
    {
        return ACTIVE_FILES.size() > 0;
    }
    
    /** Returns the buffer to the cache
     */
    public static synchronized void releaseBuffer(
        final DiskCacheBuffer buffer) throws DriveException 
    {
        assert buffer != null : "buffer != null";
        File cacheFile = buffer.getFile();
        
        // Identity check: only the buffer currently registered for the file is released, so a
        // buffer replaced by getBuffer is ignored and its layout is not saved.
        if (cacheFile != null && ACTIVE_FILES.get(cacheFile) == buffer) 
        {
        	FileUtil.writeDebugInfo("---------------------->releaseBuffer" + cacheFile.getAbsolutePath());
            // Unregistered before the info file is written, so a write failure still leaves the
            // file inactive.
            ACTIVE_FILES.remove(cacheFile);
            
            try 
            {
                FileOutputStream fileOut = new FileOutputStream(getInfoFile(cacheFile));
                try
                {
                    ObjectOutputStream out = new ObjectOutputStream(fileOut);
    
                    // Serialized through writeExternal: block size, layout and standalone flag.
                    out.writeObject(buffer);
                    out.close();
                }
                finally
                {
                    fileOut.close();
                }
                
            } 
            catch (IOException e) 
            {
                throw new DriveException(ErrorCodeEnum.SERVICE_IO_ERROR, e);
            }
            
            // getBuffer adds this entry before registering a buffer, and entries of active files
            // are not removed. update records the current file size and the release time as last
            // access.
            CACHE_META.get(cacheFile).update();
        }
    }
    
    /** Flushes the buffer to disk and writes its info file
     */
    public static synchronized void flushBuffer(
        final DiskCacheBuffer buffer) throws DriveException 
    {
        assert buffer != null : "buffer != null";
        File cacheFile = buffer.getFile();
        
        // Unlike releaseBuffer, any buffer for a registered file is flushed, it stays active, and
        // metadata is left as is.
        if (cacheFile != null && ACTIVE_FILES.containsKey(cacheFile)) 
        {
            try 
            {
                // File contents are forced to disk before the layout that refers to them is saved.
                buffer.flush();
                FileOutputStream fileOut = new FileOutputStream(getInfoFile(cacheFile));
                try
                {
                    ObjectOutputStream out = new ObjectOutputStream(fileOut);
    
                    out.writeObject(buffer);
                    out.close();
                }
                finally
                {
                    fileOut.close();
                }
                
            } 
            catch (IOException e)
            {
                throw new DriveException(ErrorCodeEnum.SERVICE_IO_ERROR, e);
            }
        }
    }
    
    /** Returns the current disk usage in the cache directory.
     */
    public static synchronized long getDiskUsage() 
    {
        long result = 0;
        
        // Adds recorded sizes, not live file lengths, so growth of active files shows only after
        // their release.
        for (CacheMetadata meta : CACHE_META.values()) 
        {
            result += meta.getSize();
        }
        return result;
    }
    
    /** Shrinks the cache so it's not using more than <code>limit</code> bytes.
     * Shrinking removes the files currently not in use that are least recently
     * accessed.
     * @throws DriveException 
     */
    public static synchronized void limitDiskUsage(
        final long limit, final Set<Integer> protectedIds) 
        throws DriveException 
    {
        assert limit >= 0 : "limit >= 0";
        assert protectedIds != null : "protectedIds != null";
        
        long usage = getDiskUsage();

        if (usage <= limit) 
        {
            return;
        }
        
        // Active files and protected version ids are never candidates.
        CacheMetadata[] metas = filterMetadata(null, protectedIds);
        Arrays.sort(metas, META_COMP);

        // Deletes whole files until recorded usage is at or below the limit, e.g. limit 100 MB and
        // usage 130 MB with candidates of 20 MB and 15 MB removes both, reaching 95 MB. If every
        // candidate goes and usage is still over, the method returns without error.
        for (CacheMetadata meta : metas) 
        {
            File cacheFile = meta.getCacheFile();

            if (cacheFile.exists() && !cacheFile.delete()) 
            {
                throw new DriveException(ErrorCodeEnum.SERVICE_IO_ERROR,
                    "Could not delete cache file: " + cacheFile.getPath());
            }
            // Usage drops by the recorded size even when the file was already gone.
            usage -= meta.getSize();
            CACHE_META.remove(cacheFile);
            
            File infoFile = getInfoFile(cacheFile);
            if (infoFile.exists() && !infoFile.delete()) 
            {
                throw new DriveException(ErrorCodeEnum.SERVICE_IO_ERROR,
                    "Could not delete info file: " + infoFile.getPath());
            }
            
            if (usage <= limit) 
            {
                break;
            }
        }
    }
    
    /** Deletes all cache buffers for the provided version ids
     */
    public static synchronized void deleteBuffers(
        final Set<Integer> versionIds) 
    {
        assert versionIds != null : "versionIds != null";
        
        // Only inactive files of the listed versions are deleted; active ones are left in place.
        for (CacheMetadata meta : filterMetadata(versionIds, null)) 
        {
            File cacheFile = meta.getCacheFile();
            
            // Files that cannot be deleted now are scheduled with deleteOnExit, and their metadata
            // is dropped either way.
            if (!cacheFile.delete()) 
            {
                // Cache file is locked, delete when JVM exits instead
                cacheFile.deleteOnExit();
            }
            CACHE_META.remove(cacheFile);
            
            File infoFile = getInfoFile(cacheFile);

            if (infoFile.exists() && !infoFile.delete()) 
            {
                // Info file is locked, delete when JVM exits instead
                infoFile.deleteOnExit();
            }
        }
    }
    
    /** Returns the folder used by the disk cache
     */
    public static synchronized File getFolder() 
    {
        return cacheDir;
    }
    
    /** Sets the folder used the disk cache
     */
    public static synchronized void setFolder(
        final File folder) throws DriveException 
    {
        if (folder == null) 
        {
            throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR,
                    "Cache folder cannot be null");
        }
        
        // Refused while any buffer is active, since the metadata map is rebuilt from scratch
        // below.
        if (ACTIVE_FILES.size() > 0) 
        {
            throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR,
                "Cannot set cache folder, caches in use: " + ACTIVE_FILES.size());
        }
        CACHE_META.clear();
        // Set before the checks and reset to null if one fails, leaving no folder and empty
        // metadata.
        cacheDir = folder;
        
        if (!cacheDir.exists() && !cacheDir.mkdirs()) 
        {
            cacheDir = null;
            throw new DriveException(ErrorCodeEnum.SERVICE_IO_ERROR,
                "Could not create cache folder: " + folder);
        }
        
        if (!cacheDir.isDirectory() || !cacheDir.canWrite()) 
        {
            cacheDir = null;
            throw new DriveException(ErrorCodeEnum.SERVICE_IO_ERROR,
                "Not a writable folder: " + folder);
        }
        
        // Only names made of digits count as cache files, which also excludes the ".info" files.
        File[] cacheFiles = cacheDir.listFiles(new FilenameFilter() 
        {
            public boolean accept(File dir, String name) 
            {
                return CACHE_PATTERN.matcher(name).matches();
            }
        });
        
        for (File cacheFile : cacheFiles) 
        {
            File infoFile = getInfoFile(cacheFile);
            // A cache file without an info file gets no metadata, so eviction and getDiskUsage
            // ignore it until getBuffer next opens it.
            if (infoFile.exists()) 
            {
                CACHE_META.put(cacheFile, new CacheMetadata(cacheFile));
            }
        }
    }
    
    /**
     * Returns metadata of inactive files whose version id is in whiteList and not in blackList; a
     * null whiteList accepts every id and a null blackList rejects none.
     */
    private static CacheMetadata[] filterMetadata(
        final Set<Integer> whiteList, final Set<Integer> blackList) 
    {
        List<CacheMetadata> pairs = new LinkedList<CacheMetadata>();
        
        for (CacheMetadata meta : CACHE_META.values()) 
        {
            File cacheFile = meta.getCacheFile();
            
            if (ACTIVE_FILES.containsKey(cacheFile)) 
            {
                continue;
            }
            int versionId = meta.getVersionId();
            
            if ((blackList == null || !blackList.contains(versionId)) 
                    && (whiteList == null || whiteList.contains(versionId))) 
            {
                pairs.add(meta);
            }
        }
        return pairs.toArray(new CacheMetadata[pairs.size()]);
    }
    
    private static File getCacheFile(
        final IVersion version) throws DriveException 
    {
        if (cacheDir == null) 
        {
            throw new DriveException(ErrorCodeEnum.SERVICE_IO_ERROR,
                    "Cache folder is unset");
        }
        return new File(cacheDir, Integer.toString(version.getId()));
    }
    
    /**
     * e.g. <dir>/42 maps to <dir>/42.info.
     */
    private static File getInfoFile(final File cacheFile) 
    {
        return new File(cacheFile.getParentFile(), cacheFile.getName() 
            + INFO_SUFFIX);
    }
    
    /**
     * Returns a fresh, unactivated buffer when the info file is absent; otherwise the stream is
     * closed in every case and a missing class is rethrown as an IOException.
     */
    private static DiskCacheBuffer deserialize(
        final File infoFile) throws IOException 
    {
        if (infoFile != null && infoFile.isFile()) 
        {
            FileInputStream fileIn = new FileInputStream(infoFile);
            try 
            {
                ObjectInputStream in = new ObjectInputStream(fileIn);
                return (DiskCacheBuffer) in.readObject();
            } 
            catch (ClassNotFoundException e) 
            {
                throw new IOException("Could not deserialize DiskCacheBuffer: " 
                    + e.getMessage());
            } 
            finally 
            {
                fileIn.close();
            }
        }
        return new DiskCacheBuffer();
    }
    
    /**
     * Snapshot of one cache file's size and last access; only update changes them after
     * construction.
     */
    private static class CacheMetadata 
    {
        private final File cacheFile;
        private final int versionId;
        
        private long size;
        private long lastAccess;
        
        CacheMetadata(final File cacheFile) 
        {
            this.cacheFile = cacheFile;
            // The name is the decimal version id, as getCacheFile builds it and CACHE_PATTERN
            // checks it.
            this.versionId = Integer.valueOf(cacheFile.getName());
            this.size = cacheFile.length();
            // Starts from the file's modification time (0 if absent), so files found by setFolder
            // are ranked for eviction by when they were last written.
            this.lastAccess = cacheFile.lastModified();
        }
        
        public File getCacheFile() 
        {
            return this.cacheFile;
        }
        
        public int getVersionId() 
        {
            return this.versionId;
        }
        
        public long getSize() 
        {
            return this.size;
        }
        
        public long getLastAccess() 
        {
            return this.lastAccess;
        }
        
        public void update() 
        {
            this.size = this.cacheFile.length();
            // Release time, not file time, so a released file counts as just used.
            this.lastAccess = System.currentTimeMillis();
        }
    }
    
}
