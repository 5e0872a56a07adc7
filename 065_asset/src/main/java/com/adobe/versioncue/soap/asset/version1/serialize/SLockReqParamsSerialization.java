/*
 * Axis encoding support for SLockReqParams. The serializer writes the base SoapObject fields and
 * then the lock and the asset as child elements. The deserializer builds a new SLockReqParams and
 * fills those two fields from child elements matched by their local name. Each factory hands out
 * one cached static instance through create, and the deserializer factory makes a new deserializer
 * on every getDeserializerAs call.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISLock;
import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version1.serialize.SoapObjectSerialization;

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
 * This class contains the serialization code for SLockReqParams.
 * It simply consists of various subclasses.
 * 
 */
public class SLockReqParamsSerialization
{
    public static class SLockReqParamsSerializerFactory extends SoapObjectSerialization.SoapObjectSerializerFactory
    {
        /**
         * Set by the first create call and returned from then on.
         */
        private static SLockReqParamsSerializerFactory instance = null;
        
        public SLockReqParamsSerializerFactory( Class javaType, QName xmlType )
        {
            // Each factory built through this constructor owns its own SLockReqParamsSerializer
            // for the given types.
            super( javaType, xmlType, new SLockReqParamsSerializer( javaType, xmlType ) );
        }

        public SLockReqParamsSerializerFactory( Class javaType, QName xmlType, Serializer serializer )
        {
            super( javaType, xmlType, serializer );
        }
        
        /**
         * Only the first call's javaType and xmlType are used; for example, create(A, q1) followed
         * by create(B, q2) returns the factory built for A and q1 both times.
         */
        public static SerializerFactory create(Class javaType, QName xmlType) 
        {
            if (instance == null)
                instance = new SLockReqParamsSerializerFactory(javaType, xmlType);
            return instance;
        }

    }

    public static class SLockReqParamsDeserializerFactory extends SoapObjectSerialization.SoapObjectDeserializerFactory
    {
        private static SLockReqParamsDeserializerFactory instance = null;
        
        /**
         * Constructor.
         * 
         * @param  javaType Java class
         * @param  xmlType XML schema type
         */
        public SLockReqParamsDeserializerFactory( Class javaType, QName xmlType )
        {
            super( javaType, xmlType );
        }
        
        /**
         * @see javax.xml.rpc.encoding.DeserializerFactory#getDeserializerAs(java.lang.String)
         */
        public Deserializer getDeserializerAs( String mechanismType )
        {
            // mechanismType is ignored; a new deserializer is built through the no-argument
            // constructor each time.
            return new SLockReqParamsDeserializer( );
        }
        
        /**
         * Uses the same first-call caching as SLockReqParamsSerializerFactory.create.
         */
        public static DeserializerFactory create(Class javaType, QName xmlType)
        {
            if (instance == null)
                instance = new SLockReqParamsDeserializerFactory(javaType, xmlType);
            return instance;
        }
    }

    /**
     * The PARAM_ names below are both the element names written here and the keys of the
     * deserializer's targets map, so the two sides stay matched because they share these
     * constants.
     */
    public static class SLockReqParamsSerializer extends SoapObjectSerialization.SoapObjectSerializer
    {
        // List of parameters
        public static final String PARAM_LOCK = "lock";
        public static final String PARAM_ASSET = "asset";

        
        /**
         * Constructor.
         */
        public SLockReqParamsSerializer( Class javaType, QName xmlType )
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
            // Axis must pass an SLockReqParams; any other type fails this cast.
            SLockReqParams slockreqparams = (SLockReqParams)sObj;
            super.serializeObjects( context, slockreqparams );
            // After the base fields, lock and then asset are passed as objects to serializeObject;
            // whatever the getters return, including null, is passed on.
            serializeObject( context, PARAM_LOCK, slockreqparams.getLock() );
            serializeObject( context, PARAM_ASSET, slockreqparams.getAsset() );
        }
        
    }
    
    /**
     * This class contains the deserialization code for SLockReqParams.
     * 
     */
    public static class SLockReqParamsDeserializer extends SoapObjectSerialization.SoapObjectDeserializer
    {
        /**
         * One static map shared by all instances of this deserializer; the static block fills it
         * once and getTarget only reads it.
         */
        private static Map targets = new HashMap();
        
        static
        {
            targets.put( SLockReqParamsSerializer.PARAM_LOCK, new SoapTarget() {
                public void set( Object value )
                {
                    // A null value leaves lock unset; otherwise the value must be an ISLock or the
                    // cast fails.
                    if( value != null )
                        ( (SLockReqParams) getSoapObject() ).setLock( (ISLock) value );
                }
            } );
            targets.put( SLockReqParamsSerializer.PARAM_ASSET, new SoapTarget() {
                public void set( Object value )
                {
                    // The same null rule applies to the asset, which must be an ISAsset.
                    if( value != null )
                        ( (SLockReqParams) getSoapObject() ).setAsset( (ISAsset) value );
                }
            } );
        }

        
        /**
         * Empty constructor needed (so-called <em>service qname</em>)
         */
        public SLockReqParamsDeserializer( )
        {
            // Used by SLockReqParamsDeserializerFactory.getDeserializerAs.
            super();
        }
        
        /**
         * Constructor.
         * 
         * @param  javaType Java class
         * @param  xmlType XML schema type
         */
        public SLockReqParamsDeserializer( Class javaType, QName xmlType )
        {
            super( javaType, xmlType );
        }
        
        /**
         * @see com.adobe.versioncue.soap.base.version1.serialize.SoapObjectSerialization.SoapObjectDeserializer#getSObjectInstance()
         */
        public Object getSObjectInstance()
        {
            // SLockReqParams can be created directly, so a fresh instance with null lock and asset
            // is returned.
            return new SLockReqParams();
        }
        

        /**
         * @see org.apache.axis.encoding.Deserializer#getTarget(javax.xml.namespace.QName, org.xml.sax.Attributes, org.apache.axis.encoding.DeserializationContext)
         */
        public Target getTarget( final String localName,
                                 final Object sObj )
        {
            // Names known to SoapObjectDeserializer are resolved there first; the local map is
            // looked up only when that returns null.
            SoapTarget t = (SoapTarget)super.getTarget( localName, sObj );
            if( t == null )
                t = (SoapTarget)targets.get( localName );
            
            // The resulting target, null for an unknown element, is passed with sObj to
            // prepareSoapTarget, whose result is returned.
            return prepareSoapTarget( t, sObj );
        }
    }
}
