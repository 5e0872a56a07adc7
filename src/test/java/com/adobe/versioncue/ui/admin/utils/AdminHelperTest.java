package com.adobe.versioncue.ui.admin.utils;

import static org.junit.Assert.assertEquals;

import com.adobe.versioncue.core.io.IConnectionInfo;
import com.adobe.versioncue.ui.admin.forms.FormProjectExport;
import com.adobe.versioncue.ui.admin.forms.IFormConnection;

import org.junit.Test;

/**
 * The server URL typed into a connection form is split into its fields, and the connection is
 * built from them.
 */
public class AdminHelperTest {

    @Test
    public void serverUrlIsSplitIntoTheConnectionFields() {
        FormProjectExport form = new FormProjectExport();
        form.setProtocol(IFormConnection.PROTOCOL_WEBDAV);
        form.setServerUrl(" http://joe:se:cret@dav.example.com:8080/pub/site ");

        AdminHelper.splitUrl(form);
        AdminHelper.splitUrl(form); // once more, as each submit does: nothing changes

        assertEquals("dav.example.com", form.getServerUrl());
        assertEquals(8080, form.getServerPort());
        assertEquals("/pub/site", form.getServerDir());
        assertEquals("joe", form.getServerUser());
        assertEquals("se:cret", form.getServerPassword());

        IConnectionInfo info = AdminHelper.createConnectionInfo(form);
        assertEquals("http://dav.example.com:8080/pub/site", info.getDisplayUrl());
        assertEquals("joe", info.getUserName());
        assertEquals("se:cret", info.getPassword());
    }
}
