package com.adobe.versioncue.utils.ftp;

import java.util.Calendar;

import org.apache.commons.net.ftp.FTPFile;

/**
 * The entries of an FTP directory listing, read like a cursor: {@link #next()}
 * moves to the next entry, whose name, type, size and time the getters give.
 */
public class FtpListResult
{
    /** Type of a directory entry; 0 is a file, 2 a symbolic link. */
    public static final int DIRECTORY = FTPFile.DIRECTORY_TYPE;

    private final FTPFile[] files;

    private int index = -1;

    public FtpListResult(FTPFile[] files)
    {
        this.files = files == null ? new FTPFile[0] : files;
    }

    /** Moves to the next entry; false when there is none. */
    public boolean next()
    {
        do
        {
            index++;
        }
        while (index < files.length && files[index] == null);
        return index < files.length;
    }

    public String getName()
    {
        return files[index].getName();
    }

    /** 0 for a file, 1 ({@link #DIRECTORY}) for a directory, 2 for a symbolic link. */
    public int getType()
    {
        return files[index].getType();
    }

    public long getSize()
    {
        return files[index].getSize();
    }

    /** The modification time the server lists (time 0 if it lists none). */
    public Calendar getTimestamp()
    {
        Calendar time = files[index].getTimestamp();
        if (time == null)
        {
            time = Calendar.getInstance();
            time.setTimeInMillis(0);
        }
        return time;
    }

    /** Sets the time of this entry of the listing. */
    public void setTimestamp(Calendar time)
    {
        files[index].setTimestamp(time);
    }
}
