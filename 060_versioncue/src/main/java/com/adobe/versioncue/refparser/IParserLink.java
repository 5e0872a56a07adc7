package com.adobe.versioncue.refparser;

import com.adobe.versioncue.core.utils.uri.URI;

/**
 * A link a parser found in a document. The type values are not contiguous: 1 to 4, then 100.
 * ParserLink asserts that the type is one of these five.
 */
public interface IParserLink {
	/**
	 * In src link e.g., &lt;source src=&quot;foo.html&quot;&gt;
	 */
    public static final int GC_LINK_TYPE_SOURCE = 1;
    /**
     * In an anchor link e.g., &lt;hyper href=&quot;foo.html&quot; /&gt;
     */
    public static final int GC_LINK_TYPE_HYPER = 2;
    /**
     * In a color value anchor link e.g., &lt;hyper ccolor=&quot;#123456&quot; /&gt;
     */
    public static final int GC_LINK_TYPE_COLOR = 3;
    /**
     * In a font selection link e.g., &lt;font cfont=&quot;Helvetica&quot; /&gt;
     */
    public static final int GC_LINK_TYPE_FONT = 4;
    
    /**
     * In an anchor link e.g., &lt;a href=&quot;foo.html&quot; /&gt;
     */
    public static final int GC_LINK_TYPE_ANCHOR = 100;
    
    
    public int getType();
    
    public URI getURI();
    
    /**
     * The URI bytes as taken from the document. They are kept next to the URI object built from
     * them or from a string.
     */
    public byte[] getRawURIData();
    
    public String getLinkText();
}
