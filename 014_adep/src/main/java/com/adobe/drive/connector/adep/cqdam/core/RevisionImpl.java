/*
 * Adapts a JCR Version to Revision, answering each getter afresh from the version, from its
 * history's labels, or from properties under the frozen node. Nothing is cached, so each call may
 * reach the repository and throw RepositoryException.
 */
package com.adobe.drive.connector.adep.cqdam.core;

import java.util.Calendar;

import javax.jcr.Node;
import javax.jcr.RepositoryException;
import javax.jcr.version.Version;

import org.apache.jackrabbit.JcrConstants;
import org.apache.jackrabbit.util.Text;

import com.adobe.drive.connector.adep.cqdam.api.Revision;

/**
 * A revision read from a JCR version: its path is the frozen node, and the name, parent path and
 * comment are the "cq:" properties that the revision manager stores on jcr:content before the
 * checkpoint.
 */
public class RevisionImpl implements Revision {

	private final Version version;

	public RevisionImpl(Version version) {
		this.version = version;
	}

	public String getPath() throws RepositoryException {
		return version.getFrozenNode().getPath();
	}

	public String getLabel() throws RepositoryException {
		// Labels are joined in the order the history returns them: ["v1", "release"] gives "v1,
		// release". No labels gives null rather than an empty string.
		final String[] labels = version.getContainingHistory().getVersionLabels(version);
		final StringBuilder sb = new StringBuilder();
		for (String label : labels) {
			// The separator is added only once the builder already holds text, so the first label
			// has none before it.
			sb.append(sb.length() > 0 ? ", " : "").append(label);
		}
		return labels.length > 0 ? sb.toString() : null;
	}

	public String getId() throws RepositoryException {
		return version.getIdentifier();
	}

	public String getName() throws RepositoryException {
		final String name = getContentProperty("cq:name");
		// Without cq:name, falls back to the last segment of the version's own path, so a version
		// at /v/h/1.2 gives 1.2.
		return name != null ? name : Text.getName(version.getPath());
	}

	public String getParentPath() throws RepositoryException {
		return getContentProperty("cq:parentPath");
	}

	public String getTitle() throws RepositoryException {
		return getContentProperty("jcr:title");
	}

	public String getDescription() throws RepositoryException {
		// Description and comment are the same cq:versionComment value.
		return getComment();
	}

	public Calendar getCreated() throws RepositoryException {
		return version.getCreated();
	}

	public boolean isDeleted() throws RepositoryException {
		for (String label : version.getContainingHistory().getVersionLabels(version)) {
			// Any label that begins with deleted_ marks the revision as deleted.
			if (label.startsWith("deleted_")) {
				return true;
			}
		}
		return false;
	}

	public String getComment() throws RepositoryException {
		return getContentProperty("cq:versionComment");
	}

	private String getContentProperty(String name) throws RepositoryException {
		final Node frozen = version.getFrozenNode();
		// Reads from the frozen jcr:content when it exists, otherwise from the frozen node itself.
		// An absent property gives null.
		final Node content = frozen.hasNode(JcrConstants.JCR_CONTENT) ? frozen.getNode(JcrConstants.JCR_CONTENT) : frozen;
		return content.hasProperty(name) ? content.getProperty(name).getString() : null;
	}
}
