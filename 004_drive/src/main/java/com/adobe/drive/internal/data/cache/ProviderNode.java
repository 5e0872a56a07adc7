/*
 * Read-only cache node that forwards reads straight to a content provider. The constructor opens
 * the version once and keeps the provider's integer handle. read passes that handle with the
 * offset and length, and close releases it. Once the node is closed, reads fail with
 * SERVICE_IO_ERROR; write always fails, and fillCache and truncate do nothing.
 */
package com.adobe.drive.internal.data.cache;

import com.adobe.drive.data.cache.ICacheNode;
import com.adobe.drive.data.internal.model.FileUtil;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.provider.IContentProvider;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class ProviderNode implements ICacheNode
    {
        private final IContentProvider provider;
        private final int remoteFileHandle;
        private final AtomicBoolean isActive;

        /**
         * Creates a new provider node
         * 
         * @param provider the content provider
         * @param version the instance to access
         * @throws DriveException if the provider fails to open the instance
         */
        public ProviderNode(IContentProvider provider, IVersion version) throws DriveException
            {
                this.provider = provider;
                // If open throws, the constructor fails and no node exists that would need
                // closing.
                remoteFileHandle = provider.open(version);
                this.isActive = new AtomicBoolean(true);
                // hashCode ties this log line to the read and close lines of the same instance.
                FileUtil.writeDebugInfo("------------------->new providerNode: @" + hashCode());
            }

        public ByteBuffer read(long offset, int length) throws DriveException
            {
                FileUtil.writeDebugInfo("------------------->try to read provider node: @" + hashCode() +" isActive:"+isActive.get());
                if (!isActive.get())
                    { throw new DriveException(ErrorCodeEnum.SERVICE_IO_ERROR, "Provider node no longer active"); }
                return provider.read(remoteFileHandle, offset, length);
            }

        public void write(long offset, ByteBuffer bytes) throws DriveException
            {
                throw new DriveException(ErrorCodeEnum.SERVICE_IO_ERROR, "Writing not supported");
            }

        public void fillCache(long offset, int length)
            {
            }
        
        public void truncate(long size)
        {
        }
        
        public void close() throws DriveException
            {
                FileUtil.writeDebugInfo("------------------->close provider node: @" + hashCode());
                // A repeated close returns early, so the handle is passed to provider.close only
                // once.
                if (!isActive.get()) { return; }
                isActive.set(false);
                provider.close(remoteFileHandle);
            }
    }
