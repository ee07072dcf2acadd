/*
 * Fills a knowledge template's title and content by replacing brace placeholders with runtime
 * values taken from the request and session. preProcess runs fillPlaceholders on the title and the
 * content, then adds a contract number when a partner is given. fillPlaceholders collects the user
 * name, department and title, the current date and time, and the parent knowledge title. It then
 * adds partner and account-schema fields when the partner_id request parameter is non-zero.
 * postProcess changes nothing.
 */
package com.taltelin.modules.access;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.kldg.KmKldgObj;
import com.taltelin.modules.kldg.KmKldgTplObj;
import com.taltelin.mrpt.DocNoGenerator;
import com.taltelin.mrpt.cache.AccschemaCache;
import com.taltelin.mrpt.cache2.PartnerService;
import com.taltelin.mrpt.finance.AccschemaObj;
import com.taltelin.mrpt.sales.PartnerContactObj;
import com.taltelin.mrpt.sales.PartnerLocationObj;
import com.taltelin.mrpt.sales.PartnerObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.util.regex.Matcher;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 模板填充器：将模板标题和内容中的占位符（如 {user.name}、{date.date}、{partner.*}、{parent.*} 等）替换为实际运行时数据（当前用户、日期时间、合作伙伴信息、父节点信息等），生成最终的文档内容。
 */
public class TemplateFiller implements TemplateProcessor {

	/**
	 * Static, so one knowledge service instance, created when the class loads, is shared by every
	 * TemplateFiller; it supplies the parent knowledge record and title decryption.
	 */
	protected static KnowledgeService cache = ServiceFactory.createCacheStore();

	@Override
	public KmKldgTplObj preProcess(KmKldgTplObj record, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The incoming record is modified in place and returned, not copied.
		KmKldgTplObj rec = record;
		String title = rec.getTitle();
		String content = rec.getContent();
		// 替换模板中的内容
		String newTitle = fillPlaceholders(title, request, response);
		String newContent = fillPlaceholders(content, request, response);
		
		// 有合作伙伴时生成合同编号
		int pid = TextUtils.getIntParam(request, "partner_id", 0);
		if (pid!=0) {
			newContent = newContent.replaceAll("\\{partner.contract\\}", DocNoGenerator.buildDocumentNo("contract",SessionHelper.getCurrentAccSchemaId(request, response)));
		}
		rec.setTitle(newTitle);
		rec.setContent(newContent);
		return rec;
	}

	private String fillPlaceholders(String content, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String sEmpty = "";
		// A null title or content becomes an empty string, so callers never receive null back.
		if (content == null) {
			return sEmpty;
		}
		Integer empId = SessionHelper.getUserId(request);// 获取当前用户Id
		Integer clientId = SessionHelper.getClientId2(request);// 获取当前客户Id
		String sEmpName = SessionHelper.getCurrentUser(request).getName();// 获取用户姓名
		// Missing values fall back to the placeholder text 未定义, so no user placeholder is replaced
		// with null.
		if (sEmpName == null)
			sEmpName = "未定义";
		String sDeptName = sEmpty;
		// The department name comes from the tree node of the current user's department id.
		sDeptName = (SystemLookup.getTreeNode(SessionHelper.getCurrentUser(request).getDeptId())).getName();// 获取当前用户部门名称
		if (sDeptName == null || sDeptName.equals(sEmpty))
			sDeptName = "未定义";
		String sTitleName = sEmpty;
		sTitleName = SystemLookup.getUserTitleName(empId,clientId);
		if (sTitleName == null)
			sTitleName = "未定义";
		if (sTitleName != null) {
			// A job title of "0" is treated the same as no title.
			if(sTitleName.equals("0")){
				sTitleName = "未定义";
			}
		}
		String sParentTitle = sEmpty;
		String sParentTitlePart = sEmpty;
		
		/* 先确定父节点数据 */
		KmKldgObj ktObj = null;
		int iThread = TextUtils.getIntParam(request, "thread", 0);
		int keyType = TextUtils.getIntParam(request, "key_type", 0);
		int keyId = TextUtils.getIntParam(request, "key_id", 0);
		int pid = TextUtils.getIntParam(request, "partner_id", 0);
		// The thread parameter takes priority; key_id is used only when thread is 0 and key_type
		// is 3. With any other key_type, the parent stays unset and both parent placeholders
		// become empty.
		if (iThread != 0) {
			ktObj = (KmKldgObj) cache.getKnowledge(iThread);
		} else {
			if (keyId != 0) {
				if (keyType == 3) {
					ktObj = (KmKldgObj) cache.getKnowledge(keyId);
				}
			}
		}
		if (ktObj != null) {
			sParentTitle = ktObj.getTitle() == null ? sEmpty : ktObj.getTitle();
			// A record with a cipher type has its stored title decrypted before use.
			if (ktObj.getCipherType() != null) {
				sParentTitle = cache.decryptTitle(sParentTitle, ktObj.getCipherType());
			}
		}
		if (sParentTitle != null && !sParentTitle.equals(sEmpty)) {
			// titlepart is the text before the first space, e.g. "Budget Plan" gives "Budget"; a
			// title with no space is used whole.
			int index = sParentTitle.indexOf(" ");
			if (index != -1) {
				sParentTitlePart = sParentTitle.substring(0, index);
			} else {
				sParentTitlePart = sParentTitle;
			}
		}
		
		// 然后使用用户对象替换占位符
		// user.name -> 用户姓名
		// user.dept -> 用户部门
		// user.title -> 用户职务
		// date.date -> 当前日期时间
		// date.sdate -> 当前日期
		// date.time -> 当前时间
		String newContent = content.replaceAll("\\{user.name\\}", quote(sEmpName)).replaceAll("\\{user.dept\\}",
				quote(sDeptName)).replaceAll("\\{user.title\\}",quote(sTitleName)).replaceAll("\\{date.date\\}",
				TextUtils.now().toString().substring(0, 16)).replaceAll("\\{date.sdate\\}",
				TextUtils.now().toString().substring(0, 10)).replaceAll("\\{date.time\\}",
						TextUtils.now().toString().substring(11, 16)).replaceAll("\\{parent.title\\}",
								sParentTitle).replaceAll("\\{parent.titlepart\\}", sParentTitlePart);
		// User, date and parent placeholders are always filled; the date values are the first 16,
		// the first 10, and characters 11 to 15 of TextUtils.now()'s string form.
		if (pid != 0) {
			String sAddress = "";
			String sContact = "";
			String sPhone = "";
			PartnerService pService = com.taltelin.mrpt.cache2.ServiceFactory.createPartnerLocationService();
			PartnerObj pObj = (PartnerObj) pService.loadPartner(pid);
			if (pObj == null) {
				// With an unknown partner the partner and account placeholders are left as they
				// are, and only the earlier replacements apply.
				return newContent;
			}
			// The address placeholder takes the location object's name, and the contact fields
			// come from findPartnerContact; either may stay empty.
			PartnerLocationObj locationObj = pService.newPartnerLocation(pid, clientId);
			if (locationObj != null) {
				sAddress = locationObj.getName();
			}
			PartnerContactObj contactObj = pService
					.findPartnerContact(pid,clientId);
			if (contactObj != null) {
				sContact = contactObj.getName();
				sPhone = contactObj.getPhone();
			}
			newContent = newContent.replaceAll("\\{partner.name\\}", quote(pObj.getName())).replaceAll(
					"\\{partner.number\\}", pObj.getValue()).replaceAll("\\{partner.address\\}", quote(sAddress))
					.replaceAll("\\{partner.contact\\}", quote(sContact)).replaceAll("\\{partner.phone\\}", quote(sPhone));
			// 当前的账套信息
			AccschemaObj cObj = (AccschemaObj) new AccschemaCache().getSchema(SessionHelper
					.getCurrentAccSchemaId(request, response));
			// The account-schema fields are looked up by the session's current account schema id
			// and replace the accObj placeholders.
			newContent = newContent.replaceAll("\\{accObj.name\\}", cObj.getName()).replaceAll(
					"\\{accObj.description\\}", cObj.getDescription()).replaceAll(
					"\\{accObj.address\\}", cObj.getAddress()).replaceAll("\\{accObj.telphone\\}",
					cObj.getTelphone()).replaceAll("\\{accObj.fax\\}", cObj.getFax()).replaceAll(
					"\\{accObj.code\\}", cObj.getCode());

		}
		return newContent;
	}

	/**
	 * No post-processing: the record is returned as received.
	 */
	@Override
	public KmKldgTplObj postProcess(KmKldgTplObj record, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		return record;
	}

	/**
	 * Escapes $ and backslash so that replaceAll inserts the text literally; for example, a name
	 * containing "$1" is not read as a group reference. A null input is returned as null.
	 */
	private static String quote(String s) {
		return s == null ? null : Matcher.quoteReplacement(s);
	}

}
