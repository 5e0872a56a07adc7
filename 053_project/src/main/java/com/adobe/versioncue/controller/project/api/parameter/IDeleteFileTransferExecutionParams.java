/*
 * Exposes the executions to delete; it has no project, so it extends IControllerParams directly.
 */
package com.adobe.versioncue.controller.project.api.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.model.processing.IFileTransferExecution;

public interface IDeleteFileTransferExecutionParams extends IControllerParams {
  IFileTransferExecution[] getFileTransferExecutions();
}
