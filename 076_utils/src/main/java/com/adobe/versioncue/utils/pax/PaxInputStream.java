package com.adobe.versioncue.utils.pax;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Reads the contents of a pax archive.
 */
public final class PaxInputStream extends InputStream {
    /**
     * All-zero block; two of them mark the end of the archive.
     */
    private static final byte[] END_OF_ARCHIVE = new byte[512];

    /**
     * Input stream where the archive is retrieved from.
     */
    private final InputStream in;

    /**
     * Buffer for header blocks.
     */
    private final byte[] block;

    /**
     * Global POSIX header values.
     */
    private PaxExtendedHeader global;

    /**
     * Bytes remaining for the currently processed entry.
     */
    private long bytesRemaining;

    /**
     * Bytes to skip before heading for the next entry.
     */
    private long tail;

    /**
     * Reached end of input stream.
     */
    private boolean endOfArchive;

    /**
     * Constructor for reading a pax archive from the given <code>InputStream</code>.
     * 
     * @param in
     *            Input stream to read pax data from.
     */
    public PaxInputStream(InputStream in) {
        this.in = in;
        this.block = new byte[512];
        // Starts with an empty global header so that the first extended header has defaults to
        // merge into.
        this.global = new PaxExtendedHeader();
        this.endOfArchive = false;
    }

    /**
     * Retrieves the next entry from the pax input stream. The stream skips any unread bytes in the
     * current entry and positions itself in order to process the next entry.
     * 
     * @return PaxEntry The next pax entry retrieved, or null if the end of stream was reached.
     * @exception IOException
     *                Thrown when the stream cannot be read.
     * @exception PaxFormatException
     *                Thrown when invalid pax META headers are detected in the stream.
     */
    public PaxEntry getNextEntry() throws IOException, PaxFormatException {

        if (this.endOfArchive) {
            return null;
        }

        // Skips the unread rest of the entry and its padding so the stream sits on a header block.
        // skip(0) still drops the padding when the entry was fully read.
        skip(this.bytesRemaining);
        return parseHeaders(null);

    }

    /**
     * Returns the number of bytes remaining in the current entry.
     * 
     * @return int The number of available bytes, 0 if the stream is closed or no more entries are available.
     * @exception IOException
     *                Thrown if the stream can not be read.
     */
    public int available() throws IOException {
        // Counts only the current entry's data, not its padding.
        return (int) this.bytesRemaining;
    }

    /**
     * Closes the pax input stream.
     * 
     * @exception IOException
     *                Thrown if the underlying stream can not be closed.
     */
    public void close() throws IOException {
        this.in.close();
        // After close, getNextEntry returns null, skip returns 0 and read returns -1.
        this.endOfArchive = true;
        this.bytesRemaining = 0L;
        this.tail = 0L;
    }

    /**
     * Reads a byte from the pax entry.
     * 
     * @return int A single byte from the stream - negative 1 if no more bytes are available for the current
     *         entry.
     * @exception IOException
     *                Thrown if the stream can not be read or a premature end of stream was
     *                reached.
     */
    public int read() throws IOException {

        // -1 marks the end of the current entry, not of the archive. Call getNextEntry to move on.
        if (this.bytesRemaining == 0L) {
            return -1;
        }

        int oneByte = this.in.read();
        // If the underlying stream ends inside an entry, that is an error, not a normal end of
        // data.
        if (oneByte == -1) {
            throw new IOException("Unexpected end of archive");
        }

        this.bytesRemaining -= 1L;
        return oneByte;

    }

    /**
     * Reads bytes from the pax entry into the specified byte array.
     * 
     * @param b
     *            The array to write bytes to.
     * @return the number of bytes read, or -1 if the current entry has no more bytes.
     * @exception IOException
     *                Thrown if the stream can not be read or a premature end of stream was
     *                reached.
     */
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    /**
     * Reads bytes from the pax entry into the specified byte array.
     * 
     * @param b
     *            The array to write bytes to.
     * @param off
     *            The offset to start writing to, <b>not the offset to start reading from !</b>
     * @param len
     *            The maximum number of bytes to read.
     * @return the number of bytes read, or -1 if the current entry has no more bytes.
     * @exception IOException
     *                Thrown if the stream can not be read or a premature end of stream was
     *                reached.
     */
    public int read(byte[] b, int off, int len) throws IOException {

        if (this.bytesRemaining == 0L) {
            return -1;
        }

        // Capped at the bytes remaining so that a read never runs into padding or the next header.
        int read = this.in.read(b, off, (int) Math.min(len, this.bytesRemaining));
        if (read == -1) {
            throw new IOException("Unexpected end of archive");
        }

        this.bytesRemaining -= read;
        return read;
    }

    /**
     * Skip a number of bytes in the pax entry.
     * 
     * @param n
     *            The amount of bytes to skip.
     * @exception IOException
     *                Thrown if the stream can not be read or a premature end of stream was
     *                reached.
     */
    public long skip(long n) throws IOException {
        if (this.endOfArchive) {
            return 0L;
        }

        // Never skips past the current entry, whatever n is.
        long toSkip = Math.min(this.bytesRemaining, n);

        long bytesLeft = toSkip;
        int failCount = 0;

        // in.skip may return 0 without reaching the end. Three zero results in total, not
        // necessarily in a row, abort the skip.
        while (bytesLeft > 0) {
            long skipped;
            bytesLeft -= skipped = this.in.skip(bytesLeft);
            if (skipped == 0L) {
                failCount++;
            }
            if (failCount == 3) {
                throw new IOException("Cannot skip enough bytes");
            }
        }

        this.bytesRemaining -= toSkip;
        // Padding is skipped only once the entry's data is exhausted, which leaves the stream on
        // the next header.
        if (this.bytesRemaining == 0L && this.tail > 0) {
            skipFully(this.tail, "Cannot skip enough bytes");
            this.tail = 0L;
        }

        return toSkip;
    }

    /**
     * Test to see if the pax input stream supports the mark and reset methods.
     * 
     * @return boolean A value of false is always returned.
     */
    public boolean markSupported() {
        return false;
    }

    /**
     * Marks the pax input stream. This operation is not supported.
     * 
     * @param readlimit
     *            The maximum number of bytes that may be read before the mark becomes invalid.
     * @exception UnsupportedOperationException
     *                This operation is not supported.
     */
    public synchronized void mark(int readlimit) {
        throw new UnsupportedOperationException();
    }

    /**
     * Resets the pax input stream. Because the mark method is not supported this method always throws an
     * exception.
     * 
     * @exception UnsupportedOperationException
     *                This operation is not supported.
     * @exception IOException
     *                This operation is not supported.
     */
    public synchronized void reset() throws IOException {
        throw new UnsupportedOperationException();
    }

    /**
     * Parses META info for a single pax entry.
     * 
     * @param extHeader
     *            extended header, if any.
     * @return the next parsed entry.
     * @throws IOException
     * @throws PaxFormatException
     */
    private PaxEntry parseHeaders(PaxExtendedHeader extHeader) throws IOException, PaxFormatException {

        // get next header block.
        if (fillBuffer(this.in, this.block) < this.block.length) {
            // A header must fill a full 512-byte block, so a truncated archive is a format error.
            throw new PaxFormatException("Header block too short");
        }

        // One zero block must be followed by a second one. A single zero block followed by other
        // data is rejected.
        if (Arrays.equals(this.block, END_OF_ARCHIVE)) {
            if (fillBuffer(this.in, this.block) < this.block.length) {
                throw new PaxFormatException("Header block too short");
            }

            if (!Arrays.equals(this.block, END_OF_ARCHIVE)) {
                throw new PaxFormatException("Invalid end of archive");
            } else {
                this.endOfArchive = true;
                return null;
            }
        }

        UstarHeader header = new UstarHeader(this.block);

        switch (header.getTypeflag()) {

            // Only regular file entries are returned. 'x' and 'g' are consumed here, and every
            // other type flag is rejected.
            case ('0'): {

                // build pax entry using
                PaxEntry entry = new PaxEntry();
                String name;

                // if present, use name / size from extended header
                if (extHeader != null && extHeader.getPath() != null) {
                    // The extended path replaces the ustar name and prefix entirely.
                    entry.setName(extHeader.getPath());
                } else {

                    if (header.getPrefix().length() > 0) {
                        // Ustar splits long paths into prefix and name, which are joined with '/'.
                        name = header.getPrefix() + '/' + header.getName();
                    } else {
                        name = header.getName();
                    }

                    entry.setName(name);
                }

                // size and modification from default header or extended header
                if (extHeader != null && extHeader.getSize() != null) {
                    entry.setSize(extHeader.getSize().longValue());
                } else {
                    entry.setSize(header.getSize());
                }

                this.bytesRemaining = entry.getSize();
                // Padding to the next 512-byte boundary. Examples: size 1000 gives 24, while sizes
                // 512 and 0 give 0.
                this.tail = (((this.bytesRemaining + 511) / 512) * 512 - this.bytesRemaining);

                // entry time
                if (extHeader != null && extHeader.getMtime() != null) {
                    entry.setTime(extHeader.getMtime().longValue());
                } else {
                    entry.setTime(header.getMtime());
                }

                // Only "gzip" is accepted. A missing or non-numeric UNCOMPRESSED_SIZE ends up as a
                // format error, since Long.parseLong rejects null.
                if (extHeader != null && extHeader.getCustomHeader("COMPRESSION") != null) {
                    String compression = extHeader.getCustomHeader("COMPRESSION");
                    if (!compression.equals("gzip")) {
                        throw new PaxFormatException("Unsupported compression format: " + compression);
                    }

                    entry.setCompressed(true);

                    try {
                        entry.setUncompressedSize(Long.parseLong(extHeader
                            .getCustomHeader("UNCOMPRESSED_SIZE")));
                    } catch (NumberFormatException nfex) {
                        throw new PaxFormatException("Invalid uncompressed size: " + nfex.getMessage());
                    }
                } else {
                    entry.setCompressed(false);
                    entry.setUncompressedSize(0L);
                }

                return entry;
            }

            // An 'x' header applies only to the next header. Global values are merged in as its
            // defaults.
            case ('x'): {
                // individual extended header for next entry
                return parseHeaders(parseExtendedHeader(header.getSize(), this.global));
            }

            // A 'g' header changes the defaults for all later 'x' headers, and any pending
            // extended header is passed along unchanged.
            case ('g'): {
                // global extended header
                this.global = parseExtendedHeader(header.getSize(), this.global);
                return parseHeaders(extHeader);
            }

            default: {
                throw new PaxFormatException("Unsupported type flag: " + header.getTypeflag());
            }
        }
    }

    /**
     * Parses an extended header.
     * 
     * @param headerSize
     *            size of the header to parse.
     * @param defaults
     *            default meta data.
     * @return processed extended header.
     * @throws IOException
     * @throws PaxFormatException
     */
    private PaxExtendedHeader parseExtendedHeader(long headerSize, PaxExtendedHeader defaults)
        throws IOException, PaxFormatException {

        // The size must fit in an int because the data is held in one byte array.
        if (headerSize < 0 || headerSize > Integer.MAX_VALUE) {
            throw new PaxFormatException("Invalid extended header size: " + headerSize);
        }

        // read in blocks so that memory grows only with the data actually present
        ByteArrayOutputStream bos = new ByteArrayOutputStream((int) Math.min(headerSize, 512L));
        // Reading in chunks means an oversized length fails at end of stream instead of allocating
        // everything up front.
        byte[] chunk = new byte[512];
        long remaining = headerSize;
        while (remaining > 0) {
            int read = this.in.read(chunk, 0, (int) Math.min(chunk.length, remaining));
            if (read == -1) {
                throw new PaxFormatException("Error reading complete extended header");
            }
            bos.write(chunk, 0, read);
            remaining -= read;
        }
        byte[] buffer = bos.toByteArray();

        // skip tail we do not need.
        long tail = (((headerSize + 511) / 512) * 512 - headerSize);
        // The data is padded to a 512-byte boundary, and that padding is skipped in full.
        skipFully(tail, "Too few bytes skipped");

        return new PaxExtendedHeader(buffer, defaults);
    }

    /**
     * Skips exactly the given number of bytes in the underlying stream.
     * 
     * @param n
     *            number of bytes to skip.
     * @param message
     *            message of the exception thrown if the bytes cannot be skipped.
     * @throws IOException
     *             if the bytes cannot be skipped.
     */
    private void skipFully(long n, String message) throws IOException {
        int failCount = 0;
        while (n > 0) {
            long skipped = this.in.skip(n);
            if (skipped > 0L) {
                n -= skipped;
            } else if (++failCount == 3) {
                throw new IOException(message);
            }
        }
    }

    /**
     * Fills a given buffer with data from a given input stream.
     * 
     * @param in
     *            stream to read from.
     * @param buffer
     *            buffer to fill.
     * @return the number of bytes read, less than the buffer length if the end of the stream was reached.
     * @throws IOException
     *             if the stream cannot be read.
     */
    private static int fillBuffer(InputStream in, byte[] buffer) throws IOException {

        if (in == null || buffer == null) {
            throw new IllegalArgumentException();
        }

        int fill = 0;
        // Loops because read may return fewer bytes than asked for. It stops early only at end of
        // stream.
        while (fill < buffer.length) {
            int read = in.read(buffer, fill, buffer.length - fill);
            if (read == -1) {
                break;
            }
            fill += read;
        }

        return fill;
    }
}
