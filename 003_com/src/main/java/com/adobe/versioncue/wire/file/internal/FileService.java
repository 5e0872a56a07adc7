/*
 * Turns each file call into one remote execution: the parameter object is wrapped in a
 * ParameterIterator and sent, under a fixed operation name, over the stored connection point with
 * the caller's monitor. The single object that comes back is cast to the expected result type. The
 * connection point is the only state, so calls share nothing else.
 */
package com.adobe.versioncue.wire.file.internal;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.execution.ConnectionPoint;
import com.adobe.versioncue.wire.execution.ExecutionFactory;
import com.adobe.versioncue.wire.execution.IExecution;
import com.adobe.versioncue.wire.file.IFileService;
import com.adobe.versioncue.wire.file.dto.CloseParameterDTO;
import com.adobe.versioncue.wire.file.dto.CloseResultDTO;
import com.adobe.versioncue.wire.file.dto.OpenParameterDTO;
import com.adobe.versioncue.wire.file.dto.OpenResultDTO;
import com.adobe.versioncue.wire.file.dto.ReadParameterDTO;
import com.adobe.versioncue.wire.file.dto.ReadResultDTO;

import java.io.IOException;

/**
 * The java class to communicate with the service.
 *
 */
public class FileService implements IFileService {

    /**
     * Set once by the constructor and handed to every execution.
     */
    private ConnectionPoint connectionPoint;

    /**
     * Constructs a fileservice bound to a connection point
     *
     * @param connectionPoint The connectionpoint bound to the file service.
     */
    public FileService(ConnectionPoint connectionPoint) {
        this.connectionPoint = connectionPoint;
    }

	public CloseResultDTO close(IProgressMonitor monitor, final CloseParameterDTO closeParameterDTO) throws IOException {
		
		IExecution execution = ExecutionFactory.getInstance().create(connectionPoint,
				"wire.asset.file.close_1", new ParameterIterator(closeParameterDTO), monitor);
		
		// If the reply is not a CloseResultDTO, this cast throws ClassCastException rather than
		// IOException.
		return (CloseResultDTO) execution.executeSingle();
    }

    public OpenResultDTO open(IProgressMonitor monitor, final OpenParameterDTO openParameterDTO) throws IOException {
		
		// Only the operation name and the parameter type differ from close and read.
		IExecution execution = ExecutionFactory.getInstance().create(connectionPoint,
				"wire.asset.file.open_1", new ParameterIterator(openParameterDTO), monitor);
		
		return (OpenResultDTO) execution.executeSingle();
    }

    public ReadResultDTO read(IProgressMonitor monitor, final ReadParameterDTO readParameterDTO) throws IOException {
		
		IExecution execution = ExecutionFactory.getInstance().create(connectionPoint,
				"wire.asset.file.read_1", new ParameterIterator(readParameterDTO), monitor);
		
		// A reply of another type fails here with ClassCastException.
		return (ReadResultDTO) execution.executeSingle();
    }
}
