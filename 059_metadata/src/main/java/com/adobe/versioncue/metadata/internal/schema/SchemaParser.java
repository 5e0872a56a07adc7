package com.adobe.versioncue.metadata.internal.schema;

import com.adobe.versioncue.metadata.MetadataException;

import java.io.InputStream;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.ObjectCreationFactory;
import org.xml.sax.Attributes;

/**
 * The SchemaParser class is responsible for parsing XMP-Schema-Descriptions. You must pass a
 * <code>ParseContainer</code> to this class. After the parsing process has successfully
 * finished, the <code>ParseContainer</code> contains all the schemas/properties and types in
 * the resource.
 * 
 */
public class SchemaParser implements ObjectCreationFactory {

    private Digester digester = new Digester();

    private ParseContainer container;
    
    private ClassLoader classLoader;

    /**
     * Creates a new <code>SchemaParser</code> instance.
     * 
     * @param container the container into which the parsed schema information is to be added
     */
    public SchemaParser(ParseContainer container) {
        this.container = container;
        // This class loader is set on the Digester and is used to create the Parse* classes named
        // in the rules below.
        classLoader = container.getClass().getClassLoader();
    }

    /**
     * Parses a XMP Schema Description definition.
     * 
     * @param in an input stream for obtaining the schema description
     * @throws MetadataException
     */
    public void parse(InputStream in) throws MetadataException {

        // A fresh Digester is built on every parse, so rules from an earlier call never pile up on
        // the same instance.
        digester = new Digester();
        
        digester.setClassLoader(classLoader);

        // The root element creates no new object: createObject returns the container given to the
        // constructor, so top-level addVocabulary, addType, addSchema and similar calls all land
        // on it.
        digester.addFactoryCreate("xmp-schema-description", this);

        // parsing vocabulary element
        digester.addObjectCreate("*/vocabulary", 
            (parseVocabularyClass == null) 
                ? (parseVocabularyClass = class$("com.adobe.versioncue.metadata.internal.schema.ParseVocabulary"))
                : parseVocabularyClass);
        digester.addSetProperties("*/vocabulary");
        // On the element's end tag, addSetNext passes the new object to the named method of its
        // parent. The parent is the container for top-level elements and the enclosing vocabulary
        // for items.
        digester.addSetNext("*/vocabulary", "addVocabulary");

        // parsing vocabulary item element
        digester.addObjectCreate("*/vocabulary/item", 
            (parseVocabularyItemClass == null) 
                ? (parseVocabularyItemClass = class$("com.adobe.versioncue.metadata.internal.schema.ParseVocabularyItem"))
                : parseVocabularyItemClass);
        digester.addSetProperties("*/vocabulary/item");
        // A parameter count of 0 passes the element's body text to setItem.
        digester.addCallMethod("*/vocabulary/item", "setItem", 0);
        digester.addSetNext("*/vocabulary/item", "addItem");

        // parsing basetype element
        digester.addObjectCreate("*/basetype", 
            (parseTypeClass == null) 
                ? (parseTypeClass = class$("com.adobe.versioncue.metadata.internal.schema.ParseType"))
                : parseTypeClass);
        digester.addSetProperties("*/basetype");
        // The voctype attribute becomes the single argument of setVocTypeAsString. The call runs
        // after the attribute is read, at the element's end.
        digester.addCallMethod("*/basetype", "setVocTypeAsString", 1);
        digester.addCallParam("*/basetype", 0, "voctype");
        // Both basetype and type create a ParseType and both go through addType.
        digester.addSetNext("*/basetype", "addType");

        // parsing type element
        digester.addObjectCreate("*/type", 
            (parseTypeClass == null) 
                ? (parseTypeClass = class$("com.adobe.versioncue.metadata.internal.schema.ParseType"))
                : parseTypeClass);
        digester.addSetProperties("*/type");
        digester.addSetNext("*/type", "addType");

        // parsing schema element
        digester.addObjectCreate("*/schema", 
            (parseSchemaClass == null) 
                ? (parseSchemaClass = class$("com.adobe.versioncue.metadata.internal.schema.ParseSchema"))
                : parseSchemaClass);
        digester.addSetProperties("*/schema");
        digester.addSetNext("*/schema", "addSchema");

        // parsing property element
        digester.addObjectCreate("*/property", 
            (parsePropertyClass == null) 
                ? (parsePropertyClass = class$("com.adobe.versioncue.metadata.internal.schema.ParseProperty"))
                : parsePropertyClass);
        digester.addSetProperties("*/property");
        // The colltype attribute is passed to setColltypeAsString in the same way as voctype
        // above.
        digester.addCallMethod("*/property", "setColltypeAsString", 1);
        digester.addCallParam("*/property", 0, "colltype");
        digester.addSetNext("*/property", "addProperty");

        // parsing alias element
        digester.addObjectCreate("*/alias", 
            (parseAliasClass == null) 
                ? (parseAliasClass = class$("com.adobe.versioncue.metadata.internal.schema.ParseAlias"))
                : parseAliasClass);
        digester.addSetProperties("*/alias");
        digester.addSetNext("*/alias", "addAlias");

        // Any Throwable, Errors included, is wrapped, so callers only ever see MetadataException.
        try {
            digester.parse(in);
        } catch (Throwable e) {
            throw new MetadataException(
                "Parsing of XMP-Schema-Description failed! (" + e.getMessage()
                    + ")", e);
        }
    }

    /**
     * Returns the digester.
     * 
     * @return the digester
     */
    public Digester getDigester() {
        // Returns the Digester from the most recent parse call.
        return digester;
    }

    /**
     * Sets the digester.
     * 
     * @param digester the digester.
     */
    public void setDigester(Digester digester) {
        // not supported
    }

    /**
     * @param attributes the xml attributes
     * @return the parse container receiving the schema description
     */
    public Object createObject(Attributes attributes) {
        // Every root element maps to the same container object.
        return this.container;
    }

    static Class parseVocabularyClass;
    
    static Class parseVocabularyItemClass;
    
    static Class parseTypeClass;
    
    static Class parseSchemaClass;
    
    static Class parsePropertyClass;
    
    static Class parseAliasClass;
    
    /** Resolves the class with the given name. */
    static Class class$(String className) {
        
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
        
}
