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
 * BHLink State class. Stores field values
 * for instances of the class
 * BHLink.
 */
public class BHLinkState implements EntityState, Cloneable, Serializable {
    /**
     * Constructs a new, empty BHLinkState.
     */
    public BHLinkState() {
        // Every constructor starts with nulls not ignored, a global default flag of 0 and no
        // per-attribute map; the map is only created by the first call to
        // setUseDefaultValue(String, int).
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        m_id = null;
        m_type = null;
        m_subType = null;
        m_sourceId = null;
        m_destinationId = null;
        m_modificationDate = null;
        m_isRelative = null;
        m_uriInFile = null;
        m_currentUriInFile = null;
        m_isDirty = null;
        m_linkText = null;
        m_generation = null;
        m_sourceAsset = null;
    }

    /**
     * Constructs a new BHLinkState with the given values.
     *
     * @param id
     * @param type
     * @param subType
     * @param modificationDate
     * @param isRelative
     * @param uriInFile
     * @param currentUriInFile
     * @param isDirty
     * @param linkText
     */
    public BHLinkState(Integer id, Integer type, Integer subType, Date modificationDate, Short isRelative, String uriInFile, String currentUriInFile, Short isDirty, String linkText) {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        m_id = id;
        m_type = type;
        m_subType = subType;
        m_sourceId = null;
        m_destinationId = null;
        m_modificationDate = modificationDate;
        m_isRelative = isRelative;
        m_uriInFile = uriInFile;
        m_currentUriInFile = currentUriInFile;
        m_isDirty = isDirty;
        m_linkText = linkText;
        m_generation = null;
        m_sourceAsset = null;
    }

    /**
     * Constructs a new BHLinkState with the given values.
     *
     * @param id
     * @param type
     * @param isRelative
     * @param isDirty
     * @param sourceAsset
     */
    public BHLinkState(Integer id, Integer type, Short isRelative, Short isDirty, Object sourceAsset) {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        m_id = id;
        m_type = type;
        m_isRelative = isRelative;
        m_isDirty = isDirty;
        m_sourceAsset = sourceAsset;
        // This constructor leaves every field it is not given as null, including subType, sourceId
        // and destinationId.
        m_subType = null;
        m_sourceId = null;
        m_destinationId = null;
        m_modificationDate = null;
        m_uriInFile = null;
        m_currentUriInFile = null;
        m_linkText = null;
        m_generation = null;
    }

    /**
     * Get the id
     *
     * @return id
     */
    public Integer getId() {
        return m_id;
    }

    /**
     * Sets the id
     *
     * @param val Value to set for id
     */
    public void setId(Integer val) {
        m_id = val;
    }

    /**
     * Get the type
     *
     * @return type
     */
    public Integer getType() {
        return m_type;
    }

    /**
     * Sets the type
     *
     * @param val Value to set for type
     */
    public void setType(Integer val) {
        m_type = val;
    }

    /**
     * Get the subType
     *
     * @return subType
     */
    public Integer getSubType() {
        return m_subType;
    }

    /**
     * Sets the subType
     *
     * @param val Value to set for subType
     */
    public void setSubType(Integer val) {
        m_subType = val;
    }

    /**
     * Get the sourceId
     * @uml.property  name="m_sourceId"
     *
     * @return sourceId
     */
    public Integer getSourceId() {
        return m_sourceId;
    }

    /**
     * Get the destinationId
     * @uml.property  name="m_destinationId"
     *
     * @return destinationId
     */
    public Integer getDestinationId() {
        return m_destinationId;
    }

    /**
     * Get the modificationDate
     * @uml.property  name="m_modificationDate"
     *
     * @return modificationDate
     */
    public Date getModificationDate() {
        return m_modificationDate;
    }

    /**
     * Sets the modificationDate
     *
     * @param val Value to set for modificationDate
     * @uml.property  name="m_modificationDate"
     */
    public void setModificationDate(Date val) {
        m_modificationDate = val;
    }

    /**
     * Get the isRelative
     * @uml.property  name="m_isRelative"
     *
     * @return isRelative
     */
    public Short getIsRelative() {
        return m_isRelative;
    }

    /**
     * Sets the isRelative
     *
     * @param val Value to set for isRelative
     * @uml.property  name="m_isRelative"
     */
    public void setIsRelative(Short val) {
        m_isRelative = val;
    }

    /**
     * Get the uriInFile
     * @uml.property  name="m_uriInFile"
     *
     * @return uriInFile
     */
    public String getUriInFile() {
        return m_uriInFile;
    }

    /**
     * Sets the uriInFile
     *
     * @param val Value to set for uriInFile
     * @uml.property  name="m_uriInFile"
     */
    public void setUriInFile(String val) {
        m_uriInFile = val;
    }

    /**
     * Get the currentUriInFile
     * @uml.property  name="m_currentUriInFile"
     *
     * @return currentUriInFile
     */
    public String getCurrentUriInFile() {
        return m_currentUriInFile;
    }

    /**
     * Sets the currentUriInFile
     *
     * @param val Value to set for currentUriInFile
     * @uml.property  name="m_currentUriInFile"
     */
    public void setCurrentUriInFile(String val) {
        m_currentUriInFile = val;
    }

    /**
     * Get the isDirty
     * @uml.property  name="m_isDirty"
     *
     * @return isDirty
     */
    public Short getIsDirty() {
        return m_isDirty;
    }

    /**
     * Sets the isDirty
     *
     * @param val Value to set for isDirty
     * @uml.property  name="m_isDirty"
     */
    public void setIsDirty(Short val) {
        m_isDirty = val;
    }

    /**
     * Get the linkText
     * @uml.property  name="m_linkText"
     *
     * @return linkText
     */
    public String getLinkText() {
        return m_linkText;
    }

    /**
     * Sets the linkText
     *
     * @param val Value to set for linkText
     * @uml.property  name="m_linkText"
     *
     */
    public void setLinkText(String val) {
        m_linkText = val;
    }

    /**
     * Get the generation
     * @uml.property  name="m_generation"
     *
     * @return generation
     */
    public Integer getGeneration() {
        return m_generation;
    }

    /**
     * Get the sourceAsset
     * @uml.property  name="m_sourceAsset"
     *
     * @return sourceAsset
     */
    public Object getSourceAsset() {
        return m_sourceAsset;
    }

    /**
     * Sets the sourceAsset
     *
     * @param val Value to set for sourceAsset
     * @uml.property  name="m_sourceAsset"
     */
    public void setSourceAsset(Object val) {
        m_sourceAsset = val;
    }

    /**
     * Gets the primary key for this class. This method exists to provide
     * a convienient way for internal framework code to get the primary
     * key for any entity. However, its use does not provide compile-time
     * type safety and should not be used by application code.
     *
     * @uml.property  name="m_id"
     * @uml.associationEnd
     *
     * @return the primary key of the corresponding entity
     */
    public Object getPrimaryKey() {
        // A new key object is built on every call and wraps m_id as it is, so a state with no id
        // yields a key holding null.
        return new BHLinkKey(m_id);
    }

    /**
     * This method returns a flag indicating whether the state is set to
     * ignore null attributes when the entity is set from this state.
     *
     * @return ignoreNulls value.
     */
    public boolean getIgnoreNulls() {
        return m_ignoreNulls;
    }

    /**
     * Sets the ignore nulls setting on this state.
     *
     * @param ignoreNulls
     *
     */
    public void setIgnoreNulls(boolean ignoreNulls)  {
        m_ignoreNulls = ignoreNulls;
    }

    /**
     * Sets the <code>UseDefaultValue</code> setting on a specific attribute.
     * The flag must be between 0 and 2; it is stored as the matching entry of
     * <code>StateFlags.USE_DEFAULT_VALUE_MAP</code>.
     *
     * @param attrName name of the attribute to operate on
     * @param defaultFlag value indicating the <code>useDefaultValue</code> setting
     *
     * @see #getUseDefaultValue(String)
     */
    public void setUseDefaultValue(String attrName, int defaultFlag) {
        if (attrName == null) {
            throw new java.lang.IllegalArgumentException("attrName is null");
        }
        if (defaultFlag < 0 || defaultFlag > 2) {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        // The map is created lazily, so a state that never had a per-attribute setting carries no
        // map and compares and hashes without one.
        if (m_useDefaultValueMap == null) {
            m_useDefaultValueMap = new HashMap();
        }
        // What is stored is the table entry for the flag, not the flag itself, and
        // getUseDefaultValue(String) returns that entry; for example, setting 2 stores
        // USE_DEFAULT_VALUE_MAP[2].
        m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
    }

    /**
     * Returns the <code>UseDefaultValue</code> setting for a specific
     * attribute, or the setting for all attributes if none was set for it.
     *
     * @param attrName name of the attribute to operate on
     *
     * @see #setUseDefaultValue(String, int)
     */
    public int getUseDefaultValue(String attrName) {
        if (attrName == null) {
            throw new java.lang.IllegalArgumentException("attrName is null");
        }
        // An attribute with no entry of its own falls back to the global setting, and so does
        // every attribute while the map is absent.
        if (m_useDefaultValueMap == null) {
            return m_useDefaultValue;
        }
        // This cast requires every map value to be an Integer, or it throws ClassCastException.
        Integer val = (Integer) m_useDefaultValueMap.get(attrName);
        if (val == null) {
            return m_useDefaultValue;
        }
        return val.intValue();
    }

    /**
     * <p>Sets the <code>UseDefaultValue</code> flag for all of the entity
     * attributes that have no attribute specific setting. The flag must be
     * between 0 and 2.
     *
     * @param defaultFlag value indicating the <code>useDefaultValue</code> setting
     *
     * @see #getUseDefaultValue()
     **/
    public void setUseDefaultValue(int defaultFlag) {
        if (defaultFlag < 0 || defaultFlag > 2) {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        m_useDefaultValue = defaultFlag;
    }

    /**
     * This method returns the usage default value setting which applies to
     * all attributes without an attribute specific setting.
     *
     * @return int the USE_DEFAULT_VALUE_XXX setting
     */
    public int getUseDefaultValue()  {
        return m_useDefaultValue;
    }

    /**
     * Utility method which retrieves the state for a collection of beans
     * and returns it as a collection.
     *
     * @param beans a collection of beans
     * @param stateFlag the type of state to retrieve
     * @return a collection of BHLinkStates matching the
     *   beans in the passed in collection
     *
     * @throws PDOException
     */
    public static Collection getStateCollection(Collection beans, int stateFlag) {
        // Only 0 and 1 are accepted. The flag is checked before the collection, so a bad flag
        // throws even when beans is null.
        if (stateFlag < 0 || stateFlag > 1) {
            throw new java.lang.IllegalArgumentException("Invalid state stateFlag");
        }
        if (beans == null) {
            // A null collection yields null, not an empty list, while an empty collection yields
            // an empty list.
            return null;
        }
        ArrayList states = new ArrayList(beans.size());
        try {
            Iterator iter = beans.iterator();
            EntityState state = null;
            while (iter.hasNext()) {
                Object bean = iter.next();
                if (bean instanceof PDO) {
                    state = ((PDO) bean).getState(stateFlag);
                } else {
                    // not a PDO: call its getState(int) reflectively
                    Class cl = bean.getClass();
                    Class[] parmTypes = new Class[1];
                    parmTypes[0] = int.class;
                    Method meth = cl.getDeclaredMethod("getState", parmTypes);
                    Object[] args = new Object[1];
                    args[0] = new Integer(stateFlag);
                    state = (EntityState) meth.invoke(bean, args);
                }
                // The result keeps the iteration order of beans, one state per bean.
                states.add(state);
            }
        } catch (Exception e) {
            // Every failure, including a missing method or a result that is not an EntityState,
            // becomes a PDOException carrying only the message text of the cause.
            throw new PDOException("Error getting state: " + e.toString());
        }
        return states;
    }


    /**
     * Makes a shallow copy of this EntityState object.
     *
     * @return the cloned copy of this state
     */
    public Object clone() throws CloneNotSupportedException  {
        // The shallow copy shares the per-attribute map, the Date and sourceAsset with the
        // original, so changing any of them in place affects both.
        return super.clone();
    }

    /**
     * Computes a hash code from all the values.
     *
     * @return the hash code of this state
     */
    public int hashCode() {
        // ignoreNulls contributes 1 when false and 0 when true. Fields are combined with XOR and
        // nulls add nothing, so equal values cancel; for example, type 5 and subType 5 together
        // contribute 0. The fields used here must stay the same as those compared in equals.
        int result = (m_ignoreNulls ? 0 : 1) ^ (int) m_useDefaultValue;

        if (m_useDefaultValueMap != null) {
            result ^= m_useDefaultValueMap.hashCode();
        }
        if (m_id != null) {
            result ^= m_id.hashCode();
        }
        if (m_type != null) {
            result ^= m_type.hashCode();
        }
        if (m_subType != null) {
            result ^= m_subType.hashCode();
        }
        if (m_sourceId != null) {
            result ^= m_sourceId.hashCode();
        }
        if (m_destinationId != null) {
            result ^= m_destinationId.hashCode();
        }
        if (m_modificationDate != null) {
            result ^= m_modificationDate.hashCode();
        }
        if (m_isRelative != null) {
            result ^= m_isRelative.hashCode();
        }
        if (m_uriInFile != null) {
            result ^= m_uriInFile.hashCode();
        }
        if (m_currentUriInFile != null) {
            result ^= m_currentUriInFile.hashCode();
        }
        if (m_isDirty != null) {
            result ^= m_isDirty.hashCode();
        }
        if (m_linkText != null) {
            result ^= m_linkText.hashCode();
        }
        if (m_generation != null) {
            result ^= m_generation.hashCode();
        }
        if (m_sourceAsset != null) {
            result ^= m_sourceAsset.hashCode();
        }

        return result;
    }

    /**
     * Indicates whether some other object is "equal to" this one by comparing all the values.
     *
     * @param anObject The stateobject to compare this with
     * @return true if this is equal otherwise false
     */
    public boolean equals(Object anObject) {
        if (anObject == this) {
            return true;
        }

        if (anObject == null) {
            return false;
        }
        // The classes must match exactly, so an instance of a subclass is never equal to a
        // BHLinkState.
        if (this.getClass() != anObject.getClass()) {
            return false;
        }

        BHLinkState state = (BHLinkState) anObject;
        if (m_ignoreNulls != state.m_ignoreNulls) {
            return false;
        }
        if (m_useDefaultValue != state.m_useDefaultValue) {
            return false;
        }
        // Each field is equal when both sides are null or when equals holds; the same pattern
        // repeats for every field below.
        if (m_useDefaultValueMap == null && state.m_useDefaultValueMap != null || m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(state.m_useDefaultValueMap)) {
            return false;
        }

        if (m_id == null && state.m_id != null || m_id != null && !m_id.equals(state.m_id)) {
            return false;
        }
        if (m_type == null && state.m_type != null || m_type != null && !m_type.equals(state.m_type)) {
            return false;
        }
        if (m_subType == null && state.m_subType != null || m_subType != null && !m_subType.equals(state.m_subType)) {
            return false;
        }
        if (m_sourceId == null && state.m_sourceId != null || m_sourceId != null && !m_sourceId.equals(state.m_sourceId)) {
            return false;
        }
        if (m_destinationId == null && state.m_destinationId != null || m_destinationId != null && !m_destinationId.equals(state.m_destinationId)) {
            return false;
        }
        if (m_modificationDate == null && state.m_modificationDate != null || m_modificationDate != null && !m_modificationDate.equals(state.m_modificationDate)) {
            return false;
        }
        if (m_isRelative == null && state.m_isRelative != null || m_isRelative != null && !m_isRelative.equals(state.m_isRelative)) {
            return false;
        }
        if (m_uriInFile == null && state.m_uriInFile != null || m_uriInFile != null && !m_uriInFile.equals(state.m_uriInFile)) {
            return false;
        }
        if (m_currentUriInFile == null && state.m_currentUriInFile != null || m_currentUriInFile != null && !m_currentUriInFile.equals(state.m_currentUriInFile)) {
            return false;
        }
        if (m_isDirty == null && state.m_isDirty != null || m_isDirty != null && !m_isDirty.equals(state.m_isDirty)) {
            return false;
        }
        if (m_linkText == null && state.m_linkText != null || m_linkText != null && !m_linkText.equals(state.m_linkText)) {
            return false;
        }
        if (m_generation == null && state.m_generation != null || m_generation != null && !m_generation.equals(state.m_generation)) {
            return false;
        }
        if (m_sourceAsset == null && state.m_sourceAsset != null || m_sourceAsset != null && !m_sourceAsset.equals(state.m_sourceAsset)) {
            return false;
        }

        return true;
    }

    protected boolean m_ignoreNulls;
    protected int m_useDefaultValue;
    protected HashMap m_useDefaultValueMap;

    protected Integer m_id;
    protected Integer m_type;
    protected Integer m_subType;
    protected Integer m_sourceId;
    protected Integer m_destinationId;
    protected Date m_modificationDate;
    protected Short m_isRelative;
    protected String m_uriInFile;
    protected String m_currentUriInFile;
    protected Short m_isDirty;
    protected String m_linkText;
    protected Integer m_generation;
    protected Object m_sourceAsset;
    /**
     * Builds a state from a live entity and rejects any PDO that is not a BHLinkImpl.
     */
    BHLinkState(PDO bean, int stateFlag) {
        if (!(bean instanceof BHLinkImpl)) {
            throw new IllegalArgumentException("Entity is incorrect type.");
        }
        BHLinkImpl beanClass = (BHLinkImpl) bean;
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        // The id, type, sourceId, isRelative, isDirty and generation values are wrapped in new
        // objects. The remaining fields take the values returned by the bean as they are.
        m_id = new Integer(beanClass._getId());
        m_type = new Integer(beanClass._getType());
        m_subType = beanClass._getSubType();
        m_sourceId = new Integer(beanClass._getSourceId());
        m_destinationId = beanClass._getDestinationId();
        m_modificationDate = beanClass._getModificationDate();
        m_isRelative = new Short(beanClass._getIsRelative());
        m_uriInFile = beanClass._getUriInFile();
        m_currentUriInFile = beanClass._getCurrentUriInFile();
        m_isDirty = new Short(beanClass._getIsDirty());
        m_linkText = beanClass._getLinkText();
        // m_sourceAsset is not set here, so it keeps the field default of null.
        m_generation = new Integer(beanClass._getGeneration());
    }
}
