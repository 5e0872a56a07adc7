package com.adobe.versioncue.metadata;

/**
 * Interface of xmp vocabulary item.
 */
public interface IXMPVocabularyItem
{
   /**
    * Sets the item's name.
    *
    * @param item The name to be set.
    */
   void setItem(String item);
   
   /**
    * Returns the item's name.
    */
   String getItem();
   
   /**
    * Returns the associated vocabulary.
    */
   IXMPVocabulary getVocabulary();
   
   /**
    * Associates a vocabulary with the item.
    *
    * @param vocabulary The vocabulary for the item.
    */
   void setVocabulary(IXMPVocabulary vocabulary);
   
   /**
    * Returns the item's description.
    */
   String getDescription();
   
   /**
    * Sets the item's description.
    *
    * @param description The description to be set.
    */
   void setDescription(String description);
   
   /**
    * Returns whether the item contains regular expression.
    */
   boolean isRegularExp();
   
   /**
    * Sets whether the item contains regular expression.
    *
    * @param isRegularExp The regular expression flag to be set.
    */
   void setIsRegularExp(boolean isRegularExp);
}
