/*
 * Builds a Lockdiscovery property from a DOM lockdiscovery element. parserXML walks the direct
 * children and hands each element whose local name is exactly activelock to parseActiveLock, which
 * fills one ActiveLock from its lockscope, locktype and owner children. When onlyElement is true
 * the children are never read and an empty Lockdiscovery is returned. Text nodes, comments and
 * elements with other names are skipped at both levels.
 */
package com.adobe.versioncue.webdav.xml2property;

import com.adobe.versioncue.webdav.property.ActiveLock;
import com.adobe.versioncue.webdav.property.Lockdiscovery;
import com.adobe.versioncue.webdav.property.Lockscope;
import com.adobe.versioncue.webdav.property.Locktype;
import com.adobe.versioncue.webdav.property.Property;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LockdiscoveryParser extends PropertyParser 
{
    /**
     * @see com.adobe.versioncue.webdav.xml2property.PropertyParser#parserXML(org.w3c.dom.Element, boolean)
     */
    public Property parserXML(Element element, boolean onlyElement)
    {
        // Created before the onlyElement check, so a Lockdiscovery with no locks is still returned
        // in that case.
        Lockdiscovery ld = new Lockdiscovery();
        if(!onlyElement)
        {
            NodeList nl = element.getChildNodes(); //retrieves all childs of the "lockdiscovery"-element, e.g. <activelock>..</activelock>
            int length = nl.getLength();
        
            // Locks are added in document order. The activelock name test is case-sensitive,
            // unlike the equalsIgnoreCase tests applied to each lock's own children.
            for(int i = 0; i < length; i++) 
            {
                Node n = nl.item(i);                
                // Text nodes return null from getLocalName, so this test keeps equals from being
                // called on null.
                if (n.getNodeType() == Node.ELEMENT_NODE)
                {	
                    String nodeName = n.getLocalName();                
                    if (nodeName.equals("activelock")){
                        ld.addActiveLock(parseActiveLock((Element)n));
                    }
                }
            }
        
        }
        return ld;
    }

    /**
     * Parses the data of a lock. This reflects the activelock node internally.
     * 
     * @param n
     *            node of the activelock to parse
     * @return activelock
     */
    private ActiveLock parseActiveLock(Element n){
        // Only the lockscope, locktype and owner children are read; any other child of the lock is
        // ignored.
        ActiveLock al = new ActiveLock();
        Node prop = null;
        NodeList nl = n.getChildNodes();
        int size = nl.getLength();
        for (int i = 0; i < size; i++)
        {
            prop = nl.item(i);            
            if (prop.getNodeType() == Node.ELEMENT_NODE)
            {	
                String lockpropName = prop.getLocalName();
                // The local name of lockscope's first child element picks the scope: shared gives
                // Lockscope 1 and any other name, such as exclusive, gives 0.
                if (lockpropName.equalsIgnoreCase("lockscope"))
                {
                    String lockscope = getSubElementName((Element)prop);
                    if (lockscope.equalsIgnoreCase("shared"))
                        al.setLockScope(new Lockscope((byte) 1));
                    else
                        al.setLockScope(new Lockscope((byte) 0));                
                }
                
                // Only a write child sets a lock type; any other name leaves the lock type unset
                // by this parser.
                if (lockpropName.equalsIgnoreCase("locktype"))
                {
                    String locktype = getSubElementName((Element)prop); 
                    if(locktype.equalsIgnoreCase("write"))
                        al.setLockType(new Locktype((byte) 0));
                }
                
                // Example: for an owner element holding whitespace, an href element and more
                // whitespace, the first whitespace sets owner because owner is still empty. The
                // href element then replaces it with its serialized markup, and the trailing
                // whitespace is ignored because owner is no longer empty.
                if (lockpropName.equalsIgnoreCase("owner"))
                {
                    String owner = "";
                    NodeList ownerElements = prop.getChildNodes();
                    int nChilds = ownerElements.getLength();
    
                    Node tmp = null;
                    // Each element or text child overwrites the previous value, so the last one
                    // wins. Whitespace-only text does not replace an earlier non-empty value.
                    for (int j = 0; j < nChilds; j++)
                    {
                        tmp = ownerElements.item(j);
                        switch (tmp.getNodeType())
                        {
    
                            case Node.ELEMENT_NODE :
                            {
                                // if there are other elements than text this is not a
                                // simple
                                // string value
                                owner = PropertyParser.getXMLSubTree(tmp, null);
                                break;
                            }
                                 
                            case Node.TEXT_NODE :
                            {
                                // ok we have a simple string as value
                                if (owner.length() == 0 || tmp.getNodeValue().trim().length() > 0)
                                    owner = tmp.getNodeValue();
                                break;
                            }
    
                            default :
                        }
                    }
                    
                    // An owner element with no text or element children is stored as the empty
                    // string.
                    al.setOwner(owner);
                }
            }
        }
        return al;
    }
}
