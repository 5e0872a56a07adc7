/*
 * Holds the names of search criteria and two maps between them and CMIS property ids:
 * criteriaToPropertyMap, filled in the static block, and propertyToCriteriaMap, built as its
 * inverse right after. QueryFormatHelper uses the forward map to find the property for each
 * expression's criteria name. Both add methods write to both maps, so pairs added later are
 * visible in each direction.
 */
package com.adobe.drive.connector.cmis.helper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class SearchCriteriaNameMap {

    /**
     * Criteria name/collaboration property definition
     */
    public static final String Filename = "Filename";
    public static final String DateCreated = "DateCreated";
    public static final String DateModified = "DateModified";
    public static final String FileSize = "FileSize";
    public static final String CreatedBy = "CreatedBy";
    public static final String SavedBy = "SavedBy";

    public static final String ObjectId = "ObjectId";
    public static final String BaseTypeId = "BaseTypeId";
    public static final String ObjectTypeId = "ObjectTypeId";
    public static final String LastModifiedBy = "LastModifiedBy";
    public static final String ChangeToken = "ChangeToken";
    public static final String Immutable = "Immutable";
    public static final String LatestVersion = "LatestVersion";
    public static final String MajorVersion = "MajorVersion";
    public static final String LatestMajorVersion = "LatestMajorVersion";
    public static final String VersionLabel = "VersionLabel";
    public static final String VersionSeriesId = "VersionSeriesId";
    public static final String VersionSeriesCheckedOut = "VersionSeriesCheckedOut";
    public static final String VersionSeriesCheckedOutBy = "VersionSeriesCheckedOutBy";
    public static final String VersionSeriesCheckedOutId = "VersionSeriesCheckedOutId";
    public static final String CheckinComment = "CheckinComment";
    public static final String MimeType = "MimeType";

    public static final String ContentStreamFileName = "ContentStreamFileName";
    public static final String ContentStreamId = "ContentStreamId";

    /**
     * Both maps are mutable HashMaps reachable by any code in the package through these static
     * fields.
     */
    public final static Map<String, String> criteriaToPropertyMap;
    public final static Map<String, String> propertyToCriteriaMap;

    static {
        // Not every constant is mapped: SavedBy, ChangeToken and ContentStreamId have no entry, so
        // their forward lookup returns null.
        criteriaToPropertyMap = new HashMap<String, String>();

        // Keyed by "Filename" with a capital F; QueryFormatHelper special-cases the lowercase
        // "filename" before consulting this map.
        criteriaToPropertyMap.put(Filename, "cmis:name");
        criteriaToPropertyMap.put(ObjectId, "cmis:objectId");
        criteriaToPropertyMap.put(BaseTypeId, "cmis:baseTypeId");
        criteriaToPropertyMap.put(ObjectTypeId, "cmis:objectTypeId");
        criteriaToPropertyMap.put(CreatedBy, "cmis:createdBy");
        criteriaToPropertyMap.put(DateCreated, "cmis:creationDate");
        criteriaToPropertyMap.put(LastModifiedBy, "cmis:lastModifiedBy");
        criteriaToPropertyMap.put(DateModified, "cmis:lastModificationDate");


        criteriaToPropertyMap.put(Immutable, "cmis:isImmutable");
        criteriaToPropertyMap.put(LatestVersion, "cmis:isLatestVersion");
        criteriaToPropertyMap.put(MajorVersion, "cmis:isMajorVersion");
        criteriaToPropertyMap.put(LatestMajorVersion, "cmis:isLatestMajorVersion");
        criteriaToPropertyMap.put(VersionLabel, "cmis:versionLabel");
        criteriaToPropertyMap.put(VersionSeriesId, "cmis:versionSeriesId");
        criteriaToPropertyMap.put(VersionSeriesCheckedOut, "cmis:isVersionSeriesCheckedOut");
        criteriaToPropertyMap.put(VersionSeriesCheckedOutBy, "cmis:versionSeriesCheckedOutBy");
        criteriaToPropertyMap.put(VersionSeriesCheckedOutId, "cmis:versionSeriesCheckedOutId");
        criteriaToPropertyMap.put(CheckinComment, "cmis:checkinComment");


        // FileSize maps to the content stream length, so size searches compare on that property.
        criteriaToPropertyMap.put(FileSize, "cmis:contentStreamLength");
        criteriaToPropertyMap.put(ContentStreamFileName, "cmis:contentStreamFileName");
        criteriaToPropertyMap.put(MimeType, "cmis:contentStreamMimeType");


        //Initialize the reverse index propertyToCriteriaMap
        propertyToCriteriaMap = new HashMap<String, String>();
        // All forward values are distinct, so the inverse is one-to-one; if two criteria shared a
        // property, whichever entry the HashMap iterated last would win.
        Set<Map.Entry<String, String>> entries = criteriaToPropertyMap.entrySet();
        for(Map.Entry<String, String> entry: entries){
            propertyToCriteriaMap.put(entry.getValue(), entry.getKey());
        }
    }

    /**
     * Puts the pair into both maps without removing earlier ones: remapping criterion C from
     * property P1 to P2 leaves P1 still mapping back to C.
     */
    static void addCritera(String criteria, String property) {
        criteriaToPropertyMap.put(criteria, property);
        propertyToCriteriaMap.put(property, criteria);
    }
    /**
     * Same effect as addCritera but with the arguments in the opposite order, property first.
     */
    static void addProperty(String property, String criteria) {
        criteriaToPropertyMap.put(criteria, property);
        propertyToCriteriaMap.put(property, criteria);
    }
}
