/*
 * Recomputes nameHash for every asset with a name, reading id and name and writing the hash back
 * row by row through one reused prepared statement.
 */
package com.adobe.drive.data.persistence.hsqldb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DatabaseUpdater7 implements IDatabaseUpdater {

	public void update(Connection conn) throws SQLException {
		Statement st = null;
		PreparedStatement ps = null;

		try {
			st = conn.createStatement();
			ResultSet rs = st
					.executeQuery("SELECT id,name FROM Asset WHERE name IS NOT NULL");
			ps = conn.prepareStatement("UPDATE Asset SET nameHash = ? WHERE ID = ?");
			
			while (rs.next()) {
				// The hash is case-sensitive: no lowercasing happens here.
				ps.setInt(1, rs.getString("name").hashCode());
				ps.setInt(2, rs.getInt("id"));
				ps.executeUpdate();
			}
		}
		finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
				}
			}
			
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e) {
				}
			}
		}
	}
}
