/*
 * Holds the composite identity of a group-to-user link as a mutable pair of int ids, with
 * value-based equality and hashing so keys can be compared or used in hashed collections.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHGroupToUserKey implements Key, Serializable
{

  protected int m_groupId;
  protected int m_userId;

  public BHGroupToUserKey(int groupId, int userId)
  {
    m_groupId = groupId;
    m_userId = userId;
  }

  public String _getId()
  {
    // Always returns the same entity name, whatever the ids are.
    return "BHGroupToUser";
  }

  public int getGroupId()
  {
    return m_groupId;
  }


  public int getUserId()
  {
    return m_userId;
  }


  public void setGroupId(int groupId)
  {
    m_groupId = groupId;
  }


  public void setUserId(int userId)
  {
    m_userId = userId;
  }


  /**
   * Integer hash codes equal their int values, so the result is groupId XOR userId; group 7 and
   * user 3 give 4, and so does group 3 with user 7.
   */
  public int hashCode()
  {
    int ret = 0;


        Integer tmp_groupId= new Integer(m_groupId);
        ret = ret ^ tmp_groupId.hashCode();


        Integer tmp_userId= new Integer(m_userId);
        ret = ret ^ tmp_userId.hashCode();

    return ret;
  }


  public boolean equals(Object obj)
  {
      boolean ret = false;
      if (this == obj)
      {
          ret = true;
      }
      else if (obj != null)
      {
          // Exact class comparison means an instance of a subclass is never equal to a plain key.
          if (obj.getClass() == this.getClass())
          {
              BHGroupToUserKey that = (BHGroupToUserKey)obj;

              ret = m_groupId == that.m_groupId
              && m_userId == that.m_userId;

          }
      }

      return ret;
  }


}
