<%@ page contentType="text/html; charset=UTF-8" %>
<%-- The project wizard's first step: the kind of project (ActionWizardSelect). --%>
<html><head><title>New project</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<form method="post" action="<%= request.getContextPath() %>/projects/actionWizardSelect.do">
<p><input type="radio" name="projectType" value="1" checked> Blank project</p>
<p><input type="radio" name="projectType" value="2"> From a folder</p>
<p><input type="radio" name="projectType" value="3"> From FTP</p>
<p><input type="radio" name="projectType" value="4"> From WebDAV</p>
<p><button type="submit" name="action" value="continue">Continue</button></p>
</form>
<p><a href="<%= request.getContextPath() %>/projects/wizard_quit_f.do">Cancel</a></p>
</body></html>
