package com.adobe.versioncue.metadata;

/**
 * A handler interface for parsing and serializing a metadata property value
 * (string) to either a corresponding Java object, or to itself.
 * Property values are xml values, their format could differ from the one required
 * in Bink database. Therefore they will be parsed to Java objects and 
 * serialized when persisting them to Bink database.
 */
public interface IValueHandler
{
   /**
    * Returns the type token, which should be off the following: 
    * TYPE_BOOLEAN, TYPE_INTEGER, TYPE_BIGDATE, TYPE_TEXT, 
    * TYPE_DOUBLE or TYPE_FLOAT.
    *
    * @return  The type.
    */
   public String getHandledType();

   /**
    * Builds a Java object of the proper Java type (e.g. java.lang.String,
    * java.lang.Byte, etc.) from the string representation of the corresponding
    * property value.
    *
    * @param   value         The string representation of the property value.
    * @return  A Java object of the proper type, possibly a List of values.
    * @throws  MetadataException  If the <code>value</code> passed has an invalid
    *                        format.
    */
   public Object parseValue(String value) throws MetadataException;
   
   /**
    * Builds the string representation of the value of a metadata's property from
    * its Java representation (e.g. java.lang.String, java.lang.Boolean, 
    * java.util.List, etc.).
    *
    * @param   propValue     Any legal Java representation of the property value.
    * @return  The string representation of the property value.
    * @throws  MetadataException  If the datatype of <code>propValue</code> is not
    *                        recognized.
    */
   public String createString(Object propValue) throws MetadataException;

}
