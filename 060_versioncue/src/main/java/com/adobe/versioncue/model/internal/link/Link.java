/*
 * Exposes a persisted link record between two assets through the model API. Each accessor gets the
 * underlying BHLink from the inherited PDO through _getLink, delegates to it, and turns any
 * PDOException into a ModelException through handleException. Assets cross this boundary through
 * WrapManager: they are wrapped on the way out and unwrapped on the way in. Each setter calls
 * assertWriteInvariant before it touches the record.
 */
package com.adobe.versioncue.model.internal.link;

import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.edgextend.BHLink;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IFileItem;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.Helper;
import com.adobe.versioncue.model.internal.ModelObject;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.link.ILink;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

public abstract class Link extends ModelObject implements ILink
{
  public Link(PDO pdo)
  {
    super(pdo);
  }

  public IAsset getSource() throws ModelException
  {
    try
    {
      BHAsset pdo = _getLink().getSourceAsset();

      // The raw BHAsset is wrapped, so callers only get model IAsset objects; getDestination does
      // the same for the other end of the link.
      return (IAsset) WrapManager.getInstance().wrapObject(pdo);
    }
    catch (PDOException e)
    {
      throw handleException(e);
    }
  }

  public Integer getSourceId() throws ModelException
  {
    try
    {
      // The value is boxed into a fresh Integer; isBroken compares ids with equals rather than ==,
      // so object identity does not matter there.
      return new Integer(_getLink().getSourceId());
    }
    catch (PDOException e)
    {
      throw handleException(e);
    }
  }

  public IAsset getDestination() throws ModelException
  {
    try
    {
      BHAsset pdo = _getLink().getDestinationAsset();

      return (IAsset) WrapManager.getInstance().wrapObject(pdo);
    }
    catch (PDOException e)
    {
      throw handleException(e);
    }
  }

  public Integer getDestinationId() throws ModelException
  {
    try
    {
      return _getLink().getDestinationId();
    }
    catch (PDOException e)
    {
      throw handleException(e);
    }
  }

  public final void setDestination(IAsset newDestination) throws ModelException
  {
    // Runs first, so a disallowed write stops before the destination is unwrapped or stored.
    assertWriteInvariant();

    try
    {
      BHAsset pdo = (BHAsset) WrapManager.getInstance().unwrapObject(newDestination);

      _getLink().setDestinationAsset(pdo);

      // setDestination doesn't set the isRelative flag. Caller must set.
      // force to non-relative if dest not a file.
      if (!(newDestination instanceof IFileItem))
      {
        // Only a non-file destination clears the flag; for an IFileItem the previous relative flag
        // is kept. A null destination also fails the instanceof test and clears it.
        setRelative(false);
      }
    }
    catch (PDOException e)
    {
      throw handleException(e);
    }
  }

  public int getType() throws ModelException
  {
    try
    {
      return _getLink().getType();
    }
    catch (PDOException e)
    {
      throw handleException(e);
    }
  }

  public Integer getSubType() throws ModelException
  {
    try
    {
      return _getLink().getSubType();
    }
    catch (PDOException e)
    {
      throw handleException(e);
    }
  }

  public void setSubType(Integer theSubType) throws ModelException
  {
    assertWriteInvariant();

    try
    {
      _getLink().setSubType(theSubType);
    }
    catch (PDOException e)
    {
      throw handleException(e);
    }
  }

  public Date getModificationDate() throws ModelException
  {
    try
    {
      return _getLink().getModificationDate();
    }
    catch (PDOException e)
    {
      throw handleException(e);
    }
  }

  public boolean isBroken() throws ModelException
  {
    // A link whose source and destination ids are equal points at its own asset and is never
    // broken. Otherwise the destination is loaded, and the link counts as broken when it is null,
    // a phantom or deleted. For example, source 5 and destination 9 with asset 9 deleted gives
    // true.
    if (!getSourceId().equals(getDestinationId()))
    {
      IAsset destination = getDestination();

      return destination == null || destination.isPhantom() || destination.isDeleted();
    }
    else
    {
      return false;
    }
  }

  public boolean isRelative() throws ModelException
  {
    try
    {
      short shortValue = _getLink().getIsRelative();

      // The flag is stored as a short; ConversionManager maps it to a boolean, and setRelative
      // applies the reverse mapping.
      return ConversionManager.getInstance().shortValueToBooleanValue(shortValue);
    }
    catch (PDOException e)
    {
      throw handleException(e);
    }
  }

  public void setRelative(boolean newIsRelative) throws ModelException
  {
    assertWriteInvariant();

    try
    {
      short shortValue = ConversionManager.getInstance().booleanValueToShortValue(newIsRelative);

      _getLink().setIsRelative(shortValue);
    }
    catch (PDOException e)
    {
      throw handleException(e);
    }
  }

  public String toString()
  {
    try
    {
      StringWriter result = new StringWriter();
      PrintWriter writer = new PrintWriter(result);
      writer.print(Helper.getClassName(getClass()) + " { ");
      writer.print("Source Id = " + getSourceId());
      writer.print(", Destination Id = " + getDestinationId());
      writer.print(" }");

      return result.toString();
    }
    catch (ModelException e)
    {
      // A failed read returns the exception text instead, so toString never propagates a
      // ModelException.
      return e.toString();
    }
  }
 
  protected Integer internalGetId() throws ModelException
  {
    try
    {
      return new Integer(_getLink().getId());
    }
    catch (PDOException e)
    {
      throw(handleException(e));
    }
  }

  private BHLink _getLink()
  {
    // A PDO of any other type fails here with a ClassCastException. Each subclass declares its own
    // private copy of this cast.
    return (BHLink) _getPDO();
  }
}
