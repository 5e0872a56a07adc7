/*
 * Extends the generic link with URI data held in the link record: a text label, a char-limited
 * uriInFile string, a raw-byte URI kept in the separate currentUriInFile field, and a dirty flag
 * stored as a short. Writes pass assertWriteInvariant and, where they apply, length checks first.
 * The adopted flag lives only in this object and is never written to the record.
 */
package com.adobe.versioncue.model.internal.link;

import com.adobe.versioncue.edgextend.BHLink;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.ValidationException;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.link.IURILink;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

public class URILink extends Link implements IURILink
{
  public URILink(PDO pdo)
  {
    super(pdo);
  }

  public String getLinkText() throws ModelException
  {
    try
    {
      return _getLink().getLinkText();
    }
    catch (PDOException e)
    {
      throw handleException(e);
    }
  }

  public void setLinkText(String theLinkText) throws ModelException
  {
    assertWriteInvariant();
    assert theLinkText != null : "theLinkText != null";

    try
    {
      _getLink().setLinkText(theLinkText);
    }
    catch (PDOException e)
    {
      throw handleException(e);
    }
  }

  public String getUriInFile() throws ModelException
  {
    try
    {
      return _getLink().getUriInFile();
    }
    catch (PDOException e)
    {
      throw handleException(e);
    }
  }

  public void setUriInFile(String newUriInFile) throws ModelException
  {
    assertWriteInvariant();
    assert newUriInFile != null : "newUriInFile != null";

    try
    {
      // The text form is capped at 1024 chars, while setRealUriInFile allows up to 4096 bytes; a
      // length equal to the cap passes.
      if (newUriInFile.length() > MAX_LINK_SIZE)
        throw new ValidationException(0, "uriInFile.length > " + MAX_LINK_SIZE);
      _getLink().setUriInFile(newUriInFile);
    }
    catch (PDOException e)
    {
      throw handleException(e);
    }
  }

  public byte[] getRealUriInFile() throws ModelException
  {
    try
    {
      // each stored char holds one raw byte
      char tempResult[] = _getLink().getCurrentUriInFile().toCharArray();
      // Reads currentUriInFile, not uriInFile. Casting each char back to byte keeps its low 8
      // bits, so a byte 0x80 stored as char 0xFF80 comes back as 0x80.
      byte result[] = new byte[tempResult.length];

      for (int i = 0; i < tempResult.length; i++)
        result[i] = (byte) tempResult[i];

      return result;
    }
    catch (PDOException e)
    {
      throw handleException(e);
    }
  }

  public void setRealUriInFile(byte[] newUriInFile) throws ModelException
  {
    assertWriteInvariant();
    assert newUriInFile != null : "newUriInFile != null";

    try
    {
      if (newUriInFile.length > MAX_LINK_SIZE_BYTES)
        throw new ValidationException(0, "uriInFile.length > " + MAX_LINK_SIZE_BYTES);
      // store each raw byte as one char
      char uriInFile[] = new char[newUriInFile.length];

      // The cast sign-extends negative bytes, so -1 becomes char 0xFFFF. getRealUriInFile
      // truncates that char back to the same byte, so the round trip keeps every byte value.
      for (int i = 0; i < newUriInFile.length; i++)
        uriInFile[i] = (char) newUriInFile[i];
      _getLink().setCurrentUriInFile(new String(uriInFile));
    }
    catch (PDOException e)
    {
      throw handleException(e);
    }
  }

  public boolean isDirty() throws ModelException
  {
    try
    {
      short shortValue = _getLink().getIsDirty();

      return ConversionManager.getInstance().shortValueToBooleanValue(shortValue);
    }
    catch (PDOException e)
    {
      throw handleException(e);
    }
  }

  public void setDirty(boolean isDirty) throws ModelException
  {
    assertWriteInvariant();

    try
    {
      short shortValue = ConversionManager.getInstance().booleanValueToShortValue(isDirty);

      _getLink().setIsDirty(shortValue);
    }
    catch (PDOException e)
    {
      throw handleException(e);
    }
  }

  public boolean isAdopted() throws ModelException
  {
    // The value is not read from the record. A new instance starts with false, and transient keeps
    // the field out of Java serialization.
    return isAdopted;
  }

  public void setAdopted(boolean newIsAdopted) throws ModelException
  {
    // Even this in-memory flag requires the write invariant.
    assertWriteInvariant();
    isAdopted = newIsAdopted;
  }

  static public final int TYPE = 1;
  static final private int MAX_LINK_SIZE = 1024;
  static final private int MAX_LINK_SIZE_BYTES = 4096;

  private transient boolean isAdopted;

  private BHLink _getLink()
  {
    return (BHLink) _getPDO();
  }
}
