package com.adobe.versioncue.metadata;

/**
 * Interface of xmp type.
 */
public interface IXMPType extends IXMPElement
{
   /**
    * Returns the type's vocabulary.
    */
   IXMPVocabulary getVocabulary();
   
   /**
    * Sets the type's vocabulary.
    *
    * @param vocabulary The vocabulary to be set.
    */
   void setVocabulary(IXMPVocabulary vocabulary);

   /**
    * Returns whether the type is a complete xml resource. 
    */
   boolean isResourceType();
   
   /**
    * Sets whether the type is a complete xml resource.
    *
    * @param resourceType The resource type flag to be set.
    */
   void setResourceType(boolean resourceType);
   
   /**
    * Returns the type setted as inherited.
    */
   IXMPType getInherited();
   
   /**
    * Sets the type's inherited one.
    *
    * @param inherited The inherited type to be set.
    */
   void setInherited(IXMPType inherited);
}
