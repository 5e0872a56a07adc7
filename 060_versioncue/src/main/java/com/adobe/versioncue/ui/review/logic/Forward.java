/*
 * Runs between two forwards and clears the session before the next one. It keeps only the names in
 * a fixed keep-list and any attribute whose name starts with "form", then goes to the "forward"
 * mapping.
 */
package com.adobe.versioncue.ui.review.logic;

import com.adobe.versioncue.ui.UIConstants;
import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.review.ReviewConstants;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Called as forward action. e.g. <br/>
 * <bean:write property="formDocument.action" name="formDocument"/><br/>
 * formDocument.action=/review/project.do<br/>
 * between this and the following forward in struts-config.xml, the session will be cleaned except the variables
 * stated in except variable.
 */
public class Forward extends AbstractAction implements UIConstants {

  /**
   * Static, so one keep-list is shared by every instance. Repeated adds from the constructor leave
   * the set unchanged.
   */
  private static Set except = new HashSet();

  public Forward() {
    except.add("serverInfo");
    except.add(Globals.LOCALE_KEY);
    except.add("isLocalMode");
    except.add(DATA_CURRENT_USER);
    except.add("sessionClient");
    except.add(ReviewConstants.BEAN_REVIEW_USER);
    except.add("openReview");
    except.add("reviewToOpen");
    except.add("StyleUriCache");
  }

  public ActionForward execute(
    ActionMapping mapping,
    ActionForm form,
    ActionErrors errors,
    HttpServletRequest request,
    HttpServletResponse response)
    throws Exception {

    HttpSession session = request.getSession();
    // Names are copied into a list first, so attributes are removed while walking the copy, not
    // the session's own enumeration.
    List attrs = Collections.list(session.getAttributeNames());
    Iterator it= attrs.iterator();
    while (it.hasNext()) {
      String attribute = (String)it.next();
      // The prefix test keeps every form bean, e.g. "formDocument" or "formReviewEdit", in
      // addition to the keep-list.
      if (!except.contains(attribute) && !attribute.startsWith("form")) {
        session.removeAttribute(attribute);
      }
    }
    return mapping.findForward("forward");
  }
}
