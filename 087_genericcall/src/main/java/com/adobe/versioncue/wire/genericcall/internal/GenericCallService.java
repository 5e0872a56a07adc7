/*
 * Runs a generic call as one remote operation named "wire.generic_1" over the connection point
 * given at construction. Each call creates a new execution from the shared ExecutionFactory
 * instance and returns its list results.
 */
package com.adobe.versioncue.wire.genericcall.internal;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.versioncue.serialization.IParameterIterator;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.wire.execution.ConnectionPoint;
import com.adobe.versioncue.wire.execution.ExecutionFactory;
import com.adobe.versioncue.wire.execution.IExecution;
import com.adobe.versioncue.wire.genericcall.IGenericCallService;
import com.adobe.versioncue.wire.genericcall.dto.GenericCallDTO;
import com.adobe.versioncue.wire.genericcall.dto.GenericCallResultDTO;

import java.io.IOException;

public class GenericCallService implements IGenericCallService {

  /**
   * Set once in the constructor without a null check and reused for every call.
   */
  private ConnectionPoint connectionPoint;
  
  public GenericCallService(ConnectionPoint connectionPoint) {
    this.connectionPoint = connectionPoint;
  }
  
  public IResultIterator<GenericCallResultDTO> call(IProgressMonitor monitor, IParameterIterator<GenericCallDTO> parameters) throws IOException {
    // A new execution on each call, so calls share only the connection point; parameters and
    // monitor pass through unchanged.
    IExecution execution = ExecutionFactory.getInstance().create(connectionPoint, "wire.generic_1", parameters, monitor);
    // Any IOException thrown here goes to the caller.
    return execution.executeList();
  }
  
}
