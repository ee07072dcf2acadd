<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.community.CommunityFactory,com.taltelin.modules.cop.CopObj" %>
<%-- Saves copmrg_edit.jsp: a community's name, subject, description, open and type --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   CopObj cop = new CopObj();
   cop.setCopId(new Integer(TextUtils.getIntParam(request, "cop_id", 0)));
   cop.setName(TextUtils.getRequestParamGbk(request, "copName", ""));
   cop.setSubject(TextUtils.getRequestParamGbk(request, "copSubject", ""));
   cop.setDescription(TextUtils.getRequestParamGbk(request, "copDesc", ""));
   cop.setOpen(new Integer(TextUtils.getIntParam(request, "copOpen", 0)));
   cop.setType(new Integer(TextUtils.getIntParam(request, "ct_parent", 0)));
   int ok = CommunityFactory.createCommunityService().updateCop(cop); %>
<html><head><title>社群信息修改</title></head><body>
<p><%= ok > 0 ? "社群信息已修改." : "社群信息修改失败." %></p><a href="copmrg_edit.jsp?cop_id=<%= cop.getCopId() %>">返回</a></body></html>
