package com.adobe.versioncue.wire.search.dto;

import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.ContainsAssetDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * The Parameter of <code>getCriteria()</code> consists of <code>CustomParameterDTO</code>.
 * In a <code>AssetDTO</code> optional, if it is not null, returns the criterias query of the
 * searching criteria of the <code>AssetDTO</code>type.
 * 
 */
public class GetCriteriaParameterDTO extends ContainsAssetDTO
{

  private static final long       serialVersionUID = -4847643234345671100L;

  private static final byte       DTO_VERSION = 1;

  public GetCriteriaParameterDTO()
  {
    super();
  }

  public GetCriteriaParameterDTO(AssetDTO assetDTO,
      CustomParameterDTO customParameterDTO)
  {
    super(assetDTO, customParameterDTO);
  }

  /**
   * Overridden only to delegate, so the package estimate is whatever ContainsAssetDTO computes for
   * the asset and custom parameter.
   */
  @Override
  public long calculateNearlyUsedPackages()
  {
    return super.calculateNearlyUsedPackages();
  }

  @Override
  public void readExternal(ObjectInput in) throws IOException,
      ClassNotFoundException
  {
    // The version byte is checked before the superclass reads anything, so this order must mirror
    // writeExternal exactly.
    checkVersion(DTO_VERSION, in.readByte());
    super.readExternal(in);
  }

  @Override
  public void writeExternal(ObjectOutput out) throws IOException
  {
    out.writeByte(DTO_VERSION);
    super.writeExternal(out);
  }

}
