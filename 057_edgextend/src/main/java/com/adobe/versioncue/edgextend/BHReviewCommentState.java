/*
 * Holds a detached snapshot of one review comment's attribute values, together with an
 * ignore-nulls flag, an object-wide default-value flag and optional per-attribute default-value
 * flags. A state is built empty, from id, modification date and username, or from a
 * BHReviewCommentImpl through the package constructor, which copies the comment only for the full
 * state form. The static getStateCollection turns a collection of entities into their states,
 * either through PDO.getState or through a reflective getState(int) call. Equality and hashing
 * cover every field, including the flags and the per-attribute map.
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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * State object of the BHReviewComment entity.
 */
 @SuppressWarnings("unchecked")
public class BHReviewCommentState implements EntityState, Cloneable, Serializable {

    // Opaque fields
    /** Opaque access flag for preserving state. */    
    protected boolean m_ignoreNulls                       = false;
    /** Opaque default flag for preserving state. */
    protected int m_useDefaultValue                       = 0;
    /** Opaque field for preserving persistence useDefaultValue
     * information for each attribute.
     * This is a HashMap<String,Integer> mapping
     * attribute names to a useDefaultValue flag */
    protected HashMap m_useDefaultValueMap                = null;
    
    // Attributes

    protected Integer m_id                                = null;

    /**
     * No setter exists for this field, for m_userId or for m_generation; within this class they
     * are assigned only by the constructor that copies from an entity.
     */
    protected Integer m_reviewId                          = null;

    protected Integer m_userId                            = null;

    protected String m_comment                            = null;

    protected Date m_modificationDate                     = null;

    protected String m_username                           = null;

    protected Integer m_generation                        = null;


    /** No-arg constructor.
     */
    public BHReviewCommentState() {
    }
    
    /** Initialize constructor.
     */
    public BHReviewCommentState(
          Integer id
        , Date modificationDate
        , String username
        ) {

        // Review id, user id, comment and generation stay null with this constructor.
        m_id = id;
        m_modificationDate = modificationDate;
        m_username = username;
    }
    
    public Integer getId() {
        return m_id;
    }

    public void setId(Integer val) {
        m_id = val;
    }

    public Integer getReviewId() {
        return m_reviewId;
    }


    public Integer getUserId() {
        return m_userId;
    }


    public String getComment() {
        return m_comment;
    }

    public void setComment(String val) {
        m_comment = val;
    }

    public Date getModificationDate() {
        return m_modificationDate;
    }

    public void setModificationDate(Date val) {
        m_modificationDate = val;
    }

    public String getUsername() {
        return m_username;
    }

    public void setUsername(String val) {
        m_username = val;
    }

    public Integer getGeneration() {
        return m_generation;
    }


    /** Return the primaryKey. */
    public Object getPrimaryKey() {
        // Only m_id goes into the key; every other attribute is left out of it.
        return new BHReviewCommentKey(
              m_id
        );
    }

    public boolean getIgnoreNulls() {
        return m_ignoreNulls;
    }
    
    public void setIgnoreNulls(boolean ignoreNulls) {
        m_ignoreNulls = ignoreNulls;
    }
    
    /**
     * Sets one attribute's flag, which overrides the object-wide flag for that attribute alone.
     */
    public void setUseDefaultValue(String attrName, int defaultFlag) {
        if (attrName == null) {
            throw new IllegalArgumentException("attrName is null");
        }
        // Valid flags are 0, 1 and 2; any other value is rejected before the map is touched.
        if (defaultFlag < 0 ||
            defaultFlag > 2) {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        // The map is created lazily, so a state that never gets a per-attribute flag keeps it
        // null.
        if (m_useDefaultValueMap==null) {
            m_useDefaultValueMap = new HashMap();
        }
        // The stored value is the table entry for the flag, not the flag itself;
        // getUseDefaultValue later casts it to Integer.
        m_useDefaultValueMap.put(attrName,StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
    }
    
    public int getUseDefaultValue(String attrName) {
        if (attrName == null) {
            throw new IllegalArgumentException("attrName is null");
        }
        // Falls back to the object-wide flag when there is no map or no entry. For example, after
        // setUseDefaultValue(2) with no per-attribute call, getUseDefaultValue("comment") returns
        // 2.
        if (m_useDefaultValueMap==null) 
            return m_useDefaultValue;
        Integer val = (Integer)m_useDefaultValueMap.get(attrName);
        if (val == null) 
            return m_useDefaultValue;
        else
            return val.intValue();
    }
    
    public void setUseDefaultValue(int defaultFlag) {
        if (defaultFlag < 0 ||
            defaultFlag > 2) {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        m_useDefaultValue = defaultFlag;
    }
    
    public int getUseDefaultValue() {
        return m_useDefaultValue;
    }

    /** Creates a new collection holding the EntityState of each given entity
     * in the requested state form. Entities that are not PDOs are asked for
     * their state through a reflective getState(int) call.
     */
    public static Collection getStateCollection(Collection entities,int stateFlag) {
        // Only 0 and 1 are accepted; the entity constructor treats 1 as the full state that
        // includes the comment.
        if (stateFlag<0 ||
            stateFlag>1) {
            throw new IllegalArgumentException("Invalid state stateFlag");
        }
        // A null input yields null rather than an empty collection.
        if (entities==null) 
            return null;
        ArrayList result = new ArrayList(entities.size());
        try {
            final Iterator it = entities.iterator();
            // Reassigned on each iteration before being added, so no value carries over between
            // elements.
            EntityState be=null;
            while (it.hasNext()) {
                Object obj = it.next();
                if (obj instanceof PDO) {
                    be = ((PDO)obj).getState(stateFlag);
                } else {
                    Class cl = obj.getClass();
                    Class[] parmTypes = new Class[1];
                    parmTypes[0]=int.class;
                    // getDeclaredMethod finds only a getState(int) declared on the element's own
                    // class, not one it inherits.
                    Method meth = cl.getDeclaredMethod("getState",parmTypes);
                    Object[] args = new Object[1];
                    args[0]=new Integer(stateFlag);
                    be = (EntityState)meth.invoke(obj,args);
                }
                result.add(be);
            }
        } catch (Exception e) {
            // Any failure, including a missing method, a failed invoke or a null element, becomes
            // a PDOException whose message holds only e.toString().
            throw new PDOException("Error getting state: "+e.toString());
        }
        return result;
    }

    /**
     * Cloning is shallow.
     */
    public Object clone() throws CloneNotSupportedException {
        // The Date and the default-value map are shared with the original, so a per-attribute flag
        // set on the clone also shows up in the original.
        return super.clone();
    }

    /**
     * Hash Code code implementation.
     */
    public int hashCode() {
        // The parts are combined with XOR, and ignore-nulls contributes 1 when false and 0 when
        // true. For example, ignore-nulls false with default flag 2 starts at 1^2 = 3.
        int result = (m_ignoreNulls ? 0 : 1) ^ 
            m_useDefaultValue;

        // Null fields are skipped here, which matches equals treating two nulls as equal.
        if (m_useDefaultValueMap !=null)
            result ^= m_useDefaultValueMap.hashCode();

        // Handle attributes next
        if (m_id !=null)
            result ^= m_id.hashCode();
        if (m_reviewId !=null)
            result ^= m_reviewId.hashCode();
        if (m_userId !=null)
            result ^= m_userId.hashCode();
        if (m_comment !=null)
            result ^= m_comment.hashCode();
        if (m_modificationDate !=null)
            result ^= m_modificationDate.hashCode();
        if (m_username !=null)
            result ^= m_username.hashCode();
        if (m_generation !=null)
            result ^= m_generation.hashCode();
        return result;
    }
    
    /**
     * Compare the current object the another object of
     * the same type.  This method returns true only if 
     * each field matches, and only if the passed object is
     * of the correct class.
     */
    public boolean equals(Object obj) {
        if (obj == this) 
            return true;
        
        if (obj == null) 
            return false;        
        // Exact class comparison means a subclass instance never equals this class.
        if (getClass() != obj.getClass()) 
            return false;
        
        BHReviewCommentState other = (BHReviewCommentState) obj;
        
        if (m_ignoreNulls != other.m_ignoreNulls ||
            m_useDefaultValue != other.m_useDefaultValue)
            return false;
        // A null map equals only another null map; a non-null map must equal the other's map entry
        // by entry.
        if ((m_useDefaultValueMap == null && other.m_useDefaultValueMap != null) 
            || (m_useDefaultValueMap != null 
            && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap))) 
          return false;
        // Compare in attributes next
        if ((m_id == null && other.m_id != null) 
            || (m_id != null && !m_id.equals(other.m_id))) 
          return false;
        if ((m_reviewId == null && other.m_reviewId != null) 
            || (m_reviewId != null && !m_reviewId.equals(other.m_reviewId))) 
          return false;
        if ((m_userId == null && other.m_userId != null) 
            || (m_userId != null && !m_userId.equals(other.m_userId))) 
          return false;
        if ((m_comment == null && other.m_comment != null) 
            || (m_comment != null && !m_comment.equals(other.m_comment))) 
          return false;
        if ((m_modificationDate == null && other.m_modificationDate != null) 
            || (m_modificationDate != null && !m_modificationDate.equals(other.m_modificationDate))) 
          return false;
        if ((m_username == null && other.m_username != null) 
            || (m_username != null && !m_username.equals(other.m_username))) 
          return false;
        if ((m_generation == null && other.m_generation != null) 
            || (m_generation != null && !m_generation.equals(other.m_generation))) 
          return false;

        return true;
    }
    
    /** Initialize constructor with values from the passed Entity.
     * @param pdo The reference PDO.
     * @param stateFlag The state form; the comment is only copied for the full state (1).
     */
    BHReviewCommentState(PDO pdo, int stateFlag) {
        // Any PDO other than BHReviewCommentImpl is rejected with IllegalArgumentException.
        if (!(pdo instanceof BHReviewCommentImpl))
          throw new IllegalArgumentException("Entity is incorrect type.");

        final BHReviewCommentImpl entity =
            (BHReviewCommentImpl)pdo;
        
        // The flags and the map are reset so that a state taken from an entity starts with no
        // ignore-nulls and no default-value overrides.
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
      
        // Id, review id and generation are wrapped in new Integer objects, while user id,
        // modification date and username are stored as the entity returns them.
        m_id = new Integer(entity._getId());
        m_reviewId = new Integer(entity._getReviewId());
        m_userId = entity._getUserId();
        m_modificationDate = entity._getModificationDate();
        m_username = entity._getUsername();
        m_generation = new Integer(entity._getGeneration());

        // Set full state attributes if necessary
        if (stateFlag==1) {
            // For the summary form (0) the comment stays null. A summary state and a full state of
            // the same entity are therefore unequal whenever the comment is non-null.
            m_comment = entity._getComment();
        }
    }
}
