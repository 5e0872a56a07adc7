package com.adobe.versioncue.serialization.helper;

import com.adobe.versioncue.serialization.SerializationException;
import com.adobe.versioncue.serialization.impl.VCObjectInputStream;
import com.adobe.versioncue.serialization.impl.VCObjectOutputStream;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Map;

/**
 * This externalizer can handle linked objects. If the same object (compared with .equals)
 * is referenced multiple times the object is serialized once.
 */
public class LinkReferenceExternalizer {

    private static final String LINK = "link.handling";
    private static final Object NULL = new Object ();
    
    /**
     * Writes the <code>toWrite</code> object on the ObjectOutput. 
     * @param output the data shall be written to
     * @param toWrite may be null
     * @throws IOException
     */
    public static void writeLink (final ObjectOutput output, final Object toWrite) throws IOException {
        if (output instanceof VCObjectOutputStream) {
            LinkHandler customMapping = (LinkHandler) ((VCObjectOutputStream)output).getFromCustomMapping(LinkReferenceExternalizer.LINK);
            if (customMapping == null) {
                customMapping = new LinkHandler ();
                ((VCObjectOutputStream)output).addToCustomMapping(LinkReferenceExternalizer.LINK, customMapping);
            }
            customMapping.writeLink(output, toWrite);
        } else {
            output.writeObject(toWrite);
        }
    }

    /**
     * reads a link from the ObjectInput
     * @param input
     * @return the link
     * @throws IOException
     */
    public static Object readLink (final ObjectInput input) throws IOException {
        if (input instanceof VCObjectInputStream) {
            ReferenceHandler customMapping = (ReferenceHandler) ((VCObjectInputStream)input).getFromCustomMapping(LinkReferenceExternalizer.LINK);
            if (customMapping == null) {
                customMapping = new ReferenceHandler();
                ((VCObjectInputStream)input).addToCustomMapping(LinkReferenceExternalizer.LINK, customMapping);
            }
            return customMapping.readLink(input);
        } else {
            try {
                return input.readObject();
            } catch (ClassNotFoundException e) {
                throw new SerializationException (e.getMessage(), e);
            }
        }
    }
    
    /**
     * holds the references of the links to avoid multiple serialization
     * of the same object 
     */
    private static class LinkHandler {
        private int idCounter = 0;
        private Map<Object, Integer> linkMapping = new HashMap<Object, Integer>();

        public LinkHandler () {}
        
        /**
         * writes the object to the <code>output</code> and makes sure the object is only serialized 
         * once. The object to serialize shall NOT be an self-reference
         * @param output
         * @param value
         * @throws IOException
         */
        public void writeLink (ObjectOutput output, Object value) throws IOException {
            Integer id = this.linkMapping.get(value);
            if (id == null) {
                id = this.idCounter++;
                this.linkMapping.put(value, id);
                output.writeInt(id);
                output.writeObject(value);
            } else {
                output.writeInt(id);
            }
        }
    }
    
    /**
     * reads the links written by the LinkHandler and resolves repeated ids
     * to the already read object
     */
    private static class ReferenceHandler {
        private Map<Integer, Object> linkMapping = new HashMap<Integer, Object>();

        public ReferenceHandler () {}

        /**
         * reads the next link
         * @param input
         * @return the linked object or null
         * @throws IOException
         */
        public Object readLink (ObjectInput input) throws IOException {
            Integer id = input.readInt ();
            Object value = this.linkMapping.get(id);
            if (value == null) {
                try {
                    value = input.readObject ();
                    if (value == null) {
                        // null values are stored as the NULL marker
                        value = LinkReferenceExternalizer.NULL;
                    }
                } catch (ClassNotFoundException e) {
                    throw new SerializationException (e.getMessage() , e);
                }
                this.linkMapping.put(id, value);
            }
            return value != LinkReferenceExternalizer.NULL ? value : null;
        }
    }
}
