/*
 * Defines the string keys, and one int value, that the request handlers use to read fields from
 * incoming NCMap messages and to write fields into reply maps. The keys are grouped into nested
 * interfaces by the kind of thing they describe: server, project, file, version, asset, script,
 * search, lock and so on. Most groups prefix their keys with a dotted namespace such as "server."
 * or "version.", so they can share one flat map without clashing. Some groups use bare words such
 * as "name", "id" or "properties", and several of these repeat across groups. Every field of an
 * interface is implicitly public, static and final.
 */
package com.adobe.drive.ncomm.versioncue;

/**
 * This interface describes the names of the NCMap parameter used
 * to communicate common methodInfo, returnValues etc. between client and native implementation.
 */

public interface INCommParameterNames
{
	/**
	 * Keys that are not tied to one kind of object. The handlers below read APPNAME and
	 * COMMENT-style fields as optional, checking containsKey first and falling back to null or a
	 * default.
	 */
	public interface Global
	{
		public static final String APPNAME = "appName";
		public static final String PROCESSID = "processId";
		/**
		 * The value "properties" is also used by SectionNames.PROPERTIES and
		 * CustomParameter.PROPERTIES, so these keys must not appear at the same level of one map.
		 * IngestFiles reads this key as a list of per-file maps, while PromoteVersion reads it as
		 * a single map.
		 */
		public static final String PARAMETER = "properties";
		public static final String PARAMETER_DEFINITIONS = "propertyDefinitions";
		/**
		 * IngestFiles reads FORCE and REPLACE per file entry as booleans and treats an absent key
		 * as false.
		 */
		public static final String FORCE = "force";
		public static final String REPLACE = "replace";
		public static final String RECURSIVE = "recursive";
		/**
		 * MountServer reads USER and PASSWORD from the top-level request map together with
		 * Server.URL.
		 */
		public static final String USER = "user";
		public static final String PASSWORD = "password";
		public static final String CAPABILITIES = "capabilities";
		public static final String RESULTS = "results";
		public static final String ERROR_MESSAGE = "errorMessage";
		/**
		 * A bare "status" key. RegisterInterest writes its result status here, and it is distinct
		 * from AssetReference.STATUS.
		 */
		public static final String STATUS = "status";
	}

	/**
	 * Every key here starts with "server.", so server fields can sit beside project or asset
	 * fields in the same map.
	 */
	public interface Server {
		public static final String LOCAL_ID = "server.local.id";
		public static final String UUID = "server.uuid";
		public static final String NAME = "server.name";
		public static final String ALIAS = "server.alias";
		/**
		 * MountServer parses this value with java.net.URI and turns a syntax error into an
		 * INVALID_PARAMETER failure.
		 */
		public static final String URL = "server.url";
		public static final String LOCALURL = "server.localurl";
		public static final String CONNECTION_STATE = "server.connected";
		public static final String VERSION = "server.version";
		public static final String LOCALE = "server.locale";
		public static final String TRANSITION_STATE = "server.transition.state";		
		public static final String IS_OFFLINE_EDITING = "server.is.offline.editing";

	}

	/**
	 * Project fields, all under the "project." prefix.
	 */
	public interface Project {
		public static final String LOCAL_ID = "project.local.id";
		public static final String NAME = "project.name";
		public static final String INFOTEXT = "project.infotext";
		public static final String LOCALE = "project.locale";
	}

	/**
	 * File fields under the "file." prefix. IngestFiles reads URI from each per-file entry as the
	 * source path of that file.
	 */
	public interface File {
		public static final String URI = "file.uri";
		public static final String SIZE = "file.size";
		public static final String CREATION_DATE = "file.creation.date";
		public static final String MODIFICATION_DATE = "file.modification.date";
		public static final String MODIFICATION_USER = "file.modification.user";
	}

	/**
	 * Version fields under the "version." prefix.
	 */
	public interface Version {
		public static final String LOCAL_ID = "version.local.id";
		/**
		 * PromoteVersion reads this key with getInt, so it must carry an integer rather than a
		 * string.
		 */
		public static final String NUMBER = "version.number";
		public static final String BASE_NUMBER = "version.baseNumber";
		public static final String LATEST = "version.latest";
		/**
		 * IngestFiles falls back to null when this key is absent, while PromoteVersion falls back
		 * to an empty string.
		 */
		public static final String COMMENT = "version.comment";
		public static final String DELETED = "version.deleted";
		/**
		 * An optional per-file value in IngestFiles, which passes null when the key is absent.
		 */
		public static final String MIMETYPE = "version.mimetype";
		public static final String FLAGS = "version.flags";
		public static final String TRANSIENT = "version.transient";
		public static final String NUMBER_LIST = "version.number.list";
		public static final String PROPS = "version.properties";
		public static final String CACHE_TUMBNAIL = "version.cache.thumbnail";
		public static final String CACHE_XMP = "version.cache.xmp";
		public static final String CACHE_PROPS = "version.cache.properties";
	}
	
	/**
	 * Names for the kinds of asset reference, all under the "asset." prefix. They share that
	 * prefix with the Asset keys, so both groups must be kept free of duplicates together.
	 */
	public interface AssetReference {

		/**
		* Original file reference.
		*/
		public static final String ORIGINAL = "asset.original";
		/**
		* Reference to itself.
		*/
		public static final String REFERENCE = "asset.reference";
		/**
		* Replacement file reference.
		*/
		public static final String SUBSTITUTE = "asset.substitute";
		/**
		* Missing file reference.
		*/
		public static final String MISSING = "asset.missing";
		/**
		 * Differs from Global.STATUS, so a reference status and a call status can appear in the
		 * same map.
		 */
		public static final String STATUS = "asset.reference.status";
	}
	
	/**
	 * Asset fields. The LIST keys and LOCAL_ID_VERSION_MAP have collection-style names, unlike the
	 * single-value keys around them.
	 */
	public interface Asset {
		public static final String LOCAL_ID = "asset.local.id";
		public static final String LOCAL_ID_LIST = "asset.local.id.list";
		public static final String LOCAL_PATH_LIST = "asset.local.path.list";
		public static final String NAME = "asset.name";
		public static final String DELETED = "asset.isDeleted";
		public static final String TYPE = "asset.type";
		public static final String PROPS = "asset.properties";
		public static final String COLLISION_PROPS = "asset.propertiesWithCollisions";
		public static final String PROP_DEFS = "asset.properties.definitions";
		public static final String LOCAL_ID_VERSION_MAP = "asset.versions.map";
		public static final String CACHE_BASIC = "asset.cache.basic";
		public static final String CACHE_CONTENT = "asset.cache.content";
		public static final String CACHE_VERSION = "asset.cache.version";
		public static final String CACHE_PROPS = "asset.cache.properties";
		public static final String URI = "asset.uri";
		public static final String IS_PROTECTED = "asset.protected";
		public static final String ICONS = "asset.icons";
		public static final String IS_OSFILE = "asset.isosfile";
	}

	/**
	 * Unprefixed section names. PROPERTIES has the same value "properties" as Global.PARAMETER.
	 */
	public interface SectionNames {
		public static final String BASIC = "basic";
		public static final String PROPERTIES = "properties";
		public static final String VERSION_PROPERTIES = "versionproperties";
		public static final String VERSION_THUMBNAIL = "thumbnail";
		public static final String VERSION_XMP = "xmp";
	}

	/**
	 * IngestFiles reads BYTES as a ByteBuffer and TYPE as an int index into its XMP_TYPES table.
	 * TYPE is only consulted when BYTES is present and non-empty.
	 */
	public interface XMP{
		public static final String TYPE = "xmp.type";
		public static final String BYTES = "xmp.bytes";
	}

	/**
	 * A bare "depth" key with no group prefix.
	 */
	public interface GetDeleted{
		public static final String DEPTH = "depth";
	}

	public interface Resource {
		public static final String TYPE = "resource.type";
	}

	/**
	 * ID through DATA are dotted "script." keys. The TYPE_ constants are plain undotted words
	 * rather than dotted keys.
	 */
	public interface Script {
		public static final String ID = "script.id";
		public static final String LIST = "script.list";
		public static final String TYPE = "script.type";
		public static final String MIME_TYPE = "script.mimetype";
		public static final String INCLUDE_DATA = "script.includedata";
		public static final String SWF_FILE_PATH = "script.swfFilePath";

		public static final String DATA = "script.data";

		public static final String TYPE_CHECKIN = "JSCustomCheckin";
		public static final String TYPE_MENU = "JSCustomMenus";
		public static final String TYPE_VERSIONS = "JSCustomVersions";
		public static final String TYPE_TEST = "JSCustomTest";
		public static final String TYPE_CONTEXT_COMMAND = "JSCustomContextCommand";
		public static final String TYPE_BRIDGE_REPLACE = "JSCustomBridgeReplace";
		public static final String TYPE_BRIDGE_CHECKIN = "JSCustomBridgeCheckIn";
		public static final String TYPE_BRIDGE_DELETE_VERSION = "JCustomBridgeDeleteVersion";
		public static final String TYPE_BRIDGE_EXPUNGE = "JCustomBridgeExpunge";
		public static final String TYPE_BRIDGE_BATCH_RENAME = "JSCustomBridgeBatchRename";
		public static final String TYPE_BATCH_SAVE_VERSION = "JSCustomBatchSave";
		public static final String TYPE_BRIDGE_ERROR = "JSCustomError";
		public static final String TYPE_BRIDGE_SOME_FILES_IN_USE = "JSCustomBridgeSomeFilesInUse";
		public static final String TYPE_BRIDGE_CUSTOM_METADATA = "JSCustomCustomMetadata";
		public static final String TYPE_REVERT = "JSCustomRevert";
		public static final String TYPE_EDIT = "JSCustomEdit";
		public static final String TYPE_INUSE = "JSCustomInUse";
		public static final String TYPE_PROMOTE_LOCKED = "JSCustomPromoteLocked";
		public static final String TYPE_PROMOTE_VERSION = "JSCustomPromoteVersion";
		public static final String TYPE_CONFLICT = "JSCustomConflict";
		public static final String TYPE_OVERRIDE = "JSCustomOverride";
		public static final String TYPE_OUTDATED = "JSCustomOutdated";
		public static final String TYPE_FORCE_UPDATE = "JSCustomForceUpdate";
		public static final String TYPE_SAVE_ON_CLOSE_REMINDER = "JSCustomSaveOnCloseReminder";
		public static final String TYPE_OVERRIDE_FAILURE = "JSCustomOverrideFailure";
		public static final String TYPE_SERVER_VERSION_MOVED = "JSCustomServerVersionMoved";
		public static final String TYPE_SERVER_VERSION_DELETED = "JSCustomServerVersionDeleted";
		public static final String TYPE_UNEXPECTED_ERROR = "JSCustomUnexpectedError";
		public static final String TYPE_SERVER_DISCONNECTED = "JSCustomServerDisconnected";
		public static final String TYPE_SAVE_VERSION = "JSCustomSaveVersion";
		public static final String TYPE_SAVE_OR_UPDATE_LINK = "JSCustomSaveOrUpdateLink";
	}

	/**
	 * Keys for a context command, all under the "command." prefix.
	 */
	public interface ContextCommand {
		public static final String ID = "command.id";
		public static final String LOC_NAME = "command.locName";
		public static final String SWF_FILE_URL = "command.swfFileURL";
		public static final String INTERACTION_RESULTS = "command.interactionResults";
		public static final String CONTEXT_INFO = "command.contextInfo";
		public static final String HAS_SUB_COMMANDS = "command.hasSubCommands";
	}

	/**
	 * CREATOR_ID and PROPERTIES do not share the "custom." prefix of CUSTOM_PARAMETER, and
	 * PROPERTIES repeats the value of Global.PARAMETER.
	 */
	public interface CustomParameter {
		public static final String CUSTOM_PARAMETER 	= "custom.properties";
		public static final String CREATOR_ID 			= "creator.id";
		public static final String PROPERTIES 			= "properties";
	}

	/**
	 * Event fields under the "event." prefix.
	 */
	public interface Event {
		public static final String LIST = "event.list";
		public static final String TYPE = "event.type";
		public static final String SOURCE = "event.source";
		public static final String DATA = "event.data";
	}
	
	/**
	 * NEW_DESTINATION_NAME has the bare value "name", which is the same as SortProperty.NAME and
	 * SearchCriteria.NAME.
	 */
	public interface CopyMoveNames
	{	
		public final static String SOURCES					= "sources";
		public final static String OVERWRITE				= "overwrite";
		public final static String NEW_DESTINATION_NAME		= "name";
	}

	/**
	 * Job keys use camel-case values without a dot.
	 */
	public interface Job {
		public static final String ID = "jobId";
		public static final String TASKNAME = "jobTaskname";
		public static final String PROGRESS = "jobProgress";
	}

	/**
	 * Top-level search request keys. The nested interfaces name the fields inside each search
	 * expression, sort property and result-set page.
	 */
	public interface SearchNames {

	    public static final String SEARCH_EXPRESSIONS = "searchexpr";;
	    public static final String CONJUNCTION = "conjunction";
	    public static final String INCL_DELETED = "inclDeleted";
	    public static final String INCL_VERSIONS = "inclVersions";
	    public static final String SORT_PROPERTY = "sortProperty";

	    public static final String RESULT_SET_PAGE = "resultSetPage";
	    public static final String RESULT_LIMIT = "resLimit";

	    public interface SearchExpression {
	        public static final String CRITERIA_NAME = "criteriaName";
	        public static final String OPERATOR = "operator";
	        public static final String VALUE = "value";
	    }

	    public interface SortProperty {
	        public static final String NAME = "name";
	        public static final String ASCENDING = "asc";
	    }

	    public interface ResultSetPage {
	        /**
	         * The only int constant in the interface. It is a value rather than a key name, and
	         * its name marks it as an undefined page id.
	         */
	        public static final int UNDEF_ID = -1;

	        public static final String ID = "id";
	        public static final String INDEX = "index";
	        public static final String SIZE = "size";
	    }

	    /**
	     * ID has the same value "id" as ResultSetPage.ID, so a request page and a result page each
	     * keep their id under the same key.
	     */
	    public interface ResultSetPageResult {
	        public static final String ID = "id";
	        public static final String PAGE_SIZE = "pagesize";
	        public static final String TOTAL_SIZE = "totalsize";
	        public static final String SORTED = "sorted";
	        public static final String TIMEOUT = "timeout";
	        public static final String VERSION_RESULT = "result";
	    }
	}

	/**
	 * Bare keys that describe one search criterion.
	 */
	public interface SearchCriteria {
	    public static final String NAME = "name";
	    public static final String NAMESPACE = "namespace";
	    public static final String TYPE = "type";
	    public static final String TYPE_VALUES = "values";
	    public static final String DEFAULT_OPERATOR = "defaultoperator";
	    public static final String OPERATORS = "operators";
	}

	/**
	 * Keys for a sort property definition, under the "sortprop." prefix.
	 */
	public interface SortPropertyDef {
	    public static final String LIST = "sortprop.list";
	    public static final String KEY = "sortprop.key";
	    public static final String DISPLAY_NAME = "sortprop.displayname";
	    public static final String TYPE = "sortprop.type";
	}

	/**
	 * A key paired with its localized display text.
	 */
	public interface LocalizedObject {
	    public static final String KEY = "key";
	    public static final String DISPLAYVALUE = "displayvalue";
	}

	/**
	 * Bare keys for metadata views. VALUE repeats SearchExpression.VALUE.
	 */
	public interface MetadataView
	{
	    public final static String VIEW = "view";
	    public final static String VIEWS = "views";
	    public final static String POSITION = "position";
	    public final static String VALUE = "value";
	    public final static String PATH = "path";
	    public static final String LOC_ID = "locid";
	    public static final String LOC_DISPLAY_VALUE = "locdisplayvalue";

	}
	
	/**
	 * Lock state fields under the "lock." prefix.
	 */
	public interface Lock
	{
	    public static final String OWNER = "lock.owner";
	    public static final String EXISTS = "lock.exists";
	    public static final String OWNER_SELF = "lock.owner.self";
	}

	/**
	 * Filter keys for a lock query, under the "getlocked." prefix.
	 */
	public interface GetLocks
	{
	    public static final String FILTER_PATHS = "getlocked.filter.paths";
	    public static final String INCLUDE_NEW = "getlocked.include.new";
	}

	public interface Interest
	{
	    /**
	     * RegisterInterest reads this key as the name of the queue to register.
	     */
	    public static final String QUEUE_NAME = "queue.name";
	}

	/**
	 * Icon image fields under the "image." prefix.
	 */
	public interface Icon
	{
	    public static final String TYPE = "image.type";
	    public static final String WIDTH = "image.width";
	    public static final String HEIGHT = "image.height";
	    public static final String FORMAT = "image.format";
	    public static final String CONTENT = "image.content";
	}

	public interface Ingest
	{
	    /**
	     * IngestFiles reads this key from each per-file entry as a path that is appended to the
	     * destination container.
	     */
	    public static final String RELATIVE_DESTINATION_PATH = "rel.dest.path";
	}
}
