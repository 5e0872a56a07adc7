<%@ page contentType="text/html; charset=UTF-8" import="org.apache.struts.Globals,org.apache.struts.util.MessageResources" %>
<%@ include file="/WEB-INF/text.jspf" %>
<%-- The progress of a long-running action's job (request attribute "job", set by ActionCandybar;
     a lasting action leaves only "jobId"): the page asks again until the job is complete and then
     goes on to the URL the job returns. --%>
<% Object job = request.getAttribute("job");
if (job != null && Boolean.TRUE.equals(pageContext.getExpressionEvaluator().evaluate("${job.complete}", Boolean.class, pageContext.getVariableResolver(), null))) {
    // a job that ended without a URL (it failed) goes to the admin's home (AdminLastingAction.getForwardHome)
    String forwardUrl = (String) pageContext.getExpressionEvaluator().evaluate("${job.forwardUrl}", String.class, pageContext.getVariableResolver(), null);
    response.sendRedirect(forwardUrl.length() > 0 ? forwardUrl : request.getContextPath() + "/home/home.do");
    return;
}
String next = request.getContextPath() + "/home/candybar.do?jobId=" + request.getAttribute("jobId"); %>
<html><head><title>Working</title>
<meta http-equiv="refresh" content="1;url=<%= next %>"></head><body>
<% if (job != null) {
    MessageResources texts = (MessageResources) application.getAttribute(Globals.MESSAGES_KEY); %>
<p class="candybar"><%= ResponseUtils.filter(texts.getMessage(request.getLocale(), text(pageContext, "${job.messageKey}"))) %>
<%= text(pageContext, "${job.percentDone}") %>%</p>
<% if (Boolean.TRUE.equals(pageContext.getExpressionEvaluator().evaluate("${job.cancelSupport}", Boolean.class, pageContext.getVariableResolver(), null))) { %>
<p><a href="<%= next %>&amp;action=cancel">Cancel</a></p>
<% } } else { %>
<p class="candybar">Working…</p>
<% } %>
</body></html>
