<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.bookmark.*,com.taltelin.modules.workplace.AppointmentObj,com.taltelin.modules.workplace.SpecialObj,com.taltelin.modules.workplace.BusinessObj" %>
<%-- Deletes what schedule_view.jsp shows (send_delete): the appointment ap_num, the task wo_num (its creator's) or the special day sp_num,
     by the department or team it belongs to, else as the user's own --%>
<% Integer userId = SessionHelper.requireUserId(request, response);
   if (userId == null) return;
   int clientId = SessionHelper.getClientId(request).intValue();
   int apNum = TextUtils.digitsToInt(request.getParameter("ap_num"));
   int woNum = TextUtils.digitsToInt(request.getParameter("wo_num"));
   int spNum = TextUtils.digitsToInt(request.getParameter("sp_num"));
   if (apNum > 0) {
       AppointmentService aps = ServiceFactory.createAppointmentService();
       AppointmentObj ap = aps.getAppointment(apNum);
       int org = ap == null || ap.getOrgId() == null ? 0 : ap.getOrgId().intValue();
       int team = ap == null || ap.getTeamId() == null ? 0 : ap.getTeamId().intValue();
       if (org > 0) aps.deleteByOrg(apNum, org, clientId);
       else if (team > 0) aps.deleteByTeam(apNum, team, clientId);
       else aps.deleteByUser(apNum, userId.intValue(), clientId);
   }
   if (woNum > 0) {
       WorkplaceService ws = ServiceFactory.createWorkplaceService();
       BusinessObj wo = ws.getBusiness(woNum);
       if (wo != null && userId.equals(wo.getCreatedby())) ws.deleteBusiness(woNum, new Integer(clientId));
   }
   if (spNum > 0) {
       SpecialService sps = ServiceFactory.createSpecialService();
       SpecialObj sp = sps.getSpecialById(spNum);
       int org = sp == null || sp.getOrgId() == null ? 0 : sp.getOrgId().intValue();
       int team = sp == null || sp.getTeamId() == null ? 0 : sp.getTeamId().intValue();
       if (org > 0) sps.deleteByOrg(spNum, org, clientId);
       else if (team > 0) sps.deleteByTeam(spNum, team, clientId);
       else sps.deleteByUser(spNum, userId.intValue(), clientId);
   } %>
<script language="javascript">window.close();</script>
