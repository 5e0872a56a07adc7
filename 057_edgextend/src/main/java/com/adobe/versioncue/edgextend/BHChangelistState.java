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
 * State object for BHChangelist.
 * @hidden
 */
public class BHChangelistState implements EntityState, Cloneable, Serializable
{
    /** Should null attributes be ignored. */
    protected boolean m_ignoreNulls;

    /** What default attribute values to use. */
    protected int m_useDefaultValue;

    /** Map to hold default attribute values overrides. */
    protected HashMap m_useDefaultValueMap;

    /** comment state attribute. */
    protected String m_comment;

    /** ownerId state attribute. */
    protected Integer m_ownerId;

    /** submissionDate state attribute. */
    protected Date m_submissionDate;

    /** id state attribute. */
    protected Integer m_id;

    /** generation state attribute. */
    protected Integer m_generation;

    /**
     * Default Constructor.
     */
    public BHChangelistState()
    {
        super();
        m_ignoreNulls       = false;
        m_useDefaultValue   = 0;
        m_useDefaultValueMap = null;
        // Null attributes mean unset. When applied, a null comment or submissionDate is left as
        // stored, and a null id or generation skips its check.
        m_id = null;
        m_comment = null;
        m_ownerId = null;
        m_submissionDate = null;
        m_generation = null;
    }

    /**
     * Convenience Constructor.
     *
     * @param id id State attribute
     * @param comment comment State attribute
     * @param submissionDate submissionDate State attribute
     */
    public BHChangelistState(Integer id, String comment, Date submissionDate)
    {
        super();
        m_ignoreNulls       = false;
        m_useDefaultValue   = 0;
        m_useDefaultValueMap = null;
        m_id = id;
        m_comment = comment;
        // ownerId and generation stay null, so applying this state skips the generation check.
        m_ownerId = null;
        m_submissionDate = submissionDate;
        m_generation = null;
    }

    /**
     * getId method comment.
     * @return Integer
     */
    public Integer getId()
    {
        return m_id;
    }

    /**
     * setId method comment.
     *
     * @param val The new id attribute value
     */
    public void setId(Integer val)
    {
        m_id = val;
    }

    /**
     * getComment method comment.
     * @return String
     */
    public String getComment()
    {
        return m_comment;
    }

    /**
     * setComment method comment.
     *
     * @param val The new comment attribute value
     */
    public void setComment(String val)
    {
        m_comment = val;
    }

    /**
     * getOwnerId method comment.
     * @return Integer
     */
    public Integer getOwnerId()
    {
        return m_ownerId;
    }

    /**
     * getSubmissionDate method comment.
     * @return Date
     */
    public Date getSubmissionDate()
    {
        return m_submissionDate;
    }

    /**
     * setSubmissionDate method comment.
     *
     * @param val The new submissionDate attribute value
     */
    public void setSubmissionDate(Date val)
    {
        m_submissionDate = val;
    }

    /**
     * getGeneration method comment.
     * @return Integer
     */
    public Integer getGeneration()
    {
        return m_generation;
    }

    /**
     * getPrimaryKey method comment.
     * @return Object
     */
    public Object getPrimaryKey()
    {
        // Throws NullPointerException when id is unset, as on a default-constructed state.
        return new BHChangelistKey(m_id.intValue());
    }

    /**
     * getIgnoreNulls method comment.
     * @return boolean
     */
    public boolean getIgnoreNulls()
    {
        return m_ignoreNulls;
    }

    /**
     * setIgnoreNulls method comment.
     *
     * @param ignoreNulls The new ignoreNulls attribute value
     */
    public void setIgnoreNulls(boolean ignoreNulls)
    {
        m_ignoreNulls = ignoreNulls;
    }

    /**
     * setUseDefaultValue method comment.
     *
     * @param attrName The attribute name.
     * @param defaultFlag The new use default flag for named attribute.
     */
    public void setUseDefaultValue(String attrName, int defaultFlag)
    {
        if (attrName == null)
            throw new IllegalArgumentException("attrName is null");
        // Flags run from 0 to 2, the same range the global setter accepts.
        if (defaultFlag < 0 || defaultFlag > 2)
            throw new IllegalArgumentException("defaultFlag out of range");

        if (m_useDefaultValueMap == null)
        {
            m_useDefaultValueMap = new HashMap ();
        }
        // The map is created on first use. The stored entry comes from
        // StateFlags.USE_DEFAULT_VALUE_MAP and is read back as an Integer by
        // getUseDefaultValue(String).
        m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
    }

    /**
     * getUseDefaultValue method comment.
     *
     * @param attrName The attribute name.
     * @return int The use default flag for named attribute.
     */
    public int getUseDefaultValue(String attrName)
    {
        if (attrName == null)
            throw new IllegalArgumentException("attrName is null");

        // An attribute with no override falls back to the global flag.
        if (m_useDefaultValueMap == null)
            return m_useDefaultValue;

        Integer val = (Integer) m_useDefaultValueMap.get(attrName);
        if (val == null)
            return m_useDefaultValue;
        else
            return val.intValue();
    }

    /**
     * setUseDefaultValue method comment.
     *
     * @param defaultFlag The new use default flag for attributes.
     */
    public void setUseDefaultValue(int defaultFlag)
    {
        if (defaultFlag < 0 || defaultFlag > 2)
            throw new IllegalArgumentException("defaultFlag out of range");

        m_useDefaultValue = defaultFlag;
    }

    /**
     * getUseDefaultValue method comment.
     *
     * @return int The use default flag for attributes.
     */
    public int getUseDefaultValue()
    {
        return m_useDefaultValue;
    }

    /**
     * getStateCollection method comment.
     * Returns a collection of state objects for the given entities.
     *
     * @param entities Collection to convert
     * @param stateFlag How much information to return (0 or 1).
     * @return Collection The collection of state objects.
     */
    public static Collection getStateCollection(Collection entities, int stateFlag)
    {
        // Validate arguments.
        if (stateFlag < 0 || stateFlag > 1)
            throw new IllegalArgumentException("Invalid state stateFlag");
        // The flag is checked first, so a bad flag fails even for null input. Null entities return
        // null, not an empty list.
        if (entities == null)
            return null;

        // The result holds one state per element, in the iteration order of entities.
        ArrayList result  = new ArrayList(entities.size());
        try
        {
            Iterator iter  = entities.iterator();
            EntityState state = null;
            while ( iter.hasNext() )
            {
                Object obj = iter.next();

                if (obj instanceof PDO)
                {
                    state = ((PDO)obj).getState(stateFlag);
                }
                else
                {
                    // Non-PDO elements must declare getState(int) on their own class, because
                    // getDeclaredMethod does not find an inherited method. A null element fails at
                    // getClass. Every failure, including one from the reflective call, becomes a
                    // PDOException carrying only the original's toString text.
                    Class cl = obj.getClass();
                    Class[] parmTypes = { Integer.TYPE };
                    Method meth = cl.getDeclaredMethod("getState", parmTypes);
                    Object[] args = { new Integer(stateFlag) };
                    state = (EntityState)meth.invoke(obj, args);
                }

                result.add(state);
            }
        }
        catch (Exception e)
        {
            throw new PDOException("Error getting state: " + e.toString());
        }

        return result;
    }

    /**
     * clone method comment.
     *
     * @return Object
     */
    public Object clone() throws CloneNotSupportedException
    {
        // Shallow copy: the override map is shared with the original. Once the map exists,
        // setUseDefaultValue on either object changes both.
        return super.clone();
    }

    /**
     * hashCode method comment.
     *
     * @return int
     */
    public int hashCode()
    {
        // XOR of the flags and every non-null field; ignoreNulls false contributes 1 and true
        // contributes 0. equals compares the same fields, so equal states hash alike.
        int result = (m_ignoreNulls ? 0 : 1);
        result ^= m_useDefaultValue;
        if (m_useDefaultValueMap != null)
            result ^= m_useDefaultValueMap.hashCode();
        if (m_id != null)
            result ^= m_id.hashCode();
        if (m_comment != null)
            result ^= m_comment.hashCode();
        if (m_ownerId != null)
            result ^= m_ownerId.hashCode();
        if (m_submissionDate != null)
            result ^= m_submissionDate.hashCode();
        if (m_generation != null)
            result ^= m_generation.hashCode();

        return result;
    }

    /**
     * equals method comment.
     *
     * @return boolean
     */
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }
        if (o == null)
        {
            return false;
        }
        if (this.getClass() != o.getClass())
        {
            return false;
        }

        // For each field below, two nulls count as equal, and a null against a value does not.
        BHChangelistState other = (BHChangelistState)o;
        // Compare state flags.
        if (m_ignoreNulls != other.m_ignoreNulls || m_useDefaultValue != other.m_useDefaultValue)
            return false;

        // Compare overide values.
        if (m_useDefaultValueMap == null && other.m_useDefaultValueMap != null ||
            m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap))
            return false;

        // Compare attribute values.
        if (m_id == null && other.m_id != null ||
            m_id != null && !m_id.equals(other.m_id))
            return false;
        if (m_comment == null && other.m_comment != null ||
            m_comment != null && !m_comment.equals(other.m_comment))
            return false;
        if (m_ownerId == null && other.m_ownerId != null ||
            m_ownerId != null && !m_ownerId.equals(other.m_ownerId))
            return false;
        if (m_submissionDate == null && other.m_submissionDate != null ||
            m_submissionDate != null && !m_submissionDate.equals(other.m_submissionDate))
            return false;
        if (m_generation == null && other.m_generation != null ||
            m_generation != null && !m_generation.equals(other.m_generation))
            return false;

        return true;
    }

    /**
     * Convert a persistent pdo into a non-persistent state object.
     *
     * @param pdo PDO to convert
     * @param stateFlag How much information to return (0 or 1).
     */
    BHChangelistState(PDO pdo, int stateFlag)
    {
        super();

        // Only BHChangelistImpl can be captured. Anything else, including null, fails here.
        if (!(pdo instanceof BHChangelistImpl))
            throw new IllegalArgumentException("Entity is incorrect type.");

        BHChangelistImpl entity = (BHChangelistImpl)pdo;

        // The flags start at their defaults rather than being taken from the entity.
        m_ignoreNulls           = false;
        m_useDefaultValue       = 0;
        m_useDefaultValueMap    = null;

        // Reads through the underscore getters, which open no connection;
        // BHChangelistImpl.getState opens one around this call.
        m_id = new Integer(entity._getId());
        m_comment = entity._getComment();
        m_ownerId = entity._getOwnerId();
        m_submissionDate = entity._getSubmissionDate();
        m_generation = new Integer(entity._getGeneration());
    }

}
