package com.adobe.versioncue.boot.log4j;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import org.apache.log4j.RollingFileAppender;

/**
 * RollingFileAppender whose backups are named file.N.gz, or file.N when compression is off; only
 * the newest backup is compressed.
 */
public class CompressedRollingFileAppender
  extends
    RollingFileAppender 
{
  private final static String SEPARATOR = ".";

  private final static String POSTFIX_COMPRESSED   = ".gz";
  private final static String POSTFIX_UNCOMPRESSED = "";

  //
  private String filePostfix = POSTFIX_COMPRESSED;
  private boolean compression = true;
  private int activationCount = 0;

  // @see org.apache.log4j.Appender#activateOptions()
  public void activateOptions() 
  {
    // The first call is swallowed; only the second and later calls reach the superclass and open
    // the file.
    activationCount++;
    if (activationCount > 1) 
    {
      // when Log4j parses log4j.properties
      // the calling order is: constructor, setFile, activateOptions
      super.activateOptions();
    }
  }


  /**
   * Rollover only finds backups carrying the current postfix, so existing backups with the other
   * postfix are not rotated.
   */
  public void setCompression(boolean compressionFlag) 
  {
    if(compressionFlag){
      compression = true;
      filePostfix = POSTFIX_COMPRESSED;
    } 
    else 
    {
      compression = false;
      filePostfix = POSTFIX_UNCOMPRESSED;
    }
  }


  /**
   * Rolls over log files in one direction (top to bottom),e.g.
   * "myLogFile.2.gz" is renamed to "myLogFile.3.gz" etc.
   * 
   * Compression is done only for the current log file, which becomes "myLogFile.1.gz".
   */
  public void rollOver() 
  {
    boolean keepCurrent = false;
    // With maxBackupIndex 0 no backup is kept; setFile below just truncates the live file.
    if (maxBackupIndex > 0) 
    {
      // The top slot is emptied first so the rename of N-1 to N has a free target.
      File file = new File(fileName + SEPARATOR + maxBackupIndex + filePostfix);
      if (file.exists()) 
      {
        file.delete();
      }

      // Log files are rolled over in one direction.
      // E.g. myLogFile.2.gz is renamed to myLogFile.3.gz
      for (int i = maxBackupIndex - 1; i >= 1; i--) 
      {
        // Counting down keeps every target vacant. Example with maxBackupIndex 3: .3.gz is
        // deleted, .2.gz becomes .3.gz, then .1.gz becomes .2.gz.
        file = new File(fileName + SEPARATOR + (i) + filePostfix);
        if (file.exists()) 
        {
          File target = new File(fileName + SEPARATOR + (i + 1) + filePostfix);
          file.renameTo(target);
        }
      }

      File target = new File(fileName + SEPARATOR + 1 + filePostfix);

      // close current (soon to be previous) log file and compress it
      this.closeFile();

      // The live file was closed just above, so all buffered output is in it before it is
      // compressed or renamed.
      file = new File(fileName);
      try 
      {
        if(compression)
        {
          compressFile(file, target);
          // Runs only after compressFile returns. If compression throws, the delete is skipped and
          // setFile below reopens the same file for append.
          file.delete();
        }
        else
        {
          file.renameTo(target);
        }
      } 
      catch (IOException ignore) 
      {
        // we keep the live file instead, can't log the exception anyway ;)
        keepCurrent = true;
      }
    }

    try 
    {
      // Append false starts the new log empty, with the configured buffering; after a failed
      // compression the live file is reopened for append instead.
      super.setFile(fileName, keepCurrent, bufferedIO, bufferSize);
    } 
    catch (IOException ignore) 
    {
      // we ignore this exception, can't log it anyway ;)
    }
  } // rollOver


  // compress sourceFile and store it into destFile.
  private void compressFile(File sourceFile, File destFile) 
    throws IOException 
  {
    assert ( sourceFile != null ) : "sourceFile != null";
    assert ( destFile != null ) : "destFile != null";

    FileInputStream    sourceStream = null;
    FileOutputStream   destStream   = null;
    GZIPOutputStream   gzipStream   = null;

    try 
    {
      sourceStream = new FileInputStream(sourceFile);
      destStream   = new FileOutputStream(destFile);
      gzipStream   = new GZIPOutputStream(destStream);

      // reading from sourceFile and writing it to destFile
      byte[] buffer = new byte[10240];
      int result;
      do 
      {
        // Copies in 10240-byte chunks until read returns -1.
        result = sourceStream.read(buffer);
        if (result != -1) 
        {
          gzipStream.write(buffer, 0, result);
        }
      } 
      while (result != -1);
      gzipStream.flush();

      // close everything
      sourceStream.close();
      // Closing the gzip stream writes its trailer and also closes destStream.
      gzipStream.close();
    } 
    finally 
    {
      // Closes whatever was opened if an exception interrupts the copy. destStream is closed
      // directly only when the gzip wrapper was never created.
      if (sourceStream != null) 
      {
        sourceStream.close();
      }
      if (gzipStream != null) 
      {
        gzipStream.flush();
        gzipStream.close();
      } 
      else 
      {
        if (destStream != null) 
        {
          destStream.flush();
          destStream.close();
        }
      }
    }
  }

}
