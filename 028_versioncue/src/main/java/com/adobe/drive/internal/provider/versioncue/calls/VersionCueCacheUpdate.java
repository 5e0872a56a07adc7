package com.adobe.drive.internal.provider.versioncue.calls;

import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.PersistenceException;
import com.adobe.drive.data.persistence.PersistenceExceptionFactory;
import com.adobe.drive.data.provider.SynchronizeDBWrites;
import com.adobe.drive.data.provider.core.CacheUpdate;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.wire.asset.instruction.dto.AdditionalParamInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.IInstructionDTOVisitor;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Base class for running cache updates based on instructions from a version cue instruction iterator.
 * 
 * @param <RT>
 *            the type of the result items.
 */
public abstract class VersionCueCacheUpdate<RT> extends CacheUpdate<RT> {
    private IResultIterator<InstructionDTO> resultIt;
    /**
     * Holds the instructions read on the first run. Later runs replay them because the iterator is
     * closed by then.
     */
    private List<InstructionDTO> instructionBuffer;
    /**
     * Keeps counting across runs and is not reset when a run starts.
     */
    private int flushCounter = 0;

    public VersionCueCacheUpdate(IResultIterator<InstructionDTO> resultIt) {
        // Checked only when assertions are enabled.
        assert resultIt != null : "resultIt != null";
        this.resultIt = resultIt;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.drive.data.provider.core.CacheUpdate#runCacheUpdate()
     */
    protected void runCacheUpdate() throws DriveException, ModelException {
        // Make sure that all asset changes are on the database before starting
        SynchronizeDBWrites.sync(persistenceRunner.currentUnitOfWork());

        try {
            InstructionVisitorAdapter visitor = new InstructionVisitorAdapter();
            // überprüfen, ob die Instruktionen schon gespeichert wurden, sonst gespeichert.
            if (instructionBuffer != null) {
                // This is a replay run: the same instructions are applied again from memory, in
                // their original order.
                for (InstructionDTO instruction : instructionBuffer) {
                    instruction.accept(visitor);
                    flush();
                }
            } else {
                try {
                    this.instructionBuffer = new LinkedList<InstructionDTO>();
                    for (InstructionDTO instruction : new IterableAdapter<InstructionDTO>(resultIt)) {
                        // instructions are always read from beginning to end
                        this.instructionBuffer.add(instruction);
                        instruction.accept(visitor);
                        flush();
                    }
                } finally {
                    // Even if the iteration (or cache update) fails, the result
                    // iterator must be closed.
                    resultIt.done();
                    // Marks the iterator as used up. Any later run must take the buffered path.
                    resultIt = null;
                }
            }
        } catch (InvocationTargetException e) {
            // The visitor can only throw InvocationTargetException, so the wrapped cause is
            // unwrapped and rethrown as its own exception type.
            Throwable cause = e.getCause();
            if (cause instanceof ModelException) {
                throw (ModelException) cause;
            } else {
                throw (DriveException) cause;
            }
        }
    }

    /**
     * Flushes the current session after every 1000 processed instructions.
     */
    private void flush() throws ModelException {
        // With 2500 instructions, the session is flushed after the 1000th and the 2000th. The last
        // 500 are not flushed here.
        if (++flushCounter == 1000) {
            flushCounter = 0;
            persistenceRunner.currentSession().flush();
        }

    }

    /**
     * Process the instruction of type "error". Does nothing by default; subclasses should implement this when handling errors is different.
     */
    protected void processErrorInstruction(ErrorInstructionDTO resultItem) throws DriveException, ModelException { // NOPMD
    }

    /**
     * Process the instruction of type "update". Does nothing by default; subclasses should implement this when handling asset updates is different.
     */
    protected void processUpdateInstruction(UpdateInstructionDTO resultItem) throws DriveException, ModelException { // NOPMD
    }

    /**
     * Process the instruction of type "additional parameter". Does nothing by default; subclasses should implement this when handling additional paramters is different.
     */
    protected void processAdditionalParamInstruction(AdditionalParamInstructionDTO resultItem) throws DriveException, ModelException { // NOPMD
    }

    /**
     * Bridges the visitor interface, which only permits InvocationTargetException, to the process
     * methods with their checked exceptions.
     */
    private final class InstructionVisitorAdapter implements IInstructionDTOVisitor {
        public void visitUpdateInstruction(UpdateInstructionDTO resultItem) throws InvocationTargetException {
            try {
                processUpdateInstruction(resultItem);
            } catch (ModelException e) {
                throw new InvocationTargetException(e);
            } catch (DriveException e) {
                throw new InvocationTargetException(e);
            } catch (RuntimeException e) {
                handleRuntimeException(e);
            }
        }

        public void visitErrorInstruction(ErrorInstructionDTO resultItem) throws InvocationTargetException {
            try {
                processErrorInstruction(resultItem);
            } catch (ModelException e) {
                throw new InvocationTargetException(e);
            } catch (DriveException e) {
                throw new InvocationTargetException(e);
            } catch (RuntimeException e) {
                handleRuntimeException(e);
            }
        }

        public void visitAdditionalParamInstruction(AdditionalParamInstructionDTO resultItem) throws InvocationTargetException {
            try {
                processAdditionalParamInstruction(resultItem);
            } catch (ModelException e) {
                throw new InvocationTargetException(e);
            } catch (DriveException e) {
                throw new InvocationTargetException(e);
            } catch (RuntimeException e) {
                handleRuntimeException(e);
            }
        }

        private void handleRuntimeException(RuntimeException e) throws InvocationTargetException {
            // Runtime exceptions that the factory maps to a persistence error get wrapped. All
            // others propagate unchanged.
            PersistenceException pe = PersistenceExceptionFactory.newPersistenceException(e);
            if (pe != null) {
                throw new InvocationTargetException(pe);
            } else {
                throw e;
            }
        }
    }

    /**
     * Always hands out the same iterator, so it can be iterated only once.
     */
    private static final class IterableAdapter<T> implements Iterable<T> {
        private Iterator<T> iterator;

        public IterableAdapter(Iterator<T> iterator) {
            assert iterator != null : "iterator != null";
            this.iterator = iterator;
        }

        public Iterator<T> iterator() {
            return iterator;
        }
    }
}
