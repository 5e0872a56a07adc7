package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

//--------------------------------------------------------------------------
// BHModelObjectPropertyKey
//--------------------------------------------------------------------------

public class BHModelObjectPropertyKey implements Key, Serializable
{

    /**
     * This is the only key field; hashCode and equals use nothing else.
     */
    protected int m_id;


    // Constructors -------------------------------------------------

    /**
     * Class Constructor.
     */
    public BHModelObjectPropertyKey(
        int p_id)
    {
        this.m_id = p_id;
    }


    // accessors -------------------------------------------

    /**
     * Gets DDC InternalID attribute of the BHModelObjectPropertyKey object.
     * Not supported for this key; always throws.
     */

    public String _getId()
    {
        // Keys of this type have no internal id, so this always throws.
        throw new IllegalStateException(
            "Method _getID() illegal for a base class key object");
    }

    /**
     * Gets the m_id attribute of the BHModelObjectPropertyKey object
     *
     * @return The id value
     */

    public int getId()
    {
        return m_id;
    }

    /**
     * Sets the m_id attribute of the BHModelObjectPropertyKey object
     *
     * @param p_id The new id value
     */
    public void setId(int p_id)
    {
        // Changing m_id changes hashCode, so a key must not be modified while it is stored in a
        // hash-based collection.
        this.m_id = p_id;
    }

    // public --------------------------------------------------------

    /**
     * Gets the Hash Code attribute of the BHModelObjectPropertyKey object
     *
     * @return The hash code value
     */

    public int hashCode()
    {
        int ret = 0;

        // The hash is just m_id: for an id of 42, 0 ^ 42 = 42.
        Integer tmp_id = new Integer(m_id);
        ret ^= tmp_id.hashCode();

        return ret;
    }

    /**
     * Implements the Equals attribute of the BHModelObjectPropertyKey object
     *
     * @param obj The object to compare with
     * @return The true if equal
     */

    public boolean equals(Object obj)
    {
        boolean ret = false;

        if (this == obj)
        {
            ret = true;
        }
        else if (obj == null)
        {
            ret = false;
        }
        else if (obj.getClass() != this.getClass())
        {
            // An exact class match is required, so a subclass key is never equal to this one.
            ret = false;
        }
        else
        {
            BHModelObjectPropertyKey that = (BHModelObjectPropertyKey) obj;

            ret = (m_id == that.m_id);
        }

        return (ret);
    }

}
