package com.adobe.drive.connector.adep;

import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Maps virtual collection assets to their real DAM paths. The two path maps are static and shared
 * by every instance, but the identifier map belongs to each instance, so only the instance from
 * getCollectionManager sees all three.
 */
public class CollectionManager {
	
	
	// stores the real parent folder of a virtual asset in a collection. <Real Path, Virtual Path>
	//
	private static Map<String, String> realToVirtualPathMap = new HashMap<String, String>();
	
	// stores a Map containing the path of a virtual asset with it's identifier <Virtual Identifier, Real Path>
	//
	private static Map<String, String> virtualIdentifierToRealJCRPathMap = new HashMap<String, String>();
	
	// stores the real parent folder of a virtual asset in a collection. <Real UUID, Virtual UUID>
	//
	private Map<String, String> realToVirtualJCRIdentifierMap = new HashMap<String, String>();
	
	private static CollectionManager collectionManager;
	
	/**
	 * A later call with the same real path replaces the earlier virtual path, so each real path
	 * maps to at most one virtual path.
	 */
	public void addRealToVirtualJCRPathMapping(String realJCRPath, String virtualJCRPath) {
		
		CollectionManager.realToVirtualPathMap.put(realJCRPath, virtualJCRPath);
		
	}
	
	public void addVirtualIdentifierToRealJCRPathMapping(String virtualID, String realJCRPath) {
		
		CollectionManager.virtualIdentifierToRealJCRPathMap.put(virtualID, realJCRPath);
	}
	
	public void addRealToVirtualJCRIdentifierMapping(String realID, String virtualID) {
		realToVirtualJCRIdentifierMap.put(realID, virtualID);
	}
	
	/**
	 * Synchronized so that concurrent first calls create only one instance. The maps themselves
	 * are plain HashMaps with no locking.
	 */
	public static synchronized CollectionManager getCollectionManager() {
		
		if(collectionManager == null) {
			collectionManager = new CollectionManager();
		}
		
		return collectionManager;
	}
	
	/**
	 * @param	virtualIdentifier is the identifier of a virtual asset in drive. (e.g. "{65a88357-5f2f-5890-b2a1-67fd98202383}" )
	 * @return	the real path in a cq dam from the virtual identifier. (e.g. <code>/content/dam/ArticleFooter/articlfooter07.png</code>)
	 * */
	public String getRealJCRNodePathFromVirtualIdentifier(String virtualIdentifier) {
		
		return virtualIdentifierToRealJCRPathMap.get(virtualIdentifier);
	}
	
	/**
	 * @param	virtualPath is the path of a virtual assei (e.g. <code>/Collection8/0, 1,  2,  Uncategorized/l_snips/06351-15-10.jpg</code>) 
	 * @return	the real path in a cam dam (e.g. <code>/content/dam/l_snips/06351-15-10.jpg</code>)
	 * */
	public static String getRealJCRPathFromVirtualPath(String virtualPath) {
		
		// Reverse lookup over every entry. It returns the first real path whose virtual path
		// equals the argument, or null if there is none. If several real paths share one virtual
		// path, HashMap iteration order decides which is returned.
		Set<String> keySet = realToVirtualPathMap.keySet();
		Iterator<String> itr = keySet.iterator();
		while(itr.hasNext()) {
			String key = itr.next(); // key is the real path, its value the virtual path, so we match on the value then return the key.
			if(realToVirtualPathMap.get(key).equals(virtualPath)) {
				return key;
			}
		}
		
		return null;
	}
	
	/**
	 * @param	virtualIdentifier is the path of a virtual assei (e.g. <code>{65a88357-5f2f-5890-b2a1-67fd98202383}</code>) 
	 * @return	the real path in a cam dam (e.g. <code>/content/dam/ArticleFooter/articlefooter07.png</code>)
	 * */
	public static String getRealJCRPathFromVirtualIdentifier(String virtualIdentifier) {
		
		return virtualIdentifierToRealJCRPathMap.get(virtualIdentifier);
	}
	
	/**
	 * @param pathBasedID is the virtual identifier of an asset in drive (e.g. <code>TICFH5evFsxB@blowuphist\t{}1\t{}1\t{}convert</code>)
	 * @return			  the CQ dam path built from that identifier. (e.g. <code>/blowuphist/1/1/convert</code>)
	 * */
	public static String buildJCRPathFromIdentifier(String pathBasedID) {
		
		// The first tab-separated segment is dropped, and the first two characters ("{}") are cut
		// from each later one. For example, "X@a\t{}1\t{}convert" gives "/1/convert". Input with
		// no tab gives "", and a later segment shorter than two characters makes substring throw.
		String[] arr = pathBasedID.split("\t");
		String ret = "/";
		for(int i = 1; i<arr.length;i++) {
			ret += arr[i].substring(2, arr[i].length())+"/";
		}
		
		return ret.substring(0, ret.length()-1);
	}
	
	public static boolean isCollection(RemoteAssetIdentity identity) {
		// Any asset path under "/collections/" is treated as virtual and must be resolved through
		// the maps.
		if(identity.getAssetPath().toString().startsWith("/collections/")) {
			return true;
		}
		
		return false;
	}
	
	public static String getPathInDrive(String realJCRPath) {
		
		// Removes every occurrence of "/content/dam", not just a leading one.
		return realJCRPath.replace("/content/dam", "");
	}
	
	/**
	 * @param id is either a path based id (e.g. '/convert') or a uuid for an asset (e.g. '{7abvd8e-...8cg1}').
	 * @return a boolean specifying whether the id is a path based id.
	 */
	public static boolean isPathBasedID(String id) {
		// An "@" anywhere in the id marks it as path based.
		if(id.contains("@")) {
			return true;
		}
		return false;
	}
}
