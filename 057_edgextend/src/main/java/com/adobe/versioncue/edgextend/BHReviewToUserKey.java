package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/**
 * Value key for BHReviewToUser. The setters change fields used by hashCode and equals, so a key
 * must not be modified while it is stored in a hash-based collection.
 */
public class BHReviewToUserKey implements com.persistence.ddc.Key, java.io.Serializable
{

  /**
   *  Parameterized constructor
   */
  public BHReviewToUserKey(int reviewId, int userId)
  {
    m_reviewId = reviewId;
    m_userId = userId;
  }
  public String _getId() 
  {
    return "BHReviewToUser";
  }


  protected int m_reviewId;
  public int getReviewId()
  {
      return m_reviewId;
  }

  protected int m_userId;
  public int getUserId()
  {
      return m_userId;
  }


  public void setReviewId( int reviewId )
  {
    m_reviewId = reviewId;
  }

  public void setUserId( int userId )
  {
    m_userId = userId;
  }


  /**
   * XOR the hash codes of the key fields together as hashcode.
   */
     public int hashCode() 
     {
        int ret = 0;
        Integer tmp_reviewId = new Integer(m_reviewId);
        // Integer.hashCode equals the int value, so the hash is reviewId ^ userId. For example,
        // (3, 5) gives 6, (5, 3) also gives 6, and (7, 7) gives 0.
        ret ^= tmp_reviewId.hashCode();
        Integer tmp_userId = new Integer(m_userId);
        ret ^= tmp_userId.hashCode();
        return ret;
     }

  /**
   * Compares the values of the key fields to determine equality.
   */
     public boolean equals(Object o)
    {
        boolean result = false;
        do {
            // Detect self test condition:
            if (this == o) { result = true; break; }

            // Detect uninitialized object condition:
            if (o == null) {  break; }

            // Detect standard inequality condition:
            if (o.getClass() != getClass()) { break; }

            // Check each data member if not self:
            BHReviewToUserKey that = (BHReviewToUserKey)o;
            result = m_reviewId == that.m_reviewId
                && m_userId == that.m_userId;

        } while (false);
            return result;
    }

} // end of BHReviewToUserKey class
