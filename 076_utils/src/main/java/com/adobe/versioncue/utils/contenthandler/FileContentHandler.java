/*
 * Stores and loads raw content through an IIOHandler, turning each physical id into a Path under
 * the handler's base. create takes the id from the generator and update reuses a given id. Both
 * check disk space first through the optional IDiskSpaceChecker. Stream writes also wrap the
 * source so that space is rechecked before each read. getContent returns a lazy
 * IOHandlerContentInput over the same handler. The default constructor builds a file-scheme
 * handler over the core content folder and looks up the checker as a component.
 */
package com.adobe.versioncue.utils.contenthandler;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.LowDiskSpaceException;
import com.adobe.versioncue.core.io.IConnectionInfo;
import com.adobe.versioncue.core.io.IDiskSpaceChecker;
import com.adobe.versioncue.core.io.IIOHandler;
import com.adobe.versioncue.core.io.IOHandlerFactory;
import com.adobe.versioncue.core.utils.IWriteInfo;
import com.adobe.versioncue.core.utils.WriteInfo;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.utils.UtilsComponent;
import com.adobe.versioncue.utils.content.IContentHandler;
import com.adobe.versioncue.utils.content.IContentIdGenerator;
import com.adobe.versioncue.utils.content.IContentInput;
import com.adobe.versioncue.utils.content.IContentOutput;
import com.adobe.versioncue.utils.content.IContentType;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 *          FileContentHandler loads and stores raw content using
 *          an IIOHandler.
 */
public class FileContentHandler implements IContentHandler {

	/**
	 * The io handler is required, as init asserts. A null diskSpaceChecker turns every space check
	 * into a no-op.
	 */
	private IIOHandler ioHandler;
	private IDiskSpaceChecker diskSpaceChecker;

	public FileContentHandler() {
		super();
		// A failure to build the handler ends construction with IllegalStateException, while a
		// missing checker only logs a warning.
		init(createIOHandler(Core.getContentFolder().getPath()), loadDiskSpaceChecker());
	}

	public FileContentHandler(IIOHandler ioHandler, IDiskSpaceChecker diskSpaceChecker) {
		super();
		init(ioHandler, diskSpaceChecker);
	}

	public IWriteInfo create(IContentIdGenerator contentIdGenerator, File file) throws IOException {
		assert contentIdGenerator != null : "idGenerator != null";
		assert file != null : "file != null";
		// A file's full size is known up front, so one check of file.length() covers the write.
		checkDiskSpace(file.length());
		String physicalId = contentIdGenerator.getId();
		long byteWriten = ioHandler.write(file, Path.newInstance(physicalId));
		return new WriteInfo(physicalId, byteWriten);		
	}
	
	public IWriteInfo create(IContentIdGenerator contentIdGenerator, InputStream data, Long len) throws IOException, LowDiskSpaceException {
		assert contentIdGenerator != null : "contentIdGenerator != null";
		assert data != null : "data != null";
		// With a null len no check is made. This stream is also not wrapped, so no per-read checks
		// happen either.
		if(len != null) checkDiskSpace(len.longValue());
		String physicalId = contentIdGenerator.getId();
		long byteWriten = 0;
		try {
			// The id's parent folder is created before writing, for example folder "a/b" for id
			// "a/b/c".
			ioHandler.createFolder(Path.newInstance(physicalId).removeLastSegment(), true);
			byteWriten = ioHandler.write(data, Path.newInstance(physicalId));
		}catch (IOException e) {
			// The failure is logged and rethrown unchanged, so callers still get the IOException.
			UtilsComponent.getInstance().getLog().fatal(this, "Error save file:", e);
			throw e;
		}
    return new WriteInfo(physicalId, byteWriten);
	}

	public IWriteInfo create(IContentIdGenerator contentIdGenerator, InputStream data) throws IOException {
		assert contentIdGenerator != null : "contentIdGenerator != null";
		assert data != null : "data != null";
		// available() counts only bytes readable without blocking, so space is also checked
		// before each read while the content is written.
		checkDiskSpace(data.available());
		String physicalId = contentIdGenerator.getId();
		long byteWriten = ioHandler.write(spaceCheckedStream(data), Path.newInstance(physicalId));
        return new WriteInfo(physicalId, byteWriten);
	}

	/**
	 * Each read first asks the checker for the requested length. A read into an 8192-byte buffer
	 * asks for 8192 even if fewer bytes arrive, and a single-byte read asks for 1. A
	 * LowDiskSpaceException from the checker ends the read.
	 */
	private InputStream spaceCheckedStream(InputStream data) {
		return new FilterInputStream(data) {
			public int read() throws IOException {
				checkDiskSpace(1);
				return super.read();
			}

			public int read(byte[] b, int off, int len) throws IOException {
				checkDiskSpace(len);
				return super.read(b, off, len);
			}
		};
	}

	public IWriteInfo update(String physicalId, File file) throws IOException {
		assert physicalId != null : "physicalId != null";
		assert file != null : "data != null";
		checkDiskSpace(file.length());
		// Overwrites the existing id, with the same single up-front size check as the file create.
		long byteWriten = ioHandler.write(file, Path.newInstance(physicalId));
		return new WriteInfo(physicalId, byteWriten);
	}
	
	public IWriteInfo update(String physicalId, InputStream data) throws IOException {
		assert physicalId != null : "physicalId != null";
		assert data != null : "data != null";
		// Works like the stream create: a check based on available() first, then per-read checks
		// while writing.
		checkDiskSpace(data.available());
		long byteWriten = ioHandler.write(spaceCheckedStream(data), Path.newInstance(physicalId));
        return new WriteInfo(physicalId, byteWriten);
	}

	public IContentInput getContent(String physicalId, IContentType contentType) {
		assert physicalId != null : "physicalId != null";
		// No IO happens here; the returned input reads through the handler only when used, so a
		// missing id surfaces later.
		return new IOHandlerContentInput(ioHandler, Path.newInstance(physicalId), contentType);
	}

	public void delete(String physicalId) throws IOException {
		assert physicalId != null : "physicalId != null";
		ioHandler.delete(Path.newInstance(physicalId));
	}

  public IContentOutput prepareUpdate(String physicalId) {
    throw new UnsupportedOperationException("prepareUpdate not implemented");
  }

  public IContentOutput prepareCreate(IContentIdGenerator idGenerator) {
    throw new UnsupportedOperationException("prepareCreate not implemented");
  }

  public boolean exist(String physicalId) {
    assert physicalId != null : "physicalId != null";
    boolean exists = false;
    try {
      // An IOException is logged and reported as false, so callers cannot tell "missing" from
      // "could not check".
      exists = ioHandler.exists(Path.newInstance(physicalId));
    }
    catch (IOException e) {
      UtilsComponent.getInstance().getLog().fatal(this, "Error in exists: " + e.getMessage(), e);
    }
    return exists;
  }

  private void init(IIOHandler ioHandler, IDiskSpaceChecker diskSpaceChecker) {
    assert ioHandler != null : "ioHandler != null";
    this.ioHandler = ioHandler;
    this.diskSpaceChecker = diskSpaceChecker;
  }

  private void checkDiskSpace(long requiredLen) throws LowDiskSpaceException {
    if (diskSpaceChecker != null) {
      // The space check is made against the handler's base path, for the number of bytes about to
      // be written.
      diskSpaceChecker.checkDiskSpace(ioHandler.getBasePath(), requiredLen);
    }
  }

	private IIOHandler createIOHandler(String dir) throws IllegalStateException {
		String message = "Can't generate ioHandler for data root folder '" + dir + "'.";
		try {
			// The connection info comes from the component manager and is set up with the "file"
			// scheme and the folder as root; the other arguments are null.
			IConnectionInfo connectionInfo = (IConnectionInfo)ComponentManagerFactory.getInstance().getExtension(IConnectionInfo.class.getName());
      connectionInfo.init(null, "file", null, null, null, null, Path.newInstance(dir, false, false), null);
			return IOHandlerFactory.getInstance().createIOHandler(connectionInfo);
		}
		catch (IOException e) {
			UtilsComponent.getInstance().getLog().fatal(this, message, e);
			throw new IllegalStateException(message + e.getMessage());
		}
		catch (ComponentException e) {
			UtilsComponent.getInstance().getLog().fatal(this, message, e);
			throw new IllegalStateException(message + e.getMessage());
		}
	}

  private IDiskSpaceChecker loadDiskSpaceChecker() {
    try {
      return (IDiskSpaceChecker) ComponentManagerFactory.getInstance().getExtension(IDiskSpaceChecker.class.getName());
    } catch (ComponentException e) {
      UtilsComponent.getInstance().getLog().warning(this, "Error loading disk space checker");
      return null;
    }
  }

}
