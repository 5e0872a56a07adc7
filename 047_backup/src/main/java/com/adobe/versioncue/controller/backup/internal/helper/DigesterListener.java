package com.adobe.versioncue.controller.backup.internal.helper;

import com.adobe.versioncue.controller.backup.internal.IDigesterListener;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IFile;
import com.adobe.versioncue.model.link.ILink;
import com.adobe.versioncue.persistence.IUnitOfWork;
import com.adobe.versioncue.persistence.TransactionMode;

/**
 * Listener-Klasse welche dafür sorgen soll, dass Transaktionen periodisch
 * geschlossen werden, damit einzelne Transaktionen nicht zu groß werden.
 */
public final class DigesterListener implements IDigesterListener {

    /**
     * Maximale Anzahl an Dateien, bei deren Übertragung die Transaktion
     * beendet werden soll.
     */
    private static final int FILE_LIMIT = 250;

    /**
     * Maximale Anzahl an Links, bei deren Übertragung die Transaktion beendet
     * werden soll.
     */
    private static final int LINK_LIMIT = 1000;

    /**
     * Der Kontext des Prozesses, in welchem dieser Listener genutzt wird.
     */
    private final IProcessContext context;

    /**
     * Der Zähler für die Dateien.
     */
    private int fileCount;

    /**
     * Der Zähler für die Links.
     */
    private int linkCount;

    /**
     * Standardkonstruktor. Es wird der Ausführungs-Kontext übergeben, über den
     * dann schnell auf die {@link IUnitOfWork}-Instanz zugegriffen werden kann.
     * 
     * @param context
     *          Der Ausführungskontext des Backups.
     */
    public DigesterListener(final IProcessContext context) {
        this.context = context;
    }

    /**
     * Ist {@code true}, falls das Objekt eine {@link IFile} oder ein 
     * {@link ILink} ist und diese Datei das Limit erreichen wird.
     */
    public boolean willTriggerAction(final Object deserialized) {
        // Checked against the counter before it is incremented, so this must be asked before
        // finishedObject is called for the same object.
        if (deserialized instanceof IFile)
            return this.fileCount + 1 == FILE_LIMIT;
        if (deserialized instanceof ILink)
            return this.linkCount + 1 == LINK_LIMIT;
        return false;
    }

    /**
     * Every FILE_LIMIT-th file or LINK_LIMIT-th link commits and restarts the unit of work.
     * Example: the 250th IFile commits and resets fileCount to 0. The two counters are
     * independent, and other objects are ignored.
     */
    public void finishedObject(Object deserialized) throws Exception {
        
        if(deserialized instanceof IFile){
            fileCount++;
            if(fileCount != FILE_LIMIT)
                return;
            fileCount = 0;
            
        } else if(deserialized instanceof ILink){
            linkCount++;
            if(linkCount != LINK_LIMIT)
                return;
            linkCount = 0;
            
        } else {
            return;
        }
        
        // The context must already hold a unit of work under IUnitOfWork.class.
        final IUnitOfWork uow =
            (IUnitOfWork) this.context.getAttribute(IUnitOfWork.class);
        // Die bestehende UoW wird jetzt beendet, dann aber direkt eine neue
        // UoW erzeugt und im Kontext gespeichert.
        uow.commitAndRelease();
        // The new unit replaces the committed one in the context, so later code picks it up; it is
        // acquired from the same parent.
        this.context.addAttribute(IUnitOfWork.class, uow.getParent()
                .acquireUnitOfWork(TransactionMode.WRITE_ON_COMMIT));
    }
    
}
