<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.db.BitStatus,com.taltelin.common.util.TextUtils,com.taltelin.modules.group.AttachTypeFactory,com.taltelin.modules.group.SystemDao,com.taltelin.system.SessionHelper,com.taltelin.system.cache.SystemCache" %>
<%-- sys_config.jsp's form frm_config: the start page, switches, style and login screen of the
     client's default configuration (user 0) --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
Integer clientId = SessionHelper.getClientId(request, response);
SystemDao dao = AttachTypeFactory.createAttachTypeManager();
dao.initLoginConfigFull(new Integer(0), clientId, TextUtils.getIntParam(request, "menu_id", 0),
		TextUtils.getIntParam(request, "style_id", 0), BitStatus.parseRequestBits(request, "config_status"),
		BitStatus.parseRequestBits(request, "config_status1"), BitStatus.parseRequestBits(request, "config_status2"),
		TextUtils.getIntParam(request, "login_type", 0));
new SystemCache().reloadClient(clientId); %>
<html><head><title>系统设置</title></head><body>
<p><%= dao.getUserConfig(0, clientId) != null ? "设置已保存!" : "设置保存失败!" %></p>
<p><a href="sys_config.jsp#start">返回</a></p>
</body></html>
