<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/text.jspf" %>
<%-- The migration's first step (ActionMigration checked the older server): what to import. --%>
<html><head><title>Migration</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<% if ("true".equals(text(pageContext, "${sessionScope.formMigration.bauhausStatusReady}"))) { %>
<form method="post" action="<%= request.getContextPath() %>/migration/migration_options.do">
<input type="hidden" name="page" value="1">
<input type="hidden" name="pageid" value="migration_options_f"><input type="hidden" name="bookmark" value="lastPage">
<p><label><input type="checkbox" name="importProjects" value="true"<%= "true".equals(text(pageContext, "${sessionScope.formMigration.importProjects}")) ? " checked" : "" %>> Projects</label></p>
<p><label><input type="checkbox" name="importUsers" value="true"<%= "true".equals(text(pageContext, "${sessionScope.formMigration.importUsers}")) ? " checked" : "" %>> All users</label></p>
<p><button type="submit" name="action" value="continue">Continue</button>
<button type="submit" name="action" value="cancel">Cancel</button></p>
</form>
<% } else { %>
<p><a href="<%= request.getContextPath() %>/migration/migration.do">Check again</a></p>
<% } %>
<p><a href="<%= request.getContextPath() %>/advanced/advanced_f.do">Advanced</a></p>
</body></html>
