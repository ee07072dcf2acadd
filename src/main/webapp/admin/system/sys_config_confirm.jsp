<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.db.BitStatus,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.system.SystemLookup,com.taltelin.system.cache.SystemCache,com.taltelin.system.dao2.ClientDao,com.taltelin.system.model.ClientObj" %>
<%-- sys_config.jsp's form frm2: the client's address, name, mail domain, support phone and mail,
     and its space limits (the client's description), saved by ClientDao's update --%>
<% Integer uid = SessionHelper.requireUserId(request, response);
if (uid == null) return;
Integer clientId = SessionHelper.getClientId(request, response);
String[] limits = { "ctn_num", "kldg_num", "attatch_size", "pctn_num", "pkldg_num", "pattatch_size", "cop_num", "copboard_num",
		"mail_num", "boardclass_num", "board_num", "board_att_size", "chat_att_size", "memo_att_size", "mail_att_size" };
int[] values = new int[limits.length];
for (int i = 0; i < limits.length; i++) values[i] = TextUtils.getIntParam(request, limits[i], 0);
ClientObj client = SystemLookup.getClient(clientId);
String info = "企业信息修改失败!";
if (client != null) {
	client.setWebdir(TextUtils.getRequestParamGbk(request, "clientAdd", ""));
	client.setDocumentdir(TextUtils.getRequestParamGbk(request, "clientName", ""));
	client.setEmailFolder(TextUtils.getRequestParamGbk(request, "clientDomain", ""));
	client.setWeburl(TextUtils.getRequestParamGbk(request, "clientTel", ""));
	client.setEmail(TextUtils.getRequestParamGbk(request, "clientMail", ""));
	client.setDescription(BitStatus.joinIntsWithIndex(values));
	client.setUpdated(TextUtils.now());
	client.setUpdatedby(uid);
	new ClientDao().updateRow(client);
	new SystemCache().reloadClient(clientId);
	info = "企业信息已修改!";
} %>
<html><head><title>企业信息</title></head><body>
<p><%= info %></p>
<p><a href="sys_config.jsp">返回</a></p>
</body></html>
