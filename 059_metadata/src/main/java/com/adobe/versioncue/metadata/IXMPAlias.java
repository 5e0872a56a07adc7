package com.adobe.versioncue.metadata;

/**
 * Interface of xmp aliase holding data associated with bridging from bink
 * reserved properties to xmp ones.
 */
public interface IXMPAlias
{
   /** By immutable the schema and property of an alias should only mated among themselves. */
   int TYPE_NORMAL = 0;

   /** The schema of an alias is an xml simple property, and its property is an ordered xml collection. */
   int TYPE_SIMPLE_COLL = 1;

   /** The schema of an alias is an xml ordered collection, and its property is an xml simple one. */
   int TYPE_COLL_SIMPLE = 2;

   /**
    * Gets the associated schema of an alias.
    */
   IXMPSchema getSchema();
   
   /**
    * Gets the associated property of an alias.
    */
   IXMPProperty getProperty();
   
   /**
    * Asociates a property with this alias.
    *
    * @param property The property to associate with this alias.
    */
   void setProperty(IXMPProperty property);
   
   /**
    * Gets the type of an alias, which can be TYPE_NORMAL, TYPE_SIMPLE_COLL 
    * or TYPE_COLL_SIMPLE.
    */
   int getAliasType();
   
   /**
    * Sets the alias's type.
    *
    * @param type The type to be set, which can be TYPE_NORMAL,:
    *      TYPE_SIMPLE_COLL or TYPE_COLL_SIMPLE.
    */
   void setAliasType(int type);
   
   /**
    * Gets the implied-inherited collection index of an alias.
    */
   int getCollIndex();
   
   /**
    * Sets the alias's implied-inherited collection index.
    *
    * @param index The collection index to be set.
    */
   void setCollIndex(int index);
   
   /**
    * Gets the function of an alias.
    */
   String getFunction();
   
   /**
    * Sets the alias's function to be used.
    *
    * @param function The function to be set. The set function should not be null.
    */
   void setFunction(String function);
   
   /**
    * Gets the aliased alternative collection child.
    */
   String getAliasedAltAttr();
   
   /**
    * Sets the aliased alternative collection's child.
    *
    * @param aliasedAlt The aliased alternative collection child to be set.
    */
   void setAliasedAltAttr(String aliasedAlt);
   
   /**
    * Returns whether the aliased property is a base of the alias's property.
    */
   boolean isBaseProperty();
   
   /**
    * Sets the alias to be based on the aliased property.
    *
    * @param baseProperty The base flag to be set.
    */
   void setBaseProperty(boolean baseProperty);
}
