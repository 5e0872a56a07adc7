package com.adobe.versioncue.utils.pax;

/**
 * The description of one file in a pax archive: name, size of the stored
 * data, modification time and, for an entry stored gzip-compressed, the size
 * of the data before compression. {@link PaxOutputStream} writes it into the
 * headers of an entry, {@link PaxInputStream} reads it from them.
 */
public class PaxEntry
{
    private String name;

    /** Size in bytes of the data stored in the archive. */
    private long size;

    /** Modification time in milliseconds since 1970. */
    private long time;

    private boolean compressed;

    private long uncompressedSize;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public long getSize()
    {
        return size;
    }

    public void setSize(long size)
    {
        this.size = size;
    }

    public long getTime()
    {
        return time;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    public boolean isCompressed()
    {
        return compressed;
    }

    public void setCompressed(boolean compressed)
    {
        this.compressed = compressed;
    }

    public long getUncompressedSize()
    {
        return uncompressedSize;
    }

    public void setUncompressedSize(long uncompressedSize)
    {
        this.uncompressedSize = uncompressedSize;
    }
}
