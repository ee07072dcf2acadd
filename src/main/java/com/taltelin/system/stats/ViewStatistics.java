/*
 * Records page views for each client, keeps running visit counters, renders a small counter widget
 * as HTML, and rebuilds the per-day and ranked-detail tables from the raw view rows. recordView is
 * the queued path: createViewRecord builds a view object, queueView adds it to pendingViews or
 * backupViews depending on the lock flags and advances the counters held in summaryCache, and
 * renderStats turns those counters into markup. When both collections are locked, updateSummary
 * writes the view and the summary row straight to the database and passes the counters on through
 * request attributes. recordViewDirect does the insert, summary update and rendering in one call
 * without using the collections or summaryCache. All state is static and shared by every subclass
 * instance, and the synchronized static methods all lock the class object, so they run one at a
 * time.
 */
package com.taltelin.system.stats;

import com.valriria.ip.IpUtil;
import com.taltelin.common.ResultCodes;
import com.taltelin.common.util.CookieManager;
import com.taltelin.common.util.IpAddress;
import com.taltelin.common.util.TextUtils;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableRelation;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.AppContext;
import com.taltelin.common.ValueCache;
import com.taltelin.system.SessionHelper;
import com.taltelin.common.ServerConfig;
import com.taltelin.system.sta.StaIpdataObj;
import com.taltelin.system.sta.StaSumaryDetailObj;
import com.taltelin.system.sta.StaSumaryObj;
import com.taltelin.system.sta.StaViewDayObj;
import com.taltelin.system.sta.StaViewObj;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Category;

/**
 * Subclasses are timer tasks that supply run; everything else here is static, so every instance
 * works on the same caches and collections.
 */
public abstract class ViewStatistics extends TimerTask {
  
	/**
	 * Maps an IP string to its resolved StaIpdataObj; lookupIpRegion fills it, and nothing shown
	 * here removes entries.
	 */
	protected static Map ipCache = new HashMap();
	
	/**
	 * Holds view objects queued by recordView while cacheLocked is false; queueView runs a
	 * StatisticsCache task inline once it holds more than 800 entries.
	 */
	protected static Collection pendingViews = new ArrayList();
	
	/**
	 * Only read in this class; while true, recordView sends new views to backupViews instead of
	 * pendingViews.
	 */
	protected static boolean cacheLocked = false;

	/**
	 * Only used while cacheLocked is true and backupLocked is false.
	 */
	protected static Collection backupViews = new ArrayList(); //when pendingViews lock , add views into this

	
	/**
	 * When this and cacheLocked are both true, recordView skips the collections and writes the
	 * view at once through updateSummary.
	 */
	protected static boolean backupLocked = false;
	
	/**
	 * Maps the raw client_id string to a StaSumaryObj with in-memory today, yesterday and total
	 * counts; queueView loads each client's row from the database once and then advances it per
	 * view, and renderStats prefers it over request attributes.
	 */
	protected static Map summaryCache = new HashMap();
	
	protected static Category log = Category.getInstance(ResultCodes.LOG_CATEGORY);
	
	public static final boolean statsEnabled = true;
	
	/**
	 * Put at the start of the tooltip text in the icon style.
	 */
	public static final String siteName = "\u4f01\u4e1a\u8fd0\u8425\u7f51";
	
	/**
	 * Pixel width of the embed tag in the flash style; flashHeight gives its height.
	 */
	public static final int flashWidth = 150;
	
	public static final int flashHeight = 38;
	
	/**
	 * Read once when the class loads; when true, both recording entry points print how many
	 * milliseconds the call took.
	 */
	private static final boolean timingEnabled = ServerConfig.debug;

	/**
	 * Returns the widget HTML for the request's style parameter after counting the view. A view
	 * that shouldCount rejects comes back as null, and it still goes through the queue or summary
	 * step, so the displayed counters are refreshed without a record being stored.
	 */
	public synchronized static String recordView(HttpServletRequest request,HttpServletResponse response){
		String htmlCode = "";
		long time = 0;
		if (timingEnabled) {
			time = System.currentTimeMillis();
		}
		// May be null; queueView and updateSummary skip the store but still update the counters.
		Object viewObj = createViewRecord(request,response);
		if (!cacheLocked) {
			queueView(pendingViews, request, response, viewObj);
		} else {
			// Reached only while cacheLocked is true, so the backup collection takes the view
			// unless it is locked too.
			if(cacheLocked && !backupLocked) {
				queueView(backupViews, request, response, viewObj);
			} else {
				System.out.println("Error:all cache locked!");
				// Last resort: inserts the view and updates the summary row synchronously, leaving
				// the counts in request attributes because summaryCache is not touched.
				updateSummary(request, response, viewObj);
			}
		}
		// After queueView the client's entry is normally in summaryCache; after updateSummary it
		// may not be, and renderStats then reads the request attributes.
		htmlCode = renderStats(request,response);
		if (timingEnabled) {
			// The Referer header is read again here only to label the timing line.
			String referer = getReferer(request,response);
			time = System.currentTimeMillis() - time;
			System.out.println("view statistics("+referer+"):"+time);
		}
		return htmlCode;
	}

	/**
	 * Inserts the view row, then creates or updates the client's summary row in the database, and
	 * finally publishes the counts for rendering as request attributes. Every database failure is
	 * logged and the method carries on.
	 */
	public synchronized static void updateSummary(HttpServletRequest request,HttpServletResponse response,Object viewObj) {
		SqlExecutor viewDao = QueryHelper.newDAOService(AppContext.staViewRelation());
		try {
	        if(viewObj !=null) {
	        	viewDao.insertReturningId(viewObj);
	        }
		}catch (Exception e) {
			log.error("add" + e.getMessage());
		}
		// A non-numeric client_id parameter makes this constructor throw NumberFormatException,
		// which leaves the method because it is outside any try.
		Integer client_id = new Integer(getClientId(request)) ;
		SqlExecutor summaryDao = QueryHelper.newDAOService(AppContext.clientSummaryRelation());
		StaSumaryObj summaryObj = new StaSumaryObj() ;	
		try {
			// If getById throws, the empty object built above is kept rather than null, so the
			// update branch below runs with it.
			summaryObj = (StaSumaryObj)summaryDao.getById(client_id);
		}catch(Exception e) {
			log.error("getObject" + e.getMessage());
		}
		// First view for this client: the row is stored with today and vtop at 1, then the
		// in-memory copy is reset to 0 so that the +1 below yields 1 again, e.g. stored 1, reset
		// 0, shown "1".
		if (summaryObj == null) {
			summaryObj = new StaSumaryObj();
			summaryObj.setClientId(client_id);
			summaryObj.setToday(new Integer("1"));
			summaryObj.setYesterday(new Integer(0));
			summaryObj.setVdate(TextUtils.parseDashDate(TextUtils.currentDate()));
			summaryObj.setVtop(new Integer("1"));
			summaryObj.setStarttime(TextUtils.parseDashDate(TextUtils.currentDate()));
			try {
				summaryDao.insertReturningId(summaryObj);
				summaryObj.setToday(new Integer(0));
				summaryObj.setVtop(new Integer(0));
			}catch(Exception e) {
				log.error("add error:"+e.getMessage());
			}			
		}else {  	
	        String updateStr = "";
	        // Timestamp.compareTo gives 0 for the same stored day, 1 when the current day is
	        // later, and -1 when the stored day is ahead. Case 1 moves the old today count into
	        // yesterday however many days have passed, e.g. stored today 57 becomes yesterday 57
	        // with today 1; the default case starts over at today 1, yesterday 0.
	        switch(TextUtils.parseDashDate(TextUtils.currentDate()).compareTo(summaryObj.getVdate())){
	            case 0: updateStr = "update " + TableNames.STA_SUMMARY + " set today=today+1 "; break;
	            case 1: updateStr = "update " + TableNames.STA_SUMMARY + " set today=1, yesterday=" + summaryObj.getToday()+",vdate='"+TextUtils.currentDate()+"'"; break;
	            default: updateStr = "update " + TableNames.STA_SUMMARY + " set today=1, yesterday=0,vdate='"+TextUtils.currentDate()+"'"; break;
	        } 
	        // Each branch ends in a set clause, so this suffix always adds the vtop increment and
	        // the client filter.
	        updateStr+=",vtop=vtop+1 where client_id = " + client_id.toString();
	        log.debug("updateStr :" + updateStr);
	        try {	
	        	summaryDao.executeUpdateArgs(updateStr,null);
	        } catch(Exception e) {	
	        	log.error("updateBysql" + updateStr+":"+e.getMessage());
	        }
		}
        // Derived from the object read before the update, so the values shown are the stored
        // counts plus one for this view, e.g. stored today 41 gives vtoday "42"; yesterday is
        // shown as stored.
        String vtoday = new Integer(summaryObj.getToday().intValue()+1).toString();
        String vyesterday = summaryObj.getYesterday().toString();
        String vtop = new Integer(summaryObj.getVtop().intValue()+1).toString();
	    CookieManager cm = new CookieManager(request,response);
        // The mNameEn cookie counts views from this browser; a missing or non-numeric value
        // restarts at 0, and "4" is rewritten as 5. The struser attribute below still gets the
        // value read before the increment, which is null when there was no cookie.
        String struser = cm.getCookie("mNameEn");
	    log.debug("struser new:"+struser);
        int struser_int=0;
        try {
        	if(struser!=null)
        		struser_int = Integer.parseInt(struser)+1;      	
        }catch(Exception e) {}
        // 60*60*24*30 is 2,592,000 seconds, a 30-day cookie lifetime.
        cm.setCookie("mNameEn", new Integer(struser_int).toString(),60*60*24*30);

        // renderStats uses these only when summaryCache has no entry for the client.
        request.setAttribute("vtoday", vtoday);
        request.setAttribute("vyesterday", vyesterday);
        request.setAttribute("vtop", vtop);
        request.setAttribute("struser", struser);
	 }
	

	 /**
	  * Adds the view to the given collection and advances the client's counters in summaryCache.
	  * After the first call for a client, the database summary row is not read or changed here, so
	  * the counters exist only in memory until some other code stores them.
	  */
	 public synchronized static void queueView(Collection cache,HttpServletRequest request,HttpServletResponse response,Object viewObj){
		if (viewObj!=null) {
			cache.add(viewObj) ;
		}
		// The task starts at the 801st entry and runs on the calling thread while the class lock
		// is held, so the request waits for it to finish.
		if (cache.size() > 800) {
		    System.out.println("statistics cache size >>>>>>>>>>>>>>>>>>>>>>800,saving...");	
			TimerTask timerTask = new StatisticsCache();
			timerTask.run();
		}
		String client_id = getClientId(request);
		StaSumaryObj summaryObj = null ;
		// Keys are the raw parameter string, so "7" and "07" are separate entries.
		summaryObj = (StaSumaryObj)summaryCache.get(client_id);
		if(summaryObj==null) { //data need only once ,cached
			SqlExecutor summaryDao = QueryHelper.newDAOService(AppContext.clientSummaryRelation());
			try {
				summaryObj = (StaSumaryObj)summaryDao.getById(new Integer(client_id));
			}catch(Exception e) {
				log.error("getObject" + e.getMessage());
			}
			// No row for this client yet: it is created with today and vtop at 1, then reset to 0
			// in memory so that the increment below shows 1.
			if (summaryObj == null) {
				summaryObj = new StaSumaryObj();
				summaryObj.setClientId(new Integer(client_id));
				summaryObj.setToday(new Integer("1"));
				summaryObj.setYesterday(new Integer(0));
				summaryObj.setVdate(TextUtils.parseDashDate(TextUtils.currentDate()));
				summaryObj.setVtop(new Integer("1"));
				summaryObj.setStarttime(TextUtils.parseDashDate(TextUtils.currentDate()));
				try {
					summaryDao.insertReturningId(summaryObj);
					summaryObj.setToday(new Integer(0));
					summaryObj.setVtop(new Integer(0));
				}catch(Exception e) {
					// On insert failure nothing is cached and no attributes are set, so
					// renderStats will find null attributes for this request.
					summaryObj = null;
					log.error("add error:"+e.getMessage());
				}			
			}		
			if(summaryObj !=null) {
				summaryCache.put(client_id, summaryObj);//cache today yesterday vtop in JVM
			}
		}
		if(summaryObj !=null) {
	        // Computed before the day check, so vtoday is the cached today plus one even when the
	        // branch below resets today.
	        String vtoday = new Integer(summaryObj.getToday().intValue()+1).toString();
	        String vyesterday = summaryObj.getYesterday().toString();
	        String vtop = new Integer(summaryObj.getVtop().intValue()+1).toString();

	        Timestamp currentDate = TextUtils.parseDashDate(TextUtils.currentDate());
	        // Same day stores vtoday, e.g. cached 9 becomes 10. A later day moves the cached today
	        // into yesterday and sets today to 1, and any other result resets to today 1,
	        // yesterday 0. vdate advances so that the roll happens once per day.
	        switch(currentDate.compareTo(summaryObj.getVdate())){
	            case 0: summaryObj.setToday(new Integer(vtoday)); break;
	            case 1: summaryObj.setYesterday(summaryObj.getToday()); summaryObj.setToday(new Integer("1")); summaryObj.setVdate(currentDate); break;
	            default: summaryObj.setToday(new Integer("1")); summaryObj.setYesterday(new Integer(0)); summaryObj.setVdate(currentDate); break;
	        } 
	        // The total advances on every call, including calls where the view itself was null.
	        summaryObj.setVtop(new Integer(vtop));
		    summaryCache.put(client_id, summaryObj);
	        
	        request.setAttribute("vtoday", vtoday);
	        request.setAttribute("vyesterday", vyesterday);
	        request.setAttribute("vtop", vtop);
	        // This path has no per-browser count, so the displayed personal count is always "0".
	        request.setAttribute("struser", "0");
		}
	}
		
	/**
	 * Builds the widget markup from the client's counters. It returns an empty string when the
	 * style parameter is missing or not one of counter, icon, flash or text.
	 */
	public synchronized static String renderStats(HttpServletRequest request,HttpServletResponse response){
		String htmlCode = "";
		String vtoday = "";
		String vyesterday = "";
		String vtop = "";
		String vonline = "";
		String struser = "";
		String client_id = getClientId(request);
		Object viewObj = null;
		// A cache hit uses the counts queueView has already advanced; otherwise the attributes set
		// by updateSummary are used, and if neither was set the values are null and appear as the
		// text "null".
		StaSumaryObj summaryObj = (StaSumaryObj)summaryCache.get(client_id);
		if (summaryObj != null) {
			vtoday = summaryObj.getToday().toString();
			vyesterday = summaryObj.getYesterday().toString();
			vtop = summaryObj.getVtop().toString();	
			struser = (String)request.getAttribute("struser");
		}else {
			vtoday = (String)request.getAttribute("vtoday");
			vyesterday = (String)request.getAttribute("vyesterday");
			vtop = (String)request.getAttribute("vtop");
			struser = (String)request.getAttribute("struser");	
		}
		String app_path = "http://" + request.getServerName() + ":" + request.getServerPort() + request.getContextPath() + "/sta/" ;
		String type = request.getParameter("style");
		if (type == null) {
			type = "";
		}
	
        // An 88x31 table with a background image and a scrolling link that holds the total, today,
        // yesterday, personal and online counts.
        if (type.equals("counter")) {
        	htmlCode  = "<table width='88' border='0' cellspacing='0' cellpadding='0' height='31' background='" + app_path + "images/stat_counter.gif'>";
        	htmlCode += "<tr><td height='5' width='24'></td><td height='5' width='57'></td><td height='5' width='7'></td></tr>";
        	htmlCode += "<tr><td height='16'></td><td height='16' align='center' valign='top'><marquee behavior='loop' scrollDelay='100' scrollAmount='3' style='font-size: 12px; line-height=15px'><a href='" + app_path + "index.jsp' target='_blank' style='color: #ffffff; text-decoration: none'>";
        	htmlCode += "<font face='Arial, Verdana, san-serif' color='#407526'>\u603b\u8bbf\u95ee\u91cf: " + vtop + " &nbsp;\u4eca\u65e5\u8bbf\u95ee: " + vtoday + " &nbsp;\u6628\u65e5\u8bbf\u95ee: " + vyesterday + " &nbsp;\u60a8\u7684\u8bbf\u91cf: ";
        	vonline = "";
        	// Runs a database count on every render of this style.
        	vonline =countOnlineClient(getClientId(request));
        	htmlCode += struser + " &nbsp;\u5728\u7ebf\u4eba\u6570: " + vonline + "</font>";
        	htmlCode += "</a></marquee></td><td height='16'></td></tr>";
        	htmlCode += "<tr><td height='10'></td><td height='10'></td><td height='10'></td></tr></table>";
        	
        } else if (type.equals("icon")) {        	
        	// The counts go into the link's title attribute, so they show as a tooltip over the
        	// icon image.
        	htmlCode  = "<a href='" + app_path + "index.jsp' title='" + siteName + " \u603b\u91cf: " + vtop + " \u4eca\u65e5: " + vtoday + " \u6628\u65e5: " + vyesterday + " \u60a8\u7684: " + struser;
        	vonline = "";
        	vonline = countOnlineClient(getClientId(request));
        	htmlCode += "\u5728\u7ebf: " + vonline;
        	htmlCode += "' target='_blank'><img border='0' src='" + app_path + "images/stat_icon.gif'></a>";
        	
        } else if (type.equals("flash")) {
        	// No counts are embedded; the movie gets the flash.jsp address through its cgi
        	// parameter and is sized by flashWidth and flashHeight.
        	htmlCode  = "<embed src='" + app_path + "count.swf?cgi=" + app_path + "flash.jsp' type='application/x-shockwave-flash' width='" + flashWidth + "' height='" + flashHeight + "'></embed>";
        	
        } else if (type.equals("text")) {
        	// Plain text style returns only the total count.
        	htmlCode = vtop;
        }
		return htmlCode;
	}

	
	
	/**
	 * Returns a filled StaViewObj, or null when shouldCount rejects the request. Its id comes from
	 * ValueCache.cachedId, whereas recordViewDirect uses ValueCache.nextId.
	 */
	public synchronized static Object createViewRecord(HttpServletRequest request,HttpServletResponse response) {
		StaViewObj viewObj = null;
		String client_id =  getClientId(request);
		String user_id =  getUserId(request);
		
		String vpage = getReferer(request,response);	
		if (shouldCount(request,response)) {
			String vip = request.getRemoteAddr();
			// A leading slash is dropped, so "/news/a" is stored as "news/a".
			String vcome = request.getParameter("referer");    // for page
			if (vcome != null && vcome.length()>0 &&vcome.substring(0,1).equals("/")){
				vcome=vcome.substring(1);
			}
			// Fields come from the JVM default time zone and calendar.
			Calendar calendar = Calendar.getInstance();
			int vmonth = calendar.get(Calendar.MONTH) + 1;
			int vday = calendar.get(Calendar.DAY_OF_MONTH);
			int vyear = calendar.get(Calendar.YEAR);
		    int vhour = calendar.get(Calendar.HOUR_OF_DAY);
			int vminute = calendar.get(Calendar.MINUTE);
			int vsecond = calendar.get(Calendar.SECOND);
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so vweek is 0 for Sunday
			// through 6 for Saturday.
			int vweek = calendar.get(Calendar.DAY_OF_WEEK) -1;
			// Zero padding builds the yyyy-mm-dd hh:mm:ss form that Timestamp.valueOf needs, e.g.
			// month 3, day 7, 9:05:02 gives "-03-07 09:05:02" after the year; milliseconds are
			// dropped.
			String vtime_date = vyear + "-" + (vmonth < 10? "0" : "") + vmonth + "-" + (vday < 10? "0" : "") + vday;
			String vtime_time = (vhour < 10? "0" : "") + vhour + ":" + (vminute < 10? "0" : "") + vminute + ":" + (vsecond < 10? "0" : "") + vsecond;	
			Timestamp vtime = Timestamp.valueOf(vtime_date + " " + vtime_time);
			String user_agent = request.getHeader("user-agent");
			String vwhere = "";
			String vwheref = "";
			String vsoft = getBrowserName(user_agent); 
			String vos = getOsName(user_agent);
			// Defaults to "0" when absent or empty; a non-numeric value makes the Integer
			// constructor below throw.
			String vwidth = request.getParameter("screenwidth");
			if ( vwidth == null || vwidth.equals("") ) {
				vwidth = "0";
			}
			// Takes the first two elements of the IpUtil result as the region and its detail.
			String[] where = getIpRegion(vip);
			vwhere = where[0];
			vwheref = where[1];
			
			String vonline = "";

			viewObj = new StaViewObj();
			viewObj.setId(ValueCache.cachedId(TableNames.STA_VIEW));
			// Both ids are parsed here, so non-numeric client_id or user_id parameters throw
			// NumberFormatException out of the method.
			viewObj.setClientId(new Integer(client_id));
			viewObj.setUserId(new Integer(user_id));
			viewObj.setVyear(new Integer(vyear));
			viewObj.setVmonth(new Integer(vmonth));
            viewObj.setVday(new Integer(vday));
            viewObj.setVhour(new Integer(vhour));
            viewObj.setVtime(vtime);
            viewObj.setVweek(new Integer(vweek));
            viewObj.setVip(vip);
            viewObj.setVwhere(vwhere);
            viewObj.setVwheref(vwheref);
            viewObj.setVcome(vcome);
            viewObj.setVpage(vpage);
            viewObj.setVsoft(vsoft);
            viewObj.setVos(vos);
            viewObj.setVwidth(new Integer(vwidth));
            viewObj.setBakdays(new Integer(0));
            viewObj.setBakstats(new Integer(0));
            viewObj.setBakpage(new Integer(0));
		}
	return viewObj;
	}
	
	
	/**
	 * Counts a view and renders the widget in one call, writing the view row and the summary row
	 * straight to the database without the queue or summaryCache. It returns an empty string, with
	 * no write, when shouldCount rejects the request.
	 */
	public synchronized static String recordViewDirect(HttpServletRequest request,HttpServletResponse response){
		String htmlCode = "";
		long time = 0;
		if (timingEnabled) {
			time = System.currentTimeMillis();
		}
		String client_id  ="";
		String user_id = "";
		client_id = request.getParameter("client_id");
		user_id = request.getParameter("user_id");
		if ((client_id == null) || client_id.equals("") || client_id.equals("null")) {
			client_id = "0";
		}
		if ((user_id == null) || user_id.equals("") || user_id.equals("null")) {
			user_id = "0";
		}
		
		String vpage = getReferer(request,response);	
		if (shouldCount(request,response)) {
			String vip = request.getRemoteAddr();
			String vcome = request.getParameter("referer");    // for page
			if (vcome != null && vcome.length()>0 &&vcome.substring(0,1).equals("/")){
				vcome=vcome.substring(1);
			}
			Calendar calendar = Calendar.getInstance();
			int vmonth = calendar.get(Calendar.MONTH) + 1;
			int vday = calendar.get(Calendar.DAY_OF_MONTH);
			int vyear = calendar.get(Calendar.YEAR);
		    int vhour = calendar.get(Calendar.HOUR_OF_DAY);
			int vminute = calendar.get(Calendar.MINUTE);
			int vsecond = calendar.get(Calendar.SECOND);
			int vweek = calendar.get(Calendar.DAY_OF_WEEK) -1;
			String vtime_date = vyear + "-" + (vmonth < 10? "0" : "") + vmonth + "-" + (vday < 10? "0" : "") + vday;
			String vtime_time = (vhour < 10? "0" : "") + vhour + ":" + (vminute < 10? "0" : "") + vminute + ":" + (vsecond < 10? "0" : "") + vsecond;	
			Timestamp vtime = Timestamp.valueOf(vtime_date + " " + vtime_time);
			String user_agent = request.getHeader("user-agent");
			String vwhere = "";
			String vwheref = "";
			String vsoft = getBrowserName(user_agent); 
			String vos = getOsName(user_agent);
			String vwidth = request.getParameter("screenwidth");
			if ( vwidth == null || vwidth.equals("") ) {
				vwidth = "0";
			}
			String[] where = getIpRegion(vip);
			vwhere = where[0];
			vwheref = where[1];
			
			String vonline = "";
			// Counted before this view is inserted, so the current visitor adds to the figure only
			// through earlier views in the window.
			vonline =countOnlineClient(client_id);

			SqlExecutor viewDao = QueryHelper.newDAOService(AppContext.staViewRelation());
	        StaViewObj viewObj = new StaViewObj();
			viewObj.setId(ValueCache.nextId(TableNames.STA_VIEW));
			viewObj.setClientId(new Integer(client_id));
			viewObj.setUserId(new Integer(user_id));
			viewObj.setVyear(new Integer(vyear));
			viewObj.setVmonth(new Integer(vmonth));
            viewObj.setVday(new Integer(vday));
            viewObj.setVhour(new Integer(vhour));
            viewObj.setVtime(vtime);
            viewObj.setVweek(new Integer(vweek));
            viewObj.setVip(vip);
            viewObj.setVwhere(vwhere);
            viewObj.setVwheref(vwheref);
            viewObj.setVcome(vcome);
            viewObj.setVpage(vpage);
            viewObj.setVsoft(vsoft);
            viewObj.setVos(vos);
            viewObj.setVwidth(new Integer(vwidth));
            viewObj.setBakdays(new Integer(0));
            viewObj.setBakstats(new Integer(0));
            viewObj.setBakpage(new Integer(0));
	        try {
	        	viewDao.insertReturningId(viewObj);
	        }catch (Exception e) {
				log.error("add" + e.getMessage());
			}
			// Same create-or-update sequence as updateSummary, with the same reset to 0 after a
			// first insert.
			SqlExecutor summaryDao = QueryHelper.newDAOService(AppContext.clientSummaryRelation());
			StaSumaryObj summaryObj = new StaSumaryObj() ;	
			try {
				summaryObj = (StaSumaryObj)summaryDao.getById(new Integer(client_id));
			}catch(Exception e) {
				log.error("getObject" + e.getMessage());
			}
			if (summaryObj == null) {
				summaryObj = new StaSumaryObj();
				summaryObj.setClientId(new Integer(client_id));
				summaryObj.setToday(new Integer("1"));
				summaryObj.setYesterday(new Integer(0));
				summaryObj.setVdate(TextUtils.parseDashDate(TextUtils.currentDate()));
				summaryObj.setVtop(new Integer("1"));
				summaryObj.setStarttime(TextUtils.parseDashDate(TextUtils.currentDate()));
				try {
					summaryDao.insertReturningId(summaryObj);
					summaryObj.setToday(new Integer(0));
					summaryObj.setVtop(new Integer(0));
				}catch(Exception e) {
					log.error("add error:"+e.getMessage());
				}			
			}else {  	
		        String updateStr = "";
		        switch(TextUtils.parseDashDate(TextUtils.currentDate()).compareTo(summaryObj.getVdate())){
		            case 0: updateStr = "update " + TableNames.STA_SUMMARY + " set today=today+1 "; break;
		            case 1: updateStr = "update " + TableNames.STA_SUMMARY + " set today=1, yesterday=" + summaryObj.getToday()+",vdate='"+TextUtils.currentDate()+"'"; break;
		            default: updateStr = "update " + TableNames.STA_SUMMARY + " set today=1, yesterday=0,vdate='"+TextUtils.currentDate()+"'"; break;
		        } 
		        updateStr+=",vtop=vtop+1 where client_id = " + client_id;
		        log.debug("updateStr :" + updateStr);
		        try {	
		        	summaryDao.executeUpdateArgs(updateStr,null);
		        } catch(Exception e) {	
		        	log.error("updateBysql" + updateStr+":"+e.getMessage());
		        }
			}
	        // Pre-update counts plus one, e.g. stored total 100 shows "101".
	        String vtoday = new Integer(summaryObj.getToday().intValue()+1).toString();
	        String vyesterday = summaryObj.getYesterday().toString();
	        String vtop = new Integer(summaryObj.getVtop().intValue()+1).toString();
		    CookieManager cm = new CookieManager(request,response);
	        String struser = cm.getCookie("mNameEn");

		    log.debug("struser new:"+struser);
	        int struser_int=0;
	        try {
	        	if(struser!=null)
	        		struser_int = Integer.parseInt(struser)+1;      	
	        }catch(Exception e) {}
	        cm.setCookie("mNameEn", new Integer(struser_int).toString(),60*60*24*30);
			String app_path = "http://" + request.getServerName() + ":" + request.getServerPort() + request.getContextPath() + "/sta/" ;
			String type = request.getParameter("style");
			if (type == null) {
				type = "";
			}
	
	        if (type.equals("counter")) {
	        	htmlCode  = "<table width='88' border='0' cellspacing='0' cellpadding='0' height='31' background='" + app_path + "images/stat_counter.gif'>";
	        	htmlCode += "<tr><td height='5' width='24'></td><td height='5' width='57'></td><td height='5' width='7'></td></tr>";
	        	htmlCode += "<tr><td height='16'></td><td height='16' align='center' valign='top'><marquee behavior='loop' scrollDelay='100' scrollAmount='3' style='font-size: 12px; line-height=15px'><a href='" + app_path + "index.jsp' target='_blank' style='color: #ffffff; text-decoration: none'>";
	        	htmlCode += "<font face='Arial, Verdana, san-serif' color='#407526'>\u603b\u8bbf\u95ee\u91cf: " + vtop + " &nbsp;\u4eca\u65e5\u8bbf\u95ee: " + vtoday + " &nbsp;\u6628\u65e5\u8bbf\u95ee: " + vyesterday + " &nbsp;\u60a8\u7684\u8bbf\u91cf: ";
	        	// Unlike renderStats, this shows the incremented per-browser count, so a first
	        	// visit shows 0 and a cookie of "4" shows 5.
	        	htmlCode += struser_int + " &nbsp;\u5728\u7ebf\u4eba\u6570: " + vonline + "</font>";
	        	htmlCode += "</a></marquee></td><td height='16'></td></tr>";
	        	htmlCode += "<tr><td height='10'></td><td height='10'></td><td height='10'></td></tr></table>";
	        	
	        } else if (type.equals("icon")) {        	
	        	htmlCode  = "<a href='" + app_path + "index.jsp' title='" + siteName + " \u603b\u91cf: " + vtop + " \u4eca\u65e5: " + vtoday + " \u6628\u65e5: " + vyesterday + " \u60a8\u7684: " + struser_int;
	        	// A newline separates the online count inside the tooltip.
	        	htmlCode += "\n\u5728\u7ebf: " + vonline;
	        	htmlCode += "' target='_blank'><img border='0' src='" + app_path + "images/stat_icon.gif'></a>";
	        	
	        } else if (type.equals("flash")) {
	        	htmlCode  = "<embed src='" + app_path + "count.swf?cgi=" + app_path + "flash.jsp' type='application/x-shockwave-flash' width='" + flashWidth + "' height='" + flashHeight + "'></embed>";
	        	
	        } else if (type.equals("text")) {
	        	// htmlCode is still empty here, so this is the same as assigning the total.
	        	htmlCode += vtop;
	        }
	        
		}
		if (timingEnabled) {
			time = System.currentTimeMillis() - time;
			System.out.println("view statistics("+vpage+"):"+time);
		}
		return htmlCode;
	}
	
	/**
	 * Returns the Referer header with one leading slash removed, or null when the header is
	 * absent; absolute URLs are returned unchanged.
	 */
	public static String getReferer(HttpServletRequest request,HttpServletResponse response) {
		String vpage = request.getHeader("referer");
		if (vpage!=null && vpage.length()>0 &&vpage.substring(0,1).equals("/")){
			vpage=vpage.substring(1);
		}
		return vpage;
	}

	/**
	 * Decides whether a view is counted by matching the referrer against sDomain and eDomain. Both
	 * are empty literals, so beginLen and endLen are 0, the first test sets canStat to true and no
	 * later test resets it; every request is counted. Non-empty values would switch on the
	 * substring comparisons, where a referrer shorter than the prefix length throws and the catch
	 * returns the current flag.
	 */
	public static boolean shouldCount(HttpServletRequest request,HttpServletResponse response) {

		boolean canStat = false;		
		String sDomain ="";
		String eDomain = "";

		try {
			String vpage = getReferer(request,response);
			if(vpage == null) {
				vpage = "";
			}
			int beginLen=sDomain.length();
			int endLen=eDomain.length();
			if(beginLen==0&&endLen==0){
				canStat = true;
			}
			if(beginLen==0&&endLen!=0){
				if (vpage.substring(endLen).equals(eDomain)){
					canStat = true;
				}
			}
			if(beginLen!=0&&endLen==0){
				if (vpage.substring(beginLen).equals(sDomain)){
					canStat = true;
				}
			}
			// && binds tighter than ||, so this is true whenever the eDomain comparison matches,
			// whatever beginLen is.
			if(beginLen!=0&&endLen!=0&&vpage.substring(beginLen).equals(sDomain) ||
			         vpage.substring(endLen).equals(eDomain)) {
				canStat = true;
			}
		} catch(Exception e) {		
			System.out.println("ifCanStat:"+e.getMessage());
		}	
		return canStat;
	}

	/**
	 * The first substring that matches wins, so order matters: a UA containing both "Opera" and
	 * "MSIE 6" is labelled "MSIE 6.x". An unmatched UA is returned whole, and a null UA gives an
	 * empty string.
	 */
	public static String getBrowserName(String user_agent){
		String browser = "";
		if (user_agent == null) user_agent = "";
		//vsoft
		if(user_agent.indexOf("NetCaptor") != -1){
			browser = "NetCaptor";
		}else if (user_agent.indexOf("MSIE 7") != -1){
			browser = "MSIE 7.x";
		}else if (user_agent.indexOf("MSIE 6") != -1){
			browser = "MSIE 6.x";
		}else if (user_agent.indexOf("MSIE 5") != -1){
			browser = "MSIE 5.x";
		}else if (user_agent.indexOf("MSIE 4") != -1){
			browser = "MSIE 4.x";
		}else if (user_agent.indexOf("Netscape") != -1){
			browser = "Netscape";
		}else if (user_agent.indexOf("Opera") != -1){
			browser = "Opera";
		}else if (user_agent.indexOf("Firefox") != -1){
			browser = "Firefox";
		}else if (user_agent.indexOf("MSIE") != -1){
			browser = "MSIE";
		}else{
			browser = user_agent;
		}
		return browser;
	}

	public static String getBrowser(HttpServletRequest request){
		String user_agent = request.getHeader("user-agent");
		return getBrowserName(user_agent);
	}

	/**
	 * Only the exact Firefox label counts; a raw UA string returned as a fallback never equals it.
	 */
	public static boolean isFirefox(HttpServletRequest request){
		String user_agent = getBrowser(request);
		if (user_agent.equals("Firefox")){
			return true;
		}
		return false;
	}

	public static String getOs(HttpServletRequest request){
		String user_agent = request.getHeader("user-agent");
		return getOsName(user_agent);
	}

	/**
	 * Specific Windows NT versions are tested before the generic NT check so that they are not
	 * swallowed by it. indexOf is case-sensitive, so only lowercase "unix" or "linux" match the
	 * Unix test, and anything unmatched is "Other".
	 */
	public static String getOsName(String user_agent){
		String os = "";
		if (user_agent == null) user_agent = "";
		if (user_agent.indexOf("Windows NT 5.0") != -1){
			os = "Win2K";
		}else if (user_agent.indexOf("Windows NT 5.1") != -1){
			os = "WinXP";
		}else if (user_agent.indexOf("Windows NT 6.0") != -1){
			os = "Vista";
		}else if (user_agent.indexOf("Windows NT") != -1){
			os = "WinNT";
		}else if (user_agent.indexOf("Windows 9") != -1){
			os = "Win9x";
		}else if (user_agent.indexOf("unix") != -1 || user_agent.indexOf("linux") != -1 || user_agent.indexOf("SunOS") != -1 || user_agent.indexOf("BSD") != -1) {
			os = "Unix";
		}else if (user_agent.indexOf("Mac") != -1){
			os = "Mac";
		}else{
			os = "Other";
		}
		return os;
	}


	/**
	 * Delegates to the IpUtil library, so neither ipCache nor the IP table is consulted here.
	 */
	public static String[] getIpRegion(String ip){
		return IpUtil.getAddAll(ip);
	}

	/**
	 * Resolves an IP to region strings through the IP range table, remembering each result in
	 * ipCache, including the fallback label used when no range row matches. A cached IP is never
	 * looked up again, so later table changes do not reach it.
	 */
	public static String[] lookupIpRegion(String ip) {
		
		StaIpdataObj ipObj = (StaIpdataObj)ipCache.get(ip);	
		if(ipObj==null) {	
			// The dotted address becomes a number so that it can be compared against the onip and
			// offip bounds of a range row.
			long ip_dot=IpAddress.ipToLong(ip);
			String vwhere="";
			String vwheref="";

			String strsql="select * from " + TableNames.STA_IPDATA + " where (onip<="+ip_dot+" and offip>="+ip_dot+")";
			log.debug("the sql is:"+strsql);
			Map getIpDataMap = QueryHelper.queryMap(strsql);
			if(getIpDataMap==null){
				vwhere="未知";
				vwheref="";
			}
			else{       	
				vwhere=(String)getIpDataMap.get("addj");
				// Both a null value and the literal text "null" count as missing; the region gets
				// the fallback label and the detail an empty string.
				if(vwhere == null || vwhere.equals("null")) {
					vwhere="未知";
				}
				vwheref=(String)getIpDataMap.get("addf");
				if(vwheref==null || vwheref.equals("null")) {
					vwheref="";
				}
			}
			log.debug("vwhere:"+vwhere+"---vwheref:"+vwheref);
			ipObj = new StaIpdataObj(vwhere,vwheref);
			ipCache.put (ip,ipObj);
		}
		// A new array is built on every call, so callers that change it do not alter the cached
		// object.
		String[] where = new String[2];
		where[0] = ipObj.getVwhere();
		where[1] = ipObj.getVwheref();
		return where;
	}

	/**
	 * Counts distinct visitor IPs over all clients with a view in the last 10 minutes (10*60*1000
	 * = 600,000 ms before now). A null or "null" result becomes "0".
	 */
	public static String countOnline() {
		String vonline = "0";
		{
			String sql = "";
			String sTime = new Timestamp(Timestamp.valueOf(TextUtils.currentDateTime()).getTime() - 10*60*1000).toString();
			sql = "select count(distinct vip) total from " + TableNames.STA_VIEW + " where vtime >= '" + sTime + "'";
			log.debug("sql is:"+sql);
		    vonline = QueryHelper.queryString(sql,"total");
		    if (vonline == null || vonline.equals("null")) vonline = "0";
			log.debug("vonline is:" +vonline);
		}
		return vonline;
	}
	
	/**
	 * Same 10-minute distinct-IP count limited to one client; a non-numeric id returns "0" without
	 * querying.
	 */
	public static String countOnlineClient(String client_id) {
		String vonline = "0";
		// only a numeric client id goes into the query
		int clientId;
		try {
			clientId = Integer.parseInt(client_id);
		} catch (NumberFormatException e) {
			return vonline;
		}
		{
			String sql = "";
			String sTime = new Timestamp(Timestamp.valueOf(TextUtils.currentDateTime()).getTime() - 10*60*1000).toString();
			sql = "select count(distinct vip) total from " + TableNames.STA_VIEW + " where vtime >= '" + sTime + "' and client_id="+clientId;
			log.debug("sql is:"+sql);
		    vonline = QueryHelper.queryString(sql,"total");
		    if (vonline == null || vonline.equals("null")) vonline = "0";
			log.debug("vonline is:" +vonline);
		}
		return vonline;
	}
	
	/**
	 * Resolves the client id from the session, falling back to the request parameter. A non-zero
	 * session id overrides the parameter, a zero session id keeps it, and a missing session
	 * triggers a redirect to login.jsp. The method still returns the parsed parameter after
	 * redirecting, and any exception from sendRedirect is ignored.
	 */
	public static int getClientIdOrRedirect(HttpServletRequest request,HttpServletResponse response){
		int clientId = 0 ;
		String client_id = request.getParameter("client_id");
		if ((client_id == null) || client_id.equals("") || client_id.equals("null")) {
			client_id = "0";
		}
		
		Integer client_sess_id = SessionHelper.getSessionClientId(request);
		if (client_sess_id!=null) {
			if(!client_sess_id.equals(new Integer(0))) {
				client_id = client_sess_id.toString();
			}
		} else {
			String path = request.getContextPath() + "/login.jsp";
			try {
				response.sendRedirect(path);
			} catch (Exception e) {
			}
		}
		try {
			clientId = Integer.parseInt(client_id);
		} catch (Exception e) {
			// A non-numeric parameter yields -1, whereas a missing one yields 0.
			clientId = -1;
		}
		return clientId;
	}
	
	/**
	 * Missing, empty or "null" parameters give 0; non-numeric ones give -1.
	 */
	public static int getClientIdInt(HttpServletRequest request){
		int clientId = 0 ;
		String client_id = request.getParameter("client_id");
		if ((client_id == null) ||
				client_id.equals("") || client_id.equals("null")) {
			client_id = "0";
		}
			
		try {
			clientId = Integer.parseInt(client_id);
		} catch (Exception e) {
			clientId = -1;
		}
		return clientId;
	}
	
	/**
	 * The literal "null" is treated like a missing value; anything else comes back unparsed, so
	 * callers that convert it can hit NumberFormatException.
	 */
	public static String getClientId(HttpServletRequest request) {	
		String client_id = request.getParameter("client_id");
		if ((client_id == null) ||
				client_id.equals("") || client_id.equals("null")) {
			client_id = "0";
		}
		return client_id;	
	}
	
	public static String getUserId(HttpServletRequest request) {	
		String user_id = request.getParameter("user_id");
		if ((user_id == null) ||
				user_id.equals("") || user_id.equals("null")) {
			user_id = "0";
		}
		return user_id;	
	}
	

	/**
	 * Recomputes the day rows for today and for the day before, using one Calendar for both. One
	 * is added to Calendar.MONTH because it counts from 0. Any exception is silently dropped.
	 */
	public static void rebuildDayStats() {
		try {
			Timestamp now = TextUtils.now();
			Timestamp yesterday=TextUtils.addDays(now, -1);
		
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date(now.getTime()));
			
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			int year = calendar.get(Calendar.YEAR);
			rebuildDayStatsFor(year, month, day); //today
			
			calendar.setTime(new Date(yesterday.getTime()));
			
			month = calendar.get(Calendar.MONTH) + 1;
			day = calendar.get(Calendar.DAY_OF_MONTH);
			year = calendar.get(Calendar.YEAR);
			rebuildDayStatsFor(year, month, day); // yesterday
			
		} catch (Exception e) {
		}
	}
	
	/**
	 * Rebuilds one day for each distinct client in the vhost table, passing 100 as the second
	 * queryList argument; one failure ends the whole loop silently.
	 */
	public static void rebuildAllClients(int year, int month, int day) {
		try {
			List<Map> records = QueryHelper.queryList("select distinct client_id from "+TableNames.STA_VHOST+" order by vhost_id", 100);
			String client_id = "";
			for (int i=0; i<records.size() ; i++) {
				Map record = records.get(i);
				client_id = record.get("client_id").toString();
				System.out.println("doing..."+client_id);
				rebuildClientDayStats(client_id, year, month, day);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * One grouped query counts the day's views per client; for each client the old day row is
	 * deleted and a new row is queued, and all new rows are stored in one batch. The deletes run
	 * one by one before the batch, so if the batch throws, this method does not put the removed
	 * rows back. vday is fixed by the filter, so it is the same in every group.
	 */
	public static void rebuildDayStatsFor(int year, int month, int day) {
		try {
			List<Map> records = QueryHelper.queryList("select count(id) as vdaycon, vday,client_id from "+TableNames.STA_VIEW+" where vyear="+year+" and vmonth="+month+" and vday="+day+"  group by client_id", 31);
			SqlExecutor daoDay = QueryHelper.newDAOService(new TableRelation(TableNames.STA_VIEW_DAY, "VdId", null, new StaViewDayObj()));
			Integer count;
			Integer vday;
			Integer client_id;
			List clientsList = new ArrayList();
			for (int i=0; i<records.size() ; i++) {
				Map record = records.get(i);
				count = new Integer(record.get("vdaycon").toString());
				vday = new Integer(record.get("vday").toString());
				client_id = new Integer(record.get("client_id").toString());
				deleteDayStats(client_id.toString(), year, month, day);
				StaViewDayObj dayRecord = new StaViewDayObj();
				dayRecord.setVdId(ValueCache.nextId(TableNames.STA_VIEW_DAY));
				dayRecord.setClientId(client_id);
	            dayRecord.setVyear(new Integer(year));
	            dayRecord.setVmonth(new Integer(month));
	            dayRecord.setVday(vday);
	            dayRecord.setDaySum(count);
	            clientsList.add(dayRecord);
			}
			if (clientsList.size()>0) {
				daoDay.executeBatchList(clientsList);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Counts one client's views for a day, or for every day of the month when day is 0, with one
	 * row per vday (at most 31). Old rows are deleted only when at least one new row exists, so a
	 * day with no views keeps whatever row it had.
	 */
	public static void rebuildClientDayStats(String client_id, int year, int month, int day) {
		try {
			String s_day = "";
			if (day!=0) {
				s_day = " and vday="+day;
			}
			List<Map> records = QueryHelper.queryList("select count(id) as vdaycon, vday from "+TableNames.STA_VIEW+" where client_id="+client_id+" and vyear="+year+" and vmonth="+month+""+s_day+"  group by vday", 31);
			SqlExecutor daoDay = QueryHelper.newDAOService(new TableRelation(TableNames.STA_VIEW_DAY, "VdId", null, new StaViewDayObj()));
			Integer count;
			Integer vday;
			List clientsList = new ArrayList();
			for (int i=0; i<records.size() ; i++) {
				Map record = records.get(i);
				count = new Integer(record.get("vdaycon").toString());
				vday = new Integer(record.get("vday").toString());
				StaViewDayObj dayRecord = new StaViewDayObj();
				dayRecord.setVdId(ValueCache.nextId(TableNames.STA_VIEW_DAY));
				dayRecord.setClientId(new Integer(client_id));
	            dayRecord.setVyear(new Integer(year));
	            dayRecord.setVmonth(new Integer(month));
	            dayRecord.setVday(vday);
	            dayRecord.setDaySum(count);
	            clientsList.add(dayRecord);
			}
			if (clientsList.size()>0) {
				deleteDayStats(client_id, year, month, day);
				daoDay.executeBatchList(clientsList);
			}
		} catch (Exception e) {
		}
	}


	/**
	 * Passing an empty client_id drops the client filter, so this removes the day rows of every
	 * client (the whole month when day is 0).
	 */
	public static void clearDayStats(int year, int month, int day) {
		try {
			deleteDayStats("", year, month, day);
		} catch (Exception e) {
		}
	}

	/**
	 * Builds the delete from optional filters: a null or empty client_id removes the client
	 * condition and day 0 removes the day condition, so ("", year, month, 0) clears the month for
	 * all clients. Failures are swallowed.
	 */
	public static void deleteDayStats(String client_id, int year, int month, int day) {
		try {
			String s_day = "";
			if (day!=0) {
				s_day = " and vday="+day;
			}
			String strSql = "delete from " + TableNames.STA_VIEW_DAY
						  + " where  vyear="+year+" and vmonth="+month;
			if (!(client_id==null||client_id.equals(""))) {
				strSql += " and client_id="+client_id;
			}
			strSql += s_day;
			DbFactory.update(strSql);
		} catch (Exception e) {
		}
	}

	/**
	 * Rebuilds the ranked detail rows for every client in all five categories, keeping the top
	 * rows in each.
	 */
	public static void buildDetailStats(int top) {
		buildDetailStatsFor(top, "");
	}

	/**
	 * A client_id that is null, empty or "0" selects every vhost client; otherwise only that
	 * client is rebuilt. The five category passes run in the order C, P, I, S, W, and each pass
	 * covers the whole client list before the next begins.
	 */
	public static void buildDetailStatsFor(int top, String client_id) {
		try {
			long time = System.currentTimeMillis();
			System.out.println("doStaDetailAll begin at:"+TextUtils.now());
			String strHostSql = "select distinct client_id from "+TableNames.STA_VHOST + " where 1=1";
			if (client_id!=null && !client_id.equals("") && !client_id.equals("0")) {
				strHostSql += " and client_id="+client_id;
			}
			strHostSql += " order by vhost_id";
			List<Map> clientsList = QueryHelper.queryList(strHostSql, 100);
			buildDetailStatsForClients(top, "C", clientsList);
			buildDetailStatsForClients(top, "P", clientsList);
			buildDetailStatsForClients(top, "I", clientsList);
			buildDetailStatsForClients(top, "S", clientsList);
			buildDetailStatsForClients(top, "W", clientsList);
			time = System.currentTimeMillis() - time;
			System.out.println("doStaDetailAll run at:"+TextUtils.now()+"  "+time);
		} catch (Exception e) {
		}
	}

	/**
	 * Rebuilds a single category code for every client in the vhost table.
	 */
	public static void buildDetailStatsForType(int top, String detTy) {
		try {
			String strHostSql = "select distinct client_id from "+TableNames.STA_VHOST + " order by vhost_id";
			List<Map> clientsList = QueryHelper.queryList(strHostSql, 100);
			buildDetailStatsForClients(top, detTy, clientsList);
		} catch (Exception e) {
		}
	}

	/**
	 * Each client's errors are caught inside buildDetailStatsOfType, but a row without client_id
	 * throws at toString and ends the loop through this outer catch.
	 */
	public static void buildDetailStatsForClients(int top, String detTy, List<Map> clientsList) {
		try {
			Map host;
			String client_id;
			for (int i=0; i<clientsList.size() ; i++) {
				host = clientsList.get(i);
				client_id = host.get("client_id").toString();
				buildDetailStatsOfType(client_id, top, detTy);
			}
		} catch (Exception e) {
		}
	}

	public static void buildDetailStatsOfType(String client_id, int top, String detTy) {
		try {
			String strSql = "delete from "+TableNames.STA_SUMMARY_DETAIL+" where client_id="+client_id+" and type='"+detTy+"'";
			DbFactory.update(strSql);
			String calType = "";
			String calName = "";
			if (detTy.equals("C")) {
				calType = "vcome";
				calName = "\u901a\u8fc7\u6536\u85cf\u5939\u6216\u76f4\u63a5\u8f93\u5165\u7f51\u5740\u8bbf\u95ee";
			} else if(detTy.equals("P")) {
				calType = "vpage";
				calName = "未知";
			} else if (detTy.equals("I")) {
				calType = "vip";
				calName = "未知";
			} else if (detTy.equals("S")) {
				calType = "vsoft";
				calName = "未知";
			} else if(detTy.equals("W")) {
				calType = "vwhere";
				calName = "未知";
			}
			// Groups by the chosen column, sorted by count descending, and passes top as the
			// queryList row argument, so only the most frequent values are kept.
			List<Map> records = QueryHelper.queryList("select "+calType+",count(id) as allcount from "+TableNames.STA_VIEW+" where client_id="+client_id+" group by "+calType+" order by allcount desc ", top);
			SqlExecutor daoDay = QueryHelper.newDAOService(new TableRelation(TableNames.STA_SUMMARY_DETAIL, "SdId", "clientId", new StaSumaryDetailObj()));
			Integer count;
			String detailId;
			List clientsList = new ArrayList();
			for (int i=0; i<records.size() ; i++) {
				Map record = records.get(i);
				count = new Integer(record.get("allcount").toString());
				Object detailValue = record.get(calType);
				// A null grouped value stays null here and is then replaced by calName below, as
				// an empty one is.
				detailId = detailValue == null ? null : detailValue.toString();
				StaSumaryDetailObj dayRecord = new StaSumaryDetailObj();
				dayRecord.setSdId(ValueCache.nextId(TableNames.STA_SUMMARY_DETAIL));
				dayRecord.setClientId(new Integer(client_id));
				if (detailId==null||detailId.equals("")) {
					detailId = calName;
				}
				dayRecord.setDetailId(detailId);
				dayRecord.setType(detTy);
				dayRecord.setSum(count);
				clientsList.add(dayRecord);
			} // end 排行结果
			if (clientsList.size()>0) {
				daoDay.executeBatchList(clientsList);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Each subclass defines what the timer runs; the static members above hold the state it works
	 * on.
	 */
	@Override
	public abstract void run();
	
}
