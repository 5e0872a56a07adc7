package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/**
 * Primary key implementation class.
 */
public class BHLabelKey implements Key, Serializable {

  /*
   * Key member.
   */
  protected int m_id;

  /**
   * Constructor with key value.
   *
   * @param : int id - Key value.
   */
  public BHLabelKey(int id) {
      m_id = id;
  }

  /**
    * Returns entity name.
    *
    * @return : Entity name.
    */
  public String _getId() {
    // Despite its name, this returns the entity name, not the key value. getId returns the number.
    return "BHLabel";
  }

  /**
   * Returns value for key.
   *
   * @return : int - Key value.
   */
  public int getId() {
      return m_id;
  }

  /**
   * Sets current value for key.
   *
   * @param : int - id - Key value.
   */
  public void setId(int id) {
      m_id = id;
  }

  /**
   * Returns hash code for key.
   *
   * @return : int - Hash code.
   */
  public int hashCode() {
      int ret = 0;

      Integer tmp_id = new Integer(m_id);
      // ret starts at 0 and 0 ^ x is x, so the hash is the id itself: id 42 hashes to 42.
      ret ^= tmp_id.hashCode();

    return ret;
  }

  /**
   * Returns result of equality comparison with another key.
   *
   * @param : Object - Key to compare.
   * @return : boolean - true indicates values are the same and key
   * is the same class, false indicates not equal.
   */
  public boolean equals(Object obj) {
      boolean ret = false;

      if (this == obj) {
          ret = true;
      } else if (obj != null && obj.getClass() == this.getClass()) {
          final BHLabelKey that = (BHLabelKey) obj;
          ret = (this.m_id == that.m_id);
      }

      return ret;
  }

}
