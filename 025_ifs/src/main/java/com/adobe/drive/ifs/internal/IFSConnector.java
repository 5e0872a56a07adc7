package com.adobe.drive.ifs.internal;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.pipes.IPipe;
import com.adobe.csi.pipes.IPipeFactory;
import com.adobe.csi.pipes.IPipeServer;
import com.adobe.csi.pipes.Piper;
import com.adobe.drive.biz.filesystem.IFileSystemService;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.osgi.service.component.ComponentContext;

/**
 * IFS Connector connects the filesystem to the tools through pipes.
 * The server listens on a pipe name like this \\.\pipe\AdobeDrive4-username.
 *
 * On each accepted pipe a connection thread takes over. It mounts the
 * requested disk, then listens for commands, the registered handlers execute
 * the given command and the response is written back on the pipe.
 *
 * When the connection ends the disk is unmounted and the pipe is closed.
 */
public final class IFSConnector implements Runnable {

  private static final Logger LOGGER = Logger.getLogger(IFSConnector.class);

  /** Read and Write buffer size */
  private static final int BUFFER_SIZE = 65536;

  /** The pipename base */
  private static final String PIPE_BASE = "\\\\.\\pipe\\AdobeDrive4";

  /** Thread if this is windows */
  private final Thread thread;

  /** Is this valid int terms of threaing the thread */
  private final AtomicBoolean isValid = new AtomicBoolean(true);

  private IPipeServer server;

  private IFileSystemService fileSystemService;

  public IFSConnector(){
  	// The listening thread exists only when isWindows is true. Otherwise activate starts nothing
  	// and no pipe is served.
  	thread = isWindows() ? new Thread(this, "IFSConnector") : null;
  }

  public void run() {
    // Server listening on the pipe. This might throw error if the user have
    // already a pipe listening with the same name (this probably means that
    // this CSI is started more than once).
    this.server = createServer();
    // Each pass waits in accept for one client. deactivate clears the flag and closes the server
    // so the loop can end.
    while (this.isValid.get()) {
      // An IOException from accept is logged, and the loop goes on accepting further clients.
      connectPipes();
    }
  }

  protected void activate(ComponentContext context) {
  	if(thread != null){
  		thread.start();
  	}
  }

  protected void deactivate(ComponentContext context) {
    this.isValid.set(false);
    // A null server, from a thread that never started or a failed creation, is skipped.
    safeClose(this.server);
  }

  protected IFileSystemService getFileSystemService() {
    return this.fileSystemService;
  }

  protected void setFileSystemService(IFileSystemService fileSystemService) {
    this.fileSystemService = fileSystemService;
  }
  private void connectPipes() {
    // Each client gets its own connection thread, which starts itself, and no reference to it is
    // kept here.
    try {
      // Waiting for the tool to connect to the pipe...
      final IPipe pipe = this.server.accept();
      // On this point we have client connected.
      new IFSConnection(pipe, this.fileSystemService);
    } catch (IOException ioe) {
      LOGGER.error("Caught IOException", ioe);
    }
  }

  private void safeClose(IPipeServer pipe) {
    // There is no more clients at this point.
    try {
      if (pipe != null) {
        pipe.close();
      }
    } catch (IOException e){
    }
  }

  /**
   * Get a unique pipe name given a base pipe name and the current user
   *
   * @param basename the basename of pipe
   * @return the decorated pipe
   */
  private String decoratePipeName(final String basename) {
    final String user = System.getProperty("user.name");
    // Appends the user name so each user gets a separate pipe, e.g. AdobeDrive4-<user name>.
    return basename + '-' + user;
  }

  private IPipeServer createServer(){
    try {
      final String pipeBase = decoratePipeName(PIPE_BASE);
      final IPipeFactory fac = Piper.getFactory();
      // Input and output buffers use the same 64 KiB size.
      return fac.createStreamServer(pipeBase, BUFFER_SIZE, BUFFER_SIZE);
    } catch (IOException e) {
      // Wrapped as a RuntimeException, so run stops before entering the accept loop if the server
      // cannot be created.
      throw new RuntimeException( e );
    }
  }

  private static boolean isWindows(){
	  final String os = System.getProperty("os.name").toLowerCase();
	  // Any OS name that does not start with "mac os x" counts as true here.
	  return !os.startsWith("mac os x");
  }
}
