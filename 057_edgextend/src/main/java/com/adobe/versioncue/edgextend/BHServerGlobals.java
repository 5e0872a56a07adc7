package com.adobe.versioncue.edgextend;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;
import java.util.Date;
/**
 * BHServerGlobals entity interface. Defines getter and setter methods for
 * the fields of the corresponding entity.
 *
 * @see com.adobe.versioncue.edgextend.BHServerGlobalsImpl
 */
public interface BHServerGlobals extends PDO  {

    /**
     * Gets the value of id
     *
     */
    public int getId(  ) throws PDOException;

    /**
     * Gets the value of name
     *
     */
    public String getName(  ) throws PDOException;

    /**
     * Sets the value of name
     *
     */
    public void setName( String name ) throws PDOException;

    /**
     * Gets the value of logLevel
     *
     */
    public Integer getLogLevel(  ) throws PDOException;

    /**
     * Sets the value of logLevel
     *
     */
    public void setLogLevel( Integer logLevel ) throws PDOException;

    /**
     * Gets the value of logSize
     *
     */
    public String getLogSize(  ) throws PDOException;

    /**
     * Sets the value of logSize
     *
     */
    public void setLogSize( String logSize ) throws PDOException;

    /**
     * Gets the value of httpProxy
     *
     */
    public String getHttpProxy(  ) throws PDOException;

    /**
     * Sets the value of httpProxy
     *
     */
    public void setHttpProxy( String httpProxy ) throws PDOException;

    /**
     * Gets the value of httpProxyPort
     *
     */
    public Integer getHttpProxyPort(  ) throws PDOException;

    /**
     * Sets the value of httpProxyPort
     *
     */
    public void setHttpProxyPort( Integer httpProxyPort ) throws PDOException;

    /**
     * Gets the value of ftpProxy
     *
     */
    public String getFtpProxy(  ) throws PDOException;

    /**
     * Sets the value of ftpProxy
     *
     */
    public void setFtpProxy( String ftpProxy ) throws PDOException;

    /**
     * Gets the value of ftpProxyPort
     *
     */
    public Integer getFtpProxyPort(  ) throws PDOException;

    /**
     * Sets the value of ftpProxyPort
     *
     */
    public void setFtpProxyPort( Integer ftpProxyPort ) throws PDOException;

    /**
     * Gets the value of version
     *
     */
    public String getVersion(  ) throws PDOException;

    /**
     * Sets the value of version
     *
     */
    public void setVersion( String version ) throws PDOException;

    /**
     * Gets the value of uuid
     *
     */
    public String getUuid(  ) throws PDOException;

    /**
     * Sets the value of uuid
     *
     */
    public void setUuid( String uuid ) throws PDOException;

    /**
     * Gets the value of groupSize
     *
     */
    public String getGroupSize(  ) throws PDOException;

    /**
     * Sets the value of groupSize
     *
     */
    public void setGroupSize( String groupSize ) throws PDOException;

    /**
     * Gets the value of shareProjects
     *
     */
    public Short getShareProjects(  ) throws PDOException;

    /**
     * Sets the value of shareProjects
     *
     */
    public void setShareProjects( Short shareProjects ) throws PDOException;

    /**
     * Gets the value of optimize
     *
     */
    public String getOptimize(  ) throws PDOException;

    /**
     * Sets the value of optimize
     *
     */
    public void setOptimize( String optimize ) throws PDOException;

    /**
     * Gets the value of compressLogs
     *
     */
    public Short getCompressLogs(  ) throws PDOException;

    /**
     * Sets the value of compressLogs
     *
     */
    public void setCompressLogs( Short compressLogs ) throws PDOException;

    /**
     * Gets the value of showChangePwPopup
     *
     */
    public short getShowChangePwPopup(  ) throws PDOException;

    /**
     * Sets the value of showChangePwPopup
     *
     */
    public void setShowChangePwPopup( short showChangePwPopup ) throws PDOException;

    /**
     * Gets the value of modificationDate
     *
     */
    public Date getModificationDate(  ) throws PDOException;

    /**
     * Sets the value of modificationDate
     *
     */
    public void setModificationDate( Date modificationDate ) throws PDOException;

    /**
     * Gets the value of authorizedAccessOnly
     *
     */
    public short getAuthorizedAccessOnly(  ) throws PDOException;

    /**
     * Sets the value of authorizedAccessOnly
     *
     */
    public void setAuthorizedAccessOnly( short authorizedAccessOnly ) throws PDOException;

    /**
     * Gets the value of generation
     *
     */
    public int getGeneration(  ) throws PDOException;

    /**
     * Gets the state of this entity specified by the
     * parameter's value.
     *
     */
    public EntityState getState( int state ) throws PDOException;

    /**
     * Sets the value of entity from state
     *
     */
    public void setState( EntityState state ) throws PDOException;

}
