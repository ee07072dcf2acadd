/*
 * Provisions a new tenant from ini files. The static initializer loads webemSvr.ini from the
 * Tomcat root, picks an industry model file from its ComboBox value and reads the admin password.
 * initFromTaskFile deletes a task marker file when it is present and then runs createFromConfig.
 * That method calls createClient, which inserts an admin and a network admin with mail settings,
 * the client row, departments, titles, boards, websites, copied knowledge templates and container
 * trees, and then creates up to three account schemes. Static fields carry ids between steps, so
 * createKldgTpls must run before createCtnTree and createContractCtns, and createContractCtns must
 * run before createAccountScheme.
 */
package com.taltelin.system.dao2;

import com.taltelin.common.BaseFormAction;
import com.taltelin.common.DomainList;
import com.taltelin.common.ServerConfig;
import com.taltelin.common.ValueCache;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.file.FileUtil;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.access.CtnCache;
import com.taltelin.modules.access.DaoFactory;
import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.cop.BoardObj;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.RefListDao;
import com.taltelin.modules.group.SystemDao;
import com.taltelin.modules.kldg.KmCtnLinkObj;
import com.taltelin.modules.kldg.KmCtnObj;
import com.taltelin.modules.kldg.KmKldgTplObj;
import com.taltelin.modules.mail.model.MailEnvObj;
import com.taltelin.modules.mail.MailSupport;
import com.taltelin.modules.vhost.VhostModels;
import com.taltelin.modules.vhost.VhostUtil;
import com.taltelin.modules.vhost.WebSiteObj;
import com.taltelin.mrpt.BusinessQuota;
import com.taltelin.mrpt.cache.AccschemaCache;
import com.taltelin.mrpt.cache.CacheQueryDao;
import com.taltelin.mrpt.cache2.CacheLoaders;
import com.taltelin.mrpt.cache2.PartnerImportTask;
import com.taltelin.mrpt.cache2.UomCache;
import com.taltelin.mrpt.cache3.MovementService;
import com.taltelin.mrpt.cache3.ProductImportTask;
import com.taltelin.mrpt.finance.AccschemaObj;
import com.taltelin.mrpt.sales.UomObj;
import com.taltelin.system.PasswordEncoder;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.model.ClientObj;
import com.taltelin.system.model.MailboxObj;
import com.taltelin.system.model.TreeNodeObj;
import com.taltelin.system.model.UserInfoObj;
import com.taltelin.system.model.UserObj;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so all callers in one class loader share a single set of provisioning
 * state, including the ids recorded by earlier steps.
 */
public class ClientSetup
{
	/**
	 * Key/value pairs from webemSvr.ini, filled by the static initializer. readIniFile returns an
	 * empty map rather than throwing, so lookups here yield null for every key when the file could
	 * not be read.
	 */
	private static Map iniConfig = new HashMap();
	/**
	 * Cache helper that is reloaded after users, mail settings, clients, websites and reference
	 * lists are inserted, so later lookups see the new rows.
	 */
	private static SystemCache setupHelper = new SystemCache();
	/**
	 * After static initialization this holds the full path of the chosen model ini file, not a
	 * directory. It is passed as the path argument to createDepts, createTitles, createCtnTree,
	 * createProTypes and createUoms.
	 */
	private static String basePath = "";
	/**
	 * Set by createContractCtns and written into each account scheme by createAccountScheme. It
	 * stays null in a process where createContractCtns has not run, for example when NewClient is
	 * not True.
	 */
	private static Integer contractCtnId = null;
	/**
	 * Set by createContractCtns and passed to createCtnLinks as the container for the "A" link. It
	 * is null until createContractCtns runs.
	 */
	private static Integer salesCtnId = null;
	/**
	 * Set by createContractCtns and passed to createCtnLinks as the container for the "O" link. It
	 * is null until createContractCtns runs.
	 */
	private static Integer serviceCtnId = null;
	/**
	 * Becomes true after the first account scheme insert succeeds and is never reset. Only that
	 * first scheme in the class's lifetime gets container links, even when several clients are
	 * created.
	 */
	private static boolean accSchemeCreated = false;
	/**
	 * True only when the ModelData value is exactly "True". The comparison is case-sensitive, so
	 * "true" leaves the CSV imports in createAccountScheme switched off.
	 */
	private static boolean modelDataEnabled = false;
	/**
	 * Used as the admin login password and as the mail settings password for both created users.
	 * The PassAdmin value replaces it when present.
	 */
	private static String adminPassword = "admin";
	/**
	 * This and the five fields below are template ids recorded by createKldgTpls from template
	 * names. Each stays 0 when no copied template name matches, and in that case createCtnTree and
	 * createContractCtns store 0 as the template id.
	 */
	private static Integer dailyReportKtId = new Integer("0");
	private static Integer leaveKtId = new Integer("0");
	private static Integer approvalKtId = new Integer("0");
	private static Integer purchaseKtId = new Integer("0");
	private static Integer salesActivityKtId = new Integer("0");
	private static Integer serviceOrderKtId = new Integer("0");

	/**
	 * Runs once when the class loads. It must finish before initFromTaskFile reads iniConfig and
	 * before the create methods read basePath or the password.
	 */
	static
	{
		try
		{
			// The Tomcat root is used as a prefix with no separator added, so it must already end
			// with one for this path and the model paths below to resolve.
			iniConfig = readIniFile(ServerConfig.getTomcatRoot() + "webemSvr.ini");

			// Only the exact string "True" enables model data. A missing key leaves the flag
			// false.
			String md = (String)iniConfig.get("ModelData");
			if (md != null && md.equals("True"))
			{
				modelDataEnabled = true;
			}

			basePath = ServerConfig.getTomcatRoot();
			// ComboBox chooses the industry model file under <root>model/. For example, ComboBox=3
			// gives <root>model/ind_ry.ini. The value "0", any value outside "0" to "10", and a
			// missing key (null fails every equals check) all fall back to ind_std.ini.
			String a = (String)iniConfig.get("ComboBox");
			if ("0".equals(a))
			{
				basePath = basePath + "model" + "/" + "ind_std.ini";
			}
			else if ("1".equals(a))
			{
				basePath = basePath + "model" + "/" + "ind_mm.ini";
			}
			else if ("2".equals(a))
			{
				basePath = basePath + "model" + "/" + "ind_jn.ini";
			}
			else if ("3".equals(a))
			{
				basePath = basePath + "model" + "/" + "ind_ry.ini";
			}
			else if ("4".equals(a))
			{
				basePath = basePath + "model" + "/" + "ind_jd.ini";
			}
			else if ("5".equals(a))
			{
				basePath = basePath + "model" + "/" + "ind_cl.ini";
			}
			else if ("6".equals(a))
			{
				basePath = basePath + "model" + "/" + "ind_ser.ini";
			}
			else if ("7".equals(a))
			{
				basePath = basePath + "model" + "/" + "ind_fz.ini";
			}
			else if ("8".equals(a))
			{
				basePath = basePath + "model" + "/" + "ind_dn.ini";
			}
			else if ("9".equals(a))
			{
				basePath = basePath + "model" + "/" + "ind_zz.ini";
			}
			else if ("10".equals(a))
			{
				basePath = basePath + "model" + "/" + "ind_cus.ini";
			}
			else
			{
				basePath = basePath + "model" + "/" + "ind_std.ini";
			}

			// A missing PassAdmin key returns null here, which restores the default password.
			adminPassword = (String)iniConfig.get("PassAdmin");
			if (adminPassword == null)
			{
				adminPassword = "admin";
			}
		}
		catch (Exception ex)
		{
				// An exception leaves later fields at their declared defaults or at whatever was
				// assigned before the failure. For example, basePath can remain the bare root if
				// the failure comes after it is first set.
				;
		}
	}


	/**
	 * Runs one provisioning pass when <root>logs/task_init.tsk exists. The result is always 0:
	 * that is both the value when the file is absent and the value createFromConfig returns.
	 */
	public static int initFromTaskFile()
	{
		int result = 0;

		try
		{
			FileUtil fu = new FileUtil();

			String fn = ServerConfig.getTomcatRoot() + "logs";
			fn += File.separator + "task_init.tsk";

			if (fu.fileExists(fn))
			{
				// The marker file is removed before any setup work. A later call therefore does
				// not repeat the setup, even if this run fails partway.
				fu.deleteFile(fn);

				result = createFromConfig(iniConfig);
			}
		}
		catch (Exception ex)
		{
			;
		}

		return result;
	}


	/**
	 * Reads the flags NewClient, NewSaleAcc, NewInoutAcc and NewInvoiceAcc, each enabled only by
	 * the exact string "True". Account schemes are created in the order sale, inout, invoice, and
	 * only the first one to succeed also gets container links. Exceptions are swallowed, and the
	 * returned value is always 0.
	 */
	public static int createFromConfig(Map config)
	{
		int result = 0;

		try
		{
			String client = (String)config.get("NewClient");
			int clientId = 0;
			if (client != null && client.equals("True"))
			{
				clientId = createClient(config);
			}

			// When no client was created, either because NewClient is not True or because
			// createClient returned 0, the schemes are attached to client 1110 instead.
			if (clientId == 0)
			{
				clientId = 1110;
			}

			String sale = (String)config.get("NewSaleAcc");
			if (sale != null && sale.equals("True"))
			{
				createAccountScheme(config, clientId, "sale");
			}

			String inout = (String)config.get("NewInoutAcc");
			if (inout != null && inout.equals("True"))
			{
				createAccountScheme(config, clientId, "inout");
			}

			String invoice = (String)config.get("NewInvoiceAcc");
			if (invoice != null && invoice.equals("True"))
			{
				createAccountScheme(config, clientId, "invoice");
			}
		}
		catch (Exception ex)
		{
			;
		}

		return result;
	}


	/**
	 * Reads ClientDomain, ClientName and ClientAdress from config. Ids are allocated up front with
	 * ValueCache.getIntA, so the users, user info and mail settings can reference the client id
	 * before the client row exists. The return value is that client id only when the client row
	 * insert returned a positive id; otherwise it is 0.
	 */
	public static int createClient(Map config)
	{
		int result = 0;

		int clientId = 0;

		SystemDao manager = AttachTypeFactory.createAttachTypeManager();

		try
		{
			String strDomain = "";
			String strEmail = "";
			String strWeb = "";
			String strOrgNo = "admin";
			String strPass = "";
			boolean suppWWW = true;
			Integer intClient = new Integer(-1);

			strDomain = (String)config.get("ClientDomain");

			String sqlCmd = "SELECT count(*) count from " + TableNames.tableNameWebSite + " ";
			int hasDomain = QueryHelper.queryInt(sqlCmd + " where domain='" + "www." + strDomain + "'", "count");
			if (hasDomain > 0)
			{
				String msg = "域名:" + "www." + strDomain + "已被注册!";
				DbFactory.update("delete from " + TableNames.tableNameWebSite + " where domain='" + "www." + strDomain + "'");
			}

			//创建管理员
			try
			{
				UserService su = new UserDao();

				UserObj so = new UserObj();

				BaseFormAction baf = new BaseFormAction();

				//
				//添加用户并分配权限
				//

				Integer uservalue = ValueCache.getIntA(TableNames.tableNameUser);

				Integer clientValue = ValueCache.getIntA(TableNames.tableNameClient);
				intClient = clientValue;

				strOrgNo = "admin";
				String empNo = "0000";
				String userName = "管理员";

				strEmail = "admin@" + strDomain;
				so.setUserId(uservalue);
				so.setLoginName(strOrgNo);
				so.setName(userName);
				so.setMail(strEmail);
				strPass = adminPassword;
				// The stored password is the encoded form, and the lowercased digest goes into the
				// description. The first 10 characters of that digest become the mailbox password
				// below.
				String encryptPass = PasswordEncoder.encode(strPass);
				String digestPass = PasswordEncoder.digest(strPass).toLowerCase();
				so.setPassword(encryptPass);
				so.setDescription(digestPass);

				so.setClientId(clientValue);
				so.setDeptId(new Integer(0));

				so.setCreated(new Timestamp(new java.util.Date().getTime()));
				so.setCreatedby(uservalue);
				so.setUpdated(new Timestamp(new java.util.Date().getTime()));
				so.setUpdatedby(uservalue);
				so.setIsInternal("Y");
				so.setIsactive("Y");
				so.setConNum(new Integer(0));
				so.setFailNum(new Integer(0));
				so.setStatus(new Integer(0));

				//保存记录
				su.insertReturningId(so);

				// Reloads just this user into the cache right after the insert, before the user
				// info and mail rows that refer to it are added.
				setupHelper.reloadUser(uservalue);

				// This object is reused for the network admin further down, with only the user id
				// and employee number changed. Its blank phone and address fields therefore apply
				// to both users.
				UserInfoObj soi = new UserInfoObj();
				soi.setUserId(uservalue);
				soi.setClientId(clientValue);

				soi.setEmployeeNo(empNo);
				soi.setTelCompany("");
				soi.setPostAdd("");
				soi.setTelHome("");
				soi.setTelMobile("");

				//添加邮箱ID
				strEmail = "admin@" + strDomain;
				String mailId = strEmail;

				MailEnvObj se = new MailEnvObj();
				se.setUserId(uservalue);
				se.setClientId(clientValue);
				se.setMailId(mailId);

				String mailPass = "admin";
				mailPass = adminPassword;
				// Needs a digest of at least 10 characters. A shorter one throws here, outside the
				// inner try, which jumps to the outer catch and makes the method return 0.
				String mailPass1 = digestPass.substring(0, 10);
				se.setMailPass(mailPass);
				// A failure while adding user info, mail settings or the mailbox is printed, and
				// setup continues with the network admin.
				try
				{
					manager.addUserInfo(soi);
					manager.addMailEnv(se);

						int dd = -1;
						String localpart = "";
						String domain = "";
						// The address is split at its first '@'. For ClientDomain D, mailId
						// "admin@D" gives localpart "admin", domain "D" and maildir "D/admin/".
						// Without an '@', no mailbox row or server mailbox is created.
						dd = mailId.indexOf("@");
						if (dd != -1)
						{
							localpart = mailId.substring(0, dd);
							domain = mailId.substring(dd + 1);
							MailboxObj ms = new MailboxObj();
							MailboxDao sImp = new MailboxDao();
							ms.setUsername(mailId);
							ms.setPassword(mailPass1);
							ms.setName("admin");
							ms.setMaildir(domain + "/" + localpart + "/");
							// The quota is 100 * 1024 * 1000 = 102,400,000.
							ms.setQuota(new Integer(100 * 1024 * 1000));
							ms.setDomain(domain);
							ms.setCreated(TextUtils.now());
							ms.setModified(TextUtils.now());
							ms.setActive(new Integer(1));
							sImp.insert(ms);

							MailSupport.createMailbox(domain, localpart, mailPass1);
						}
				}
				catch (Exception ex0)
				{
					ex0.printStackTrace(System.out);
				}

				//
				//创建一个网管
				//

				Integer netAdminValue = ValueCache.getIntA(TableNames.tableNameUser);

				// The same UserObj is reused, so the encoded password, digest, client, department,
				// timestamps and status flags carry over from the admin. Only the id, login name,
				// display name and mail address change before the second insert.
				strOrgNo = "admin1";
				empNo = "0001";
				userName = "网管员";

				strEmail = "admin1@" + strDomain;
				so.setUserId(netAdminValue);
				so.setLoginName(strOrgNo);
				so.setName(userName);
				so.setMail(strEmail);

				//保存记录
				su.insertReturningId(so);

				// Reloads the whole user cache this time, so both new users are picked up
				// together.
				setupHelper.reloadUsers();

				soi.setUserId(netAdminValue);
				soi.setEmployeeNo(empNo);

				//添加邮箱ID
				strEmail = "admin1@" + strDomain;
				mailId = strEmail;

				se = new MailEnvObj();
				se.setUserId(netAdminValue);
				se.setClientId(clientValue);
				se.setMailId(mailId);
				// The network admin gets the same mail settings password and mailbox password as
				// the admin.
				se.setMailPass(mailPass);
				try
				{
					manager.addUserInfo(soi);
					manager.addMailEnv(se);
						// The mail settings cache is reloaded only here, after both users' mail
						// rows have been added, so the admin's row is picked up by this reload
						// too.
						setupHelper.reloadMailEnvs();

						int dd = -1;
						String localpart = "";
						String domain = "";
						dd = mailId.indexOf("@");
						if (dd != -1)
						{
							localpart = mailId.substring(0, dd);
							domain = mailId.substring(dd + 1);
							MailboxObj ms = new MailboxObj();
							MailboxDao sImp = new MailboxDao();
							ms.setUsername(mailId);
							ms.setPassword(mailPass1);
							ms.setName("admin1");
							ms.setMaildir(domain + "/" + localpart + "/");
							ms.setQuota(new Integer(100 * 1024 * 1000));
							ms.setDomain(domain);
							ms.setCreated(TextUtils.now());
							ms.setModified(TextUtils.now());
							ms.setActive(new Integer(1));
							sImp.insert(ms);

							MailSupport.createMailbox(domain, localpart, mailPass1);
						}
				}
				catch (Exception ex0)
				{
					// Failures for the network admin's info or mail are ignored here without any
					// output.
					;
				}

				// Builds the client row from config. ClientName serves as both the name and the
				// document directory, the domain serves as the mail folder, and ClientAdress is
				// stored as the web directory.
				SqlExecutor client = VhostModels.clientManager();
				ClientObj co = new ClientObj();
				co.setClientId(clientValue);
				String clientName = (String)config.get("ClientName");
				String clientAddr = (String)config.get("ClientAdress");
				co.setName(clientName);
				co.setDocumentdir(clientName);
				co.setEmailFolder(strDomain);
				co.setWebdir(clientAddr);
				co.setEmail("admin@" + strDomain);
				co.setClientType(new Integer(8));
				co.setHostStatus(new Integer(255));

				co.setEmailHost("localhost");
				co.setDescription("1#30,2#1000,3#200,4#15,5#500,6#100,7#10,8#50,9#100,10#10,11#50,12#0,13#10,14#10,15#5");
				co.setIsactive("Y");
				co.setCreated(new Timestamp(new java.util.Date().getTime()));
				co.setCreatedby(uservalue);
				co.setUpdated(new Timestamp(new java.util.Date().getTime()));
				co.setUpdatedby(uservalue);
				co.setFeeStatus(new Integer(0));
				co.setTotalFee(new Integer(0));
				co.setOweFee(new Integer(0));
				co.setFileSize(new Integer(500));
				co.setUserNumber(new Integer(10));
				// The valid-until date is today's date offset by 15 through TextUtils, parsed back
				// from its dashed string form.
				co.setValidTime(TextUtils.parseDashDate(TextUtils.dateOffsetString(15)));
				co.setRegisterIp("127.0.0.1");
				int ntick = (int)client.insertReturningId(co);
				// The client id becomes nonzero only on a positive insert result. Departments,
				// titles, boards and the client cache reload depend on it, but the websites,
				// templates and containers below are created with clientValue either way.
				if (ntick > 0)
				{
					clientId = clientValue.intValue();

					manager.initLoginConfigFull(new Integer(0), clientValue, 56, 2, 0, 0, 0, 0);

					// Both created users are authorized for the new client before the department,
					// title and board data is seeded.
					VhostUtil.authDefaultUser(uservalue, clientValue);
					VhostUtil.authDefaultUser(netAdminValue, clientValue);

					// Departments and titles come from the Dept and Title sections of the chosen
					// model file. createBoards looks up the admin by login name, so it needs the
					// admin row inserted above.
					createDepts(basePath, clientId);

					createTitles(basePath, clientId);

					createBoards(clientId);

					try
					{
						setupHelper.reloadClients();
					}
					catch (Exception ex)
					{
							;
					}
				}

				//
				//创建默认域
				//

				SqlExecutor daoWebSite = VhostModels.webSiteManager();
				WebSiteObj wo = new WebSiteObj();

				wo.setVhostId(ValueCache.getIntA(TableNames.tableNameWebSite));

				wo.setClientId(clientValue);
				wo.setDeptId(new Integer(0));
				wo.setDomainType(new Integer(0));
				wo.setIsactive("Y");
				wo.setWebsiteType(new Integer(0));
				wo.setCreated(new Timestamp(new java.util.Date().getTime()));

				wo.setDomain("www." + strDomain);

				wo.setFeeStatus(new Integer(0));
				wo.setVhostStatus(new Integer(0));
				wo.setFeeExpireTime(TextUtils.dateOffsetTimestamp(36500));

				int vhostId = (int)daoWebSite.insertReturningId(wo);

				try
				{
					// The same WebSiteObj is reused for each extra domain from DomainList, so
					// every extra site copies the default site's fields and only gets a new id and
					// domain. An exception is printed and skips the remaining domains.
					List domains = DomainList.getDomains();
					for (int i = 0; i < domains.size(); i++)
					{
						String domain = (String)domains.get(i);

						wo.setVhostId(ValueCache.getIntA(TableNames.tableNameWebSite));
						wo.setDomain(domain);
						daoWebSite.insertReturningId(wo);
					}	
				}
				catch (Exception ex)
				{
					ex.printStackTrace(System.out);
				}

				//
				//为管理员创建默认目录
				//

				VhostUtil vu = new VhostUtil();
				// rootId is fixed at "100", so this branch always runs and client 100 is the
				// source whose subjects, articles and knowledge templates are copied.
				String rootId = "100";
				if (!rootId.equals("-1"))
				{
					VhostUtil.copySubjectAndArticle(clientValue.toString(), rootId);

					// createKldgTpls must run first, because createCtnTree and createContractCtns
					// read the template ids it stores in static fields. createContractCtns also
					// sets the container ids that createAccountScheme reads later. It receives
					// clientId, which is still 0 if the client insert did not succeed, while the
					// neighbouring calls use clientValue.
					createKldgTpls(clientValue.toString(), rootId, uservalue.intValue());
					createCtnTree(basePath, clientValue.toString(), uservalue.intValue(), netAdminValue.intValue());
					createContractCtns(clientId + "", uservalue.intValue(), netAdminValue.intValue());

					// The container cache is refreshed once, after both the tree and the contract
					// containers are inserted.
					new CtnCache().refreshAllCache();
				}

				String szPromo = "";
				if (suppWWW)
				{
					szPromo = "www." + strDomain;
				}
				else
				{
					szPromo = strDomain;
				}

				// The website cache is reloaded only when the default site insert returned a
				// positive id.
				if (vhostId > 0)
				{
					setupHelper.reloadWebsites();
				}
				// Any website row whose domain is 'localhost' is reassigned to the new client. The
				// cache is reloaded again only when at least one row changed.
				int mx = DbFactory.update("update " + TableNames.tableNameWebSite + " set client_id=" + clientId + " where domain='localhost'");
				if (mx > 0)
				{
					setupHelper.reloadWebsites();
				}
			}
			catch (Exception ex)
			{
				// A failure anywhere in the main block is printed, and the method returns whatever
				// clientId holds at that point: 0 unless the client row insert had already
				// succeeded.
				String descr = "添加失败:" + ex.getMessage();
				ex.printStackTrace(System.out);
			}
		}
		catch (Exception ex)
		{
		}
		return clientId;
	}


	/**
	 * type is expected to be "sale", "inout" or "invoice". Any other value leaves the name suffix
	 * and description empty and all three status values 0. The method returns -1 if the main block
	 * throws, and 1 otherwise, including when the scheme insert itself returned a non-positive
	 * count.
	 */
	public static int createAccountScheme(Map config, int clientId, String type)
	{
		SystemDao dao = AttachTypeFactory.createAttachTypeManager();

		try
		{
			Integer clientValue = new Integer(clientId);
			int getAsid = -1;

			CacheQueryDao dao0 = com.taltelin.mrpt.cache.ServiceFactory.createCacheQueryDao();
			AccschemaObj so = new AccschemaObj();

			int status = 0;
			int status1 = 0;
			int status2 = 0;
			int inStatus = 0;
			int outStatus = 0;
			int bhStatus = 0;

			String accName = "";
			String accDescr = "";
			String ninstallation = "Test";

			// A missing ClientName makes the name begin with "null", because Java string
			// concatenation turns a null reference into that text.
			ninstallation = (String)config.get("ClientName");
			if (type.equals("sale"))
			{
				accName = ninstallation + "(销售)";
				accDescr = "销售控制流程帐套";

				status = 50;
				status1 = 64;
				status2 = 436207616;
			}
			else if (type.equals("inout"))
			{
				accName = ninstallation + "(出库)";
				accDescr = "出入库控制流程帐套";

				// The "inout" and "invoice" types share status and status2 and differ only in
				// status1.
				status = 18;
				status1 = 224;
				status2 = 402653184;
			}
			else if (type.equals("invoice"))
			{
				accName = ninstallation + "(发票)";
				accDescr = "发票控制流程帐套";

				status = 18;
				status1 = 88;
				status2 = 402653184;
			}	
			
			// The value from getNextId is used as the new scheme id and passed to the
			// imports and createCtnLinks.
			getAsid = dao0.getNextId();
			Integer asidValue = new Integer(getAsid);

			so.setAsId(asidValue);
			so.setClientId(clientValue);
			so.setName(accName);
			so.setDescription(accDescr);
			so.setStatus(new Integer(status));
			so.setStatus1(new Integer(status1));
			so.setStatus2(new Integer(status2));

			// The admin is found by login name "admin" for this client. If no such row exists, -1
			// is stored as the creator and used for the user authorization below.
			int unAdminid = findAdminUserId(clientValue);

			so.setCreatedby(new Integer(unAdminid));
			so.setDeptId(new Integer(5));
			so.setAddress((String)config.get("ClientAdress"));
			so.setTelphone((String)config.get("ClientTel"));
			so.setFax((String)config.get("ClientFax"));
			so.setCode((String)config.get("ClientZip"));
			so.setPrintTpl(new Integer(0));

			so.setDeptId(new Integer(5));

			// This is null when createContractCtns has not run in this process, for example when
			// the schemes are attached to the fallback client 1110.
			so.setContractCtnId(contractCtnId);

			ProductImportTask task = null;

			int tk = dao0.insertAccschema(so);
			// The scheme cache is refreshed whether or not the insert reported success.
			new AccschemaCache().refreshAllCache();

			if (tk > 0)
			{
				// On success the admin is authorized for the scheme and the object is saved again.
				// Product types and units are then created from the model file, with the scheme id
				// passed as their department id string.
				dao0.addUserAuth(asidValue.intValue(), unAdminid);
				dao0.saveAccschema(so);
				createProTypes(basePath, clientId, asidValue + "");

				createUoms(basePath, clientId, asidValue + "", unAdminid);

				// the container links are created only for the first account scheme
				if (!accSchemeCreated)
				{
					createCtnLinks(clientId + "", new Integer(getAsid), salesCtnId, serviceCtnId, unAdminid);
					accSchemeCreated = true;
				}
			}

			// Imports run on one daemon timer, so they happen in the background after this method
			// returns and do not keep the JVM alive. The product and customer files start after
			// 100 ms, and the vendor file starts after 1000 ms. The last PartnerImportTask
			// argument is 0 for the customer file and 1 for the vendor file.
			if (modelDataEnabled)
			{
				java.util.Timer timer = new java.util.Timer(true);
				String fn = ServerConfig.getTomcatRoot() + "model/product.csv";
				task = new ProductImportTask(fn, clientId, getAsid, unAdminid);
				timer.schedule(task, 100);

				fn = ServerConfig.getTomcatRoot() + "model/customer.csv";
				PartnerImportTask task00 = new PartnerImportTask(fn, clientId, getAsid, unAdminid, 0);
				timer.schedule(task00, 100);

				fn = ServerConfig.getTomcatRoot() + "model/vendor.csv";
				PartnerImportTask task10 = new PartnerImportTask(fn, clientId, getAsid, unAdminid, 1);
				timer.schedule(task10, 1000);
			}
		}
		catch (Exception ex)
		{
			// Returning here skips the role assignment below.
			return -1;
		}

		List uids = findInternalUserIds(new Integer(clientId));

		// Role ids as a comma list, 24 entries. splitComma turns them into the list that
		// saveUserRoles receives.
		String szRows = "30,31,22,32,33,34,10,11,25,12,7,6,5,3,14,15,24,23,21,20,19,18,16,1";
		szRows += "";
		List tt = new ArrayList();
		tt = TextUtils.splitComma(szRows);
		List perm = null;

		// Every internal user of the client gets the same 24 roles, with the user itself passed as
		// the last argument. This runs once for each scheme created.
		for (int i = 0; i < uids.size(); i++)
		{
			Integer runUid = (Integer)uids.get(i);
			dao.saveUserRoles(runUid.intValue(), tt, new Integer(clientId), runUid);
		}
		return 1;
	}

	/**
	 * Returns the user_id of every row with is_internal 'Y' for the client, in query order. The
	 * column is cast to String and parsed, so any exception, including a non-string value, returns
	 * the ids collected so far (an empty list if the query itself fails).
	 */
	public static List findInternalUserIds(Integer clientId)
	{
		List ids = new ArrayList();
		try
		{
			String strCmd = "select su.*  from " + TableNames.tableNameUser + " su ";
			List result = DbFactory.queryWithParams(strCmd + " where su.client_id=? and su.is_internal='Y'", new Object[] {clientId});

			int tid = -1;
			for (int i = 0; result != null && i < result.size(); i++)
			{
				int temp = 0;
				Map adminRow = (Map)result.get(i);
				String amount = (String)adminRow.get("user_id");
				temp = Integer.parseInt(amount);
				ids.add(new Integer(temp));
			}
		}
		catch (Exception ex)
		{
				;
		}

		return ids;
	}


	/**
	 * Returns the first nonzero user_id among internal rows with login name 'admin' for the
	 * client. It returns -1 when there are no rows or the query fails. For example, rows with ids
	 * 0 and 57 give 57, while a single row with id 0 gives 0.
	 */
	public static int findAdminUserId(Integer clientId)
	{
		int adminid = -1;
		try
		{
			String strCmd = "select su.*  from " + TableNames.tableNameUser + " su ";
			List result = DbFactory.queryWithParams(strCmd + " where su.client_id=? and su.login_name='admin' and su.is_internal='Y'", new Object[] {clientId});

			for (int i = 0; result != null && i < result.size(); i++)
			{
				Map adminRow = (Map)result.get(i);
				String amount = (String)adminRow.get("user_id");
				adminid = Integer.parseInt(amount);
				if (adminid != 0)
				{
					break;
				}
			}

			return adminid;
		}
		catch (Exception ex)
		{
				;
		}

		return adminid;
	}


	/**
	 * Returns the shared map itself, so changes a caller makes are seen by a later
	 * initFromTaskFile.
	 */
	public static Map getIniConfig()
	{
		return iniConfig;
	}


	/**
	 * Collects every line that contains '=', from all sections of the file, into one map. The line
	 * is split at its first '=' with no trimming, so "a=b=c" gives key "a" and value "b=c". A
	 * repeated key keeps the last value. A missing or unreadable file yields an empty map.
	 */
	public static synchronized Map readIniFile(String fileName)
	{
		String path = fileName;

		Map config = new HashMap();
		BufferedReader br = null;

		try
		{
			FileReader fr = new FileReader(path);
			br = new BufferedReader(fr);
			String line = "";
			while ( (line = br.readLine()) != null)
			{
				if (line.indexOf("=") != -1)
				{
					int fluS = line.indexOf("=");
					String key = line.substring(0, fluS);
					String value = line.substring(fluS + 1);
					config.put(key, value);
				}
			}
			br.close();
			fr.close();
		}
		catch (Exception ex)
		{

		}
		finally
		{
			// The finally block closes the reader a second time on success. BufferedReader.close
			// has no effect on an already closed reader.
			if (br != null) try { br.close(); } catch (Exception e) { }
		}

		return config;
	}





	/**
	 * Builds three top-level containers under parent 1 and stores each new id in contractCtnId,
	 * salesCtnId or serviceCtnId. Each uses a template id recorded by createKldgTpls. The method
	 * returns the first container's id, which is null only if allocating that id threw.
	 */
	public static Integer createContractCtns(String clientId, int userId, int adminId)
	{
		SqlExecutor knDao = DaoFactory.getCtnDao();

		List list = new ArrayList();
		List target = new ArrayList();

		Integer ctnId = null;
		KmCtnObj ko = null;
		KmKldgTplObj ot = null;
		Timestamp time = null;


		time = new java.sql.Timestamp(new java.util.Date().getTime());
		try
		{
			Integer classId = ValueCache.getIntC(TableNames.tableNameCtn);
			ctnId = classId;
			contractCtnId = classId;
			ko = new KmCtnObj();
			ko.setCtnId(classId);
			ko.setClientId(new Integer(clientId));
			ko.setCreated(TextUtils.now());
			ko.setCreatedby(new Integer(0));
			ko.setKtId(purchaseKtId);
			ko.setName("合同管理");
			ko.setDescription("合同管理");
			ko.setParentId(new Integer(1));
			ko.setWeight(new Integer(1));
			ko.setCanModify(new Integer(0));
			ko.setCtnType(new Integer(0x6f));
			ko.setCtnType(new Integer(0x6f));
			ko.setStatus(new Integer(0x80));
			ko.setAsistant(new Integer(0));
			ko.setCtnOrder(new Integer(0));
			ko.setMoreTpl(new Integer(0));
			ko.setDeptId(new Integer(0));
			ko.setGrpId(new Integer(0));
			ko.setAppImage("");
			ko.setIsactive("Y");
			list.add(ko);

			classId = ValueCache.getIntC(TableNames.tableNameCtn);
			salesCtnId = classId;
			ko = new KmCtnObj();
			ko.setCtnId(classId);
			ko.setClientId(new Integer(clientId));
			ko.setCreated(TextUtils.now());
			ko.setCreatedby(new Integer(0));
			ko.setKtId(salesActivityKtId);
			ko.setName("销售活动");
			ko.setDescription("销售活动");
			ko.setParentId(new Integer(1));
			ko.setWeight(new Integer(1));
			ko.setCanModify(new Integer(0));
			ko.setCtnType(new Integer(0x6f));
			ko.setCtnType(new Integer(0x6f));
			ko.setStatus(new Integer(0x80));
			ko.setAsistant(new Integer(0));
			ko.setCtnOrder(new Integer(0));
			ko.setMoreTpl(new Integer(0));
			ko.setDeptId(new Integer(0));
			ko.setGrpId(new Integer(0));
			ko.setAppImage("");
			ko.setIsactive("Y");
			list.add(ko);

			classId = ValueCache.getIntC(TableNames.tableNameCtn);
			serviceCtnId = classId;
			ko = new KmCtnObj();
			ko.setCtnId(classId);
			ko.setClientId(new Integer(clientId));
			ko.setCreated(TextUtils.now());
			ko.setCreatedby(new Integer(0));
			ko.setKtId(serviceOrderKtId);
			ko.setName("服务管理");
			ko.setDescription("服务管理");
			ko.setParentId(new Integer(1));
			ko.setWeight(new Integer(1));
			ko.setCanModify(new Integer(0));
			ko.setCtnType(new Integer(0x6f));
			ko.setStatus(new Integer(0x80));
			ko.setAsistant(new Integer(0));
			ko.setCtnOrder(new Integer(0));
			ko.setMoreTpl(new Integer(0));
			ko.setDeptId(new Integer(0));
			ko.setGrpId(new Integer(0));
			ko.setAppImage("");
			ko.setIsactive("Y");
			list.add(ko);

			// The cached counter for the container table is cleared only after all three ids have
			// been taken, just before the batch insert.
			ValueCache.clearValue(TableNames.tableNameCtn);

			knDao.executeBatchList(list);

			// After the batch insert, each container is bound to both the admin and the network
			// admin.
			KnowledgeService srv = ServiceFactory.createCacheStore();
			for (int i = 0; i < list.size(); i++)
			{
				KmCtnObj ka = (KmCtnObj)list.get(i);
				int ctnId0 = ka.getCtnId();
				srv.bindCtn(ctnId0, userId);
				srv.bindCtn(ctnId0, adminId);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace(System.out);
		}

		return ctnId;
	}


	/**
	 * Called only for the first successful account scheme. It inserts two links with key type "D"
	 * and key id 0 for that scheme.
	 */
	public static void createCtnLinks(String clientId, Integer asid, Integer salesCtnIdValue,
		Integer serviceCtnIdValue, int admin1)
	{
		try
		{
			KmCtnLinkObj pro = null;

			SqlExecutor daoCtnLink = DaoFactory.getCtnLinkDao();
			KmCtnLinkObj ccs = new KmCtnLinkObj();
			// Each link id comes from getNextId. The sales container gets app type "A" and the
			// service container gets "O".
			ccs.setCtnlinkId(daoCtnLink.getNextId());
			ccs.setCtnId(salesCtnIdValue);
			ccs.setKeyId(new Integer(0));
			ccs.setKeyType("D");
			ccs.setAppType("A");
			ccs.setClientId(new Integer(clientId));
			ccs.setAsId(asid);
			ccs.setStatus(new Integer(0));
			int lk = (int)daoCtnLink.insertReturningId(ccs);
			if (lk > 0)
			{
				// After each successful insert, the quota entry for the same client, scheme, key
				// and app type is cleared.
				BusinessQuota.clearCtnLink(new Integer(clientId), ccs.getAsId(), ccs.getKeyId(), ccs.getKeyType(), ccs.getAppType());
			}

			ccs = new KmCtnLinkObj();
			ccs.setCtnlinkId(daoCtnLink.getNextId());
			ccs.setCtnId(serviceCtnIdValue);
			ccs.setKeyId(new Integer(0));
			ccs.setKeyType("D");
			ccs.setAppType("O");
			ccs.setClientId(new Integer(clientId));
			ccs.setAsId(asid);
			ccs.setStatus(new Integer(0));
			lk = (int)daoCtnLink.insertReturningId(ccs);
			if (lk > 0)
			{
				BusinessQuota.clearCtnLink(new Integer(clientId), ccs.getAsId(), ccs.getKeyId(), ccs.getKeyType(), ccs.getAppType());
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace(System.out);
		}
	}


	/**
	 * The copied template objects are changed in place: each gets a new id from
	 * ValueCache.getIntC, the new client and the given creator, and the whole list is then batch
	 * inserted. Returns false on any exception, including a template with a null name.
	 */
	public static boolean createKldgTpls(String clientId, String rootId, int adminId)
	{
		SqlExecutor knDao = DaoFactory.getKldgTplDao();

		List list = new ArrayList();
		List target = new ArrayList();

		try
		{
			Object obj = null;
			// copies the templates of the root client
			obj = knDao.listWithArgs(knDao.selectColumnsSql() + " where client_id=? " + " order by ctn_id asc", new Object[] {new Integer(rootId)});
			List result = (List)obj;

			Integer ktId = null;
			KmKldgTplObj ot = null;
			Timestamp time = null;

			time = new java.sql.Timestamp(new java.util.Date().getTime());

			for (Iterator iterator = result.iterator(); iterator.hasNext(); )
			{
				Object doo = null;

				String temp = "";
				int i = 0;

				ktId = ValueCache.getIntC(TableNames.tableNameKldgTpl);

				ot = (KmKldgTplObj)iterator.next();

				Integer deptId = ot.getKtId();
				ot.setKtId(ktId);

				ot.setClientId(new Integer(clientId));
				ot.setCreated(TextUtils.now());
				ot.setCreatedby(new Integer(adminId));

				String name = ot.getName();
				// The checks run in this order and the first match wins, so a name containing two
				// keywords sets only one field. When several templates match the same keyword, the
				// one latest in ctn_id order is kept.
				if (name.indexOf("工作小结") != -1)
				{
					dailyReportKtId = ktId;
				}
				else if (name.indexOf("请假") != -1)
				{
					leaveKtId = ktId;
				}
				else if (name.indexOf("文件批办") != -1)
				{
					approvalKtId = ktId;
				}
				else if (name.indexOf("购销合同") != -1)
				{
					purchaseKtId = ktId;
				}
				else if (name.indexOf("销售活动") != -1)
				{
					salesActivityKtId = ktId;
				}
				else if (name.indexOf("服务单") != -1)
				{
					serviceOrderKtId = ktId;
				}

				list.add(ot);
			}

			ValueCache.clearValue(TableNames.tableNameKldgTpl);

			knDao.executeBatchList(list);
		}
		catch (Exception ex)
		{
			System.out.println("createKldgTpl Error:" + ex.getMessage());
			return false;
		}

		return true;
	}


	public static boolean createCtnTree(String path, String clientId, int admin, int netAdminId)
	{
		SqlExecutor knDao = DaoFactory.getCtnDao();

		// Layout of the KnowledgeClass section: key "0" lists root names separated by commas. For
		// example, 0=A,B with 1=a1,a2 and 2=b1 builds A with children a1 and a2, and B with child
		// b1. Names are not trimmed, so spaces around commas stay in the names.
		Map nodes = readKnowledgeClassSection(path);

		List list = new ArrayList();
		List target = new ArrayList();

		try
		{
			Object obj = null;
			String level = "0";
			obj = nodes.get("0");
			String rootctns = (String)obj;
			String[] rootctnArr = null;
			String ctnClasses = null;
			obj = null;

			int childCount = 0;
			Integer ctnId = null;
			KmCtnObj ko = null;
			KmCtnObj chko = null;
			Timestamp time = null;

			time = new java.sql.Timestamp(new java.util.Date().getTime());
			if (rootctns != null)
			{
				rootctnArr = rootctns.split(",");
			}

			// Every root hangs under parent 1 with template id 0. Ids come from ValueCache.getIntC
			// as the list is built, and nothing is written until the single batch insert after the
			// loop.
			for (int k = 0; rootctnArr != null && k < rootctnArr.length; k++)
			{
				Integer classId = ValueCache.getIntC(TableNames.tableNameCtn);
				ctnId = classId;
				ko = new KmCtnObj();
				ko.setCtnId(classId);
				ko.setClientId(new Integer(clientId));
				ko.setCreated(TextUtils.now());
				ko.setCreatedby(new Integer(0));
				ko.setKtId(new Integer(0));

				ko.setName(rootctnArr[k]);
				ko.setParentId(new Integer(1));
				ko.setDescription(rootctnArr[k]);
				ko.setWeight(new Integer(1));
				ko.setCanModify(new Integer(0));
				ko.setCtnType(new Integer(0x6f));
				ko.setStatus(new Integer(0x80));
				ko.setAsistant(new Integer(0));
				ko.setCtnOrder(new Integer(0));
				ko.setMoreTpl(new Integer(0));
				ko.setDeptId(new Integer(0));
				ko.setGrpId(new Integer(0));
				ko.setAppImage("");
				ko.setIsactive("Y");

				list.add(ko);

				// children of the k-th root are listed under the key k + 1
				obj = nodes.get((k + 1) + "");

				ctnClasses = (String)obj;

				if (ctnClasses != null)
				{
					String[] ctnArr = null;

					ctnArr = null;
					ctnArr = ctnClasses.split(",");

					for (int j = 0; j < ctnArr.length; j++)
					{
						chko = new KmCtnObj();
						classId = ValueCache.getIntC(TableNames.tableNameCtn);

						ctnId = classId;
						chko.setCtnId(classId);
						chko.setClientId(new Integer(clientId));

						// Each child points at the root built in the same iteration.
						chko.setParentId(ko.getCtnId());
						chko.setCreated(TextUtils.now());
						chko.setCreatedby(new Integer(0));
						chko.setKtId(new Integer(0));
						// Children whose names contain one of these keywords get the template ids
						// recorded by createKldgTpls. Every other child keeps template id 0.
						if (ctnArr[j].indexOf("工作报告") != -1)
						{
							chko.setKtId(dailyReportKtId);
						}
						else if (ctnArr[j].indexOf("请假单") != -1)
						{
							chko.setKtId(leaveKtId);
						}
						else if (ctnArr[j].indexOf("审批单") != -1)
						{
							chko.setKtId(approvalKtId);
						}

						chko.setName(ctnArr[j]);
						chko.setDescription(ctnArr[j]);
						chko.setWeight(new Integer(1));
						chko.setCanModify(new Integer(0));
						chko.setCtnType(new Integer(0x6f));
						chko.setStatus(new Integer(0x80));
						chko.setAsistant(new Integer(0));
						chko.setCtnOrder(new Integer(0));
						chko.setMoreTpl(new Integer(0));
						chko.setDeptId(new Integer(0));
						chko.setGrpId(new Integer(0));
						chko.setAppImage("");
						chko.setIsactive("Y");

						list.add(chko);
					}
				}
			}

			ValueCache.clearValue(TableNames.tableNameCtn);

			knDao.executeBatchList(list);

			KnowledgeService srv = ServiceFactory.createCacheStore();
			// Every root and child is bound to both users after the batch insert.
			for (int i = 0; i < list.size(); i++)
			{
				ko = (KmCtnObj)list.get(i);
				int ctnId0 = ko.getCtnId();
				srv.bindCtn(ctnId0, admin);
				srv.bindCtn(ctnId0, netAdminId);
			}
		}
		catch (Exception ex)
		{
			System.out.println("createCtn Error:" + ex.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Reads the ProType section with the same layout as KnowledgeClass, but inserts each node at
	 * once with tree id 20. A root has parent 0, and the id returned by insertTreeNode becomes its
	 * children's parent. deptId must parse as an integer, and nodes inserted before a failure
	 * remain when the method returns false.
	 */
	public static boolean createProTypes(String path, int clientId, String deptId)
	{
		MovementService daoTree = com.taltelin.mrpt.cache3.ServiceFactory.createMovementService();

		Map nodes = readProTypeSection(path);

		List list = new ArrayList();
		List target = new ArrayList();
		try
		{
			Object obj = null;
			String level = "0";
			obj = nodes.get("0");
			String rootctns = (String)obj;
			String[] rootctnArr = null;
			String ctnClasses = null;
			obj = null;

			int childCount = 0;
			int ctnId = 0;
			TreeNodeObj ko = null;
			TreeNodeObj chko = null;

			if (rootctns != null)
			{
				rootctnArr = rootctns.split(",");
			}

			for (int k = 0; rootctnArr != null && k < rootctnArr.length; k++)
			{
				ko = new TreeNodeObj();
				ko.setName(rootctnArr[k]);

				ko.setParentId(new Integer(0));
				ko.setClientId(new Integer(clientId));
				ko.setTreeId(new Integer(20));
				ko.setDeptId(new Integer(deptId));

				ctnId = daoTree.insertTreeNode(ko);

				obj = nodes.get((k + 1) + "");

				ctnClasses = (String)obj;

				if (ctnClasses != null)
				{
					String[] ctnArr = null;

					ctnArr = null;
					ctnArr = ctnClasses.split(",");

					for (int j = 0; j < ctnArr.length; j++)
					{
						chko = new TreeNodeObj();
						chko.setName(ctnArr[j]);
						chko.setParentId(new Integer(ctnId));
						chko.setClientId(new Integer(clientId));
						chko.setTreeId(new Integer(20));
						chko.setDeptId(new Integer(deptId));

						daoTree.insertTreeNode(chko);
					}
				}
			}
		}
		catch (Exception ex)
		{
			System.out.println("createProType Error:" + ex.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Uses only key "0" of the ProUnit section. Each comma-separated name becomes one unit, with
	 * an id from getNextId and the scheme id as its org id. A failing insert is skipped silently,
	 * and the unit cache is refreshed once at the end.
	 */
	public static boolean createUoms(String path, int clientId, String deptId, int adminId)
	{
		SqlExecutor daoUom = CacheLoaders.uomCache();
		UomCache cacheUoms = new UomCache();

		try
		{
			Map nodes = readProUnitSection(path);

			Object obj = null;
			String level = "0";
			obj = nodes.get("0");
			String rootctns = (String)obj;
			String[] rootctnArr = null;
			String ctnClasses = null;
			obj = null;

			int childCount = 0;
			int ctnId = 0;
			UomObj ko = null;
			UomObj chko = null;

			if (rootctns != null)
			{
				rootctnArr = rootctns.split(",");
			}

			for (int k = 0; rootctnArr != null && k < rootctnArr.length; k++)
			{
				ko = new UomObj();
				ko.setOrgId(new Integer(deptId));
				ko.setClientId(new Integer(clientId));
				ko.setUomId(daoUom.getNextId());

				ko.setName(rootctnArr[k]);
				ko.setIsactive("Y");
				ko.setCreatedby(new Integer(adminId));
				ko.setCreated(TextUtils.now());

				try
				{
					daoUom.insertReturningId(ko);
				}
				catch (Exception ex)
				{
					;
				}
			}

			cacheUoms.refreshAllCache();
		}
		catch (Exception ex)
		{
			System.out.println("createProType Error:" + ex.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Uses only key "0" of the Title section. Each name is added as a reference-list entry of kind
	 * RefListDao.ONE for the client. Failures on single entries are ignored, and the
	 * reference-list cache is reloaded afterwards.
	 */
	public static boolean createTitles(String path, int clientId)
	{
		RefListDao manager = AttachTypeFactory.createRefListDao();

		try
		{
			Map nodes = readTitleSection(path);

			Object obj = null;
			String level = "0";
			obj = nodes.get("0");
			String rootctns = (String)obj;
			String[] rootctnArr = null;
			String ctnClasses = null;
			obj = null;

			int childCount = 0;
			int ctnId = 0;

			if (rootctns != null)
			{
				rootctnArr = rootctns.split(",");
			}

			for (int k = 0; rootctnArr != null && k < rootctnArr.length; k++)
			{
				try
				{
					manager.addRefListObjWithCode(RefListDao.ONE, rootctnArr[k], new Integer(clientId));
				}
				catch (Exception ex)
				{
					;
				}
			}

			setupHelper.reloadRefLists();
		}
		catch (Exception ex)
		{
			System.out.println("createTitle Error:" + ex.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Uses only key "0" of the Dept section. Each name is passed to saveDept as both of its first
	 * two arguments, with 0 as the third. A failure on one department is printed and the rest are
	 * still saved.
	 */
	public static boolean createDepts(String path, int clientId)
	{
		SystemDao manager = AttachTypeFactory.createAttachTypeManager();

		try
		{
			Map nodes = readDeptSection(path);

			Object obj = null;
			String level = "0";
			obj = nodes.get("0");
			String rootctns = (String)obj;
			String[] rootctnArr = null;
			String ctnClasses = null;
			obj = null;

			int childCount = 0;
			int ctnId = 0;

			if (rootctns != null)
			{
				rootctnArr = rootctns.split(",");
			}

			for (int k = 0; rootctnArr != null && k < rootctnArr.length; k++)
			{
				try
				{
					manager.saveDept(rootctnArr[k], rootctnArr[k], new Integer(0), new Integer(clientId));
				}
				catch (Exception ex)
				{
					ex.printStackTrace(System.out);
				}
			}
		}
		catch (Exception ex)
		{
			System.out.println("createDept Error:" + ex.getMessage());
			return false;
		}

		return true;
	}


	/**
	 * Creates two boards from one BoardObj, renamed between the inserts, and adds the client's
	 * admin as a user of each. If no admin is found, -1 is used as the creator and user.
	 */
	public static boolean createBoards(int clientId)
	{
		BoardObj board = new BoardObj();

		GroupDao manager = CommunityFactory.createCommunityService();

		try
		{
			int admin = findAdminUserId(new Integer(clientId));
			int top = 0;
			String typeName = "企业公告";
			int bullType = 0;
			String intType = "0";
			String bullId = "0";
			// bullId always ends up "1", so intType becomes "1" + "0" = "10".
			if (!bullId.equals("1"))
			{
				bullId = "1";
			}
			intType = bullId + intType;

			board.setName(typeName);
			board.setBullType(intType);
			board.setClientId(new Integer(clientId));
			board.setCopId(new Integer(0));
			board.setCreatedby(new Integer(admin));
			board.setTypeId(new Integer(bullType));
			board.setGuestAuth(new Integer(1));
			board.setStatus(new Integer(0));

			int vkey = manager.insertBoard(board);
			manager.addBoardUser(vkey, admin + "", new Integer(clientId));

			board.setName("内部论坛");

			vkey = manager.insertBoard(board);
			manager.addBoardUser(vkey, admin + "", new Integer(clientId));
		}
		catch (Exception ex)
		{
			System.out.println("createBoard Error:" + ex.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Prints the KnowledgeClass roots and each root's child list to standard output in the same
	 * key order that createCtnTree uses, which shows how a model file will be read.
	 */
	public static synchronized void printRootCtns(String path, Integer mid)
	{
		Map nodes = readKnowledgeClassSection(path);
		int categoryId = 0;

		String rootctns = (String)nodes.get("0");
		System.out.println("rootctns:" + rootctns);

		String[] rootctnArr = null;
		String ctnClasses = null;
		Object obj = null;

		if (rootctns != null)
		{
			rootctnArr = rootctns.split(",");

			for (int k = 0; k < rootctnArr.length; k++)
			{
				System.out.println("rootctnArr[" + k + "]:" + rootctnArr[k]);

				obj = nodes.get((k + 1) + "");
				ctnClasses = (String)obj;

				if (ctnClasses != null)
				{
					System.out.println("mychild:" + ctnClasses);
				}
			}
		}
	}


	/**
	 * Each of these wrappers reads one named section of a model file through readIniSection. Like
	 * it, they lock on the class, and a nested call from another static synchronized method simply
	 * re-enters the lock.
	 */
	public static synchronized Map readKnowledgeClassSection(String fileName)
	{
		return readIniSection(fileName, "KnowledgeClass");
	}

	public static synchronized Map readProTypeSection(String fileName)
	{
		return readIniSection(fileName, "ProType");
	}

	public static synchronized Map readProUnitSection(String fileName)
	{
		return readIniSection(fileName, "ProUnit");
	}

	public static synchronized Map readTitleSection(String fileName)
	{
		return readIniSection(fileName, "Title");
	}

	public static synchronized Map readDeptSection(String fileName)
	{
		return readIniSection(fileName, "Dept");
	}

	// reads the key=value lines following the line that contains className, up to the first line without '='
	public static synchronized Map readIniSection(String fileName, String className)
	{
		String path = fileName;

		Map config = new HashMap();
		boolean foundSection = false;
		boolean reachNext = false;

		try
		{
			FileReader fr = new FileReader(path);
			BufferedReader br = new BufferedReader(fr);
			String line = "";
			while ( (line = br.readLine()) != null)
			{
				// The section name is matched anywhere in a line, not only in a header, and any
				// matching line is skipped even inside the section. For example, reading "Dept"
				// from lines "[Dept]", "0=Sales,Support", "", "[Title]" returns {0=Sales,Support},
				// because the blank line ends the section.
				if (line.indexOf(className) != -1)
				{
					foundSection = true;
					continue;
				}

				if (foundSection && line.indexOf("=") != -1)
				{
					int fluS = line.indexOf("=");
					String key = line.substring(0, fluS);
					String value = line.substring(fluS + 1);
					config.put(key, value);
				}
				else if (foundSection && line.indexOf("=") == -1)
				{
					reachNext = true;
					break;
				}
			}
			br.close();
			fr.close();
		}
		catch (Exception ex)
		{

		}

		return config;
	}

	/**
	 * Empty entry point; setup runs through initFromTaskFile or by calling the create methods
	 * directly.
	 */
	public static void main(String args[])
	{

	}
}
