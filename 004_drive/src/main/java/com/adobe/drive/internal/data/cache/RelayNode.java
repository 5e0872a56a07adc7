/*
 * Read-only cache node that serves a version through another content cache rather than through the
 * provider directly. The constructor opens the version in that cache with default OpenFlags and
 * keeps only the version id. Reads and the final close are then addressed to the cache by that id.
 * After close, reads fail with SERVICE_IO_ERROR; writing is always refused, and fillCache and
 * truncate do nothing.
 */
package com.adobe.drive.internal.data.cache;

import com.adobe.drive.data.cache.ICacheNode;
import com.adobe.drive.data.manager.IContentCache;
import com.adobe.drive.data.manager.OpenFlags;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.provider.IContentProvider;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class RelayNode implements ICacheNode
    {
        private final AtomicBoolean isActive;
        private final IContentCache cache;
        private final int versionId;

        /**
         * Creates a new relay node
         * 
         * @param cache the parent drive cache to delegate to
         * @param provider the content provider
         * @param version the instance to access
         * @throws DriveException if the cache fails to open the instance
         */
        public RelayNode(IContentCache cache, IContentProvider provider, IVersion version) throws DriveException
            {
                // The open happens before any field is set, so a failing open leaves no node whose
                // close would release a version that was never opened.
                cache.open(provider, version, new OpenFlags());
                this.isActive = new AtomicBoolean(true);
                this.cache = cache;
                this.versionId = version.getId();
            }

        public ByteBuffer read(long offset, int length) throws DriveException
            {
                if (!isActive.get())
                    { throw new DriveException(ErrorCodeEnum.SERVICE_IO_ERROR, "Relay node no longer active"); }
                return cache.read(versionId, offset, length);
            }

        public void write(long offset, ByteBuffer bytes) throws DriveException
            {
                throw new DriveException(ErrorCodeEnum.SERVICE_IO_ERROR, "Writing not supported");
            }

        public void fillCache(long offset, int length)
            {
            }
        
        public void truncate(long size) throws DriveException
        {
        }

        public void close() throws DriveException
            {
                // Only the first close reaches cache.close, pairing it with the single open in the
                // constructor.
                if (!isActive.get()) { return; }
                isActive.set(false);
                this.cache.close(versionId);
            }
    }
