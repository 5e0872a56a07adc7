package com.adobe.versioncue.controller.publish;

import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.asset.IAssetVersion;

import java.sql.Timestamp;

/**
 * Der ExecutionItem repraesentiert eine einzelne Datei innerhalb eines Publishprozess.
 *
 */
public interface IExecutionItem
{

    /**
     * wert fuer TRANSFER_CMD fuer datei die kopiert wird.
     */
    public static final int TRANSFER_CMD_COPYTOSERVER = 0;

    /**
     * wert fuer TRANSFER_CMD fuer datei die vom zielserver geloescht wird.
     */
    public static final int TRANSFER_CMD_DELETE_ON_SERVER = 1;

    /**
     * der verarbeitungsstatus dieses items ist bei diesem wert noch nicht ausgefuehrt.
     */
    public static final int TRANSFER_STATE_NOT_EXECUTED = 0;

    /**
     * der verarbeitungsstatus dieses items ist bei diesem wert abgeschlossen, die uebertragung zum zielserver ist erfolgt.
     */
    public static final int TRANSFER_STATE_FINISHED = 1;

    /**
     * The asset version this item publishes.
     */
    public IAssetVersion getAssetVersion();

    public Timestamp getAssetVersionLastModificationDate();

    public Path getAssetVersionLastURL();

    public String getDeployFileContent();

    public String getDeployFileURL();

    /**
     * One of the TRANSFER_CMD_* values. It is a boxed Integer, so comparing it with the int
     * constants unboxes it and throws on null.
     */
    public Integer getDeployCommand();

    /**
     * One of the TRANSFER_STATE_* values. It unboxes the same way, with the same null risk.
     */
    public Integer getDeployState();

}
