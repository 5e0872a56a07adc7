/*
 * Identifies one BHUserRole by its roleId and userId pair, equal only when both ints match in
 * objects of exactly the same class.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/**
 * EdgeXtend primary key object for persistent class BHUserRole.
 *
 */
public class BHUserRoleKey implements Key, Serializable {

   protected int m_roleId;
   protected int m_userId;

   public BHUserRoleKey(int roleId, int userId)
   {
      m_roleId = roleId;
      m_userId = userId;
   }

   public String _getId()
   {
      return "BHUserRole";
   }

   public int getRoleId()
   {
      return m_roleId;
   }

   public int getUserId()
   {
      return m_userId;
   }

   /**
    * Both fields feed hashCode and equals, so changing one on a key already held in a hash-based
    * collection stops lookups from finding it.
    */
   public void setRoleId(int roleId)
   {
      m_roleId = roleId;
   }

   public void setUserId(int userId)
   {
      m_userId = userId;
   }
   /**
    * Integer.hashCode is the int itself, so this is roleId XOR userId; (3, 5) and (5, 3) both hash
    * to 6, which equals still tells apart.
    */
   public int hashCode()
   {
      int ret = 0;
      Integer tmp_roleId = new Integer(m_roleId);
      ret ^= tmp_roleId.hashCode();
      Integer tmp_userId = new Integer(m_userId);
      ret ^= tmp_userId.hashCode();
      return ret;
   }

   public boolean equals(Object obj)
   {
      boolean ret = false;

      if (this == obj) {
         ret = true;
      } else if (obj != null && obj.getClass() == this.getClass()) {
         BHUserRoleKey that = (BHUserRoleKey)obj;
         ret = (m_roleId == that.m_roleId &&
                m_userId == that.m_userId);
      }
      return ret;
   }

}
