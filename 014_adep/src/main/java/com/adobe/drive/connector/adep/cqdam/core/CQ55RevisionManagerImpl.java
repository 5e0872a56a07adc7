/*
 * Manages version history of DAM asset nodes in two ways: it posts commands to, and reads JSON
 * from, the server's ".version.json" endpoint over one HTTP client, and it marks deletions with
 * JCR version labels. Every read goes through the private getRevisions. That method fetches the
 * stored versions, sorts them by creation time, appends a synthetic head entry for the live node,
 * and caches the list per path for up to a minute. Version numbers are 1-based positions in that
 * list; the last position, or -1, means the current version. Every mutating call drops the path's
 * cache entry in a finally block, so the next read refetches.
 */
package com.adobe.drive.connector.adep.cqdam.core;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.cqdam.CqParser;
import com.adobe.drive.connector.adep.cqdam.api.Revision;
import com.adobe.drive.connector.adep.cqdam.api.RevisionManager;
import com.adobe.drive.connector.adep.helper.HttpHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;
import javax.jcr.Session;
import javax.jcr.version.Version;

import org.apache.commons.collections.map.LRUMap;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.jackrabbit.util.Text;

public class CQ55RevisionManagerImpl extends AbstractManager implements RevisionManager {

	static final Logger log = Logger.getLogger(CQ55RevisionManagerImpl.class);

	public static final int DEFAULT_VERSION_NUMBER = 1;

	private static final int CACHE_SIZE = 512;
	private static final boolean CACHE_ENABLE = true;
	private static final long CACHE_VALIDITY = 60000;

	/**
	 * Per-path revision lists: at most 512 paths are kept in least-recently-used order, and each
	 * entry is valid for CACHE_VALIDITY milliseconds after it was stored.
	 */
	private final RevisionCache cache = new RevisionCache(new LRUMap(CACHE_SIZE), CACHE_ENABLE);

	private final HttpClient client;

	private static final String VERSION_SUFFIX = ".version.json";

	/**
	 * Two revisions with equal creation times compare as 0, so the TreeSet in getRevisions keeps
	 * only the first of them. A RepositoryException from getCreated surfaces as a RuntimeException
	 * out of TreeSet.add.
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

	public CQ55RevisionManagerImpl(CqDamService cqDamService) {
		super(cqDamService);
		HttpHelper helper = new HttpHelper(getCqDamService());
		// This single client serves every request the manager sends, from all callers.
		client = helper.getConcurrentHttpClient();
	}

	public Revision createRevision(final String nodePath,
			final String mylabel, final String comment, final Session session)
			throws RepositoryException {

		// A missing node returns null, and so does a successful request. A failed POST is logged
		// and thrown as a RepositoryException.
		if (!session.itemExists(nodePath)) {
			return null;
		}
		try {
			final String path = Text.escapePath(nodePath) + VERSION_SUFFIX;

			PostMethod post = new PostMethod(path);

			final List<Part> parts = new ArrayList<Part>();
			// Form fields sent: the command, the comment and the charset, plus a label only when
			// one is given.
			parts.add(new StringPart("cmd", "createVersion"));
			parts.add(new StringPart("comment", comment));
			parts.add(new StringPart("_charset_", "utf-8"));
			if (mylabel != null) {
				parts.add(new StringPart("label", mylabel));
			}
			
			final MultipartRequestEntity mre = new MultipartRequestEntity(parts
					.toArray(new Part[parts.size()]), post.getParams());

			post.setRequestEntity(mre);

			try {
				final int statusCode = client.executeMethod(post);
				// Any status of 400 or above becomes a RepositoryException, which the catch below
				// logs and rethrows unchanged; other exceptions are wrapped in one.
				if (statusCode >= HttpStatus.SC_BAD_REQUEST) {
					throw new RepositoryException("Request failed with status "
							+ statusCode + " for path: " + nodePath);
				}
			} catch (Exception e) {
				log.warn("Failed to set the comment on the current asset: "
						+ nodePath + "; " + e.getMessage());
				throw e instanceof RepositoryException ? (RepositoryException) e
						: new RepositoryException(e.getMessage(), e);
			} finally {
				if (post != null) {
					// Releases the connection whether the request succeeded, failed or threw.
					post.releaseConnection();
				}
			}

		} finally {
			// Runs even when the request fails, so the next read always refetches this path.
			cache.remove(nodePath);
		}
		return null;
	}

	public void deleteRevision(final String nodePath, final int versionNumber,
			final Session session) throws RepositoryException {

		// The version is not removed but labelled "deleted_<n>", which getRevisions later reads
		// back as a deleted flag. The current version is refused with only a warning.
		List<Revision> revs = getRevisions(nodePath, session);
		if (isCurrentVersionNumber(revs, versionNumber)) {
			log.warn("Current version: " + versionNumber
					+ " can't be removed for path: " + nodePath);
			return;
		}
		// versionNumber is expected to lie in 1..current-1; getRevision returns null outside
		// 1..size.
		Revision revision = getRevision(revs, versionNumber);
		// The version node is found as the parent of the revision's frozen-node path.
		Version version = getVersion(revision, session);
		String versionName = version.getName();
		// For example, version 3 receives the label "deleted_3".
		final String deleteLabel = "deleted_" + versionNumber;
		try {
			// With moveLabel false, JCR throws if this label already sits on another version. That
			// error is logged and rethrown.
			version.getContainingHistory().addVersionLabel(versionName,
					deleteLabel, false);
		} catch (RepositoryException e) {
			log.error(e.getMessage(), e);
			throw e;
		} finally {
			cache.remove(nodePath);
		}
	}

	public void restoreRevision(final String nodePath,
			final int versionNumber, final Session session)
			throws RepositoryException {

		List<Revision> revs = getRevisions(nodePath, session);

		if (isCurrentVersionNumber(revs, versionNumber)) {
			log.warn("Current version: " + versionNumber
					+ " can't be promoted for path: " + nodePath);
			return;
		}
		
		try {
			// The server restores by the revision's id, taken from the cached list, so the list
			// and the server must agree on ids.
			Revision rev = getRevision(revs, versionNumber);
			final String path = Text.escapePath(nodePath) + VERSION_SUFFIX;

			PostMethod post = new PostMethod(path);

			Part[] parts = { new StringPart("cmd", "restoreVersion"),
					new StringPart("id", rev.getId()) };

			MultipartRequestEntity mre = new MultipartRequestEntity(parts, post
					.getParams());

			post.setRequestEntity(mre);

			try {
				final int statusCode = client.executeMethod(post);
				if (statusCode >= HttpStatus.SC_BAD_REQUEST) {
					throw new RepositoryException("Request failed with status "
							+ statusCode + " for path: " + nodePath);
				}
			} catch (Exception e) {
				log.warn("Failed to set the comment on the current asset: "
						+ nodePath + "; " + e.getMessage());
				throw e instanceof RepositoryException ? (RepositoryException) e
						: new RepositoryException(e.getMessage(), e);
			} finally {
				if (post != null) {
					post.releaseConnection();
				}
			}
		} finally {
			cache.remove(nodePath);
		}
	}

	public void createInitialRevisions(final String path, final Session session)
			throws RepositoryException {
		try {
			final Node node = session.getNode(path);
			// Recurses through the whole subtree, creating one revision per asset.
			createInitialRevisions(node, session);
		} finally {
			cache.remove(path);
		}
	}

	public int getCurrentVersionNumber(final String nodePath,
			final Session session) {
		return getCurrentVersionNumber(getRevisions(nodePath, session));
	}

	public String getPath(final String nodePath, final int versionNumber,
			final Session session) throws RepositoryException {
		return getPath(getRevisions(nodePath, session), nodePath, versionNumber);
	}

	public List<Revision> getRevisions(final String nodePath,
			final Calendar cal, final Session session)
			throws RepositoryException {

		// Drops the cached entry so the list is always refetched; the Calendar is not consulted.
		cache.remove(nodePath); // invalidate the cache each time

		return getRevisions(nodePath, session);
	}

	public String getLastRevisionComment(final String nodePath,
			final Session session) {
		return getLastRevisionComment(getRevisions(nodePath, session));
	}

	public void refresh(final String nodePath) {
		cache.remove(nodePath);
	}

	// --------------------------- pure utility methods

	public static Version getVersion(final String path, final Session session)
			throws RepositoryException {

		Node node = session.getNode(path);
		// Returns null when the node at the path is not a Version; a missing path makes getNode
		// throw.
		return (node instanceof Version) ? (Version) node : null;
	}

	public static Version getVersion(final Revision revision,
			final Session session) throws RepositoryException {
		return getVersion(getVersionPathFromRevisionPath(revision.getPath()),
				session);
	}

	public static String getVersionPathFromRevisionPath(
			final String frozenNodePath) {
		// The revision path points at the frozen node, whose parent is the Version node; for
		// example "/h/1.0/frozen" gives "/h/1.0".
		return Text.getRelativeParent(frozenNodePath, 1);
	}

	private List<Revision> getRevisions(final String nodePath,
			final Session session) {

		List<Revision> cached = cache.get(nodePath);

		if (cached != null) { // cache hit
			return cached;
		}

		// cache miss

		final SortedSet<Revision> revisions = new TreeSet<Revision>(
				REVISION_COMPARATOR);

		final String parentPath = Text.getRelativeParent(nodePath, 1);

		// The cq_ck query value changes with every call, so each request uses a distinct URL.
		final String path = Text.escapePath(nodePath) + VERSION_SUFFIX + "?cq_ck=" + System.currentTimeMillis();

		final GetMethod get = new GetMethod(path);

		CqParser.TransfertVersions tvs = null;
		try {
			final int statusCode = client.executeMethod(get);
			// Only a 200 response is parsed. Any other status, or an exception, which is logged
			// and not thrown, leaves tvs null, so the result holds only the head entry.
			if (HttpStatus.SC_OK == statusCode) {
				tvs = CqParser.parseVersions(get.getResponseBodyAsStream());
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			if (get != null) {
				get.releaseConnection();
			}
		}

		if (tvs != null) {
			for (CqParser.TransfertVersion tv : tvs.getVersions()) {
				final String renditionsPath = tv.getRenditionsPath();
				final Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(tv.getCreated());
				// Moves two levels up from the renditions path; for example
				// "/h/1.0/frozen/x/renditions" gives "/h/1.0/frozen".
				final String frozenNodePath = Text
						.getRelativeParent(renditionsPath, 2);
				// Labels arrive as one ", "-joined string; for example "v1, deleted_3" is split
				// and flags the version as deleted.
				final boolean deleted = tv.getLabel() != null ? 
						isDeleted(tv.getLabel().split(", ")) : false;
				final Revision revision = new RevisionBeanImpl(frozenNodePath,
						tv.getLabel(), tv.getId(), deleted, tv.getName(),
						parentPath, tv.getTitle(), tv.getComment(), calendar,
						tv.getComment());
				revisions.add(revision);
			}
		}

		final String label = null;
		String comment = null;
		try {
			String commentPath = nodePath + "/" + "jcr:content" + "/" + "cq:versionComment";
			// The head's comment comes from the live node's cq:versionComment property. A missing
			// property leaves it null and is logged only at debug.
			comment = session.getProperty(commentPath).getString();
		} catch (Exception ex) {
			log.debug(ex.getMessage());
		}

		// compute the 'fake' current revision, placed after the last stored one

		final byte[] content = (nodePath + ":" + revisions.size()).getBytes();
		// The id is a name-based UUID over "path:count". It is therefore stable for the same path
		// and number of stored versions, and it changes after a new version is added.
		final String fakeId = UUID.nameUUIDFromBytes(content).toString();
		final Calendar calendar = Calendar.getInstance();
		long time = 0;
		try {
			// The head is placed 1 ms after the newest stored version, so the comparator sorts it
			// last. With no stored versions it gets time 1. If getCreated fails, the time stays 0.
			time = revisions.isEmpty() ? 1 : revisions.last().getCreated()
					.getTimeInMillis() + 1;
		} catch (RepositoryException e) {
			log.debug(e.getMessage());
		}
		calendar.setTimeInMillis(time);

		final Revision head = new RevisionBeanImpl(nodePath, label, fakeId,
				false, Text.getName(nodePath), parentPath, null, comment,
				calendar, comment);

		revisions.add(head);

		// put returns the list it was given, so callers receive the very list instance held in the
		// cache.
		return cache.put(nodePath, new ArrayList<Revision>(revisions));
	}

	private void createInitialRevisions(final Node node,
			final Session session) throws RepositoryException {
		// Each dam:Asset node gets an "initial-version" revision. The recursion below still
		// descends into an asset's children.
		if (node.isNodeType("dam:Asset")) {

			final String nodePath = node.getPath();

			createRevision(nodePath, null, "initial-version", session);
		}

		final NodeIterator iter = node.getNodes();
		while (iter.hasNext()) {
			createInitialRevisions(iter.nextNode(), session);
		}
	}

	private Revision getRevision(final List<Revision> revisions,
			final int versionNumber) {

		// For example, version 1 maps to index 0; 0, negative numbers and numbers above the size
		// yield null.
		final int index = versionNumber - 1;

		return index >= 0 && index < revisions.size() ? revisions.get(index)
				: null;
	}

	private String getLastRevisionComment(final List<Revision> revisions) {
		try {
			int size = revisions.size();

			// The last entry is always the synthetic head, so this returns the live node's version
			// comment.
			return size > 0 ? revisions.get(size - 1).getComment() : null;
		} catch (Exception ex) {
			log.debug(ex.getMessage());

			return null;
		}
	}

	private String getPath(final List<Revision> revisions,
			final String nodePath, final int versionNumber)
			throws RepositoryException {

		// The current version maps to the live node path; older versions map to the revision's
		// frozen-node path.
		return isCurrentVersionNumber(revisions, versionNumber) ? nodePath
				: getRevision(revisions, versionNumber).getPath();
	}

	private boolean isCurrentVersionNumber(final List<Revision> revisions,
			final int versionNumber) {
		// -1 is accepted as an alias for the current version.
		return versionNumber == -1
				|| getCurrentVersionNumber(revisions) == versionNumber;
	}

	private int getCurrentVersionNumber(final List<Revision> revisions) {
		// Because the head is always appended, the size is at least 1. For example, three stored
		// versions plus the head give 4, and the head alone gives 1.
		return revisions.size() > 1 ? revisions.size() : DEFAULT_VERSION_NUMBER;
	}

	private boolean isDeleted(final String[] labels) {
		for (String label : labels) {
			final String[] chunks = label.split("_");
			// The first "_"-separated chunk decides: "deleted_3" and "deleted" both count as
			// deleted, "v_deleted" does not.
			if (chunks.length > 0 && chunks[0].equals("deleted")) {
				return true;
			}
		}
		return false;
	}
	
	class RevisionCache {

		final boolean enable;

		final LRUMap map;

		final ReadWriteLock lock;

		RevisionCache(final LRUMap map, final boolean enable) {
			this.map = map;
			this.enable = enable;
			// When the cache is disabled, no lock exists and every operation below skips the map,
			// so get always misses.
			this.lock = enable ? new ReentrantReadWriteLock() : null;
		}

		List<Revision> put(final String path, final List<Revision> revisions) {
			if (enable) {
				try {
					final long now = System.currentTimeMillis();
					lock.writeLock().lock();
					map.put(path, new CacheEntry(revisions, now));
				} finally {
					lock.writeLock().unlock();
				}
			}
			return revisions;
		}

		List<Revision> get(final String path) {
			if (enable) {
				try {
					final long now = System.currentTimeMillis();
					// get takes the write lock because LRUMap.get reorders entries by recency,
					// which mutates the map.
					lock.writeLock().lock();
					final CacheEntry entry = (CacheEntry) map.get(path);
					// For example, an entry stored at t=0 hits at t=59999 and misses at t=60000.
					// An expired entry stays in the map until it is overwritten, removed or
					// evicted.
					if (entry != null && (now - entry.getTimestamp() < CACHE_VALIDITY)) {
						return entry.getRevisions();
					}
				} finally {
					lock.writeLock().unlock();
				}
			}
			return null;
		}

		void remove(final String path) {
			if (enable) {
				try {
					lock.writeLock().lock();
					map.remove(path);
				} finally {
					lock.writeLock().unlock();
				}
			}
		}
	}

	/**
	 * Pairs a revision list with the time it was put, which get compares against CACHE_VALIDITY.
	 */
	class CacheEntry {

		private final List<Revision> revisions;

		private final long timestamp;

		public CacheEntry(final List<Revision> revisions,
				final long timestamp) {
			this.revisions = revisions;
			this.timestamp = timestamp;
		}

		public List<Revision> getRevisions() {
			return revisions;
		}

		public long getTimestamp() {
			return timestamp;
		}
	}
}
