package com.adobe.versioncue.core.config;

/**
 * Keys to XML path arrays used to access configuration data.
 */
public interface IConfigPropertyKeys
{

    /**
     * Settings for the VersionCue server(s).
     */
    public static final String DOMAIN_SERVER = "server";

    /**
     * Base path for all files managed by the VersionCue server. It is obtained
     * by appending {@link #DOMAIN_SERVER} and this property name to the config
     * lookup key.
     */
    public static final String[] DATA_PATH = { DOMAIN_SERVER, "datapath" };
    /**
     * Each key is a path: the first element selects the top-level map and the second an entry in
     * it, e.g. server/contentpath. These arrays are shared instances, so callers must not modify
     * their elements.
     */
    public static final String[] CONTENT_PATH =
    { DOMAIN_SERVER, "contentpath" };
    public static final String[] DATABASE_PATH =
    { DOMAIN_SERVER, "databasepath" };
    public static final String[] PROJECTS_STARTUP_IMPORT_PATH = {
            DOMAIN_SERVER, "projectsStartupImportPath" };
    public static final String[] USERS_EXPORT_PATH = { DOMAIN_SERVER,
            "usersExportPath" };
    public static final String[] PROPERTY_MIN_DISK_SPACE = { DOMAIN_SERVER,
            "minDiskSpace" };

    /**
     * The key is separate from BACKUPPATHKEYDEFAULT, which is a plain string and not a path array.
     */
    public static final String[] BACKUPPATHKEY = { DOMAIN_SERVER,
            "backuppath" };

    public static final String BACKUPPATHKEYDEFAULT = "data/backups/";

    /**
     * The port to listen for data transfer connections.
     */
    public static final String[] SERVER_PORT = { DOMAIN_SERVER, "dataPort" };

    /**
     * The address to listen on for data transfer connections; all addresses when not set.
     */
    public static final String[] SERVER_ADDRESS = { DOMAIN_SERVER, "address" };

    /**
     * Name of this server.
     */
    public static final String[] SERVER_NAME = { DOMAIN_SERVER, "name" };

    /**
     * Turns sharing of projects on or off.
     */
    public static final String[] SERVER_SHARE_PRJ = { DOMAIN_SERVER,
            "shareProjects" };

    /**
     * Defines how many users are expected to connect against this server.
     * Together with {@link #SERVER_OPTIMIZE} it selects the optimization
     * settings file.
     */
    public static final String[] SERVER_GROUPSIZE = { DOMAIN_SERVER,
            "groupSize" };

    /**
     * Optimization mode for a server. Together with
     * {@link #SERVER_GROUPSIZE} it selects the optimization settings file.
     */
    public static final String[] SERVER_OPTIMIZE = { DOMAIN_SERVER, "optimize" };

    public static final String[] RESPONSE_LANGUAGE =
    { DOMAIN_SERVER, "responseLanguage" };
    public static final String[] SERVER_MIGRATION = { DOMAIN_SERVER,
            "migration" };

    // ===============================================================
    // Server Logging Property Keys
    // ===============================================================

    // Namespace
    /**
     * Map for all Logging properties.
     */
    public static final String DOMAIN_LOGGING = "logging";

    public static final String[] PROPERTY_LOG_FILE_COMPRESSION =
    { DOMAIN_LOGGING, "logFileCompression" };

    public static final String[] PROPERTY_LOG_FILE_SIZE = { DOMAIN_LOGGING,
            "logFileSize" };

    public static final String[] PROPERTY_LOG_FILE = { DOMAIN_LOGGING,
            "logFile" };

    /**
     * This is read from the logging map and is distinct from a component's "/log/level" debug
     * option handled in AbstractComponent.
     */
    public static final String[] PROPERTY_LOG_LEVEL = { DOMAIN_LOGGING,
            "logLevel" };

    // ===============================================================
    // Thumbnail Facility Property Keys
    // ===============================================================

    // Namespace
    /**
     * Map for all thumbnail properties.
     */
    public static final String DOMAIN_THUMBNAIL = "com.adobe.versioncue.thumbnail";

    /**
     * Thumbnail size.
     */
    public static final String[] THUMBNAIL_SIZE =
    { DOMAIN_THUMBNAIL, "thumbnailsize" };

    /**
     * Preview size.
     */
    public static final String[] PREVIEW_SIZE = { DOMAIN_THUMBNAIL,
            "previewsize" };

    /**
     * Thumbnail quality.
     */
    public static final String[] THUMBNAIL_QUALITY = { DOMAIN_THUMBNAIL,
            "thumbnailquality" };
}
