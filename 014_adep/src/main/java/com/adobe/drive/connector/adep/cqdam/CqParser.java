/*
 * Static helpers that parse JSON read from an input stream with Jackson's ObjectMapper. Each
 * method catches any exception, logs it and returns a fallback (false, an empty list or null)
 * instead of throwing. parseVersions binds the JSON straight onto the TransfertVersions and
 * TransfertVersion beans through their setters. The other methods read a generic Map and pick out
 * keys.
 */
package com.adobe.drive.connector.adep.cqdam;

import com.adobe.csi.core.logging.Logger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.codehaus.jackson.map.ObjectMapper;

public class CqParser {

	static final Logger log = Logger.getLogger(CqParser.class);
	
	/*
	 * Json Grammer:
	 * {"status":true}
	 */
	public static boolean parseWorkflowStatus(InputStream is) {

        ObjectMapper mapper = new ObjectMapper();
        try {
	        Map<String,Object> root = mapper.readValue(is, Map.class);
	        Object status = root.get("status");
	        // A non-Boolean status makes the cast throw ClassCastException, which is caught, so
	        // {"status":"true"} yields false, as does a missing key.
	        if (status != null && (Boolean) status) {
	        	return true;
	        }
        } catch (Exception e) {
        	log.error(e.getMessage(), e);
        }
        return false;
	}
	

	/**
	 * List of renditions from Renditions folder.
	 * @param is
	 * @return
	 */
	public static List<String> parseRenditions(InputStream is) {

		// The list is created before the try, so a parse failure or a literal null document
		// returns an empty list, never null.
		List<String> renditions = new ArrayList<String>();		
        try {
	        ObjectMapper mapper = new ObjectMapper();
	        Map<String,Object> root = mapper.readValue(is, Map.class);
	        Set<Entry<String, Object>> entrySet = root.entrySet();
	        for (Entry<String, Object> entry : entrySet) {
	        	String key = entry.getKey();
	        	// Jackson maps nested JSON objects to LinkedHashMap by default, so only keys
	        	// holding objects count: {"a":"x","thumb":{}} gives ["thumb"].
	        	if ((entry.getValue()) instanceof LinkedHashMap) {
	        		renditions.add(key);
	        	}
	        }
        } catch (Exception e) {
        	log.error(e.getMessage(), e);
        }
        return renditions;
	}	
	
	public static TransfertVersions parseVersions(InputStream is) {
        ObjectMapper mapper = new ObjectMapper();
        try {
			// With Jackson's default settings, a JSON property that has no matching setter makes
			// binding fail, and the method then returns null.
			TransfertVersions tfvs =  mapper.readValue(is, TransfertVersions.class);
			return tfvs;
        } catch (Exception e) {
        	log.error(e.getMessage(), e);
        }
		return null;
	}
	
	
	public static TransfertNode parseNode(InputStream is) {

        ObjectMapper mapper = new ObjectMapper();
        try {
        	TransfertNode tfn = new TransfertNode();        	
		    Map<String,Object> root = mapper.readValue(is, Map.class);
		    // A JSON document that is just null gives a null root, and the method then returns a
		    // node whose mixin types stay null.
		    if (root != null) {
		    	List<Object> mixins = (List<Object>) root.get("jcr:mixinTypes");
		    	// A missing key gives a null array, not an empty one. A non-string element makes
		    	// toArray throw ArrayStoreException, which ends in a null result.
		    	String[] jcrMixinTypes =  mixins != null ? mixins.toArray(new String[mixins.size()]) : null;
		    	tfn.setJcrMixinTypes(jcrMixinTypes);
		    }
		    return tfn;
        } catch (Exception e) {
        	log.error(e.getMessage(), e);
        }
		return null;
	}
	
	/**
	 * Matches a document of the form {"versions":[...]}, with each array element bound to a
	 * TransfertVersion.
	 */
	public static class TransfertVersions {
		List<TransfertVersion> versions;

		public List<TransfertVersion> getVersions() {
			return versions;
		}

		public void setVersions(List<TransfertVersion> versions) {
			this.versions = versions;
		}
	}	
	
	public static class TransfertVersion {
		
		String id;
		String label;
		String version;
		String comment;
		String name;
		String title;
		long created;
		boolean deleted;
		String renditionsPath;
		
		public String getVersion() {
			return version;
		}
		public void setVersion(String version) {
			this.version = version;
		}		
		
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getLabel() {
			return label;
		}
		public void setLabel(String label) {
			this.label = label;
		}
		public String getComment() {
			return comment;
		}
		public void setComment(String comment) {
			this.comment = comment;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public long getCreated() {
			return created;
		}
		public void setCreated(long created) {
			this.created = created;
		}
		public boolean isDeleted() {
			return deleted;
		}
		public void setDeleted(boolean deleted) {
			this.deleted = deleted;
		}
		public String getRenditionsPath() {
			return renditionsPath;
		}
		public void setRenditionsPath(String renditionsPath) {
			this.renditionsPath = renditionsPath;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
	}
	
	public static class TransfertNode {
		String[] jcrMixinTypes;

		public String[] getJcrMixinTypes() {
			return jcrMixinTypes;
		}

		public void setJcrMixinTypes(String[] jcrMixinTypes) {
			this.jcrMixinTypes = jcrMixinTypes;
		}
	}

}
