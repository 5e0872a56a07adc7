package com.adobe.versioncue.webdav.property2xml;

import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
 * Structure for bookkeeping of all namespaces used in the document. 
 * </p>
 * <p>
 * Usage:
 *  NameSpaceAliasMap nsMap = new NameSpaceAliasMap();
 *  nsMap.addNameSpaceAlias("DAV:","m");
 * </p>
 */
public class NameSpaceAliasMap {

	/**
	 * A Hashtable rejects null keys and values, and its access is synchronized.
	 */
	private Map nsAlias;
	/**
	 * The counter for generated aliases is never reset, so generated aliases stay unique within
	 * one map.
	 */
	private int count;

	/**
	 * Default constructor
	 */
	public NameSpaceAliasMap() {
		super();
		nsAlias = new Hashtable();
		count = 0;
	}

	/**
	 * Adds a further entry to the NameSpaceAliasMap.
	 * @param ns New name space.
	 * @param alias New alias of the current name space.
	 */
	public void addNameSpaceAlias(String ns, String alias){
		assert(ns != null):"NameSpace can not be null";
		// A null alias generates one only if ns has none yet. An explicit alias replaces any
		// existing one.
		if (alias == null) getAliasForNameSpace(ns);
		else nsAlias.put(ns,alias);
	}

	/**
	 * Gets alias for the given name space.
	 * @param ns Name space.
	 * @return Alias for the given name space.
	 */
	public String getAliasForNameSpace(String ns){
		String result;
		if (ns != null) {
			result = (String) nsAlias.get(ns);
			if (result == null){
				// Pre-increment: the first unknown namespace gets "generickey1", the next
				// "generickey2".
				result = "generickey" + ++count;
				nsAlias.put(ns,result); 
			}
			return result;
		}else{
			return null;
		}
	}

	/**
	 * Checks if name space exists already in the NameSpaceAliasMap.
	 * @param ns Name space.
	 * @return Return <code>true</code> if name name space entry exists, <code>false</code> otherwise.
	 */
	public boolean existsNameSpace(String ns){
		if (ns != null) return nsAlias.containsKey(ns);
		else return false;
	}
	
    /**
     * Gets the name spaces of the current NameSpaceAliasMap.
     * @return The name spaces of the current NameSpaceAliasMap.
     */
	public Set getMapKeys() {
       // The returned set is a live view backed by the map, so later additions show through.
       return nsAlias.keySet();
	}
}
