/*
 * Runs one data migration on an open connection after its schema script.
 */
package com.adobe.drive.data.persistence.hsqldb;

import java.sql.Connection;
import java.sql.SQLException;

public interface IDatabaseUpdater {
	void update(Connection conn) throws SQLException;
}
