/*
 * Collects counters and ordered per-file log entries while files are transferred, then copies them
 * into an IFileTransferExecution. Import calls fill it through writeOK, writeError, writeCanceled
 * and the counters. storeInExecution reads the state as it is at that moment, so anything recorded
 * afterwards is not stored. The start time is fixed when the object is created.
 */
package com.adobe.versioncue.controller.imprt.internal;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.processing.IFileTransferExecution;
import com.adobe.versioncue.model.processing.IFileTransferLog;
import com.adobe.versioncue.model.processing.IProcessLog;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Collect progress stats during execution
 * 
 */
class ImportProgress
{
    private boolean canceled;
    private Date startDate;
    private long transferredBytes;
    private int filesTransferredErr;
    private int filesTransferredOk;
    /**
     * Entries are kept in the order they were written and replayed in that order.
     */
    private List messageList;

    /**
     * One log line: a state from IProcessLog, a path text and an optional error message, which is
     * null for OK entries.
     */
    private static class Entry
    {
        public static final int OK = IProcessLog.TYPE_OK;
        public static final int CANCELED = IProcessLog.TYPE_CANCELED;
        public static final int ERROR = IProcessLog.TYPE_ERROR;

        private int state;
        private String uri;
        private String errorMessage;

        public Entry(int theState, String theUri)
        {
            this(theState, theUri, null);
        }

        public Entry(int theState, String theUri, String theErrorMessage)
        {
            state = theState;
            uri = theUri;
            errorMessage = theErrorMessage;
        }

        /**
         * An entry whose state matches none of the three constants writes nothing.
         */
        public void writeTo(IFileTransferLog.IFileTransferLogWriter writer) throws ModelException
        {
            if (state == OK) {
                writer.writeOK(uri);
            }
            else if (state == CANCELED) {
                writer.writeCanceled(uri, errorMessage);
            }
            else if (state == ERROR) {
                writer.writeError(uri, errorMessage);
            }
        }
    }

    public ImportProgress()
    {
        messageList = new LinkedList();
        canceled = false;
        startDate = new Date(System.currentTimeMillis());
    }

    public void setCanceled(boolean canceled)
    {
        this.canceled = canceled;
    }

    public boolean getCanceled()
    {
        return canceled;
    }

    /**
     * Each call counts one successful file as well as adding its bytes, so it must be called
     * exactly once per imported file.
     */
    public void addTransferredBytesForFile(long bytes)
    {
        transferredBytes += bytes;
        filesTransferredOk++;
    }

    /**
     * Only the counter changes; the matching log line comes from a separate writeError or
     * writeCanceled call.
     */
    public void addFilesTransferredError()
    {
        filesTransferredErr++;
    }

    public void writeOK(String message)
    {
        messageList.add(new Entry(Entry.OK, message));
    }

    /**
     * Write canceled message
     * 
     * @param pathDescription
     *            the path description of the corresponding file or directory
     * @param details
     *            the reason of cancelation
     */
    public void writeCanceled(String pathDescription, String details)
    {
        messageList.add(new Entry(Entry.CANCELED, pathDescription, details));
    }

    public void writeError(String message, String errorMessage)
    {
        messageList.add(new Entry(Entry.ERROR, message, errorMessage));
    }

    /**
     * Transfers collected statistics and log messages to the IFileTransferExecution and completes it afterwards.
     * 
     * @param execution already configured fileTransferExecution
     * @throws ModelException
     */
    public void storeInExecution(IFileTransferExecution execution) throws ModelException
    {
        assert execution != null : "execution != null";

        // Counters are copied first. The execution is marked finished here and again after the log
        // is flushed.
        execution.addTransferredBytesForFile(transferredBytes);
        execution.setFilesTransferredOk(filesTransferredOk);
        execution.setStartDate(startDate);
        execution.setFinished();

        // The execution has no setter for the error count here, so the count is replayed: with
        // three errors, addFilesTransferredError is called three times.
        for (int i = 0; i < filesTransferredErr; i++) {
            execution.addFilesTransferredError();
        }

        final IFileTransferLog.IFileTransferLogWriter writer = execution.getFileTransferLog().getFileTransferLogWriter();
        for (Iterator it = messageList.iterator(); it.hasNext();) {
            Entry entry = (Entry) it.next();
            entry.writeTo(writer);
        }
        // Flushed once after all entries, so nothing written through this writer is skipped.
        writer.flush();
        execution.setFinished();
    }

}
