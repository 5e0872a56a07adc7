/*
 * Declares the single operation of a generic call service, which takes an iterator of call
 * parameters and returns an iterator of results.
 */
package com.adobe.versioncue.wire.genericcall;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.versioncue.serialization.IParameterIterator;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.wire.genericcall.dto.GenericCallDTO;
import com.adobe.versioncue.wire.genericcall.dto.GenericCallResultDTO;

import java.io.IOException;

public interface IGenericCallService {
  /**
   * The caller's progress monitor travels with the parameters, and IOException reaches the caller.
   */
  public IResultIterator<GenericCallResultDTO> call(IProgressMonitor progressMonitor, IParameterIterator<GenericCallDTO> parameterIterator) throws IOException;
}
