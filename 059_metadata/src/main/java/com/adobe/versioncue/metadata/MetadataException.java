/*
 * Metadata failure carried as a status: the message-and-cause constructor builds a Status under
 * the metadata component's ID with code 0.
 */
package com.adobe.versioncue.metadata;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;

public class MetadataException extends BauhausException
{

   public MetadataException(IStatus status)
   {
      super(status);
   }

   public MetadataException(String message, Throwable e)
   {
      super(new Status(MetadataComponent.ID, 4, 0, message, e));
   }

}
