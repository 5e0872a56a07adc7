package com.adobe.drive.internal.data.cache;

import com.adobe.drive.data.cache.ICacheBuffer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This is a cache buffer that holds a list of cache blocks in memory. The list length is fixed by a constant
 * value.
 */
public class MemoryCacheBuffer implements ICacheBuffer
    {
        /**
         * At most this many blocks are kept; storing one more drops the oldest.
         */
        private static final int DEFAULT_LIST_LENGTH = 64;

        /**
         * The newest block is first. Lookups scan from the front, so where stored blocks overlap,
         * the most recently stored one answers.
         */
        private final LinkedList<CacheBlock> blocks;
        private final int listLength;
        private final AtomicBoolean isValid;

        /**
         * Creates a new cache buffer
         */
        public MemoryCacheBuffer()
            {
                isValid = new AtomicBoolean(true);
                listLength = DEFAULT_LIST_LENGTH;
                blocks = new LinkedList<CacheBlock>();
            }

        /**
         * Checks, if the buffer has a set of bytes with the given offset.
         * 
         * @param offset the offset in the file
         * @throws IOException if the cache buffer has been closed
         * @return <code>true</code>, if the cache contains a set of bytes with the given offset
         */
        public synchronized boolean hasBytes(long offset) throws IOException
            {
                checkValidity();
                for (CacheBlock block : blocks)
                    {
                        if (block.contains(offset)) { return true; }
                    }
                return false;
            }

        /**
         * Gets a read-only version of at most <code>length</code> bytes, starting at <code>offset</code>.
         * 
         * @param offset the offset of the requested bytes in the file
         * @param length the length of the requested bytes
         * @throws IOException if the cache buffer has been closed
         * @return the requested bytes or <code>null</code>, if these bytes are not in the cache; fewer bytes
         *         than requested may be returned
         */
        public synchronized ByteBuffer getBytes(long offset, int length) throws IOException
            {
                checkValidity();
                // Only the first block containing the offset is used, so a result never spans two
                // blocks, even when the next block continues the data.
                for (CacheBlock block : blocks)
                    {
                        if (block.contains(offset))
                            {
                                ByteBuffer result = block.getBytes().asReadOnlyBuffer();
                                // The int cast holds because contains limits the difference to the
                                // block length. Example: for a block at offset 1000 holding 500
                                // bytes, offset 1200 with length 100 gives position 200 and limit
                                // 300, counted from the stored buffer's position.
                                int blockOff = result.position() + (int) (offset - block.getOffset());
                                result.position(blockOff);
                                if (result.remaining() > length)
                                    {
                                        result.limit(blockOff + length);
                                    }
                                return result;
                            }
                    }
                return null;
            }

        /**
         * Stores a set of bytes (from the given <code>offset</code>) in the cache.
         * 
         * @param offset the offset of the bytes in the file
         * @param bytes the bytes to store
         * @throws IOException if the cache buffer has been closed
         */
        public synchronized void putBytes(long offset, ByteBuffer bytes) throws IOException
            {
                checkValidity();
                // The buffer is kept as given, not copied, and its remaining bytes define the
                // block length. Reading does not move a block, so eviction follows the order
                // blocks were stored, not the order they were used.
                blocks.addFirst(new CacheBlock(offset, bytes));
                while (blocks.size() > listLength)
                    {
                        blocks.removeLast();
                    }
            }

        /**
         * Closes the cache buffer
         */
        public synchronized void close()
            {
                // Closing twice is allowed. After close, every other call throws IOException.
                if (!isValid.get()) { return; }
                isValid.set(false);
                blocks.clear();
            }

        private void checkValidity() throws IOException
            {
                if (!isValid.get()) { throw new IOException("Invalid cache buffer"); }
            }

        private static class CacheBlock
            {
                private final ByteBuffer bytes;
                private final long offset;

                public CacheBlock(long offset, ByteBuffer bytes)
                    {
                        assert offset >= 0 : "offset >= 0";
                        assert bytes != null : "bytes != null";
                        this.offset = offset;
                        this.bytes = bytes;
                    }

                public boolean contains(long offset)
                    {
                        return offset >= this.offset && offset < this.offset + this.bytes.remaining();
                    }

                /**
                 * @return the bytes
                 */
                public ByteBuffer getBytes()
                    {
                        return this.bytes;
                    }

                /**
                 * @return the offset
                 */
                public long getOffset()
                    {
                        return this.offset;
                    }

                /**
                 * @return the length
                 */
                public int getLength()
                    {
                        return this.bytes.remaining();
                    }

                @Override
                public String toString()
                    {
                        StringBuilder result = new StringBuilder();
                        result.append("Offset: ").append(offset);
                        result.append(" Length: ").append(bytes.remaining());
                        return result.toString();
                    }
            }
    }
