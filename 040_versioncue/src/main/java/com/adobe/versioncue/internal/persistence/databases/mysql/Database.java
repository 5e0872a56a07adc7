package com.adobe.versioncue.internal.persistence.databases.mysql;

import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.edgextend.BHSchemaVersion;
import com.adobe.versioncue.edgextend.BHSchemaVersionHome;
import com.adobe.versioncue.internal.persistence.databases.DatabaseBuilder;
import com.adobe.versioncue.internal.persistence.databases.mysql.process.MySQLAdmin;
import com.adobe.versioncue.internal.persistence.databases.mysql.process.MySQLServer;
import com.adobe.versioncue.persistence.DatabaseType;
import com.adobe.versioncue.persistence.IDatabase;
import com.adobe.versioncue.persistence.IDatabaseBuilder;
import com.adobe.versioncue.persistence.IDatabaseConfiguration;
import com.adobe.versioncue.persistence.mysql.MySQLComponentPlugin;
import com.persistence.ddc.pdo.PDOException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Collection;

import org.eclipse.core.internal.runtime.FindSupport;
import org.eclipse.core.internal.runtime.InternalPlatform;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

public class Database implements IDatabase
{
   /**
    * Format string for the database version. Used in IDatabase.getVersionString().
    */
   static private final String VERSION_STRING_FORMAT = "MySQL {0}";

   /**
    * The database configuration.
    */
   private final DatabaseConfiguration databaseConfiguration;

   /**
    * The internal instance of the database server process.
    */
   private MySQLServer databaseServerProcess;

   /**
    * Database builder. Used to create and maintain the database.
    */
   private final IDatabaseBuilder databaseBuilder;

   /**
    * Human-readable database version.
    */
   private String versionString;

   /**
    * Shutdown hook registered for this database, or null if none is registered yet.
    */
   private DatabaseShutdownHook shutdownHook;

   /**
    * Default constructor.
    */
   public Database()
   {
      super();
      this.databaseConfiguration = new DatabaseConfiguration();
      this.databaseBuilder = new DatabaseBuilder(this);
   }

   public DatabaseType getType()
   {
      return DatabaseType.MYSQL;
   }

   public IDatabaseBuilder getBuilder()
   {
      return this.databaseBuilder;
   }

   public void start()
      throws Exception
   {
      // A second start would spawn another server on the same port, so a running instance is
      // reported as an error instead of being reused.
      if (this.isRunning())
      {
         ILog log = MySQLComponentPlugin.getInstance().getVCLog();
         log.always(this, "Database already running on port " + this.databaseConfiguration.getPort());
         throw new IllegalStateException("Unable to start database.");
      }

      // Remove any old socket file
      final File socketFile = this.databaseConfiguration.getSocketFile();
      // A socket file left by a server that was not shut down cleanly is removed first. Failure to
      // delete it is only logged, and startup goes on.
      if (socketFile.exists() && !socketFile.delete())
      {
         ILog log = MySQLComponentPlugin.getInstance().getVCLog();
         log.error(this, "Failed to remove old socket file. Database will probably not start.");
      }

      // The my.ini template is platform specific and lives in the bundle's $os$ directory;
      // the server reads its copy in the config directory.
      final File iniFile = new File("config/my.ini");
      InternalPlatform ip = InternalPlatform.getDefault();
      Bundle myBundle = ip.getBundle("com.adobe.versioncue.persistence.mysql");
      URL platformUrl = FindSupport.find(myBundle, new Path("$os$/my.ini"));
      final File templateIniFile = new File(Platform.asLocalURL(platformUrl).getPath());
      // The copy in config/ is replaced when it is missing or older than the template. Local edits
      // to config/my.ini are lost once the template gets a newer timestamp.
      if( iniFile.exists() == false || iniFile.lastModified() < templateIniFile.lastModified() )
      {
         // If the my.ini file does not exist, or is older than the my.ini template,
         // then replace the one in the config directory.
         copyFile( templateIniFile, iniFile );
      }

      final String[] cmdArray = new String[6];
      cmdArray[0] = "--defaults-file=" + iniFile.getAbsolutePath();
      cmdArray[1] = "--basedir=.";
      cmdArray[2] = "--data=data";
      cmdArray[3] = "--user=nobody";
      cmdArray[4] = "--bind-address=127.0.0.1";
      cmdArray[5] = "--console";

      this.databaseServerProcess = new MySQLServer(this.databaseConfiguration);
      this.databaseServerProcess.execute(cmdArray);

      // Since the database is starting up in its own, separate process,
      // we have to wait for it to finish starting up. We can do that
      // by periodically pinging it until it's come online.
      while (!this.isRunning() && this.databaseServerProcess.isAlive()) {
         Thread.sleep(100);
      }

      // Make sure we got our boiler up and running
      if (!this.databaseServerProcess.isAlive()) {
         throw new IllegalStateException("Unable to start database.");
      }

      // Shut down the MySQL instance we spawned in case the JVM exits
      // without stopping it.
      if (this.shutdownHook == null)
      {
         this.shutdownHook = new DatabaseShutdownHook();
         Runtime.getRuntime().addShutdownHook(this.shutdownHook);
      }
   }

   public void stop()
      throws Exception
   {
      // Stopping a stopped database only logs a warning and returns, so the shutdown hook and
      // callers can call stop() without checking first.
      if (!this.isRunning()) {
         ILog log = MySQLComponentPlugin.getInstance().getVCLog();
         log.warning( this, "Cannot stop non-running database." );
         return;
      }

      // If the database is currently running, then we simply use
      // MySQLAdmin to shtudown the process.
      final MySQLAdmin admin = new MySQLAdmin(this.databaseConfiguration);
      // waitFor() here waits for the admin client to finish, not for the server to go away.
      admin.execute(new String[] { "shutdown" });
      admin.waitFor();

      // Wait until the database can no longer be pinged.
      while (this.isRunning()) {
         Thread.sleep(100);
      }

      // Finally, we should wait for the MySQLServer process.
      this.databaseServerProcess.waitFor();
   }

   public IDatabaseConfiguration getConfiguration()
   {
      return this.databaseConfiguration;
   }

   public String getVersionString()
   {
      // The result is cached even when the query failed. In that case it stays "MySQL " with an
      // empty version and is never retried.
      if( this.versionString == null )
      {
         Object[] args = new Object[] { "" };

         try
         {
            
            // The derived table yields a single row with id, version and creationDate columns,
            // aliased a1 to match the join spec "BHSchemaVersion=a1".
            String join1 = "(SELECT -1 as id, VERSION() as version, NOW() as creationDate) as a1";
            Collection pdoResult =  BHSchemaVersionHome.getInstance().findByJoin( "BHSchemaVersion=a1", "", join1, "" );
            BHSchemaVersion[] result = (BHSchemaVersion[]) pdoResult.toArray(new BHSchemaVersion[0]);
            if( result.length == 1 )
            {
               args[0] = result[0].getVersion();
               result[0].invalidate();
            }
         }
         catch (PDOException e)
         {
            ILog log = MySQLComponentPlugin.getInstance().getVCLog();
            log.error(this, "Database.getVersionString() failed.", e);
         }

         // For example, a version of "4.1" formats to "MySQL 4.1".
         this.versionString = MessageFormat.format( VERSION_STRING_FORMAT, args );
      }

      return this.versionString;
   }

   /**
    * Obtains the current status of the database.
    * 
    * @return <code>true</code> if the database is running, <code>false</code> if it is not.
    */
   private boolean isRunning() {
      boolean result = false;
      try {
         // To see if the database is running, we use MySQLAdmin
         // and ping it to see if it responds.
         final MySQLAdmin admin = new MySQLAdmin(this.databaseConfiguration);
         admin.execute(new String[] { "ping" });
         // Only exit code 0 counts as running. Any exception while launching or waiting is treated
         // as not running.
         result = admin.waitFor() == 0;
      }
      catch (Exception ex) {
         result = false;
      }

      return result;
   }

   /**
    * Shutdown hook for the embedded database. We need to be sure that MySQL is shutdown, and we'd prefer to do it
    * gracefully.
    * 
    * @see Runtime#addShutdownHook(Thread)
    */
   private class DatabaseShutdownHook extends Thread {
      /**
       * Creates the shutdown hook.
       */
      public DatabaseShutdownHook() {
         super();
      }

      /**
       * Attempt to shutdown the embedded MySQL instance. If the database is "still" running, we'll attempt to
       * gracefully shutdown the database by using the "shutdown" command. If that doesn't work, we'll peform a brute
       * force termination.
       */
      public void run() {
         // If the database is still running, attempt to shut it
         // down.
         if (isRunning()) {
            try {
               stop();
            }
            // If we could not stop it, attempt to forcefully
            // terminate it.
            catch (Exception ex) {
               // stop() failed, so the server process is killed outright.
               databaseServerProcess.destroy();
            }
         }
      }
   }

   /**
    * Private method that makes it simpler to copy the file into the config directory from the native bin directory.
    * @param src The source file to copy from.
    * @param dest The target file to copy to.
    */
   private void copyFile( final File src, final File dest )
   {
      // An IOException is only logged, so start() goes on with whatever my.ini is on disk. Errors
      // while closing are ignored, and out is closed before in.
      InputStream in = null;
      OutputStream out = null;
      try
      {
         in = new FileInputStream( src );
         out = new FileOutputStream( dest );
         
         // Transfer bytes from in to out
         byte[] buf = new byte[16*1024];
         int len;
         while ((len = in.read(buf)) != -1)
         {
        out.write(buf, 0, len);
         }
      }
      catch (IOException ioX)
      {
       ILog log = MySQLComponentPlugin.getInstance().getVCLog();
       log.error( this, ioX.getMessage() );
      }
      finally
      {
   if (out != null)
   {
        try
        {
         out.close();
        }
        catch (IOException e)
        {
        }
   }

   if (in != null)
   {
        try
        {
         in.close();
        }
        catch (IOException e)
        {
        }
   }
      }
   }
}
