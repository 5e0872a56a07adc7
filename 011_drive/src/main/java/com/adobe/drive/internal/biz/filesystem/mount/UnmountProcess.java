/*
 * Runs the system unmount utility for one mount point as a child process and drains its merged
 * output on a separate thread. The local path is read from the mount point at construction. force
 * selects -f; otherwise -- ends the options before the path. When working offline, run returns 0
 * as soon as the process starts instead of waiting for its exit code. A return of -1 means a start
 * failure or an interrupted wait, and after an interrupt the flag is restored.
 */
package com.adobe.drive.internal.biz.filesystem.mount;

import com.adobe.csi.utils.Path;
import com.adobe.drive.data.model.asset.IMountPoint;

import java.io.File;
import java.io.IOException;

class UnmountProcess
{
   private final File executablePath;
   private final Path localPath;
   private final boolean force;
   private final boolean isWorkingOffline;
   
   public UnmountProcess(File executablePath, IMountPoint mp, boolean force, boolean isWorkingOffline)
   {
      this.executablePath = executablePath;
      this.localPath = mp.getLocalPath();
      this.force = force;
      this.isWorkingOffline = isWorkingOffline;
   }

   public int run()
   {
      try
      {
         final ProcessBuilder processBuilder = new ProcessBuilder(getCommandArray());
         processBuilder.directory(this.executablePath.getParentFile());
         processBuilder.redirectErrorStream(true);
         final Process process = processBuilder.start();
         new Thread(new InputStreamConsumer(process.getInputStream()), "Process StdOut Consumer").start();
         
         // when working offline, don't wait for the unmount utility to finish
         if (isWorkingOffline)
            return 0;
         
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
      }
      return -1;
   }

   private String[] getCommandArray()
   {
      // The command always has three arguments: the utility, -f or --, and the path.
      return new String[]
      {executablePath.getAbsolutePath(),
       this.force ? "-f" : "--",
       localPath.toString(false)};
   }

}
