/*
 * Fills the pathHash column for every asset that has a path but no hash yet, one UPDATE per row
 * through a single prepared statement reused across the result set.
 */
package com.adobe.drive.data.persistence.hsqldb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DatabaseUpdater3 implements IDatabaseUpdater {

	public void update(Connection conn) throws SQLException {
		Statement st = null;
		PreparedStatement ps = null;

		try {
			st = conn.createStatement();
			ResultSet rs = st
					.executeQuery("SELECT id,path FROM Asset WHERE path IS NOT NULL AND pathHash IS NULL");
			ps = conn.prepareStatement("UPDATE Asset SET pathHash = ? WHERE ID = ?");
			
			while (rs.next()) {
				// Lowercasing first gives paths that differ only in letter case the same hash.
				ps.setInt(1, rs.getString("path").toLowerCase().hashCode());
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
