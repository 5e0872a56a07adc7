/*
 * Holds a snapshot of one project-to-publish-server link: an id, project and publish-server ids, a
 * relative path on the server and a generation number, plus settings for null handling and
 * default-value use. A state is built empty or from an id, or filled from a
 * BHProjectToPublishServerImpl through the package-private constructor. getStateCollection turns a
 * collection of entities into their states in one pass. The default-value setting is one
 * state-wide flag from 0 to 2, which single attribute names can override through a map created on
 * first use. clone, equals and hashCode all take that map into account along with every data
 * field.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateFlags;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class BHProjectToPublishServerState implements EntityState, Cloneable, Serializable
{
    //----------------------------------------------------------------------
    // Public constructors
    //----------------------------------------------------------------------

    public BHProjectToPublishServerState ()
    {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = null;
        m_projectId = null;
        m_publishServerId = null;
        m_relPathOnServer = null;
        m_generation = null;
    }

    /**
     * Only id and the server path are filled; project, publish server and generation stay null,
     * and this class has no setters for them.
     */
    public BHProjectToPublishServerState (Integer id, String relPathOnServer)
    {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = id;
        m_projectId = null;
        m_publishServerId = null;
        m_relPathOnServer = relPathOnServer;
        m_generation = null;
    }

    /**
     * Smallest useful state: it holds just enough for getPrimaryKey to build a key.
     */
    public BHProjectToPublishServerState (Integer id)
    {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = id;
        m_projectId = null;
        m_publishServerId = null;
        m_relPathOnServer = null;
        m_generation = null;
    }

    //----------------------------------------------------------------------
    // Public attribute methods
    //----------------------------------------------------------------------

    public Integer getId ()
    {
        return m_id;
    }

    public void setId (Integer val)
    {
        m_id = val;
    }

    /**
     * Project id, publish-server id and generation have no public setters, so they get values only
     * from the PDO constructor or a subclass through the protected fields.
     */
    public Integer getProjectId ()
    {
        return m_projectId;
    }

    public Integer getPublishServerId ()
    {
        return m_publishServerId;
    }

    public String getRelPathOnServer ()
    {
        return m_relPathOnServer;
    }

    public void setRelPathOnServer (String val)
    {
        m_relPathOnServer = val;
    }

    public Integer getGeneration ()
    {
        return m_generation;
    }

    /**
     * The key is built from m_id alone. The key holds an int, so a state with no id throws
     * NullPointerException.
     */
    public Object getPrimaryKey ()
    {
        return new BHProjectToPublishServerKey(m_id);
    }

    //----------------------------------------------------------------------
    // EntityState methods
    //----------------------------------------------------------------------

    public boolean getIgnoreNulls ()
    {
        return m_ignoreNulls;
    }

    public void setIgnoreNulls (boolean ignoreNulls)
    {
        m_ignoreNulls = ignoreNulls;
    }

    /**
     * Records an override for one attribute name, and a second call with the same name replaces
     * the earlier entry. Bad arguments are rejected before the map is created, so a failed call
     * leaves the state unchanged.
     */
    public void setUseDefaultValue (String attrName, int defaultFlag)
    {
        if (attrName == null)
            throw new IllegalArgumentException("attrName is null");

        if (defaultFlag < 0 || defaultFlag > 2)
            throw new IllegalArgumentException("defaultFlag out of range");

        if (m_useDefaultValueMap == null)
            m_useDefaultValueMap = new HashMap();

        // The map stores the entry of StateFlags.USE_DEFAULT_VALUE_MAP at index defaultFlag, not
        // the raw int, and getUseDefaultValue(String) reads it back as an Integer.
        m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
    }

    /**
     * Falls back to the state-wide flag when no map exists yet or the name has no override. For
     * example, after setUseDefaultValue(2) and an override for one attribute, that attribute
     * returns its stored entry and every other name returns 2.
     */
    public int getUseDefaultValue (String attrName)
    {
        if (attrName == null)
            throw new IllegalArgumentException("attrName is null");

        if (m_useDefaultValueMap == null)
            return m_useDefaultValue;

        Integer val = (Integer) m_useDefaultValueMap.get(attrName);
        if (val == null)
            return m_useDefaultValue;

        return val.intValue();
    }

    /**
     * Changes only the fallback; overrides already in the map still win for their attributes.
     */
    public void setUseDefaultValue (int defaultFlag)
    {
        if (defaultFlag < 0 || defaultFlag > 2)
            throw new IllegalArgumentException("defaultFlag out of range");

        m_useDefaultValue = defaultFlag;
    }

    public int getUseDefaultValue ()
    {
        return m_useDefaultValue;
    }

    /**
     * Maps each entity to its state in iteration order, so result index i belongs to the i-th
     * element. A null collection gives null, and an empty one gives an empty list.
     */
    public static Collection getStateCollection (Collection entities, int stateFlag)
    {
        // Only flags 0 and 1 pass, and the check runs before the null test, so a bad flag throws
        // even for a null collection.
        if (stateFlag < 0 || stateFlag > 1)
            throw new IllegalArgumentException("Invalid state stateFlag");
        if (entities == null)
            return null;
        ArrayList result = new ArrayList(entities.size());

        try
        {
            Iterator iter = entities.iterator();
            EntityState state = null;
            while (iter.hasNext())
            {
                Object obj = iter.next();
                if (obj instanceof PDO)
                    state = ((PDO)obj).getState(stateFlag);
                else
                {
                    // Objects that are not PDOs must declare getState(int) on their own class,
                    // because getDeclaredMethod does not search superclasses.
                    Class cl = obj.getClass();
                    Class parmTypes[] = { Integer.TYPE };
                    Method meth = cl.getDeclaredMethod("getState", parmTypes);
                    // Method.invoke takes boxed arguments, so the int flag is wrapped to match the
                    // Integer.TYPE parameter. The result must be an EntityState or the cast fails.
                    Object args[] = { new Integer(stateFlag) };
                    state = (EntityState)(meth.invoke(obj, args));
                }
                result.add(state);
            }
            return result;
        }
        catch (Exception e)
        {
            // Any failure in the loop ends the whole call and no partial list is returned; this
            // includes a null element, a missing method or an exception from getState. The message
            // keeps only e.toString().
            throw new PDOException("Error getting state: " + e.toString());
        }
    }

    //----------------------------------------------------------------------
    // Cloneable method overrides
    //----------------------------------------------------------------------

    //----
    // Explicitly declare this method as public.
    //
    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone copies fields shallowly, so the map is copied separately to keep
        // per-attribute settings on the clone and the original independent.
        BHProjectToPublishServerState copy = (BHProjectToPublishServerState) super.clone();
        if (m_useDefaultValueMap != null)
            copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
        return copy;
    }

    //----------------------------------------------------------------------
    // hashCode method overrides
    // equals method overrides
    //----------------------------------------------------------------------

    public int hashCode ()
    {
        // Starts from the ignore-nulls bit (0 when true, 1 when false) XORed with the default
        // flag: ignoreNulls false with flag 2 gives 1 ^ 2 = 3. Each non-null field then XORs in
        // its own hash, so null fields add nothing.
        int result = (((m_ignoreNulls)? 0 : 1) ^ m_useDefaultValue);

        if (m_useDefaultValueMap != null)
            result ^= m_useDefaultValueMap.hashCode();

        if (m_id != null)
            result ^= m_id.hashCode();
        if (m_projectId != null)
            result ^= m_projectId.hashCode();
        if (m_publishServerId != null)
            result ^= m_publishServerId.hashCode();
        if (m_relPathOnServer != null)
            result ^= m_relPathOnServer.hashCode();
        if (m_generation != null)
            result ^= m_generation.hashCode();
        return result;
    }

    public boolean equals (Object obj)
    {
        if (obj == this)
            return true;
        if (obj == null)
            return false;
        if (this.getClass() != obj.getClass())
            return false;

        BHProjectToPublishServerState other = (BHProjectToPublishServerState) obj;
        // The flags must match, and the override maps must be both null or equal. A state that has
        // any override therefore never equals one that has none.
        if (!(m_ignoreNulls == other.m_ignoreNulls &&
              m_useDefaultValue == other.m_useDefaultValue) ||
            ((m_useDefaultValueMap == null && other.m_useDefaultValueMap != null) ||
             (m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap))))
            return false;

        // Each data field matches when both sides are null or both hold equal values.
        if ((m_id == null && other.m_id != null) ||
            (m_id != null && !m_id.equals(other.m_id)))
            return false;
        if ((m_projectId == null && other.m_projectId != null) ||
            (m_projectId != null && !m_projectId.equals(other.m_projectId)))
            return false;
        if ((m_publishServerId == null && other.m_publishServerId != null) ||
            (m_publishServerId != null && !m_publishServerId.equals(other.m_publishServerId)))
            return false;
        if ((m_relPathOnServer == null && other.m_relPathOnServer != null) ||
            (m_relPathOnServer != null && !m_relPathOnServer.equals(other.m_relPathOnServer)))
            return false;
        if ((m_generation == null && other.m_generation != null) ||
            (m_generation != null && !m_generation.equals(other.m_generation)))
            return false;

        return true;
    }

    //----------------------------------------------------------------------
    // protected attributes.
    //----------------------------------------------------------------------

    protected boolean m_ignoreNulls;
    /**
     * Kept between 0 and 2 by its setter, and returned for any attribute that has no entry of its
     * own.
     */
    protected int m_useDefaultValue;
    /**
     * Keyed by attribute name; stays null until the first setUseDefaultValue(String, int) call.
     */
    protected HashMap m_useDefaultValueMap;

    protected Integer m_id;
    protected Integer m_projectId;
    protected Integer m_publishServerId;
    protected String m_relPathOnServer;
    protected Integer m_generation;

    //----------------------------------------------------------------------
    // package-private constructor for creating a new state
    // object with the states defined within a PDO object.
    //
    // @see com.persistence.ddc.pdo.PDO
    //----------------------------------------------------------------------
    BHProjectToPublishServerState (PDO pdo, int stateFlag)
    {
        // Rejects any PDO that is not a BHProjectToPublishServerImpl before reading from it,
        // because the values come from that class's underscore accessors.
        if (!(pdo instanceof BHProjectToPublishServerImpl))
            throw new IllegalArgumentException("Entity is incorrect type.");
        BHProjectToPublishServerImpl entity = (BHProjectToPublishServerImpl) pdo;
        // Settings start at their defaults whatever the entity holds; only the data fields are
        // copied.
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        // Id and generation are wrapped with new Integer, so a state built this way never has them
        // null, unlike the public constructors. Project and publish-server ids are taken as
        // returned.
        m_id = new Integer(entity._getId());
        m_projectId = entity._getProjectId();
        m_publishServerId = entity._getPublishServerId();
        m_relPathOnServer = entity._getRelPathOnServer();
        m_generation = new Integer(entity._getGeneration());
    }
}
