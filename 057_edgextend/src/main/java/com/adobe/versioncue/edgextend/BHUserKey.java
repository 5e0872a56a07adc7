package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/*
 *
 * A primary key class for the object identity of <code>BHUser</code>
 * PDOs.
 * 
*/

public class BHUserKey
        implements Key, Serializable
{

        /**
         * The only key attribute. equals and hashCode use nothing else.
         */
        protected int m_id;


        /**
         * Fill all attributes of the primary key
         */
        public BHUserKey(int id )
        {
                m_id = id;
        }


    /* (non-Javadoc)
     * @see Key#_getId()
     */
    public String _getId()
    {
	// Returns a fixed type name, not the numeric id. Use getId for the number.
	return "BHUser";
    }

    
        public int getId()
        {
                return m_id;
        }


        public void setId(int value)
        {
                m_id = value;
        }

    /**
     * Returns the hash code.
     *
     * @return the hash code calculated from the hash codes for all elements of
     *         the primary key.
     */
    public int hashCode()
    {
        int     ret = 0;

        Integer tmp_id = new Integer(m_id);

        // Integer.hashCode is the int value itself, so the hash equals the id. For example, id 42
        // hashes to 42.
        ret ^= tmp_id.hashCode();

        return ret;
    }


    /**
     * Compares two objects
     *
     * @param  obj   another object to be compared for equality
     * @return <code>true</code> if the objects have equal values for all
     *       primary key attributes.
     */
    public boolean equals(Object obj)
    {
        boolean ret = false;

        if (this == obj) {
            ret = true;
        }
        else if ((obj == null) || (obj.getClass() != this.getClass())) {
            ret = false;
        }
        else {
            BHUserKey that = (BHUserKey)obj;

            // Equality needs the exact same class and the same id.
            ret = ((this.m_id == that.m_id));
        }

        return ret;
    }



}
