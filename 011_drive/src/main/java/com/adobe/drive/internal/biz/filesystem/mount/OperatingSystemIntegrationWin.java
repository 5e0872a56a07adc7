/*
 * Mounts and unmounts server drives on Windows through a single connect utility. The utility is
 * looked up under the common program files folder, falling back to a bare name in the working
 * directory, and construction throws IllegalStateException if neither exists. Mount passes the
 * server GUID, credentials, server name, volume label and a per-user pipe name as arguments, and
 * repeats GUID, user and password as environment variables. Unmount passes -u with the local path,
 * plus -f when forced. A shared exec helper runs each command and returns its exit code, which the
 * callers map to DriveExceptions.
 */
package com.adobe.drive.internal.biz.filesystem.mount;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.filesystem.mount.IOperatingSystemIntegration;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.asset.IMountPoint;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OperatingSystemIntegrationWin implements IOperatingSystemIntegration
{
   private static final Logger LOGGER = Logger.getLogger(OperatingSystemIntegrationWin.class);

   /**
    * Exit codes handled in mount: 1 reports that multiple concurrent servers are unsupported, 2
    * asks for a restart, and 13 maps to unauthorized.
    */
   private static final int EMLDRV   = 1;
   private static final int ENOENT   = 2;
   private static final int EACCES   = 13;

   private static final String ADCONNECT_UTILITY = "ADConnect.exe"; 
   private static final String PIPE_BASE = "AdobeDrive4";

   private final File connectUtility;

   public OperatingSystemIntegrationWin()
   {
      // Uses CommonProgramFiles(x86) when that variable is set, otherwise CommonProgramFiles.
      final File common = new File(getWin32CommonFiles());
      final File exec = new File(common, "Adobe\\Adobe Drive 4\\ADConnect.exe");
      // The fallback is a relative name, so exists() and getAbsolutePath() resolve it against the
      // current working directory.
      connectUtility = (exec.exists()) ? exec : new File(ADCONNECT_UTILITY);

      if (!connectUtility.exists())
      {
         String errorMessage = connectUtility.getAbsolutePath() + " not found!";
         LOGGER.error(errorMessage); 
         throw new IllegalStateException(errorMessage);
      }
   }

   public void mount(IServer server, String username, String password, String driveLabel) throws DriveException
   {
      // A null or empty label falls back to the server name. Only the local parameter is
      // reassigned; nothing is stored on the object.
      if (driveLabel == null || driveLabel.length() == 0)
         driveLabel = server.getName();
      
      // The -url argument carries the server GUID, not the server URL.
      final ProcessBuilder builder = new ProcessBuilder(connectUtility.getAbsolutePath(),
         "-url", server.getGuid(),
         "-user", username,
         "-psw", password,
         "-srvname", server.getName(),
         "-vol", driveLabel,
         "-pipe", decoratePipeName(PIPE_BASE));

      // The child's environment starts as a copy of this process's environment, with the three AD-
      // entries added.
      final Map<String, String> env = builder.environment();
      env.put("AD-url", server.getGuid());
      env.put("AD-user", username);
      env.put("AD-psw", password);

      // A -1 from a failed start or an interrupted wait lands in the default case as
      // SERVER_MOUNT_FAILED.
      final int err = exec(builder);
      switch(err)
      {
         case 0:
            break;
         case EMLDRV:
            throw new DriveException(ErrorCodeEnum.SERVER_MOUNT_FAILED, "Adobe Drive does not support connecting to multiple concurrent servers on Windows.");
         case ENOENT:
            throw new DriveException(ErrorCodeEnum.RESTART_REQUIRED, "If you have already restarted your machine and are still experiencing the same behavior, click <u><a href='http://www.adobe.com/go/adobedrive_support/'>here</a></u> for more information.");
         case EACCES:
            throw new DriveException(ErrorCodeEnum.PROVIDER_UNAUTHORIZED, "the server with uuid " + server.getGuid() + " could not be mounted");
         default:
            throw new DriveException(ErrorCodeEnum.SERVER_MOUNT_FAILED, "the server with uuid " + server.getGuid() + " could not be mounted");
      }
   }

   public void unmount(IMountPoint mp, boolean force, boolean isWorkingOffline) throws DriveException 
   {
      // no umount for virtual mount points
      if (mp.getLocalPath() != null && mp.getLocalPath().toString().startsWith("/virtual"))
         return;

      // Beyond the virtual-path check, the local path must be non-null here. Its string goes
      // through forcePathToFolder and forceRelative before being passed after -u.
      final String path = mp.getLocalPath().forcePathToFolder().forceRelative().toString();
      
      // Capacity 4 matches the longest command: utility, -f, -u and the path.
      final List<String> args = new ArrayList<String>(4);
      args.add(connectUtility.getAbsolutePath());
      if (force)
         args.add("-f");
      args.add("-u");
      args.add(path);

      final ProcessBuilder builder = new ProcessBuilder(args);
      final int err = exec(builder);
      if (err != 0)
         throw new DriveException(ErrorCodeEnum.SERVER_UNMOUNT_FAILED, "the server with uuid " + mp.getServer().getGuid() + " could not be unmounted from: " + mp.getLocalPath());
   }

   /**
    * Merges stderr into stdout, drains the output on a separate thread, and waits for the exit
    * code. Returns -1 when the start fails or the wait is interrupted.
    */
   private int exec(ProcessBuilder builder)
   {
      try
      {
         builder.redirectErrorStream(true);
         final Process process = builder.start();
         new Thread(new InputStreamConsumer(process.getInputStream()), "Process StdOut Consumer").start();
         return process.waitFor();
      }
      catch (IOException e)
      {
         e.printStackTrace();
      }
      catch (InterruptedException e)
      {
         e.printStackTrace();
      }
      return -1;
   }
   
   private static String getWin32CommonFiles()
   {
      final String commonX86 = System.getenv("CommonProgramFiles(x86)");
      return (commonX86 != null) ? commonX86 : System.getenv("CommonProgramFiles");
   }

   /**
    * Appends the user name between dashes, e.g. base B and user u1 give B-u1-, ending with a dash.
    */
   private String decoratePipeName(String basename)
   {
      String user = System.getProperty("user.name");
      return basename + '-' + user + '-';
   }
}
