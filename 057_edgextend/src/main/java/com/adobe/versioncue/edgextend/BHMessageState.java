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

//--------------------------------------------------------------------------
// BHMessageState
//--------------------------------------------------------------------------

/**
 * An object that can hold the state of a BHMessage.
 *
 * This class is a concrete EntityState class for an object
 * of type {@link BHMessage}.
 */

public class BHMessageState implements EntityState, Cloneable, Serializable
{

    /**
     * Ignore null state attribute values in copying to PDO.
     */
    protected boolean m_ignoreNulls;

    /**
     * The default value flag.
     */
    protected int m_useDefaultValue;

    /**
     * The default value map.
     */
    protected HashMap m_useDefaultValueMap = null;

    /**
     * The state for the m_id attribute.
     */
    protected Integer m_id = null;

    /**
     * The state for the m_generation attribute.
     */
    protected Integer m_generation = null;

    /**
     * The state for the m_priority attribute.
     */
    protected Integer m_priority = null;

    /**
     * The state for the m_subject attribute.
     */
    protected String m_subject = null;

    /**
     * The state for the m_content attribute.
     */
    protected String m_content = null;

    /**
     * The state for the m_receiverId attribute.
     */
    protected Integer m_receiverId = null;

    /**
     * The state for the m_sendDate attribute.
     */
    protected Date m_sendDate = null;

    /**
     * The state for the m_isRead attribute.
     */
    protected Short m_isRead = null;

    /**
     * The state for the m_receiver attribute.
     */
    protected Object m_receiver = null;

    /**
     * This constructor takes no arguments; all attributes are set to null.
     */
    public BHMessageState()
    {
        // Every flag starts cleared: nulls are copied, the object-wide default flag is 0, and with
        // no per-attribute map every attribute falls back to that object-wide flag.
        this.m_ignoreNulls = false;
        this.m_useDefaultValue = 0;
        this.m_useDefaultValueMap = null;
        this.m_id = null;
        this.m_generation = null;
        this.m_priority = null;
        this.m_subject = null;
        this.m_content = null;
        this.m_receiverId = null;
        this.m_sendDate = null;
        this.m_isRead = null;
        this.m_receiver = null;
    }

    /**
     * This constructor takes a value for each attribute that is not optional.
     * The remaining attributes are set to null.
     * @param p_id the value to set m_id to
     * @param p_priority the value to set m_priority to
     * @param p_subject the value to set m_subject to
     * @param p_sendDate the value to set m_sendDate to
     * @param p_isRead the value to set m_isRead to
     */
    public BHMessageState(
        Integer p_id,
        Integer p_priority,
        String p_subject,
        Date p_sendDate,
        Short p_isRead)
    {
        // This constructor leaves m_ignoreNulls, m_useDefaultValue and m_useDefaultValueMap at
        // their field defaults of false, 0 and null, the same values the no-argument constructor
        // sets.
        this.m_id = p_id;

        this.m_generation = null;

        this.m_priority = p_priority;

        this.m_subject = p_subject;

        this.m_content = null;

        this.m_receiverId = null;

        this.m_sendDate = p_sendDate;

        this.m_isRead = p_isRead;

        this.m_receiver = null;
    }

    /**
     * This constructor takes a value for each attribute that is not optional
     * and the related receiver object. The remaining attributes are set to null.
     * @param p_id the value to set m_id to
     * @param p_priority the value to set m_priority to
     * @param p_subject the value to set m_subject to
     * @param p_sendDate the value to set m_sendDate to
     * @param p_isRead the value to set m_isRead to
     * @param p_receiver the related receiver object
     */
    public BHMessageState(
        Integer p_id,
        Integer p_priority,
        String p_subject,
        Date p_sendDate,
        Short p_isRead,
        Object p_receiver)
    {
        // The assignments run in a different order than in the previous constructor, but each
        // field is set once, so the order has no effect.
        this.m_id = p_id;

        this.m_priority = p_priority;

        this.m_subject = p_subject;

        this.m_sendDate = p_sendDate;

        this.m_isRead = p_isRead;

        this.m_receiver = p_receiver;

        this.m_generation = null;

        this.m_content = null;

        this.m_receiverId = null;

    }

    /**
     * This operation returns the m_id attribute
     * @return The attribute m_id
     */
    public Integer getId()
    {
        return m_id;
    }

    /**
     * This operation sets the m_id attribute.
     * @param val The value to set m_id to.
     */
    public void setId(Integer val)
    {
        m_id = val;
    }

    /**
     * This operation returns the m_generation attribute.
     * @return The attribute m_generation
     */
    public Integer getGeneration()
    {
        // There is no setter for m_generation; a non-null value only comes from the constructor
        // that reads a PDO.
        return m_generation;
    }

    /**
     * This operation returns the m_priority attribute
     * @return The attribute m_priority
     */
    public Integer getPriority()
    {
        return m_priority;
    }

    /**
     * This operation sets the m_priority attribute.
     * @param val The value to set m_priority to.
     */
    public void setPriority(Integer val)
    {
        m_priority = val;
    }

    /**
     * This operation returns the m_subject attribute
     * @return The attribute m_subject
     */
    public String getSubject()
    {
        return m_subject;
    }

    /**
     * This operation sets the m_subject attribute.
     * @param val The value to set m_subject to.
     */
    public void setSubject(String val)
    {
        m_subject = val;
    }

    /**
     * This operation returns the m_content attribute
     * @return The attribute m_content
     */
    public String getContent()
    {
        return m_content;
    }

    /**
     * This operation sets the m_content attribute.
     * @param val The value to set m_content to.
     */
    public void setContent(String val)
    {
        m_content = val;
    }

    /**
     * This operation returns the m_receiverId attribute.
     * @return The attribute m_receiverId
     */
    public Integer getReceiverId()
    {
        // There is no setter for m_receiverId; like m_generation, it is filled only from a PDO.
        return m_receiverId;
    }

    /**
     * This operation returns the m_sendDate attribute
     * @return The attribute m_sendDate
     */
    public Date getSendDate()
    {
        return m_sendDate;
    }

    /**
     * This operation sets the m_sendDate attribute.
     * @param val The value to set m_sendDate to.
     */
    public void setSendDate(Date val)
    {
        m_sendDate = val;
    }

    /**
     * This operation returns the m_isRead attribute
     * @return The attribute m_isRead
     */
    public Short getIsRead()
    {
        return m_isRead;
    }

    /**
     * This operation sets the m_isRead attribute.
     * @param val The value to set m_isRead to.
     */
    public void setIsRead(Short val)
    {
        m_isRead = val;
    }

    /**
     * This operation returns the m_receiver attribute
     * @return The attribute m_receiver
     */
    public Object getReceiver()
    {
        return m_receiver;
    }

    /**
     * This operation sets the m_receiver attribute.
     * @param val The value to set m_receiver to.
     */
    public void setReceiver(Object val)
    {
        m_receiver = val;
    }

    /**
     * Returns the primary key for this PObject.
     * @return The primary key.
     */
    public Object getPrimaryKey()
    {
        // A new key is built from the current m_id on every call, so calling this before setId
        // hands null to the key.
        return new BHMessageKey(this.m_id);
    }

    /**
     * Returns whether the ignore nulls flag is set.
     * @return False if the ignore nulls flag is not set.
     */
    public boolean getIgnoreNulls()
    {
        return this.m_ignoreNulls;
    }

    /**
     * Sets or clears the ignore nulls flag.
     * When the flag is set, attributes set to null will be ignored
     * when the copy to PDO method is called.
     * @param p_ignoreNulls The new value of the flag.
     */
    public void setIgnoreNulls(boolean p_ignoreNulls)
    {
        this.m_ignoreNulls = p_ignoreNulls;
    }

    /**
     * Sets the state for an attribute to indicate the default value
     * status of that attribute on store. The default value
     * status should be one of the constants defined in
     * {@link com.persistence.ddc.state.StateFlags}.
     * For an attribute without its own flag, the object-wide
     * flag is used.
     * @param p_attrName The name of an attribute in the state.
     * @param p_defaultFlag One of the USE_DEFAULT_VALUE_... constants.
     */
    public void setUseDefaultValue(String p_attrName, int p_defaultFlag)
    {
        // A null name is rejected before the flag's range is checked.
        if (p_attrName == null)
        {
            throw new IllegalArgumentException("attrName is null");
        }


        // Flags run from 0 to 2; the check also keeps the index into
        // StateFlags.USE_DEFAULT_VALUE_MAP within 0 to 2.
        if (p_defaultFlag < 0
            || p_defaultFlag > 2)
        {
            throw new IllegalArgumentException("defaultFlag out of range");
        }

        // The map is created on first use; a null map means no attribute has its own flag.
        if (this.m_useDefaultValueMap == null)
        {
            this.m_useDefaultValueMap = new HashMap();
        }

        // The array entry is stored, not the raw flag. getUseDefaultValue casts entries to
        // Integer, so these entries must be Integers, and a flag reads back as its array entry.
        this.m_useDefaultValueMap.put(
            p_attrName,
            StateFlags.USE_DEFAULT_VALUE_MAP[p_defaultFlag]);
    }

    /**
     * Returns the default value flag for the named attribute.
     * @param p_attrName The name of an attribute in this class
     * @return The default value flag, as defined in
     * {@link com.persistence.ddc.state.StateFlags}.
     */
    public int getUseDefaultValue(String p_attrName)
    {
        if (p_attrName == null)
        {
            throw new IllegalArgumentException("attrName is null");
        }

        // Attribute names are not checked against this class, so an unknown name simply gets the
        // object-wide flag.
        if (this.m_useDefaultValueMap == null)
        {
            return this.m_useDefaultValue;
        }

        Integer val = (Integer)this.m_useDefaultValueMap.get(p_attrName);
        if (val == null)
        {
            return this.m_useDefaultValue;
        }
        else
        {
            return val.intValue();
        }
    }

    /**
     * Sets the default value on store flag for this state object.
     * The state applies to the entire object.
     * The default value status should be one of the constants defined in
     * {@link com.persistence.ddc.state.StateFlags}.
     * For any state attribute for which no flag has been set,
     * the value of this flag will be in effect for that attribute.
     * @param p_defaultFlag One of the USE_DEFAULT_VALUE_... constants.
     */
    public void setUseDefaultValue(int p_defaultFlag)
    {
        // Unlike the per-attribute setter, this stores the raw flag without going through
        // StateFlags.USE_DEFAULT_VALUE_MAP.
        if (p_defaultFlag < 0
            || p_defaultFlag > 2)
        {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        this.m_useDefaultValue = p_defaultFlag;
    }

    /**
     * Returns the default value on store flag for this state object.
     * The state applies to the entire object.
     * @return The default value flag, as defined in
     * {@link com.persistence.ddc.state.StateFlags}.
     */
    public int getUseDefaultValue()
    {
        return this.m_useDefaultValue;
    }

    /**
     * Helper method to get a collection of states from a collection
     * of objects.
     *
     * @param p_objectCollection    A collection of objects from which to obtain state.
     * @param p_method
     *              The state flag, 0 or 1; 1 also retrieves the content attribute.
     * @return A collection of states created from the objects.
     */
    public static Collection getStateCollection(Collection p_objectCollection, int p_method)
    {
        // check of p_method to make sure it is either 0 or 1
        // if it is not an illegal argument exception is thrown
        if (p_method < 0 || p_method > 1)
        {
            throw new IllegalArgumentException("Invalid state stateFlag");
        }

        // The flag is checked first, so a bad flag throws even when the collection is null; a null
        // collection yields null, not an empty list.
        if (p_objectCollection == null)
        {
            return null;
        }

        //
        // Objects that are not PDOs must declare a method of the form:
        //
        // EntityState getState(int)
        //
        // which is called by reflection.
        //

        ArrayList results = new ArrayList(p_objectCollection.size());

        try
        {
            Iterator iter = p_objectCollection.iterator();

            EntityState result = null;

            while (iter.hasNext())
            {
                Object obj = iter.next();

                // PDOs are asked for their state directly; any other object goes through
                // reflection.
                if (obj instanceof PDO)
                {
                    result = ((PDO)obj).getState(p_method);
                }
                else
                {
                    Class cl = obj.getClass();
                    Class[] parmTypes = { Integer.TYPE };
                    // getDeclaredMethod finds only a method declared on the object's own class,
                    // not an inherited one, and its parameter must be primitive int. A null
                    // element fails here with a NullPointerException.
                    Method meth = cl.getDeclaredMethod("getState", parmTypes);
                    Object[] args = { new Integer(p_method)};
                    // The result must be an EntityState or the cast fails. A non-public method is
                    // not made accessible, so invoking it fails.
                    result = (EntityState) meth.invoke(obj, args);
                }

                // Results keep the input order, and a null state is added as null.
                results.add(result);
            }

        }
        catch (Exception e)
        {
            // Every failure, including runtime ones, becomes a PDOException that keeps only
            // e.toString(); the original exception is not attached as the cause.
            throw new PDOException("Error getting state: " + e.toString());
        }

        return results;
    }


    /**
     * Returns in object which is a clone of this object.
     */
    public Object clone()throws CloneNotSupportedException
    {
        // Object.clone is shallow, so the clone shares the default value map, the Date and the
        // receiver with this object; changing one of them in place changes both.
        return super.clone();
    }


    // implements EntityState interface
    public int hashCode()
    {

        int result = 0;

        // A cleared flag contributes 1 and a set flag contributes 0. With XOR, equal values
        // cancel: ignoreNulls false, flag 0, m_id 5, m_priority 5 and all else null gives 1^5^5 =
        // 1.
        result = this.m_ignoreNulls ? result ^ 0 : result ^ 1;
        result ^= this.m_useDefaultValue;

        // A null field contributes nothing, which matches equals treating two nulls as equal.
        if (this.m_useDefaultValueMap != null)
        {
            result ^= this.m_useDefaultValueMap.hashCode();
        }

        if (this.m_id != null)
        {
            result ^= this.m_id.hashCode();
        }

        if (this.m_generation != null)
        {
            result ^= this.m_generation.hashCode();
        }

        if (this.m_priority != null)
        {
            result ^= this.m_priority.hashCode();
        }

        if (this.m_subject != null)
        {
            result ^= this.m_subject.hashCode();
        }

        if (this.m_content != null)
        {
            result ^= this.m_content.hashCode();
        }

        if (this.m_receiverId != null)
        {
            result ^= this.m_receiverId.hashCode();
        }

        if (this.m_sendDate != null)
        {
            result ^= this.m_sendDate.hashCode();
        }

        if (this.m_isRead != null)
        {
            result ^= this.m_isRead.hashCode();
        }

        if (this.m_receiver != null)
        {
            result ^= this.m_receiver.hashCode();
        }

        return result;
    }

    // implements EntityState interface
    public boolean equals(Object obj)
    {
        // Equality needs the exact same class and covers the flags and the default value map as
        // well as the data, so identical data with different flags is not equal.
        if (obj == this)
        {
            return true;
        }
        else if (obj == null)
        {
            return false;
        }
        else if (this.getClass() != obj.getClass())
        {
            return false;
        }

        BHMessageState other = (BHMessageState)obj;

        if (this.m_ignoreNulls != other.m_ignoreNulls)
        {
            return false;
        }
        else if (this.m_useDefaultValue != other.m_useDefaultValue)
        {
            return false;
        }
        else if (
            (this.m_useDefaultValueMap == null
                && other.m_useDefaultValueMap != null)
                || (this.m_useDefaultValueMap != null
                    && !this.m_useDefaultValueMap.equals(
                        other.m_useDefaultValueMap)))
        {
            return false;
        }
        else if (
            (this.m_id == null && other.m_id != null)
                || (this.m_id != null && !this.m_id.equals(other.m_id)))
        {
            return false;
        }
        else if (
            (this.m_generation == null && other.m_generation != null)
                || (
                    this.m_generation != null
                        && !this.m_generation.equals(other.m_generation)))
        {
            return false;
        }
        else if (
            (this.m_priority == null && other.m_priority != null)
                || (
                    this.m_priority != null
                        && !this.m_priority.equals(other.m_priority)))
        {
            return false;
        }
        else if (
            (this.m_subject == null && other.m_subject != null)
                || (
                    this.m_subject != null
                        && !this.m_subject.equals(other.m_subject)))
        {
            return false;
        }
        else if (
            (this.m_content == null && other.m_content != null)
                || (
                    this.m_content != null
                        && !this.m_content.equals(other.m_content)))
        {
            return false;
        }
        else if (
            (this.m_receiverId == null && other.m_receiverId != null)
                || (
                    this.m_receiverId != null
                        && !this.m_receiverId.equals(other.m_receiverId)))
        {
            return false;
        }
        else if (
            (this.m_sendDate == null && other.m_sendDate != null)
                || (
                    this.m_sendDate != null
                        && !this.m_sendDate.equals(other.m_sendDate)))
        {
            return false;
        }
        else if (
            (this.m_isRead == null && other.m_isRead != null)
                || (this.m_isRead != null && !this.m_isRead.equals(other.m_isRead)))
        {
            return false;
        }
        else if (
            (this.m_receiver == null && other.m_receiver != null)
                || (
                    this.m_receiver != null
                        && !this.m_receiver.equals(other.m_receiver)))
        {
            // The receiver is compared with its own equals, so its notion of equality decides this
            // one.
            return false;
        }

        return true;
    }

    /**
     * Creates a state holding the values of the given PDO.
     *
     * @param p_pdo The PDO; must be a BHMessageImpl.
     * @param p_method The state flag; 1 also copies the content attribute.
     */
    BHMessageState(PDO p_pdo, int p_method)
    {
        // Only a BHMessageImpl is accepted; any other PDO type, or null, throws.
        if (!(p_pdo instanceof BHMessageImpl))
        {
            throw new IllegalArgumentException("Entity is incorrect type.");
        }

        BHMessageImpl pdo = (BHMessageImpl)p_pdo;
        this.m_ignoreNulls = false;
        this.m_useDefaultValue = 0;
        this.m_useDefaultValueMap = null;

        // These values are boxed from the PDO, so after this constructor m_id, m_generation,
        // m_priority, m_receiverId and m_isRead are never null, while m_subject and m_sendDate may
        // be.
        this.m_id = new Integer(pdo._getId());

        this.m_generation = new Integer(pdo._getGeneration());

        this.m_priority = new Integer(pdo._getPriority());

        this.m_subject = pdo._getSubject();

        this.m_receiverId = new Integer(pdo._getReceiverId());

        this.m_sendDate = pdo._getSendDate();

        this.m_isRead = new Short(pdo._getIsRead());

        // Content is copied only for flag 1. This constructor does not reject other values; they
        // just leave m_content null.
        if (p_method == 1)
        {
            this.m_content = pdo._getContent();
        }
    }
}
