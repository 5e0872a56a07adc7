package com.adobe.versioncue.internal.persistence.databases.mysql;

/**
 * Client option flags for the OPTION parameter of the MyODBC connection string.
 */
public interface IOption
{
    /**
     * Return real field lengths.
     */
    long FIELD_LENGTH = 1L;

    /**
     * Return the number of found rows instead of the number of affected rows.
     */
    long FOUND_ROWS = 2L;

    /**
     * Generate debugging info.
     */
    long DEBUG = 4L;

    /**
     * Allow big results.
     */
    long BIG_PACKETS = 8L;

    /**
     * Don't prompt for connection information.
     */
    long NO_PROMPT = 16L;

    /**
     * Enable dynamic cursors.
     */
    long DYNAMIC_CURSOR = 32L;

    /**
     * Ignore the database name in "db_name.tbl_name.col_name".
     */
    long NO_SCHEMA = 64L;

    /**
     * Don't use the driver's default cursor.
     */
    long NO_DEFAULT_CURSOR = 128L;

    /**
     * Don't change the locale.
     */
    long NO_LOCALE = 256L;

    /**
     * Pad char columns to their full length.
     */
    long PAD_SPACE = 512L;

    /**
     * Return full column names, including the table name.
     */
    long FULL_COLUMN_NAMES = 1024L;

    /**
     * Use the compressed client/server protocol.
     */
    long COMPRESSED_PROTO = 2048L;

    /**
     * Ignore space after function names.
     */
    long IGNORE_SPACE = 4096L;

    /**
     * Connect with named pipes.
     */
    long NAMED_PIPE = 8192L;

    /**
     * Change BIGINT columns to INT columns.
     */
    long NO_BIGINT = 16384L;

    /**
     * No catalog support.
     */
    long NO_CATALOG = 32768L;

    /**
     * Read options from the MySQL option file.
     */
    long USE_MYCNF = 65536L;

    /**
     * Add extra safety checks.
     */
    long SAFE = 1L << 17;

    /**
     * Disable transactions.
     */
    long NO_TRANSACTIONS = 1L << 18;

    /**
     * Write all queries to log file.
     */
    long LOG_QUERY = 1L << 19;

    /**
     * Don't cache results locally.
     */
    long NO_CACHE = 1L << 20;

    /**
     * Force the use of forward-only cursors.
     */
    long FORWARD_CURSOR = 1L << 21;
}
