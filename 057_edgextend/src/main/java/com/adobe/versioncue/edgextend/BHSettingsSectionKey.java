package com.adobe.versioncue.edgextend;

import java.io.Serializable;

/**
 * Primary key class

 */
public class BHSettingsSectionKey implements com.persistence.ddc.Key, Serializable {

    /**
     * Primary key attribute id.
     */
    protected int m_id;


    /**
     * Create key from the id.
     */
    public BHSettingsSectionKey(int id) {
        m_id = id;
    }


    /**
     * Get metadata PDO name.
     */
    public String _getId() {
        // This returns the PDO type name, not the key value. Use getId for the id.
        return "BHSettingsSection";
    }


    /**
     * Id accessor.
     * @return id
     */
    public int getId() {
        return m_id;
    }
  
    /**
     * Id setter
     * @param id
     */
    public void setId(int id) {
        // Changing the id changes hashCode, so do not mutate a key while it sits in a hash
        // collection.
        m_id = id;
    }

 
  /**
   * Returns a hash code for this object.
   * @return int
   */
  public int hashCode() {
      // The hash equals the id itself, for example an id of 42 hashes to 42.
      int ret = 0;
      Integer tmp_id = new Integer(m_id);
      ret ^= tmp_id.hashCode();
      return ret;
  }


  /**
   * Compares the specified object with this one for equality.
   * @return boolean
   */
  public boolean equals(Object obj) {
      boolean ret = false;

      if (this == obj) {
          ret = true;
      } else if ((obj == null) || (obj.getClass() != this.getClass())) {
          ret = false;
      } else {
         BHSettingsSectionKey that = (BHSettingsSectionKey) obj;
         ret = (this.m_id == that.m_id);
      }
      return ret;
  }

}
