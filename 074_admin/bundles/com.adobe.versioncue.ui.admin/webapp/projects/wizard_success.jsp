<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/text.jspf" %>
<%-- The wizard's result (ActionWizardSuccess). --%>
<html><head><title>New project</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<p class="success">The project <%= text(pageContext, "${sessionScope.formProjectWizard.name}") %> was created.</p>
<form method="post" action="<%= request.getContextPath() %>/projects/actionWizardSuccess.do">
<p><button type="submit" name="action" value="ok">OK</button>
<button type="submit" name="action" value="show">Details</button></p>
</form>
</body></html>
