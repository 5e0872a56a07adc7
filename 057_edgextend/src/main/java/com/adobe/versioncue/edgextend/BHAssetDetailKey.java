/*
 * Holds the string id that serves as an asset-detail record's primary key, with equality and
 * hashing based on that id. Null ids are rejected both on construction and in setId.
 */
package com.adobe.versioncue.edgextend;

public class BHAssetDetailKey implements com.persistence.ddc.Key, java.io.Serializable {

   protected String m_id;

   public BHAssetDetailKey (String id) {
      if (id == null) {
         throw new NullPointerException ("Null attribute parameter.");
      }
      m_id = id;
   }
   
   /**
    * Returns a fixed type name, not the stored id, which comes from getId.
    */
   public String _getId () {
      return "BHAssetDetail";
   }
   
   public String getId () {
      return m_id;
   }

   public void setId (String id) {
      if (id == null) {
         throw new NullPointerException ("Null attribute parameter.");
      }
      m_id = id;
   }

   public int hashCode() {
      int ret=0;
      ret ^= m_id.hashCode();
      return ret; 
   }   
   
   public boolean equals (Object obj) {
      boolean ret=false;
      if (this == obj) {
          ret = true;
      } else {
          // getClass comparison means a subclass instance never equals a BHAssetDetailKey, even
          // with the same id.
          if ((obj != null) && (obj.getClass() == this.getClass())) {
             BHAssetDetailKey that=(BHAssetDetailKey)obj;
             ret = (m_id.equals(that.m_id)) ;
          }
      }    
      return ret;
   }
    
}
