/*
 * Loads the default XMP schema description from a classpath resource next to this class and fills
 * a SchemaContainer with it. loadSchema hands the stream to a SchemaParser, which fills a fresh
 * ParseContainer, and SchemaConverter then copies that result into the schema container. A parse
 * or conversion failure is logged and recorded as a warning on the container instead of being
 * thrown, and the stream is closed in every case.
 */
package com.adobe.versioncue.metadata.internal.schema;

import com.adobe.versioncue.metadata.MetadataComponent;
import com.adobe.versioncue.metadata.MetadataException;
import com.adobe.versioncue.metadata.internal.SchemaContainer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Load schema information.
 * 
 */
public class SchemaLoader {

    /** static location of XMP-Schema-Description resource */
    public static final String DEFAULT_SCHEMADESCRIPTION = "xmp-schema-description.xml";

    /** static location of XMP-DB-Mapping resource */
    public static final String DEFAULT_SCHEMADBMAPPING = "xmp-db-mapping.xml";

    /**
     * @param schemaContainer the schema container
     */
    public static void load(SchemaContainer schemaContainer) {
        
        // The Class object is resolved by name on first use and cached in schemaLoaderClass for
        // later calls.
        Class slClass = (schemaLoaderClass == null) 
                ? (schemaLoaderClass = class$("com.adobe.versioncue.metadata.internal.schema.SchemaLoader"))
                : schemaLoaderClass;
        
        // A resource name without a leading slash is resolved against this class's package.
        InputStream in = slClass.getResourceAsStream(DEFAULT_SCHEMADESCRIPTION);
        
        // load default schema description
        loadSchema(schemaContainer, in);
    }

    public static void loadSchema(SchemaContainer schemaContainer, InputStream in) { 
        
        ParseContainer parseContainer = new ParseContainer();
           
        SchemaParser schemaParser = new SchemaParser(parseContainer);
        
        try {
            
            // ######## parse schema descriptions
            schemaParser.parse(in);
            
            // ######## convert/refactor into schema container
            SchemaConverter.convert(parseContainer, schemaContainer);
            
        } catch (MetadataException e) {
            // The error is not rethrown, so callers learn of the failure only through the warning
            // added to the container below.
            MetadataComponent.getInstance().getLog().fatal(
                
                (schemaLoaderClass == null) 
                    ? (schemaLoaderClass = class$("com.adobe.versioncue.metadata.internal.schema.SchemaLoader"))
                    : schemaLoaderClass, "Loading of Metadata schema failed!", e);
            ParseWarning warning = new ParseWarning(1,
                    e.getMessage());
            schemaContainer.addWarning(warning);
            
        } finally {
            // Closing in finally releases the stream whether parsing succeeded or not; an
            // IOException on close is ignored.
            try {                
                in.close();
            } catch (IOException e) {
            }
        }
    }

    static Class schemaLoaderClass;

    /** Resolves the class with the given name. */
    static Class class$(String className) {
        
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }

}
