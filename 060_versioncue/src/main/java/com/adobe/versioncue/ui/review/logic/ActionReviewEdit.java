/*
 * Handles the steps of the review edit form by dispatching on its action string and forwarding to
 * a named view. Start, save, stop and delete change the review through the form, then return to
 * the revision list. Reset, next, previous and sort stay inside the edit pages. After start and
 * save, invokeMail builds a mailto URL for the invited users and stores it in the session under
 * "invitationMailUrl". retrieveEncoding chooses the charset used to encode that URL's subject and
 * body.
 */
package com.adobe.versioncue.ui.review.logic;

import com.adobe.versioncue.core.utils.unicode.Unicode;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.review.ReviewStateEnum;
import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.review.ReviewComponent;
import com.adobe.versioncue.ui.review.ReviewConstants;
import com.adobe.versioncue.ui.review.forms.FormDocument;
import com.adobe.versioncue.ui.review.forms.FormReviewEdit;
import com.adobe.versioncue.ui.review.forms.UserDecorator;
import com.adobe.versioncue.ui.utils.Helper;
import com.adobe.versioncue.ui.utils.ProcessContextFilter;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionReviewEdit extends AbstractAction implements ReviewConstants {

  /**
   * Two percent-encoded CR LF pairs, so the mail client shows a blank line between paragraphs of
   * the body.
   */
  private static final String LINEBREAKS = "%0D%0A%0D%0A";

  /**
   * The comparisons put the literal first, so a null action matches no branch and falls through to
   * the revision list like any unknown action.
   */
  public ActionForward execute(
    ActionMapping mapping,
    ActionForm form,
    ActionErrors errors,
    HttpServletRequest request,
    HttpServletResponse response)
    throws Exception {
    FormReviewEdit formReview = (FormReviewEdit)form;

    if ("start".equals(formReview.getAction())) {
      // With no review yet a new one is started; an existing review is restarted by saving it with
      // the ACTIVE state.
      if (formReview.getReview() == null) {
        formReview.startReview(errors);
      } else {
        //restart
        formReview.saveReview(errors, ReviewStateEnum.ACTIVE);
      }
      // Only start and save prepare an invitation mail; stop and delete never do.
      invokeMail(request, formReview);
      return mapping.findForward("revision_list_f");
    } else if ("save".equals(formReview.getAction())) {
      formReview.saveReview(errors, formReview.getState());
      invokeMail(request, formReview);
      return mapping.findForward("revision_list_f");
    } else if ("stop".equals(formReview.getAction())) {
      formReview.copySelectedUsers();
      formReview.saveReview(errors, ReviewStateEnum.INACTIVE);
      return mapping.findForward("revision_list_f");
    } else if ("delete".equals(formReview.getAction())) {
      formReview.deleteReview(errors);
      return mapping.findForward("revision_list_f");
    } else if ("reset".equals(formReview.getAction())) {
      // Reset replaces the form with the revision form of the document's selected entry. It
      // carries over only the review action the user had set, and re-stores the form as
      // "formReviewEdit" so the edit view shows the fresh copy.
      FormDocument formDocument = (FormDocument)Helper.useAttribute(request, "formDocument", FormDocument.class);
      String reviewAction = formReview.getReviewAction();
      formReview = formDocument.getFormRevision(formDocument.getSelected());
      formReview.setReviewAction(reviewAction);
      request.getSession().setAttribute("formReviewEdit", formReview);
      return mapping.findForward("review_edit_f");
    } else if ("next".equals(formReview.getAction())) {
      formReview.copySelectedUsers();
      return mapping.findForward("review_edit2_f");
    } else if ("previous".equals(formReview.getAction())) {
      return mapping.findForward("review_edit_f");
    } else if ("sort".equals(formReview.getAction())) {
      Helper.actionSort(request, form, errors);
      return mapping.findForward("review_edit_f");
    }

    // unknown action
    return mapping.findForward("revision_list_f");
  }

  /**
   * Does nothing unless the form asks to invite users. The result has the shape
   * mailto:a@x,b@y?subject=...&body=...
   */
  private void invokeMail(HttpServletRequest request, FormReviewEdit formReview)
  throws ModelException {
    //create and store url in session to open mail client
    if (formReview.isInviteUsers()) {

      StringBuffer mailUrl = new StringBuffer("mailto:");
      boolean foundEmail = false;

      for (Iterator it = formReview.getSelectedUsers().iterator(); it.hasNext();) {
          UserDecorator user = (UserDecorator) it.next();
          // Only checked users with a non-empty address are added, each followed by a comma.
          if (user.isChecked()) {
			  String email = ((IUser)user.getContent()).getEmail();
			  if (email != null && email.length() > 0) {
				mailUrl.append(email).append(',');
				foundEmail = true;
			  }
		  } // if
         }

      try {
        // Removes the trailing comma, e.g. "mailto:a@x,b@y," becomes "mailto:a@x,b@y". With no
        // address the URL stays "mailto:" and the recipients are left blank.
        if (foundEmail) {
         mailUrl.setLength(mailUrl.length() -1);
        }

        // The first parameter needs '?' and later ones '&'. Body gets '&' only when a subject came
        // first.
        char separator = '?';  //separates first parameter from mailto string (see specification)
        String encoding = retrieveEncoding(request);
        boolean escaping = ReviewComponent.getInstance().getConfigPropertyAsBool("mailEscaping", true);


        if (formReview.getEmailSubject() != null && formReview.getEmailSubject().length() > 0) {
          mailUrl.append(separator);
          separator = '&';  // separates parameters subject and body (see specification)
          mailUrl.append("subject=");
          mailUrl.append(Unicode.encode(formReview.getEmailSubject(), encoding, escaping));
        }

        // The body is always added because it carries the invitation links even when the message
        // is empty.
        mailUrl.append(separator);
        mailUrl.append("body=");
        if (formReview.getEmailMessage() != null && formReview.getEmailMessage().length() > 0) {
          mailUrl.append(Unicode.encode(formReview.getEmailMessage(), encoding, escaping));
          mailUrl.append(ActionReviewEdit.LINEBREAKS);
        }

        // Body layout: optional user message, the link serverUrl/review/inv/<asset id>/<revision
        // number>, a localized text, then serverUrl/review. The literal path pieces and ids are
        // appended without encoding.
        mailUrl
          .append(Unicode.encode(formReview.getServerUrl(), encoding, escaping))
          .append("/review/inv/")
          .append(formReview.getRevision().getAsset().getId())
          .append('/')
          .append(formReview.getRevisionNo())
          .append(ActionReviewEdit.LINEBREAKS)
          .append(Unicode.encode(
              ReviewComponent.getInstance().getLocMessage(
                ProcessContextFilter.getLocale(), "start.emailMessage2"),
                encoding,
                escaping))
          .append(ActionReviewEdit.LINEBREAKS)
          .append(Unicode.encode(formReview.getServerUrl(), encoding, escaping))
          .append("/review");


        // If encoding or model access throws, this attribute is not set, and any value from an
        // earlier request stays in the session.
        request.getSession().setAttribute("invitationMailUrl", mailUrl.toString());

      } catch (UnsupportedEncodingException e) {
        // no mail url is stored
      } catch (ModelException e) {
        // no mail url is stored
      }


    }
  }


  /**
   * Order of choice: the configured mailEncoding; otherwise UTF-8 for user agents naming Macintosh
   * or Mac OS. For others, UTF-8 if useUTF8forUnsupportedBrowsers is on and the agent isn't MSIE,
   * else the JVM's file.encoding or UTF-8.
   */
  private String retrieveEncoding(HttpServletRequest request) {

    String defaultEnc = "UTF-8";
    String encoding = ReviewComponent.getInstance().getConfigPropertyAsString("mailEncoding");

    if (encoding == null || encoding.length() == 0) {
		// retrieve encoding
		String userAgent = request.getHeader("user-agent");
		if (userAgent.toLowerCase().lastIndexOf("macintosh") < 0
		&& userAgent.toLowerCase().lastIndexOf("mac os") < 0) {
			boolean supportOtherMailClients = ReviewComponent.getInstance().getConfigPropertyAsBool("useUTF8forUnsupportedBrowsers", false);
			if (supportOtherMailClients && userAgent.toLowerCase().lastIndexOf("msie") < 0) {
				encoding = defaultEnc;
			} else {
				// use file.encoding
				String systemEnc = System.getProperty("file.encoding");
				encoding = (systemEnc != null) ? systemEnc : defaultEnc;
			}
		} else {
			encoding = defaultEnc;
		}
	}

    // Encoding an empty string tests whether the JVM knows the charset name. An unknown name is
    // logged and replaced by UTF-8.
    try {
		"".getBytes(encoding);
	} catch (UnsupportedEncodingException e) {
        ReviewComponent.getInstance().getLog().error(
          this,
          new StringBuffer().append("Not supported mail encoding: '").append(encoding).append("'").toString());
		encoding = defaultEnc;
	}

    ReviewComponent.getInstance().getLog().debug(
      this,
      new StringBuffer().append("Used review mail encoding: '").append(encoding).append("'").toString());

    return encoding;
  }
}
