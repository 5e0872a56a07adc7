/*
 * Stores a sparse byte range on disk as fixed-size blocks. The blocks map ties each logical block
 * position (an offset rounded down to a multiple of blockSize) to the physical offset of that
 * block in cacheFile. New blocks are appended after tailBlockOffset in the order they are first
 * written. putBytes and getBytes split requests into per-block segments through setCurrentBlock,
 * which returns its result in the shared currentOffset and currentAmount fields. lastBlockPos and
 * lastBlockFill give the logical end. A buffer is read back through readExternal or built empty,
 * must be activated once on its file before data calls, and rejects reads and writes after close.
 */
package com.adobe.drive.internal.data.cache;

import com.adobe.drive.data.cache.ICacheBuffer;
import com.adobe.drive.data.cache.IDiskBufferInfo;

import java.io.Externalizable;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Cache buffer responsible for storing data on disk.
 * 
 */
public class DiskCacheBuffer implements ICacheBuffer, Externalizable 
{
    private static final long serialVersionUID = 0l;
    
    /**
     * Written first by writeExternal and compared by readExternal, which rejects any other value.
     */
    private static final byte CLASS_VERSION = 1;
    /**
     * 64 KiB; also the unit of file growth, since validateCacheInfo requires the file length to be
     * a whole number of blocks.
     */
    private static final int DEFAULT_BLOCK_SIZE = 64 * 1024;

    /**
     * Set only at the end of a successful activate and cleared by close; while false, checkStatus
     * makes hasBytes, getBytes and putBytes fail.
     */
    private boolean isActive = false;
    private File cacheFile;
    /**
     * Opened lazily by openChannel on first use and closed by close.
     */
    private FileChannel channel;
    
    private int blockSize;
    /**
     * Logical position of the highest block written and the count of valid bytes in it; together
     * they give the logical size, e.g. 65536 plus a fill of 100 means 65636 bytes.
     */
    private long lastBlockPos;
    private int lastBlockFill;
    /**
     * Physical offset of the last block in the file; it starts one block before zero so the first
     * appended block lands at offset 0.
     */
    private long tailBlockOffset;
    /**
     * Logical block position to physical offset; keys and values are both multiples of blockSize.
     */
    private TreeMap<Long, Long> blocks;
    
    /**
     * Output of setCurrentBlock: the physical offset of the current segment and its length in
     * bytes, read right after each call by getBytes and putBytes.
     */
    private long currentOffset;
    private int currentAmount;
    
    /**
     * Saved with the buffer; shrink to zero sets it, and otherwise only setStandalone changes it.
     */
    private boolean isStandalone = false;

    public DiskCacheBuffer() 
    {
        this.blockSize = DEFAULT_BLOCK_SIZE;
        // Makes the first appended block go to physical offset 0 (-65536 + 65536).
        this.tailBlockOffset = -1 * this.blockSize;
    }
    
    /**
     * Activates the buffer on cacheFile. This method must not be called twice.
     */
    public synchronized void activate(final File cacheFile) throws IOException, 
        CorruptedCacheException, IllegalStateException 
    {
        // A non-null file marks the buffer as activated, and close does not clear it, so a closed
        // buffer cannot be activated again.
        if (this.cacheFile != null) 
        {
            throw new IllegalStateException("Buffer already activated");
        }
        this.cacheFile = cacheFile;
        
        // A buffer built by the constructor has no map yet; one restored through readExternal
        // already has one.
        if (this.blocks == null) 
        {
            this.blocks = new TreeMap<Long, Long>();
        }
        // tailBlockOffset is not serialized, so it is rebuilt as the highest physical offset in
        // the map; with an empty map it keeps its constructor value.
        for (long offset : this.blocks.values()) 
        {
            if (offset > this.tailBlockOffset) 
            {
                this.tailBlockOffset = offset;
            }
        }
        
        // Checks the file on disk against the restored layout before the buffer is marked active,
        // so a mismatch leaves it inactive; a missing file has length 0 and matches only an empty
        // map.
        validateCacheInfo();
        
        this.isActive = true;
    }
    
    /** @see ICacheBuffer#getFile()
     */
    public File getFile() 
    {
        return this.cacheFile;
    }
    
    /** @see ICacheBuffer#getBlockSize()
     */
    public int getBlockSize() 
    {
        return this.blockSize;
    }

    /**
     * @see ICacheBuffer#hasBytes(long)
     */
    public synchronized boolean hasBytes(final long offset) throws IOException 
    {
        checkStatus();
        
        // Rounds down to the block start, e.g. offset 70000 with 64 KiB blocks gives 65536.
        long blockPos = offset / this.blockSize * this.blockSize;

        // A block other than the last is full whenever it is present; the last block counts only
        // up to lastBlockFill.
        if (blockPos != this.lastBlockPos) 
        {
            return this.blocks.containsKey(blockPos);
        }
        
        return offset < (this.lastBlockPos + this.lastBlockFill);
    }
    
    /** @see ICacheBuffer#getBytes(long, int)
     */
    public synchronized ByteBuffer getBytes(
        final long offset, final int length) throws IOException 
    {
        // Status is checked before the channel is opened on demand, so an inactive buffer throws
        // without touching the file.
        checkStatus();
        openChannel();
        
        long currentOffset = offset;
        int remaining = length;
        // Sized for the whole request, but the result may hold fewer bytes because reading stops
        // at the first byte that is not cached.
        ByteBuffer bytes = ByteBuffer.allocate(length);

        while (remaining > 0) 
        {
            // Limits this segment to one block and to the valid bytes in it, and sets
            // currentOffset to the matching physical position.
            setCurrentBlock(currentOffset, remaining, false);
            
            // A gap or the logical end stops the read and the bytes gathered so far are returned,
            // so a read starting in a gap returns an empty buffer.
            if (this.currentAmount < 1) 
            {
                break;
            }
            this.channel.position(this.currentOffset);
            // Caps the buffer so channel.read cannot pull bytes from past the segment.
            bytes.limit(bytes.position() + this.currentAmount);
            
            while (bytes.remaining() > 0) 
            {
                int value = this.channel.read(bytes);

                // End of the physical file: returns what was read so far instead of looping on a
                // read that makes no progress.
                if (value == -1) 
                {
                    return (ByteBuffer) bytes.flip();
                }
            }
            remaining -= this.currentAmount;
            currentOffset += this.currentAmount;
        }
        return (ByteBuffer) bytes.flip();
    }
    
    /**
     * @see ICacheBuffer#putBytes(long, ByteBuffer)
     */
    public synchronized void putBytes(
        final long offset, final ByteBuffer bytes) throws IOException 
    {
        checkStatus();
        openChannel();
        
        long currentOffset = offset;
        int remaining = bytes.remaining();
        
        while (remaining > 0) 
        {
            // Appends a tail block if the logical block is new and extends
            // lastBlockPos/lastBlockFill before any byte is written.
            setCurrentBlock(currentOffset, remaining, true);
            // Exposes only this segment's bytes; after the final segment the limit is back at its
            // original value, because the segment lengths add up to the initial remaining count.
            bytes.limit(bytes.position() + this.currentAmount);
            
            while (bytes.remaining() > 0) 
            {
                // Positional write, so the channel's own position is not used; currentOffset is
                // advanced by hand to handle short writes.
                int value = this.channel.write(bytes, this.currentOffset);

                this.currentOffset += value;
            }
            remaining -= this.currentAmount;
            currentOffset += this.currentAmount;
        }
        
        // A new tail block may be only partly written; one zero byte at its last position grows
        // the file to whole blocks, as validateCacheInfo requires. Example: tail at 131072 with
        // 100 bytes written gives size 131172, so the byte goes to 196607.
        if (this.channel.size() - this.tailBlockOffset < this.blockSize) 
        {
            ByteBuffer pad = ByteBuffer.allocate(1);

            // The one-byte positional write is repeated until it reports a byte written.
            while (this.channel.write(pad, this.tailBlockOffset + this.blockSize - 1) == 0) 
            {
                // Try again
            }
            // Forces data and metadata so the new file length reaches disk.
            this.channel.force(true);
        }
    }
    
    /**
     * @see ICacheBuffer#flush()
     */
    public synchronized void flush() throws IOException 
    {
        // Unlike the data calls, flush and close return quietly on an inactive buffer.
        if (!this.isActive) 
        {
            return;
        }
        openChannel();
        // false forces file content only, not file metadata.
        this.channel.force(false);
    }
    
    /**
     * @see ICacheBuffer#close()
     */
    public synchronized void close() throws IOException 
    {
        if (!this.isActive) 
        {
            return;
        }
        
        // Cleared first so later calls see the buffer as closed; cacheFile stays set.
        this.isActive = false;
        
        if (this.channel != null) 
        {
            this.channel.close();
            this.channel = null;
        }
    }
    
    /**
     * Returns the logical size of the buffered data.
     */
    public synchronized long getLogicalSize() 
    {
        // Counts from logical position 0 with gaps included: blocks at 0 and 131072 with a last
        // fill of 10 give 131082.
        return this.lastBlockPos + this.lastBlockFill;
    }
    
    /** Returns a snapshot of the block layout of this buffer.
     */
    public synchronized IDiskBufferInfo getBufferInfo() 
    {
        // Copies every value so the returned view does not follow later writes; positions come out
        // ascending because they are TreeMap keys.
        final int _blockSize = this.blockSize;
        Long[] positions = this.blocks.keySet().toArray(
            new Long[this.blocks.size()]);
        final long[] positionArray = new long[positions.length];

        for (int i = 0; i < positions.length; i++) 
        {
            positionArray[i] = positions[i];
        }
        final long lastPosition = this.lastBlockPos;
        final int lastSize = this.lastBlockFill;
        
        return new IDiskBufferInfo() 
        {
            public int getBlockSize() 
            {
                return _blockSize;
            }
            public long[] getBlockPositions() 
            {
                return positionArray;
            }
            public long getLastBlockPosition() 
            {
                return lastPosition;
            }
            public int getLastBlockSize() 
            {
                return lastSize;
            }
        };
    }
    
    /**
     * @see ICacheBuffer#isStandalone()
     */
    public synchronized boolean isStandalone() 
    {
        return this.isStandalone;
    }
    
    /** @see ICacheBuffer#setStandalone(boolean)
     */
    public synchronized void setStandalone(final boolean standalone) 
    {
        this.isStandalone = standalone;
    }
    
    /**
     * @see ICacheBuffer#shrink(long)
     */
    public synchronized void shrink(final long size) 
        throws IOException, CorruptedCacheException 
    {
        // Only checked when assertions are enabled.
        assert size >= 0 : "size >= 0";
        
        // Shrink only cuts; a size at or past the logical size leaves the buffer unchanged.
        if (size >= this.getLogicalSize()) 
        {
            return;
        }
        openChannel();
        
        // Resets the layout to a new buffer's state and marks the buffer standalone.
        if (size == 0) 
        {
            this.channel.truncate(0);
            this.blocks.clear();
            this.lastBlockPos = 0;
            this.lastBlockFill = 0;
            
            this.tailBlockOffset = -1 * this.blockSize;
            this.isStandalone = true;
            validateCacheInfo();
            return;
        }
        // Logical start of the block holding the last kept byte, e.g. size 100000 gives 99999 /
        // 65536 * 65536 = 65536; every block with a higher key is dropped.
        long indexLimit = (size - 1) / this.blockSize * this.blockSize;
        Set<Long> killSet = new HashSet<Long>();
        
        // Check if blocks should be removed (either shrink last block
        // or remove block completely)
        LinkedList<Long> layout = new LinkedList<Long>();
        // Physical offset to logical key, so its values come out in file order.
        TreeMap<Long, Long> inverseBlocks = new TreeMap<Long, Long>();

        for (Map.Entry<Long, Long> entry : this.blocks.entrySet()) 
        {
            long index = entry.getKey();
            long offset = entry.getValue();
            inverseBlocks.put(offset, index);
            
            if (index > indexLimit) 
            {
                killSet.add(index);
            }
        }
        
        // layout lists logical keys in file order; its last element is the tail block.
        for (long index : inverseBlocks.values()) 
        {
            layout.add(index);
        }
        // Each pass trims dropped blocks off the end of the file, then fills holes nearer the
        // front by moving the current tail block into them, until no dropped block remains.
        while (!killSet.isEmpty()) 
        {
            List<Long> trimList = new LinkedList<Long>();
            long newTailBlockOffset = -1 * this.blockSize;
            
            // Walks back from the tail, collecting dropped blocks until a kept one is found; that
            // block's offset becomes the new tail, or -blockSize when every block is dropped.
            for (int i = layout.size() - 1; i >= 0; i--) 
            {
                long index = layout.get(i);
                if (!killSet.contains(index)) 
                {
                    newTailBlockOffset = this.blocks.get(index);
                    break;
                }
                trimList.add(index);
            }
            
            if (!trimList.isEmpty()) 
            {
                this.tailBlockOffset = newTailBlockOffset;
                // Cuts the file right after the new tail, so its length stays a whole number of
                // blocks.
                this.channel.truncate(this.tailBlockOffset + this.blockSize);
                
                for (long index : trimList) 
                {
                    this.blocks.remove(index);
                    layout.removeLast();
                }
                killSet.removeAll(trimList);
            }
            
            // Runs while the tail is a kept block; once a move leaves a dropped block at the tail,
            // the outer loop trims it.
            while (!killSet.isEmpty() && !killSet.contains(layout.getLast())) 
            {
                int targetListPos = -1;
                long targetIndex = -1, targetOffset = -1;
                // Chooses the dropped block lowest in the file as the target slot.
                for (int i = 0; i < layout.size(); i++) 
                {
                    long index = layout.get(i);
                    if (killSet.contains(index)) 
                    {
                        targetIndex = index;
                        targetOffset = this.blocks.get(index);
                        targetListPos = i;
                        break;
                    }
                }
                
                // The kept tail block is the source; since the target is dropped and the tail is
                // not, targetListPos is still valid after removeLast.
                long sourceIndex = layout.removeLast();
                long sourceOffset = this.blocks.get(sourceIndex);
                
                // Move the last block of the file into the freed slot
                this.channel.position(sourceOffset);
                long offset = targetOffset;
                long read;
                // transferFrom may copy fewer bytes than asked, so this loops until one whole
                // block is copied.
                for (long length = this.blockSize; length > 0; length -= read) 
                {
                    read = this.channel.transferFrom(
                        this.channel, offset, length);
                    offset += read;
                }
                // The source was the tail, so truncating at its offset removes exactly that block.
                this.channel.truncate(sourceOffset);
                
                this.blocks.remove(targetIndex);
                // The moved block keeps its logical key but now lives at the target's physical
                // offset.
                this.blocks.put(sourceIndex, targetOffset);
                layout.set(targetListPos, sourceIndex);
                
                this.tailBlockOffset = this.blocks.get(layout.getLast());
                killSet.remove(targetIndex);
            }
        }
        
        if (!this.blocks.isEmpty()) 
        {
            // If no kept block covers indexLimit, the highest remaining key becomes the last
            // block, and the else branch marks it full.
            this.lastBlockPos = Math.min(indexLimit, this.blocks.lastKey());
            
            // The new size ends inside this block, so the rest of it is zeroed, e.g. size 100000
            // gives fill 34464 and 31072 zero bytes.
            if (size < this.lastBlockPos + this.blockSize) 
            {
                this.lastBlockFill = (int) (size - this.lastBlockPos);
                this.channel.write(
                    ByteBuffer.allocate(this.blockSize - this.lastBlockFill), 
                    this.blocks.get(this.lastBlockPos) + this.lastBlockFill);
            } 
            else 
            {
                this.lastBlockFill = this.blockSize;
            }
            
        } 
        else 
        {
            this.lastBlockPos = 0;
            this.lastBlockFill = 0;
        }
        // Confirms that the file length and the map still agree after the moves and truncations.
        validateCacheInfo();
    }

    /**
     * Reads and writes stop at the block end; reads also stop at lastBlockFill in the last block
     * and get 0 when the block is absent or offset is past its valid bytes. Writes append a
     * missing block after the tail and grow lastBlockPos/lastBlockFill to cover the segment.
     * Example: offset 70000 and amount 100000 give block 65536, in-block offset 4464 and 61072
     * bytes.
     */
    private void setCurrentBlock(
        final long offset, 
        final int amount,
        final boolean writing) throws IOException 
    {
        long blockPos = offset / this.blockSize * this.blockSize;
        int blockOff = (int) (offset - blockPos);
        
        if (!writing) 
        {
            if (this.blocks.containsKey(blockPos)) 
            {
                int available = blockPos == this.lastBlockPos 
                    ? this.lastBlockFill : this.blockSize;

                if (blockOff < available) 
                {
                    this.currentAmount = Math.min(amount, available - blockOff);
                    this.currentOffset = this.blocks.get(blockPos) + blockOff;
                    return;
                }            
            }
            this.currentAmount = 0;
            
        } 
        else 
        {
            this.currentAmount = Math.min(amount, this.blockSize - blockOff);
        
            if (this.blocks.containsKey(blockPos)) 
            {
                this.currentOffset = this.blocks.get(blockPos) + blockOff;
                
            } 
            else 
            {
                // Append a new block at the end of the file
                this.tailBlockOffset += this.blockSize;
                this.blocks.put(blockPos, this.tailBlockOffset);
                this.currentOffset = this.tailBlockOffset + blockOff;
            }
            
            // A write into a lower block leaves the logical end unchanged.
            if (blockPos > this.lastBlockPos) 
            {
                this.lastBlockPos = blockPos;
                this.lastBlockFill = blockOff + this.currentAmount;

            } 
            else if (blockPos == this.lastBlockPos) 
            {
                // max keeps a write near the start of the last block from lowering its fill.
                this.lastBlockFill = Math.max(
                    this.lastBlockFill, blockOff + this.currentAmount);
            }
        }
    }
    
    /**
     * Called by hasBytes, getBytes and putBytes; before activate or after close it fails with an
     * IOException naming the file.
     */
    private void checkStatus() throws IOException 
    {
        if (!this.isActive) 
        {
            throw new IOException("Cache buffer no longer active: " 
                + this.cacheFile);            
        }
    }
    
    /**
     * The file length must be a whole number of blocks equal to the map size. Every logical key
     * must lie in 0..lastBlockPos, every physical offset in 0..tailBlockOffset, and lastBlockFill
     * in 0..blockSize. The length is read through cacheFile, not the channel.
     */
    private void validateCacheInfo() throws CorruptedCacheException 
    {
        if (this.cacheFile.length() % this.blockSize != 0) 
        {
            throw new CorruptedCacheException("Cache file has incorrect length: "
                + this.cacheFile.length());
        }
        int blockCount = (int) (this.cacheFile.length() / this.blockSize);

        if (blockCount != this.blocks.size()) 
        {
            throw new CorruptedCacheException("Cache file has " + blockCount 
                +" blocks, map has " + this.blocks.size());
        }
        
        for (Map.Entry<Long, Long> entry : this.blocks.entrySet()) 
        {
            long pos = entry.getKey();
            long off = entry.getValue();

            if (pos > this.lastBlockPos || pos < 0) 
            {
                throw new CorruptedCacheException("Highest block position is "
                    + this.lastBlockPos + ", map contains " + pos);
            }
            
            if (off > this.tailBlockOffset || off < 0) 
            {
                throw new CorruptedCacheException("Tail block offset is "
                    + this.tailBlockOffset + ", map contains " + off);
            }
        }
        
        if (this.lastBlockFill > this.blockSize || this.lastBlockFill < 0) 
        {
            throw new CorruptedCacheException(
                "Last block fill is invalid: " + this.lastBlockFill);
        }
    }
    
    private void openChannel() throws IOException 
    {
        if (this.channel == null) 
        {
            // Mode "rw" creates the cache file if it does not exist yet.
            RandomAccessFile raf = new RandomAccessFile(this.cacheFile, "rw");
            this.channel = raf.getChannel();
        }
    }
    
    /** @see Externalizable#readExternal(ObjectInput)
     */
    public void readExternal(final ObjectInput in) 
        throws IOException, ClassNotFoundException 
    {
        // Fields are read in the order writeExternal writes them; the file, channel, active flag
        // and tail offset are not stored and are set up again by activate.
        byte version = in.readByte();
        if(version != CLASS_VERSION)
            throw new IOException("Unsupported class version: " + version);
        this.blockSize = in.readInt();
        this.lastBlockPos = in.readLong();
        this.lastBlockFill = in.readInt();
        this.blocks = (TreeMap<Long, Long>) in.readObject();
        this.isStandalone = in.readBoolean();
    }

    /** @see Externalizable#writeExternal(ObjectOutput)
     */
    public void writeExternal(
        final ObjectOutput out) throws IOException 
    {
        // Any change to this order or to these fields needs a matching change in readExternal,
        // which rejects data whose version byte differs from CLASS_VERSION.
        out.writeByte(CLASS_VERSION);
        out.writeInt(this.blockSize);
        out.writeLong(this.lastBlockPos);
        out.writeInt(this.lastBlockFill);
        out.writeObject(this.blocks);
        out.writeBoolean(this.isStandalone);
    }
}
