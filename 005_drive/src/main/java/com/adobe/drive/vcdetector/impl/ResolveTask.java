/*
 * Pairs a service being resolved with the time in milliseconds after which DnssdDetector.cleanup
 * stops its resolution; isValid is true only strictly before that time.
 */
package com.adobe.drive.vcdetector.impl;

import com.adobe.versioncue.bonjour.IDNSRemoteService;

class ResolveTask {

    private final long endData;
    
    private final IDNSRemoteService service;
    
    ResolveTask(long endDate, IDNSRemoteService service) {
        this.endData = endDate;
        this.service = service;
    }


    public boolean isValid(long now) {
        if (now < endData) {
            return true;
        }
        return false;
    }

    public void stop() {
        service.stop();
    }
}
