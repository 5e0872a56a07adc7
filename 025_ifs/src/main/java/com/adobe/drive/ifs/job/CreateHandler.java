/*
 * Serves create and open requests. The job resolves the parent directory from the volume root and
 * checks the requested disposition against whether the target is missing, a directory or a file.
 * It then opens a directory handle, makes a directory, or creates or opens a file. Each success
 * registers a new handle in the connection's table and returns its id with the stat info in a
 * CreateResponse; a rejected combination returns a Response carrying a numeric status, while
 * service failures surface as FileSystemException.
 */
package com.adobe.drive.ifs.job;

import com.adobe.drive.biz.filesystem.Errno;
import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.biz.filesystem.IFileSystemService;
import com.adobe.drive.biz.filesystem.IStatInfo;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.drive.ifs.Command;
import com.adobe.drive.ifs.IConnection;
import com.adobe.drive.ifs.IHandler;
import com.adobe.drive.ifs.IJob;
import com.adobe.drive.ifs.IRequest;
import com.adobe.drive.ifs.IResponse;
import com.adobe.drive.ifs.handle.IFileManager;
import com.adobe.drive.ifs.internal.handle.DirHandle;
import com.adobe.drive.ifs.internal.handle.FileHandle;
import com.adobe.drive.ifs.msg.CreateDisposition;
import com.adobe.drive.ifs.msg.CreateRequest;
import com.adobe.drive.ifs.msg.ShareAccess;
import com.adobe.drive.ifs.msg.Util;
import com.adobe.drive.ifs.response.CreateInfo;
import com.adobe.drive.ifs.response.CreateResponse;
import com.adobe.drive.ifs.response.Response;

import java.io.IOException;

public final class CreateHandler implements IHandler {
	/**
	 * Classifies what the lookup under the parent found, so the disposition checks can branch on
	 * it.
	 */
	private static enum FileType {
		DOES_NOT_EXIST, DIRECTORY, FILE
	}

	@Override
	public Command getCommand() {
		return Command.CREATE;
	}

	@Override
	public IJob createJob(final IConnection connection, final IRequest request) throws IOException {
		final IFileSystemService fsService = connection.getFileSystemService();
		final IFileManager mgr = connection.getFileManager();
		return new AbstractJob(request) {
			@Override
			public IResponse call() throws FileSystemException {
				// Look up parent directory
				final VNodeId root = connection.getVolumeInfo().getRootNode();
				final CreateRequest req = new CreateRequest(request.getPayload());
				final String path = Util.normalizePath(req.getFileName());
				final String parentPath = Util.dirName(path);
				final String fileName = Util.fileName(path);
				// The normalized path is split into parent path and last component, and a missing
				// parent returns a status code at once.
				final IStatInfo parent = fsService.lookupByPath(root, parentPath);
				if (parent == null)
					return new Response(request, -1073741766);

				// With open-target-dir the parent itself is opened as a directory, and the named
				// child is never looked up.
				if (req.isOpenTargetDir()) {
					return openDir(CreateInfo.FILE_OPENED, parent);
				}

				// Look up the child. It might not exist.
				final IStatInfo fileInfo = fsService.lookup(parent.getInode(), fileName);

				// Is the openee a directory, a file or does it not exist at all?
				FileType filetype = FileType.DOES_NOT_EXIST;
				if (fileInfo != null) {
					// Stat type 4 counts as a directory; every other type counts as a file.
					filetype = (fileInfo.getType() == 4) ? FileType.DIRECTORY : FileType.FILE;
				}

				// Check if the combination of openee type and createDisp is
				// valid
				final CreateDisposition disp = req.getCreateDisp();
				// These rejections happen before any side effect: a missing target cannot be
				// opened or overwritten, an existing one cannot be created, and a directory also
				// refuses overwrite-if when the request demands a non-directory file.
				if (filetype == FileType.DOES_NOT_EXIST) {
					if (disp == CreateDisposition.FILE_OPEN || disp == CreateDisposition.FILE_OVERWRITE)
						return new Response(request, -1073741772);
				} else if (filetype == FileType.DIRECTORY) {
					if (disp == CreateDisposition.FILE_CREATE
							|| (disp == CreateDisposition.FILE_OVERWRITE_IF && req.isNonDirectoryFile()))
						return new Response(request, -1073741771);
				} else {
					if (disp == CreateDisposition.FILE_CREATE)
						return new Response(request, -1073741771);
				}

				// Check for open dir.
				if (filetype == FileType.DIRECTORY
						&& (disp == CreateDisposition.FILE_OPEN || disp == CreateDisposition.FILE_OPEN_IF)) {
					if (req.isNonDirectoryFile())
						return new Response(request, -1073741790);
					return openDir(CreateInfo.FILE_OPENED, fileInfo);
				}

				// Target is a directory. Create and open directory.
				if ((disp == CreateDisposition.FILE_SUPERSEDE || disp == CreateDisposition.FILE_OVERWRITE
						|| disp == CreateDisposition.FILE_OVERWRITE_IF || disp == CreateDisposition.FILE_CREATE || (disp == CreateDisposition.FILE_OPEN_IF && filetype == FileType.DOES_NOT_EXIST))
						&& req.isCreateDir())
					return mkDir(parent.getInode(), fileName);

				// Target is a file.
				final CreateResponse resp = doCreateFile(parent.getInode(), fileName, req.getAttr(), disp,
						req.getDesiredAccess(), req.getShareAccess());
				final IResponse ret = new Response(request);
				ret.addPayload(resp.get());
				return ret;
			}

			private IResponse mkDir(VNodeId parent, String name) throws FileSystemException {
				// Creates the node with type 4, stats the new id, and opens it as a directory
				// reported as created.
				final VNodeId newId = fsService.create(parent, name, 4, false);
				final IStatInfo info = fsService.stat(newId);
				return openDir(CreateInfo.FILE_CREATED, info);
			}

			private IResponse openDir(CreateInfo info, IStatInfo stat) {
				// The directory handle's listing stays unbuilt until the first directory query on
				// it.
				final long id = mgr.registerHandle(new DirHandle(stat.getInode()));
				final CreateResponse resp = new CreateResponse(info, id, stat);
				final IResponse response = new Response(request);
				response.addPayload(resp.get());
				return response;
			}

			private CreateResponse doCreateFile(VNodeId parent, String name, short attr, CreateDisposition disp,
					int desiredAccess, ShareAccess shareAccess) throws FileSystemException {
				// Access flags are computed before the switch, so an exec request fails before any
				// node is created or opened.
				final int openFlags = mapOpenFlags(disp, desiredAccess);
				switch (disp) {
				case FILE_SUPERSEDE: {
					// Supersede, and overwrite-if when it has to create, pass true as the last
					// create argument; plain create and open-if pass false.
					final VNodeId newId = fsService.create(parent, name, 8, true);
					final IStatInfo stat = fsService.stat(newId);
					return openFile(CreateInfo.FILE_SUPERSEDED, stat, openFlags);
				}
				case FILE_OPEN: {
					// Open and overwrite use the throwing lookup, so a target missing at this
					// point fails with ENOENT.
					final IStatInfo stat = lookup(parent, name);
					return openFile(CreateInfo.FILE_OPENED, stat, openFlags);
				}
				case FILE_CREATE: {
					final VNodeId newId = fsService.create(parent, name, 8, false);
					final IStatInfo stat = fsService.stat(newId);
					return openFile(CreateInfo.FILE_CREATED, stat, openFlags);
				}
				case FILE_OPEN_IF: {
					final IStatInfo stat = fsService.lookup(parent, name);

					CreateInfo info = CreateInfo.FILE_OPENED;
					// Open-if creates the file only when the lookup finds nothing, and then
					// reports created instead of opened.
					if (stat == null) {
						info = CreateInfo.FILE_CREATED;
						final VNodeId newId = fsService.create(parent, name, 8, false);
						final IStatInfo createdStat = fsService.stat(newId);
						return openFile(info, createdStat, openFlags);
					}
					return openFile(info, stat, openFlags);
				}
				case FILE_OVERWRITE: {
					final IStatInfo stat = lookup(parent, name);
					return openFile(CreateInfo.FILE_OVERWRITTEN, stat, openFlags);
				}
				case FILE_OVERWRITE_IF: {
					CreateInfo info = CreateInfo.FILE_OVERWRITTEN;
					final IStatInfo stat = fsService.lookup(parent, name);
					if (stat == null) {
						info = CreateInfo.FILE_CREATED;
						final VNodeId newId = fsService.create(parent, name, 8, true);
						final IStatInfo createdStat = fsService.stat(newId);
						return openFile(info, createdStat, openFlags);
					}
					return openFile(info, stat, openFlags);
				}
				}
				// Reached only for a disposition that none of the cases above handles.
				throw new FileSystemException(Errno.EINVAL, "bad createDisposition: " + disp);
			}

			private CreateResponse openFile(CreateInfo info, IStatInfo stat, int openFlags) throws FileSystemException {
				// A flag value of -1 opens nothing on the service and marks the handle
				// attribute-only, so close later skips the service close.
				final boolean attrOnly = openFlags == -1;
				if (!attrOnly) {
					fsService.open(stat.getInode(), openFlags);
				}
				final long id = mgr.registerHandle(new FileHandle(stat.getInode(), attrOnly));
				return new CreateResponse(info, id, stat);
			}

			private IStatInfo lookup(VNodeId parent, String name) throws FileSystemException {
				IStatInfo stat = fsService.lookup(parent, name);
				if (stat == null)
					throw new FileSystemException(Errno.ENOENT, "file not found");
				return stat;
			}
		};
	}

	/**
	 * Maps the desired access bits to open flags: read alone gives 0, write alone gives 1 and both
	 * give 2, and supersede, overwrite and overwrite-if add 0x400. For example, a mask with only
	 * bit 1 set under FILE_OVERWRITE matches the write mask and yields 1 | 0x400 = 0x401. A mask
	 * with neither read nor write bits gives -1.
	 */
	private int mapOpenFlags(CreateDisposition disp, int desiredAccess) throws FileSystemException {
		// Only read/write/exec are derived from the access mask; -1 means
		// attribute-only access.
		boolean needExec = (desiredAccess & 0x20) != 0;
		boolean needRead = (desiredAccess & 0x90000001) != 0;
		boolean needWrite = (desiredAccess & 0x50000006) != 0;
		if (needExec) {
			throw new FileSystemException(Errno.ENOEXEC, "BLACKLIST - open for exec not allowed");
		} else if (!needRead && !needWrite) {
			return -1;
		}
		int oflags;
		if (needRead && needWrite) {
			oflags = 2;
		} else if (needRead) {
			oflags = 0;
		} else if (needWrite) {
			oflags = 1;
		} else {
			oflags = 0;
		}

		if (disp == CreateDisposition.FILE_SUPERSEDE || disp == CreateDisposition.FILE_OVERWRITE
				|| disp == CreateDisposition.FILE_OVERWRITE_IF) {
			oflags |= 0x00000400; // O_TRUNC;
		}

		return oflags;
	}
}
