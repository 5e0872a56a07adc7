/*
 * Returns directory listing entries one per request for a directory handle. On the first query the
 * job builds the handle's entry list, either with a single lookup for a plain name or by listing
 * the whole directory and filtering it by a pattern. Later queries resume from the handle's cursor
 * until a restart-scan rewinds it, and a used-up cursor yields one of two status codes depending
 * on whether the list ever held entries.
 */
package com.adobe.drive.ifs.job;

import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.biz.filesystem.IFileSystemService;
import com.adobe.drive.biz.filesystem.IStatInfo;
import com.adobe.drive.ifs.Command;
import com.adobe.drive.ifs.IConnection;
import com.adobe.drive.ifs.IHandler;
import com.adobe.drive.ifs.IJob;
import com.adobe.drive.ifs.IRequest;
import com.adobe.drive.ifs.IResponse;
import com.adobe.drive.ifs.handle.IDirHandle;
import com.adobe.drive.ifs.handle.IFileManager;
import com.adobe.drive.ifs.msg.QueryDirectoryInfoRequest;
import com.adobe.drive.ifs.msg.Util;
import com.adobe.drive.ifs.response.QueryDirectoryEntry;
import com.adobe.drive.ifs.response.Response;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

public final class QueryDirectoryHandler implements IHandler {

	@Override
	public Command getCommand() {
		return Command.QUERY_DIRECTORY;
	}

	@Override
	public IJob createJob(final IConnection connection, final IRequest request) throws IOException {
		final IFileSystemService fsService = connection.getFileSystemService();
		final IFileManager mgr = connection.getFileManager();
		return new AbstractJob(request) {
			@Override
			public IResponse call() throws FileSystemException {
				final QueryDirectoryInfoRequest req = new QueryDirectoryInfoRequest(request.getPayload());
				// A query with an explicit index is refused with a status code before the handle
				// is resolved.
				if (req.isIndexSpecified())
					return new Response(request, -1073741822);
				final IDirHandle dir = mgr.getDirectory(req.getFileId());
				// The listing is built once per handle and kept, so the filename in later requests
				// no longer changes which entries are returned.
				if (!dir.isInitialized()) {
					init(dir, req);
				}
				if (req.isRestartScan()) {
					dir.restart();
				}

				// Each response carries exactly one entry; when none remain, a status code is
				// returned instead of a payload.
				final IStatInfo info = dir.getNextFile();
				if (info == null) {
					// The first code means the listing had entries and is used up; the second
					// means nothing matched from the start.
					final int result = dir.hasEntries() ? -2147483642 : -1073741809;
					return new Response(request, result);
				} else {
					final QueryDirectoryEntry entry = new QueryDirectoryEntry(0, info);
					return new Response(request, entry.get());
				}
			}

			private void init(IDirHandle dir, QueryDirectoryInfoRequest req) throws FileSystemException {
				final ArrayList<IStatInfo> entries = new ArrayList<IStatInfo>();

				// if it is not a pattern, I can get a single entry
				final String name = req.getFilename();
				// A null name also takes the full-listing branch.
				if (name != null && !Util.containsWildcars(name)) {
					final IStatInfo stat = fsService.lookup(dir.getVNodeId(), name);
					if (stat != null) {
						entries.add(stat);
					}
				} else {
					// if it is a pattern, I need to stat everything in
					// the directory
					fsService.dir(dir.getVNodeId(), 0, Integer.MAX_VALUE, entries);
					filterEntries(entries, name);
				}
				dir.initialize(entries);
			}

			private void filterEntries(ArrayList<IStatInfo> entries, String name) {
				final Pattern pattern = Util.createPattern(name);
				// A null pattern leaves every entry in the list.
				if (pattern != null) {
					final Iterator<IStatInfo> iterator = entries.iterator();
					// Removing through the iterator lets the list be filtered in place without a
					// ConcurrentModificationException.
					while (iterator.hasNext()) {
						final IStatInfo info = iterator.next();
						if (!pattern.matcher(info.getName()).matches()) {
							iterator.remove();
						}
					}
				}
			}
		};
	}

	private void addEntries(IResponse response, ArrayList<QueryDirectoryEntry> entries) {
		final int totalSize = entries.size() * 576;
		final ByteBuffer buf = Util.allocate(totalSize);
		for (QueryDirectoryEntry e : entries) {
			buf.put(e.get());
		}
		buf.flip();
		response.addPayload(buf);
	}
}
