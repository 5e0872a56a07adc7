/*
 * Command-line tool that rebuilds a flat file from a disk cache file. It loads the DiskCacheBuffer
 * state serialized next to the cache file with a .info suffix and accepts only a standalone
 * buffer. It then activates the buffer on the cache file and copies every cached block to the same
 * offset in a new file with a .unbuffer suffix.
 */
package com.adobe.drive.internal.data.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public class UnBuffer
    {
        public static void main(String[] args) throws Exception
            {
                if (args.length == 0)
                    {
                        System.out.println("Usage: UnBuffer <cachefile>");
                        return;
                    }
                File cacheFile = new File(args[0]);
                if (!cacheFile.exists())
                    {
                        System.err.println("File not found: " + cacheFile);
                        return;
                    }
                // The info file must sit beside the cache file, named with the same full path plus
                // .info.
                File infoFile = new File(cacheFile.getAbsolutePath() + ".info");
                if (!infoFile.exists())
                    {
                        System.err.println("File not found: " + infoFile);
                        return;
                    }
                DiskCacheBuffer cacheBuffer = deserialize(infoFile);
                if (!cacheBuffer.isStandalone())
                    {
                        System.err.println("Not a standalone buffer");
                        return;
                    }
                cacheBuffer.activate(cacheFile);
                long size = cacheBuffer.getLogicalSize();
                int blockSize = cacheBuffer.getBlockSize();

                File target = new File(cacheFile.getAbsolutePath() + ".unbuffer");
                RandomAccessFile raf = new RandomAccessFile(target, "rw");
                // Truncates any earlier output so stale bytes do not remain past the copied
                // blocks.
                raf.setLength(0);
                byte[] buffer = new byte[64 * 1024];
                // Offsets step by the block size up to and including the logical size. For
                // example, size 10000 with 4096-byte blocks probes 0, 4096 and 8192. Blocks that
                // are not cached are skipped, and their range is left unwritten.
                for (long offset = 0; offset <= size; offset += blockSize)
                    {
                        if (cacheBuffer.hasBytes(offset))
                            {
                                ByteBuffer bytes = cacheBuffer.getBytes(offset, blockSize);
                                int amount = bytes.remaining();
                                bytes.get(buffer, 0, amount);
                                raf.seek(offset);
                                raf.write(buffer, 0, amount);
                            }
                    }
                raf.close();
                cacheBuffer.close();
            }

        private static DiskCacheBuffer deserialize(File infoFile) throws IOException
            {
                // A missing info file yields a new DiskCacheBuffer rather than an error.
                if (infoFile == null || !infoFile.isFile()) { return new DiskCacheBuffer(); }
                ObjectInputStream in = new ObjectInputStream(new FileInputStream(infoFile));
                try
                    {
                        return (DiskCacheBuffer) in.readObject();
                    }
                catch (ClassNotFoundException e)
                    {
                        // The class-lookup failure is rethrown as an IOException that keeps only
                        // its message.
                        throw new IOException("Could not deserialize DiskCacheBuffer: " + e.getMessage());
                    }
                finally
                    {
                        in.close();
                    }
            }
    }
