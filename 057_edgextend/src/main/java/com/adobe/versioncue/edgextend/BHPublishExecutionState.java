package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;

/**
 * State class for BHPublishExecution
 */
public class BHPublishExecutionState extends BHExecutionState
{
    /**
     * Constructor
     */
    public BHPublishExecutionState()
    {
        // Every constructor starts from the same flags: nulls are not ignored, m_useDefaultValue
        // is 0 and there is no default map. A change to these defaults has to be made in all four
        // constructors.
        m_ignoreNulls          = false;
        m_useDefaultValue      = 0;
        m_useDefaultValueMap   = null;

        // An empty state has a null id and type, so getPrimaryKey() wraps a null id until a value
        // is assigned.
        m_id                   = null;
        m_type                 = null;
        m_ownerId              = null;

        // Set all other values to null.
        m_startDate                   = null;
        m_endDate                     = null;
        m_isPending                   = null;
        m_wasCanceled                 = null;
        m_generation                  = null;
        m_projectToPublishServerId    = null;
        m_labelId                     = null;
        m_logId                       = null;
        m_filesToTransfer             = null;
        m_filesTransferred            = null;
        m_bytesTransferred            = null;
        m_filesTransferredError       = null;
        m_connectionUrl               = null;
        m_connectionRelPath           = null;
        m_connectionOptions           = null;
        m_pluginOptions               = null;
    }

    /**
     * Constructor
     *
     * @param  id - the id
     * @param  type - the type
     * @param  startDate - the startDate
     * @param  endDate - the endDate
     * @param  isPending - the isPending
     * @param  wasCanceled - the wasCanceled
     * @param  filesToTransfer - the filesToTransfer
     * @param  filesTransferred - the filesTransferred
     * @param  bytesTransferred - the bytesTransferred
     * @param  filesTransferredError - the filesTransferredError
     * @param  connectionUrl - the connectionUrl
     * @param  connectionRelPath - the connectionRelPath
     * @param  connectionOptions - the connectionOptions
     * @param  pluginOptions - the pluginOptions
     */
    public BHPublishExecutionState(
        Integer id,
        Integer type,
        java.util.Date startDate,
        java.util.Date endDate,
        Short isPending,
        Short wasCanceled,
        Integer filesToTransfer,
        Integer filesTransferred,
        java.math.BigDecimal bytesTransferred,
        Integer filesTransferredError,
        String connectionUrl,
        String connectionRelPath,
        String connectionOptions,
        String pluginOptions
    )
    {
        // Same starting flags as the no-argument constructor.
        m_ignoreNulls         = false;
        m_useDefaultValue     = 0;
        m_useDefaultValueMap  = null;

        m_id                 = id;
        m_type               = type;

        // Owner, generation, project server, label and log are not parameters here and start null.
        // In this class only the entity constructor fills them.
        m_ownerId                     = null;
        m_startDate                   = startDate;
        m_endDate                     = endDate;
        m_isPending                   = isPending;
        m_wasCanceled                 = wasCanceled;
        m_generation                  = null;
        m_projectToPublishServerId    = null;
        m_labelId                     = null;
        m_logId                       = null;
        m_filesToTransfer             = filesToTransfer;
        m_filesTransferred            = filesTransferred;
        m_bytesTransferred            = bytesTransferred;
        m_filesTransferredError       = filesTransferredError;
        m_connectionUrl               = connectionUrl;
        m_connectionRelPath           = connectionRelPath;
        m_connectionOptions           = connectionOptions;
        m_pluginOptions               = pluginOptions;
    }

    /**
     * Constructor
     *
     * @param  id - the id
     * @param  type - the type
     * @param  wasCanceled - the wasCanceled
     * @param  filesToTransfer - the filesToTransfer
     * @param  filesTransferred - the filesTransferred
     * @param  bytesTransferred - the bytesTransferred
     * @param  filesTransferredError - the filesTransferredError
     * @param  connectionUrl - the connectionUrl
     * @param  connectionRelPath - the connectionRelPath
     * @param  connectionOptions - the connectionOptions
     * @param  pluginOptions - the pluginOptions
     */
    public BHPublishExecutionState(
        Integer id,
        Integer type,
        Short wasCanceled,
        Integer filesToTransfer,
        Integer filesTransferred,
        java.math.BigDecimal bytesTransferred,
        Integer filesTransferredError,
        String connectionUrl,
        String connectionRelPath,
        String connectionOptions,
        String pluginOptions
    )
    {        m_ignoreNulls        = false;
        // Unlike the previous constructor, startDate, endDate and isPending are not parameters and
        // are left null below, together with the owner, generation, project server, label and log
        // ids.
        m_useDefaultValue    = 0;
        m_useDefaultValueMap = null;
           m_id             = id;
           m_type           = type;
           m_wasCanceled            = wasCanceled;
           m_filesToTransfer            = filesToTransfer;
           m_filesTransferred            = filesTransferred;
           m_bytesTransferred            = bytesTransferred;
           m_filesTransferredError            = filesTransferredError;
           m_connectionUrl              = connectionUrl;
           m_connectionRelPath              = connectionRelPath;
           m_connectionOptions              = connectionOptions;
           m_pluginOptions              = pluginOptions;

           // Set all other values to null.
        m_ownerId            = null;
        m_startDate            = null;
        m_endDate            = null;
        m_isPending            = null;
        m_generation            = null;
        m_projectToPublishServerId            = null;
        m_labelId            = null;
        m_logId            = null;
    }

    /**
     * Get projectToPublishServerId stored in this object
     *
     * @return the value of projectToPublishServerId attribute.
     */
    public Integer getProjectToPublishServerId() {
        // This field, labelId and logId have no setters here. In this class only the entity
        // constructor assigns them, so states built by the public constructors keep them null.
        return m_projectToPublishServerId;
    }

    /**
     * Get labelId stored in this object
     *
     * @return the value of labelId attribute.
     */
    public Integer getLabelId() {
        return m_labelId;
    }

    /**
     * Get logId stored in this object
     *
     * @return the value of logId attribute.
     */
    public Integer getLogId() {
        return m_logId;
    }

    /**
     * Get filesToTransfer stored in this object
     *
     * @return the value of filesToTransfer attribute.
     */
    public Integer getFilesToTransfer() {
        return m_filesToTransfer;
    }
    /**
     * Set the filesToTransfer attribute of this class
     *
     * @param  val the value to set the attribute.
     */
    public void setFilesToTransfer(Integer val) {
        m_filesToTransfer = val;
    }

    /**
     * Get filesTransferred stored in this object
     *
     * @return the value of filesTransferred attribute.
     */
    public Integer getFilesTransferred() {
        return m_filesTransferred;
    }
    /**
     * Set the filesTransferred attribute of this class
     *
     * @param  val the value to set the attribute.
     */
    public void setFilesTransferred(Integer val) {
        m_filesTransferred = val;
    }

    /**
     * Get bytesTransferred stored in this object
     *
     * @return the value of bytesTransferred attribute.
     */
    public java.math.BigDecimal getBytesTransferred() {
        return m_bytesTransferred;
    }
    /**
     * Set the bytesTransferred attribute of this class
     *
     * @param  val the value to set the attribute.
     */
    public void setBytesTransferred(java.math.BigDecimal val) {
        m_bytesTransferred = val;
    }

    /**
     * Get filesTransferredError stored in this object
     *
     * @return the value of filesTransferredError attribute.
     */
    public Integer getFilesTransferredError() {
        return m_filesTransferredError;
    }
    /**
     * Set the filesTransferredError attribute of this class
     *
     * @param  val the value to set the attribute.
     */
    public void setFilesTransferredError(Integer val) {
        m_filesTransferredError = val;
    }

    /**
     * Get connectionUrl stored in this object
     *
     * @return the value of connectionUrl attribute.
     */
    public String getConnectionUrl() {
        return m_connectionUrl;
    }
    /**
     * Set the connectionUrl attribute of this class
     *
     * @param  val the value to set the attribute.
     */
    public void setConnectionUrl(String val) {
        m_connectionUrl = val;
    }

    /**
     * Get connectionRelPath stored in this object
     *
     * @return the value of connectionRelPath attribute.
     */
    public String getConnectionRelPath() {
        return m_connectionRelPath;
    }
    /**
     * Set the connectionRelPath attribute of this class
     *
     * @param  val the value to set the attribute.
     */
    public void setConnectionRelPath(String val) {
        m_connectionRelPath = val;
    }

    /**
     * Get connectionOptions stored in this object
     *
     * @return the value of connectionOptions attribute.
     */
    public String getConnectionOptions() {
        return m_connectionOptions;
    }
    /**
     * Set the connectionOptions attribute of this class
     *
     * @param  val the value to set the attribute.
     */
    public void setConnectionOptions(String val) {
        m_connectionOptions = val;
    }

    /**
     * Get pluginOptions stored in this object
     *
     * @return the value of pluginOptions attribute.
     */
    public String getPluginOptions() {
        return m_pluginOptions;
    }
    /**
     * Set the pluginOptions attribute of this class
     *
     * @param  val the value to set the attribute.
     */
    public void setPluginOptions(String val) {
        m_pluginOptions = val;
    }


    /**
     * Builds a new key on each call from m_id alone. No other field takes part in the key, so
     * states that differ only in their transfer figures share the same id-based key.
     */
    public Object getPrimaryKey()
    {
        return new BHPublishExecutionKey(m_id);
    }
    /**
     * Adds no copying of its own. The copy is whatever super.clone() returns for the parent's and
     * this class's fields.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
    /**
     * Combines super.hashCode() with the same eleven fields that equals compares below, so a field
     * added to one method must be added to the other. A null field leaves the result unchanged.
     */
    public int hashCode()
    {
        int result = super.hashCode();

        if (m_projectToPublishServerId != null) {
            result ^= m_projectToPublishServerId.hashCode();
        }

        if (m_labelId != null) {
            result ^= m_labelId.hashCode();
        }

        if (m_logId != null) {
            result ^= m_logId.hashCode();
        }

        if (m_filesToTransfer != null) {
            result ^= m_filesToTransfer.hashCode();
        }

        if (m_filesTransferred != null) {
            result ^= m_filesTransferred.hashCode();
        }

        if (m_bytesTransferred != null) {
            result ^= m_bytesTransferred.hashCode();
        }

        if (m_filesTransferredError != null) {
            result ^= m_filesTransferredError.hashCode();
        }

        if (m_connectionUrl != null) {
            result ^= m_connectionUrl.hashCode();
        }

        if (m_connectionRelPath != null) {
            result ^= m_connectionRelPath.hashCode();
        }

        if (m_connectionOptions != null) {
            result ^= m_connectionOptions.hashCode();
        }

        if (m_pluginOptions != null) {
            result ^= m_pluginOptions.hashCode();
        }

        return result;
    }
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }

        if (obj == null)
        {
            return false;
        }

        // Requires an exact class match, so a subclass instance never equals a plain
        // BHPublishExecutionState even when every value matches.
        if (getClass() != obj.getClass())
        {
            return false;
        }

        /* iff PDO equals, deep compare the attributes */
        BHPublishExecutionState other = (BHPublishExecutionState)obj;
        
        // Check the parent class
        if (super.equals(obj) == false) {
            // The parent decides on the inherited fields, such as id, type, dates and flags. Only
            // the fields declared in this class are compared below.
            return false;
        }

        // Check member variables
        if (!(m_projectToPublishServerId == null && other.m_projectToPublishServerId == null) &&
            (((m_projectToPublishServerId == null && other.m_projectToPublishServerId != null) ||
             (m_projectToPublishServerId != null && !m_projectToPublishServerId.equals(other.m_projectToPublishServerId))))) {
            // Reached when exactly one side is null, or when both are set and differ. Two nulls
            // count as equal. Every check below follows the same pattern.
            return false;
        }

        if (!(m_labelId == null && other.m_labelId == null) &&
            (((m_labelId == null && other.m_labelId != null) ||
             (m_labelId != null && !m_labelId.equals(other.m_labelId))))) {
            return false;
        }

        if (!(m_logId == null && other.m_logId == null) &&
            (((m_logId == null && other.m_logId != null) ||
             (m_logId != null && !m_logId.equals(other.m_logId))))) {
            return false;
        }

        if (!(m_filesToTransfer == null && other.m_filesToTransfer == null) &&
            (((m_filesToTransfer == null && other.m_filesToTransfer != null) ||
             (m_filesToTransfer != null && !m_filesToTransfer.equals(other.m_filesToTransfer))))) {
            return false;
        }

        if (!(m_filesTransferred == null && other.m_filesTransferred == null) &&
            (((m_filesTransferred == null && other.m_filesTransferred != null) ||
             (m_filesTransferred != null && !m_filesTransferred.equals(other.m_filesTransferred))))) {
            return false;
        }

        if (!(m_bytesTransferred == null && other.m_bytesTransferred == null) &&
            (((m_bytesTransferred == null && other.m_bytesTransferred != null) ||
             (m_bytesTransferred != null && !m_bytesTransferred.equals(other.m_bytesTransferred))))) {
            return false;
        }

        if (!(m_filesTransferredError == null && other.m_filesTransferredError == null) &&
            (((m_filesTransferredError == null && other.m_filesTransferredError != null) ||
             (m_filesTransferredError != null && !m_filesTransferredError.equals(other.m_filesTransferredError))))) {
            return false;
        }

        if (!(m_connectionUrl == null && other.m_connectionUrl == null) &&
            (((m_connectionUrl == null && other.m_connectionUrl != null) ||
             (m_connectionUrl != null && !m_connectionUrl.equals(other.m_connectionUrl))))) {
            return false;
        }

        if (!(m_connectionRelPath == null && other.m_connectionRelPath == null) &&
            (((m_connectionRelPath == null && other.m_connectionRelPath != null) ||
             (m_connectionRelPath != null && !m_connectionRelPath.equals(other.m_connectionRelPath))))) {
            return false;
        }

        if (!(m_connectionOptions == null && other.m_connectionOptions == null) &&
            (((m_connectionOptions == null && other.m_connectionOptions != null) ||
             (m_connectionOptions != null && !m_connectionOptions.equals(other.m_connectionOptions))))) {
            return false;
        }

        if (!(m_pluginOptions == null && other.m_pluginOptions == null) &&
            (((m_pluginOptions == null && other.m_pluginOptions != null) ||
             (m_pluginOptions != null && !m_pluginOptions.equals(other.m_pluginOptions))))) {
            return false;
        }

        return true;
    }

    /**
     * Package level constructor, builds a state from an entity.
     *
     * @param  pdo   - the entity data object
     */
    BHPublishExecutionState( PDO pdo, int stateFlag ) {
        // A null pdo also fails instanceof and gets the same IllegalArgumentException.
        if (!(pdo instanceof BHPublishExecutionImpl)) {
            throw new IllegalArgumentException("Entity is incorrect type.");
        }
        BHPublishExecutionImpl entity = (BHPublishExecutionImpl)pdo;

        m_ignoreNulls         = false;
        m_useDefaultValue     = 0;
        m_useDefaultValueMap  = null;

        // Id, type, wasCanceled, generation and the three file counts are wrapped in new Integer
        // or Short objects. Those fields are therefore never null after this constructor.
        m_id                 = new Integer(entity._getId());
        m_type               = new Integer(entity._getType());

        // The remaining values are stored as the entity's getters return them, without wrapping.
        m_ownerId                     = entity._getOwnerId();
        m_startDate                   = entity._getStartDate();
        m_endDate                     = entity._getEndDate();
        m_isPending                   = entity._getIsPending();
        m_wasCanceled                 = new Short(entity._getWasCanceled());
        m_generation                  = new Integer(entity._getGeneration());
        m_projectToPublishServerId                    = entity._getProjectToPublishServerId();
        m_labelId                     = entity._getLabelId();
        m_logId                       = entity._getLogId();
        m_filesToTransfer                     = new Integer(entity._getFilesToTransfer());
        m_filesTransferred                     = new Integer(entity._getFilesTransferred());
        m_bytesTransferred                     = entity._getBytesTransferred();
        m_filesTransferredError                     = new Integer(entity._getFilesTransferredError());
        m_connectionUrl                       = entity._getConnectionUrl();
        m_connectionRelPath                       = entity._getConnectionRelPath();
        m_connectionOptions                       = entity._getConnectionOptions();
        m_pluginOptions                       = entity._getPluginOptions();
    }

    /**
     * The projectToPublishServerId attribute of this object
     *
     */
    protected Integer m_projectToPublishServerId;
    /**
     * The labelId attribute of this object
     *
     */
    protected Integer m_labelId;
    /**
     * The logId attribute of this object
     *
     */
    protected Integer m_logId;
    /**
     * The filesToTransfer attribute of this object
     *
     */
    protected Integer m_filesToTransfer;
    /**
     * The filesTransferred attribute of this object
     *
     */
    protected Integer m_filesTransferred;
    /**
     * The bytesTransferred attribute of this object
     *
     */
    protected java.math.BigDecimal m_bytesTransferred;
    /**
     * The filesTransferredError attribute of this object
     *
     */
    protected Integer m_filesTransferredError;
    /**
     * The connectionUrl attribute of this object
     *
     */
    protected String m_connectionUrl;
    /**
     * The connectionRelPath attribute of this object
     *
     */
    protected String m_connectionRelPath;
    /**
     * The connectionOptions attribute of this object
     *
     */
    protected String m_connectionOptions;
    /**
     * The pluginOptions attribute of this object
     *
     */
    protected String m_pluginOptions;
}
