package com.adobe.versioncue.ui.admin.data;

import com.adobe.versioncue.core.l10n.Message;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;

/**
 * Holds data of info.
 * 
 */
public class DataInfo extends AbstractValidatorForm implements AdminConstants {

    /** A message about the general status. Mostly containing error messages */
    private String generalStatusMessage = "";

    /**
     * @return Returns the generalStatusMessage.
     */
    public String getGeneralStatusMessage() {
        return generalStatusMessage;
    }

    /**
     * @param generalStatusMessage
     *            The generalStatusMessage to set.
     */
    public void setGeneralStatusMessage(String generalStatusMessage) {
        this.generalStatusMessage = generalStatusMessage;
    }

    /**
     * get correct image folder for appropriate locale
     * 
     * @return correct image path
     */
    public String getImagePath() {
        // The folder is the checked locale, lower-cased, e.g. a locale of en_US gives
        // "/admin/img/en_us". The checked locale rather than the raw client locale picks the
        // folder.
        return "/admin/img/" + Message.getCheckedLocale(getContext().getClientLocale()).toString().toLowerCase();
    }
}
