/*
 * Turns one Atom entry from a CMIS feed into a Folder or a Document model object. createFileable
 * reads the CMIS object extension and its properties, splits off the properties that the
 * repository's cached type definition marks as not inherited, then chooses the model class by base
 * type and copies the relevant links into it. Folders get the custom properties merged back.
 * Documents keep them apart and get a mime type guessed from the title when none useful is given.
 * Shared fields such as name, properties, allowable actions, proxy, user and self URL are set
 * last.
 */
package com.adobe.drive.connector.cmis.client.util;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.cmis.client.CMISProxy;
import com.adobe.drive.connector.cmis.client.abdera.ext.AllowableActionsElement;
import com.adobe.drive.connector.cmis.client.abdera.ext.ObjectElement;
import com.adobe.drive.connector.cmis.client.abdera.ext.PropertiesElement;
import com.adobe.drive.connector.cmis.client.abdera.ext.RenditionElement;
import com.adobe.drive.connector.cmis.client.exception.CMISBadParameterException;
import com.adobe.drive.connector.cmis.client.model.CMISConstants;
import com.adobe.drive.connector.cmis.client.model.Document;
import com.adobe.drive.connector.cmis.client.model.Fileable;
import com.adobe.drive.connector.cmis.client.model.Folder;
import com.adobe.drive.connector.cmis.client.model.MIMETypeHelper;
import com.adobe.drive.connector.cmis.client.model.ModelHelper;
import com.adobe.drive.connector.cmis.client.model.PropertyDefinition;
import com.adobe.drive.connector.cmis.client.model.Rendition;
import com.adobe.drive.model.property.MimeType;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.abdera.model.Entry;
import org.apache.abdera.model.Link;

public class FileableFactory {
	private static final Logger LOGGER = Logger.getLogger(FileableFactory.class);
	
	/**
	 * Returns null when the entry lacks the object or properties extension, or when the base type
	 * is neither cmis:folder nor cmis:document. The properties map is changed in place: custom
	 * properties of a document are moved out and a mime type may be filled in.
	 */
	public static Fileable createFileable(Entry entry, CMISProxy proxy) throws CMISBadParameterException {
	    // proxy must also be non-null, because it supplies the user and the type lookups.
	    assert entry != null;
	    
	    Fileable result = null;
	    
	    ObjectElement objectElement = (ObjectElement) entry.getExtension(CMISConstants.OBJECT);
	    if (objectElement == null)
	    	return null;
	    
	    PropertiesElement propertiesElement = objectElement.getProperties();
	    if (propertiesElement == null)
	      return null;
	    
	    // Maps each property id to its list of values; this map is changed below and then handed
	    // to the result.
	    Map<String, List<String>> properties = propertiesElement.getAllProperties();
	    
	    // the objectTypeId identifies custom types, whose base type is either document or folder
	    String objectTypeId = properties.get("cmis:objectTypeId").get(0);
	    
	    // filter out properties that are custom properties
	    // Important: inherited custom properties would not be treated as custom properties
	    
	    // .. define a new map
	    Map<String, List<String>> customProperties = new HashMap< String, List<String> >();
	    
	    // .. now do the filtering
	    filterOutCustomProperties(proxy, objectTypeId, properties, customProperties);
	    
	    
	    // When the base type resolves to null, the object type id stands in for it, so only types
	    // named cmis:folder or cmis:document themselves are then recognized.
	    String baseTypeId = ModelHelper.getSingleValue(properties.get("cmis:baseTypeId"));
	    if (baseTypeId == null)
	    	baseTypeId = objectTypeId;
	    
	    if ("cmis:folder".equals(baseTypeId)) {
	      // Folders take the custom properties back, so for them the split leaves the final
	      // properties unchanged.
	      Folder folder = new Folder();
	      
	      // folders keep their custom properties in the properties map
	      properties.putAll(customProperties);
	      
	      // Link children
	      Link link = getChildrenLink(entry);
	      // Each link URL is null when the entry lacks that link.
	      folder.setChildrenUrl(link != null ? link.getHref().toString(): null);

	      // link parent
	      link = entry.getLink("up");
	      folder.setParentUrl(link != null ? link.getHref().toString(): null);

	      // link descendants
	      link = getDescendantsLink(entry);
	      folder.setDescendantsUrl(link != null ? link.getHref().toString(): null);

	      // link foldertree
	      link = getFolderTreeLink(entry);
	      folder.setFolderTreeUrl(link != null ? link.getHref().toString(): null);
	      
	      result = folder;
	      
	    } else if ("cmis:document".equals(baseTypeId)) {
	      Document document = new Document();
	      
	      // link content edit
	      Link link = entry.getEditMediaLink();
	      document.setContentEditMediaLinkUrl(link != null ? link.getHref().toString(): null);
	      
	      //link edit
	      link = entry.getEditLink();
	      document.setEditLinkUrl(link != null ? link.getHref().toString(): null);
	      
	      
	      List<String> mimeTypes = properties.get("cmis:contentStreamMimeType");
	      // Only the first value counts; a missing or empty list gives null.
	      String mimeType = (mimeTypes == null ? null : (mimeTypes.isEmpty() ? null : mimeTypes.get(0)));

	      // A null, blank or application/octet-stream type is replaced by one derived from the
	      // entry title, and the property is overwritten with a one-value list, so the result
	      // carries the derived type.
	      if (mimeType == null || mimeType.trim().equals("") || mimeType.equalsIgnoreCase("application/octet-stream")) {
	    	  mimeType = MIMETypeHelper.getContentType(entry.getTitle());
	    	  List<String> mimeTypeList = new LinkedList< String >();
	    	  mimeTypeList.add(mimeType);
	    	  properties.put("cmis:contentStreamMimeType", mimeTypeList);
	      }

	      // link src
	      try {
	        // Any exception, including an entry with no content source, leaves the source URL
	        // null.
	        document.setContentSrcUrl(entry.getContentSrc().toURI().toString());
	      } catch (Exception e) {
	        // empty document
	        document.setContentSrcUrl(null);
	      }
	      
	      // link parents
	      link = entry.getLink("up");
	      document.setParentsUrl(link != null ? link.getHref().toString(): null);
	      
	      // link version-history
	      link = entry.getLink("version-history");
	      document.setVersionsUrl(link != null ? link.getHref().toString(): null);
	      
	      // renditions
	      List<RenditionElement> renditionElements = objectElement.getExtensions(CMISConstants.RENDITION);
	      // Renditions that report themselves invalid are dropped; when the extension list is
	      // null, the document's renditions are not set at all.
	      if (renditionElements != null) {
	    	List<Rendition> renditions = new LinkedList<Rendition>();
	    	for (RenditionElement element : renditionElements) {
	    		Rendition rendition = element.createRendition();
	    		if (rendition.isValid())
	    			renditions.add(rendition);
			}
	    	
	    	document.setRendition(renditions);
	      }
	      
	      //set custom properties
	      document.setCustomProperties(customProperties);
	      
	      //finally, assign it to the result
	      result =  document;
	    } else
	      return null;
	    
	    // result is non-null here, because every other base type returned earlier.
	    AllowableActionsElement allowableActionsElement = (AllowableActionsElement) objectElement.getExtension(CMISConstants.ALLOWABLE_ACTIONS);
	    if (allowableActionsElement != null)
	      result.setAllowableActions(allowableActionsElement.createAllowableActions());
	    
	    result.setName(entry.getTitle());
	    result.setProperties(properties);
	    result.setProxy(proxy);
	    // Dereferences proxy, so a null proxy fails here at the latest.
	    result.setUser(proxy.getUser());
	      
	    Link link = entry.getLink("self");
	    result.setUrl(link != null ? link.getHref().toString(): null);
		    
	    // Uses the CMIS allowable-actions link relation; the URL is null when that link is absent.
	    link = entry.getLink("http://docs.oasis-open.org/ns/cmis/link/200908/allowableactions");
		result.setAllowableUrl(link != null ? link.getHref().toString(): null);
	    
	    return result;
	}
  
	private static Link getChildrenLink(Entry entry) {
		return getLinkByType(entry, "down", "application/atom+xml;type=feed");
	}
	
	private static Link getDescendantsLink(Entry entry) {
		return getLinkByType(entry, "down", "application/cmistree+xml");
	}
	
	private static Link getFolderTreeLink(Entry entry) {
		return getLinkByType(entry, "http://docs.oasis-open.org/ns/cmis/link/200908/foldertree", "application/atom+xml;type=feed");
	}
	
    /**
     * Returns the first link with this rel whose type attribute parses to a MimeType equal to
     * matchType, or the first link of the rel when matchType is null. A link whose type is missing
     * or fails to parse is skipped, because the exception is swallowed.
     */
    private static Link getLinkByType(Entry entry, String rel, String matchType) {
        List<Link> links = entry.getLinks(rel);
        if (links == null || links.size() == 0)
            return null;

        if (matchType == null) {
            return links.get(0);
        }
        
        for (Link link : links) {
			String type = link.getAttributeValue("type");
			try {
				if (MimeType.valueOf(matchType).equals(MimeType.valueOf(type))) {
					return link;
				}
			}
			catch (Exception e) {
			}
		}
        
        return null;
    }
    
    
    /** 
     * retrieve custom properties (defined locally!)
     * 
     * @param proxy
     * @param objectTypeId
     * @param allProperties
     * @param customProperties
     */
    private static void filterOutCustomProperties(CMISProxy proxy, String objectTypeId, Map<String, List<String>> allProperties, Map<String, List<String>> customProperties) {

        // The plain document type has no custom definitions, so the lookup is skipped.
        if ("cmis:document".equals(objectTypeId))
            return;
        
        Map<String, PropertyDefinition> typeDefinition = proxy.getRepository().getCustomDataType(objectTypeId);
        // Types never added to the repository cache are left unfiltered.
        if (typeDefinition == null)
            return;
        
        // Matches are gathered in a separate map and removed afterwards, because removing from
        // allProperties while iterating its key set would throw ConcurrentModificationException.
        Map<String, List<String>> temp = new HashMap<String, List<String>>();
        Set< String > keySet = allProperties.keySet();
        for (String key : keySet) {
            PropertyDefinition def = typeDefinition.get(key);
            if (! def.isInherited()) {
                temp.put(key, allProperties.get(key) );
            }
        }

        keySet = temp.keySet();
        for (String key : keySet) {
            allProperties.remove(key);
        }
        
        // The caller's map receives the moved entries, so each property ends up in exactly one of
        // the two maps.
        customProperties.putAll(temp);
    }

}
