package com.adobe.versioncue.internal.persistence.databases.mysql;

import com.adobe.versioncue.persistence.IDatabaseConfiguration;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.adobe.versioncue.persistence.mysql.MySQLComponentPlugin;

import java.io.File;

/**
 * Class to store database configuration
 * 
 */
public class DatabaseConfiguration implements IDatabaseConfiguration
{
   /**
    * There are exactly two database names (because we switch back and forth between them).
    */
   private static final String[] DATABASE_NAMES = new String[] { "versioncue", "versioncue1" };
   
   /**
    * Default constructor.
    */
   public DatabaseConfiguration()
   {
   }

   /**
    * Returns the database type.
    * 
    * @return the database type.
    */
   public String getType()
   {
      return "MySQL";
   }

   /**
    * Returns the database server.
    * 
    * @return the database server.
    */
   public String getServerName()
   {
      return "localhost";
   }

   /**
    * Returns the database name. Constructs a database specific connection string with appropriate properties
    * 
    * @return the database name
    */
   public String getDatabaseName()
   {
      String dbname = getActiveDatabaseName();
      
      // With active index 0 this gives, for example: DRIVER={MySQL ODBC 3.51
      // Driver};SERVER=localhost;DATABASE=versioncue;USER=root;PASSWORD=...;PORT=50701;SOCKET=<dir>/mysql-vcw.sock;OPTION=11;
      StringBuffer dbString =
         new StringBuffer("DRIVER={MySQL ODBC 3.51 Driver};SERVER=").
         append(this.getServerName()).append(";DATABASE=").append(dbname).append(
            ";USER=").append(this.getUserName()).append(";PASSWORD=").append(
            this.getPassword()).append(";PORT=").append(this.getPort()).append(
            ";SOCKET=").append(this.getSocketFile().getAbsolutePath()).append(";OPTION=").append(
            this.getOption()).append(';');
      return dbString.toString();
   }

   /**
    * Returns the user name.
    * 
    * @return the user name.
    */
   public String getUserName()
   {
      return "root";
   }

   /**
    * ODBC Client options for our ODBC/MyODBC connection. Options bitmap values are declared in {@link IOption}.
    * 
    * @return The option string
    */
   public String getOption() {
       // FIELD_LENGTH | FOUND_ROWS | BIG_PACKETS = 1 | 2 | 8 = 11, returned as the decimal string
       // "11".
       long options = 0;

       options = options | IOption.FIELD_LENGTH; // Return real field lengths.

       options = options | IOption.FOUND_ROWS; // Report found rows rather than affected rows.

       options = options | IOption.BIG_PACKETS; // Allow big results.

       return String.valueOf(options);
   }

   /**
    * Returns the database port: the setting "port" of the persistence component, 50701 by default.
    * 
    * @return the database port.
    */
   public String getPort()
   {
      return PersistenceComponent.getInstance().getConfigPropertyAsString("port", "50701");
   }

   /**
    * Returns the database password.
    * 
    * @return the database password.
    */
   public String getPassword()
   {
      return "CHANGE_ME";
   }

   /**
    * Returns the character set to be used when communicating with the database.
    */
   public String getCharSet()
   {
      return "utf8";
   }

   /**
    * The database can be run over a socket connection. This returns the location of the socket file for that
    * connection.
    * 
    * @return the socket file
    */
   public File getSocketFile()
   {
      // The socket file directory is configurable and defaults to the temp directory.
	  
	  String sockFileDir = PersistenceComponent.getInstance().getConfigPropertyAsString("socketfiledir",System.getProperty("java.io.tmpdir"));
	  // The directory is read again on every call. The "socketfiledir" property falls back to
	  // java.io.tmpdir.
	  File tmpFolder = new File(sockFileDir);
      return new File(tmpFolder, "mysql-vcw.sock");
   }

   /**
    * @return The name of the active database.
    */
   public String getActiveDatabaseName()
   {
      int activeDatabaseNumber = MySQLComponentPlugin.getInstance().getActiveDatabaseIndex();
      // The index must be 0 or 1. Any other value throws ArrayIndexOutOfBoundsException.
      return DATABASE_NAMES[activeDatabaseNumber];
   }

   /**
    * @return The name of the inactive database name.
    */
   public String getInactiveDatabaseName()
   {
      int activeIndex = MySQLComponentPlugin.getInstance().getActiveDatabaseIndex();
      
      // This always picks the other name: index 0 gives "versioncue1" and index 1 gives
      // "versioncue".
      return DATABASE_NAMES[(activeIndex + 1) % 2];
   }
}
