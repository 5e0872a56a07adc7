/*
 * Keeps a numbered revision history for JCR nodes using the repository's versioning.
 * createRevision makes a node versionable, writes version metadata onto its jcr:content,
 * checkpoints it and labels the new version. deleteRevision only marks a version with a label, and
 * restoreRevision rolls the node back while keeping replication and creation properties. Revision
 * numbers are 1-based positions in a list of versions ordered by creation time, built by walking
 * the version tree from the root. A cache holds the version node paths of one node's full history
 * at a time; creation appends to it, and deletion and bulk creation clear it.
 */
package com.adobe.drive.connector.adep.cqdam.core;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.cqdam.api.Revision;
import com.adobe.drive.connector.adep.cqdam.api.RevisionManager;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;
import javax.jcr.Session;
import javax.jcr.UnsupportedRepositoryOperationException;
import javax.jcr.Value;
import javax.jcr.version.Version;
import javax.jcr.version.VersionHistory;
import javax.jcr.version.VersionManager;

import org.apache.jackrabbit.JcrConstants;
import org.apache.jackrabbit.util.Text;

/**
 * Revision manager for CQ DAM 5.4, based on JCR versioning.
 */
public class CQ54RevisionManagerImpl extends AbstractManager implements RevisionManager {
	static final Logger log = Logger.getLogger(CQ54RevisionManagerImpl.class);
	public static final int DEFAULT_VERSION_NUMBER = 1;

	private final RevisionCache revisionCache = new RevisionCache();

	private static final String[] PRESERVERED_PROPERTIES = { "cq:lastReplicated", "cq:lastReplicatedBy", "cq:lastReplicationAction", "jcr:created", "jcr:createdBy" };
	/**
	 * Orders revisions by creation time, oldest first. compare cannot throw a checked exception,
	 * so the RepositoryException is logged and rethrown unchecked. A TreeSet using this comparator
	 * treats two revisions with equal creation times as the same element.
	 */
	private static final Comparator<Revision> REVISION_COMPARATOR = new Comparator<Revision>() {
		public int compare(Revision r1, Revision r2) {
			try {
				return r1.getCreated().compareTo(r2.getCreated());
			} catch (RepositoryException e) {
				log.error(e.getMessage(), e);
				throw new RuntimeException(e.getMessage(), e);
			}
		}
	};

	public CQ54RevisionManagerImpl(CqDamService cqDamService) {
		super(cqDamService);
	}

	/**
	 * {@inheritDoc}
	 */
	public Revision createRevision(String path, String mylabel, String comment, Session session) throws RepositoryException {
		try {
			// Calculate new version number
			int nbRevisions = getNbRevisions(path, session);
			// An error from getNbRevisions (-1) carries through as -1. Otherwise, for example, a
			// node with 2 revisions gets number 3 and the default label "name v3".
			final int versionNumber = (nbRevisions != -1) ? nbRevisions + 1 : -1;

			final String label = (mylabel != null) ? mylabel : Text.getName(path) + " v" + versionNumber;
			final String parentPath = Text.getRelativeParent(path, 1);
			final VersionManager versionManager = session.getWorkspace().getVersionManager();

			// Set version properties
			final Node node = session.getNode(path);
			// A node that is already versionable cannot take the mixin again, so it is skipped.
			if (node.canAddMixin(JcrConstants.MIX_VERSIONABLE)) {
				node.addMixin(JcrConstants.MIX_VERSIONABLE);
			}
			final Node content = node.getNode(JcrConstants.JCR_CONTENT);
			content.setProperty("cq:parentPath", parentPath);
			content.setProperty("cq:name", node.getName());
			content.setProperty("cq:currentVersionNumber", versionNumber);

			// Persist version details
			if (comment != null) {
				content.setProperty("cq:versionComment", comment);
			}
			// The metadata must be saved before the checkpoint: JCR refuses to check in a node
			// with unsaved changes, and the frozen copy must hold the new values.
			save(session);

			// Persist new version
			final String nodePath = node.getPath();
			// checkpoint checks the node in and straight back out, so it stays editable after the
			// version is made.
			Version version = versionManager.checkpoint(nodePath);
			if (label != null) {
				// Passing true moves the label if another version of this history already has it.
				version.getContainingHistory().addVersionLabel(version.getName(), label, true);
			}
			// Remove comment
			if (comment != null) {
				// The comment is cleared once it is frozen into the version, so the next revision
				// does not carry it over.
				content.setProperty("cq:versionComment", (String) null);
				save(session);
			}
			Revision revision = new RevisionImpl(version);

			// Update cache
			revisionCache.append(path, RevisionCacheEntryBuilder.buildEntry(revision));
			return revision;
		} catch (RemoteHandlerException e) {
			log.error(e.getMessage(), e);
			revert(session);
			// The remote error is replaced by a RepositoryException with no message or cause.
			throw new RepositoryException();
		} catch (RepositoryException e) {
			log.error(e.getMessage(), e);
			revert(session);
			throw e;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void deleteRevision(String nodePath, int versionNumber, Session session) throws RepositoryException {
		Revision revision = getRevision(nodePath, versionNumber, session);
		if (revision == null) {
			throw new RepositoryException("No revision " + versionNumber + " for " + nodePath);
		}
		final Version version = getVersion(revision, session);
		final String versionName = version.getName();
		// The version stays in the history and is only marked by this label.
		final String deleteLabel = "deleted_" + revision.getId();
		try {
			// Passing false means that if the label already exists in this history, adding it
			// fails. That error is caught below, only logged, and the method returns normally.
			version.getContainingHistory().addVersionLabel(versionName, deleteLabel, false);

			// Invalidates cache
			revisionCache.clear();
		} catch (RepositoryException e) {
			log.error(e.getMessage(), e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void restoreRevision(String nodePath, int versionNumber, Session session) throws RepositoryException {
		final Revision revision;
		try {
			// Find existing revision
			revision = getRevision(nodePath, versionNumber, session);
			final Version version = getVersion(revision, session);
			// Leads from the version back to the live node through its identifier. If no path is
			// found, nothing is restored.
			final String identifier = version.getContainingHistory().getVersionableIdentifier();

			// Find node
			final String assetPath = getPathById(identifier, session);
			if (assetPath != null) {
				Node node = session.getNode(assetPath);
				// Save properties
				final Map<String, Value> preserved = new HashMap<String, Value>();
				if (node.hasNode(JcrConstants.JCR_CONTENT)) {
					Node content = node.getNode(JcrConstants.JCR_CONTENT);
					// These values come from the current content. They are put back after the
					// restore so that it does not replace them with the values frozen in the
					// version.
					for (String property : PRESERVERED_PROPERTIES) {
						if (content.hasProperty(property)) {
							preserved.put(property, content.getProperty(property).getValue());
						}
					}
					// Remove content explicitly before restoring
					content.remove();
					save(session);
				}
				// Restore Version
				final VersionManager versionManager = node.getSession().getWorkspace().getVersionManager();
				// true lets the restore remove existing items that would clash with it.
				versionManager.restore(version, true);
				// A restored node is left checked in, so it is checked out again to allow the
				// property writes below.
				versionManager.checkout(node.getPath());
				// Restore properties
				Node content = node.getNode(JcrConstants.JCR_CONTENT);
				for (Map.Entry<String, Value> e : preserved.entrySet()) {
					content.setProperty(e.getKey(), e.getValue());
				}
				// Store restoration datetime
				content.setProperty("restored", Calendar.getInstance());
				save(session);
			}
		} catch (RemoteHandlerException e) {
			log.error(e.getMessage(), e);
			revert(session);
			throw new RepositoryException(e.getMessage(), e);
		} catch (RepositoryException e) {
			log.error(e.getMessage(), e);
			revert(session);
			throw e;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void createInitialRevisions(final String path, Session session) throws RepositoryException {
		Node node = session.getNode(path);
		// Recurses through the whole subtree, including the children of assets.
		createInitialRevisions(node, session);

		// Invalidates cache
		revisionCache.clear();
	}

	/**
	 * {@inheritDoc}
	 */
	public int getCurrentVersionNumber(String nodePath, Session session) {
		try {
			final Node content = session.getNode(nodePath + "/" + JcrConstants.JCR_CONTENT);
			if (content.hasProperty("cq:currentVersionNumber")) {
				// The stored number is returned as is, without being checked against the real
				// history.
				int currentVersionNumber = (int) content.getProperty("cq:currentVersionNumber").getLong();
				return currentVersionNumber;
			}
			// Property missing: derive it from the number of revisions and store it
			int nbRevisions = getNbRevisions(nodePath, session);
			if (nbRevisions == -1) {
				return -1;
			}
			// Example: 3 revisions gives 3, while 0 or 1 revision gives DEFAULT_VERSION_NUMBER
			// (1). The value is saved so later calls read it directly.
			int currentVersionNumber = (nbRevisions > 1) ? nbRevisions : DEFAULT_VERSION_NUMBER;
			content.setProperty("cq:currentVersionNumber", currentVersionNumber);
			save(session);
			return currentVersionNumber;
		} catch (RepositoryException e) {
			log.error(e.getMessage(), e);
			// Only a RepositoryException triggers revert. A RemoteHandlerException is just logged,
			// and both paths return -1.
			revert(session);
		} catch (RemoteHandlerException e) {
			log.error(e.getMessage(), e);
		}
		return -1;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getPath(String nodePath, int versionNumber, Session session) throws RepositoryException {
		// -1, or the node's current number, stands for the live node, so its own path is returned.
		if (isHeadVersionNumber(nodePath, versionNumber, session)) {
			return nodePath;
		}
		final Revision revision = getRevision(nodePath, versionNumber, session);
		if (revision == null) {
			throw new RepositoryException("No revision " + versionNumber + " for " + nodePath);
		}
		return revision.getPath();
	}

	/**
	 * Returns all versions except the root, oldest first. A non-null cal keeps only versions
	 * created strictly after it. A node that is not mix:versionable gives an empty list.
	 */
	public List<Revision> getRevisions(final String path, final Calendar cal, Session session) throws RepositoryException {

		final SortedSet<Revision> revisions = new TreeSet<Revision>(REVISION_COMPARATOR);
		final Node node = session.getNode(path);
		if (node.isNodeType(JcrConstants.MIX_VERSIONABLE)) {
			final VersionManager versionManager = session.getWorkspace().getVersionManager();
			final VersionHistory versionHistory = versionManager.getBaseVersion(path).getContainingHistory();
			final Version root = versionHistory.getRootVersion();

			// The root version holds no content, so the walk starts at its successors and follows
			// every branch of the version tree.
			for (Version successor : root.getSuccessors()) {
				buildRevisions(successor, revisions, cal);
			}
		}
		final List<Revision> revs = new ArrayList<Revision>(revisions);

		// Stores information in cache, only for the complete history
		if (cal == null) {
			// This replaces whatever node was cached before, since the cache holds only one path.
			revisionCache.put(path, RevisionCacheEntryBuilder.buildEntries(revs));
		}

		return revs;
	}

	/**
	 * Reads the comment of the base version. It returns null when the node has no version history
	 * or on error, and only logs the error.
	 */
	public String getLastRevisionComment(String nodePath, Session session) {

		String revisionComment = null;
		try {
			Revision revision = getLastRevision(nodePath, session);
			revisionComment = (revision == null) ? null : revision.getComment();
		} catch (RepositoryException e) {
			log.error(e.getMessage(), e);
		}
		return revisionComment;
	}

	public void refresh(String nodePath) {
		// Do nothing...
	}

	/**
	 * Returns the number of revisions of a node, 0 if it is not versioned, -1 on error.
	 */
	private int getNbRevisions(String nodePath, Session session) {
		final int nbVersions;
		try {
			// Use cache if available
			if (revisionCache.isCached(nodePath)) {
				// The cache holds every version except the root, so its size is already the
				// revision count.
				nbVersions = revisionCache.size();
			} else {
				// getAllVersions includes the root version. For example, 3 versions means 2
				// revisions.
				nbVersions = (int) session.getWorkspace().getVersionManager().getVersionHistory(nodePath).getAllVersions().getSize() - 1;
			}
			return (nbVersions > 0) ? nbVersions : 0;
		} catch (UnsupportedRepositoryOperationException e) {
			// Node has no versioning
			return 0;
		} catch (RepositoryException e) {
			log.error(e.getMessage(), e);
		}
		return -1;
	}

	/**
	 * Example: versionNumber 2 gives index 1, the second-oldest revision. 0 or less, or a number
	 * past the end, yields null.
	 */
	private Revision getRevision(String path, int versionNumber, Session session) {
		try {
			final int index = versionNumber - 1;

			RevisionCacheEntry revisionCacheEntry = revisionCache.getAt(path, index);
			if (revisionCacheEntry != null) {
				final Version version = getVersion(revisionCacheEntry.getVersionNodePath(), session);
				// Only the version node path is cached, so the Version is loaded again from the
				// session on each hit.
				return (version != null) ? new RevisionImpl(version) : null;
			} else {
				// If no cache entry exists, force creation of complete
				// history
				final List<Revision> revisions = getRevisions(path, null, session);
				return ((index > -1) && (index < revisions.size())) ? revisions.get(index) : null;
			}
		} catch (RepositoryException e) {
			log.error(e.getMessage(), e);
		}
		return null;
	}

	private boolean isHeadVersionNumber(String nodePath, int versionNumber, Session session) {
		return versionNumber == -1 || (getCurrentVersionNumber(nodePath, session) == versionNumber);
	}

	/**
	 * Gives each dam:Asset in the subtree a revision labelled "name v1". The empty, non-null
	 * comment makes createRevision set and then clear cq:versionComment.
	 */
	private void createInitialRevisions(Node node, Session session) throws RepositoryException {
		if (node.isNodeType("dam:Asset")) {
			final String name = node.getName();
			final String nodePath = node.getPath();
			final String label = name + " v1";
			createRevision(nodePath, label, "", session);
		}
		NodeIterator iter = node.getNodes();
		while (iter.hasNext()) {
			createInitialRevisions(iter.nextNode(), session);
		}
	}

	/**
	 * Depth-first walk over successors. Versions reached by more than one path add equal elements,
	 * which the sorted set keeps only once.
	 */
	private void buildRevisions(Version version, SortedSet<Revision> revisions, Calendar cal) throws RepositoryException {
		final Revision revision = new RevisionImpl(version);

		if (cal == null || revision.getCreated().after(cal)) {
			revisions.add(revision);
		}
		for (Version successor : version.getSuccessors()) {
			buildRevisions(successor, revisions, cal);
		}
	}

	public static Version getVersion(String path, Session session) throws RepositoryException {
		Node node = session.getNode(path);
		// Returns null when the node at path exists but is not a version node.
		return (node instanceof Version) ? (Version) node : null;
	}

	public static Version getVersion(Revision revision, Session session) throws RepositoryException {
		return getVersion(getVersionPathFromRevisionPath(revision.getPath()), session);
	}

	public static String getVersionPathFromRevisionPath(String frozenNodePath) {
		// Takes the parent path, so "/a/b/c" gives "/a/b".
		return Text.getRelativeParent(frozenNodePath, 1);
	}

	private Revision getLastRevision(final String nodePath, Session session) {
		try {
			final VersionManager versionManager = session.getWorkspace().getVersionManager();
			// For a versionable node that was never checked in, the base version is the root
			// version.
			final Version baseVersion = versionManager.getBaseVersion(nodePath);
			return new RevisionImpl(baseVersion);
		} catch (UnsupportedRepositoryOperationException e) {
			// There is no version on this node
		} catch (RepositoryException e) {
			log.error(e.getMessage(), e);
		}
		return null;
	}

	/**
	 * Cache management class
	 * 
	 */
	private static class RevisionCache {
		private String path;
		private List<RevisionCacheEntry> cache;

		public synchronized void put(String path, List<RevisionCacheEntry> revisions) {
			this.path = path;
			this.cache = revisions;
		}

		public synchronized List<RevisionCacheEntry> get(String path) {
			return (isCached(path) ? cache : null);
		}

		public synchronized RevisionCacheEntry getAt(String path, int index) {
			return ((isCached(path) && index >= 0 && index < cache.size()) ? cache.get(index) : null);
		}

		public synchronized boolean append(String path, RevisionCacheEntry entry) {
			return (isCached(path) ? cache.add(entry) : false);
		}

		/**
		 * Returns -1 when nothing is cached for the stored path.
		 */
		public synchronized int size() {
			return (isCached(path) ? cache.size() : -1);
		}

		public synchronized void clear() {
			// The list is emptied in place, and path is reset so every isCached call is false
			// until the next put.
			if (cache != null) {
				cache.clear();
			}
			path = null;
		}

		/**
		 * Not synchronized, unlike the other methods of this class. It is called from within them
		 * while their lock is held.
		 */
		public boolean isCached(String aPath) {
			return (path != null && path.equals(aPath));
		}
	}

	/**
	 * Holds only the version node path. The Version is read again from the session each time it is
	 * used.
	 */
	private static class RevisionCacheEntry {
		private String versionNodePath;

		public String getVersionNodePath() {
			return versionNodePath;
		}

		public RevisionCacheEntry setVersionNodePath(String versionNodePath) {
			this.versionNodePath = versionNodePath;
			return this;
		}
	}

	private static class RevisionCacheEntryBuilder {
		/**
		 * A revision whose entry fails is logged and skipped, so the list can be shorter than the
		 * revisions passed in.
		 */
		public static List<RevisionCacheEntry> buildEntries(List<Revision> revisions) {
			List<RevisionCacheEntry> entries = new ArrayList<RevisionCacheEntry>(revisions.size());
			for (Revision revision : revisions) {
				try {
					entries.add(buildEntry(revision));
				} catch (RepositoryException e) {
					log.error(e.getMessage(), e);
				}
			}
			return entries;
		}

		public static RevisionCacheEntry buildEntry(Revision revision) throws RepositoryException {
			return new RevisionCacheEntry().setVersionNodePath(getVersionPathFromRevisionPath(revision.getPath()));
		}
	}

}
