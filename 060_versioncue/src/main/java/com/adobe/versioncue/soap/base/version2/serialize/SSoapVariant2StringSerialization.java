/*
 * Serializes and deserializes SSoapVariant2String objects over Apache Axis on top of the generic
 * variant classes. Writing emits the inherited fields, then one element named by PARAM_VALUE with
 * the string. Reading creates an empty SSoapVariant2String and resolves element names first
 * against the superclass, then against a static map whose one entry stores the string. When the
 * value is complete, it unwraps the finished object to the String it carries. Each factory class
 * keeps a single shared instance in a static field.
 */
package com.adobe.versioncue.soap.base.version2.serialize;

import com.adobe.versioncue.soap.base.serialize.SoapTarget;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Deserializer;

import org.apache.axis.encoding.DeserializerFactory;
import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.SerializerFactory;
import org.apache.axis.encoding.Target;
import org.xml.sax.SAXException;

public class SSoapVariant2StringSerialization {
  public static class SSoapVariant2StringSerializerFactory extends SSoapVariant2Serialization.SSoapVariant2SerializerFactory {

    private static SSoapVariant2StringSerializerFactory instance;

    public SSoapVariant2StringSerializerFactory( Class _javaType, QName _xmlType ) {
      super( _javaType, _xmlType, new SSoapVariant2StringSerializer( _javaType, _xmlType ) );
    }

    public SSoapVariant2StringSerializerFactory( Class _javaType, QName _xmlType, Serializer _serializer ) {
      super( _javaType, _xmlType, _serializer );
    }

    /**
     * Lazily created: the first call's arguments fix the instance, and later calls return it
     * unchanged.
     */
    public static SerializerFactory create( Class _javaType, QName _xmlType ) {
      if ( instance == null ) {
        instance = new SSoapVariant2StringSerializerFactory( _javaType, _xmlType );
      }

      return instance;
    }
  }

  public static class SSoapVariant2StringDeserializerFactory extends SSoapVariant2Serialization.SSoapVariant2DeserializerFactory {

    private static SSoapVariant2StringDeserializerFactory instance;

    public SSoapVariant2StringDeserializerFactory( Class _javaType, QName _xmlType ) {
      super( _javaType, _xmlType );
    }

    /**
     * Ignores the mechanism type and returns a new no-argument deserializer for each call.
     */
    public Deserializer getDeserializerAs( String _mechanismType ) {
      return new SSoapVariant2StringDeserializer();
    }

    public static DeserializerFactory create( Class _javaType, QName _xmlType ) {
      if ( instance == null ) {
        instance = new SSoapVariant2StringDeserializerFactory( _javaType, _xmlType );
      }

      return instance;
    }
  }

  public static class SSoapVariant2StringSerializer extends SSoapVariant2Serialization.SSoapVariant2Serializer {

    /**
     * Written element name and key of the deserializer's target map; both sides depend on it
     * matching.
     */
    public static final String PARAM_VALUE = "value";

    public SSoapVariant2StringSerializer(Class _javaType, QName _xmlType) {
      super( _javaType, _xmlType );
    }

    protected void serializeObjects( SerializationContext _context, Object _obj ) throws IOException {
      SSoapVariant2String theSoapObject = (SSoapVariant2String)_obj;
      super.serializeObjects(_context, theSoapObject);

      // Written after the inherited fields; a null string is handed to serializeObject as is.
      serializeObject( _context, PARAM_VALUE, theSoapObject.getValue() );
    }
  }

  public static class SSoapVariant2StringDeserializer extends SSoapVariant2Serialization.SSoapVariant2Deserializer {
    /**
     * Static, so every deserializer instance shares the single entry added below.
     */
    private static Map targets = new HashMap();

    public SSoapVariant2StringDeserializer() {
      super();
    }

    public SSoapVariant2StringDeserializer( Class _javaType, QName _xmlType ) {
      super( _javaType, _xmlType );
    }

    public Object getSObjectInstance() {
      return new SSoapVariant2String();
    }

    static {
      targets.put( SSoapVariant2StringSerializer.PARAM_VALUE,
          new SoapTarget() {
            public void set(Object _value) {
              // Null input is ignored and the field keeps its current value; any non-null value
              // must be a String, or the cast throws ClassCastException.
              if (_value != null) {
                ( (SSoapVariant2String)getSoapObject() ).setValue((String)_value);
              }
            }
          }
        );
    }

    public Target getTarget( String _name, Object _hint ) {
      // Inherited field names resolve through the superclass first; only unknown names reach this
      // map.
      SoapTarget theTarget = (SoapTarget)super.getTarget(_name, _hint);

      if ( theTarget == null) {
        theTarget = (SoapTarget)targets.get( _name );
      }

      return prepareSoapTarget( theTarget, _hint );
    }

    public void valueComplete() throws SAXException {
      Object theValue = getValue();
      // Unwraps the finished SSoapVariant2String into its String before the superclass completes,
      // so the caller receives the text, not the wrapper.
      if (theValue instanceof SSoapVariant2) {
        setValue(((SSoapVariant2)theValue).getObject());
      }
      super.valueComplete();
    }
  }
}
