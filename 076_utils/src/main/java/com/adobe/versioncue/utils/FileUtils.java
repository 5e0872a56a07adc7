package com.adobe.versioncue.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Utility routines to manipulate files
 */
public class FileUtils {
    /**
     * Default size of the per-operation buffer.
     */
    private static final int BUFFERSIZE = 65536;

    /**
     * Deletes a file.
     *
     * @param toDelete
     *            the file to delete
     */
    public static void delete(final File toDelete) {
        // The assert only runs with assertions enabled; without them a null argument fails at
        // isDirectory with NullPointerException.
        assert toDelete != null : "toDelete != null";

        if (toDelete.isDirectory()) {
            // listFiles returns null if the directory cannot be read; then no children are
            // removed, and the final delete of a non-empty directory fails. Delete results are
            // never checked, so failures pass silently.
            final File[] dircontent = toDelete.listFiles();
            if (dircontent != null) {
                for (int i = 0; i < dircontent.length; ++i) {
                    final File file = dircontent[i];
                    // Anything that is not a plain file, including special or vanished entries,
                    // goes through the recursive call, which deletes non-directories directly.
                    if (file.isFile()) {
                        file.delete();
                    } else {
                        // recursively delete subdirectories
                        delete(file);
                    }
                }
            }
        } else {
            // A plain file is already gone after this call, so the delete below returns false, and
            // that result is ignored.
            toDelete.delete();
        }
        // finally delete the file or directory itself
        toDelete.delete();
    }

    /**
     * Copies the source file over the destination file. Delegates to
     * {@link #copyFile(InputStream, OutputStream)}
     *
     * @param sourceFile
     *            source file
     * @param destFile
     *            destination file
     *
     * @throws IOException
     *             on I/O error
     */
    public static void copyFile(final File sourceFile, final File destFile) throws IOException {
        assert sourceFile != null : "sourceFile != null";
        assert destFile != null : "destFile != null";

        final InputStream sourceStream = new FileInputStream(sourceFile);
        final OutputStream destStream;
        try {
            destStream = new FileOutputStream(destFile);
        } catch (IOException e) {
            sourceStream.close();
            throw e;
        }
        // The delegate closes both streams, whether the copy completes or fails. The
        // FileOutputStream constructor has already created or truncated destFile.
        copyFile(sourceStream, destStream);
    }

    /**
     * Copies the sourceStream to the destStream
     *
     * @param sourceStream
     *            the source
     * @param destStream
     *            the destination
     * @throws IOException
     *             on io error
     */
    public static void copyFile(final InputStream sourceStream, final OutputStream destStream) throws IOException {
        // Uses the 64 KiB buffer and always closes both streams.
        copyFile(sourceStream, destStream, BUFFERSIZE, true);
    }

    /**
     * Copies a stream to another stream
     *
     * @param sourceStream
     *            the source
     * @param destStream
     *            the target
     * @param closeStreams
     *            closes the streams when the operation is done
     * @throws IOException
     *             on io error
     */
    public static void copyFile(final InputStream sourceStream, final OutputStream destStream, boolean closeStreams) throws IOException {
        copyFile(sourceStream, destStream, BUFFERSIZE, closeStreams);
    }

    /**
     * Copies a stream to another stream
     *
     * @param sourceStream
     *            the source
     * @param destStream
     *            the target
     * @param bufferSize
     *            the size of the internal transfer buffer
     * @param closeStreams
     *            closes the streams when the operation is done
     * @throws IOException
     *             on io error
     */
    public static void copyFile(final InputStream sourceStream, final OutputStream destStream, final int bufferSize, boolean closeStreams)
            throws IOException {
        assert sourceStream != null : "sourceFile != null";
        assert destStream != null : "destStream != null";

        try {
            // read buffers and copy chunks
            int result;
            // bufferSize must be above zero. A negative size throws NegativeArraySizeException,
            // and with a zero size read returns 0, so the loop never sees -1.
            byte[] buffer = new byte[bufferSize];
            do {
                // read may fill only part of the buffer, so only the first result bytes are
                // written. -1 marks end of stream.
                result = sourceStream.read(buffer);
                if (result != -1) {
                    destStream.write(buffer, 0, result);
                }
            } while (result != -1);
        } finally {
            // When closeStreams is false, the caller still owns both streams, and nothing is
            // flushed here.
            if (closeStreams) {
                // close streams if they are open
                if (sourceStream != null) {
                    sourceStream.close();
                }
                if (destStream != null) {
                    destStream.close();
                }
            }
        }
    }

    /**
     * gets the size of a local file. utility function.
     *
     * @param fName
     *            filename
     * @return size of file, or null if not found
     */
    public static Long getLocalFileSize(final String fName) {
        assert fName != null : "fName must not be null";

        final File f = new File(fName);
        return getLocalFileSize(f);
    }

    /**
     * gets the size of a local file. utility function.
     *
     * @param file
     *            file instance
     *
     * @return size of file, or null if not found
     */
    public static Long getLocalFileSize(final File file) {
        assert file != null : "file must not be null";

        if (file.exists()) {
            return new Long(file.length());
        }

        // Returns null rather than 0 so callers can tell a missing file from an empty one.
        return null;
    }

    /**
     * Strips everything after the last '.' in the string
     *
     * @param fileName
     *            the filename to strip down
     * @return the stripped String
     */
    public static String stripExtension(final String fileName) {
        String strippedName = fileName;
        // A null name throws NullPointerException. An empty name is returned unchanged.
        if (fileName.length() > 0) {
            // get the position of the last '.' in the string
            final int dotPosition = fileName.lastIndexOf('.');
            // The last dot anywhere counts, even one inside a directory part: "a.tar.gz" gives
            // "a.tar", ".profile" gives "", "dir.v1/file" gives "dir".
            if (dotPosition != -1) {
                // and return everything before the last '.'
                strippedName = fileName.substring(0, dotPosition);
            }
        }
        return strippedName;
    }

    /**
     * Gets the stuff after the last '.' in the string
     *
     * @param fileName
     *            the filename to get the extension from
     * @return the extension, or the whole name if there is no '.'
     */
    public static String getExtension(final String fileName) {
        String extension = fileName;
        if (fileName.length() > 0) {
            // get the position of the last '.' in the string
            final int dotPosition = fileName.lastIndexOf('.');
            // "a.tar.gz" gives "gz" and "name." gives "". Without a dot, the whole name comes
            // back.
            if (dotPosition != -1) {
                // and return everything after the last '.'
                extension = fileName.substring(dotPosition + 1);
            }
        }
        return extension;
    }

}
