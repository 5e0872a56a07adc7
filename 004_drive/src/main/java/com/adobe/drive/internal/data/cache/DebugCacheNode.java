/*
 * Wraps a real cache node and mirrors each write and truncate into a shadow file named
 * "<versionId>-<assetName>" in a given folder, then compares the two copies to spot diverging
 * content. Reads go to both copies: the bytes are compared, any mismatch is printed to standard
 * error, and the shadow or the node result is returned depending on useDiskFile. After each write
 * or truncate, the whole node content is compared with the shadow file chunk by chunk, lengths
 * included. A new shadow file for a version numbered above 1 is seeded from the shadow file of the
 * version numbered one lower. Mismatches are printed rather than thrown, except that a shadow file
 * shorter than the node content makes the comparison fail with a DriveException.
 */
package com.adobe.drive.internal.data.cache;

import com.adobe.drive.data.cache.ICacheNode;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IVersion;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * Cache node implementation that performs I/O on a shadow file, and compares
 * this I/O with the real Cache node. This is intended for in-depth
 * debugging, when corruption is suspected in the underlying system.
 */
public class DebugCacheNode implements ICacheNode {
    
//CHECKSTYLE:OFF -- Some violations intentionally disabled.    
    
    private final ICacheNode node;
    
    /**
     * When true, read() returns the shadow file's bytes instead of the node's.
     */
    private final boolean useDiskFile;
    
    /**
     * Opened in "rws" mode, so each write updates the file's content and metadata on the storage
     * device synchronously; closed in close().
     */
    private final RandomAccessFile raf;
    
    /**
     * Initialization of the debug-node. 
     * @param node the real node
     * @param version the version represented by the node
     * @param foldername the location of the shadow-file
     * @param useDiskFile if true, the data from the disk-file is returned from 
     *  read(), otherwise the data from the real node is returned.
     * @throws DriveException on I/O or file-system problems
     */
    public DebugCacheNode(
        final ICacheNode node, final IVersion version, final String foldername, 
        final boolean useDiskFile) 
        throws DriveException {
        assert (node != null) : "node != null";
        assert (version != null) : "version != null";
        assert (foldername != null) : "folder != null";
        InputStream in = null;
        RandomAccessFile opened = null;
        try {
            final File folder = new File(foldername);
            final File regularFile = getRegularFile(folder, version);
            boolean copyPrevious = false;
            // Seeding happens only for a shadow file that does not exist yet; an existing file is
            // reused as it stands. Version 1 has no predecessor and starts empty.
            if (!regularFile.exists()) {
                // Copy the previous version, if it exists.
                if (version.getVersionNumber() > 1) {
                    copyPrevious = true;
                }
            }
            // Opening in "rws" creates a missing file, which is why existence is checked before
            // this point.
            opened = new RandomAccessFile(regularFile, "rws");
            this.raf = opened;
            if (copyPrevious) {
                // The base version's shadow file is copied in 64 KiB chunks from offset 0 of the
                // new file; if it is missing, FileInputStream throws and the constructor fails
                // with SERVICE_IO_ERROR.
                final File previous = getRegularFile(folder, 
                    getBaseVersion(version));
                in = new FileInputStream(previous);
                final byte[] buffer = new byte[65536];
                int read;
                while ((read = in.read(buffer, 0, buffer.length)) != -1) {
                    this.raf.write(buffer, 0, read);
                }
            }
            // Cleared on success so the finally block leaves the open file to this.raf; on any
            // exception it is still set and gets closed there.
            opened = null;
        } catch (final IOException e) {
            throw new DriveException(ErrorCodeEnum.SERVICE_IO_ERROR, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (final IOException e) {
                    //NOP
                }
            }
            if (opened != null) {
                try {
                    opened.close();
                } catch (final IOException e) {
                    //NOP
                }
            }
        }
        this.node = node;
        this.useDiskFile = useDiskFile;
    }
    
    /* (non-Javadoc)
     * @see com.adobe.drive.data.cache.ICacheNode#close()
     */
    @Override
    public void close() throws DriveException {
        try {
            // The shadow file is closed first; an IOException there is thrown as SERVICE_IO_ERROR
            // before node.close() runs.
            this.raf.close();
        } catch (final IOException e) {
            throw new DriveException(ErrorCodeEnum.SERVICE_IO_ERROR, e);
        }
        this.node.close();
    }
    
    /*
     * (non-Javadoc)
     * @see com.adobe.drive.data.cache.ICacheNode#fillCache(long, int)
     */
    @Override
    public void fillCache(final long offset, final int length)
        throws DriveException {
        // Passed straight to the real node with no shadow I/O and no comparison.
        this.node.fillCache(offset, length);
    }
    
    /* (non-Javadoc)
     * @see com.adobe.drive.data.cache.ICacheNode#read(long, int)
     */
    @Override
    public ByteBuffer read(final long offset, final int length)
        throws DriveException {
        // Reads up to length bytes from the shadow file, looping because RandomAccessFile.read may
        // return fewer than asked; amount ends below length when the file ends first.
        final byte buffer[] = new byte[length];
        int amount = 0;
        int remaining = length;
        int read = 0;
        try {
            this.raf.seek(offset);
            while (remaining > 0 
                   && (read = this.raf.read(buffer, amount, remaining)) != -1) {
                amount += read;
                remaining -= read;
            }
        } catch (final IOException e) {
            throw new DriveException(ErrorCodeEnum.SERVICE_IO_ERROR, e);
        }
        // The node is read at the same offset and length after the shadow file, and a mismatch
        // between the two is only printed.
        final ByteBuffer result = this.node.read(offset, length);
        final String msgPrefix = "Read error at offset " + hexCombo(offset) 
            + " length " + length;
        compareBytes(offset, buffer, amount, result, msgPrefix);
        // With useDiskFile, a read that gets no bytes returns null, the same end-of-content signal
        // fullFileCompare relies on from the node; otherwise the node's buffer is returned with
        // its position restored by compareBytes.
        if (this.useDiskFile) {
            if (amount > 0) {
                return ByteBuffer.wrap(buffer, 0, amount);
            }
            return null;
        }
        return result;
    }
    
    /* (non-Javadoc)
     * @see com.adobe.drive.data.cache.ICacheNode#truncate(long)
     */
    @Override
    public void truncate(final long size) throws DriveException {
        try {
            // The shadow file is resized first, then the node, then the whole content is compared;
            // a wrong resulting length is printed rather than thrown.
            this.raf.setLength(size);
            if (this.raf.length() != size) {
                System.err.println("Truncate to " + size + " failed on file, length is " + this.raf.length());
            }
        } catch (final IOException e) {
            throw new DriveException(ErrorCodeEnum.SERVICE_IO_ERROR, e);
        }
        this.node.truncate(size);
        if (!fullFileCompare()) {
            System.err.println("^^^^^ error after truncate to " + size);
        }
    }
    
    /* (non-Javadoc)
     * @see com.adobe.drive.data.cache.ICacheNode#write(long, 
     * java.nio.ByteBuffer)
     */
    @Override
    public void write(final long offset, final ByteBuffer bytes)
        throws DriveException {
        // mark, get and reset copy the remaining bytes and put the position back, so the real node
        // is handed the same bytes that go to the shadow file.
        final int amount = bytes.remaining();
        final byte[] buffer = new byte[amount];
        bytes.mark();
        bytes.get(buffer);
        bytes.reset();
        try {
            this.raf.seek(offset);
            this.raf.write(buffer, 0, amount);
        } catch (final IOException e) {
            throw new DriveException(ErrorCodeEnum.SERVICE_IO_ERROR, e);
        }
        this.node.write(offset, bytes);
        if (!fullFileCompare()) {
            System.err.println(
                "^^^^^ error after write to " + hexCombo(offset));
        }
    }
    
    //CHECKSTYLE:ON
    
    //CHECKSTYLE:OFF -- Some violations intentionally disabled.
    
    private static void compareBytes(final long offset, final byte[] fileBytes, 
            final int fileAmount, final ByteBuffer nodeBytes, 
            final String msgPrefix) {
        // A null node result means no data and matches only an empty shadow read.
        if (nodeBytes == null) {
            if (fileAmount != 0) {
                System.err.println(msgPrefix + " - file has " + fileAmount 
                    + ", node has 0");
            }
            return;
        }
        final int nodeAmount = nodeBytes.remaining();
        // When the counts differ, only the counts are printed and no byte comparison follows.
        if (nodeAmount != fileAmount) {
            System.err.println(msgPrefix + " - file has " + fileAmount 
                + ", node has " + nodeAmount);
            return;
        }
        // mark/reset undo the position moves of the relative get() calls, so the caller can still
        // return the buffer from its start; only the first differing byte is reported.
        nodeBytes.mark();
        for (int i = 0; i < fileAmount; i++) {
            final byte nodeByte = nodeBytes.get();
            if (fileBytes[i] != nodeByte) {
                final StringBuilder msg = new StringBuilder(100);
                msg.append(msgPrefix);
                msg.append(" - bytes differ at/after ").append(hexCombo(offset + i));
                // Masking with 0xff maps the signed byte to 0..255, so a byte of -1 prints as "ff"
                // rather than "ffffffff".
                msg.append(", file: 0x").append(Integer.toHexString(0xff & fileBytes[i]));
                msg.append(" node: 0x").append(Integer.toHexString(0xff & nodeByte));
                System.err.println(msg);
                break;
            }
        }
        nodeBytes.reset();
    }    
    
    private boolean fullFileCompare() throws DriveException {
        // Walks the node from offset 0 in 64 KiB steps until its read returns null, reading the
        // same range of the shadow file each time; returns false at the first differing byte.
        final byte[] fileBytes = new byte[65536];
        long offset = 0;
        ByteBuffer nodeBytes = null;
        while ((nodeBytes = this.node.read(offset, fileBytes.length)) != null) {
            final int nodeAmount = nodeBytes.remaining();
            try {
                this.raf.seek(offset);
                // A short read from the shadow file is raised as an error here instead of being
                // reported as a mismatch.
                if (this.raf.read(fileBytes, 0, nodeAmount) != nodeAmount) {
                    throw new DriveException(ErrorCodeEnum.SERVICE_IO_ERROR, 
                        "Not enough bytes read from file");
                }
            } catch (final IOException e) {
                throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
            }
            for (int i = 0; i < nodeAmount; i++) {
                // Absolute get(i) leaves the node buffer's position untouched.
                if (fileBytes[i] != nodeBytes.get(i)) {
                    final StringBuilder msg = new StringBuilder(100);
                    msg.append("Files differ at/after " + hexCombo(offset + i));
                    msg.append(", file: 0x").append(Integer.toHexString(0xff & fileBytes[i]));
                    msg.append(" node: 0x").append(Integer.toHexString(0xff & nodeBytes.get(i)));
                    System.err.println(msg);
                    return false;
                }
            }
            offset += nodeAmount;
                
        }
        
        long fileLength = 0;
        try {
            fileLength = this.raf.length();
        } catch (final IOException e) {
            throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
        }
        // offset now equals the node's total length, so extra bytes at the end of the shadow file
        // count as a mismatch.
        if (fileLength != offset) {
            System.err.println("File has length " + fileLength + ", node has length " + offset);
            return false;
        }
        return true;
    }

    
    /**
     * Example: for version number 3 it returns the asset's version numbered 2; if the asset has no
     * such version, SERVICE_INTERNAL_ERROR is thrown.
     */
    private static IVersion getBaseVersion(final IVersion current) 
        throws DriveException {
        final int baseNumber = current.getVersionNumber() - 1;
        for (final IVersion version : current.getAsset().getVersions()) {
            if (version.getVersionNumber() == baseNumber) {
                return version;
            }
        }
        throw new DriveException(
            ErrorCodeEnum.SERVICE_INTERNAL_ERROR, 
            "DebugCacheNode has no base version for: " + current);
    }
    
    /**
     * Example: id 42 and asset "a.txt" give "42-a.txt". The first file in the folder starting with
     * "42-" under another name is renamed to that name, so a shadow file recorded under an earlier
     * asset name is reused; the dash keeps id 4 from matching "42-" files, and the loop stops at
     * the first prefix match.
     */
    private static File getRegularFile(final File folder, final IVersion version) throws IOException {
        final String prefix = Integer.toString(version.getId()) + '-';
        final String assetName = version.getAsset().getName();
        final File result = new File(folder, prefix + assetName);
        // See if the "old style" 'regular file' exists, if so rename it.
        for (final File file : folder.listFiles()) {
            final String fullFileName = file.getName();
            if (fullFileName.startsWith(prefix)) {
                final String partFileName = fullFileName.substring(prefix.length());
                if (!partFileName.equals(assetName)) {
                    if (!file.renameTo(result)) {
                        throw new IOException("Could not rename " + file + " to " + result);
                    }
                }
                break;
            }
        }
        return result;
    }
    
    /**
     * Formats a value in decimal and hex for messages, e.g. 255 becomes "255 (0xff)".
     */
    private static String hexCombo(final long value) {
        final StringBuilder result = new StringBuilder(40);
        result.append(value).append(" (0x");
        result.append(Long.toHexString(value)).append(')');
        return result.toString();
    }
    
    //CHECKSTYLE:ON
    
}
