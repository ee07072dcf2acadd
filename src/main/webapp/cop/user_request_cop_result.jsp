<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.community.CommunityFactory,com.taltelin.modules.community.GroupDao,com.taltelin.modules.cop.CopObj,com.taltelin.modules.cop.CopMemberObj" %>
<%-- A user's request for a new community (user_request_cop.jsp): the community waits for approval (status -1), its creator is its sub-sysop member --%>
<% Integer userId = SessionHelper.requireUserId(request, response);
   if (userId == null) return;
   Integer clientId = SessionHelper.getClientId2(request);
   CopObj cop = new CopObj();
   cop.setClientId(clientId);
   cop.setCreatedby(userId);
   cop.setDeptId(new Integer(0));
   cop.setGrpId(new Integer(0));
   cop.setName(TextUtils.getRequestParamGbk(request, "cop_name", ""));
   cop.setSubject(TextUtils.getRequestParamGbk(request, "cop_subject", ""));
   cop.setDescription(TextUtils.getRequestParamGbk(request, "cop_desc", ""));
   cop.setCopIndex(TextUtils.getRequestParamGbk(request, "cop_index", ""));
   cop.setReason(TextUtils.getRequestParamGbk(request, "cop_reason", ""));
   cop.setType(new Integer(TextUtils.getIntParam(request, "ct_parent", 0)));
   cop.setOpen(new Integer(TextUtils.getIntParam(request, "cop_open", 0)));
   cop.setAutoLeave(new Integer(TextUtils.getIntParam(request, "copAutoLeave", 0)));
   cop.setAutoEnter(new Integer(TextUtils.getIntParam(request, "copAutoRegist", 0)));
   cop.setRecommend(new Integer(0));
   cop.setStatus(new Integer(-1));
   GroupDao copService = CommunityFactory.createCommunityService();
   int copId = cop.getName().trim().equals("") ? 0 : copService.insertCop(cop);
   if (copId > 0) {
       CopMemberObj m = new CopMemberObj();
       m.setCopId(cop.getCopId());
       m.setUserId(userId);
       m.setClientId(clientId);
       m.setCreatedby(userId);
       m.setStatus(new Integer(1));
       m.setSubSysop(new Integer(1));
       m.setComment("no");
       CommunityFactory.createOperations().insertMember(m);
   } %>
<html><head><title>申请社群</title></head><body>
<p><%= copId > 0 ? "社群申请已提交, 请等待审批." : "社群申请失败." %></p><a href="user_cop_list.jsp">社群列表</a></body></html>
