package com.adobe.drive.internal.biz.versioncue.service.call;

import java.util.Properties;

/**
 * The options a call hands to the managers, built for that one call.
 */
public class TempProperties extends Properties {

    private static final long serialVersionUID = 1L;
}
