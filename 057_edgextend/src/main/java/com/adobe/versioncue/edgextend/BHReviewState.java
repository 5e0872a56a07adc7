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
 * Java class to contain state data for {@link BHReviewImpl}.
 */
public class BHReviewState implements EntityState, Cloneable, Serializable
{
    /**
     * Flag to indicate if setState should store null values.<br>
     *   Default: false
     */
    protected boolean m_ignoreNulls;

    /**
     * Flag to indicate if setState should use a default value for null values.<br>
     *  Default: 0
     */
    protected int m_useDefaultValue;

    /**
     * Flags to indicate if setState should use a default value for
     *   null values for a specific attribute.<br>
     *  Default: null
     */
    protected HashMap m_useDefaultValueMap;

    /**
     * Key for this state class<br>
     *  Default: null
     */
    protected Integer m_id;

    /**
     * The PDO field corresponding to the comment attribute.<br>
     * PDO field name: #comment.
     * attribute name: comment.
     */
    protected String m_comment;

    /**
     * The PDO field corresponding to the deadline attribute.<br>
     * PDO field name: #deadline.
     * attribute name: deadline.
     */
    protected Date m_deadline;

    /**
     * The PDO field corresponding to the isPrivate attribute.<br>
     * PDO field name: #isPrivate.
     * attribute name: isPrivate.
     */
    protected Short m_isPrivate;

    /**
     * The PDO field corresponding to the reviewedVersionId attribute.<br>
     * PDO field name: #reviewedVersionId.
     * attribute name: reviewedVersionId.
     */
    protected Integer m_reviewedVersionId;

    /**
     * The PDO field corresponding to the reviewVersionId attribute.<br>
     * PDO field name: #reviewVersionId.
     * attribute name: reviewVersionId.
     */
    protected Integer m_reviewVersionId;

    /**
     * The PDO field corresponding to the state attribute.<br>
     * PDO field name: #state.
     * attribute name: state.
     */
    protected String m_state;

    /**
     * The PDO field corresponding to the generation attribute.<br>
     * PDO field name: #generation.
     * attribute name: generation.
     */
    protected Integer m_generation;

    /**
     * The PDO field corresponding to the ownerid attribute.<br>
     * PDO field name: #ownerid.
     * attribute name: ownerid.
     */
    protected Integer m_ownerid;

    /**
     * Default constructor for creating a new entity. This constructor
     *  is equivalent to creating a null state object.
     */
    public BHReviewState()
    {
        // All three public constructors reset the flags to the same values: nulls are stored, the
        // global default flag is 0 and no per-attribute flags exist.
        super();
        m_ignoreNulls = false; // ignore nulls during a setState
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        // Initialize Default Values
        m_id = null;
        m_comment = null;
        m_deadline = null;
        m_isPrivate = null;
        m_reviewedVersionId = null;
        m_reviewVersionId = null;
        m_state = null;
        m_generation = null;
        m_ownerid = null;

    }

    /**
     * This constructor allows you to set the values for the non-relationship
     *  PDO fields. By constructing a BHReviewState object with the constructor,
     *  you can create a new BHReviewImpl object in 1
     *  call to the Persistence Layer instead of creating the instance and then
     *  calling the setState method thus saving yourself a round trip to the
     *  database.
     * 
     * 
     * @param id
     *        this is a required field and is a value object for the ID field in class BHReviewImpl.
     * 
     * @param comment
     *       This is an optional field and is a value object for the comment field in class BHReviewImpl.
     * 
     * @param deadline
     *       This is an optional field and is a value object for the deadline field in class BHReviewImpl.
     * 
     * @param isPrivate
     *        this is a required field and is a value object for the isPrivate field in class BHReviewImpl.
     * 
     * @param state
     *        this is a required field and is a value object for the state field in class BHReviewImpl.
     * 
     */
    public BHReviewState(Integer id, String comment, Date deadline, Short isPrivate, String state)
    {
        super();
        m_ignoreNulls = false; // ignore nulls during a setState
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        // id, isPrivate and state are documented as required but are stored without checks, so
        // null passes through.
        m_id = id;
        m_comment = comment;
        m_deadline = deadline;
        m_isPrivate = isPrivate;
        m_reviewedVersionId = null; // relations are not set at the state level
        m_reviewVersionId = null; // relations are not set at the state level
        m_state = state;
        // This class has no setter for generation or ownerid; outside direct field access, only
        // the PDO-based constructor fills them.
        m_generation = null;
        m_ownerid = null;

    }


    /**
     *  This constructor allows you to set the values for the non-relationship
     *  PDO fields. By constructing a BHReviewState object with the constructor,
     *  you can create a new BHReviewImpl object in 1
     *  call to the Persistence Layer instead of creating the instance and then
     *  calling the setState method thus saving yourself a round trip to the
     *  database.
     * 
     * 
     * @param id
     *        this is a required field and is a value object for the ID field in class BHReviewImpl.
     * 
     * @param isPrivate
     *        this is a required field and is a value object for the isPrivate field in class BHReviewImpl.
     * 
     * @param state
     *        this is a required field and is a value object for the state field in class BHReviewImpl.
     * 
     */

    public BHReviewState(Integer id, Short isPrivate, String state )
    {
        super();
        m_ignoreNulls = false; // ignore nulls during a setState
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        m_id = id;
        m_isPrivate = isPrivate;
        m_state = state;

        m_comment = null;
        m_deadline = null;


        m_reviewedVersionId = null; // relations are not set at the state level
        m_reviewVersionId = null; // relations are not set at the state level
        m_generation = null;
        m_ownerid = null;

    }



/*Method*********************************************************************
 * NAME:        getId
 ***************************************************************************
 * DESCRIPTION: Gets the Id field.
 * 
 *              this is a required field and is a value object for the ID field in class BHReviewImpl.
 * 
 * @return
 *          Returns the <b>Id</b> field value.
 *                  (Value is current state field value).
 *
 *
 ***************************************************************************
 */
    public Integer getId()
    {
        return m_id;
    }

/*Method*********************************************************************
 * NAME:        setId
 ***************************************************************************
 * DESCRIPTION: Sets the id field.
 * 
 *              this is a required field and is a value object for the ID field in class BHReviewImpl.
 * 
 * @param val       The new <b>id</b> field value.
 *
 *
 ***************************************************************************
 */
    public void setId(Integer val)
    {
        m_id = val;
    }//EndMethod
/*Method*********************************************************************
 * NAME:        getComment
 ***************************************************************************
 * DESCRIPTION: Gets the Comment field.
 * 
 *             This is an optional field and is a value object for the comment field in class BHReviewImpl.
 * 
 * @return
 *          Returns the <b>Comment</b> field value.
 *                  (Value is current state field value).
 *
 *
 ***************************************************************************
 */
    public String getComment()
    {
        return m_comment;
    }

/*Method*********************************************************************
 * NAME:        setComment
 ***************************************************************************
 * DESCRIPTION: Sets the comment field.
 * 
 *             This is an optional field and is a value object for the comment field in class BHReviewImpl.
 * 
 * @param val       The new <b>comment</b> field value.
 *
 *
 ***************************************************************************
 */
    public void setComment(String val)
    {
        m_comment = val;
    }//EndMethod
/*Method*********************************************************************
 * NAME:        getDeadline
 ***************************************************************************
 * DESCRIPTION: Gets the Deadline field.
 * 
 *             This is an optional field and is a value object for the deadline field in class BHReviewImpl.
 * 
 * @return
 *          Returns the <b>Deadline</b> field value.
 *                  (Value is current state field value).
 *
 *
 ***************************************************************************
 */
    public Date getDeadline()
    {
        return m_deadline;
    }

/*Method*********************************************************************
 * NAME:        setDeadline
 ***************************************************************************
 * DESCRIPTION: Sets the deadline field.
 * 
 *             This is an optional field and is a value object for the deadline field in class BHReviewImpl.
 * 
 * @param val       The new <b>deadline</b> field value.
 *
 *
 ***************************************************************************
 */
    public void setDeadline(Date val)
    {
        m_deadline = val;
    }//EndMethod
/*Method*********************************************************************
 * NAME:        getIsPrivate
 ***************************************************************************
 * DESCRIPTION: Gets the IsPrivate field.
 * 
 *              this is a required field and is a value object for the isPrivate field in class BHReviewImpl.
 * 
 * @return
 *          Returns the <b>IsPrivate</b> field value.
 *                  (Value is current state field value).
 *
 *
 ***************************************************************************
 */
    public Short getIsPrivate()
    {
        return m_isPrivate;
    }

/*Method*********************************************************************
 * NAME:        setIsPrivate
 ***************************************************************************
 * DESCRIPTION: Sets the isPrivate field.
 * 
 *              this is a required field and is a value object for the isPrivate field in class BHReviewImpl.
 * 
 * @param val       The new <b>isPrivate</b> field value.
 *
 *
 ***************************************************************************
 */
    public void setIsPrivate(Short val)
    {
        m_isPrivate = val;
    }//EndMethod
/*Method*********************************************************************
 * NAME:        getReviewedVersionId
 ***************************************************************************
 * DESCRIPTION: Gets the ReviewedVersionId field.
 * 
 * @return
 *          Returns the <b>ReviewedVersionId</b> field value.
 *                  (Value is current state field value).
 *
 *
 ***************************************************************************
 */
    public Integer getReviewedVersionId()
    {
        return m_reviewedVersionId;
    }

/*Method*********************************************************************
 * NAME:        getReviewVersionId
 ***************************************************************************
 * DESCRIPTION: Gets the ReviewVersionId field.
 * 
 * @return
 *          Returns the <b>ReviewVersionId</b> field value.
 *                  (Value is current state field value).
 *
 *
 ***************************************************************************
 */
    public Integer getReviewVersionId()
    {
        return m_reviewVersionId;
    }

/*Method*********************************************************************
 * NAME:        getState
 ***************************************************************************
 * DESCRIPTION: Gets the State field.
 * 
 *              this is a required field and is a value object for the state field in class BHReviewImpl.
 * 
 * @return
 *          Returns the <b>State</b> field value.
 *                  (Value is current state field value).
 *
 *
 ***************************************************************************
 */
    public String getState()
    {
        return m_state;
    }

/*Method*********************************************************************
 * NAME:        setState
 ***************************************************************************
 * DESCRIPTION: Sets the state field.
 * 
 *              this is a required field and is a value object for the state field in class BHReviewImpl.
 * 
 * @param val       The new <b>state</b> field value.
 *
 *
 ***************************************************************************
 */
    public void setState(String val)
    {
        m_state = val;
    }//EndMethod
/*Method*********************************************************************
 * NAME:        getGeneration
 ***************************************************************************
 * DESCRIPTION: Gets the Generation field.
 * 
 * @return
 *          Returns the <b>Generation</b> field value.
 *                  (Value is current state field value).
 *
 *
 ***************************************************************************
 */
    public Integer getGeneration()
    {
        return m_generation;
    }

/*Method*********************************************************************
 * NAME:        getOwnerid
 ***************************************************************************
 * DESCRIPTION: Gets the Ownerid field.
 * 
 * @return
 *          Returns the <b>Ownerid</b> field value.
 *                  (Value is current state field value).
 *
 *
 ***************************************************************************
 */
    public Integer getOwnerid()
    {
        return m_ownerid;
    }

/*Method*********************************************************************
 * NAME:        getPrimaryKey
 ***************************************************************************
 * DESCRIPTION: This function extracts the primary key from the state class.
 *
 *
 * @return
 *          Primary key appropriate for BHReviewImpl
 ***************************************************************************
 */
    public Object getPrimaryKey()
    {
        // A new key is built on each call, and m_id is passed even when it is null, as after the
        // default constructor.
        return new BHReviewKey(m_id);
    }

/*Method*********************************************************************
 * NAME:        getIgnoreNulls
 ***************************************************************************
 * DESCRIPTION: Gets the ignoreNulls field.
 *
 *
 * @return
 *          If true, setState on entities will ignore values in the state
 *                  object that are null.
 *                  (Value is current state field value).
 ***************************************************************************
 */

    public boolean getIgnoreNulls()
    {
        return m_ignoreNulls;
    }

/*Method*********************************************************************
 * NAME:        setIgnoreNulls
 ***************************************************************************
 * DESCRIPTION: Sets the ignoreNulls field.
 *
 * @param ignoreNulls   = If true, setState on entities will ignore values in
 *                          in the state object that are null.
 *
 ***************************************************************************
 */
    public void setIgnoreNulls( boolean ignoreNulls )
    {
        m_ignoreNulls = ignoreNulls;
    }

/*Method*********************************************************************
 * NAME:        setUseDefaultValue
 ***************************************************************************
 * DESCRIPTION: Sets the indicator on how to assign a default value if a
 *  field is null for a specific field in the state.
 *
 * @param attrName  The name of the field that corresponds to an Entity attribute.
 * @param defaultFlag   = indicates how to handle default value (see {@link StateFlags})
 *
 ***************************************************************************
 */
    public void setUseDefaultValue(String attrName, int defaultFlag)
    {

        // check attrName
        if( attrName == null ) {
            throw new IllegalArgumentException("attrName is null");
        }//EndIf - check attrName

        // verify range of defaultFlag parm
        if( defaultFlag < 0 ||
            defaultFlag > 2) {
            // Both checks run before the map is touched, so a rejected call leaves the object
            // unchanged. The 0 to 2 range also keeps the index into
            // StateFlags.USE_DEFAULT_VALUE_MAP within its first three entries.
            throw new IllegalArgumentException("defaultFlag out of range");
        }//EndIf

        //
        // initialize map
        //
        if( m_useDefaultValueMap == null ) {
            // The map is created on the first per-attribute call; while it stays null, every
            // attribute follows the global flag. The value stored is the
            // StateFlags.USE_DEFAULT_VALUE_MAP entry for the flag, which getUseDefaultValue(name)
            // casts back to Integer. A repeated attribute name overwrites the earlier entry.
            m_useDefaultValueMap = new HashMap();
        }//EndIf - initialize map

        //
        // Add attrName/defaultFlag to map
        //
        m_useDefaultValueMap.put(attrName,StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);

    }//EndMethod




/*Method*********************************************************************
 * NAME:        getUseDefaultValue
 ***************************************************************************
 * DESCRIPTION: Gets the indicator on how to assign a default value if a
 *  field is null for a specific field in the state.
 *
 * @param attrName  The name of the field that corresponds to an Entity attribute.
 *
 * @return
 *          how to handle default value (see {@link StateFlags})
 ***************************************************************************
 */
    public int getUseDefaultValue(String attrName)
    {
        // check attrName
        if( attrName == null ) {
            throw new IllegalArgumentException("attrName is null");
        }//EndIf - check attrName

        //
        // no per-attribute flags set, fall back to the global flag
        //
        if( m_useDefaultValueMap == null ) {
            // No per-attribute flag has been set yet, so the answer is the global flag for any
            // name.
            return m_useDefaultValue;
        }//EndIf

        //
        // Get the value from the map
        //
        Integer val = (Integer) m_useDefaultValueMap.get(attrName);
        if( val == null ) {
            // An attribute never given its own flag follows the current global flag, which may
            // have changed after other attributes were set.
            return m_useDefaultValue;
        }

        return val.intValue();
    }

/*Method*********************************************************************
 * NAME:        setUseDefaultValue
 ***************************************************************************
 * DESCRIPTION: Sets the indicator on how to assign a default value if a
 *              field is null for all fields in an object.
 *
 * @param defaultFlag   = indicates how to handle default value (see {@link StateFlags})
 ***************************************************************************
 */
    public void setUseDefaultValue(int defaultFlag)
    {
        // verify range of defaultFlag parm
        if( defaultFlag < 0 ||
            defaultFlag > 2) {
            // Same 0 to 2 range as the per-attribute setter; an invalid flag leaves the current
            // global value in place.
            throw new IllegalArgumentException("defaultFlag out of range");
        }//EndIf

        //
        // Set the global defaultFlag
        //
        m_useDefaultValue = defaultFlag;
    }//EndMethod

/*Method*********************************************************************
 * NAME:        getUseDefaultValue
 ***************************************************************************
 * DESCRIPTION: Gets the indicator on how to assign a default value if a
 *              field is null for all fields in an object.
 *
 * @return
 *          how to handle default value (see {@link StateFlags})
 ***************************************************************************
 */
    public int getUseDefaultValue()
    {
        return m_useDefaultValue;
    }//EndMethod

/*Method*********************************************************************
 * NAME:        getStateCollection
 ***************************************************************************
 * DESCRIPTION: Gets an entity's state for a collection of entities.
 *
 * @param entities  =   A Collection of entities
 * @param stateFlag =   Indicates what field values to return for a coherent
 *                      entity (0 or 1).
 * @return
 *          An Collection containing the state object for each entity
 *              passed in. The state objects will be in the same order as
 *              the entity objects.
 ***************************************************************************
 */
    public static Collection getStateCollection(Collection entities, int stateFlag)
    {
        // check parms
        if( stateFlag < 0 ||
            stateFlag > 1) {
            // The flag is checked before the null test, so an out-of-range flag throws even when
            // entities is null. This throw happens outside the try and keeps its own type.
            throw new IllegalArgumentException("Invalid state stateFlag");
        }//EndIf - check parms

        // check for null entities
        if( entities == null ) {
            // A null collection yields null, not an empty list. An empty collection yields an
            // empty list.
            return null;
        }

        // initialize result collection
        ArrayList result = new ArrayList(entities.size());

        EntityState state = null;

        try {
            // iterate through entities and return the states
            Iterator iter = entities.iterator();
            while( iter.hasNext() ) {
                Object obj = iter.next();
                if( obj instanceof PDO ) {
                    // PDOs are asked through the interface method directly. Reflection is used
                    // only for other objects.
                    state = ((PDO) obj).getState( stateFlag );
                }
                else {
                    // Objects that are not PDOs must declare getState(int) in their own class, and
                    // it must be reachable from this class. getDeclaredMethod does not search
                    // superclasses, so an inherited getState is not found. The returned value must
                    // also be an EntityState. A null element fails at getClass. Any of these ends
                    // in the catch below.
                    Class cl = obj.getClass();
                    Class parmTypes[] = { int.class };
                    Method meth = cl.getDeclaredMethod("getState",parmTypes);
                    Object args[] = { new Integer(stateFlag)};
                    state = (EntityState) meth.invoke(obj,args);
                }
                // States are appended in iteration order, so for a List input, result element i
                // belongs to entity i.
                result.add( state );
            }//EndWhile
        }
        catch( Exception e ) {
            // Every failure in the loop is rethrown as a new PDOException that carries only the
            // text of the original, and the list built so far is discarded. This includes a
            // PDOException thrown by an entity's own getState and any reflective or cast error.
            throw new PDOException("Error getting state: " + e.toString());
        }

        return result;
    }//EndMethod

/*Method*********************************************************************
 * NAME:        clone
 ***************************************************************************
 * DESCRIPTION: Performs a shallow copy of this object.
 ***************************************************************************
 */
    public Object clone()
        throws CloneNotSupportedException
    {
        // Shallow copy: the clone shares the deadline Date and the per-attribute default map with
        // this object. Once the map exists, setUseDefaultValue(name, flag) on either copy changes
        // both. If the map is still null at clone time, each copy later creates its own.
        return super.clone();
    }//EndMethod


    /**
     * Combines exactly the fields that equals compares, so equal states always hash alike. Fields
     * are XORed, so null fields add nothing and equal values in two fields cancel. For example,
     * reviewedVersionId 7 and reviewVersionId 7 together contribute 0, the same as both being
     * null.
     */
    public int hashCode()
    {
        // The ignoreNulls term is 0 when true and 1 when false. The global default flag, 0 to 2,
        // is XORed in unhashed, so it only touches the two low bits.
        int result;

        // start with hash of boolean=ignoreNulls
        result = m_ignoreNulls ? 0 : 1;

        // xor in hash of int=m_useDefaultValue
        result ^= m_useDefaultValue;

        // xor in the hash of field
        if( m_useDefaultValueMap != null ) {
            result ^= m_useDefaultValueMap.hashCode();
        }//EndIf

        // xor in the hash of field=m_id
        if( m_id != null ) {
            result ^= m_id.hashCode();
        }//EndIf

        // xor in the hash of field=m_comment
        if( m_comment != null ) {
            result ^= m_comment.hashCode();
        }//EndIf

        // xor in the hash of field=m_deadline
        if( m_deadline != null ) {
            result ^= m_deadline.hashCode();
        }//EndIf

        // xor in the hash of field=m_isPrivate
        if( m_isPrivate != null ) {
            result ^= m_isPrivate.hashCode();
        }//EndIf

        // xor in the hash of field=m_reviewedVersionId
        if( m_reviewedVersionId != null ) {
            result ^= m_reviewedVersionId.hashCode();
        }//EndIf

        // xor in the hash of field=m_reviewVersionId
        if( m_reviewVersionId != null ) {
            result ^= m_reviewVersionId.hashCode();
        }//EndIf

        // xor in the hash of field=m_state
        if( m_state != null ) {
            result ^= m_state.hashCode();
        }//EndIf

        // xor in the hash of field=m_generation
        if( m_generation != null ) {
            result ^= m_generation.hashCode();
        }//EndIf

        // xor in the hash of field=m_ownerid
        if( m_ownerid != null ) {
            result ^= m_ownerid.hashCode();
        }//EndIf

        return result;
    }


    /**
     * The getClass comparison means a subclass instance never equals a BHReviewState, even with
     * identical fields. The flags and the per-attribute map count as well as the entity fields, so
     * two states of the same row differ when only setIgnoreNulls differs.
     */
    public boolean equals(Object obj)
    {
        // check for self-compare
        if( obj == this ) { return true; }

        // put object into correct type of reference variable
        if( obj == null ) { return false; }
        if( getClass() != obj.getClass() ) { return false; }
        BHReviewState b = (BHReviewState) obj;

        // compare fields - Return false if any field does not match
        if( m_ignoreNulls != b.m_ignoreNulls ) { return false; }
        if( m_useDefaultValue != b.m_useDefaultValue ) { return false; }
        // && binds tighter than ||, so each test passes only when both values are null or both are
        // equal by equals.
        if( m_useDefaultValueMap == null && b.m_useDefaultValueMap != null ||
            m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(b.m_useDefaultValueMap) ) {
          return false;
        }
        if( m_id == null && b.m_id != null ||
            m_id != null && !m_id.equals(b.m_id) ) {
          return false;
        }
        if( m_comment == null && b.m_comment != null ||
            m_comment != null && !m_comment.equals(b.m_comment) ) {
          return false;
        }
        if( m_deadline == null && b.m_deadline != null ||
            m_deadline != null && !m_deadline.equals(b.m_deadline) ) {
          return false;
        }
        if( m_isPrivate == null && b.m_isPrivate != null ||
            m_isPrivate != null && !m_isPrivate.equals(b.m_isPrivate) ) {
          return false;
        }
        if( m_reviewedVersionId == null && b.m_reviewedVersionId != null ||
            m_reviewedVersionId != null && !m_reviewedVersionId.equals(b.m_reviewedVersionId) ) {
          return false;
        }
        if( m_reviewVersionId == null && b.m_reviewVersionId != null ||
            m_reviewVersionId != null && !m_reviewVersionId.equals(b.m_reviewVersionId) ) {
          return false;
        }
        if( m_state == null && b.m_state != null ||
            m_state != null && !m_state.equals(b.m_state) ) {
          return false;
        }
        if( m_generation == null && b.m_generation != null ||
            m_generation != null && !m_generation.equals(b.m_generation) ) {
          return false;
        }
        if( m_ownerid == null && b.m_ownerid != null ||
            m_ownerid != null && !m_ownerid.equals(b.m_ownerid) ) {
          return false;
        }

        // if we reach this point, then all fields match and return true
        return true;
    }


    /**
     * Constructor to get a state object from an entity.
     * @param pdoA  general form of entity, which allows for type check
     * @param stateFlag - Indicates what field values to return for a coherent
     *      entity.
     * @exception IllegalArgumentException thrown if pdo is not the correct type.
     */
    BHReviewState(PDO pdoA, int stateFlag)
    {
        // Only a BHReviewImpl is accepted. Any other PDO, and null, is rejected here before any
        // field is read.
        if( !(pdoA instanceof BHReviewImpl) ) {
            throw new IllegalArgumentException("Entity is incorrect type.");
        }//EndIf
        BHReviewImpl pdo = (BHReviewImpl) pdoA;

        // initialize fields which are not part of the entity properties
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;


        // Initialize State fields from the PDO
        m_id = new Integer(pdo._getId());

        m_comment = pdo._getComment();
        m_deadline = pdo._getDeadline();
        // isPrivate, like id, generation and ownerid, is wrapped in a new object, so these four
        // fields are never null after this constructor. After the public constructors they may be
        // null.
        m_isPrivate = new Short(pdo._getIsPrivate());

        // The two version ids are copied as returned. This is the only constructor that fills
        // them, and the class has no setter for them.
        m_reviewedVersionId = pdo._getReviewedVersionId();
        m_reviewVersionId = pdo._getReviewVersionId();

        m_state = pdo._getState();

        // generation and ownerid have no setter in this class, so apart from direct field access
        // only this constructor gives them values.
        m_generation = new Integer(pdo._getGeneration());

        m_ownerid = new Integer(pdo._getOwnerid());

    }//EndConstructor


}//EndClass BHReviewState
