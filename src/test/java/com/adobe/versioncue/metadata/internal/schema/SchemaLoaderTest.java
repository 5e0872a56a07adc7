/*
 * Checks that loading a schema description into a SchemaContainer builds types, vocabularies,
 * schemas and properties, and that problems in the input are collected as ParseWarning entries on
 * the container instead of stopping the load. One test loads the small-schema.xml resource beside
 * this class, then inspects the result and the warning codes. The other loads a truncated document
 * and expects no schema and a warning.
 */
package com.adobe.versioncue.metadata.internal.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.adobe.versioncue.metadata.IXMPProperty;
import com.adobe.versioncue.metadata.IXMPSchema;
import com.adobe.versioncue.metadata.IXMPType;
import com.adobe.versioncue.metadata.IXMPVocabulary;
import com.adobe.versioncue.metadata.internal.SchemaContainer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class SchemaLoaderTest {

    /**
     * Boxes each warning's code as an Integer, in the order getWarnings iterates them, so the
     * tests can compare them with List.contains and equals.
     */
    private static List codes(SchemaContainer container) {
        List codes = new ArrayList();
        for (Iterator it = container.getWarnings().iterator(); it.hasNext();) {
            codes.add(new Integer(((ParseWarning) it.next()).getCode()));
        }
        return codes;
    }

    @Test
    public void loadsSmallSchemaAndSkipsInvalidEntries() {
        SchemaContainer container = new SchemaContainer();
        SchemaLoader.loadSchema(container, getClass().getResourceAsStream("small-schema.xml"));

        IXMPType stars = container.getType("Stars");
        assertSame(container.getType("Integer"), stars.getInherited());
        IXMPVocabulary rating = stars.getVocabulary();
        assertEquals(IXMPVocabulary.CHOICE_OPEN, rating.getVocType());
        assertEquals(2, rating.getItems().size());

        IXMPSchema schema = container.getSchema("Test");
        assertSame(schema, container.getElementByPrefix("t"));
        IXMPProperty title = schema.getProperty("title");
        assertEquals(IXMPProperty.COLLTYPE_ALT, title.getCollType());
        assertEquals("t:title", title.getQName());
        assertSame(stars, schema.getProperty("rating").getType());
        // the property of an unknown type is dropped without leaving a gap in the order
        assertNull(schema.getProperty("broken"));
        assertEquals(2, schema.getProperty("count").getOrderNo());
        // Only title, rating and count remain once broken is dropped.
        assertEquals(3, schema.getProperties().size());

        assertNull(container.getSchema("Other"));
        List codes = codes(container);
        // Exactly three warnings are expected, and each code is checked with contains, so their
        // order does not matter.
        assertEquals(3, codes.size());
        assertTrue(codes.contains(new Integer(23)));
        assertTrue(codes.contains(new Integer(53)));
        assertTrue(codes.contains(new Integer(12)));
    }

    @Test
    public void brokenDescriptionBecomesWarning() {
        SchemaContainer container = new SchemaContainer();
        // An opening tag with no closing tag is not well-formed XML; the loader must add no schema
        // and report code 1 as its first warning.
        SchemaLoader.loadSchema(container, new java.io.ByteArrayInputStream("<xmp-schema-description>".getBytes()));
        assertEquals(0, container.getSchemaCount());
        assertEquals(new Integer(1), codes(container).get(0));
    }
}
