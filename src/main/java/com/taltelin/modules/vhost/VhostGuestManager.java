/*
 * Manages storefront guest accounts, a shopping cart held in the session, and orders built from
 * that cart. Login looks up the guest row by login name, encoded password and client id, then
 * stores the guest object in the HTTP session under a fixed key. Later calls read that session
 * object to know who is acting. The cart is a plain List of ShopcartObj kept in the session under
 * a second key, and each edit that changes it writes the list back through saveShopcart.
 * createVhostOrder totals the cart and inserts the order header, then its lines in one batch, then
 * an optional message; the order queries build their WHERE text step by step and bind client id
 * and search value as numbered parameters.
 */
package com.taltelin.modules.vhost;

import com.taltelin.common.ValueCache;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.system.PasswordEncoder;
import com.taltelin.system.cache.SystemCache;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class VhostGuestManager {

	private static SystemCache systemHelper = new SystemCache();
	/**
	 * Session attribute name under which the logged-in guest object is kept; getCurrentGuestUser
	 * reads it and setCurrentGuestUser writes it.
	 */
	private static String guestSessionKey = "seguo195er57fd";
	/**
	 * Session attribute name holding the cart List, shared by getShopcart, initShopcart and
	 * saveShopcart.
	 */
	private static String shopcartSessionKey = "shcadfasdf4bvds";

	/**
	 * Returns true only when a matching guest row exists and was stored in the session. A null or
	 * negative client id fails at once, and any lookup or session exception is swallowed, so
	 * callers only ever see false.
	 */
	public static boolean login(String loginName, String password,
			Integer clientId, HttpServletRequest request) {
		if (clientId == null || clientId.intValue() < 0) {
			return false;
		}
		GuestUserObj guestUser = null;
		try {
			guestUser = findGuestUser(loginName, password, clientId);
		} catch (Exception e) {
		}
		if (guestUser != null) {
			try {
				setCurrentGuestUser(request, guestUser);
				return true;
			} catch (Exception e) {
			}
		}
		return false;
	}

	/**
	 * Reads loginName and passwd with empty defaults and gets the client id from VhostUtil. new
	 * Integer throws NumberFormatException if that client id string is not numeric, and nothing
	 * here catches it.
	 */
	public static boolean loginByRequest(HttpServletRequest request) {
		String loginName = TextUtils.getRequestParam(request, "loginName", "");
		String password = TextUtils.getRequestParam(request, "passwd", "");
		String sClientId = VhostUtil.getClientIdString(request);
		Integer clientId = new Integer(sClientId);
		if (login(loginName, password, clientId, request)) {
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Compares the stored password column with the encoded form of the typed password, so rows
	 * must hold encoded passwords, as registerGuestUser writes them. When several rows match, the
	 * first is taken; when none match, null is returned.
	 */
	public static GuestUserObj findGuestUser(String loginName, String password,
			Integer clientId) throws Exception {
		GuestUserObj guestUser = null;
		String searchSqlB = "select * from "
				+ TableNames.guestUserTable
				+ " where login_name=? and password=? and client_id=? ";
		String passEncode = PasswordEncoder.encode(password);
		List guserlist = (List) VhostModels.guestUserManager().listWithArgs(
				searchSqlB, new Object[] { loginName, passEncode, clientId });
		if (guserlist.size() > 0) {
			guestUser = (GuestUserObj) guserlist.get(0);
		}
		return guestUser;
	}

	/**
	 * Looks up one guest scoped to a client id and returns null when no row matches, so callers
	 * must check the result before using it.
	 */
	public static GuestUserObj findGuestUserById(final int guserId,
			final Integer clientId) throws Exception {

		GuestUserObj guestUser = null;

		String searchSqlB = "select * from " + TableNames.guestUserTable + " where guser_id=? and client_id=? ";

		List guserlist = (List) VhostModels.guestUserManager().listWithArgs(
				searchSqlB, new Object[] { new Integer(guserId), clientId });
		if (guserlist.size() > 0) {
			guestUser = (GuestUserObj) guserlist.get(0);
		}

		return guestUser;
	}

	public static boolean logout(HttpServletRequest request) throws Exception {
		// getSession(false) avoids creating a session just to destroy it. Invalidating drops the
		// guest and the cart together, and false is returned when there was no session.
		HttpSession session = request.getSession(false);
		if (session != null) {
			session.invalidate();
			return true;
		}
		return false;
	}

	/**
	 * A session guest whose id is null counts as logged out, as does any exception while reading
	 * the session.
	 */
	public static boolean isLoggedIn(HttpServletRequest request) {
		GuestUserObj guestUser = null;
		try {
			guestUser = getCurrentGuestUser(request);
		} catch (Exception e) {
		}
		if (guestUser == null || guestUser.getGuserId() == null) {
			return false;
		} else {
			return true;
		}
	}

	public static GuestUserObj getCurrentGuestUser(HttpServletRequest request)
			throws Exception {
		// getSession() creates a session when none exists and, per the servlet API, does not
		// return null, so a missing guest shows up as a null attribute instead.
		HttpSession session = request.getSession();
		if (session == null) {
			return null;
		}
		GuestUserObj guestUser = (GuestUserObj) session
				.getAttribute(guestSessionKey);
		if (guestUser != null) {
			return guestUser;
		} else {
			return null;
		}
	}

	/**
	 * Creates the session if needed and replaces any guest stored earlier. Later reads get this
	 * same object, so changes made to it are seen by the rest of the session.
	 */
	public static void setCurrentGuestUser(HttpServletRequest request,
			GuestUserObj guestUser) throws Exception {
		HttpSession session = request.getSession(true);
		session.setAttribute(guestSessionKey, guestUser);
	}

	/**
	 * Builds a new guest from request parameters and inserts it, returning the value insertRecord
	 * yields. It returns -1 if the client id is not an int or the insert throws. New guests start
	 * active, with department, access level and partner all 0.
	 */
	public static int registerGuestUser(HttpServletRequest request)
			throws Exception {

		int recordId = -1;
		String sClientId = VhostUtil.getClientIdString(request);
		int clientId = 0;

		try {
			clientId = Integer.parseInt(sClientId);
		} catch (Exception e) {
			return -1;
		}

		GuestUserObj guestUserBean = new GuestUserObj();
		SqlExecutor dao = VhostModels.guestUserManager();

		// 设置属性值
		String userName = TextUtils.getRequestParamGbk(request,"userName","");
		String loginName = TextUtils.getRequestParamGbk(request,"loginName","");
		// A blank display name falls back to the login name, so a form that sends only loginName
		// still stores a name.
		if (userName.equals("")) {
			userName = loginName;
		}
		String password = TextUtils.getRequestParamGbk(request,"userPass","");
		// The primary key is taken from the DAO's sequence before the insert, not read back from
		// the database afterwards.
		guestUserBean.setGuserId(dao.nextId());
		guestUserBean.setClientId(new Integer(clientId));
		guestUserBean.setDeptId(new Integer(0));
		guestUserBean.setIsactive("Y");
		guestUserBean.setAccessLevel(new Integer(0));
		guestUserBean.setPartnerId(new Integer(0));
		guestUserBean.setCreated(TextUtils.now());
		guestUserBean.setName(userName);
		guestUserBean.setLoginName(loginName);
		// Stored encoded so that findGuestUser, which encodes the typed password the same way, can
		// match it.
		guestUserBean.setPassword(PasswordEncoder.encode(password));

		guestUserBean.setConName(TextUtils.getRequestParamGbk(request,"con_name",""));
		guestUserBean.setAddress(TextUtils.getRequestParamGbk(request,"address",""));
		guestUserBean.setZip(TextUtils.getRequestParamGbk(request,"zip",""));
		guestUserBean.setConTel(TextUtils.getRequestParam(request,"con_tel",""));
		guestUserBean.setCity(TextUtils.getRequestParam(request,"city",""));
		guestUserBean.setConMail(TextUtils.getRequestParam(request,"con_mail",""));

		try {
			recordId = (int) dao.insertRecord(guestUserBean);
			return recordId;
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * 修改信息
	 * 
	 * @param request
	 * @param guestUserBean
	 * @return
	 * @throws java.lang.Exception
	 */
	public static int updateGuestUser(HttpServletRequest request,
			GuestUserObj guestUserBean) throws Exception {
		// Passing false makes the partner id come from the stored row instead of from the form.
		return updateGuestUserInfo(request, guestUserBean, false);
	}

	/**
	 * 修改用户资料
	 * 
	 * @param request
	 * @param guestUserBean
	 * @param byPartnerForm
	 * @return
	 * @throws java.lang.Exception
	 */
	public static int updateGuestUserInfo(HttpServletRequest request,
			GuestUserObj guestUserBean, boolean byPartnerForm) throws Exception {

		// Returns 1 after a successful update and -1 when the client id is not an int or
		// updateRecord throws. The parsed client id only gates the method; the bean keeps its own
		// client id.
		int result = -1;
		String sClientId = VhostUtil.getClientIdString(request);
		int clientId = 0;

		try {
			clientId = Integer.parseInt(sClientId);
		} catch (Exception e) {
			return -1;
		}

		SqlExecutor dao = VhostModels.guestUserManager();

		// These fields are overwritten from the request, and an absent parameter becomes an empty
		// string. userName here gets no fallback to the login name, unlike in registration.
		guestUserBean.setUpdated(TextUtils.now());
		guestUserBean.setConName(TextUtils.getRequestParamGbk(request,"con_name",""));
		guestUserBean.setAddress(TextUtils.getRequestParamGbk(request,"address",""));
		guestUserBean.setName(TextUtils.getRequestParamGbk(request,"userName",""));
		guestUserBean.setZip(TextUtils.getRequestParamGbk(request,"zip",""));
		guestUserBean.setConTel(TextUtils.getRequestParam(request,"con_tel", ""));
		guestUserBean.setCity(TextUtils.getRequestParam(request,"city",""));
		guestUserBean.setConMail(TextUtils.getRequestParam(request,"con_mail",""));

		// byPartnerForm decides where partner_id comes from: the request, with 0 as the default,
		// or the current database row. The else branch needs guserId and clientId already set on
		// the bean and relies on that row existing.
		if (byPartnerForm) {
			int value = TextUtils.getIntParam(request, "partner_id", 0);
			guestUserBean.setPartnerId(new Integer(value));
		} else {
			GuestUserObj oldBean = findGuestUserById(guestUserBean.getGuserId().intValue(), guestUserBean.getClientId());
			guestUserBean.setPartnerId(oldBean.getPartnerId());
		}

		try {
			// 更新会员资料
			dao.updateRecord(guestUserBean);
			result = 1;
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}

	/**
	 * Updates the guest held in the session, so the session object and the database row receive
	 * the same new field values.
	 */
	public static int updateCurrentGuestUser(HttpServletRequest request)
			throws Exception {

		int result = -1;
		GuestUserObj guestUserBean = getCurrentGuestUser(request);
		return updateGuestUser(request, guestUserBean);
	}

	/**
	 * Sets the password without checking the old one. Returns true only if at least one row with
	 * that guest and client id was updated.
	 */
	public static boolean resetPassword(String password, Integer guserId,
			Integer clientId) throws Exception {

		String sql = "update " + TableNames.guestUserTable
				+ " set password=? where  guser_id=? and client_id=? ";
		String passEncode = PasswordEncoder.encode(password);
		int count = DbFactory.updateWithParams(sql,
				new Object[] { passEncode, guserId, clientId });
		if (count > 0) {
			return true;
		}
		return false;
	}

	/**
	 * The old password is part of the WHERE clause, so a wrong old password updates no rows and
	 * gives false instead of an error. Both values pass through the same encoder used at
	 * registration.
	 */
	public static boolean changePassword(String oldPassword,
			String newPassword, Integer guserId, Integer clientId)
			throws Exception {

		String sql = "update " + TableNames.guestUserTable
				+ " set password=? where guser_id=? and client_id=? and password=? ";

		oldPassword = PasswordEncoder.encode(oldPassword);
		newPassword = PasswordEncoder.encode(newPassword);

		int count = DbFactory.updateWithParams(sql,
				new Object[] { newPassword, guserId, clientId, oldPassword });

		if (count > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Returns a message for the user. The match of newPassword with newPwdConfirm is checked
	 * first, then whether a guest is in the session, then the update result. The client id comes
	 * from the request, not from the session guest.
	 */
	public static String changePasswordFromRequest(HttpServletRequest request)
			throws Exception {

		String result = "";
		String sClientId = VhostUtil.getClientIdString(request);
		String oldPassword = TextUtils.getRequestParam(request,"oldPassword","");
		String newPassword = TextUtils.getRequestParam(request,"newPassword","");
		boolean bsuc = false;
		if (TextUtils.getRequestParam(request, "newPwdConfirm", "").equals(newPassword)) {
			GuestUserObj guestUserBean = null;
			// Parsed before the login check, so a non-numeric client id throws
			// NumberFormatException out of this method even when both passwords match.
			Integer clientId = new Integer(sClientId);
			guestUserBean = getCurrentGuestUser(request);
			if (guestUserBean != null) {
				bsuc = changePassword(oldPassword, newPassword, guestUserBean
						.getGuserId(), clientId);
				if (bsuc) {
					// the session's guest is saved whole by updateCurrentGuestUser: it keeps the new password
					guestUserBean.setPassword(PasswordEncoder.encode(newPassword));
					result = "修改密码成功!";
				} else {
					result = "修改密码失败,可能是提供的旧密码不正确!";
				}
			} else {
				result = "请重新登陆!";
			}
		} else {
			result = "确认密码不一致!";
		}
		return result;
	}

	/**
	 * 获取购物车列表
	 * 
	 * @param request
	 * @return
	 * @throws java.lang.Exception
	 */
	public static List getShopcart(HttpServletRequest request) throws Exception {
		// getSession(true) creates a session if needed. Null is returned when no cart has been
		// stored yet: addToShopcart then starts a new list, while removal and quantity updates
		// pass the null back.
		HttpSession session = request.getSession(true);
		if (session == null) {
			return null;
		}

		List cartList = (List) session.getAttribute(shopcartSessionKey);
		if (cartList != null) {
			return cartList;
		} else {
			return null;
		}
	}

	/**
	 * initShopcart
	 * 
	 * @param request
	 * @throws java.lang.Exception
	 */
	public static void initShopcart(HttpServletRequest request) throws Exception {
		// Replaces any existing cart with a fresh empty list.
		HttpSession session = request.getSession(true);
		List cartList = new ArrayList();
		session.setAttribute(shopcartSessionKey, cartList);
	}

	/**
	 * 更新商品数量
	 * 
	 * @param request
	 * @param productId
	 * @return
	 * @throws java.lang.Exception
	 */
	public static List addToShopcart(HttpServletRequest request, int productId)
			throws Exception {

		// Returns the cart after the add. A missing cart is replaced by a new list here and saved
		// at the end.
		List carts = getShopcart(request);
		String sclientId = VhostUtil.getClientIdString(request);

		if (carts == null) {
			carts = new ArrayList();
		}

		boolean bfound = false;
		ShopcartObj shopcart = null;
		ShopcartObj shopcart1 = null;

		// Matches on article id, and a match raises the quantity by one with no article lookup.
		// Example: product 15 at quantity 2.0 becomes 3.0.
		for (int i = 0; i < carts.size(); i++) {
			shopcart = (ShopcartObj) carts.get(i);
			if (shopcart.getArticleId().intValue() == productId) {
				bfound = true;
				shopcart1 = shopcart;
				float quantity = shopcart1.getQuantity() + 1;
				shopcart = shopcart1;
				shopcart.setQuantity(new Float(quantity));
				break;
			}
		}
		// Only products not yet in the cart are looked up. Example: a price string of "12.5" in
		// the article map becomes Float 12.5, quantity starts at 1, and vhost id and isactive are
		// 0.
		if (!bfound) {
			Integer vhostId = new Integer(0);
			Integer clientId = new Integer(sclientId);
			Integer articleId = new Integer(productId);
			Map rsh = VhostUtil.getArticle(productId, sclientId);

			String articleCode = "";
			String articleName = "";
			Float price = new Float(0F);
			Float quantity = new Float(1F);
			Integer isactive = new Integer(0);
			// If the map is null, lacks article_id, title or price, or the price is not a number,
			// the cart is returned without the product and without being saved.
			try {
				Object os = rsh.get("article_id");
				// The article code is filled from the article_id value, turned into a string.
				articleCode = os.toString();
				os = rsh.get("title");
				articleName = os.toString();
				os = rsh.get("price");
				float price1 = Float.parseFloat(os.toString());
				price = new Float(price1);
			} catch (Exception e) {
				return carts;
			}
			shopcart1 = new ShopcartObj(vhostId, clientId, articleId,
					articleCode, articleName, price, quantity, isactive);
			shopcart = shopcart1;
		}

		// 将该次购物加入
		if (bfound) {
			// The found item is taken out and appended again, so the product changed last moves to
			// the end of the list.
			carts.remove(shopcart1);
			carts.add(shopcart);
		} else {
			carts.add(shopcart);

		}

		// Writing the list back keeps the session attribute current, including when a new list was
		// created above.
		saveShopcart(request, carts);
		return carts;
	}

	/**
	 * 删除指定的商品
	 * 
	 * @param request
	 * @param productId
	 * @return
	 * @throws java.lang.Exception
	 */
	public static List removeFromShopcart(HttpServletRequest request,
			int productId) throws Exception {

		// Returns null when there is no cart. Only the first item with the given id is removed,
		// and the cart is saved. If no item matches, the cart is returned unsaved.
		List carts = getShopcart(request);
		if (carts == null) {
			return null;
		}

		ShopcartObj shopcart = null;
		for (int i = 0; i < carts.size(); i++) {
			shopcart = (ShopcartObj) carts.get(i);
			if (shopcart.getArticleId().intValue() == productId) {
				// Returning right after the remove means the index loop never continues over a
				// list that just got shorter.
				carts.remove(shopcart);
				saveShopcart(request, carts);
				return carts;
			}
		}
		return carts;
	}

	public static List removeFromShopcartByIds(HttpServletRequest request,
			String checkedNos) throws Exception {
		// checkedNos is split on commas, and each entry goes through Integer.parseInt, so a
		// non-numeric entry throws and the remaining ids are not processed. Example: "3,7" removes
		// product 3, then product 7. The cart from the last removal is returned, or null when no
		// ids were given.
		Vector selectedIds = TextUtils.splitCommaVector(checkedNos);
		int selIdInt = 0;
		List carts = null;
		for (int i = 0; i < selectedIds.size(); i++) {
			selIdInt = Integer.parseInt((String) selectedIds.elementAt(i));
			carts = removeFromShopcart(request, selIdInt);
		}
		return carts;
	}

	/**
	 * 更新购物车的商品的数量
	 * 
	 * @param request
	 * @param productId
	 * @param quantity
	 * @return
	 * @throws java.lang.Exception
	 */
	public static List updateShopcartQuantity(HttpServletRequest request,
			int productId, float quantity) throws Exception {

		// Uses the same search as removal, then moves the item to the end with its new quantity. A
		// quantity of 0 is stored as given and does not remove the item.
		List carts = getShopcart(request);
		if (carts == null) {
			return null;
		}

		ShopcartObj shopcart = null;
		for (int i = 0; i < carts.size(); i++) {
			shopcart = (ShopcartObj) carts.get(i);
			if (shopcart.getArticleId().intValue() == productId) {
				carts.remove(shopcart);
				shopcart.setQuantity(new Float(quantity));
				carts.add(shopcart);
				saveShopcart(request, carts);
				return carts;
			}
		}
		return carts;
	}

	public static List updateShopcartQuantityText(HttpServletRequest request,
			int productId, String quantityStr) throws Exception {
		// Unparseable text leaves the quantity at 0, so "abc" sets the item to 0.0 instead of
		// failing.
		float quantity = 0F;
		try {
			quantity = Float.parseFloat(quantityStr);
		} catch (Exception e) {
		}
		return updateShopcartQuantity(request, productId, quantity);
	}


	/**
	 * 保存购物车
	 * 
	 * @param request
	 * @param carts
	 * @return
	 * @throws java.lang.Exception
	 */
	public static List saveShopcart(HttpServletRequest request, List carts)
			throws Exception {
		// Stores the very list passed in under the cart key and returns it so callers can chain.
		HttpSession session = request.getSession(true);
		if (session == null) {
			return null;
		}

		session.setAttribute(shopcartSessionKey, carts);
		return carts;

	}



	/**
	 * find Vhost Order
	 * 
	 * @param orderId
	 * @param createdby
	 * @param clientId
	 * @return
	 * @throws java.lang.Exception
	 */
	public static VhostOrderObj findVhostOrder(int orderId, int createdby,
			int clientId) throws Exception {
		// createdby -1 means any creator; any other value is appended as a literal and limits the
		// lookup to orders that guest created. Returns the first match or null.
		VhostOrderObj order = null;

		String searchSqlB = "select * from " + TableNames.vhostOrderTable
				+ " where order_id=? and client_id=? ";

		if (createdby != -1) {
			searchSqlB = searchSqlB + " and createdby= " + createdby;
		}

		List orderList = (List) VhostModels.vhostOrderManager().listWithArgs(
				searchSqlB, new Object[] { new Integer(orderId),
						new Integer(clientId) });
		if (orderList.size() > 0) {
			order = (VhostOrderObj) orderList.get(0);
		}
		return order;
	}

	/**
	 * find Vhost Order Lines
	 * 
	 * @param orderId
	 * @param createdby
	 * @param clientId
	 * @return
	 * @throws java.lang.Exception
	 */
	public static List findVhostOrderLines(int orderId, int createdby,
			int clientId) throws Exception {
		// Lines come back oldest first and follow the same createdby rule as findVhostOrder.
		String srchSqlB = "select * from " + TableNames.vhostOrderLineTable
				+ " where order_id=? and client_id=? ";
		if (createdby != -1) {
			srchSqlB = srchSqlB + " and createdby= " + createdby;
		}
		String searchSqlB = srchSqlB + "  order by created asc";

		return (List) VhostModels.orderLineManager().listWithArgs(
				searchSqlB, new Object[] { new Integer(orderId),
						new Integer(clientId) });
	}

	/**
	 * find Order Messages
	 * 
	 * @param orderId
	 * @param createdby
	 * @param clientId
	 * @return
	 * @throws java.lang.Exception
	 */
	public static List findOrderMessages(int orderId, int createdby,
			int clientId) throws Exception {
		// Messages come back newest first, with the same createdby rule.
		String srchSqlB = "select * from " + TableNames.vhostOrderMsgTable
				+ " where order_id=? and client_id=? ";
		if (createdby != -1) {
			srchSqlB = srchSqlB + " and createdby= " + createdby;
		}
		String searchSqlB = srchSqlB + " order by created desc";

		return (List) VhostModels.orderMsgManager().listWithArgs(
				searchSqlB, new Object[] { new Integer(orderId),
						new Integer(clientId) });
	}

	/**
	 * 创建订单
	 * 
	 * @param carts
	 * @param request
	 * @return
	 * @throws java.lang.Exception
	 */
	public static int createVhostOrder(List carts, HttpServletRequest request)
			throws Exception {

		// Returns the new order id, or -1 when no guest is logged in, the client id or current
		// site cannot be read, the insert throws, or the lines fail to save.
		int orderId = -1;

		GuestUserObj guestUserBean = getCurrentGuestUser(request);
		if (guestUserBean == null) {
			return -1;
		}
		String sclientId = VhostUtil.getClientIdString(request);
		WebSiteObj webSiteBean = VhostUtil.getCurrentWebSite(request);
		int clientId = 0;
		int vhostId = 0;
		try {
			// A null current site throws NullPointerException inside this try, so a request
			// without one also yields -1.
			clientId = Integer.parseInt(sclientId);
			vhostId = webSiteBean.getVhostId();
		} catch (Exception e) {
			return -1;
		}

		VhostOrderObj orderBean = new VhostOrderObj();
		SqlExecutor dao = VhostModels.vhostOrderManager();
		// A counter kept by ValueCache under a key built from the client id string. Its value
		// becomes the order's unit name, while the primary key comes from the DAO sequence.
		Integer seqv = ValueCache.nextValue("vhdr" + sclientId);
		orderBean.setOrderId(dao.nextId());
		orderBean.setClientId(new Integer(clientId));
		orderBean.setUnitName(seqv.toString());
		orderBean.setVhostId(new Integer(vhostId));
		orderBean.setDeptId(new Integer(0));
		orderBean.setIsactive("Y");
		orderBean.setCreated(TextUtils.now());
		orderBean.setCreatedby(guestUserBean.getGuserId());
		// Status 0 is shown by getOrderStatusText as the default label.
		orderBean.setStatus(new Integer(0));

		orderBean.setConName(TextUtils.getRequestParamGbk(request,"con_name",""));
		orderBean.setAddress(TextUtils.getRequestParamGbk(request,"address",""));
		orderBean.setProvince(TextUtils.getRequestParamGbk(request,"userName",""));
		orderBean.setZip(TextUtils.getRequestParamGbk(request,"zip",""));
		orderBean.setConTel(TextUtils.getRequestParam(request,"con_tel",""));
		orderBean.setCity(TextUtils.getRequestParam(request,"city",""));
		orderBean.setConMail(TextUtils.getRequestParam(request,"con_mail",""));

		ShopcartObj cartBean = null;
		// The total is the sum of price times quantity in float. Example: 12.5 x 2 plus 3.0 x 1
		// gives 28.0. An empty cart gives 0 and still creates an order.
		float total = (float) 0.0;
		// 循环购物车取得总金额
		for (int i = 0; i < carts.size(); i++) {
			cartBean = (ShopcartObj) carts.get(i);
			total += cartBean.getPrice() * cartBean.getQuantity();
		}

		// 存入总金额
		orderBean.setTotal(new Float(total));

		try {
			orderId = (int) dao.insertRecord(orderBean);
			// Lines and message are written only when the insert returned a positive id. If the
			// lines fail, -1 is returned and the header row already inserted remains.
			if (orderId > 0) {
				// 写入订单细单
				if (saveOrderLines(orderId, clientId, vhostId, guestUserBean
						.getGuserId(), carts, request) < 0) {
					return -1;
				}
				// 写入订单留言
				saveOrderMessage(orderId, clientId, guestUserBean.getGuserId(),
						request);
			}
			return orderId;
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * 保存订单细单
	 * 
	 * @param orderId
	 * @param clientId
	 * @param vhostId
	 * @param createdby
	 * @param carts
	 * @param request
	 * @return
	 * @throws java.lang.Exception
	 */
	public static int saveOrderLines(int orderId, int clientId, int vhostId,
			Integer createdby, List carts, HttpServletRequest request)
			throws Exception {

		// Builds one line per cart item and inserts them all with one batch call. Returns 1 on
		// success or for an empty cart, and -1 if the batch throws.
		SqlExecutor dao = VhostModels.orderLineManager();
		List lineList = new ArrayList();

		String seqname = dao.getSequenceName();

		// 循环购物车列表
		Map row = null;
		ShopcartObj cartBean = null;
		VhostOrderLineObj lineBean = null;

		for (int i = 0; i < carts.size(); i++) {
			cartBean = (ShopcartObj) carts.get(i);
			lineBean = new VhostOrderLineObj();

			// Line ids come from ValueCache under the DAO's sequence name rather than from nextId.
			lineBean.setOlineId(ValueCache
					.getIntC(seqname));

			lineBean.setOrderId(new Integer(orderId));

			// 得到商品信息
			row = VhostUtil.getArticle(
					cartBean.getArticleId(), new Integer(clientId).toString());

			// pro_id is read from the article row. A missing row or a non-numeric value leaves
			// product id 0 instead of failing the order.
			int pvalue = 0;
			try {
				Object os = row.get("pro_id");
				pvalue = Integer.parseInt(os.toString());
			} catch (Exception e) {
			}
			lineBean.setProductId(new Integer(pvalue));
			lineBean.setArticleId(cartBean.getArticleId());
			lineBean.setVhostId(new Integer(vhostId));
			lineBean.setClientId(new Integer(clientId));
			lineBean.setDeptId(new Integer(0));
			lineBean.setIsactive("Y");
			lineBean.setCreated(TextUtils.now());
			lineBean.setCreatedby(createdby);
			lineBean.setStatus(new Integer(0));

			// 设置属性值
			lineBean.setPrice(cartBean.getPrice());
			// Price and quantity are copied from the cart, not read again from the article, so the
			// order keeps the price from when the item was added.
			lineBean.setQuantity(cartBean.getQuantity());
			lineList.add(lineBean);
		}
		// Clears the cache entry for that sequence name once every line has its id.
		ValueCache.clearValue(seqname);
		if (lineList.size() > 0) {
			try {
				dao.executeBatchList(lineList);
			} catch (Exception e) {
				return -1;
			}
		}
		return 1;
	}

	/**
	 * saveOrderMessage
	 * 
	 * @param orderId
	 * @param clientId
	 * @param createdby
	 * @param request
	 * @return
	 * @throws java.lang.Exception
	 */
	public static int saveOrderMessage(int orderId, int clientId,
			Integer createdby, HttpServletRequest request) throws Exception {
		// An empty remark writes nothing and returns 0. Otherwise the remark becomes both title
		// and content, and insertRecord's value is returned, or -1 on failure.
		int omsgId = 0;
		String title = TextUtils.getRequestParamGbk(request,"remark","");

		if (title.length() > 0) {
			VhostOrderMsgObj msgBean = new VhostOrderMsgObj();
			SqlExecutor dao = VhostModels.orderMsgManager();
			msgBean.setOmsgId(dao.nextId());
			msgBean.setOrderId(new Integer(orderId));
			msgBean.setClientId(new Integer(clientId));
			msgBean.setTitle(title);
			msgBean.setContent(title);
			msgBean.setCreated(TextUtils.now());
			msgBean.setCreatedby(createdby);
			msgBean.setStatus(new Integer(0));
			try {
				omsgId = (int) dao.insertRecord(msgBean);
			} catch (Exception e) {
				return -1;
			}
		}
		return omsgId;
	}



	public static List queryVhostOrderPage(int clientId, int createdby,
			String docName, String docValue, String orderByName,
			String orderBy, int showAll, int pageNo, int pageSize)
			throws SQLException {
		// Any query error is discarded by the catch below, which leaves this empty list as the
		// result.
		List result = new ArrayList();
		// 定义查询Sql语句
		String searchSql = null;
		// showAll -1 includes inactive orders; any other value shows only isactive='Y'.
		if (showAll == -1) {
			searchSql = " where 1=1 ";
		} else {
			searchSql = " where isactive='Y' ";
		}

		// 设置查询条件组合标志
		int isParam = 0;
		// These flags record which ? placeholders were added, so the parameters can be numbered
		// later in the same order.
		int isParamString = 0;
		int isParamInt = 0;
		if (createdby != -1) {
			searchSql = searchSql + " and createdby = " + createdby + " ";
		}
		// 如果传入的clientId不是－１，则按clientId过滤
		if (clientId != -1) {
			isParam = 1;
			if (searchSql == null) {
				searchSql = "where ";
			} else {
				searchSql += "and ";
			}
			searchSql += "client_id = ? ";
		}

		// 组合条件
		if (docName == null) {
			docName = "";
		}
		// Only documentno, salesrep_id and partner_id become a bound equality filter on docValue.
		// Apart from created, other names add no filter.
		if (docName.equals("documentno") || docName.equals("salesrep_id")
				|| docName.equals("partner_id")) {
			isParamInt = 1;
			if (searchSql == null) {
				searchSql = "where ";
			} else {
				searchSql += "and ";
			}
			searchSql += docName + " = ? ";

		} else if (docName.equals("created")) {
			isParamInt = 0;
			// For created, DateHelper turns docValue into a start and end pair that is written in
			// as a literal BETWEEN range. An empty start leaves the range out.
			if (docValue != null) {
				String[] dtrge = new String[2];
				dtrge = DateHelper.getPeriodRange(docValue, 1);
				if (dtrge[0] != null && !dtrge[0].equals("")) {
					searchSql += " and created between '" + dtrge[0] + "' and '"
							+ dtrge[1] + "' ";
				}
			}
		}

		try {
			// orderByName and orderBy are appended as given, so callers must pass a column name
			// and a direction.
			String searchSqlb = "select * from " + TableNames.vhostOrderTable + " "
					+ searchSql + " order by " + orderByName + " " + orderBy;
			int iNo = 0;
			Map param = new HashMap();
			// Keys 1 and 2 follow the order of the placeholders: client id first, then docValue.
			// Example: clientId 5 with docName partner_id and value "9" gives [5, "9"].
			if (isParam == 1) {
				param.put(new Integer(++iNo), new Integer(clientId));
			}
			if (isParamInt == 1 && isParamString == 0) {
				param.put(new Integer(++iNo), docValue);
			} else if (isParamInt == 1 && isParamString == 1) {
				param.put(new Integer(++iNo), "%" + docValue + "%");
			}
			int psize = param.size();
			Object[] objparam = null;
			// With no placeholders, a one-element array holding null is still passed.
			if (psize == 0) {
				objparam = new Object[1];
				objparam[0] = null;
			} else {
				objparam = new Object[psize];
				for (int iix = 0; iix < psize; iix++) {
					objparam[iix] = param.get(new Integer(iix + 1));
				}
			}
			// 传入的参数是：查询订单的SQL，查询参数，分页数量，返回List
			PageInfo pageInfo = QueryHelper.queryPageInfo(searchSqlb, objparam,
					pageSize, true);
			List listValues = null;
			// A negative pageNo falls back to page 1; zero and above are passed unchanged.
			if (pageNo >= 0) {
				listValues = pageInfo.gotoPage(pageNo);
			} else {
				listValues = pageInfo.gotoPage(1);
			}

			// 装配对象，获得到选取RowSet数据，Bean的缓存vector，需要转换的类
			result = pageInfo.copyToBeans(new VhostOrderObj(), listValues);
		} catch (Exception se) {
		}
		return result;
	}

	/**
	 * 计算订单的总数
	 * 
	 * @param clientId
	 * @param createdby
	 * @param docName
	 * @param docValue
	 * @param showAll
	 * @return
	 * @throws java.lang.Exception
	 */
	public static int countVhostOrders(int clientId, int createdby,
			String docName, String docValue, int showAll)
			throws Exception {
		// Builds the same WHERE clause as queryVhostOrderPage, without sort or paging, and returns
		// the count, or 0 if the query throws. Both methods must change together so that counts
		// and pages match.
		int result = 0;
		String searchSql = null;
		if (showAll == -1) {
			searchSql = " where 1=1 ";
		} else {
			searchSql = " where isactive='Y' ";
		}
		int isParam = 0;
		int isParamString = 0;
		int isParamInt = 0;
		if (createdby != -1) {
			searchSql = searchSql + " and createdby = " + createdby + " ";
		}
		if (clientId != -1) {
			isParam = 1;
			if (searchSql == null) {
				searchSql = "where ";
			} else {
				searchSql += "and ";
			}
			searchSql += "client_id = ? ";
		}

		// 组合条件
		if (docName == null) {
			docName = "";
		}
		if (docName.equals("documentno") || docName.equals("salesrep_id")
				|| docName.equals("partner_id")) {
			isParamInt = 1;
			if (searchSql == null) {
				searchSql = "where ";
			} else {
				searchSql += "and ";
			}
			searchSql += docName + " = ? ";
		} else if (docName.equals("created")) {
			isParamInt = 0;
			if (docValue != null) {
				String[] dtrge = new String[2];
				dtrge = DateHelper.getPeriodRange(docValue, 1);
				if (dtrge[0] != null && !dtrge[0].equals("")) {
					searchSql += " and created between '" + dtrge[0] + "' and '"
							+ dtrge[1] + "' ";
				}
			}
		}

		try {
			String searchSqlb = "select count(order_id) num from "
					+ TableNames.vhostOrderTable + " " + searchSql;
			int iNo = 0;
			Map param = new HashMap();
			if (isParam == 1) {
				param.put(new Integer(++iNo), new Integer(clientId));
			}
			if (isParamInt == 1 && isParamString == 0) {
				param.put(new Integer(++iNo), docValue);
			} else if (isParamInt == 1 && isParamString == 1) {
				param.put(new Integer(++iNo), "%" + docValue + "%");
			}
			int psize = param.size();
			Object[] objparam = null;
			if (psize == 0) {
				objparam = new Object[1];
				objparam[0] = null;
			} else {
				objparam = new Object[psize];
				for (int iix = 0; iix < psize; iix++) {
					objparam[iix] = param.get(new Integer(iix + 1));
				}
			}
			// Reads the count through its num alias.
			result = QueryHelper.queryInt(searchSqlb,
					objparam, "num");
		} catch (Exception se) {
		}
		return result;
	}

	/**
	 * Codes 1, 2, 3, 5, 6, 7 and 9 map to their own labels. 0, 4, 8 and any other string get the
	 * same label as the starting value. A null s throws NullPointerException.
	 */
	public static String getOrderStatusText(String s) {
		String statusText = "待处理";
		if (s.equals("1")) {
			statusText = "处理中";
		} else if (s.equals("2")) {
			statusText = "已审核";
		} else if (s.equals("3")) {
			statusText = "已备货";
		} else if (s.equals("5")) {
			statusText = "已出库";
		} else if (s.equals("6")) {
			statusText = "已收款";
		} else if (s.equals("7")) {
			statusText = "已收货";
		} else if (s.equals("9")) {
			statusText = "已完成";
		} else {
			statusText = "待处理";
		}
		return statusText;
	}

	public static String getOrderStatusTextByCode(int i) {
		// Turns the int into its decimal string, so 9 gets the same label as "9".
		String s = i + "";
		return getOrderStatusText(s);
	}

	public static void printHello(String[] args) {
		System.out.println("hello");

	}
}
