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

/**
 * Detached snapshot of a BHReviewToUser. The key fields are Integer so that null can mean "not
 * set"; _setState skips null keys rather than comparing them.
 */
public class BHReviewToUserState implements com.persistence.ddc.state.EntityState, Cloneable, Serializable {
        
    /**
     *  Default constructor
     */
    public BHReviewToUserState() {
        m_useDefaultValueMap = null; 
        m_reviewId = null; 
        m_userId = null; 
        m_review = null; 
        m_user = null; 
    } 

    /**
     *  Parameterized constructor
     */
    public BHReviewToUserState(Object review,Object user) {
        // The keys stay null here; only the relationship values are set.
        m_useDefaultValueMap = null; 
        m_review = review;
        m_user = user;
        m_reviewId = null;
        m_userId = null;
    } 

     
    /**
     *  Return the value of primary key attribute reviewId from this state object.
     */
    public java.lang.Integer getReviewId () {
        return (java.lang.Integer) m_reviewId;
    } 
     
    /**
     *  Return the value of primary key attribute userId from this state object.
     */
    public java.lang.Integer getUserId () {
        return (java.lang.Integer) m_userId;
    } 
     
    /**
     *  Return the value of relationship attribute: review, from this state object.
     */
    public Object getReview () {
        return m_review;
    } 
     
    /**
     *  Set the value of relationship attribute: review, into this state object.
     */
    public void setReview ( Object val ) {
        this.m_review = val; 
    } 
     
    /**
     *  Return the value of relationship attribute: user, from this state object.
     */
    public Object getUser () {
        return m_user;
    } 
     
    /**
     *  Set the value of relationship attribute: user, into this state object.
     */
    public void setUser ( Object val ) {
        this.m_user = val; 
    } 
     
    /**
     *  Return the primary key built from the key attributes of this state object.
     */
    public Object getPrimaryKey () {
        // Both key fields must be non-null. Unboxing a null Integer here throws
        // NullPointerException, which is the case for states built by either public constructor.
        return new BHReviewToUserKey(m_reviewId,m_userId); 
    } 
     
    /**
     *  Return flag to indicate whether or not entity state object should ignore 
     *  null values.
     */
    public boolean getIgnoreNulls () {
        return m_ignoreNulls;    
    } 
     
    /**
     *  Set flag to indicate whether or not entity state object should ignore 
     *  null values.
     */
    public void setIgnoreNulls ( boolean ignoreNulls ) {
        this.m_ignoreNulls = ignoreNulls;    
    } 
  
    /**
     *  Set the useDefaultValue state for a specific field of the entity in the state object
     */
    public void setUseDefaultValue ( String attrName, int defaultFlag ) {
        if (attrName == null) {
            throw new IllegalArgumentException ( "attrName is null" );
        }
        // The flag indexes StateFlags.USE_DEFAULT_VALUE_MAP, so 0..2 is the valid range. The map
        // stores the table entry, not the flag itself.
        if (defaultFlag < 0 || defaultFlag > 2) {
            throw new IllegalArgumentException ( "defaultFlag out of range" );
        }
        if (m_useDefaultValueMap == null) {
            m_useDefaultValueMap = new HashMap (); 
        }
        m_useDefaultValueMap.put ( attrName, com.persistence.ddc.state.StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag] );
    } 
  
    /**
     *  Get the useDefaultValue state for a specific field of the entity in the state object
     */
    public int getUseDefaultValue (String attrName) {
        if (attrName == null) {
            throw new IllegalArgumentException ( "attrName is null" );
        }
        // A per-attribute entry overrides the entity-wide default. With no map, or no entry for
        // attrName, the value from setUseDefaultValue(int) is returned, which is 0 unless it was
        // set.
        if (m_useDefaultValueMap == null) { 
            return m_useDefaultValue;
        }
        Integer val = (Integer)m_useDefaultValueMap.get(attrName);
        if (val == null) { 
            return m_useDefaultValue;
        } 
        return val.intValue();
    } 
  
    /**
     *  Set the default useDefaultValue state for every field of the entity in the state object
     */
    public void setUseDefaultValue ( int defaultFlag ) {
        if (defaultFlag < 0 || defaultFlag > 2) {
            throw new IllegalArgumentException ( "defaultFlag out of range" );
        }
        this.m_useDefaultValue = defaultFlag;
    } 
  
    /**
     *  Get the default useDefaultValue state for every field of the entity in the state object
     */
    public int getUseDefaultValue () {
        return m_useDefaultValue;
    } 
  
    /**
     *  Return a collection of state objects from a collection of PDOs.
     */
    public static Collection getStateCollection ( Collection entities,
        int state ) {
        // The flag is checked before the null test, so an invalid flag throws even when entities
        // is null.
        if (state < 0 ||
            state  > 1) {
            throw new IllegalArgumentException ( "Invalid state stateFlag" );
        }
        // Null input yields null, not an empty collection.
        if (entities == null) { 
            return null; 
        } 
        ArrayList result = new ArrayList (entities.size ());
        try { 
            Iterator iter = entities.iterator (); 
            EntityState eState = null; 
            while ( iter.hasNext() ) { 
                Object obj = iter.next (); 
                if (obj instanceof PDO) { 
                  eState = ((PDO) obj).getState ( state );
                } else { 
                    // Non-PDO entities are asked for their state through a getState(int) method
                    Class cl = obj.getClass (); 
                    Class parmTypes[] = {int.class}; 
                    // Only a getState(int) declared on the element's own runtime class is found;
                    // an inherited one raises NoSuchMethodException.
                    Method meth = cl.getDeclaredMethod ( "getState", parmTypes ); 
                    Object args[] = {new Integer(state)}; 
                    eState = (EntityState) meth.invoke ( obj, args );
                } 
                result.add (eState); 
            } 
        } catch (Exception e) {
            // Every failure, including a null element, becomes a PDOException carrying only the
            // cause's toString text.
            throw new PDOException( "Error getting state: " + e.toString ());
        }
        return result;
    } 
  
    /**
     *  Override Object.clone.
     */
    public Object clone () throws CloneNotSupportedException {
        // Object.clone is shallow, so the copy shares the default-value map and the relationship
        // objects with this state.
        return super.clone ();
     } 
    /**
     *  Override Object.hashCode: combination of field hash codes.
     */
    public int hashCode() {
        // Every field compared in equals is mixed in and null fields are skipped, so equal states
        // always hash alike.
        int result =  m_ignoreNulls ? 0 : 1;
        result ^= m_useDefaultValue;
        if ( m_useDefaultValueMap != null ) {
            result ^= m_useDefaultValueMap.hashCode();
        }
        if ( m_reviewId != null ) {
            result ^= m_reviewId.hashCode();
        }
        if ( m_userId != null ) {
            result ^= m_userId.hashCode();
        }
        if ( m_review != null ) {
              result ^=  m_review.hashCode();
        }
        if ( m_user != null ) {
              result ^=  m_user.hashCode();
        }
        return result;
    } 
    /**
     *  Override Object.equals: check identity, and equality of all fields. 
     */
    public boolean equals(Object obj) {
      if ( obj == this ) {
          return true;
      }
      if ( obj == null ) {
          return false;
      }
      if ( getClass() != obj.getClass() ) {
          return false;
      }
      BHReviewToUserState other = (BHReviewToUserState)obj;
      if ( m_ignoreNulls != other.m_ignoreNulls 
         || m_useDefaultValue != other.m_useDefaultValue ) {
          return false;
      }
      // A null map equals only another null map; otherwise the maps compare by content.
      if ((m_useDefaultValueMap == null && other.m_useDefaultValueMap != null) || (m_useDefaultValueMap != null &&
          !m_useDefaultValueMap.equals ( other.m_useDefaultValueMap ))) {
          return false;
      }
      if ((m_reviewId == null && other.m_reviewId != null) ||
           (m_reviewId != null && !m_reviewId.equals ( other.m_reviewId )) ) {
          return false;
      }
      if ((m_userId == null && other.m_userId != null) ||
           (m_userId != null && !m_userId.equals ( other.m_userId )) ) {
          return false;
      }
      if ((m_review == null && other.m_review != null) ||
           (m_review != null && !m_review.equals ( other.m_review ))) {
          return false;
      }
      if ((m_user == null && other.m_user != null) ||
           (m_user != null && !m_user.equals ( other.m_user ))) {
          return false;
      }
      return true;
    } 

    // State Object General Fields
    protected boolean m_ignoreNulls;
    protected int m_useDefaultValue;
    protected HashMap m_useDefaultValueMap;


    // Relationship Fields
    protected Object m_review;
    protected Object m_user;
    // Primary Key Fields
    protected java.lang.Integer m_reviewId;
    protected java.lang.Integer m_userId;

    /**
     * Used by BHReviewToUserImpl._getState. It copies only the key values and resets the flags,
     * leaving both relationships null. The state flag is range-checked by the caller, not here.
     */
    BHReviewToUserState(com.persistence.ddc.pdo.PDO pdo, int state) {
        if (!(pdo instanceof BHReviewToUserImpl)) {
            throw new IllegalArgumentException("Entity is incorrect type.");
        }
        BHReviewToUserImpl entity = (BHReviewToUserImpl)pdo;
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_reviewId = new Integer ( entity._getReviewId () );
        m_userId = new Integer ( entity._getUserId () );
    } 

} // end of BHReviewToUserState class
