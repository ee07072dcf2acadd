<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.bookmark.ServiceFactory,com.taltelin.modules.bookmark.WorkplaceService,com.taltelin.modules.workplace.ProKldgObj" %>
<%-- Writes a knowledge entry of project pro_id (listed by km_wp_prodata.jsp) --%>
<% Integer userId = SessionHelper.requireUserId(request, response);
   if (userId == null) return;
   int proId = TextUtils.getIntParam(request, "pro_id", 0);
   if ("POST".equalsIgnoreCase(request.getMethod())) {
       ProKldgObj k = new ProKldgObj();
       k.setClientId(SessionHelper.getClientId2(request));
       k.setProId(new Integer(proId));
       k.setParentProId(new Integer(0));
       k.setIsactive(new Integer(1));
       k.setStatus(new Integer(0));
       k.setViewNum(new Integer(0));
       k.setCreatedby(userId);
       k.setSubject(TextUtils.getRequestParamGbk(request, "subject", ""));
       k.setContent(TextUtils.getRequestParamGbk(request, "content", ""));
       ServiceFactory.createWorkplaceService().addProKldg(k);
       response.sendRedirect("km_wp_prodata.jsp?pro_id=" + proId);
       return;
   } %>
<html><head><title>项目知识</title></head><body>
<form method="post" action="km_wp_prodata_write.jsp"><input type="hidden" name="pro_id" value="<%= proId %>"><table>
<tr><td>主题</td><td><input name="subject" size="50"></td></tr>
<tr><td>内容</td><td><textarea name="content" cols="60" rows="10"></textarea></td></tr></table>
<input type="submit" value="保存"></form><a href="km_wp_prodata.jsp?pro_id=<%= proId %>">列表</a></body></html>
