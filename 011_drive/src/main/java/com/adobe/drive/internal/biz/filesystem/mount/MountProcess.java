/*
 * Runs the mount utility as a child process for one server and returns its exit status. The
 * command line carries the user, password, server URL, GUID and a volume label that falls back to
 * the server name. The child's stdout and stderr are merged and drained on a separate thread, so
 * the child does not stall on a full output pipe while run waits for it. A return of -1 means the
 * process could not be started or the wait was interrupted.
 */
package com.adobe.drive.internal.biz.filesystem.mount;

import com.adobe.csi.utils.Unicode;
import com.adobe.drive.data.model.IServer;

import java.io.File;
import java.io.IOException;

class MountProcess
{
   private final File executablePath;
   private final IServer server;
   private String username;
   private String password;
   private String driveLabel;

   public MountProcess(File executablePath, IServer server, String username, String password, String driveLabel)
   {
      this.executablePath = executablePath;
      this.server = server;
      this.username = username;
      this.password = password;
      this.driveLabel = driveLabel;
   }

   public int run()
   {
      Process process = null;
      try
      {
         final ProcessBuilder processBuilder = new ProcessBuilder(getCommandArray());
         // The child runs with the utility's own folder as its working directory.
         processBuilder.directory(this.executablePath.getParentFile());
         processBuilder.redirectErrorStream(true);
         process = processBuilder.start();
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
         Thread.currentThread().interrupt();
         // On interrupt, the thread's interrupt flag is restored and the child is destroyed,
         // because no exit code will be awaited for it.
         if (process != null)
            process.destroy();
      }
      return -1;
   }

   private String[] getCommandArray()
   {
      // A null or empty label is replaced by the server name, and the field keeps that replacement
      // for any later call.
      if (this.driveLabel == null || this.driveLabel.length() == 0)
         this.driveLabel = this.server.getName();
      
      String displayName = Unicode.normalized(this.driveLabel, (byte) 2);
      final String[] result = {executablePath.getAbsolutePath(),
         "-user", username, "-psw", password,
         "-url", server.getUrl().toString(), "-uuid", server.getGuid(),
         "-vol", displayName};

      return result;
   }
   
}
