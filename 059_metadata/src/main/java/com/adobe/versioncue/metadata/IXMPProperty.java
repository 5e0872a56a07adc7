package com.adobe.versioncue.metadata;

/**
 * Interface of xmp property.
 */
public interface IXMPProperty
{
   /** A property value is a simple data (it is unstructured). */
   int COLLTYPE_NONE = 0;

   /** A property value is an xml collection of ordered items. */
   int COLLTYPE_SEQ = 1;

   /** A property value is an xml collection of unordered items. */
   int COLLTYPE_BAG = 2;

   /** A property value is an xml collection of alternative items. */
   int COLLTYPE_ALT = 3;
   
   /**
    * Gets the element of the property.
    */
   IXMPElement getElement();
   
   /**
    * Sets the element to which the property belongs.
    *
    * @param element The element to be set.
    */
   void setElement(IXMPElement element);
   
   /**
    * Returns the property's name.
    */
   String getName();
   
   /**
    * Sets the property's name.
    *
    * @param name The name to be set.
    */
   void setName(String name);
   
   /**
    * Returns the element's description. 
    */
   String getDescription();

   /**
    * Sets the property's description.
    *
    * @param description The description to be set.
    */
   void setDescription(String description);
   
   /**
    * Returns the property type.
    */
   IXMPType getType();

   /**
    * Sets the property's type.
    *
    * @param type The type to be set.
    */
   void setType(IXMPType type);
   
   /**
    * Returns the property's collection type, which can be COLLTYPE_NONE, COLLTYPE_SEQ,
    * COLLTYPE_BAG or COLLTYPE_ALT.
    */
   int getCollType();

   /**
    * Sets the property's collection type
    *
    * @param collType The collection type to be set. It can be COLLTYPE_NONE, COLLTYPE_SEQ,
        * COLLTYPE_BAG or COLLTYPE_ALT.
    */
   void setCollType(int collType);
   
   /**
    * Returns the property's order number.
    */
   int getOrderNo();
   
   /**
    * Sets the property's order number, which should be unique within the containing schema.
    * Order number is used for custom metadata tabs to order properties in labels.
    */
   void setOrderNo(int orderNo);
   
   /**
    * Sets an alias with the property.
    *
    * @param alias The alias to be set.
    */
   void setAlias(IXMPAlias alias);
   
   /**
    * Returns whether the property is a collection.
    */
   boolean isCollection();
   
   /**
    * Gets the fully qualified property name, with the element's name as its prefix. .
    * @return  The qualified name.
    */
   String getQName();
}
