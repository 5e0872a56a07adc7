package com.adobe.versioncue.metadata;

import java.util.Collection;

/**
 * Interface of xmp vocabulary.
 */
public interface IXMPVocabulary
{
   /** Vocabulary items in a closed choice, which must match one vocabulary item */
   int CHOICE_CLOSED = 1;

   /** Vocabulary items in an open choice, but first item from a list is suggested. */
   int CHOICE_OPEN = 2;

   /** Vocabulary items in a closed choice, which can contain multiple values. */
   int XCHOICE_CLOSED = 3;

   /** Vocabulary items in an open choice, which can contain multiple values, the first of them being suggested. */
   int XCHOICE_OPEN = 4;
   
   /**
    * Gets the type of the vocabulary, which can be CHOICE_CLOSED, CHOICE_OPEN, XCHOICE_CLOSED 
    * or XCHOICE_OPEN.
    */
   int getVocType();
   
   /**
    * Sets the type to be used.
    *
    * @param vocType The vocabulary type to be set. It can be CHOICE_CLOSED, CHOICE_OPEN, 
        * XCHOICE_CLOSED or XCHOICE_OPEN.
    */
   void setVocType(int vocType);
   
   /**
    * Returns the vocabulary's name.
    */
   String getName();
   
   /**
    * Sets the vocabulary's name.
    *
    * @param name The name to be set.
    */
   void setName(String name);
   
   /**
    * Returns the vocabulary's description. 
    */
   String getDescription();

   /**
    * Sets the vocabulary's description.
    *
    * @param description The description to be set.
    */
   void setDescription(String description);
   
   /**
    * Adds an item to the vocabulary's items.
    *
    * @param item The item to be added.
    * @throws IllegalArgumentException If the <code>item</code> to be added is null.
    */
   void addItem(IXMPVocabularyItem item);
   
   /**
    * Removes an item from the vocabulary's items.
    *
    * @param item The item to be removed.
    * @throws IllegalArgumentException If the <code>item</code> to be removed is null.
    */
   void removeItem(IXMPVocabularyItem item);
    
   /**
    * Returns an item given by name.
    *
    * @param item The item's name.
    * @return The corresponding item, or <code>null</code> if it doesn't exist.
    */
   IXMPVocabularyItem getItem(String item);
   
   /**
    * Returns the vocabulary's items.
    */
   Collection getItems();
   
   /**
    * Returns whether the schema contains an item given by name.
    *
    * @param item The item's name.
    * @return If the schema contains an item given by <code>item</code>, 
    *   returns <code>true</code>, otherwise returns <code>false</code>.
    */
   boolean hasItem(String item);
}
