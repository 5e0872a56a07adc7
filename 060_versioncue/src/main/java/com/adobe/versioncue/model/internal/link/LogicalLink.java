/*
 * Stores a logical link's payload as free text in the link record's uriInFile field, the same
 * field that URILink exposes through getUriInFile. Reads delegate straight to the record.
 */
package com.adobe.versioncue.model.internal.link;

import com.adobe.versioncue.edgextend.BHLink;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.ValidationException;
import com.adobe.versioncue.model.link.ILogicalLink;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

public class LogicalLink extends Link implements ILogicalLink
{
  public LogicalLink(PDO pdo)
  {
    super(pdo);
  }

  public String getData() throws ModelException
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

  public void setData(String theData) throws ModelException
  {
    assertWriteInvariant();
    assert theData != null : "theData != null";

    try
    {
      // A string longer than 1024 chars is rejected with a ValidationException before the record
      // is written; a length of exactly 1024 passes.
      if (theData.length() > MAX_LINK_SIZE)
        throw new ValidationException(0, "theData.length > " + MAX_LINK_SIZE);
      _getLink().setUriInFile(theData);
    }
    catch (PDOException e)
    {
      throw handleException(e);
    }
  }

  static private final int MAX_LINK_SIZE = 1024;

  private BHLink _getLink()
  {
    return (BHLink) _getPDO();
  }
}
