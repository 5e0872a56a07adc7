package com.adobe.versioncue.utils.pax;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes uncompressed POSIX pax data.
 */
public class PaxOutputStream extends OutputStream {

    /**
     * Null bytes used for padding and the end of archive marker. Actually constant.
     */
    private static final byte[] NULL_BYTES = new byte[512];

    /**
     * Stream to write to.
     */
    private final OutputStream out;

    /**
     * Pax extended header records.
     */
    private final PaxExtendedHeader paxExt;

    /**
     * Ustar extended header block.
     */
    private final UstarHeader ustarExt;

    /**
     * Ustar regular header block.
     */
    private final UstarHeader ustarReg;

    /**
     * Number of bytes remaining for the current entry.
     */
    private long bytesRemaining;

    /**
     * Number of bytes that must be written as padding to fill up the last data block accordingly for
     * the current entry.
     */
    private int tail;

    /**
     * Next Ustar entry.
     */
    private int ustarName;

    /**
     * Stream closed?
     */
    private boolean closed;

    /**
     * Creates a new pax output stream.
     * 
     * @param out
     *            stream used for data output.
     */
    public PaxOutputStream(OutputStream out) {
        // These headers are reused for every entry. paxExt keeps its values between entries, so
        // stale custom headers must be removed explicitly.
        this.out = out;
        this.paxExt = new PaxExtendedHeader();
        this.ustarExt = new UstarHeader();
        this.ustarReg = new UstarHeader();
        this.ustarExt.setTypeflag('x');
        this.ustarReg.setTypeflag('0');
        // Numbering starts at 1, so the first entry's ustar names are "1.paxext" and "1". The real
        // path lives only in the extended header.
        this.ustarName = 1;
        this.closed = false;
    }

    /**
     * Creates the next entry in the pax output stream.
     * 
     * @param entry
     *            PaxEntry The entry to create.
     * @exception IOException
     *                Thrown when the stream is closed or cannot be written.
     * @exception PaxFormatException
     *                Thrown when insufficient byte are written for the last entry.
     */
    public void createNextEntry(PaxEntry entry) throws IOException, PaxFormatException {

        if (this.closed) {
            throw new IOException("Stream is closed.");
        }

        // A size of 0 is allowed, and the entry is then complete right after its header.
        if (entry == null || entry.getName() == null || entry.getSize() < 0) {
            throw new IllegalArgumentException();
        }

        // The previous entry must be fully written before the next one starts.
        if (this.bytesRemaining > 0) {
            throw new PaxFormatException("Bytes missing for current entry: " + this.bytesRemaining);
        }

        // path, size and modification time are always written to the extended header
        this.paxExt.setPath(entry.getName());
        this.paxExt.setSize(new Long(entry.getSize()));
        this.paxExt.setMtime(new Long(entry.getTime()));

        // these entries are *not* POSIX compliant - other pax applications will
        // treat them as unknown headers.
        if (entry.isCompressed()) {
            this.paxExt.setCustomHeader("COMPRESSION", "gzip");
            this.paxExt.setCustomHeader("UNCOMPRESSED_SIZE", Long.toString(entry.getUncompressedSize()));
        } else {
            // Without this, compression records from an earlier entry would carry over into this
            // one.
            this.paxExt.removeCustomHeader("COMPRESSION");
            this.paxExt.removeCustomHeader("UNCOMPRESSED_SIZE");
        }

        // the ustar size field holds 11 octal digits (at most 8589934591 bytes); larger
        // sizes are written as zero and carried only by the extended header.
        this.ustarExt.setName(this.ustarName + ".paxext");
        this.ustarReg.setName(Integer.toString(this.ustarName++));

        if (entry.getSize() <= 8589934591L) {
            this.ustarReg.setSize(entry.getSize());
        } else {
            this.ustarReg.setSize(0L);
        }

        // write extended header
        byte[] paxBytes = this.paxExt.toByteArray();
        // The 'x' block's size is the byte length of the records.
        this.ustarExt.setSize(paxBytes.length);
        this.ustarExt.write(this.out);

        // write extended header data
        this.bytesRemaining = paxBytes.length;
        // Example: 45 bytes of records need 467 zero bytes of padding.
        this.tail = (int) (((this.bytesRemaining + 511) / 512) * 512 - this.bytesRemaining);
        // Goes through the normal byte-count check, so the data and its padding are emitted here
        // and bytesRemaining is back to 0.
        write(paxBytes);

        // done with extended headers, write the *real* header
        this.ustarReg.write(this.out);
        this.bytesRemaining = entry.getSize();
        // The caller must now write exactly getSize bytes. Padding follows automatically after the
        // last one.
        this.tail = (int) (((this.bytesRemaining + 511) / 512) * 512 - this.bytesRemaining);
    }

    /**
     * Closes this output stream, writing the end of archive marker. Calls on an already closed stream
     * have no effect.
     * 
     * @exception IOException
     *                Thrown when insufficient byte are written for the last entry to make the archive
     *                comply to pax format, or if the underlying stream cannot be written or closed.
     */
    public void close() throws IOException {

        if (this.closed) {
            return;
        }

        try {
            // With data missing, this throws before writing the end marker, but the underlying
            // stream is still closed.
            if (this.bytesRemaining > 0) {
                throw new IOException("Bytes missing for current entry: " + this.bytesRemaining);
            }

            // write 1024 bytes with zero value and we're done ...
            this.out.write(NULL_BYTES);
            // Two zero blocks end the archive, which PaxInputStream checks for.
            this.out.write(NULL_BYTES);
        } finally {
            this.closed = true;
            this.out.close();
        }

    }

    /**
     * Flush whatever may be buffered by the underlying stream.
     * 
     * @exception IOException
     *                Thrown if the underlying stream cannot be flushed.
     */
    public void flush() throws IOException {
        if (this.closed) {
            throw new IOException("Stream is closed.");
        }
        this.out.flush();
    }

    /**
     * Writes a byte to the stream.
     * 
     * @param b
     *            The byte to write.
     * @exception IOException
     *                Thrown if the underlying stream cannot be written.
     */
    public void write(int b) throws IOException {
        if (this.closed) {
            throw new IOException("Stream is closed.");
        }

        // Refuses bytes beyond the declared size, and also refuses any byte before the first
        // entry, since bytesRemaining starts at 0.
        if (this.bytesRemaining == 0) {
            throw new IOException("No more bytes expected for current entry");
        }

        this.out.write(b);
        this.bytesRemaining -= 1L;

        // Padding is written as soon as the last data byte goes out, so the next header starts on
        // a 512-byte boundary.
        if (this.bytesRemaining == 0 && this.tail > 0) {
            this.out.write(NULL_BYTES, 0, this.tail);
            this.tail = 0;
        }
    }

    /**
     * Writes an array of bytes to the stream. This method does not allow for partial writes. Either the
     * whole array is written, or an exception is thrown.
     * 
     * @param b
     *            The byte array to write.
     * @exception IOException
     *                Thrown if the bytes cannot be written, or too many bytes are pushed for the current
     *                entry.
     */
    public void write(byte[] b) throws IOException {

        if (this.closed) {
            throw new IOException("Stream is closed.");
        }

        write(b, 0, b.length);
    }

    /**
     * Writes an array of bytes to the stream. This method does not allow for partial writes. Either the
     * whole array is written, or an exception is thrown.
     * 
     * @param b
     *            The byte array to write.
     * @param off
     *            Offsets in the given array to read from.
     * @param len
     *            Number of bytes to write.
     * @exception IOException
     *                Thrown if the bytes cannot be written, or too many bytes are pushed for the current
     *                entry.
     */
    public void write(byte[] b, int off, int len) throws IOException {

        if (this.closed) {
            throw new IOException("Stream is closed.");
        }

        // An oversized write is rejected before any bytes are written.
        if (len > this.bytesRemaining) {
            throw new IOException("Too many bytes for current entry");
        }

        this.out.write(b, off, len);
        this.bytesRemaining -= len;

        // Same padding rule as the single-byte write.
        if (this.bytesRemaining == 0 && this.tail > 0) {
            this.out.write(NULL_BYTES, 0, this.tail);
            this.tail = 0;
        }
    }
}
