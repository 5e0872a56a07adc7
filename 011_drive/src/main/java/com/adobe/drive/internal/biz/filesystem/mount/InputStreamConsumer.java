package com.adobe.drive.internal.biz.filesystem.mount;

import com.adobe.csi.core.logging.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Consumes the given <code>InputStream</code> line by line and logs each line at trace level.
 */
final class InputStreamConsumer implements Runnable
{
   private static final Logger LOGGER = Logger.getLogger(InputStreamConsumer.class);

   private final BufferedReader reader;

   public InputStreamConsumer(InputStream in)
   {
      reader = new BufferedReader(new InputStreamReader(in));
   }

   public void run()
   {
      try
      {
         String line;
         while ((line = reader.readLine()) != null)
         {
            LOGGER.trace(line);
         }
      }
      catch (IOException  ioe)
      {
         // ok fail = cancel
      }
      finally
      {
         try
         {
            reader.close();
         }
         catch (IOException ignored)
         {
            // nothing to do
         }
      }
   }
}
