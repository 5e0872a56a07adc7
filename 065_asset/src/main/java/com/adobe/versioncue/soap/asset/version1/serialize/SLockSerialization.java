/*
 * Axis encoding support for SLock. The serializer writes the SSerializableStatus fields and then
 * seven lock fields as named child elements, boxing timeout and depth as Long and Integer. The
 * deserializer creates a new SLock and sets each field from the child element of the same name,
 * unboxing the numbers again. Each factory hands out one cached static instance, and the
 * deserializer factory creates a new deserializer on every getDeserializerAs call. The owner is
 * the only element written with multi-ref encoding switched on.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusSerialization;
import com.adobe.versioncue.soap.user.isobject.ISUser;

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
 * This class contains the serialization code for SLock.
 * It simply consists of various subclasses.
 * 
 */
public class SLockSerialization
{
    public static class SLockSerializerFactory extends SSerializableStatusSerialization.SSerializableStatusSerializerFactory
    {
        /**
         * Null until the first create call, then kept and reused.
         */
        private static SLockSerializerFactory instance = null;
        
        public SLockSerializerFactory( Class javaType, QName xmlType )
        {
            // Gives each factory made through this constructor a new SLockSerializer for the same
            // types.
            super( javaType, xmlType, new SLockSerializer( javaType, xmlType ) );
        }

        public SLockSerializerFactory( Class javaType, QName xmlType, Serializer serializer )
        {
            super( javaType, xmlType, serializer );
        }
        
        /**
         * Builds the factory on the first call only; later calls get that same instance back
         * whatever arguments they pass.
         */
        public static SerializerFactory create(Class javaType, QName xmlType) 
        {
            if (instance == null)
                instance = new SLockSerializerFactory(javaType, xmlType);
            return instance;
        }

    }

    public static class SLockDeserializerFactory extends SSerializableStatusSerialization.SSerializableStatusDeserializerFactory
    {
        private static SLockDeserializerFactory instance = null;
        
        /**
         * Constructor.
         * 
         * @param  javaType Java class
         * @param  xmlType XML schema type
         */
        public SLockDeserializerFactory( Class javaType, QName xmlType )
        {
            super( javaType, xmlType );
        }
        
        /**
         * @see javax.xml.rpc.encoding.DeserializerFactory#getDeserializerAs(java.lang.String)
         */
        public Deserializer getDeserializerAs( String mechanismType )
        {
            // mechanismType is not consulted; every call returns a new SLockDeserializer.
            return new SLockDeserializer( );
        }
        
        /**
         * Cached the same way as SLockSerializerFactory.create, so the first call's types win.
         */
        public static DeserializerFactory create(Class javaType, QName xmlType)
        {
            if (instance == null)
                instance = new SLockDeserializerFactory(javaType, xmlType);
            return instance;
        }
    }

    /**
     * The seven PARAM_ constants below are the element names written here and also the keys of the
     * deserializer's targets map, so they define the wire names in both directions.
     */
    public static class SLockSerializer extends SSerializableStatusSerialization.SSerializableStatusSerializer
    {
        // List of parameters
        public static final String PARAM_TIMEOUT = "timeout";
        public static final String PARAM_OWNERCOMMENT = "ownercomment";
        public static final String PARAM_OWNER = "owner";
        public static final String PARAM_LOCKTYPE = "locktype";
        public static final String PARAM_LOCKSCOPE = "lockscope";
        public static final String PARAM_IDENTIFICATION = "identification";
        public static final String PARAM_DEPTH = "depth";

        
        /**
         * Constructor.
         */
        public SLockSerializer( Class javaType, QName xmlType )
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
            // Fails with ClassCastException for anything but an SLock.
            SLock slock = (SLock)sObj;
            // Inherited status fields come first in the output, followed by the lock fields in the
            // order below.
            super.serializeObjects( context, slock );
            
            // The primitive timeout is boxed for serializeObject; for example, 300 goes out as
            // Long 300, and the timeout target reads it back with longValue, giving 300 again.
            serializeObject( context, PARAM_TIMEOUT, new Long( slock.getTimeout() ) );
            serializeObject( context, PARAM_OWNERCOMMENT, slock.getOwnercomment() );
            // Multi-ref encoding is turned on only around the owner, so an SUser shared by several
            // locks can be written once and then referenced. Afterwards it is set back to what it
            // was before.
            boolean oldDoMultiRefs = context.getDoMultiRefs();
            context.setDoMultiRefs(true);
            serializeObject( context, PARAM_OWNER, slock.getOwner() );
            context.setDoMultiRefs(oldDoMultiRefs);
            // locktype and lockscope are plain strings; SLockConverter sets them to "write" and to
            // either "shared" or "exclusive".
            serializeObject( context, PARAM_LOCKTYPE, slock.getLocktype() );
            serializeObject( context, PARAM_LOCKSCOPE, slock.getLockscope() );
            serializeObject( context, PARAM_IDENTIFICATION, slock.getIdentification() );
            // Depth is boxed as Integer, and the depth target casts back to Integer, so a value of
            // another numeric type arriving there would fail that cast.
            serializeObject( context, PARAM_DEPTH, new Integer( slock.getDepth() ) );
        }
        
    }
    
    /**
     * This class contains the deserialization code for SLock.
     * 
     */
    public static class SLockDeserializer extends SSerializableStatusSerialization.SSerializableStatusDeserializer
    {
        /**
         * Static map from element name to target, shared by every SLockDeserializer and filled
         * once by the static block below.
         */
        private static Map targets = new HashMap();
        
        static
        {
            targets.put( SLockSerializer.PARAM_TIMEOUT, new SoapTarget() {
                public void set( Object value )
                {
                    // Each target ignores a null value, so a missing or nil element leaves the
                    // field at its SLock default; for example, timeout stays 0.
                    if( value != null )
                        ( (SLock) getSoapObject() ).setTimeout( ( (Long) value ).longValue() );
                }
            } );
            targets.put( SLockSerializer.PARAM_OWNERCOMMENT, new SoapTarget() {
                public void set( Object value )
                {
                    if( value != null )
                        ( (SLock) getSoapObject() ).setOwnercomment( (String) value );
                }
            } );
            targets.put( SLockSerializer.PARAM_OWNER, new SoapTarget() {
                public void set( Object value )
                {
                    // The owner value is stored as any ISUser; nothing here requires it to be an
                    // SUser.
                    if( value != null )
                        ( (SLock) getSoapObject() ).setOwner( (ISUser) value );
                }
            } );
            targets.put( SLockSerializer.PARAM_LOCKTYPE, new SoapTarget() {
                public void set( Object value )
                {
                    // Any string is accepted here; it is not checked against TYPE_WRITE, and the
                    // scope target likewise does not check the scope constants.
                    if( value != null )
                        ( (SLock) getSoapObject() ).setLocktype( (String) value );
                }
            } );
            targets.put( SLockSerializer.PARAM_LOCKSCOPE, new SoapTarget() {
                public void set( Object value )
                {
                    if( value != null )
                        ( (SLock) getSoapObject() ).setLockscope( (String) value );
                }
            } );
            targets.put( SLockSerializer.PARAM_IDENTIFICATION, new SoapTarget() {
                public void set( Object value )
                {
                    if( value != null )
                        ( (SLock) getSoapObject() ).setIdentification( (String) value );
                }
            } );
            targets.put( SLockSerializer.PARAM_DEPTH, new SoapTarget() {
                public void set( Object value )
                {
                    // Unboxed from Integer, matching the Integer the serializer writes.
                    if( value != null )
                        ( (SLock) getSoapObject() ).setDepth( ( (Integer) value ).intValue() );
                }
            } );
        }

        
        /**
         * Empty constructor needed (so-called <em>service qname</em>)
         */
        public SLockDeserializer( )
        {
            // Used by SLockDeserializerFactory.getDeserializerAs.
            super();
        }
        
        /**
         * Constructor.
         * 
         * @param  javaType Java class
         * @param  xmlType XML schema type
         */
        public SLockDeserializer( Class javaType, QName xmlType )
        {
            super( javaType, xmlType );
        }
        
        /**
         * @see com.adobe.versioncue.soap.base.version1.serialize.SoapObjectSerialization.SoapObjectDeserializer#getSObjectInstance()
         */
        public Object getSObjectInstance()
        {
            // Returns a fresh SLock whose fields stay at their defaults until targets set them.
            return new SLock();
        }
        

        /**
         * @see org.apache.axis.encoding.Deserializer#getTarget(javax.xml.namespace.QName, org.xml.sax.Attributes, org.apache.axis.encoding.DeserializationContext)
         */
        public Target getTarget( final String localName,
                                 final Object sObj )
        {
            // Inherited status element names are resolved by the superclass first; the local map
            // is used only when that returns null.
            SoapTarget t = (SoapTarget)super.getTarget( localName, sObj );
            if( t == null )
                t = (SoapTarget)targets.get( localName );
            
            // The chosen target, null for an unknown name, goes with sObj to prepareSoapTarget.
            return prepareSoapTarget( t, sObj );
        }
    }
}
