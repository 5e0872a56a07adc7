/*
 * Holds the field values of one BHPQEntry as wrapper objects, plus two flags that tell the
 * persistence layer how to treat nulls and default values. A state is filled by the public
 * constructors and setters, or copied out of a BHPQEntryImpl by the package-private constructor,
 * which is the only code here that fills in generation. getStateCollection turns a collection of
 * entities into their state objects, calling PDO.getState directly or a getState(int) method found
 * by reflection. equals and hashCode cover every field and both flags, so two states match only
 * when all values, nulls included, agree.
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

public class BHPQEntryState
    implements EntityState, Cloneable, Serializable
{
    /*
     * State container implementation for "BHPQEntry".
     * Implements "EntityState".
     */

    protected boolean m_ignoreNulls = false;
    /**
     * Class-wide default-value flag, kept within 0..2 by setUseDefaultValue(int);
     * getUseDefaultValue(String) falls back to it when an attribute has no entry of its own.
     */
    protected int m_useDefaultValue = 0;
    /**
     * Per-attribute flags keyed by attribute name; stays null until the first
     * setUseDefaultValue(String, int), and the getter treats null like an empty map.
     */
    protected HashMap m_useDefaultValueMap = null;
    protected Integer m_id = null;
    protected Integer m_assetVersionId = null;
    protected Integer m_type = null;
    protected String m_typeDesc = null;
    protected Integer m_priority = null;
    protected String m_status = null;
    protected String m_owner = null;
    protected Date m_scheduledDate = null;
    protected Date m_creationDate = null;
    /**
     * No public constructor takes it and it has no setter here; only the PDO-based constructor
     * assigns it, so states built by hand keep null unless a subclass sets it.
     */
    protected Integer m_generation = null;

    public BHPQEntryState() {
        /*
         * Constructs a state object with default values.
         */
    }

    /**
     * Leaves m_generation null; both flags keep their initial values (ignoreNulls false, default
     * flag 0).
     */
    public BHPQEntryState( Integer id, Integer assetVersionId, Integer type, String typeDesc, Integer priority, String status, String owner, Date scheduledDate, Date creationDate ) {
        /*
         * Constructs a state object with the supplied values.
         */
        m_id = id;
        m_assetVersionId = assetVersionId;
        m_type = type;
        m_typeDesc = typeDesc;
        m_priority = priority;
        m_status = status;
        m_owner = owner;
        m_scheduledDate = scheduledDate;
        m_creationDate = creationDate;
    }

    /**
     * m_generation also stays null here.
     */
    public BHPQEntryState( Integer id, Integer assetVersionId, Integer type, String typeDesc, Integer priority, String owner ) {
        /*
         * Constructs a state object with the supplied values;
         * status and dates are left unset.
         */
        m_id = id;
        m_assetVersionId = assetVersionId;
        m_type = type;
        m_typeDesc = typeDesc;
        m_priority = priority;
        m_owner = owner;
    }

    public Integer getId() {
        return m_id;
    }

    public void setId( Integer val ) {
        m_id = val;
    }

    public Integer getAssetVersionId() {
        return m_assetVersionId;
    }

    public void setAssetVersionId( Integer val ) {
        m_assetVersionId = val;
    }

    public Integer getType() {
        return m_type;
    }

    public void setType( Integer val ) {
        m_type = val;
    }

    public String getTypeDesc() {
        return m_typeDesc;
    }

    public void setTypeDesc( String val ) {
        m_typeDesc = val;
    }

    public Integer getPriority() {
        return m_priority;
    }

    public void setPriority( Integer val ) {
        m_priority = val;
    }

    public String getStatus() {
        return m_status;
    }

    public void setStatus( String val ) {
        m_status = val;
    }

    public String getOwner() {
        return m_owner;
    }

    public void setOwner( String val ) {
        m_owner = val;
    }

    public Date getScheduledDate() {
        return m_scheduledDate;
    }

    public void setScheduledDate( Date val ) {
        m_scheduledDate = val;
    }

    public Date getCreationDate() {
        return m_creationDate;
    }

    public void setCreationDate( Date val ) {
        m_creationDate = val;
    }

    public Integer getGeneration() {
        return m_generation;
    }

    /**
     * A new key is built on every call from the current id. The key holds an int, so a null id
     * throws NullPointerException.
     */
    public Object getPrimaryKey() {
        return new BHPQEntryKey( m_id );
    }

    public boolean getIgnoreNulls() {
        return m_ignoreNulls;
    }

    public void setIgnoreNulls( boolean ignoreNulls ) {
        m_ignoreNulls = ignoreNulls;
    }

    /**
     * Rejects a null name or a flag outside 0..2 before touching the map, so a failed call creates
     * nothing. The stored value is the entry of StateFlags.USE_DEFAULT_VALUE_MAP at that index,
     * and a second call for the same name replaces the first.
     */
    public void setUseDefaultValue( String attrName, int defaultFlag ) {
        if ( attrName == null ) {
            throw new java.lang.IllegalArgumentException( "attrName is null" ); 
        }
        if ( defaultFlag < 0 || defaultFlag > 2 ) {
            throw new java.lang.IllegalArgumentException( "defaultFlag out of range" ); 
        }
        if ( m_useDefaultValueMap == null ) {
            m_useDefaultValueMap = new HashMap();
        }
        m_useDefaultValueMap.put( attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag] );
    }

    /**
     * Returns the attribute's own flag, or m_useDefaultValue when the map was never created or has
     * no entry for the name; for example, after only setUseDefaultValue(2),
     * getUseDefaultValue("owner") returns 2. The cast at the lookup expects Integer values in the
     * map.
     */
    public int getUseDefaultValue( String attrName ) {
        if ( attrName == null ) {
            throw new java.lang.IllegalArgumentException( "attrName is null" ); 
        }
        if ( m_useDefaultValueMap == null ) {
            return( m_useDefaultValue );
        }
        Integer val = (Integer) m_useDefaultValueMap.get( attrName );
        if ( val == null ) {
            return( m_useDefaultValue );
        }
        return( val.intValue() );
    }

    /**
     * Changes only the fallback; entries already in the per-attribute map still take precedence
     * over it.
     */
    public void setUseDefaultValue( int defaultFlag ) {
        if ( defaultFlag < 0 || defaultFlag > 2 ) {
            throw new java.lang.IllegalArgumentException( "defaultFlag out of range" ); 
        }
        m_useDefaultValue = defaultFlag;
    }

    public int getUseDefaultValue() {
        return m_useDefaultValue;
    }

    public static Collection getStateCollection( Collection entities, int stateFlag ) {
        // The flag is checked before the null test, so a null collection with flag 5 still throws
        // rather than returning null.
        if ( stateFlag < 0 || stateFlag > 1 ) {
            throw new java.lang.IllegalArgumentException( "Invalid state stateFlag" );
        }
	if( entities == null ) {
	    return( null );
	}
        // The list keeps the input's iteration order and holds exactly one state per element.
        ArrayList result = new ArrayList( entities.size() );
        try {
            Iterator iter = entities.iterator();
	    EntityState state = null;
            while ( iter.hasNext() ) {
		Object obj = iter.next();
	        // PDO elements are asked directly; any other element must declare getState(int) on its
	        // own class, since getDeclaredMethod does not search superclasses.
	        if ( obj instanceof PDO ) {
		    state = ((PDO) obj).getState( stateFlag );
		} else {
		    // Not a PDO: call its getState(int) reflectively
		    Class cl = obj.getClass();
		    Class[] parmTypes = { Integer.TYPE };
		    Method meth = cl.getDeclaredMethod( "getState", parmTypes );
		    Object[] args = { new Integer( stateFlag ) };
		    // A result that is not an EntityState throws ClassCastException, which lands in the
		    // catch below like every other failure.
		    state = (EntityState) meth.invoke( obj, args );
		}
                result.add( state );
            }
        } catch ( Exception e ) {
            // Any failure, including a null element reaching obj.getClass(), ends the whole call
            // with no partial list; the new exception carries only the original's toString text.
            throw new PDOException( "Error getting state: " + e.toString() );
        }
        return( result );
    }

    /**
     * Object.clone makes a shallow copy: the clone shares the same Date objects and the same
     * per-attribute map as the original, so changing a shared Date or map entry affects both.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        return( super.clone() );
    }

    public int hashCode() {
        // Seeds with 0 when ignoreNulls is true and 1 when false, XORed with the default flag; for
        // example ignoreNulls false and flag 2 give 1 ^ 2 = 3. Each non-null field then XORs in
        // its own hash, so equal values in two Integer fields cancel (id 5 and type 5 together add
        // nothing).
        int result = ( m_ignoreNulls ? 0 : 1 ) ^ m_useDefaultValue;
        if ( m_useDefaultValueMap != null ) {
            result ^= m_useDefaultValueMap.hashCode();
        }
        if ( m_id != null ) {
            result ^= m_id.hashCode();
        }
        if ( m_assetVersionId != null ) {
            result ^= m_assetVersionId.hashCode();
        }
        if ( m_type != null ) {
            result ^= m_type.hashCode();
        }
        if ( m_typeDesc != null ) {
            result ^= m_typeDesc.hashCode();
        }
        if ( m_priority != null ) {
            result ^= m_priority.hashCode();
        }
        if ( m_status != null ) {
            result ^= m_status.hashCode();
        }
        if ( m_owner != null ) {
            result ^= m_owner.hashCode();
        }
        if ( m_scheduledDate != null ) {
            result ^= m_scheduledDate.hashCode();
        }
        if ( m_creationDate != null ) {
            result ^= m_creationDate.hashCode();
        }
        if ( m_generation != null ) {
            result ^= m_generation.hashCode();
        }
        return( result );
    }

    /**
     * Uses exact class comparison, so an instance of a subclass never equals a BHPQEntryState.
     * Both flags must match first; then each field must be null on both sides or equal by equals,
     * and the first mismatch returns false.
     */
    public boolean equals( Object obj ) {
        if ( obj == this ) {
            return( true );
        }
        if ( obj == null ) {
            return( false );
        }
        if ( this.getClass() != obj.getClass() ) {
            return( false );
        }
        BHPQEntryState other = (BHPQEntryState) obj;
        if ( (m_ignoreNulls == other.m_ignoreNulls) &&
             (m_useDefaultValue == other.m_useDefaultValue) ) {
            if ( (m_useDefaultValueMap == null) && (other.m_useDefaultValueMap != null) ||
                 (m_useDefaultValueMap != null) && !m_useDefaultValueMap.equals( other.m_useDefaultValueMap ) ) {
                return( false );
            }
            if ( (m_id == null) && (other.m_id != null) ||
                 (m_id != null) && !m_id.equals( other.m_id ) ) {
                return( false );
            }
            if ( (m_assetVersionId == null) && (other.m_assetVersionId != null) ||
                 (m_assetVersionId != null) && !m_assetVersionId.equals( other.m_assetVersionId ) ) {
                return( false );
            }
            if ( (m_type == null) && (other.m_type != null) ||
                 (m_type != null) && !m_type.equals( other.m_type ) ) {
                return( false );
            }
            if ( (m_typeDesc == null) && (other.m_typeDesc != null) ||
                 (m_typeDesc != null) && !m_typeDesc.equals( other.m_typeDesc ) ) {
                return( false );
            }
            if ( (m_priority == null) && (other.m_priority != null) ||
                 (m_priority != null) && !m_priority.equals( other.m_priority ) ) {
                return( false );
            }
            if ( (m_status == null) && (other.m_status != null) ||
                 (m_status != null) && !m_status.equals( other.m_status ) ) {
                return( false );
            }
            if ( (m_owner == null) && (other.m_owner != null) ||
                 (m_owner != null) && !m_owner.equals( other.m_owner ) ) {
                return( false );
            }
            if ( (m_scheduledDate == null) && (other.m_scheduledDate != null) ||
                 (m_scheduledDate != null) && !m_scheduledDate.equals( other.m_scheduledDate ) ) {
                return( false );
            }
            if ( (m_creationDate == null) && (other.m_creationDate != null) ||
                 (m_creationDate != null) && !m_creationDate.equals( other.m_creationDate ) ) {
                return( false );
            }
            if ( (m_generation == null) && (other.m_generation != null) ||
                 (m_generation != null) && !m_generation.equals( other.m_generation ) ) {
                return( false );
            }
            return( true );
        }
        return( false );
    }

    /**
     * Package-private; rejects any PDO that is not a BHPQEntryImpl. The stateFlag argument is not
     * read in this constructor.
     */
    BHPQEntryState( PDO pdo, int stateFlag ) {
	if ( !(pdo instanceof BHPQEntryImpl) ) {
	    throw new IllegalArgumentException( "Entity is incorrect type." );
	}
        BHPQEntryImpl entity = (BHPQEntryImpl) pdo;
        /*
         * Constructs a state object from the supplied entity.
         */
        m_id = new Integer( entity._getId() );
        m_assetVersionId = new Integer( entity._getAssetVersionId() );
        m_type = new Integer( entity._getType() );
        m_typeDesc = entity._getTypeDesc();
        m_priority = new Integer( entity._getPriority() );
        m_status = entity._getStatus();
        m_owner = entity._getOwner();
        m_scheduledDate = entity._getScheduledDate();
        m_creationDate = entity._getCreationDate();
        m_generation = new Integer( entity._getGeneration() );
    }
}
