/*
 * Moves a cache folder tree to a new location, either by a single rename or by copying every file
 * and then deleting the source. isMovable walks the tree first to check that the folder and
 * everything in it can be written. Both moveByRename and moveByCopy clear any existing target with
 * deleteRecursive before creating it. moveByCopy then uses copyRecursive, which hands each regular
 * file to copyFile for a chunked channel transfer. After a completed copy the source tree is
 * deleted, and after a failure the partial target is, so only one full copy remains.
 */
package com.adobe.drive.internal.data.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.channels.FileChannel;

public class DiskCacheMover
    {
        /**
         * Returns true only when the folder, every subfolder and every file below it report
         * canWrite; the first read-only entry ends the walk with false.
         */
        public static boolean isMovable(File oldFolder)
            {
                if (!oldFolder.canWrite()) { return false; }
                for (File child : oldFolder.listFiles())
                    {
                        if (child.isDirectory())
                            {
                                if (!isMovable(child)) { return false; }
                            }
                        else if (!child.canWrite()) { return false; }
                    }
                return true;
            }

        /**
         * Returns false without touching the source if the old target cannot be removed or the
         * missing parent cannot be created; otherwise the result is that of File.renameTo, which
         * can fail, for example when the move crosses file systems.
         */
        public static boolean moveByRename(File oldFolder, File newFolder)
            {
                // clear the target folder first, the rename needs it to be absent
                if (newFolder.exists() && !deleteRecursive(newFolder)) { return false; }

                // create parent, if not existing already
                File parent = newFolder.getParentFile();
                // A null parent means a relative path with no directory part, so nothing needs to
                // be created.
                if (parent != null && !parent.exists() && !parent.mkdirs()) { return false; }

                return oldFolder.renameTo(newFolder);
            }

        /**
         * Throws IOException when the target cannot be made fresh and writable or when any copy
         * step fails; the source is deleted only after copyRecursive has returned normally.
         */
        public static void moveByCopy(File oldFolder, File newFolder) throws IOException
            {
                boolean success = false;
                try
                    {
                        // An existing target is removed first, and mkdirs must then succeed, so
                        // the copy always starts in an empty folder; if deletion fails, the
                        // short-circuit skips mkdirs and the exception is raised.
                        if ((newFolder.exists() && !deleteRecursive(newFolder)) || !newFolder.mkdirs())
                            {
                                throw new IOException("Could not ensure clean folder state: " +
                                        newFolder.getAbsolutePath());
                            }
                        if (!newFolder.isDirectory() || !newFolder.canWrite())
                            {
                                throw new IOException("Not a writable folder: " + newFolder.getAbsolutePath());
                            }
                        copyRecursive(oldFolder, newFolder);
                        success = true;
                    }
                finally
                    {
                        // Runs for exceptions too: after a full copy the source is removed,
                        // otherwise the half-built target is; the result of deleteRecursive is
                        // ignored in both cases, so leftovers are only marked with deleteOnExit.
                        if (success)
                            {
                                deleteRecursive(oldFolder);
                            }
                        else
                            {
                                deleteRecursive(newFolder);
                            }
                    }
            }

        /**
         * Mirrors the tree depth first: each subfolder is created with mkdir, which needs its
         * parent to exist already, before its contents are copied into it.
         */
        private static void copyRecursive(File oldFolder, File newFolder) throws IOException
            {
                for (File child : oldFolder.listFiles())
                    {
                        File newChild = new File(newFolder, child.getName());
                        if (child.isDirectory())
                            {
                                // A false result, including one for an entry that already exists,
                                // aborts the whole copy with IOException.
                                if (!newChild.mkdir())
                                    {
                                        throw new IOException("Could not create: " + newChild.getAbsolutePath());
                                    }
                                copyRecursive(child, newChild);
                            }
                        else
                            {
                                copyFile(child, newChild);
                            }
                    }
            }

        /**
         * Copies with FileChannel.transferTo in steps of at most 1 MiB, advancing pos by the bytes
         * actually moved. Example: a 2.5 MiB file takes three transfers, ending at pos 1048576,
         * 2097152 and 2621440.
         */
        private static void copyFile(File srcFile, File dstFile) throws IOException
            {
                FileInputStream in = null;
                FileOutputStream out = null;
                try
                    {
                        in = new FileInputStream(srcFile);
                        out = new FileOutputStream(dstFile);
                        FileChannel cin = in.getChannel();
                        FileChannel cout = out.getChannel();

                        // The length is read only once, so bytes appended to the source during the
                        // copy are not included.
                        final long size = srcFile.length();
                        long pos = 0;
                        int failureCount = 0;
                        while (pos < size)
                            {
                                long copied = cin.transferTo(pos, 1024 * 1024, cout);
                                pos += copied;
                                // retry stalled transfers once per second, up to 10 times
                                if (copied == 0)
                                    {
                                        // failureCount covers the whole file, so the eleventh
                                        // zero-byte transfer fails the copy even if data flowed in
                                        // between.
                                        if (++failureCount > 10)
                                            {
                                                throw new IOException("Failed to read data for 10 seconds: "
                                                        + srcFile);
                                            }
                                        try
                                            {
                                                Thread.sleep(1000);
                                            }
                                        catch (InterruptedException e)
                                            {
                                                // Restores the interrupt flag so code further up the
                                                // stack can still see it, then reports the stop as
                                                // an I/O failure.
                                                Thread.currentThread().interrupt();
                                                throw new InterruptedIOException("Interrupted while copying: "
                                                        + srcFile);
                                            }
                                    }
                            }
                    }
                finally
                    {
                        // Close errors are swallowed so they cannot replace an exception already
                        // thrown from the copy loop.
                        if (in != null)
                            {
                                try
                                    {
                                        in.close();
                                    }
                                catch (IOException e)
                                    {
                                    }
                            }
                        if (out != null)
                            {
                                try
                                    {
                                        out.close();
                                    }
                                catch (IOException e)
                                    {
                                    }
                            }
                    }
            }

        /**
         * Deletes children before the folder itself, because File.delete only removes empty
         * directories. A file that cannot be deleted is scheduled with deleteOnExit. The return
         * value reflects only the top entry: true if it was absent or got deleted, false if it
         * remains.
         */
        private static boolean deleteRecursive(File file)
            {
                if (!file.exists()) { return true; }
                if (file.isDirectory())
                    {
                        for (File child : file.listFiles())
                            {
                                if (child.isDirectory())
                                    {
                                        // The child folder's result is not checked; if that folder
                                        // stays, the delete of this folder below fails and the
                                        // method returns false.
                                        deleteRecursive(child);
                                    }
                                else
                                    {
                                        if (!child.delete())
                                            {
                                                child.deleteOnExit();
                                            }
                                    }
                            }
                    }
                if (file.delete()) { return true; }
                file.deleteOnExit();
                return false;
            }
    }
