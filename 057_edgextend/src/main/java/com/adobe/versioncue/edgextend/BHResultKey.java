/*
 * Identifies a BHResult record by its integer id; BHResultState.getPrimaryKey builds one, and two
 * keys are equal exactly when both are the same class and hold the same id.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHResultKey implements Key, Serializable
{
  /******************************* instance members *******************************/
  protected int m_id;
  
  public BHResultKey (int id) {
        m_id = id;
    }
    
  public String _getId()
  {
    // Every key returns the same constant, whatever its id.
    return "BHResult";
  }
  
  public int getId()
  {
    return m_id;
  }
  public void setId( int id )
  {
    m_id = id;
  }

  /******************************* object methods *******************************/
  public int hashCode()
  {
    int ret = 0;
    Integer tmp_id;
    tmp_id = new Integer (m_id);
    // XOR into zero leaves the id's own hash unchanged, so id 7 hashes to 7.
    ret ^= tmp_id.hashCode();
    return ret;
  }
  
    
  public boolean equals (Object obj) {
        boolean ret = false;
        if (this == obj) {
            ret = true;
        }
        else if (obj != null && obj.getClass() == getClass()) {
            BHResultKey that = (BHResultKey)obj;
            ret = (m_id == that.m_id);
        }
        return ret;
    }
}
