/*
 * Holds one URI template read from a repository's template element, with its pattern, type and
 * media type, and expands the pattern into a concrete URI with Abdera's Template.
 */
package com.adobe.drive.connector.cmis.client.model;

import java.util.Map;

import org.apache.abdera.i18n.templates.Template;

public class UriTemplate {

    protected static final String  URI_TEMPLATE_TEMPLATE    = "template";

    protected static final String  URI_TEMPLATE_TYPE        = "type";

    protected static final String  URI_TEMPLATE_MEDIATYPE   = "mediatype";
    
    private String templatePattern;
    private String type;
    private String mediatype;
    
    /**
     * Reads the three values by key, and any missing key leaves that field null; the asserts run
     * only when assertions are enabled.
     */
    public UriTemplate( Map<String, String> properties) {
        assert properties != null;
        assert properties.size() > 0;
        
        this.templatePattern = properties.get(URI_TEMPLATE_TEMPLATE);
        this.type = properties.get(URI_TEMPLATE_TYPE);
        this.mediatype = properties.get(URI_TEMPLATE_MEDIATYPE);
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * Returns a schema defining the mime type of the resource
     *
     * @return String mime type 
     */
    public String getMediatype() {
        return this.mediatype;
    }

    /**
     * Returns null when no pattern was given; otherwise it parses the pattern again on each call
     * and expands it with the variable values, keyed by variable name.
     */
    public String generateUri(Map<String, Object> variables) {
        String result = null; // invalid by default
        if (this.templatePattern != null) {
            Template uriTemplate = new Template(this.templatePattern); 
            result = uriTemplate.expand(variables);
        }
        return result;
    }
    
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        String newLine = System.getProperty("line.separator");

        result.append( this.getClass().getName() + " Object {" + newLine );
        result.append( " template: " + this.templatePattern + newLine );
        result.append( " type: " + this.type + newLine );
        result.append( " mediatype: " + this.mediatype + newLine );
        result.append("}");

        return result.toString();
    }
}
