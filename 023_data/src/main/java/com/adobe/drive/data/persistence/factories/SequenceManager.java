package com.adobe.drive.data.persistence.factories;

import com.adobe.drive.data.internal.persistence.PersistenceRunner;
import com.adobe.drive.data.model.SequenceEnum;
import com.adobe.drive.data.persistence.api.ISequence;

import java.util.HashMap;
import java.util.Map;

/**
 * To create ids for the subclasses.
 * 
 *
 */
public class SequenceManager extends com.adobe.drive.data.internal.model.SequenceManager {
    /**
     * The PersistenceRunner to use for the sequences
     */
    private PersistenceRunner persistenceService;

    /**
     * Store the opened sequences here. Once they are open, they are not closed by this object.
     */
    private Map<SequenceEnum, ISequence> sequenceMap = new HashMap<SequenceEnum, ISequence>();
    
    public SequenceManager(PersistenceRunner persistenceService) {
        this.persistenceService = persistenceService;
    }

    @Override
    protected int getNextSequenceNumber(SequenceEnum sequenceEnum) {
        ISequence sequence;
        // The map lock ensures each SequenceEnum gets its sequence created once. Concurrent
        // callers then share that sequence instead of each opening their own.
        synchronized (sequenceMap) {
            sequence = sequenceMap.get(sequenceEnum);
            if (sequence == null) {
                sequence = persistenceService.createSequence(sequenceEnum);
                sequenceMap.put(sequenceEnum, sequence);
            }
        }
        // The next number is fetched outside the lock. The lock covers only lookup and creation,
        // not the number request itself.
        return persistenceService.getNextSequenceNumber(sequence);
    }
}
