package com.adobe.versioncue.model.publish;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.internal.processing.ProcessLog;
import com.adobe.versioncue.model.internal.processing.ProcessLogReader;
import com.adobe.versioncue.model.internal.processing.ProcessLogWriter;
import com.adobe.versioncue.model.processing.IProcessLog;
import com.adobe.versioncue.model.processing.IProcessLogReader;
import com.adobe.versioncue.model.processing.IProcessLogWriter;
import com.persistence.ddc.pdo.PDO;

import java.sql.Timestamp;

/**
 * ProcessLog implementation for the Publish Process.
 * Reads and Writes Logentries into the Database.
 *
 */
public class PublishLog extends ProcessLog implements IPublishLog
{
    /**
     * Column layout of a publish log: name, then storage type. The type tokens match the casts in
     * PublishLogReader: timestamp to Timestamp, url to String, type to Integer, errtxt to String.
     * Changing a type here needs the matching cast and setter changed too. Every name must be a
     * ColumnNames constant, because reader and writer look up positions by those names.
     */
    private static final String[][] COLUMN_DEF =
    {
        { ColumnNames.TIMESTAMP, "ts" },
        { ColumnNames.URL,       "str" },
        { ColumnNames.TYPE,      "int" },
        { ColumnNames.ERR_TXT,   "str" }
    };

    
    // ----------------------------------------------------------------------
    // Construction, Initialization & Termination
    // ----------------------------------------------------------------------
    
    public PublishLog( PDO pdo )
    {
        super(pdo);
    }
    
    
    public void initialize() throws ModelException
    {
        // The invariant check comes first, so a failing check throws before the column definition
        // is set.
        assertWriteInvariant();

        setColumnDefinition( COLUMN_DEF );
    }
    
    
    // ----------------------------------------------------------------------
    // ProcessLog overridden methods
    // ----------------------------------------------------------------------
    
    public String[][] getProcessLogDefinition()
    {
        // Returns the shared static array itself, not a copy. Modifying it would change the layout
        // seen by every PublishLog.
        return COLUMN_DEF;
    }
        
    
    // ----------------------------------------------------------------------
    // IPublishLog Methods
    // ----------------------------------------------------------------------

    public IPublishLogWriter getPublishLogWriter() throws ModelException
    {
        // A new writer per call. Its column positions are looked up once, in its constructor, and
        // are not refreshed afterwards.
        return new PublishLogWriter(this);
    }
    
    
    public IPublishLogReader getPublishLogReader() throws ModelException
    {
        return new PublishLogReader(this);
    }
 

    // ----------------------------------------------------------------------
    // Utility methods
    // ----------------------------------------------------------------------

    public String[][] getColumnDefinitions()
    {
        return COLUMN_DEF;
    }
    
    
    // ----------------------------------------------------------------------
    // PublishLogReader Inner Class
    // ----------------------------------------------------------------------
    
    class PublishLogReader extends ProcessLogReader implements IPublishLogReader
    {
        private int colIxTimestamp;
        private int colIxURL;
        private int colIxEntryType;
        private int colIxErrorText;


        
        /**
         * Positions are resolved once here; every getter below reads the current row at these
         * cached positions.
         */
        public PublishLogReader(IProcessLog processLog) throws ModelException
        {
            super(processLog);
            
            this.colIxTimestamp = processLog.getColumnIndex( ColumnNames.TIMESTAMP );
            this.colIxURL = processLog.getColumnIndex( ColumnNames.URL );
            this.colIxEntryType = processLog.getColumnIndex( ColumnNames.TYPE );
            this.colIxErrorText = processLog.getColumnIndex( ColumnNames.ERR_TXT );
        }
        
        
        /**
         * Returns null, not an empty array, once no further row loads; otherwise returns the row
         * just loaded.
         */
        public Object[] loadAndGetRow() throws ModelException
        {
            if ( super.loadRow() )
            {
                return super.getCurrentRow();
            }
            else
            {
                return null;
            }
        }
        
        
        public Timestamp getTimestamp() throws ModelException
        {
            // A value of another type in this position throws ClassCastException rather than
            // converting.
            return (Timestamp)super.getFieldByColumnIndex( colIxTimestamp );
        }
        
        
        public String getURL() throws ModelException
        {
            return (String)super.getFieldByColumnIndex( colIxURL );
        }
        
        
        public Integer getEntryType() throws ModelException
        {
            // Returns the boxed value, which can be null; unboxing it to int without a check can
            // throw.
            return (Integer)super.getFieldByColumnIndex( colIxEntryType );
        }
        
        
        public String getErrorText() throws ModelException
        {
            return (String)super.getFieldByColumnIndex( colIxErrorText );
        }
        
    } // PublishLogReader Class
    
    
    // ----------------------------------------------------------------------
    // PublishLogWriter Inner Class
    // ----------------------------------------------------------------------
    
    class PublishLogWriter extends ProcessLogWriter implements IPublishLogWriter
    {
        private int colIxTimestamp;
        private int colIxURL;
        private int colIxEntryType;
        private int colIxErrorText;


        public PublishLogWriter(IProcessLog processLog) throws ModelException
        {
            super(processLog);
            
            this.colIxTimestamp = processLog.getColumnIndex( ColumnNames.TIMESTAMP );
            this.colIxURL = processLog.getColumnIndex( ColumnNames.URL );
            this.colIxEntryType = processLog.getColumnIndex( ColumnNames.TYPE );
            this.colIxErrorText = processLog.getColumnIndex( ColumnNames.ERR_TXT );
        }
        
        
        /**
         * The timestamp is set to the current time on every call, overwriting any value given
         * earlier through setTimestamp. Fields are only staged in the object; the closing write()
         * performs the insert.
         */
        public void write( String url, Integer entryType, String errorText ) throws ModelException
        {
            // always set Timestamp
            setTimestamp( new Timestamp( System.currentTimeMillis() ) );
            setURL( url );
            setEntryType( entryType );
            setErrorText( errorText );
            write();
        }
        
        
        public void writeOK( String url ) throws ModelException
        {
            // Stores an empty string, not null, as the error text of a successful entry.
            write( url, ProcessLog.TYPE_OK, "" );
        }
        
        /**
         * msg1 goes into the url column and msg2 into the error text column.
         */
        public void writeError( String msg1, String msg2 ) throws ModelException
        {
            write( msg1, ProcessLog.TYPE_ERROR, msg2 );
        }

        /**
         * Same column mapping as writeError: msg1 to url, msg2 to error text.
         */
        public void writeCanceled( String msg1, String msg2 ) throws ModelException
        {
            write( msg1, ProcessLog.TYPE_CANCELED, msg2 );
        }
        
        
        public void setTimestamp( Timestamp ts ) throws ModelException
        {
            // Stages the value only; nothing reaches the database until write() runs.
            prepareColumnById( colIxTimestamp, ts );
        }
        
        
        public void setURL( String url ) throws ModelException
        {
            prepareColumnById( colIxURL, url );
        }
        
        
        public void setEntryType( Integer type ) throws ModelException
        {
            prepareColumnById( colIxEntryType, type );
        }
        
        
        public void setErrorText( String errorText ) throws ModelException
        {
            prepareColumnById( colIxErrorText, errorText );
        }
        
        
    } // PublishLogWriter Inner Class
    
    
    
    // ----------------------------------------------------------------------
    // Interfaces
    // ----------------------------------------------------------------------
    
    /**
     * Provides Write-Access to the Database of the PublishLog.
     * Is mainly used for direct writing access during processing.
     * See <code>IProcessLogWriter</code> for further details.
     * @see IProcessLogWriter
     */
    public interface IPublishLogWriter extends IProcessLogWriter
    {
        /**
         * Writes the Publish Logelements into the Database.
         * This method causes the DB-Insert, all other methods
         * will write only into the Object.
         *
         * Attention: the Constants which are defined in ProcessLog.class
         * have to be used (entryType!)
         *
         * @param url the entries url (file that should be published)
         * @param entryType the publish entries type (OK, ERROR, CANCELED)
         * @param errorText more information for datafailure
         */
        public void write( String url, Integer entryType, String errorText ) throws ModelException;

        /**
         * Convenience forms of write that supply the matching ProcessLog entry type.
         */
        public void writeOK( String url ) throws ModelException;
        public void writeCanceled( String msg1, String msg2 ) throws ModelException;
        public void writeError( String msg1, String msg2 ) throws ModelException;
        
        //the Date and the Time of the Entry
        public void setTimestamp( Timestamp ts ) throws ModelException;
        
        //URL
        public void setURL( String url ) throws ModelException;
        
        //the entry type of the PublishLogentry (OK, ERROR, CANCELED).
        public void setEntryType( Integer type ) throws ModelException;
        
        //more information for failed processing
        public void setErrorText( String errorText ) throws ModelException;

    } // IPublishLogWriter Interface
    
    
    /**
     * Provides Read-Access to the Database of the PublishLog.
     * See <code>IProcessLogReader</code> for further details.
     * @see IProcessLogReader
     */
    public interface IPublishLogReader extends IProcessLogReader
    {
        /**
         * Retrieves the next record from the DB into the Object.
         *
         * @return Contents of the record retrieved from the DB as an Array of Objects,
         * null if there are no more records anymore.
         */
        public Object[] loadAndGetRow() throws ModelException;
        
        //the Date and the Time when the Entry was made
        public Timestamp getTimestamp() throws ModelException;
        
        //URL
        public String getURL() throws ModelException;
        
        //the entry type of the PublishLogentry (OK, ERROR, CANCELED).
        public Integer getEntryType() throws ModelException;
        
        //more information for failed processing
        public String getErrorText() throws ModelException;
        
    } // IPublishLogreader Interface
    
    
    // ----------------------------------------------------------------------
    // ColumnNames Interface
    // ----------------------------------------------------------------------
    
    public interface ColumnNames
    {
        /**
         * These strings key both the column definition and the index lookups of reader and writer.
         * Renaming one changes which stored column is used.
         */
        public static final String TIMESTAMP     = "timestamp";
        public static final String URL           = "url";
        public static final String TYPE          = "type";
        public static final String ERR_TXT       = "errtxt";
    }
    
} // PublishLog class
