/*
 * Serves one client pipe on its own thread, which the constructor starts. The thread first mounts
 * the volume described by an initial ADD_DISK request. It then loops: it reads a request, asks the
 * handler registry for that command's handler, runs the resulting job in a Context for the
 * requesting process, and writes the response back on the same pipe. terminate only clears a flag
 * that is checked between requests. When the loop ends or anything throws, the volume is unmounted
 * and the pipe closed. Handlers reach the file system, volume info and this connection's file
 * manager through this object.
 */
package com.adobe.drive.ifs.internal;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.pipes.IPipe;
import com.adobe.csi.utils.Path;
import com.adobe.drive.biz.filesystem.Errno;
import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.biz.filesystem.IFileSystemService;
import com.adobe.drive.biz.filesystem.IMountInfo;
import com.adobe.drive.biz.filesystem.IStatFSInfo;
import com.adobe.drive.biz.filesystem.IStatInfo;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.drive.ifs.Command;
import com.adobe.drive.ifs.IConnection;
import com.adobe.drive.ifs.IHandler;
import com.adobe.drive.ifs.IHandlerRegistry;
import com.adobe.drive.ifs.IJob;
import com.adobe.drive.ifs.IRequest;
import com.adobe.drive.ifs.IResponse;
import com.adobe.drive.ifs.IVolumeInfo;
import com.adobe.drive.ifs.handle.IFileManager;
import com.adobe.drive.ifs.internal.handle.FileManager;
import com.adobe.drive.ifs.msg.AddDiskRequest;
import com.adobe.drive.ifs.msg.Request;
import com.adobe.drive.ifs.response.Response;
import com.adobe.drive.model.context.Context;
import com.adobe.drive.model.context.IProcessInfo;
import com.adobe.drive.processinfo.ProcessManager;

import java.io.IOException;
import java.nio.channels.ReadableByteChannel;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * IFS connection handler.
 * This class is responible to handle a single connection requests according to the IFS protocol.
 */
public class IFSConnection extends Thread implements IConnection {

  private static final Logger LOGGER = Logger.getLogger(IFSConnection.class);

  private static final AtomicInteger COUNT = new AtomicInteger();

  private final AtomicBoolean isValid = new AtomicBoolean(true);
  /**
   * Read once at construction, so the registry component must already be activated, because its
   * getInstance returns the instance that activate stored.
   */
  private final IHandlerRegistry registry = HandlerRegistry.getInstance();
  /**
   * Each connection gets its own file manager instance.
   */
  private final IFileManager fileMgr = new FileManager();
  private final IPipe pipe;
  private final IFileSystemService fsService;
  /**
   * Assigned by run only after a successful mount; while it is null, doUnmount skips the unmount.
   */
  private IVolumeInfo volInfo;

  IFSConnection(final IPipe pipe, final IFileSystemService fsService) {
    super("IFSConnection-" + COUNT.incrementAndGet());
    assert (pipe != null);
    this.pipe = pipe;
    this.fsService = fsService;
    // Starting here means run may begin before the caller returns; every final field is already
    // assigned above.
    start();
  }

  public IFileSystemService getFileSystemService() {
    return this.fsService;
  }

  public IVolumeInfo getVolumeInfo() {
    return this.volInfo;
  }

  public IFileManager getFileManager(){
  	return this.fileMgr;
  }

  public ReadableByteChannel getReadChannel() {
    return this.pipe;
  }

  @Override
  public void run() {
    try {
      this.volInfo = doMount();
      
      // The flag is only checked between requests; terminate does not interrupt a read that is
      // waiting on the pipe.
      while (this.isValid.get()) {
        final IRequest req = new Request(this.pipe);
        // Never null: for an unknown command the registry returns a handler whose createJob throws
        // IOException, and the catch below ends the connection because createJob runs outside
        // dispatch.
        IHandler handler = this.registry.getHandler(req.getCommand());
        final IJob job = handler.createJob(this, req);
        final IResponse response = dispatch(job);
        response.writeOut(this.pipe);
      }
    } catch (Throwable e) {
      LOGGER.error("Caught Exception", e);
    } finally {
      doUnmount();
      safeClose();
    }
  }

  public void terminate() {
    
    this.isValid.set(false);
  }

  private void safeClose() {
    try {
      this.pipe.close(); // release all resources
    } catch (IOException e) {
    }
  }

  /*------------------------ Private Methods --- ---- ------ --- -- -    */

  /**
   * Dispatch the executor job and return the response corresponding to this job.
   * If a FileSystemException is thrown by the job, this method returns a response with its errno;
   * any other Throwable gives a response with STATUS_DEVICE_NOT_READY.
   * @param job the job to dispatch
   * @return the response associated to this job or the error if an error occured.
   */
  private IResponse dispatch(final IJob job) {

    IRequest request = job.getRequest();
    try {
      int pid = request.getPid();
      // The process id from the request selects the process info that Context.run executes the job
      // under.
      IProcessInfo info = ProcessManager.getInfo(pid);
      return (IResponse) Context.run(job, info);
    }  catch (final FileSystemException fse) {
      logException(fse, job);
      // A file system error becomes a response whose status is its errno, so the loop keeps
      // serving.
      return new Response(request, fse.getErrno());
    }
    catch (final Throwable re) {
      logException(re, job);
      return new Response(request, IResponse.STATUS_DEVICE_NOT_READY);
    }
  }

  private void logException(Throwable re, IJob job) {
    // Exceptions with a message starting with BLACKLIST are not logged.
    if (re.getMessage() == null || !re.getMessage().startsWith("BLACKLIST")) {
      LOGGER.fatal("NASTY Runtime exception for Request: " + job.getRequest().getCommand(), re);
    }
  }

  private IVolumeInfo doMount() throws Exception {
    // The first message on a new pipe must be ADD_DISK; anything else aborts before a volume is
    // mounted.
    IRequest request = new Request(this.pipe);
    if (request.getCommand() != Command.ADD_DISK) {
      throw new Exception("Received invalid mount request: " + request);
    }

    AddDiskRequest req = new AddDiskRequest(request.getPayload());

    char drive = req.getDriveLetter();

    try {
      String uuid = req.getServerURI();
      String user = req.getUsername();
      String pass = req.getPassword();

      // The drive letter becomes the mount point, for example 'E' gives "/E:".
      Path localPath = Path.newInstance("/" + drive + ":");
      VNodeId node = this.fsService.mount(uuid, localPath, user, pass);
      try {
        String name = getServerName(node);

        (new Response(request)).writeOut(this.pipe); // send generic success
        return createVolInfo(node, name);
      } catch (Exception e) {
        try {
          this.fsService.umount(node);
        } catch (FileSystemException ufe) {
          LOGGER.error("Unmount failed", ufe);
        }
        throw e;
      }
    }catch (FileSystemException fse){

    	// Only a permission error gets an answer, the login-error status; other mount errors are
    	// rethrown with no response written.
    	if(fse.getErrno() == Errno.EACCES)
    		(new Response(request, IResponse.AD_STATUS_LOGIN_ERROR)).writeOut(this.pipe);
    	throw fse;
    }
  }

  private void doUnmount(){
    try {
      if (this.volInfo != null) {
        VNodeId root = this.volInfo.getRootNode();
        this.fsService.umount(root);
      }
    } catch (FileSystemException fse) {
      LOGGER.error("Unmount failed", fse);
    }
  }

  private String getServerName(final VNodeId root) throws FileSystemException {
    // Falls back to the default name when no listed mount has this root node.
    for (final IMountInfo info : this.fsService.listMounts()) {
      if (root.equals(info.getRootNode())) {
        return info.getServerName();
      }
    }
    return "Adobe Drive";
  }

  private IVolumeInfo createVolInfo(final VNodeId root, final String name) throws FileSystemException {
    // stat and statFS are taken once; the returned volume info reports these fixed values rather
    // than querying again.
    final IStatInfo stat = this.fsService.stat(root);
    final IStatFSInfo statFS = this.fsService.statFS(root);

    return new IVolumeInfo() {

      public long getCrTime() {
        return stat.getCreationTime();
      }

      public String getFSName() {
        return "AdobeDrive4"; // TODO: get from constant
      }

      public String getName() {
        return name;
      }

      public VNodeId getRootNode() {
        return root;
      }

      public long getDiskSpaceFree() {
        return statFS.getDiskSpaceFree();
      }

      public long getDiskSpaceUsed() {
        return statFS.getDiskSpaceUsed();
      }
    };
  }

}
