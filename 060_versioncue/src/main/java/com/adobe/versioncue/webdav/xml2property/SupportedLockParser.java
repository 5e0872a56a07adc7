/*
 * Builds a Supportedlock property from a DOM supportedlock element. Every lockentry child is
 * scanned for locktype and lockscope children, and each match adds one byte value to the
 * Supportedlock, so two lockentries add two scope values and up to two type values. With
 * onlyElement true nothing is read and an empty Supportedlock is returned.
 */
package com.adobe.versioncue.webdav.xml2property;

import com.adobe.versioncue.webdav.property.Property;
import com.adobe.versioncue.webdav.property.Supportedlock;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SupportedLockParser extends PropertyParser 
{
    /**
     * @see com.adobe.versioncue.webdav.xml2property.PropertyParser#parserXML(org.w3c.dom.Element, boolean)
     */
    public Property parserXML(Element element, boolean onlyElement)
    {
        Supportedlock sl = new Supportedlock();
        if(!onlyElement)
        {
            NodeList lockentries = element.getChildNodes(); //retrieves all childs of the "supportedlock"-element, e.g. <lockentry>..</lockentry>            
            int length = lockentries.getLength();
        
            //for each lockentry
            for(int i = 0; i < length; i++) 
            {
                Node lockentry = lockentries.item(i);
                if (lockentry.getNodeType() == Node.ELEMENT_NODE)
                {	
                    String nodeName = lockentry.getLocalName();                
                    // The lockentry name is matched case-sensitively, while locktype and lockscope
                    // below are matched ignoring case.
                    if (nodeName.equals("lockentry"))
                    {
                        NodeList items = lockentry.getChildNodes();
                        int size = items.getLength();
                        for(int j = 0; j < size; j++)
                        {
                            Node lock = items.item(j);
                            if (lock.getNodeType() == Node.ELEMENT_NODE)
                            {	
                                String lockpropName = lock.getLocalName();
                                if (lockpropName.equalsIgnoreCase("locktype"))
                                {
                                    // Only a write child adds a lock type, 0. Other names add
                                    // nothing, so the counts of types and scopes can differ.
                                    String locktype = getSubElementName((Element)lock); 
                                    if(locktype.equalsIgnoreCase("write"))
                                        sl.addLocktype((byte) 0);
                                }
                                if (lockpropName.equalsIgnoreCase("lockscope"))
                                {
                                    // shared adds scope 1 and any other child name adds 0. For
                                    // example, entries exclusive/write and shared/write give
                                    // scopes 0, 1 and types 0, 0.
                                    String lockscope = getSubElementName((Element)lock);
                                    if (lockscope.equalsIgnoreCase("shared"))
                                        sl.addLockscope((byte) 1);
                                    else
                                        sl.addLockscope((byte) 0);                
                                }
                            }
                        }
                    }
                }
            }
        }
        return sl;        
    }
}
