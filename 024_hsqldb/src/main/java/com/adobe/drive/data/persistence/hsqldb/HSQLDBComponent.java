/*
 * Supplies HSQLDB connection settings for a file database and builds or upgrades its schema.
 * activate must run before the other methods, because it sets dbPath, which the connection URL is
 * built from; it also deletes the lock file and registers a shutdown hook that sends SHUTDOWN.
 * initializeSchema reads the stored version, then applies the numbered scripts
 * DatabaseSchema_N.sql in order, each followed by an optional DatabaseUpdaterN. It stops at the
 * first missing number and then issues CHECKPOINT.
 */
package com.adobe.drive.data.persistence.hsqldb;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.data.persistence.IDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.hibernate.dialect.HSQLDialect;
import org.hsqldb.jdbcDriver;
import org.osgi.service.component.ComponentContext;

/**
 * HSQLDB-backed implementation of {@link IDatabase}.
 * 
 */
public class HSQLDBComponent implements IDatabase {

	private static final Logger LOGGER = Logger.getLogger(HSQLDBComponent.class);

	/**
	 * A relative path, resolved against the process working directory.
	 */
	private static final File DATABASE_DIR = new File("database");

	private static final String DATABASE_NAME = "adrive-db";

	private String dbPath;

	@Override
	public String getConnectionUrl() {
		return "jdbc:hsqldb:file:" + dbPath;
	}

	@Override
	public String getHibernateDialect() {
		return HSQLDialect.class.getName();
	}

	@Override
	public String getJdbcDriverClass() {
		return jdbcDriver.class.getName();
	}

	@Override
	public String getPassword() {
		return "";
	}

	@Override
	public String getUsername() {
		return "sa";
	}

	@Override
	public void initializeSchema() {
		Connection connection;
		Statement statement;

		try {
			// Loading the driver class lets it register itself with DriverManager.
			Class.forName(getJdbcDriverClass());
			connection = null;
			statement = null;
		} catch (ClassNotFoundException e) {
			LOGGER.fatal("Failed to load JDBC driver", e);
			return;
		}
		try {
			connection = DriverManager.getConnection(getConnectionUrl(), getUsername(),
					getPassword());
			statement = connection.createStatement();
			// Starting at -1 means that when no version can be read, the first increment picks
			// script 0; a stored version of 5 leads to script 6.
			int currentSchema = -1, currentLine; // schema files are named DatabaseSchema_<integer>.sql
			String line, completeLine;
			InputStream sqlStream;
			// retrieve current DB schema version
			try {
				// On a fresh database this query or the read fails, and the empty catch keeps -1.
				ResultSet rs = statement.executeQuery("SELECT version FROM Schema WHERE id = 0");
				rs.next();
				currentSchema = rs.getInt("version");
			}
			catch (SQLException e) {
			}
			
			// Exits only when no script exists for the next number.
			while (true) {
				// retrieve DB schema file
				++currentSchema;
				sqlStream = retrieveDatabaseSchema(currentSchema);
				if (sqlStream == null) {
					try {
						statement.execute("CHECKPOINT");
					}
					catch (SQLException e) {
						LOGGER.error("Error set CHECKPOINT in initializing database schema.", e);
					}
					break;
				}
				if (LOGGER.isLogging(Level.DEBUG))
					LOGGER.debug("Applying database schema #" + currentSchema);
				// apply schema
				BufferedReader reader = new BufferedReader(new InputStreamReader(sqlStream));
				currentLine = 0;
				completeLine = "";
				// Trimmed, non-empty lines are joined with no separator until the text ends with
				// ";". For example, "CREATE TABLE T (" and "id INT);" become "CREATE TABLE T (id
				// INT);", so a line break must not fall between two words.
				while ((line = reader.readLine()) != null) {
					++currentLine;
					line = line.trim();
					if (line.length() > 0) {
						completeLine += line;
						if (completeLine.endsWith(";")) {
							try {
								statement.execute(completeLine);
								completeLine = "";
							}
							catch (SQLException e) {
								// A failing statement is logged with the number of its last line
								// and dropped; the rest of the script still runs.
								LOGGER.error("[Line " + currentLine + "]" + e.getMessage());
								completeLine = "";
							}
						}
					}
				}
				reader.close();
				// apply db updater (if any)
				IDatabaseUpdater updater = retrieveDatabaseUpdater(currentSchema);
				if (updater != null)
					updater.update(connection);
			}

		}
		catch (IOException e) {
			// An IO or SQL error skips all later versions; the finally block still closes the
			// statement and connection.
			LOGGER.error("Error initializing database schema.", e);
			return;
		}
		catch (SQLException e) {
			LOGGER.error("Error initializing database schema.", e);
			return;
		}
		finally {
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException e) {
					LOGGER.warn("Error closing statement.", e);
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (SQLException e) {
					LOGGER.warn("Error closing statement.", e);
				}
			}
		}
	}

	protected void activate(ComponentContext context) {
		if (LOGGER.isLogging(Level.TRACE))
			LOGGER.trace("{activate} Starting HSQL database...");
		// The result is ignored, so an existing directory is fine.
		DATABASE_DIR.mkdir();
		dbPath = new File(DATABASE_DIR, DATABASE_NAME).getAbsolutePath();
		(new File(DATABASE_DIR, DATABASE_NAME + ".lck")).delete();
		// Opens a new connection at JVM exit so that SHUTDOWN closes the database files.
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				Connection connection = null;
				Statement statement = null;
				try {
					connection = DriverManager.getConnection(getConnectionUrl(), getUsername(),
							getPassword());
					statement = connection.createStatement();
					statement.executeQuery("SHUTDOWN");
				}
				catch (SQLException e) {
					LOGGER.error("Error shutdown database.", e);
				}
				finally {
					if (statement != null) {
						try {
							statement.close();
						} catch (SQLException e) {
							LOGGER.warn("Error closing statement.", e);
						}
					}
					if (connection != null) {
						try {
							connection.close();
						} catch (SQLException e) {
							LOGGER.warn("Error closing statement.", e);
						}
					}
				}
			}
		});
	}

	private InputStream retrieveDatabaseSchema(int currentSchema) {
		// The relative name resolves inside this class's package; a missing resource returns null
		// and ends the upgrade loop.
		String schemaFileName = "DatabaseSchema_" + currentSchema + ".sql";
		InputStream sqlStream = HSQLDBComponent.class.getResourceAsStream(schemaFileName);
		return sqlStream;
	}

	private IDatabaseUpdater retrieveDatabaseUpdater(int currentSchema) {
		// Version 7, for example, maps to DatabaseUpdater7 in this package; it needs a public
		// no-argument constructor.
		String className = getClass().getPackage().getName() + ".DatabaseUpdater" + currentSchema;
		try {
			return (IDatabaseUpdater) Class.forName(className).newInstance();
		} catch (ClassNotFoundException e) {
			return null;
		} catch (IllegalAccessException e) {
			LOGGER.error("Error retrieving DB updater", e);
		} catch (InstantiationException e) {
			LOGGER.error("Error retrieving DB updater", e);
		}
		// Reached after a logged instantiation error, so that version simply gets no updater.
		return null;
	}
}
