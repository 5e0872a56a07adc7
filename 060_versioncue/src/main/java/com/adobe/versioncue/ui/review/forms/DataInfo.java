/*
 * Builds the review image folder path, ending in the client's checked locale string in lower case.
 */
package com.adobe.versioncue.ui.review.forms;

import com.adobe.versioncue.core.l10n.Message;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;

public class DataInfo extends AbstractValidatorForm {

	public DataInfo() {
	}

	public String getImagePath() {
		return "/review/img/" + Message.getCheckedLocale(getContext().getClientLocale()).toString().toLowerCase();
	}
}
