/*
 * Keeps a line-based text journal of a migration so that an interrupted run can be recognised and
 * resumed, plus a separate file holding the migrated size. A single eagerly built instance keeps
 * both files in a Journal folder under MigrationUtil.workingPath. startLogging must open the
 * writer before any logging* call records anything, and endLogging closes it. The first two
 * records identify the source and the target, later records list added versions and folders, and a
 * Finish tag ends a completed run. isLastMigrationFinished reads the two header lines and the last
 * line back to decide whether the journal belongs to the same unfinished migration.
 */
package com.adobe.drive.ui.migration;

import com.adobe.csi.core.logging.Logger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class JournalManager {
    private static final Logger LOG = Logger.getLogger(JournalManager.class);
    /**
     * Built during class initialization, so MigrationUtil.workingPath must already hold the
     * intended folder when this class is first used; the file paths are fixed from then on.
     */
    private static JournalManager instance = new JournalManager();
    private static final String JOURNAL_DIR = "Journal";
    private static final String JOURNAL_FILE = "journal.log";
    private static final String LAST_MIGRATION_INFO_FILE = "last.log";
    /**
     * Written with no trailing newline as the last journal text of a completed run; hasFinishTag
     * checks whether the last line starts with it.
     */
    private static final String FINISH = "Finish";

    /**
     * Null until startLogging and again after endLogging; while it is null, every logging* method
     * drops its record silently.
     */
    private FileWriter out; // used for logging
    private File journalFile;
    private File lastMigrationInfoFile;

    public static JournalManager getInstance() {
        return instance;
    }

    private JournalManager() {
        // mkdirs also creates any missing parent folders of the Journal folder.
        File journalFileFolder = new File(MigrationUtil.workingPath + File.separator + JOURNAL_DIR);
        if (!journalFileFolder.exists()) {
            journalFileFolder.mkdirs();
        }
        journalFile = new File(journalFileFolder, JOURNAL_FILE);
        lastMigrationInfoFile = new File(journalFileFolder, LAST_MIGRATION_INFO_FILE);
    }

    /**
     * Returns false only when the journal exists, its first line is a c::s record for this source
     * URI and user, its second line is a c::t record equal to targetFolder, and its last line
     * lacks the Finish tag; every other case counts as finished, meaning nothing is left to
     * resume.
     */
    public boolean isLastMigrationFinished(URI srcURI, String srcUserName, String targetFolder) {
        if (!journalFile.exists()) {
            return true;
        }
        List<String> lines = getFirstNLineFromJournal(2);
        if (lines.size() != 2) {
            return true;
        }

        List<String> firstLine = parseLine(lines.get(0));
        List<String> secondLine = parseLine(lines.get(1));

        if (!isMatch(firstLine, srcURI, srcUserName)) {
            return true;
        }

        if (!isMatch(secondLine, targetFolder)) {
            return true;
        }

        if (hasFinishTag()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same decision for a server-to-server migration: both header lines must be c::s records, the
     * first matching the source and the second matching the target URI and user.
     */
    public boolean isLastMigrationFinished(URI srcURI, String srcUserName, URI targetURI, String targetUserName) {
        if (!journalFile.exists()) {
            return true;
        }
        List<String> lines = getFirstNLineFromJournal(2);
        if (lines.size() != 2) {
            return true;
        }

        List<String> firstLine = parseLine(lines.get(0));
        List<String> secondLine = parseLine(lines.get(1));

        if (isMatch(firstLine, srcURI, srcUserName) && isMatch(secondLine, targetURI, targetUserName)) {
            if (hasFinishTag()) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 
     * @param removeLastLog
     *            true: remove last migration log files, false: append to the
     *            existing log
     */
    public void startLogging(boolean removeLastLog) {
        try {
            // Closing an earlier writer first keeps a repeated call from leaving a second handle
            // open on the journal.
            if (out != null) {
                out.close();
            }

            if (journalFile.exists()) {
                if (removeLastLog) {
                    // trim to 0 length
                    journalFile.delete();
                    journalFile.createNewFile();
                }
            } else {
                journalFile.createNewFile();
            }
            // Append mode is the opposite of removeLastLog, so a resumed run keeps the old records
            // and adds new ones after them.
            out = new FileWriter(journalFile, !removeLastLog);
            // A journal that ends in the Finish tag, or in a record cut off mid-write, has no
            // trailing newline. Adding one makes the next record start on its own line. The length
            // test must come first because isEndInNewLine seeks to length - 1.
            if (!removeLastLog && journalFile.length() > 0 && !isEndInNewLine()) {
                // last line is broken line (not end in \n)
                out.write("\n");
                out.flush();
            }

        } catch (FileNotFoundException e) {
            LOG.error(e.getMessage());
        } catch (IOException e) {
            LOG.error(e.getMessage());
        }

    }

    /**
     * Flushes and closes the log file. Anything still in the out buffer is
     * lost if this method is not called.
     */
    public void endLogging() {
        try {
            // Calling this a second time, or before startLogging, does nothing because out is
            // null.
            if (out == null) {
                return;
            }
            out.flush();
            out.close();
            out = null;
        } catch (Exception e) {
            LOG.error(e.getMessage());
        }
    }

    // format: c::s::[versioncue url]::[user name]
    public void loggingConnectServer(String uri, String name) {
        if (out == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("c");
        builder.append(DELIMITER);
        builder.append("s");
        builder.append(DELIMITER);
        builder.append(uri);
        builder.append(DELIMITER);
        builder.append(name);
        builder.append("\n");
        try {
            out.write(builder.toString());
            // Flushing after every record leaves each finished line on disk even if the process
            // stops without endLogging.
            out.flush();
        } catch (IOException e) {
            LOG.error(e.getMessage());
        }
    }

    // format: c::t::[targetFolderPath]
    public void loggingTargetFolder(String targetFolder) {
        if (out == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("c");
        builder.append(DELIMITER);
        builder.append("t");
        builder.append(DELIMITER);
        builder.append(targetFolder);
        builder.append("\n");
        try {
            out.write(builder.toString());
            out.flush();
        } catch (IOException e) {
            LOG.error(e.getMessage());
        }
    }

    // add a version
    // format: a::v::[version number]::[version file path]
    public void loggingAddVersion(String versionFilePath, int versionNum) {
        if (out == null) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("a");
        builder.append(DELIMITER);
        builder.append("v");
        builder.append(DELIMITER);
        builder.append(versionNum);
        builder.append(DELIMITER);
        builder.append(versionFilePath);
        builder.append("\n");
        try {
            out.write(builder.toString());
            out.flush();
        } catch (IOException e) {
            LOG.error(e.getMessage());
        }
    }

    // add a folder
    // format: a::f::[folder local path]
    public void loggingAddFolder(String folderPath) {
        if (out == null) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("a");
        builder.append(DELIMITER);
        builder.append("f");
        builder.append(DELIMITER);
        builder.append(folderPath);
        builder.append("\n");
        try {
            out.write(builder.toString());
            out.flush();
        } catch (IOException e) {
            LOG.error(e.getMessage());
        }
    }

    // log that the migration has finished
    public void loggingFinish() {
        if (out == null) {
            return;
        }
        try {
            // No newline follows, so a later startLogging in append mode adds one before writing
            // new records.
            out.write(FINISH);
            out.flush();
        } catch (IOException e) {
            LOG.error(e.getMessage());
        }
    }

    // delete the log file
    public void deleteLoggingFile() {
        // Removes only the journal; the migrated-size file stays in place.
        if (journalFile != null && journalFile.exists()) {
            journalFile.delete();
        }
    }

    /**
     * Reads the first line of the last-migration file as a decimal long. A missing file, an empty
     * file (readLine gives null, and parseLong(null) throws) or unparsable text all return 0.
     */
    public long getMigratedSize() {
        if (!lastMigrationInfoFile.exists()) {
            return 0l;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(lastMigrationInfoFile)));
            String firstLine = reader.readLine();
            long size = Long.parseLong(firstLine);
            return size;

        } catch (Exception e) {
            return 0l;
        } finally {
            // reader is null only when the file could not be opened, and 0 is returned in that
            // case.
            if (reader == null) {
                return 0l;
            }
            try {
                reader.close();
            } catch (Exception e) {

            }
        }
    }

    public void logMigratedSize(long migratedSize) {
        FileWriter writer = null;
        try {
            if (!lastMigrationInfoFile.exists()) {
                lastMigrationInfoFile.createNewFile();
            }
            // With append set to false the new value replaces the old one instead of adding
            // another line.
            writer = new FileWriter(lastMigrationInfoFile, false);
            writer.write(String.valueOf(migratedSize));
            writer.write("\n");
            writer.flush();
        } catch (Exception e) {

        } finally {
            if (writer == null) {
                return;
            }
            try {
                writer.close();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Scans backwards from the end with random access instead of reading the whole journal. For
     * ab\ncd\n (6 bytes) the first loop stops at end=4 ('d') and the second at begin=2 ('\n'),
     * leaving the pointer at 3; reading end-begin=2 bytes then gives cd. Returns null if the file
     * cannot be opened or read.
     */
    public String getLastLineFromJournal() {
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(journalFile, "r");
            long fileLength = file.length();
            int b = -1;
            long end = fileLength - 1;
            // skip trailing line breaks
            for (; end > 0; end--) {
                file.seek(end);
                b = file.read();
                if ((b != '\r') && (b != '\n'))
                    break;
            }
            long begin = end;

            // find the line break before the last line
            for (; begin > 0; begin--) {
                file.seek(begin);
                b = file.read();
                if ((b == '\r') || (b == '\n'))
                    break;
            }
            int size = (int) (end - begin);
            byte[] res = new byte[size];
            // new String decodes with the platform default charset, the same one FileWriter used
            // to write the journal.
            file.read(res);
            return new String(res);
        } catch (FileNotFoundException e) {
            LOG.error(e.getMessage());
            return null;
        } catch (IOException e) {
            LOG.error(e.getMessage());
            return null;
        } finally {
            closeQuietly(file);
        }
    }

    /**
     * Checks only the final byte, so the caller must make sure the file is non-empty (startLogging
     * tests the length first); any error gives false.
     */
    private boolean isEndInNewLine() {
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(journalFile, "r");
            long fileLength = file.length();
            file.seek(fileLength - 1);
            int b = file.read();
            if ((b == '\r') || (b == '\n'))
                return true;
        } catch (FileNotFoundException e) {
            LOG.error(e.getMessage());
        } catch (IOException e) {
            LOG.error(e.getMessage());
        } finally {
            closeQuietly(file);
        }
        return false;
    }

    /**
     * 
     * @param n
     *            n must be > 0
     */
    private List<String> getFirstNLineFromJournal(int n) {
        List<String> result = new ArrayList<String>();
        BufferedReader reader = null;
        try {
            FileInputStream stream = new FileInputStream(journalFile);
            DataInputStream in = new DataInputStream(stream);
            reader = new BufferedReader(new InputStreamReader(in));
            String line = null;
            int count = 0;
            while ((line = reader.readLine()) != null) {
                if (count < n) {
                    result.add(line);
                    count++;
                } else {
                    break;
                }
            }
        } catch (IOException e) {
            LOG.error(e.getMessage());
        } finally {
            closeQuietly(reader);
        }

        return result;
    }

    /**
     * A null argument is ignored and close failures are only logged, so the finally blocks that
     * call this don't throw.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            LOG.error(e.getMessage());
        }
    }

    /**
     * Splits journal records; '::' contains no regex metacharacters, so split treats it literally.
     */
    public static final String DELIMITER = "::";

    /**
     * String.split drops trailing empty tokens, so c::t:: gives just [c, t] and fails the size
     * checks in isMatch.
     */
    public static List<String> parseLine(String line) {
        List<String> tokens = new ArrayList<String>();
        String[] strs = line.split(DELIMITER);
        for (String str : strs) {
            tokens.add(str);
        }
        return tokens;
    }

    // whether this first record is an server info record and match current
    // migration
    private boolean isMatch(List<String> serverInfoRecord, URI uri, String userName) {
        if (serverInfoRecord.size() != 4) {
            return false;
        }

        if (!serverInfoRecord.get(0).equals("c")) {
            return false;
        }

        if (!serverInfoRecord.get(1).equals("s")) {
            return false;
        }

        if (!serverInfoRecord.get(3).equals(userName)) {
            return false;
        }

        if (!MigrationUtil.isTheSame(uri, serverInfoRecord.get(2))) {
            return false;
        }

        return true;
    }

    // whether this second record is an targetFolder record and match
    // current migration
    private boolean isMatch(List<String> targetFolderInfoRecord, String targetFolder) {
        if (targetFolderInfoRecord.size() != 3) {
            return false;
        }

        if (!targetFolderInfoRecord.get(0).equals("c")) {
            return false;
        }

        if (!targetFolderInfoRecord.get(1).equals("t")) {
            return false;
        }

        if (targetFolder == null || !targetFolder.equals(targetFolderInfoRecord.get(2))) {
            return false;
        }

        return true;
    }

    /**
     * A null last line, which comes from a read failure, counts as having no Finish tag, so the
     * run is treated as unfinished.
     */
    private boolean hasFinishTag() {
        String lastLine = getLastLineFromJournal();
        if (lastLine != null && lastLine.startsWith(FINISH)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the journal's last line and discards it; nothing is printed.
     */
    public static void main(String args[]) {
        getInstance().getLastLineFromJournal();
    }
}
