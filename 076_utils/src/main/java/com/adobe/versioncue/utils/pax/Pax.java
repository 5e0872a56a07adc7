package com.adobe.versioncue.utils.pax;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Creates a pax archive from a given directory.
 */
public class Pax {

    /**
     * I/O buffer size.
     */
    private static final int IO_BUFFER_SIZE = 16384;

    /**
     * Back slash matching pattern.
     */
    private static final Pattern BACKSLASH = Pattern.compile("\\\\");

    /**
     * Archive file.
     */
    private final File archive;

    /**
     * Directory or single file to archive.
     */
    private final File src;

    /**
     * Pax entry.
     */
    private final PaxEntry entry;

    /**
     * Back slash matcher.
     */
    private final Matcher matcher;

    /**
     * Path names prefix.
     */
    private int prefix;

    /**
     * Creates a pax from a given directory.
     * 
     * @param archive
     *            archive file.
     * @param srcDir
     *            source directory or single file.
     */
    private Pax(File archive, File srcDir) {
        this.archive = archive;
        this.src = srcDir;
        this.entry = new PaxEntry();
        // Created once on empty input and reset for each file, so one Pax instance is not meant
        // for concurrent use.
        this.matcher = BACKSLASH.matcher("");
    }

    /**
     * Application entry point.
     * 
     * @param args
     *            command-line arguments.
     */
    public static void main(String[] args) {

        // Needs exactly two arguments. Otherwise it prints usage and returns without creating an
        // archive.
        if (args.length != 2) {
            System.out.println("Usage: pax < archive file> <source directory/file>");
        } else {
            try {
                Pax pax = new Pax(new File(args[0]), new File(args[1]));
                pax.begin();
            } catch (IOException ioex) {
                System.err.println("I/O error: " + ioex.getMessage());
            } catch (PaxFormatException pfex) {
                System.err.println("Pax format error: " + pfex.getMessage());
            }
        }
    }

    /**
     * Archives the directory or single file given as argument.
     * 
     * @throws IOException
     * @throws PaxFormatException
     */
    private void begin() throws IOException, PaxFormatException {

        // A missing or unreadable source prints a message, and no archive file is created.
        if (!(src.exists() && src.canRead())) {
            System.err.println("Cannot access \"" + src.getCanonicalPath() + "\"");
            return;
        } else {
            PaxOutputStream pax = new PaxOutputStream(new FileOutputStream(this.archive));
            try {

            if (src.isFile()) {
                // For a single file, names are relative to its parent, so the archive holds only
                // the file name. The +1 drops the separator. Example: parent "/tmp/a" has length
                // 6, so prefix is 7 and "/tmp/a/x.txt" becomes "x.txt".
                prefix = src.getAbsoluteFile().getParentFile().getCanonicalPath().length() + 1;
                compress(new File[] { src } , pax);
            } else {
                // For a directory, the directory's own name is left out and entries are relative
                // to it.
                prefix = src.getCanonicalPath().length() + 1;
                compress(src.listFiles(), pax);
            }
            } finally {
            pax.close();
            }
        }
    }

    /**
     * Adds the given file(s) to a pax stream, possibly recursively.
     * 
     * @param files
     *            File(s) to be added to the stream.
     * @param pax
     *            Output stream.
     * @throws IOException
     * @throws PaxFormatException
     */
    private void compress(File[] files, PaxOutputStream pax) throws IOException, PaxFormatException {

        // buffer for transferring content.
        byte[] buffer = new byte[IO_BUFFER_SIZE];

        // Directories get no entry of their own. Only files are archived, so empty directories are
        // not recorded.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                // recursively compress contents of directories
                File[] children = files[i].listFiles();
                if (children != null) {
                    compress(children, pax);
                }
            } else {

                // replace all backslashes with forward slashes so that extracted
                // file names are valid on every platform
                String name =
                    this.matcher.reset((files[i].getAbsoluteFile().getParentFile().getCanonicalPath()
                        + File.separator + files[i].getName()).substring(prefix)).replaceAll("/");
                System.out.println(name);

                // fill entry and write to output stream
                this.entry.setName(name);
                // This size must equal the bytes written below. PaxOutputStream rejects extra
                // bytes, and a shortfall fails at the next entry or at close.
                this.entry.setSize(files[i].length());
                this.entry.setTime(files[i].lastModified());
                // Reusing one entry object works because createNextEntry reads its fields straight
                // into the headers.
                pax.createNextEntry(entry);

                // transfer content of file to output stream
                InputStream in = new FileInputStream(files[i]);
                int read;
                try {
                // Copies until end of file, in chunks of at most IO_BUFFER_SIZE bytes.
                while ((read = in.read(buffer)) != -1) {
                    pax.write(buffer, 0, read);
                }
                } finally {
                in.close();
                }
            }
        }
    }
}
