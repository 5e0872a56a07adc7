/*
 * Copies project, search text, state filter and page size from the search form into the session's
 * document list form, then shows the document list. Any action other than "search" sends the user
 * home.
 */
package com.adobe.versioncue.ui.review.logic;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.review.ReviewConstants;
import com.adobe.versioncue.ui.review.forms.FormDocumentList;
import com.adobe.versioncue.ui.review.forms.FormSearch;
import com.adobe.versioncue.ui.utils.Helper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionSearch extends AbstractAction implements ReviewConstants  {

  public ActionForward execute(
    ActionMapping mapping,
    ActionForm form,
    ActionErrors errors,
    HttpServletRequest request,
    HttpServletResponse response)
    throws Exception {
    FormSearch formSearch= (FormSearch)form;

    if ("search".equals(formSearch.getAction())) {
      // The list form is fetched through Helper.useAttribute under "formDocumentList", the bean
      // the document list view reads, so the criteria set here take effect there.
      FormDocumentList formDocumentList = (FormDocumentList) Helper.useAttribute(request, "formDocumentList", FormDocumentList.class);
      formDocumentList.setProjectName(formSearch.getProjectName());
      formDocumentList.setSearchDocument(formSearch.getSearchDocument());
      formDocumentList.setStateFilter(formSearch.getStateFilter());
      formDocumentList.setItemsPerPage(formSearch.getItemsPerPage());
      return mapping.findForward("document_list_f");
    } else {
      return mapping.findForward("home");
    }
  }
}
