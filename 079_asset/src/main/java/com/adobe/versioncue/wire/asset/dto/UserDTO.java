package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.CheckParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * The check parameter DTO class of the user object, identified by its display name.
 */
public class UserDTO extends CheckParameterDTO {
   
   private static final long serialVersionUID = 8994399976743090190L;
   
   /**
    * The version of the user DTO.
    */
   private static final byte DTO_VERSION = 1;

   private String displayName;

   public UserDTO() {
      super();
   }


   /**
    * Creates a user DTO with the specified display name.
    * 
    * @param displayName the display name of the user.
    */
   public UserDTO(String displayName) {
      super();

      this.displayName = displayName;

   }


   /**
    * Sets the display name to a specified value.
    * 
    * @param displayName display name is set to the displayName parameter.
    */
   public void setDisplayName(String displayName) {
      this.displayName = displayName;
   }


   /**
    * Returns the display name.
    * 
    * @return the display name.
    */
   public String getDisplayName() {
      return displayName;
   }


   /*
    * Calculates the nearly number of the used packages and returns it.
    * @return the number of the packages
    */
   public long calculateNearlyUsedPackages() {
      return 1;
   }


   /**
    * Called before serialization.
    * 
    * @return always true, this object may always be serialized.
    */
   public boolean preSerialization() {
      return true;
   }


   /**
    * Called after serialization; nothing to do.
    */
   public void postSerialization() {
   }


   /**
    * Reads the serialized data.
    * 
    * @param in The input stream to read the serialized data from.
    */
   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

      checkVersion(DTO_VERSION, in.readByte());

      displayName = in.readUTF();
   }


   /**
    * Writes the serialized data.
    * 
    * @param out The output stream to write the serialized data.
    */
   public void writeExternal(ObjectOutput out) throws IOException {

      out.writeByte(DTO_VERSION);

      out.writeUTF(displayName);
   }


   public int hashCode() {
      return displayName == null ? 0 : displayName.hashCode();
   }


   public boolean equals(Object other) {

      if (other == this)
         return true;
      if (!(other instanceof UserDTO))
         return false;

      return (displayName == ((UserDTO) other).displayName)
               || (displayName != null && displayName.equals(((UserDTO) other).displayName));

   }

   /**
    * Returns a string of information, that describes the user DTO.
    * 
    * @return a string of information, that describes the user DTO
    */

   public String toString() {
      StringBuffer buf = new StringBuffer(60);
      buf.append("(" + this.getClass().getSimpleName());
      buf.append(" displayName=" + displayName);
      buf.append(")");

      return buf.toString();
   }

}
