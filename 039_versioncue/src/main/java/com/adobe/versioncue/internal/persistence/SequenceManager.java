package com.adobe.versioncue.internal.persistence;

import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.edgextend.BHSequence;
import com.adobe.versioncue.edgextend.BHSequenceHome;
import com.adobe.versioncue.edgextend.BHSequenceKey;
import com.adobe.versioncue.model.internal.Helper;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.adobe.versioncue.persistence.PersistenceException;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeTransaction;
import com.persistence.container.internal.NativeTransactionMgr;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class manages several sequences used by the application so that
 * identifiers generated for new model objects can be globally unique.
 */
public class SequenceManager
{
    /** The well-known instance of this type. */
    private static SequenceManager instance = new SequenceManager();

    /** A map that holds Sequence objects that correspond to
     * persistent sequence values. */
    private Map sequenceMap = new HashMap();

    /** The number of sequence numbers to preallocate. */
    static final int PREALLOCATION_SIZE = 500;

    //--------------------------------------------------------------------------
    /** Returns the well-known instance of this type.
     *
     * @return  the well-known instance of this type
     */
    public static SequenceManager getInstance()
    {
        // The returned instance can change at any time through setInstance, so callers should
        // fetch it each time rather than keep it.
        return instance;
    }
    
    /** Sets the well-known instance of this type.
     * <p>
     * This method should be used by components that are overriding the 
     * default implementation, and should be used by test workers.
     * <p>
     * @param theInstance the SequenceManager to use
     */
    public static void setInstance(SequenceManager theInstance)
    {
        // Sequences already cached by the previous instance stay with it. The new instance builds
        // its own map and allocates fresh ranges from the persistent records on first use.
        instance = theInstance;
    }
    
    /**
     * Constructs a new SequenceManager.
     * <p>
     * The constructor is package-private to prevent access, but allow for subclassing.
     */
    SequenceManager()
    {
    }

    //--------------------------------------------------------------------------
    /** Registers through an identifier for use by a BHAbstractProcessLog.
     *
     * @return  the identifier for use by the BHAbstractProcessLog
     */
    public int createAbstractProcessLogId()
    {
        // The Class object is resolved once by name and cached in a static field. A missing class
        // surfaces as NoClassDefFoundError from classForName.
        return getNextSequenceNumber( abstractProcessLogClass == null ? ( abstractProcessLogClass = classForName( "com.adobe.versioncue.edgextend.BHAbstractProcessLog" ) ) : abstractProcessLogClass );
    }

    /** Registers through an identifier for use by a BHAsset.
     *
     * @return  the identifier for use by the BHAsset
     */
    public int createAssetId()
    {
        // Assets and projects (see createProjectId) draw from the same BHAsset sequence, so an
        // asset id never equals a project id handed out by the same sequence.
        return getNextSequenceNumber( assetClass == null ? ( assetClass = classForName( "com.adobe.versioncue.edgextend.BHAsset" ) ) : assetClass );
    }

    /** Registers through an identifier for use by a BHModelObjectProperty owned by a BHAsset.
     *
     * @return  the identifier for use by the BHModelObjectProperty
     */
    public int createAssetPropertyId()
    {
        // Asset, asset version, PQ and XMP properties all share the one BHModelObjectProperty
        // sequence. Property ids are therefore unique across all of these owners, not per owner.
        return getNextSequenceNumber( modelObjectPropertyClass == null ? ( modelObjectPropertyClass = classForName( "com.adobe.versioncue.edgextend.BHModelObjectProperty" ) ) : modelObjectPropertyClass );
    }

    /** Registers through an identifier for use by a BHAssetVersion.
     *
     * @return  the identifier for use by the BHAssetVersion
     */
    public int createAssetVersionId()
    {
        return getNextSequenceNumber( assetVersionClass == null ? ( assetVersionClass = classForName( "com.adobe.versioncue.edgextend.BHAssetVersion" ) ) : assetVersionClass );
    }

    /** Registers through an identifier for use by a BHModelObjectProperty owned by a BHAssetVersion.
     *
     * @return  the identifier for use by the BHModelObjectProperty
     */
    public int createAssetVersionPropertyId()
    {
        return getNextSequenceNumber( modelObjectPropertyClass == null ? ( modelObjectPropertyClass = classForName( "com.adobe.versioncue.edgextend.BHModelObjectProperty" ) ) : modelObjectPropertyClass );
    }

    /** Registers through an identifier for use by a BHBackup.
     *
     * @return  the identifier for use by the BHBackup
     */
    public int createBackupId()
    {
        return getNextSequenceNumber( backupClass == null ? ( backupClass = classForName( "com.adobe.versioncue.edgextend.BHBackup" ) ) : backupClass );
    }

    /** Registers through an identifier for use by a BHExecution owned by a BHBackup.
     *
     * @return  the identifier for use by the BHExecution
     */
    public int createBackupExecutionId()
    {
        // Backup, file transfer and publish executions share the BHExecution sequence.
        return getNextSequenceNumber( executionClass == null ? ( executionClass = classForName( "com.adobe.versioncue.edgextend.BHExecution" ) ) : executionClass );
    }

    /** Registers through an identifier for use by a BHChangelist.
     *
     * @return  the identifier for use by the BHChangelist
     */
    public int createChangelistId()
    {
        return getNextSequenceNumber( changelistClass == null ? ( changelistClass = classForName( "com.adobe.versioncue.edgextend.BHChangelist" ) ) : changelistClass );
    }

    /** Registers through an identifier for use by a BHExecution owned by a BHFileTransfer.
     *
     * @return  the identifier for use by the BHExecution
     */
    public int createFileTransferExecutionId()
    {
        return getNextSequenceNumber( executionClass == null ? ( executionClass = classForName( "com.adobe.versioncue.edgextend.BHExecution" ) ) : executionClass );
    }

    /** Registers through an identifier for use by a BHGroup.
     *
     * @return  the identifier for use by the BHGroup
     */
    public int createGroupId()
    {
        return getNextSequenceNumber( groupClass == null ? ( groupClass = classForName( "com.adobe.versioncue.edgextend.BHGroup" ) ) : groupClass );
    }

    /** Registers through an identifier for use by a BHLabel.
     *
     * @return  the identifier for use by the BHLabel
     */
    public int createLabelId()
    {
        return getNextSequenceNumber( labelClass == null ? ( labelClass = classForName( "com.adobe.versioncue.edgextend.BHLabel" ) ) : labelClass );
    }

    /** Registers through an identifier for use by a BHLink.
     *
     * @return  the identifier for use by the BHLink
     */
    public int createLinkId()
    {
        return getNextSequenceNumber( linkClass == null ? ( linkClass = classForName( "com.adobe.versioncue.edgextend.BHLink" ) ) : linkClass );
    }

    /**
     * Registers through an identifier for use by a BHLock.
     *
     * @return
     *     the identifier for use by the BHLock
     */
    public int createLockId()
    {
        return getNextSequenceNumber( lockClass == null ? ( lockClass = classForName( "com.adobe.versioncue.edgextend.BHLock" ) ) : lockClass );
    }

    /**
     * Registers through an identifier for use by a BHMessage.
     *
     * @return
     *     the identifier for use by the BHMessage
     */
    public int createMessageId()
    {
        return getNextSequenceNumber( messageClass == null ? ( messageClass = classForName( "com.adobe.versioncue.edgextend.BHMessage" ) ) : messageClass );
    }

    /** Registers through an identifier for use by a BHPQEntry.
     *
     * @return  the identifier for use by the BHPQEntry
     */
    public int createPQEntryId()
    {
        return getNextSequenceNumber( pqEntryClass == null ? ( pqEntryClass = classForName( "com.adobe.versioncue.edgextend.BHPQEntry" ) ) : pqEntryClass );
    }

    /** Registers through an identifier for use by a BHModelObjectProperty owned by a BHPQEntry.
     *
     * @return  the identifier for use by the BHModelObjectProperty
     */
    public int createPQPropertyId()
    {
        return getNextSequenceNumber( modelObjectPropertyClass == null ? ( modelObjectPropertyClass = classForName( "com.adobe.versioncue.edgextend.BHModelObjectProperty" ) ) : modelObjectPropertyClass );
    }

    /** Registers through an identifier for use by a project, drawn from the BHAsset sequence.
     *
     * @return  the identifier for use by the project
     */
    public int createProjectId()
    {
        // Uses the BHAsset sequence, so project ids and asset ids come from one range.
        return getNextSequenceNumber( assetClass == null ? ( assetClass = classForName( "com.adobe.versioncue.edgextend.BHAsset" ) ) : assetClass );
    }

    /** Registers through an identifier for use by a BHProjectToPublishServer owned by a BHAsset.
     *
     * @return  the identifier for use by the BHProjectToPublishServer
     */
    public int createProjectToPublishServerId()
    {
        return getNextSequenceNumber( projectToPublishServerClass == null ? ( projectToPublishServerClass = classForName( "com.adobe.versioncue.edgextend.BHProjectToPublishServer" ) ) : projectToPublishServerClass );
    }

    /** Registers through an identifier for use by a BHProjectUserRole.
     *
     * @return  the identifier for use by the BHProjectUserRole
     */
    public int createProjectUserRoleId()
    {
        return getNextSequenceNumber( projectUserRoleClass == null ? ( projectUserRoleClass = classForName( "com.adobe.versioncue.edgextend.BHProjectUserRole" ) ) : projectUserRoleClass );
    }

    /** Registers through an identifier for use by a BHExecution owned by a publish operation.
     *
     * @return  the identifier for use by the BHExecution
     */
    public int createPublishExecutionId()
    {
        return getNextSequenceNumber( executionClass == null ? ( executionClass = classForName( "com.adobe.versioncue.edgextend.BHExecution" ) ) : executionClass );
    }

    /** Registers through an identifier for use by a BHPublishServer.
     *
     * @return  the identifier for use by the BHPublishServer
     */
    public int createPublishServerId()
    {
        return getNextSequenceNumber( publishServerClass == null ? ( publishServerClass = classForName( "com.adobe.versioncue.edgextend.BHPublishServer" ) ) : publishServerClass );
    }

    /** Registers through an identifier for use by a BHPublishStateItem.
     *
     * @return  the identifier for use by the BHPublishStateItem
     */
    public int createPublishStateItemId()
    {
        return getNextSequenceNumber( publishStateItemClass == null ? ( publishStateItemClass = classForName( "com.adobe.versioncue.edgextend.BHPublishStateItem" ) ) : publishStateItemClass );
    }

    /** Registers through an identifier for use by a BHRole.
     *
     * @return  the identifier for use by the BHRole
     */
    public int createRoleId()
    {
        return getNextSequenceNumber( roleClass == null ? ( roleClass = classForName( "com.adobe.versioncue.edgextend.BHRole" ) ) : roleClass );
    }

    /** Registers through an identifier for use by a BHSettings.
     *
     * @return  the identifier for use by the BHSettings
     */
    public int createSettingsId()
    {
        return getNextSequenceNumber( settingsClass == null ? ( settingsClass = classForName( "com.adobe.versioncue.edgextend.BHSettings" ) ) : settingsClass );
    }

    /** Registers through an identifier for use by a BHSettingsSection.
     *
     * @return  the identifier for use by the BHSettingsSection
     */
    public int createSettingsSectionId()
    {
        return getNextSequenceNumber( settingsSectionClass == null ? ( settingsSectionClass = classForName( "com.adobe.versioncue.edgextend.BHSettingsSection" ) ) : settingsSectionClass );
    }

    /** Registers through an identifier for use by a BHUser.
     *
     * @return  the identifier for use by the BHUser
     */
    public int createUserId()
    {
        return getNextSequenceNumber( userClass == null ? ( userClass = classForName( "com.adobe.versioncue.edgextend.BHUser" ) ) : userClass );
    }

    /** Registers through an identifier for use by a BHXMPMetadata.
     *
     * @return  the identifier for use by the BHXMPMetadata
     */
    public int createXMPMetadataId()
    {
        return getNextSequenceNumber( xmpMetadataClass == null ? ( xmpMetadataClass = classForName( "com.adobe.versioncue.edgextend.BHXMPMetadata" ) ) : xmpMetadataClass );
    }

    /** Registers through an identifier for use by a BHModelObjectProperty owned by a BHXMPMetadata.
     *
     * @return  the identifier for use by the BHModelObjectProperty
     */
    public int createXMPPropertyId()
    {
        return getNextSequenceNumber( modelObjectPropertyClass == null ? ( modelObjectPropertyClass = classForName( "com.adobe.versioncue.edgextend.BHModelObjectProperty" ) ) : modelObjectPropertyClass );
    }
    
    /**
     * Registers through an identifier for use by a BHReview.
     *
     * @return
     *     the identifier for use by the BHReview
     */
    public int createReviewId()
    {
        return getNextSequenceNumber( reviewClass == null ? ( reviewClass = classForName( "com.adobe.versioncue.edgextend.BHReview" ) ) : reviewClass );
    }
    
    /**
     * Registers through an identifier for use by a BHReviewComment.
     *
     * @return
     *     the identifier for use by the BHReviewComment
     */
    public int createReviewCommentId()
    {
        return getNextSequenceNumber( reviewCommentClass == null ? ( reviewCommentClass = classForName( "com.adobe.versioncue.edgextend.BHReviewComment" ) ) : reviewCommentClass );
    }
    
    /**
     * Registers through an identifier for use by a BHThumbnail.
     *
     * @return
     *     the identifier for use by the BHThumbnail
     */
    public int createThumbnailId()
    {
        return getNextSequenceNumber( thumbnailClass == null ? ( thumbnailClass = classForName( "com.adobe.versioncue.edgextend.BHThumbnail" ) ) : thumbnailClass );
    }
    
    /** 
     * Collapses the preallocated sequence number ranges by writing the
     * current value of each sequence back to its persistent record.
     */
    public void shutdown()
    {
        // Writes each sequence's last handed-out number back in place of the reserved bound, so a
        // restart resumes right after it and skips no numbers. For example, with current 37 and
        // bound 500 the stored value drops from 500 to 37, and the next allocation hands out 38
        // onward.
        Iterator it = sequenceMap.values().iterator();
        while (it.hasNext())
        {
            // The try is inside the loop so a failure on one sequence does not stop the others
            // from being written back.
            try
            {
                Sequence sequence = (Sequence)it.next();
                sequence.updateSequenceNumbersToActualValues();
            }
            catch( PersistenceException x )
            {
                /* eat it - destroying objects shouldn't throw */
            }
        }
    }

    //--------------------------------------------------------------------------
    /** Creates a Sequence object that is responsible for managing sequence
     * numbers for the specified sequence.
     *
     * @param theSequenceName  the name of the sequence for which to preallocate
     *                         identifiers
     *
     * @return  the Sequence object
     *
     * @throws PersistenceException if there was a problem preallocating the
     *                              range of sequence numbers
     */
    Sequence createSequence( String theSequenceName )
    throws PersistenceException
    {
        /*
         *  Package protection is used to prevent access and enable testing.
         */
        return new Sequence( theSequenceName );
    }

    /** Gets the next sequence number for the given class.  If not enough
     * sequence numbers were preallocated for the given class, then another
     * batch is allocated and persisted to the database.
     *
     * @param  aClass  the class object for which to retrieve the next
     *                 identifier.
     *
     * @return  an identifier for the given type or an exception is thrown if
     *          PersistenceException occurs
     */
    private synchronized int getNextSequenceNumber( Class aClass )
    {
        // Sequences are keyed by class name, so every method passing the same class shares one
        // counter.
        String className = Helper.getClassName( aClass );
        try
        {
            // The map and each Sequence's current and bound are only touched under this method's
            // lock, which keeps two threads from receiving the same number.
            Sequence sequence = (Sequence)sequenceMap.get( className );

            // The first request for a name creates the Sequence, and its constructor already
            // reserves and persists a range. If that fails, nothing is put in the map, and the
            // next request tries again.
            if ( sequence == null )
            {
                sequence = createSequence( className );
                sequenceMap.put( className, sequence );
            }

            return sequence.getNextSequenceNumber();
        }
        catch( PersistenceException e )
        {
            // The checked PersistenceException becomes an unchecked one carrying the same status,
            // so the create*Id methods do not declare it.
            throw new BauhausRuntimeException( e.getStatus() );
        }
    }

    /** This class is responsible for managing the preallocated numbers of a
     * single named sequence.
     */
    static class Sequence
    {
        /**
         * Numbers handed out from one reserved range run from current + 1 up to and including
         * bound.
         */
        private final BHSequenceKey sequenceKey;

        /** The last sequence number handed out. */
        private int current;

        /** The upper bound on the numbers that can be handed out. */
        private int bound;

        //----------------------------------------------------------------------
        /** Constructs a new Sequence object.
         *
         * @param theSequenceName  the name of the sequence managed by this object
         *
         * @throws PersistenceException if there was a problem preallocating numbers
         */
        public Sequence( String theSequenceName )
        throws PersistenceException
        {
            // A range is reserved on construction, so a Sequence that exists always has a range or
            // has thrown.
            this.sequenceKey = new BHSequenceKey( theSequenceName );
            allocateSequenceNumbers();
        }

        //----------------------------------------------------------------------
        public int getNextSequenceNumber()
        throws PersistenceException
        {
            /*
             *  Pool exhausted?  Allocate more.
             */
            if ( getCurrent() == getBound() )
            {
                // Runs when the range is used up, and also after a failed allocation, because both
                // fields are then -1.
                allocateSequenceNumbers();
            }

            // Pre-increment: the returned value is the new current. Right after an allocation from
            // a stored value of 1000, this returns 1001. The last number of that range is 1500.
            return setCurrent( getCurrent() + 1 );
        }

        //----------------------------------------------------------------------
        BHSequenceKey getSequenceKey()
        {
            return this.sequenceKey;
        }

        int setCurrent( int current )
        {
            this.current = current;
            return current;
        }

        int getCurrent()
        {
            return this.current;
        }

        void setBound( int bound )
        {
            this.bound = bound;
        }

        int getBound()
        {
            return this.bound;
        }

        void allocateSequenceNumbers()
        throws PersistenceException
        {
            // Allocation runs in its own transaction so the reserved range is committed regardless
            // of what happens to the caller's work.
            NativeTransactionMgr txManager = NativeTransactionMgr.getInstance();

            NativeTransaction oldTransaction = null;

            /*
             *  When we return, the old transaction (if any) will always be
             *  restored.
             */
            try
            {
                // Any transaction already bound to this thread is set aside so begin and commit
                // below act on a separate one. The finally block puts it back.
                oldTransaction = txManager.detachNativeTransaction();

                txManager.begin();

                BHSequence sequence;

                try
                {
                    sequence = BHSequenceHome.getInstance().findByPrimaryKey( getSequenceKey() );
                    // The stored value is the highest number reserved so far. Counting resumes
                    // just past it, so numbers from a range that was never used up are skipped
                    // rather than reused.
                    setCurrent( sequence.getSeqNo() );
                }
                catch( PDOObjectNotFoundException e )
                {
                    /*
                     *  No persistent sequence yet; create one starting at 0.
                     */
                    sequence = BHSequenceHome.getInstance().create( getSequenceKey().getName(), 0 );
                    // A new record starts at 0, so the first number ever handed out is 1.
                    setCurrent( 0 );
                }

                /*
                 *  Reserve the next range of numbers and persist its upper bound.
                 */
                setBound( getCurrent() + PREALLOCATION_SIZE );
                // The bound is persisted, not the current value. If the process ends without
                // shutdown, the unused rest of the range is lost, but no number is repeated on the
                // next start. For example, from 1000 the record becomes 1500 at once.
                sequence.setSeqNo( getBound() );

                txManager.commit();
            }
            catch( ContainerException e )
            {
                // Setting both fields to the same value makes current equal bound, so the next
                // request retries the allocation instead of handing out numbers from a range that
                // was never committed.
                setBound( -1 );
                setCurrent( -1 );

                try
                {
                    // A failed rollback is only logged. The original failure is still the one
                    // reported to the caller.
                    txManager.rollback();
                }
                catch( ContainerException e1 )
                {
                    ILog log = PersistenceComponent.getInstance().getLog();
                    log.fatal( this, "rollback() failed!", e1 );
                }

                Status status = createStatus( e );
                throw new PersistenceException( status );
            }
            finally
            {
                try
                {
                    // An exception thrown in this finally block replaces any exception already
                    // propagating from the catch block.
                    if ( oldTransaction != null )
                    {
                        txManager.attachNativeTransaction( oldTransaction, 0 );
                    }
                }
                catch( ContainerException e1 )
                {
                    Status status = createStatus( e1 );
                    throw new PersistenceException( status );
                }
            }
        }

        // --------------------------------------------------------------------------------------
        /**
         * This method will update the corresponding DB sequence number to 
         * reflect the actual sequence number that we have left off with.  
         * This is different from allocateSequenceNumbers which increases the 
         * DB sequence number by 500 (or preallocation size).
         * 
         * @see allocateSequenceNumbers()
         *
         * @throws PersistenceException any persistence exception
         */
        void updateSequenceNumbersToActualValues()
        throws PersistenceException
        {
            // Same transaction handling as allocateSequenceNumbers: the caller's transaction is
            // detached and later reattached.
            NativeTransactionMgr txManager = NativeTransactionMgr.getInstance();

            NativeTransaction oldTransaction = null;

            /*
             *  When we return, the old transaction (if any) will always be
             *  restored.
             */
            try
            {
                oldTransaction = txManager.detachNativeTransaction();

                txManager.begin();

                BHSequence sequence;

                // No PDOObjectNotFoundException handling here. The record is expected to exist
                // because constructing the Sequence already found or created it.
                sequence = BHSequenceHome.getInstance().findByPrimaryKey( getSequenceKey() );
                // Stores the last number handed out, which lowers the stored value from the
                // reserved bound.
                if ( getCurrent() >= 0 )
                {
                    sequence.setSeqNo( getCurrent());
                }

                txManager.commit();
            }
            catch( ContainerException e )
            {
                // As in allocateSequenceNumbers, this forces the next request to allocate afresh.
                setBound( -1 );
                setCurrent( -1 );

                try
                {
                    txManager.rollback();
                }
                catch( ContainerException e1 )
                {
                    ILog log = PersistenceComponent.getInstance().getLog();
                    log.fatal( this, "rollback() failed!", e );
                }

                Status status = createStatus( e );
                throw new PersistenceException( status );
            }
            finally
            {
                try
                {
                    if ( oldTransaction != null )
                    {
                        txManager.attachNativeTransaction( oldTransaction, 0 );
                    }
                }
                catch( ContainerException e1 )
                {
                    Status status = createStatus( e1 );
                    throw new PersistenceException( status );
                }
            }
        }

        //----------------------------------------------------------------------
        private Status createStatus( ContainerException e )
        {
            String message = "A persistence operation unexpectedly failed.";
            // Every container failure maps to the same generic status, and the original exception
            // is kept as its cause.
            return new Status( "com.adobe.versioncue.persistence",
                               4,
                               0,
                               "A persistence operation unexpectedly failed.",
                               e );
        }
    }
    
    /**
     * These caches are static, so they are shared by every SequenceManager instance, including
     * ones set through setInstance.
     */
    static Class abstractProcessLogClass;
    static Class assetClass;
    static Class modelObjectPropertyClass;
    static Class assetVersionClass;
    static Class backupClass;
    static Class executionClass;
    static Class changelistClass;
    static Class groupClass;
    static Class labelClass;
    static Class linkClass;
    static Class lockClass;
    static Class messageClass;
    static Class pqEntryClass;
    static Class projectToPublishServerClass;
    static Class projectUserRoleClass;
    static Class publishServerClass;
    static Class publishStateItemClass;
    static Class roleClass;
    static Class settingsClass;
    static Class settingsSectionClass;
    static Class userClass;
    static Class xmpMetadataClass;
    static Class reviewClass;
    static Class reviewCommentClass;
    static Class thumbnailClass;

    /** Resolves a class by name, rethrowing a missing class as NoClassDefFoundError. */

    static Class classForName(String className) {
      try{
        return Class.forName(className);
      }
      catch(ClassNotFoundException e){
        // Turns the checked ClassNotFoundException into an unchecked error and keeps it as the
        // cause, so callers need not declare it.
        throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);    
      }    
    }
}
