/*
 * Mounts and unmounts server drives on macOS through two external utilities: a file-system mount
 * tool run by MountProcess, and the system umount run by UnmountProcess. Both files are checked at
 * construction, which throws IllegalStateException if either one is missing. Exit codes become
 * DriveExceptions: 13 maps to PROVIDER_UNAUTHORIZED, and any other non-zero code maps to a mount
 * or unmount failure.
 */
package com.adobe.drive.internal.biz.filesystem.mount;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.filesystem.mount.IOperatingSystemIntegration;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.asset.IMountPoint;

import java.io.File;

public class OperatingSystemIntegrationMac implements IOperatingSystemIntegration
{
   private static final Logger LOGGER = Logger.getLogger(OperatingSystemIntegrationMac.class);
   
   private static final int EACCES = 13;
  
   private static final String MOUNT_UTILITY_PATH= "/Library/Filesystems/AdobeDrive4.fs/mount_adfs";
   private static final String UMOUNT_UTILITY_PATH = "/sbin/umount";
   private File mountUtilityFile;
   private File unmountUtilityFile;

   public OperatingSystemIntegrationMac()
   {
      mountUtilityFile = new File(MOUNT_UTILITY_PATH);
      if (!mountUtilityFile.exists())
      {
         String errorMessage = mountUtilityFile.getAbsolutePath() + " not found!";
         LOGGER.error(errorMessage); 
         throw new IllegalStateException(errorMessage);
      }
      unmountUtilityFile = new File(UMOUNT_UTILITY_PATH);
      if (!unmountUtilityFile.exists())
      {
         String errorMessage = unmountUtilityFile.getAbsolutePath() + " not found!";
         LOGGER.error(errorMessage); 
         throw new IllegalStateException(errorMessage);
      }
   }
   
   public void mount(IServer server, String username, String password, String driveLabel) throws DriveException
   {
      final MountProcess process = new MountProcess(this.mountUtilityFile, server, username, password, driveLabel);
      final int err = process.run();
      // Example: exit 0 returns normally, 13 gives PROVIDER_UNAUTHORIZED, and the -1 from a failed
      // start falls into the default case as SERVER_MOUNT_FAILED.
      switch(err)
      {
         case 0:
            break;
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

      // When isWorkingOffline is set, the process is not awaited and run reports 0 once the
      // utility has started, so this check passes. Only a failed start then yields -1 and an
      // exception.
      final UnmountProcess process = new UnmountProcess(this.unmountUtilityFile, mp, force, isWorkingOffline);
      final int err = process.run();  
      if (err != 0)
      {
         throw new DriveException(ErrorCodeEnum.SERVER_UNMOUNT_FAILED, "the server with uuid " + mp.getServer().getGuid() + " could not be unmounted from: " + mp.getLocalPath());
      }
   }

}
