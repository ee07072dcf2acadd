<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.db.BitStatus,com.taltelin.common.util.TextUtils,com.taltelin.modules.group.AttachTypeFactory,com.taltelin.modules.group.SystemDao,com.taltelin.system.SystemLookup,com.taltelin.system.cache.SystemCache,com.taltelin.system.dao.ModelQueries,com.taltelin.system.dao2.ClientDao,com.taltelin.system.model.ClientObj,com.taltelin.system.model.UserObj" %>
<%-- client_config.jsp's form frm_config: a client's validity, its modules (host_status) and the
     space limits of the client (its description) or, with config_user_id, of one user (space_limit) --%>
<% Integer clientId = new Integer(TextUtils.getIntParam(request, "client_id", 0));
int configUserId = TextUtils.getIntParam(request, "config_user_id", 0);
String[] limits = { "ctn_num", "kldg_num", "attatch_size", "pctn_num", "pkldg_num", "pattatch_size", "cop_num", "copboard_num",
		"mail_num", "boardclass_num", "board_num", "board_att_size", "chat_att_size", "memo_att_size", "mail_att_size" };
int[] values = new int[limits.length];
for (int i = 0; i < limits.length; i++) values[i] = TextUtils.getIntParam(request, limits[i], 0);
String spaceLimit = BitStatus.joinIntsWithIndex(values);
SystemDao dao = AttachTypeFactory.createAttachTypeManager();
ClientObj client = SystemLookup.getClient(clientId);
if (client != null) {
	client.setIsactive("Y".equals(request.getParameter("isactive")) ? "Y" : "N");
	new ClientDao().updateRow(client);
}
dao.updateHostStatus(clientId, BitStatus.parseRequestBits(request, "status"));
int ret;
if (configUserId == 0) {
	ret = dao.updateClientDescription(clientId, spaceLimit);
} else {
	UserObj user = (UserObj) ModelQueries.userService().getById(new Integer(configUserId));
	ret = 0;
	if (user != null) {
		user.setSpaceLimit(spaceLimit);
		ret = ModelQueries.userService().updateRecord(user);
		new SystemCache().reloadUser(user.getUserId());
	}
}
new SystemCache().reloadClient(clientId); %>
<html><head><title>企业设置</title></head><body>
<p><%= ret > 0 ? "企业设置已保存!" : "企业设置保存失败!" %></p>
<p><a href="client_config.jsp?client_id=<%= clientId %>&config_user_id=<%= configUserId %>">返回</a></p>
</body></html>
