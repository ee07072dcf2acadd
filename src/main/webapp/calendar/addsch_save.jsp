<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.StringTokenizer,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.bookmark.ServiceFactory,com.taltelin.modules.bookmark.AppointmentService,com.taltelin.modules.workplace.AppointmentObj" %>
<%-- Saves the appointment of addsch.jsp (send_save): a new one, or the one of ap_num
     if it is the user's own or a department or team one of the user's client --%>
<% Integer userId = SessionHelper.requireUserId(request, response);
   if (userId == null) return;
   int orgId = TextUtils.getIntParam(request, "org_id", 0);
   int teamId = TextUtils.getIntParam(request, "team_id", 0);
   if (orgId > 0 && teamId > 0) { orgId = 0; teamId = 0; }
   StringTokenizer date = new StringTokenizer(TextUtils.blankToEmpty(request.getParameter("date")), "/");
   AppointmentObj ap = new AppointmentObj();
   ap.setUserId(orgId > 0 || teamId > 0 ? new Integer(0) : userId);
   ap.setOrgId(new Integer(orgId));
   ap.setTeamId(new Integer(teamId));
   ap.setClientId(SessionHelper.getClientId(request));
   ap.setCreatedby(userId);
   ap.setSubject(TextUtils.isoToGbk(TextUtils.blankToEmpty(request.getParameter("subject"))));
   ap.setContent(TextUtils.isoToGbk(TextUtils.blankToEmpty(request.getParameter("content"))));
   ap.setYear(new Integer(TextUtils.digitsToInt(date.nextToken())));
   ap.setMonth(new Integer(TextUtils.digitsToInt(date.nextToken())));
   ap.setDay(new Integer(TextUtils.digitsToInt(date.nextToken())));
   ap.setHour(new Integer(TextUtils.digitsToInt(request.getParameter("ampm")) + TextUtils.digitsToInt(request.getParameter("hour"))));
   ap.setMin(new Integer(TextUtils.digitsToInt(request.getParameter("min"))));
   ap.setImportance(new Integer(TextUtils.digitsToInt(request.getParameter("importance"))));
   ap.setDday(new Integer(TextUtils.digitsToInt(request.getParameter("dday"))));
   ap.setAwake(new Integer(TextUtils.digitsToInt(request.getParameter("awake"))));
   ap.setNotifyMethod(new Integer(TextUtils.digitsToInt(request.getParameter("notify_method"))));
   ap.setNotifyTerm(new Integer(TextUtils.digitsToInt(request.getParameter("notify_day"))));
   AppointmentService service = ServiceFactory.createAppointmentService();
   int apNum = TextUtils.digitsToInt(request.getParameter("ap_num"));
   if (apNum == 0) {
       service.insertAppointment(ap);
   } else {
       AppointmentObj stored = service.getAppointment(apNum);
       if (stored != null && !userId.equals(stored.getUserId()) && !(new Integer(0).equals(stored.getUserId()) && ap.getClientId().equals(stored.getClientId()))) return;
       ap.setApId(new Integer(apNum));
       service.updateAppointment(ap);
   } %>
<script language="javascript">window.close();</script>
