/*
 * Builds a Source property from a DOM source element. Each child element with local name link
 * becomes a Link added to the Source. Within it, the trimmed first text of each src child becomes
 * a source, and the trimmed first text of every other child element becomes a destination. With
 * onlyElement true the children are skipped and an empty Source is returned.
 */
package com.adobe.versioncue.webdav.xml2property;

import com.adobe.versioncue.webdav.property.Link;
import com.adobe.versioncue.webdav.property.Property;
import com.adobe.versioncue.webdav.property.Source;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SourceParser extends PropertyParser 
{
    /**
     * @see com.adobe.versioncue.webdav.xml2property.PropertyParser#parserXML(org.w3c.dom.Element, boolean)
     */
    public Property parserXML(Element element, boolean onlyElement)
    {
        Source source  = new Source(); 
        
        if (!onlyElement)
        {   
            NodeList nl = element.getChildNodes(); //retrieves all childs of the "source"-element, e.g. <link>..</link>
            int size = nl.getLength();
            
            for (int i=0; i < size; i++) 
            {
                Node link = nl.item(i);   //loops through all links                  
        
                if (link.getNodeType() == Node.ELEMENT_NODE)
                {	
                    String nodeName = link.getLocalName();                
                    if (nodeName.equals("link")){
                        Link lnk = new Link();
                        // The Link is added before it is filled, so a link element with no src or
                        // destination children still yields a Link.
                        source.addLinks(lnk);
                        
                        NodeList dstSrcs= link.getChildNodes(); //retrieves all childs of the "link"-element, e.g. <src>..</src>
                        int length = dstSrcs.getLength();
                    
                        for(int j = 0; j < length; j++) 
                        {
                            Node dstSrc = dstSrcs.item(j);
                            if (dstSrc.getNodeType() == Node.ELEMENT_NODE)
                            {
                                String ds = dstSrc.getLocalName();
                                // Any child element other than src counts as a destination,
                                // whatever its name. For example, a link containing src with text
                                // " a " and dst with text "b" gives source "a" and destination
                                // "b". The src match is case-sensitive.
                                if(ds.equals("src"))
                                {
                                    // getElementData returns only the first text node, so a src
                                    // whose text is split by a comment yields only the part before
                                    // it. A src with no text child adds nothing.
                                    String value = super.getElementData((Element)dstSrc);
                                    if (value != null)
                                    {
                                        value = value.trim();         
                                        lnk.addSource(value);
                                    }
                                }
                                else
                                {
                                    String value = super.getElementData((Element)dstSrc);
                                    if (value != null)
                                    {
                                        value = value.trim();         
                                        lnk.addDestination(value);
                                    }
                                }
    
                            }
                        }                                    
                    }
                }
            }
        }    
        
        return source;
    }
}
