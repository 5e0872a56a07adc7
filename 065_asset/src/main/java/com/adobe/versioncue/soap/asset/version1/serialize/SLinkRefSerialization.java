/*
 * Hooks SLinkRef into Axis SOAP encoding. The serializer writes an SLinkRef as its SAsset fields
 * followed by "value" and "isused". The deserializer maps incoming child elements back onto the
 * object by their local name. Each factory's create method caches one static instance. Because
 * SLinkRef is abstract, the deserializer cannot construct one itself; it only supplies setters for
 * its two own fields and leaves inherited names to SAssetDeserializer.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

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

/**
 * This class contains the serialization code for SLinkRef.
 * It simply consists of various subclasses.
 * 
 */
public class SLinkRefSerialization
{
    /**
     * This class is a super-minimal implementation for the purpose of mapping
     * an abstract class to the registry.
     * 
     */
    public static class SLinkRefSerializerFactory extends SAssetSerialization.SAssetSerializerFactory
    {
        /**
         * Null until the first create call, then returned by every later call.
         */
        private static SLinkRefSerializerFactory instance = null;
        
        public SLinkRefSerializerFactory( Class javaType, QName xmlType )
        {
            // A factory built this way owns a new SLinkRefSerializer for the same Java and XML
            // types.
            super( javaType, xmlType, new SLinkRefSerializer( javaType, xmlType ) );
        }

        public SLinkRefSerializerFactory( Class javaType, QName xmlType, Serializer serializer )
        {
            super( javaType, xmlType, serializer );
        }
        
        /**
         * Only the first call builds a factory; later calls return it and ignore their arguments,
         * so a second call with another QName still gets the factory made for the first.
         */
        public static SerializerFactory create(Class javaType, QName xmlType) 
        {
            if (instance == null)
                instance = new SLinkRefSerializerFactory(javaType, xmlType);
            return instance;
        }

    }

    public static class SLinkRefDeserializerFactory extends SAssetSerialization.SAssetDeserializerFactory
    {
        private static SLinkRefDeserializerFactory instance = null;
        
        /**
         * Constructor.
         * 
         * @param  javaType Java class (should be abstract)
         * @param  xmlType XML schema type
         */
        public SLinkRefDeserializerFactory( Class javaType, QName xmlType )
        {
            super( javaType, xmlType );
        }
        
        /**
         * @see javax.xml.rpc.encoding.DeserializerFactory#getDeserializerAs(java.lang.String)
         */
        public Deserializer getDeserializerAs( String mechanismType )
        {
            // mechanismType is not consulted; each call makes a new deserializer through the
            // no-argument constructor.
            return new SLinkRefDeserializer( );
        }
        
        /**
         * Same caching as the serializer factory: the types from the first call win.
         */
        public static DeserializerFactory create(Class javaType, QName xmlType)
        {
            if (instance == null)
                instance = new SLinkRefDeserializerFactory(javaType, xmlType);
            return instance;
        }
    }

    /**
     * Writes the inherited SAsset fields first, then the two SLinkRef fields under the PARAM_
     * names, which are also the keys of the deserializer's targets map, so both directions share
     * these wire names.
     */
    public static class SLinkRefSerializer extends SAssetSerialization.SAssetSerializer
    {
        // List of parameters
        public static final String PARAM_VALUE = "value";
        public static final String PARAM_ISUSED = "isused";

        
        /**
         * Constructor.
         */
        public SLinkRefSerializer( Class javaType, QName xmlType )
        {
            super(javaType, xmlType);
        }
        
        /**
         * Serialize method.
         * 
         * @see org.apache.axis.encoding.Serializer#serialize(javax.xml.namespace.QName, org.xml.sax.Attributes, java.lang.Object, org.apache.axis.encoding.SerializationContext)
         */
        protected void serializeObjects( final SerializationContext context,
                                         final Object sObj ) throws IOException
        {
            // Anything other than an SLinkRef fails this cast with ClassCastException.
            SLinkRef slinkref = (SLinkRef)sObj;
            // Superclass fields are written before value and isused, so SAsset's elements come
            // first in the output.
            super.serializeObjects( context, slinkref );
            serializeObject( context, PARAM_VALUE, slinkref.getValue() );
            // The primitive flag is wrapped as Boolean.TRUE or Boolean.FALSE so it can be passed
            // as an object; the isused target unwraps it again with a Boolean cast.
            serializeObject( context, PARAM_ISUSED, (slinkref.getIsused() ? Boolean.TRUE : Boolean.FALSE) );
        }
        
    }
    
    /**
     * This class contains the deserialization code for <code>SLinkRef</code>.
     *
     */    
    public static class SLinkRefDeserializer extends SAssetSerialization.SAssetDeserializer
    {
        /**
         * Static, so one name-to-target map is shared by every SLinkRefDeserializer; it is filled
         * once by the static block below and only read in getTarget.
         */
        private static Map targets = new HashMap();
        
        static
        {
            targets.put( SLinkRefSerializer.PARAM_VALUE, new SoapTarget(){
                public void set( Object value )
                {
                    // A null value is skipped, so the field keeps what it had, which is null on a
                    // newly built object.
                    if( value != null )
                        ((SLinkRef)getSoapObject()).setValue( (String)value );
                }
            });
            
            targets.put( SLinkRefSerializer.PARAM_ISUSED, new SoapTarget(){
                public void set( Object value )
                {
                    // Null is skipped, so isused stays false unless a value arrives; the value
                    // must be a Boolean or the cast fails.
                    if( value != null )
                        ((SLinkRef)getSoapObject()).setIsused( ((Boolean)value).booleanValue() );
                }
            });
        }
        
        
        /**
         * Empty constructor needed (so-called <em>service qname</em>)
         */
        public SLinkRefDeserializer( )
        {
            // Used by SLinkRefDeserializerFactory.getDeserializerAs.
            super();
        }
        
        /**
         * Constructor.
         * 
         * @param  javaType Java class (should be abstract)
         * @param  xmlType XML schema type
         */
        public SLinkRefDeserializer( Class javaType, QName xmlType )
        {
            super( javaType, xmlType );
        }
        
        /**
         * @see com.adobe.versioncue.soap.base.version1.serialize.SoapObjectSerialization.SoapObjectDeserializer#getSObjectInstance()
         */
        public Object getSObjectInstance()
        {
            // SLinkRef is abstract and cannot be created with new, so every call fails with
            // UnsupportedOperationException.
            throw new UnsupportedOperationException( "Never, never call this method for abstract SObjects. Please keep this in mind!" );
        }
        

        /**
         * @see org.apache.axis.encoding.Deserializer#getTarget(javax.xml.namespace.QName, org.xml.sax.Attributes, org.apache.axis.encoding.DeserializationContext)
         */
        public Target getTarget( final String localName,
                                 final Object sObj )
        {
            // Names known to the superclass are resolved there first; the local map is consulted
            // only when that returns null, so a superclass entry with the same name takes
            // precedence.
            SoapTarget t = (SoapTarget)super.getTarget( localName, sObj );
            if( t == null )
                t = (SoapTarget)targets.get( localName );
            
            // The chosen target is handed with sObj to prepareSoapTarget; it is still null for a
            // name neither lookup knows.
            return prepareSoapTarget( t, sObj );
        }
    }
}
