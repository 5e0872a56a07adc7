/*
 * Serializes and deserializes SSoapVariant2Long objects over Apache Axis by extending the generic
 * variant classes in SSoapVariant2Serialization. The serializer writes the inherited fields and
 * then one element, named by PARAM_VALUE, holding the number boxed as a Long. The deserializer
 * creates an empty SSoapVariant2Long and resolves each incoming element name first against the
 * superclass targets, then against a static map whose single entry stores the value. When the
 * value is complete, it swaps the finished wrapper for the plain object the wrapper carries. Each
 * factory class keeps one shared instance in a static field.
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

public class SSoapVariant2LongSerialization {
  public static class SSoapVariant2LongSerializerFactory extends SSoapVariant2Serialization.SSoapVariant2SerializerFactory {

    private static SSoapVariant2LongSerializerFactory instance;

    public SSoapVariant2LongSerializerFactory( Class _javaType, QName _xmlType ) {
      super( _javaType, _xmlType, new SSoapVariant2LongSerializer( _javaType, _xmlType ) );
    }

    public SSoapVariant2LongSerializerFactory( Class _javaType, QName _xmlType, Serializer _serializer ) {
      super( _javaType, _xmlType, _serializer );
    }

    /**
     * Builds the shared factory lazily: only the first call's type arguments are used, and every
     * later call returns that same instance whatever it passes.
     */
    public static SerializerFactory create( Class _javaType, QName _xmlType ) {
      if ( instance == null ) {
        instance = new SSoapVariant2LongSerializerFactory( _javaType, _xmlType );
      }

      return instance;
    }
  }

  public static class SSoapVariant2LongDeserializerFactory extends SSoapVariant2Serialization.SSoapVariant2DeserializerFactory {

    private static SSoapVariant2LongDeserializerFactory instance;

    public SSoapVariant2LongDeserializerFactory( Class _javaType, QName _xmlType ) {
      super( _javaType, _xmlType );
    }

    /**
     * Ignores the mechanism type and returns a new deserializer on each call, built with the
     * no-argument constructor.
     */
    public Deserializer getDeserializerAs( String _mechanismType ) {
      return new SSoapVariant2LongDeserializer();
    }

    public static DeserializerFactory create( Class _javaType, QName _xmlType ) {
      if ( instance == null ) {
        instance = new SSoapVariant2LongDeserializerFactory( _javaType, _xmlType );
      }

      return instance;
    }
  }

  public static class SSoapVariant2LongSerializer extends SSoapVariant2Serialization.SSoapVariant2Serializer {

    /**
     * Used both as the written element name and as the key of the deserializer's target map, so
     * the two must stay equal.
     */
    public static final String PARAM_VALUE = "value";

    public SSoapVariant2LongSerializer(Class _javaType, QName _xmlType) {
      super( _javaType, _xmlType );
    }

    protected void serializeObjects( SerializationContext _context, Object _obj ) throws IOException {
      SSoapVariant2Long theSoapObject = (SSoapVariant2Long)_obj;
      super.serializeObjects(_context, theSoapObject);

      serializeObject( _context, PARAM_VALUE, new Long( theSoapObject.getValue() ) );
    }
  }

  public static class SSoapVariant2LongDeserializer extends SSoapVariant2Serialization.SSoapVariant2Deserializer {
    /**
     * Shared by all instances of this deserializer and filled once in the static block below.
     */
    private static Map targets = new HashMap();

    public SSoapVariant2LongDeserializer() {
      super();
    }

    public SSoapVariant2LongDeserializer( Class _javaType, QName _xmlType ) {
      super( _javaType, _xmlType );
    }

    public Object getSObjectInstance() {
      return new SSoapVariant2Long();
    }

    static {
      targets.put( SSoapVariant2LongSerializer.PARAM_VALUE,
          new SoapTarget() {
            public void set(Object _value) {
              // A null value is skipped, so the object keeps the value it was created with.
              if (_value != null) {
                ( (SSoapVariant2Long)getSoapObject() ).setValue((Long)_value);
              }
            }
          }
        );
    }

    public Target getTarget( String _name, Object _hint ) {
      // Targets known to the superclass win, and only names it returns null for fall back to this
      // class's map.
      SoapTarget theTarget = (SoapTarget)super.getTarget(_name, _hint);

      if ( theTarget == null) {
        theTarget = (SoapTarget)targets.get( _name );
      }

      return prepareSoapTarget( theTarget, _hint );
    }

    public void valueComplete() throws SAXException {
      Object theValue = getValue();
      // Replaces the deserialized SSoapVariant2Long with the result of getObject before the
      // superclass completes, so the finished value is the carried object rather than the wrapper.
      if (theValue instanceof SSoapVariant2) {
        setValue(((SSoapVariant2)theValue).getObject());
      }
      super.valueComplete();
    }
  }
}
