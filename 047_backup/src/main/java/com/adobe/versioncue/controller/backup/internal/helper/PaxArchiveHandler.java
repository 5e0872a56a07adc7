package com.adobe.versioncue.controller.backup.internal.helper;

import com.adobe.versioncue.utils.CountingOutputStream;
import com.adobe.versioncue.utils.NonClosingOutputStream;
import com.adobe.versioncue.utils.pax.PaxEntry;
import com.adobe.versioncue.utils.pax.PaxFormatException;
import com.adobe.versioncue.utils.pax.PaxOutputStream;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Writes entries into a single PAX file; one PaxEntry is reused for every entry.
 */
public class PaxArchiveHandler implements ArchiveHandler {

    /**
     * The state flag for GZIP compression.
     */
    private static final int STATE_COMPRESSION_GZIP = 1;

    /**
     * The size of the IO buffer to use.
     */
    private static final int IO_BUFFER_SIZE = 64 * 1024;

    private final PaxEntry entry;
    private final File paxFile;
    private final long time;
    private PaxOutputStream pos;
    private NonClosingOutputStream ncos;

    /**
     * The counting stream if GZIP compression is applied to the current entry.
     */
    private CountingOutputStream countingStream;

    /**
     * Standard-Konstruktor.
     * 
     * @param paxFile
     *          Die Pax-Datei, welche durch diesen Archiv-Generator erstellt wird.
     */
    public PaxArchiveHandler(final File paxFile) {
        this.paxFile = paxFile;
        this.entry = new PaxEntry();
        // Every entry in the archive gets this single timestamp taken at construction.
        this.time = System.currentTimeMillis();
    }

    /**
     * Neue Pax-Datei wird erstellt, der Puffer-Stream wird erzeugt.
     */
    public void createArchive() throws IOException {
        // A second call throws, so one handler writes exactly one archive.
        if(this.pos != null)
            throw new IllegalStateException();
        
        this.pos = new PaxOutputStream(new BufferedOutputStream(
                new FileOutputStream(this.paxFile), IO_BUFFER_SIZE));
        // Entry streams are this non-closing wrapper, so closing an entry stream leaves the
        // archive open; only closeArchive closes it.
        this.ncos = new NonClosingOutputStream(this.pos);
    }
    
    /**
     * Falls die aktuelle Datei gepackt werden soll, wird via 
     * {@link DecorationResult#getState()} ein Flag zurückgegeben, welches
     * {@link #beginEntry(String, long, int)} dahingehend modifiziert, dass
     * auch komprimiert wird.
     * <p>
     * Kette einen Zähler-Stream in einen GZIPOutputStream ein, um nach dem
     * Komprimieren die Länge des Eintrags herauszubekommen.
     * </p>
     * 
     * @param out The output stream to handle with.
     * @param contentType The content type of the entry the stream corresponds to.
     * @return The stream to write to, together with the state telling whether
     * it compresses or not.
     * @throws IOException
     */
    public DecorationResult decorateOutputStream(OutputStream out, String contentType) throws IOException {
        
        // Reset first so a counting stream left over from an earlier call cannot affect this one.
        countingStream = null;
        if (contentType == null) {
            return new DecorationResult(out, 0);
        } else if (contentType.startsWith("text/")) { // Komprimierte Inhalte
            // The counter sits in front of the gzip stream, so it counts the bytes before
            // compression.
            countingStream = new CountingOutputStream(new GZIPOutputStream(out));
            return new DecorationResult(countingStream, STATE_COMPRESSION_GZIP);
        }

        return new DecorationResult(out, 0);
    }

    /**
     * Methode zum Öffnen eines Eintrags im Pax-Archiv, um die Datei innerhalb des
     * Archivs mit den Parametern zu erzeugen. Es werden keine Daten geschrieben!
     * 
     * @param name
     *          Der Name der Datei innerhalb der Pax-Datei.
     * @param size
     *          Die Größe des Eintrags.
     * @param flags
     *          Die durch <code>decorateOutputStream(...)</code> zurückgelieferten Flags.
     * @return Der Ausgabe-Stream für die nun einzutragende Datei.
     * @throws IOException
     *           Falls ein IO-Fehler auftritt.
     * @throws ArchiveFormatException
     *           Falls ein Fehler in den Pax-Header-Informationen auftritt.
     */
    public OutputStream beginEntry(String name, long size, int flags)
        throws IOException, ArchiveFormatException {
        
        // Bit 1 of flags, as returned by decorateOutputStream, selects GZIP.
        final boolean compressed = (flags & STATE_COMPRESSION_GZIP) != 0;
        
        if (name == null || size < 0)
            throw new IllegalArgumentException();
        if (this.pos == null)
            throw new IllegalStateException();
        // A compressed entry requires a preceding decorateOutputStream call for a "text/" type.
        if (compressed && this.countingStream == null)
            throw new IllegalStateException();
        
        this.entry.setName(name);
        this.entry.setTime(time);
        this.entry.setCompressed(compressed);
        this.entry.setSize(size);
        
        // Taken from the bytes counted so far, so the content must already have been written
        // through the decorated stream before this call; uncompressed entries record 0.
        if (compressed)
            this.entry.setUncompressedSize(this.countingStream.getBytesWritten());
        else
            this.entry.setUncompressedSize(0);
        
        try {
            this.pos.createNextEntry(this.entry);
        } catch(PaxFormatException e){
            throw new ArchiveFormatException(e);
        }
        
        // Dropped after every entry, so each compressed entry needs its own decorateOutputStream
        // call.
        this.countingStream = null;
        return this.ncos;
    }

    /**
     * Das Pax-Archiv wird abgeschlossen und der Strom geschlossen.
     * 
     * @throws IOException
     *      Falls ein  IO-Fehler auftritt.
     */
    public void closeArchive() throws IOException {
        // Throws if createArchive was never called.
        if(this.pos == null || this.entry == null)
            throw new IllegalStateException();
        this.pos.close();
    }

}
