/*
 * Wraps the array of file-transfer executions to delete. The array reference is stored and
 * returned as given, so changes the caller makes to it later show through the getter.
 */
package com.adobe.versioncue.controller.project.api.parameter;

import com.adobe.versioncue.model.processing.IFileTransferExecution;

public class DeleteFileTransferExecutionParams implements IDeleteFileTransferExecutionParams {
  private final IFileTransferExecution[] executions;

  public DeleteFileTransferExecutionParams(
      IFileTransferExecution[] theFileTransferExecutions) {
    executions = theFileTransferExecutions;
  }

  public IFileTransferExecution[] getFileTransferExecutions() {
    return executions;
  }
}
