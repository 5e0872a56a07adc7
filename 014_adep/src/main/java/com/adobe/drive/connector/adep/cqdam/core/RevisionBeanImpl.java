/*
 * Stores the ten revision values passed to the constructor in final fields and returns each one
 * unchanged, so no getter touches the repository. Unlike RevisionImpl, description and comment are
 * separate values here, and deleted is a plain flag rather than something derived from labels.
 */
package com.adobe.drive.connector.adep.cqdam.core;

import java.util.Calendar;

import com.adobe.drive.connector.adep.cqdam.api.Revision;

/**
 * A revision whose values were read elsewhere (the server's version list), held as given.
 */
public class RevisionBeanImpl implements Revision {

	private final String path;
	private final String label;
	private final String id;
	private final boolean deleted;
	private final String name;
	private final String parentPath;
	private final String title;
	private final String description;
	/**
	 * The Calendar is kept as the reference passed in, so a caller who later changes that object
	 * also changes what getCreated returns.
	 */
	private final Calendar created;
	private final String comment;

	public RevisionBeanImpl(String path, String label, String id, boolean deleted, String name, String parentPath,
			String title, String description, Calendar created, String comment) {
		this.path = path;
		this.label = label;
		this.id = id;
		this.deleted = deleted;
		this.name = name;
		this.parentPath = parentPath;
		this.title = title;
		this.description = description;
		this.created = created;
		this.comment = comment;
	}

	public String getPath() {
		return path;
	}

	public String getLabel() {
		return label;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getParentPath() {
		return parentPath;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public Calendar getCreated() {
		return created;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public String getComment() {
		return comment;
	}
}
