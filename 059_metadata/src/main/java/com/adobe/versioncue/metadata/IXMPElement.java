package com.adobe.versioncue.metadata;

import java.util.Collection;

/**
 * Interface of xmp base element.
 */
public interface IXMPElement
{
   /**
    * Returns the element's name.
    */
   String getName();
   
   /**
    * Sets the element's name.
    *
    * @param name The name to be set.
    */
   void setName(String name);
   
   /**
    * Returns the element's namespace.
    */
   String getNamespace();
   
   /**
    * Sets the element's namespace.
    *
    * @param namespace The namespace to be set.
    */
   void setNamespace(String namespace);
   
   /**
    * Returns the associated namespace's prefix.
    */
   String getPrefix();
   
   /**
    * Sets the associated namespace's prefix.
    *
    * @param prefix The prefix to be set.
    */
   void setPrefix(String prefix);
   
   /**
    * Returns the element's description. 
    */
   String getDescription();

   /**
    * Sets the element's description.
    *
    * @param description The description to be set.
    */
   void setDescription(String description);
   
   /**
    * Returns the element's child properties.
    */
   Collection getProperties();
   
   /**
    * Returns whether the schema contains a property given by name.
    *
    * @param prop The property's name.
    * @return If the schema contains a property given by <code>prop</code>, 
    *   returns <code>true</code>, otherwise returns <code>false</code>.
    */
   boolean hasProperty(String prop);
   
   /**
    * Returns the property given by name.
    *
    * @param prop The property's name.
    * @return The corresponding property, or <code>null</code> if it doesn't exists.
    */
   IXMPProperty getProperty(String prop);

   /**
    * Adds a property to the schema.
    *
    * @param property The property to be added.
    * @throws IllegalArgumentException If the <code>property</code> to be added is null. 
    */
   void addProperty(IXMPProperty property);
   
   /**
    * Removes a property from the schema's properties.
    *
    * @param property The property to be removed.
    * @throws IllegalArgumentException If the <code>property</code> to be removed is null. 
    */
   void removeProperty(IXMPProperty property);
}
