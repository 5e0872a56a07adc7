package com.adobe.versioncue.internal.persistence.asset;

import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IMimeType;
import com.adobe.versioncue.model.asset.MimeTypeFactory;

import java.io.IOException;
import java.io.InputStream;

import javax.activation.MimeType;
import javax.activation.MimeTypeParseException;
import javax.activation.MimetypesFileTypeMap;

/**
 * A basic mimetype lookup factory.
 */
public class MimeTypeFactoryImpl implements MimeTypeFactory.IFactory
   {
   /**
    * The FileTypeMap used to map extensions to mimetypes: the library's defaults and the table
    * mime.types beside this class.
    */
   private MimetypesFileTypeMap fileTypeMap = createFileTypeMap();

   private static MimetypesFileTypeMap createFileTypeMap()
      {
      InputStream in = MimeTypeFactoryImpl.class.getResourceAsStream("mime.types");
      try
         {
         return new MimetypesFileTypeMap(in);
         }
      finally
         {
         if (in != null)
            {
            try
               {
               in.close();
               }
            catch (IOException e)
               {
               // nothing more to release
               }
            }
         }
      }

   /**
    * @see MimeTypeFactory.IFactory#findByName(String)
    */
   public IMimeType findByName(String name)
      throws ModelException
      {
      // Basically check that someone doesn't provide us with junk.  Normalize
      // the name by using the MimeType object to parse and generate.
      // Note:  if we had a list of acceptable mime types, we could check that
      // the mime type is in the list.
      try
         {
         // Malformed names raise MimeTypeParseException, which is reported as a ModelException.
         // getBaseType drops any parameters, so "text/plain; charset=UTF-8" is stored as
         // "text/plain".
         MimeType mType = new MimeType(name);
         return new com.adobe.versioncue.model.internal.asset.MimeType
            (mType.getBaseType());
         }

      catch (MimeTypeParseException e)
         {
         Status status = new Status("com.adobe.versioncue.persistence",
            4, -1,
            "Failed to lookup mimetype.", e);
         throw new ModelException(status);
         }
      }

   /**
    * @see com.adobe.versioncue.model.asset.MimeTypeFactory.IFactory#findByExtension(String)
    */
   public IMimeType findByExtension(String extension)
      throws ModelException
      {
      // The map looks types up by file name, so the extension is joined to a dummy base name. A
      // lowercase retry runs only when the exact-case lookup finds no entry (null or the map's
      // default type).
      String mimetype = fileTypeMap.getContentType("test." + extension);

      if (mimetype == null || "application/octet-stream".equals(mimetype))
         mimetype = fileTypeMap.getContentType("test." + extension.
            toLowerCase());

      return new com.adobe.versioncue.model.internal.asset.MimeType(mimetype);
      }
   }
