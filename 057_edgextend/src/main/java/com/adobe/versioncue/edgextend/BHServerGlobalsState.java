package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateFlags;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This state class represents the state of a BHServerGlobals entity.  It holds the attribute values
 * used when saving a new entity or updating the state of an existing entity.
 */
public class BHServerGlobalsState
    implements EntityState, Cloneable, Serializable
{
    /**
     *  Ignore nulls in grouped operations.
     */
    protected boolean m_ignoreNulls = false;

    /**
     *  Use the default value in non-grouped operations.
     */
    protected int m_useDefaultValue = 0;

    /**
     * Individual use default values
     */
    protected HashMap m_useDefaultValueMap = null;

    /**
     *  Value of the id attribute.
     */
    protected Integer m_id = null;

    /**
     *  Value of the name attribute.
     */
    protected String m_name = null;

    /**
     *  Value of the logLevel attribute.
     */
    protected Integer m_logLevel = null;

    /**
     *  Value of the logSize attribute.
     */
    protected String m_logSize = null;

    /**
     *  Value of the httpProxy attribute.
     */
    protected String m_httpProxy = null;

    /**
     *  Value of the httpProxyPort attribute.
     */
    protected Integer m_httpProxyPort = null;

    /**
     *  Value of the ftpProxy attribute.
     */
    protected String m_ftpProxy = null;

    /**
     *  Value of the ftpProxyPort attribute.
     */
    protected Integer m_ftpProxyPort = null;

    /**
     *  Value of the version attribute.
     */
    protected String m_version = null;

    /**
     *  Value of the uuid attribute.
     */
    protected String m_uuid = null;

    /**
     *  Value of the groupSize attribute.
     */
    protected String m_groupSize = null;

    /**
     *  Value of the shareProjects attribute.
     */
    protected Short m_shareProjects = null;

    /**
     *  Value of the optimize attribute.
     */
    protected String m_optimize = null;

    /**
     *  Value of the compressLogs attribute.
     */
    protected Short m_compressLogs = null;

    /**
     *  Value of the showChangePwPopup attribute.
     */
    protected Short m_showChangePwPopup = null;

    /**
     *  Value of the modificationDate attribute.
     */
    protected Date m_modificationDate = null;

    /**
     *  Value of the authorizedAccessOnly attribute.
     */
    protected Short m_authorizedAccessOnly = null;

    /**
     *  Value of the generation attribute.
     */
    protected Integer m_generation = null;

    /**
     * Default constructor - sets all attribute fields to null.
     */
    public BHServerGlobalsState()
    {
        m_id = null;
        m_name = null;
        m_logLevel = null;
        m_logSize = null;
        m_httpProxy = null;
        m_httpProxyPort = null;
        m_ftpProxy = null;
        m_ftpProxyPort = null;
        m_version = null;
        m_uuid = null;
        m_groupSize = null;
        m_shareProjects = null;
        m_optimize = null;
        m_compressLogs = null;
        m_showChangePwPopup = null;
        m_modificationDate = null;
        m_authorizedAccessOnly = null;
        m_generation = null;
    }

    /**
     * Gets the id.
     * @return id
     */
    public Integer getId()
    {
        return m_id;
    }

    /**
     * Sets the id.
     * @param val new object value.
     */
    public void setId(Integer val)
    {
        m_id = val;
    }

    /**
     * Gets the name.
     * @return name
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * Sets the name.
     * @param val new object value.
     */
    public void setName(String val)
    {
        m_name = val;
    }

    /**
     * Gets the logLevel.
     * @return logLevel
     */
    public Integer getLogLevel()
    {
        return m_logLevel;
    }

    /**
     * Sets the logLevel.
     * @param val new object value.
     */
    public void setLogLevel(Integer val)
    {
        m_logLevel = val;
    }

    /**
     * Gets the logSize.
     * @return logSize
     */
    public String getLogSize()
    {
        return m_logSize;
    }

    /**
     * Sets the logSize.
     * @param val new object value.
     */
    public void setLogSize(String val)
    {
        m_logSize = val;
    }

    /**
     * Gets the httpProxy.
     * @return httpProxy
     */
    public String getHttpProxy()
    {
        return m_httpProxy;
    }

    /**
     * Sets the httpProxy.
     * @param val new object value.
     */
    public void setHttpProxy(String val)
    {
        m_httpProxy = val;
    }

    /**
     * Gets the httpProxyPort.
     * @return httpProxyPort
     */
    public Integer getHttpProxyPort()
    {
        return m_httpProxyPort;
    }

    /**
     * Sets the httpProxyPort.
     * @param val new object value.
     */
    public void setHttpProxyPort(Integer val)
    {
        m_httpProxyPort = val;
    }

    /**
     * Gets the ftpProxy.
     * @return ftpProxy
     */
    public String getFtpProxy()
    {
        return m_ftpProxy;
    }

    /**
     * Sets the ftpProxy.
     * @param val new object value.
     */
    public void setFtpProxy(String val)
    {
        m_ftpProxy = val;
    }

    /**
     * Gets the ftpProxyPort.
     * @return ftpProxyPort
     */
    public Integer getFtpProxyPort()
    {
        return m_ftpProxyPort;
    }

    /**
     * Sets the ftpProxyPort.
     * @param val new object value.
     */
    public void setFtpProxyPort(Integer val)
    {
        m_ftpProxyPort = val;
    }

    /**
     * Gets the version.
     * @return version
     */
    public String getVersion()
    {
        return m_version;
    }

    /**
     * Sets the version.
     * @param val new object value.
     */
    public void setVersion(String val)
    {
        m_version = val;
    }

    /**
     * Gets the uuid.
     * @return uuid
     */
    public String getUuid()
    {
        return m_uuid;
    }

    /**
     * Sets the uuid.
     * @param val new object value.
     */
    public void setUuid(String val)
    {
        m_uuid = val;
    }

    /**
     * Gets the groupSize.
     * @return groupSize
     */
    public String getGroupSize()
    {
        return m_groupSize;
    }

    /**
     * Sets the groupSize.
     * @param val new object value.
     */
    public void setGroupSize(String val)
    {
        m_groupSize = val;
    }

    /**
     * Gets the shareProjects.
     * @return shareProjects
     */
    public Short getShareProjects()
    {
        return m_shareProjects;
    }

    /**
     * Sets the shareProjects.
     * @param val new object value.
     */
    public void setShareProjects(Short val)
    {
        m_shareProjects = val;
    }

    /**
     * Gets the optimize.
     * @return optimize
     */
    public String getOptimize()
    {
        return m_optimize;
    }

    /**
     * Sets the optimize.
     * @param val new object value.
     */
    public void setOptimize(String val)
    {
        m_optimize = val;
    }

    /**
     * Gets the compressLogs.
     * @return compressLogs
     */
    public Short getCompressLogs()
    {
        return m_compressLogs;
    }

    /**
     * Sets the compressLogs.
     * @param val new object value.
     */
    public void setCompressLogs(Short val)
    {
        m_compressLogs = val;
    }

    /**
     * Gets the showChangePwPopup.
     * @return showChangePwPopup
     */
    public Short getShowChangePwPopup()
    {
        return m_showChangePwPopup;
    }

    /**
     * Sets the showChangePwPopup.
     * @param val new object value.
     */
    public void setShowChangePwPopup(Short val)
    {
        m_showChangePwPopup = val;
    }

    /**
     * Gets the modificationDate.
     * @return modificationDate
     */
    public Date getModificationDate()
    {
        return m_modificationDate;
    }

    /**
     * Sets the modificationDate.
     * @param val new object value.
     */
    public void setModificationDate(Date val)
    {
        m_modificationDate = val;
    }

    /**
     * Gets the authorizedAccessOnly.
     * @return authorizedAccessOnly
     */
    public Short getAuthorizedAccessOnly()
    {
        return m_authorizedAccessOnly;
    }

    /**
     * Sets the authorizedAccessOnly.
     * @param val new object value.
     */
    public void setAuthorizedAccessOnly(Short val)
    {
        m_authorizedAccessOnly = val;
    }

    /**
     * Gets the generation.
     * @return generation
     */
    public Integer getGeneration()
    {
        return m_generation;
    }

    /**
     * Get primary key object of associated instance.
     * @return The primary key of the associated BHServerGlobals instance.
     */
    public Object getPrimaryKey()
    {
        return new BHServerGlobalsKey(m_id.intValue());
    }

    /**
     * Tells whether nulls will be ignored when performing grouped set operations.
     * @return  true iff nulls will be ignored in grouped operations.
     */
    public boolean getIgnoreNulls()
    {
        return m_ignoreNulls;
    }

    /**
     * Sets whether nulls will be ignored when performing grouped set operations.
     * @param ignoreNulls whether to ignore nulls in grouped operations.
     */
    public void setIgnoreNulls(boolean ignoreNulls)
    {
        m_ignoreNulls = ignoreNulls;
    }

    /**
     * Sets the use-default-value flag for a single attribute.
     *
     * @param attrName name of attribute
     * @param defaultFlag a value from 0 to 2
     */
    public void setUseDefaultValue(String attrName, int defaultFlag)
    {
        if (attrName == null)
        {
            throw new IllegalArgumentException("attrName is null");
        }
        if (defaultFlag < 0 ||
            defaultFlag > 2)
        {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        if (m_useDefaultValueMap == null)
        {
            m_useDefaultValueMap = new HashMap();
        }
        m_useDefaultValueMap.put(attrName,
                                 StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
        return;
    }

    /**
     * Retrieves the use-default-value flag for a single attribute,
     * falling back to the general flag if none was set for it.
     *
     * @param attrName name of attribute
     * @return  a value from 0 to 2
     */
    public int getUseDefaultValue(String attrName)
    {
        if (attrName == null)
        {
            throw new IllegalArgumentException("attrName is null");
        }
        if (m_useDefaultValueMap == null)
        {
            return m_useDefaultValue;
        }
        Integer val = (Integer)m_useDefaultValueMap.get(attrName);
        if (val == null)
        {
            return m_useDefaultValue;
        }
        return val.intValue();
    }

    /**
     * Sets the general use-default-value flag.
     *
     * @param defaultFlag a value from 0 to 2
     */
    public void setUseDefaultValue(int defaultFlag)
    {
        if (defaultFlag < 0 ||
            defaultFlag > 2)
        {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        m_useDefaultValue = defaultFlag;
        return;
    }

    /**
     * Retrieves the general use-default-value flag.
     *
     * @return  a value from 0 to 2
     */
    public int getUseDefaultValue()
    {
        return m_useDefaultValue;
    }

    /**
     * This method takes in a collection of entity objects and returns a corresponding
     * collection of state objects representing the current state of these entities.
     *
     * @param entities A collection of PDO objects.
     * @param stateFlag State flag, 0 or 1.
     * @return a new collection of state objects, or null if entities is null.
     */
    public static Collection getStateCollection(Collection entities,
                                                int stateFlag)
    {
        if (stateFlag < 0 ||
            stateFlag > 1)
        {
            throw new IllegalArgumentException("Invalid state stateFlag");
        }
        if (entities == null)
        {
         return null;
        }
        ArrayList result = new ArrayList(entities.size());
        try
        {
            Iterator iter = entities.iterator();
            EntityState state = null;
            while (iter.hasNext())
            {
                Object obj = iter.next();
                if (obj instanceof PDO)
                {
                    state = ((PDO)obj).getState(stateFlag);
                }
                else
                {
                    // Non-PDO entities are expected to declare getState(int)
                    Class cl = obj.getClass();
                    Class[] parmTypes = {int.class};
                    Method meth = cl.getDeclaredMethod("getState", parmTypes);
                    Object[] args = {new Integer(stateFlag)};
                    state = (EntityState)meth.invoke(obj, args);
                }
                result.add(state);
            }
            return result;
        }
        catch (Exception e)
        {
            throw new PDOException("Error getting state: " + e.toString());
        }
    }

    /**
     * Create a copy of an object.
     * @return a clone object.
     */
    public Object clone()
    throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * Default hashcode method to implement a deep hashCode.
     * @return Integer hashcode value.
     */
    public int hashCode()
    {
        int result = (m_ignoreNulls ? 0: 1);

        result ^= m_useDefaultValue;
        if (m_useDefaultValueMap != null)
        {
            result ^= m_useDefaultValueMap.hashCode();
        }
        if (m_id != null)
        {
            result ^= m_id.hashCode();
        }
        if (m_name != null)
        {
            result ^= m_name.hashCode();
        }
        if (m_logLevel != null)
        {
            result ^= m_logLevel.hashCode();
        }
        if (m_logSize != null)
        {
            result ^= m_logSize.hashCode();
        }
        if (m_httpProxy != null)
        {
            result ^= m_httpProxy.hashCode();
        }
        if (m_httpProxyPort != null)
        {
            result ^= m_httpProxyPort.hashCode();
        }
        if (m_ftpProxy != null)
        {
            result ^= m_ftpProxy.hashCode();
        }
        if (m_ftpProxyPort != null)
        {
            result ^= m_ftpProxyPort.hashCode();
        }
        if (m_version != null)
        {
            result ^= m_version.hashCode();
        }
        if (m_uuid != null)
        {
            result ^= m_uuid.hashCode();
        }
        if (m_groupSize != null)
        {
            result ^= m_groupSize.hashCode();
        }
        if (m_shareProjects != null)
        {
            result ^= m_shareProjects.hashCode();
        }
        if (m_optimize != null)
        {
            result ^= m_optimize.hashCode();
        }
        if (m_compressLogs != null)
        {
            result ^= m_compressLogs.hashCode();
        }
        if (m_showChangePwPopup != null)
        {
            result ^= m_showChangePwPopup.hashCode();
        }
        if (m_modificationDate != null)
        {
            result ^= m_modificationDate.hashCode();
        }
        if (m_authorizedAccessOnly != null)
        {
            result ^= m_authorizedAccessOnly.hashCode();
        }
        if (m_generation != null)
        {
            result ^= m_generation.hashCode();
        }
        return result;
    }

    /**
     * Checks if the given object equals this object.
     * @param obj Other object to compare with
     * @return true if obj is equal, false otherwise
     */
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
        if (getClass() != obj.getClass())
        {
            return false;
        }
        BHServerGlobalsState other = (BHServerGlobalsState) obj;
        if (m_ignoreNulls != other.m_ignoreNulls)
        {
            return false;
        }
        if (m_useDefaultValue != other.m_useDefaultValue)
        {
            return false;
        }
        if (m_useDefaultValueMap == null && other.m_useDefaultValueMap != null
            || m_useDefaultValueMap != null && !
            m_useDefaultValueMap.equals(other.m_useDefaultValueMap))
        {
            return false;
        }
        if (m_id == null && other.m_id != null || m_id != null && !m_id.equals(
            other.m_id))
        {
            return false;
        }
        if (m_name == null && other.m_name != null || m_name != null && !m_name.equals(
            other.m_name))
        {
            return false;
        }
        if (m_logLevel == null && other.m_logLevel != null || m_logLevel != null && !m_logLevel.equals(
            other.m_logLevel))
        {
            return false;
        }
        if (m_logSize == null && other.m_logSize != null || m_logSize != null && !m_logSize.equals(
            other.m_logSize))
        {
            return false;
        }
        if (m_httpProxy == null && other.m_httpProxy != null || m_httpProxy != null && !m_httpProxy.equals(
            other.m_httpProxy))
        {
            return false;
        }
        if (m_httpProxyPort == null && other.m_httpProxyPort != null || m_httpProxyPort != null && !m_httpProxyPort.equals(
            other.m_httpProxyPort))
        {
            return false;
        }
        if (m_ftpProxy == null && other.m_ftpProxy != null || m_ftpProxy != null && !m_ftpProxy.equals(
            other.m_ftpProxy))
        {
            return false;
        }
        if (m_ftpProxyPort == null && other.m_ftpProxyPort != null || m_ftpProxyPort != null && !m_ftpProxyPort.equals(
            other.m_ftpProxyPort))
        {
            return false;
        }
        if (m_version == null && other.m_version != null || m_version != null && !m_version.equals(
            other.m_version))
        {
            return false;
        }
        if (m_uuid == null && other.m_uuid != null || m_uuid != null && !m_uuid.equals(
            other.m_uuid))
        {
            return false;
        }
        if (m_groupSize == null && other.m_groupSize != null || m_groupSize != null && !m_groupSize.equals(
            other.m_groupSize))
        {
            return false;
        }
        if (m_shareProjects == null && other.m_shareProjects != null || m_shareProjects != null && !m_shareProjects.equals(
            other.m_shareProjects))
        {
            return false;
        }
        if (m_optimize == null && other.m_optimize != null || m_optimize != null && !m_optimize.equals(
            other.m_optimize))
        {
            return false;
        }
        if (m_compressLogs == null && other.m_compressLogs != null || m_compressLogs != null && !m_compressLogs.equals(
            other.m_compressLogs))
        {
            return false;
        }
        if (m_showChangePwPopup == null && other.m_showChangePwPopup != null || m_showChangePwPopup != null && !m_showChangePwPopup.equals(
            other.m_showChangePwPopup))
        {
            return false;
        }
        if (m_modificationDate == null && other.m_modificationDate != null || m_modificationDate != null && !m_modificationDate.equals(
            other.m_modificationDate))
        {
            return false;
        }
        if (m_authorizedAccessOnly == null && other.m_authorizedAccessOnly != null || m_authorizedAccessOnly != null && !m_authorizedAccessOnly.equals(
            other.m_authorizedAccessOnly))
        {
            return false;
        }
        if (m_generation == null && other.m_generation != null || m_generation != null && !m_generation.equals(
            other.m_generation))
        {
            return false;
        }
        return true;
    }

    /**
     * Package-private constructor to create instance of this state class by copying the current state data.
     *
     * @param pdo Entity associated with this state instance
     * @param stateFlag state flag, 0 or 1
     */
    BHServerGlobalsState(PDO pdo, int stateFlag)
    {
        if (!(pdo instanceof BHServerGlobalsImpl))
        {
            throw new IllegalArgumentException("Entity is incorrect type.");
        }

        BHServerGlobalsImpl entity = (BHServerGlobalsImpl) pdo;

        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        m_id = new Integer(entity._getId());
        m_name = entity._getName();
        m_logLevel = entity._getLogLevel();
        m_logSize = entity._getLogSize();
        m_httpProxy = entity._getHttpProxy();
        m_httpProxyPort = entity._getHttpProxyPort();
        m_ftpProxy = entity._getFtpProxy();
        m_ftpProxyPort = entity._getFtpProxyPort();
        m_version = entity._getVersion();
        m_uuid = entity._getUuid();
        m_groupSize = entity._getGroupSize();
        m_shareProjects = entity._getShareProjects();
        m_optimize = entity._getOptimize();
        m_compressLogs = entity._getCompressLogs();
        m_showChangePwPopup = new Short(entity._getShowChangePwPopup());
        m_modificationDate = entity._getModificationDate();
        m_authorizedAccessOnly = new Short(entity._getAuthorizedAccessOnly());
        m_generation = new Integer(entity._getGeneration());
    }
}
