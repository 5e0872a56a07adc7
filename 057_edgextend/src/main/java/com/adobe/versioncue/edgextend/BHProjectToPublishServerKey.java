/*
 * Serializable key that identifies one project-to-publish-server record by its int id; equality
 * and hashing depend on that id alone.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHProjectToPublishServerKey implements Key, Serializable
{

   ///////////////////////
   // Data Members
   ///////////////////////
   protected int m_id;

   ///////////////////////
   // Methods
   ///////////////////////

   public BHProjectToPublishServerKey(int id)
   {
      m_id = id;
   }

   public String _getId()
   {
      // Returns a fixed type name, distinct from getId, which returns the numeric id.
      return "BHProjectToPublishServer";
   }

   public int getId()
   {
      return m_id;
   }



   public void setId(int id)
   {
      m_id = id;
   }

   public int hashCode()
   {
      int ret = 0;
      Integer tmp_id = new Integer(m_id);
      // XOR with the initial 0 leaves Integer's hash, which is the id itself, so id 5 hashes to 5.
      ret ^= tmp_id.hashCode();
      return ret;
   }

   public boolean equals(Object obj)
   {
      boolean ret = false;
      if (this == obj)
         ret = true;
      else if (obj != null && 
               this.getClass() == obj.getClass())
      {
         BHProjectToPublishServerKey that = (BHProjectToPublishServerKey)obj;
         ret = (this.m_id == that.m_id);
      }
      return ret;
   }
}
