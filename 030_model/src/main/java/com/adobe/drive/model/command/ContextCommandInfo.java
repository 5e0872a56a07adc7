package com.adobe.drive.model.command;

import java.net.URL;

/**
 * Command info.<br>
 * Context command info is used by context commands and describes the command.
 *
 */
public class ContextCommandInfo implements Comparable<ContextCommandInfo> {
	private String id;
	private String locName;
	private String sortKey;
	private Boolean hasSubCommands;
	private URL swfFileURL;

	/**
	 * Constructor.
	 *
	 * @param id
	 *            the command id
	 * @param locName
	 *            the localized command name
	 */
	public ContextCommandInfo(final String id, final String locName) {
		// The id must be non-null because getSortKey falls back to it, and compareTo needs a
		// non-null key.
		if (id == null) {
			throw new IllegalArgumentException("command id is null");
		}
		if (locName == null) {
			throw new IllegalArgumentException("localized name is null");
		}
		this.id = id;
		this.locName = locName;
		// Starts as false. The setter also accepts null, so hasSubCommands may return null.
		this.hasSubCommands = false;
	}

	// getters and setters

	/**
	 * Gets the id
	 *
	 * @return the unique command id
	 */
	public String getId() {
		return id;
	}

	/**
	 * Gets the localized command name
	 *
	 * @return the localized command name
	 */
	public String getLocName() {
		return locName;
	}

	/**
	 * Sets the sort key for a command.<br>
	 * If no sort key is set, the command id is used as sort key, which means
	 * that the commands are sorted in ascending order, based of their command
	 * id.<br>
	 *
	 * @param sortKey
	 *            the sort key
	 */
	public void setSortKey(final String sortKey) {
		this.sortKey = sortKey;
	}

	/**
	 * Gets the sort key for a command.
	 *
	 * @return the sort key, if no sort key is set the command id is returned.
	 */
	public String getSortKey() {
		// With no sort key set, a command with id "copy" sorts by "copy".
		return sortKey == null ? id : sortKey;
	}

	/**
	 * Sets whether or not a command has sub commands.
	 *
	 * @param hasSubCmds
	 *            if this commands has sub commands (children)
	 */
	public void setHasSubCommands(final Boolean hasSubCmds) {
		hasSubCommands = hasSubCmds;
	}

	/**
	 * Tests whether or not a command has sub commands.
	 *
	 * @return true, if command has sub commands, false otherwise, (null if set
	 *         to null)
	 */
	public Boolean hasSubCommands() {
		return hasSubCommands;
	}

	/**
	 * Sets the URL of the SWF file for this command.
	 */
	public void setSwfFileURL(final URL swfFileURL) {
		this.swfFileURL = swfFileURL;
	}

	/**
	 * Gets the URL of the SWF file for this command.
	 */
	public URL getSwfFileURL() {
		return swfFileURL;
	}

	// Comparable

	/**
	 * Comparable interface.<br>
	 * This method will delegate to the sort key.
	 *
	 * @param otherCmd
	 *            the other command
	 */
	@Override
	public int compareTo(final ContextCommandInfo otherCmd) {
		// Uses String ordering, which is case-sensitive, so "Zip" sorts before "add". A null
		// argument throws NullPointerException. Two commands with equal sort keys compare as 0
		// even though equals is not overridden, so a sorted set keeps only one of them.
		return this.getSortKey().compareTo(otherCmd.getSortKey());
	}
}
