package com.adobe.drive.ui.serverstatus;

import com.adobe.drive.data.model.IServer;
import com.adobe.drive.vcdetector.IServerInfo;

import java.util.Map;

/**
 * The server verification service takes a server model and verifies a set of
 * values provided by the server (namely GUID and version).
 * <p>
 * The result is kept in memory and never persisted.
 * </p>
 */
public interface IServerVerificationService {

    /**
     * Performs verification on the provided servers and returns a map with the
     * results.
     * 
     * @param servers
     * @return the verification results keyed by GUID.
     */
    public Map<String, IServerInfo> verify(IServer[] servers);
}
