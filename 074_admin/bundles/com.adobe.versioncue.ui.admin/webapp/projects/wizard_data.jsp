<%@ page contentType="text/html; charset=UTF-8" import="java.util.Iterator,java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<%-- The wizard's second page (session form "formProjectWizard"): the project's name and, by its
     type, the folder or the server to import (ActionWizardData). --%>
<html><head><title>New project</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<% String type = text(pageContext, "${sessionScope.formProjectWizard.projectType}");
String page2 = "1".equals(type) ? "wizard_blank_f" : "2".equals(type) ? "wizard_folder_f" : "3".equals(type) ? "wizard_ftp_f" : "wizard_webdav_f"; %>
<form method="post" action="<%= request.getContextPath() %>/projects/actionWizardData.do">
<input type="hidden" name="page" value="2">
<input type="hidden" name="pageid" value="<%= page2 %>">
<input type="hidden" name="bookmark" value="projectPage,lastPage">
<p>Name: <input type="text" name="name" value="<%= text(pageContext, "${sessionScope.formProjectWizard.name}") %>"></p>
<p>Info: <input type="text" name="info" value="<%= text(pageContext, "${sessionScope.formProjectWizard.info}") %>"></p>
<p>URL encoding: <select name="urlEncodingStr">
<% List encodings = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.formProjectWizard.urlEncodingList}",
        List.class, pageContext.getVariableResolver(), null);
for (Iterator it = encodings.iterator(); it.hasNext(); ) {
    pageContext.setAttribute("encoding", it.next()); %>
<option value="<%= text(pageContext, "${encoding.key}") %>"><%= text(pageContext, "${encoding.value}") %></option>
<% } %>
</select> <input type="checkbox" name="percentEscaping" value="true" checked> Escape with %</p>
<p><input type="checkbox" name="sharing" value="true"> Shared
<input type="checkbox" name="authRequired" value="true"> Users must log in
<input type="checkbox" name="lockProtection" value="true"> Lock protection</p>
<% if ("2".equals(type)) { %>
<p>Folder: <input type="text" name="importFolder" value="<%= text(pageContext, "${sessionScope.formProjectWizard.importFolder}") %>"></p>
<% } else if (!"1".equals(type)) { %>
<p>Server: <input type="text" name="serverUrl" value="<%= text(pageContext, "${sessionScope.formProjectWizard.serverUrl}") %>">
Port: <input type="text" name="serverPort" value="<%= text(pageContext, "${sessionScope.formProjectWizard.serverPort}") %>"></p>
<p>Folder: <input type="text" name="serverDir" value="<%= text(pageContext, "${sessionScope.formProjectWizard.serverDir}") %>">
<% if ("3".equals(type)) { %><input type="checkbox" name="serverPassive" value="true"> Passive mode<% } %></p>
<p>User: <input type="text" name="serverUser" value="<%= text(pageContext, "${sessionScope.formProjectWizard.serverUser}") %>"></p>
<p>Password: <input type="password" name="serverPassword"></p>
<% } %>
<p><button type="submit" name="action" value="back">Back</button>
<button type="submit" name="action" value="continue">Continue</button>
<button type="submit" name="action" value="finish">Finish</button></p>
</form>
<p><a href="<%= request.getContextPath() %>/projects/wizard_quit_f.do">Cancel</a></p>
</body></html>
