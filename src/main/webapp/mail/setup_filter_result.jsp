<%-- A filter rule of the user (setup_filter.jsp): action=save adds it, action=delete removes rule ft_num; back to setup_filter.jsp --%>
<%@ page pageEncoding="UTF-8" errorPage="error.jsp" import="com.taltelin.system.SessionHelper,com.taltelin.common.util.TextUtils,com.taltelin.modules.mail.*,com.taltelin.modules.mail.model.MailFilterObj" %><%
  Integer userId = SessionHelper.requireUserId(request, response);
  if (userId == null) return;
  MailStore maildb = MailDaoFactory.createMailStore();
  String action = TextUtils.blankToEmpty(request.getParameter("action")).trim();
  if (request.getMethod().equalsIgnoreCase("post") && action.equals("save")) {
    MailFilterObj filter = new MailFilterObj();
    filter.setUserId(userId);
    filter.setClientId(SessionHelper.getClientId2(request));
    filter.setCreatedby(userId);
    filter.setType(new Integer(1));
    filter.setRlFrom(TextUtils.getRequestParamGbk(request, "rl_from", ""));
    filter.setRlTo(TextUtils.getRequestParamGbk(request, "rl_to", ""));
    filter.setRlCc(TextUtils.getRequestParamGbk(request, "rl_cc", ""));
    filter.setRlSubject(TextUtils.getRequestParamGbk(request, "rl_subject", ""));
    filter.setRlBody(TextUtils.getRequestParamGbk(request, "rl_body", ""));
    filter.setAction(new Integer(TextUtils.getIntParam(request, "ft_action", 1)));
    filter.setTargetFolder(TextUtils.getRequestParamGbk(request, "target_folder", "inbox"));
    if (maildb.addFilter(filter) > 0) new UserRuleCache().ruleStoreRefresh();
  } else if (request.getMethod().equalsIgnoreCase("post") && action.equals("delete")) {
    if (maildb.deleteFilters(userId.toString(), TextUtils.parseIntSafe(request.getParameter("ft_num"), -1)) > 0) new UserRuleCache().ruleStoreRefresh();
  }
  response.sendRedirect("./setup_filter.jsp");
%>
