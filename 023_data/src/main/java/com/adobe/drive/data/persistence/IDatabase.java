package com.adobe.drive.data.persistence;

/**
 * An object of this type represents a jdbc connection to a specific database.
 */
public interface IDatabase {

    /**
     * Returns the name of the specific hibernate dialect.
     */
    String getHibernateDialect();

    /**
     * Returns the name of the jdbc-driver-class to be used for the connection.
     */
    String getJdbcDriverClass();

    /**
     * Returns the connection url to be used for the jdbc-connection.
     */
    String getConnectionUrl();

    /**
     * Returns the username to be used for the jdbc-connection.
     */
    String getUsername();

    /**
     * Returns the password to be used for the jdbc-connection.
     */
    String getPassword();

    /**
     * Initializes schemas not yet created in the database.
     */
    void initializeSchema();
}
