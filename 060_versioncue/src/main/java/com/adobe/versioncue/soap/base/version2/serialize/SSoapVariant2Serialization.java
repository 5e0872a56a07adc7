/*
 * Base Axis serialization for the SSoapVariant2 type, layered on SoapObject2Serialization.
 * SSoapVariant2LongSerialization, SSoapVariant2StringSerialization and
 * SSoapVariant2UnknownSerialization subclass its factories, serializer and deserializer. Its
 * serializer writes only the inherited fields. Its deserializer cannot create an instance, so each
 * concrete variant must override getSObjectInstance. Each factory hands out one shared instance
 * stored in a static field.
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

public class SSoapVariant2Serialization {
  public static class SSoapVariant2SerializerFactory extends SoapObject2Serialization.SoapObject2SerializerFactory {

    private static SSoapVariant2SerializerFactory instance;

    /**
     * Wraps a new SSoapVariant2Serializer; subclasses use the three-argument constructor to pass
     * their own serializer instead.
     */
    public SSoapVariant2SerializerFactory( Class _javaType, QName _xmlType ) {
      super( _javaType, _xmlType, new SSoapVariant2Serializer( _javaType, _xmlType ) );
    }

    public SSoapVariant2SerializerFactory( Class _javaType, QName _xmlType, Serializer _serializer ) {
      super( _javaType, _xmlType, _serializer );
    }

    /**
     * Only the first call's arguments take effect, and that instance is returned to every later
     * caller.
     */
    public static SerializerFactory create( Class _javaType, QName _xmlType ) {
      if ( instance == null ) {
        instance = new SSoapVariant2SerializerFactory( _javaType, _xmlType );
      }

      return instance;
    }
  }

  public static class SSoapVariant2DeserializerFactory extends SoapObject2Serialization.SoapObject2DeserializerFactory {

    private static SSoapVariant2DeserializerFactory instance;

    public SSoapVariant2DeserializerFactory( Class _javaType, QName _xmlType ) {
      super( _javaType, _xmlType );
    }

    /**
     * Returns a fresh deserializer on every call, regardless of the mechanism type.
     */
    public Deserializer getDeserializerAs( String _mechanismType ) {
      return new SSoapVariant2Deserializer();
    }

    public static DeserializerFactory create( Class _javaType, QName _xmlType ) {
      if ( instance == null ) {
        instance = new SSoapVariant2DeserializerFactory( _javaType, _xmlType );
      }

      return instance;
    }
  }

  public static class SSoapVariant2Serializer extends SoapObject2Serialization.SoapObject2Serializer {

    public SSoapVariant2Serializer(Class _javaType, QName _xmlType) {
      super( _javaType, _xmlType );
    }

    /**
     * The cast comes first, so a non-variant object fails with ClassCastException before the
     * superclass writes anything.
     */
    protected void serializeObjects( SerializationContext _context, Object _obj ) throws IOException {
      SSoapVariant2 theSoapObject = (SSoapVariant2)_obj;
      super.serializeObjects( _context, theSoapObject );

    }
  }

  public static class SSoapVariant2Deserializer extends SoapObject2Serialization.SoapObject2Deserializer {
    private static Map targets = new HashMap();

    public SSoapVariant2Deserializer() {
      super();
    }

    public SSoapVariant2Deserializer( Class _javaType, QName _xmlType ) {
      super( _javaType, _xmlType );
    }

    /**
     * Always throws, so only subclasses that override this method can build objects during
     * deserialization.
     */
    public Object getSObjectInstance() {
      throw new UnsupportedOperationException( "Never, never call this method for abstract SObjects. Please keep this in mind!" );
    }

    public Target getTarget( String _name, Object _hint ) {
      // Superclass targets are tried first and this class's map is only a fallback; the result,
      // null or not, is passed through prepareSoapTarget.
      SoapTarget theTarget = (SoapTarget)super.getTarget(_name, _hint);

      if ( theTarget == null) {
        theTarget = (SoapTarget)targets.get( _name );
      }

      return prepareSoapTarget( theTarget, _hint );
    }
  }
}
