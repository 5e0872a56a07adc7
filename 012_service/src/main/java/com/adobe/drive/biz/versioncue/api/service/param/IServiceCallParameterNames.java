package com.adobe.drive.biz.versioncue.api.service.param;

/**
 * Common Definition of parameter and result names.
 * Only distinct strings used by multiple types are defined here.
 *
 */
public interface IServiceCallParameterNames {

	/**
	 * Member interfaces of an interface are implicitly public and static, and their fields public
	 * static final. Every key here is therefore a compile-time constant inlined into the classes
	 * that use it, so changing a value means recompiling those classes.
	 */
	interface IGetDeleted {
		public static final String DEPTH = "depth";		
	}

    interface ILocObject {
    	public static final String KEY = "key";
    	public static final String DISPLAYVALUE = "displayvalue";
    }
    
    /**
     * NEW_DESTINATION_NAME's string is just "name". ISortProperty.NAME and
     * ISearchCriteriaTypeNames.NAME use the same string, so they collide if ever placed in one
     * map.
     */
    interface ICopyMoveTypesNames {
    	/**
		 * (array/List<UUID/String>) an array of file UIDs with files which should be moved/copied
		 * 
		 */
		public static final String SOURCES = "sources";
		
		/**
		 * (Boolean) overwrite flag
		 * 
		 */
		public static final String OVERWRITE = "overwrite";
		
		/**
		 * (String) if provided, the file(s) are copied/moved to this name
		 * 
		 */
		public static final String NEW_DESTINATION_NAME = "name";
    }

	/**
	 * These strings are matched literally and case-sensitively. Renaming a constant does no harm,
	 * but editing its string changes the key itself.
	 */
	public final static String URL = "url";

	public final static String USER = "user";
	public final static String PASSWORD = "password";

	public final static String FILE_SCHEME = "file://";

	/**
	 * Same string as ISearchCriteriaTypeNames.NAMESPACE; the two cannot be told apart within one
	 * map.
	 */
	public final static String NAME_SPACE = "namespace";

	public final static String CREATOR_ID = "creator.id";

	public final static String QUEUE_NAME = "queue.name";

	public final static String ERROR_MESSAGE = "errorMessage";
	
	public final static String STATUS = "status";
	
	public final static String RESULTS = "results";

	/**
	 * This is a path segment, not a key. It has slashes at both ends, so "proj" + VERSIONS_FOLDER
	 * + "f" gives "proj/.versions/f" with no extra separators.
	 */
	public final static String VERSIONS_FOLDER = "/.versions/";

	/**
	 * asset local id referencing an asset at the host Version Cue Server
	 * (String) <uuid>
	 */
	public final static String ASSET_LOCAL_ID = "asset.local.id";

	/**
	 * (array) list/array of asset local IDs
	 */
	public final static String ASSET_LOCAL_ID_LIST = "asset.local.id.list";

	/** (String) name of asset */
	public final static String ASSET_NAME = "asset.name";

	/** (boolean) asset has been marked as deleted earlier */
	public final static String ASSET_DELETED = "asset.isDeleted";

	/** (String) type of asset in underlying repository */
	public final static String ASSET_TYPE = "asset.type";

	/** (object) properties and attributes of the asset */
	public final static String ASSET_ORIGINAL = "asset.original";

	/**
	 * (object) properties and attributes of the asset which is referenced
	 */
	public final static String ASSET_REFERENCE = "asset.reference";

	/**
	 * (object) properties and attributes of the asset which is the active
	 * subsitute of the original asset
	 */
	public final static String ASSET_SUBSTITUTE = "asset.substitute";

	/** status of the asset reference */
	public final static String ASSET_REFERENCE_STATUS = "asset.reference.status";

	/** (array) list of asset properties (String) <property list> */
	public final static String ASSET_PROPS = "asset.properties";

	public final static String ASSET_CACHE_BASIC = "asset.cache.basic";

	public final static String ASSET_CACHE_PROPS = "asset.cache.properties";

	/**
	 * version local id of version referencing an asset version at the server
	 * (String) <uuid>
	 */
	public final static String VERSION_LOCAL_ID = "version.local.id";

	/** version number of asset version */
	public final static String VERSION_NUMBER = "version.number";

	/** true is checked out for editing */
	public final static String VERSION_DIRTY = "version.dirty";

	/** true is deleted */
	public final static String VERSION_DELETED = "version.deleted";

	/** true if latest version */
	public final static String VERSION_LATEST = "version.latest";

	/** version comment */
	public final static String VERSION_COMMENT = "version.comment";

	/** version mime type */
	public final static String VERSION_MIMETYPE = "version.mimetype";

	/** flag "version is transient" */
	public final static String VERSION_TRANSIENT = "version.transient";

	/** the list of all version at this remote asset */
	public final static String VERSION_NUMBER_LIST = "version.number.list";

	/** (array) list of version properties */
	public final static String VERSION_PROPS = "version.properties";

	/** (boolean) if true then tumbnails are cached or not */
	public final static String VERSION_CACHE_TUMBNAIL = "version.cache.thumbnail";

	/** (boolean) if true then xmp is cache or not */
	public final static String VERSION_CACHE_XMP = "version.cache.xmp";

	/** (boolean) if true then properties are cached or not */
	public final static String VERSION_CACHE_PROPS = "version.cache.properties";

	/**
	 * file URI and Location pointing to the digital information object (payload
	 * file(s))
	 */
	public final static String FILE_URI = "file.uri";

	/**
	 * list/array of URIs pointing to the digital information objects (payload
	 * file(s))
	 */
	public final static String FILE_URI_LIST = "file.uri.list";

	/** file size */
	public final static String FILE_SIZE = "file.size";

	/** file creation date */
	public final static String FILE_CREATION_DATE = "file.creation.date";

	/** (long) file modification date */
	public final static String FILE_MODIFICATION_DATE = "file.modification.date";

	public final static String FILE_MODIFICATION_USER = "file.modification.user";

	/** thumbnail type */
	public final static String THUMBNAIL_TYPE = "thumbnail.type";
	
	public final static String THUMBNAIL_WIDTH = "thumbnail.width";

	public final static String THUMBNAIL_BYTES = "thumbnail.bytes";

	/**
	 * thumbnail format
	 */
	public final static String THUMBNAIL_FORMAT = "thumbnail.format";

	public final static String THUMBNAIL_HEIGHT = "thumbnail.height";

	/**
	 * xmp object (Object/Block)
	 */
	public final static String XMP = "xmp";

	/**
	 * XMP type
	 */
	public final static String XMP_TYPE = "xmp.type";

	/** XMP character data (byte[] / String[]) */
	public final static String XMP_BYTES = "xmp.bytes";

	/**
	 * (array/object) list/array of asset change events
	 */
	public final static String EVENT_LIST = "event.list";

	/** (String; unmodifiable) event type */
	public final static String EVENT_TYPE = "event.type";

	/** (String; unmodifiable) event source */
	public final static String EVENT_SOURCE = "event.source";

	/**
	 * (object; depends on event type and can be null/optional) additional event
	 * data
	 */
	public final static String EVENT_DATA = "event.data";

	/**
	 * (String) owner or an Id of an exclusive write lock which is hold on the
	 * cache
	 */
	public final static String LOCK_OWNER = "lock.owner";

	/** (boolean) a exclusive write lock exists */
	public final static String LOCK_EXISTS = "lock.exists";

	/** (boolean) lock is owned by the current client */
	public final static String LOCK_OWNER_SELF = "lock.owner.self";

	public final static String FORCE = "force";

	public final static String REPLACE = "replace";

	public final static String RECURSIVE = "recursive";

	/**
	 * (optional command parameter and response) list of asset properties
	 */
	public final static String PROPERTIES = "properties";

	/**
	 * (optional command parameter and response) list of custom asset properties
	 */
	public final static String CUSTOM_PROPERTIES = "custom.properties";
	
	/** the servers ID */
	public final static String SERVER_LOCAL_ID = "server.local.id";
	/**
	 * A separate key from SERVER_LOCAL_ID; the two strings differ, so one cannot stand in for the
	 * other.
	 */
	public final static String SERVER_UUID = "server.uuid";

	/** the servers name */
	public final static String SERVER_NAME = "server.name";

	/** the servers URL */
	public final static String SERVER_URL = "server.url";

	/** whether the server is local */
	public final static String SERVER_ISLOCAL = "server.islocal";

	public static final String SERVER_LOCALURL = "server.localurl";

	/**
	 * The key string is "server.connected" and does not contain "state"; search by this string
	 * when tracing the value.
	 */
	public static final String SERVER_CONNECTION_STATE = "server.connected";

    interface IProjectTypeNames {
    	public static final String PROJECT_LOCAL_ID = "project.local.id";
    	public static final String PROJECT_NAME = "project.name";
    	public static final String PROJECT_SHARED = "project.shared";    	
    	public static final String PROJECT_INFOTEXT = "project.infotext";
    	public static final String PROJECT_REMOTE_ID = "project.remote.id";
    	public static final String PROJECT_SERVER_URI = "project.server.uri";
    }

	/**
	 * ID of this resource
	 */
	public final static String RESOURCE_ID = "resource.id";

	public final static String RESOURCE_NAME = "resource.name";

	/**
	 * (String) type of the resource
	 */
	public final static String RESOURCE_TYPE = "resource.type";

	public final static String RESOURCE_MIME_TYPE = "resource.mimetype";

	/**
	 * binary resource data (byte array)
	 */
	public final static String RESOURCE_DATA = "resource.data";

	/** script ID */
	public final static String SCRIPT_ID = "script.id";

	/** script handler type */
	public final static String SCRIPT_TYPE = "script.type";

	/** script mime type */
	public final static String SCRIPT_MIME_TYPE = "script.mimetype";

	/**
	 * script data (char array/String[]); requires SCRIPT_MIME_TYPE)
	 */
	public final static String SCRIPT_DATA = "script.data";

	/** script list of scripts*/
	public final static String SCRIPT_LIST = "script.list";

	/**
	 * respond scripts data too (otherwise IDs only are returned) (boolean)
	 */
	public final static String SCRIPT_INCLUDE_DATA = "script.includedata";
	
	/** script type for a check in script*/
	public final static String SCRIPT_TYPE_CHECKIN = "JSCustomCheckin";

	/** script type fo a menu item creation script*/
	public final static String SCRIPT_TYPE_MENU = "JSCustomMenus";
	
	/** server capabilities*/
	public final static String CAPABILITIES = "capabilities";
		
	public interface ISearchTypeNames {
		
		public static final String SEARCH_EXPRESSIONS = "searchexpr";

		public static final String CONJUNCTION = "conjunction";
		
		/**
		 * Search keys use camelCase instead of the dotted style above. Keep the exact case, since
		 * matching is case-sensitive.
		 */
		public static final String INCL_DELETED  = "inclDeleted";
		public static final String INCL_VERSIONS = "inclVersions";
		
	    interface ISearchExpression {
	       	public static final String CRITERIA_NAME = "criteriaName";
        	public static final String OPERATOR = "operator";
        	public static final String VALUE = "value";
	    }
	    
	    public static final String SORT_PROPERTY = "sortProperty";

		interface ISortProperty {
		    public static final String NAME = "name";
		    /**
		     * The sort direction key is "asc", not "ascending".
		     */
		    public static final String ASCENDING = "asc";
		}
		
	    public static final String RESULT_LIMIT = "resLimit";
	    
		/**
		 * Names the nested page request. GetResultSetPageParameter carries the same three values
		 * as IResultSetPage's ID, RQ_INDEX and RQ_SIZE.
		 */
		public static final String RESULT_SET_PAGE = "resultSetPage";
		
		interface IResultSetPage {
			/**
			 * The only int here is an id value of -1, not a key, kept beside the ID key.
			 */
			public static final int UNDEF_ID = -1;
			public static final String ID = "id";
			public static final String RQ_INDEX = "index";
			public static final String RQ_SIZE = "size";
		}

		/**
		 * Request and result pages share the strings "id" and "size". Which meaning applies
		 * depends on the map being read, not on the string.
		 */
		interface IResultSetPageResult {

			public static final String ID = "id";
			public static final String SIZE = "size";
			public static final String SORTED = "sorted";
			public static final String TIMEOUT = "timeout";
			public static final String VERSION_RESULT = "result";
			
		}
	}
	
	interface ISectionTypeNames {

		public static final String BASIC	= "basic";

		/**
		 * Taken from the outer PROPERTIES, so the section name and the property key stay equal;
		 * editing the outer string changes both.
		 */
		public static final String PROPERTIES	= IServiceCallParameterNames.PROPERTIES;
		public static final String VERSION_PROPERTIES	= "versionproperties";
			
		public static final String VERSION_THUMBNAIL	= "thumbnail";
		/**
		 * Same string "xmp" as the top-level XMP key.
		 */
		public static final String VERSION_XMP	= "xmp";
		
	}
	
	interface ISearchCriteriaTypeNames {

        public static final String NAME = "name";
        public static final String NAMESPACE = "namespace";
        public static final String TYPE = "type";

        /**
         * Together with TYPE, this mirrors the getType and getValues pair of ISearchValueType.
         */
        public static final String TYPE_VALUES = "values";
        public static final String DEFAULT_OPERATOR = "defaultoperator";
        public static final String OPERATORS = "operators";
	
	}
}
