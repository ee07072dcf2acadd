/*
 * Resolves each user's mail settings through SystemCache, and derives mailbox paths, box counts
 * and the mail host from them. It also provisions mailboxes, passwords and aliases, either with
 * database writes or with external programs, chosen by host type and mail server type. Environment
 * lookups never return null; they fall back to an empty MailEnvObj. Most provisioning failures are
 * swallowed, but createLocalMailbox and setMailDir rethrow them. Each successful create or
 * password change sends a notice mail from admin@domain.
 */
package com.taltelin.modules.mail;

import com.taltelin.common.ServerConfig;
import com.taltelin.common.db.BitStatus;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.CommandRunner;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.mail.model.MailEnvObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.model.ClientObj;

import java.io.File;

import javax.servlet.http.HttpServletRequest;

import org.apache.james.security.DigestUtil;

public class MailSupport {
	private static String mailEnabledFlag = "1";
	private static String adminMailAddress = "jdoe@mail.example";
	private static String adminMailPassword = "CHANGE_ME";
	private static String mailRootDir = "D:\\IMail\\users\\jdoe";
	private static String mailHost = "mail.example";
	/**
	 * Returned by getMailPort for every request, whatever the user or client.
	 */
	private static String mailPort = "143";
	private static String mailDomain = "jdoe@example";
	/**
	 * Read once at class load and true on Windows hosts. It picks the branch in createMailbox,
	 * changeMailPassword, createMailAlias and removeAlias.
	 */
	private static boolean useLocalMailServer = ServerConfig.isWindowsHost();
	private static String aliasTable = "alias";

    /**
     * Uses -1 when the session has no user. A cache exception or a null entry yields a new empty
     * MailEnvObj, so the getters below never dereference null.
     */
    private static MailEnvObj getMailEnv(HttpServletRequest request){
    	Integer userId = SessionHelper.getUserId(request);
    	if(userId==null)
    		userId = new Integer(-1);
		MailEnvObj obj = null;
		try{
			SystemCache cache = new SystemCache();
			obj = cache.getMailEnv(userId);
		}catch(Exception e){}
		if(obj==null)
			obj = new MailEnvObj();
		return obj;
    }
    public static MailEnvObj loadMailEnv(Integer userId){
    	if(userId==null)
    		userId = new Integer(-1);
		MailEnvObj obj = null;
		try{
			SystemCache cache = new SystemCache();
			obj = cache.getMailEnv(userId);
		}catch(Exception e){}
		if(obj==null)
			obj = new MailEnvObj();
		return obj;
    }
    public static String getMailIdByUser(Integer userId){
    	return loadMailEnv(userId).getMailId();
    }
    public static String getMailPassByUser(Integer userId){
    	return loadMailEnv(userId).getMailPass();
    }
    public static String getUserMailDir(Integer userId){
    	String mailDir = ServerConfig.getMailBaseDir();
    	String mailId = MailSupport.getMailIdByUser(userId);
    	String userName = "";
    	String domainName = "";
    	int k = mailId.indexOf("@");
    	if(k!=-1){
    		userName = mailId.substring(0,k);
    		domainName = mailId.substring(k+1);
    	}
    	String userMailDir = "";
    	if(ServerConfig.isWindowsHost())
    		userMailDir = mailDir+userName+File.separator;
    	else
    		userMailDir = mailDir+domainName+File.separator+userName+File.separator;
       return userMailDir;
    }
    public static String getUserIdString(HttpServletRequest request){
    	return getMailEnv(request).getUserId().toString();
    }
    public static String getMailId(HttpServletRequest request){
    	return getMailEnv(request).getMailId();
    }
    public static String getMailPass(HttpServletRequest request){
    	return getMailEnv(request).getMailPass();
    }
    public static String getMailDir(HttpServletRequest request){
    	return getMailEnv(request).getMailDir();
    }
    /**
     * The update must come before reloadMailEnv, because the closing getMailEnv reads the cache.
     * Without the reload, the old directory would be returned. Database errors are rethrown as
     * RuntimeException.
     */
    public static String setMailDir(HttpServletRequest request,String mailDir){
    	Integer userId = getMailEnv(request).getUserId();
    	SystemCache cache = new SystemCache();
    	try{
    		String sql = "";
    		sql = "update " + TableNames.mailEnvTable
    		+ " set mail_dir=? where user_id=?";
    		DbFactory.updateWithParams(sql,new Object[]{mailDir,userId});
    		cache.reloadMailEnv(userId);
    	}catch(Exception e){
    		throw new RuntimeException(e);
    	}
    	return getMailEnv(request).getMailDir();
    }

    /**
     * Returns 0 for any failure, for a null boxMode (the NPE is caught) and for any mode other
     * than the three names.
     */
    public static int getBoxCount(HttpServletRequest request,String boxMode){
    	int rsValue = 0;
    	try{
	    	Integer userId = getMailEnv(request).getUserId();
	        String mailDir = getMailDir(request);
	    	Integer clientId = SessionHelper.getClientId2(request);

			KnowledgeService service = ServiceFactory.createCacheStore();
			// A stored value with no '#' is treated as uninitialised. It is replaced by a freshly
			// created directory value and then re-read.
			if(-1==mailDir.indexOf("#")){// 初始化
				setMailDir(request,service.createMailDir(userId,clientId));
				mailDir = getMailDir(request);
			}
	    	int recv = 0;
	    	int sent = 0;
	    	int del = 0;
			if(true){
		        try{
		        	// If a field fails to parse, the counters parsed before it keep their values
		        	// and the rest stay 0.
		        	recv = BitStatus.parseIntField(mailDir,0);
		        	sent = BitStatus.parseIntField(mailDir,1);
		        	del =  BitStatus.parseIntField(mailDir,2);
		        }catch(Exception e){}
		        // "sentbox" maps to field 0, "tempbox" to field 1 and "trash" to field 2.
		        if(boxMode.equals("sentbox"))
		        	rsValue = recv;
		        else if(boxMode.equals("tempbox"))
		        	rsValue = sent;
		        else if(boxMode.equals("trash"))
		        	rsValue = del;
			}
    	}catch(Exception e){}
    	return rsValue;
    }
    /**
     * Same path rule as getUserMailDir, but it takes the mail id from the request's session user.
     */
    public static String getRequestMailDir(HttpServletRequest request){
    	String mailDir = ServerConfig.getMailBaseDir();
    	String mailId = MailSupport.getMailId(request);
    	String userName = "";
    	String domainName = "";
    	int k = mailId.indexOf("@");
    	if(k!=-1){
    		userName = mailId.substring(0,k);
    		domainName = mailId.substring(k+1);
    	}
    	String userMailDir = "";
    	if(ServerConfig.isWindowsHost())
    		userMailDir = mailDir+userName+File.separator;
    	else
    		userMailDir = mailDir+domainName+File.separator+userName+File.separator;
       return userMailDir;
    }
    /**
     * Order of precedence: the user's own host if non-empty, then the client's email host, then
     * "localhost". The fallback also applies when there is no client id or the cache lookup
     * throws, including when the client entry is null.
     */
    public static String getMailHost(HttpServletRequest request){
    	Integer clientId = SessionHelper.getClientId2(request);
    	String mailHost = getMailEnv(request).getMailHost();
    	if(mailHost==null||mailHost.equals(""))
    		mailHost = null;
    	else
    		return mailHost;

	    if(clientId!=null){
    		ClientObj clientObj = null;
    		try{
				SystemCache cache = new SystemCache();
				clientObj = cache.getClient(clientId);
				if(clientObj.getEmailHost().equals("")){
					mailHost = "localhost";
				}else{
					mailHost = clientObj.getEmailHost();
				}
	    	}catch(Exception e){
				mailHost = "localhost";
	    	}
	    }else{
			mailHost = "localhost";
	    }
    	return mailHost;
    }
    public static String getMailPort(HttpServletRequest request){
    	return mailPort;
    }

    /**
     * On non-Windows hosts it runs the mailbox script. On Windows it inserts a James user row when
     * the server type is "james", and otherwise runs adduser.exe.
     */
    public static void createMailbox(String domain,String address,String password){
			if(!useLocalMailServer){
				createLocalMailbox(domain,address);
			}else{
				if("james".equals(ServerConfig.getMailServerType()))
					createJamesDbUser(domain,address,password);
				else
				createSystemUser(domain,address,password);
			}
    }
    /**
     * On non-Windows hosts it writes the password as given into the mailbox table. On Windows it
     * hashes it for James, or runs adduser.exe -mod.
     */
    public static void changeMailPassword(String domain,String address,String password){
			if(!useLocalMailServer){
				changeDbPassword(domain,address,password);
			}else{
				if("james".equals(ServerConfig.getMailServerType()))
					changeJamesDbPassword(domain,address,password);
				else
				modifySystemUser(domain,address,password);
			}
    }
    /**
     * Exceptions are swallowed so that a failed notice never undoes or aborts the provisioning
     * step before it.
     */
    public static void sendWelcomeMail(String domain,String address){
		try{
			sendMail(domain,address,"欢迎使用邮件系统","你的邮件:"+address+"已开通，欢迎使用.");
		}catch(Exception _e){}
    }
    public static void sendPasswordChangedMail(String domain,String address){
		try{
			sendMail(domain,address,"邮件系统安全提醒(密码更改)","你的邮件:"+address+"的用户密码已更改，欢迎使用.");
		}catch(Exception _e){}
    }
    /**
     * The sender is always admin@ plus the domain. Any failure is silently dropped, so callers
     * cannot tell whether the mail went out.
     */
    public static void sendMail(String domain,String address,String subject,String message){
        try{
		      MailSender sender = new MailSender();
		      sender.setFromWithName("admin@"+domain,"邮件管理员");
		      sender.setRecipients("to", new GbkInternetAddress[] { (new GbkInternetAddress(address, "")) });
		      sender.setSubject(subject);
		      sender.setText(message);
		      sender.send();
        }catch(Exception e){}
    }

	/**
	 * inheritIO sends the child's output to the server's own streams. With wait false it returns
	 * right after start, and the exit code is never read.
	 */
	private static void runProgram(boolean wait,String... command) throws Exception{
		ProcessBuilder builder = new ProcessBuilder(command);
		builder.inheritIO();
		Process process = builder.start();
		if(wait)
			process.waitFor();
	}

	/**
	 * Unlike the other provisioning paths, this one rethrows on failure. A non-zero exit throws,
	 * and the welcome mail to address@domain is sent only after a zero exit.
	 */
	public static void createLocalMailbox(String domain,String address){
		int exitCode;
		try{
			Process process = new ProcessBuilder("sudo","/usr/sbin/mailboxmake.sh",domain,address).inheritIO().start();
			exitCode = process.waitFor();
		}catch(Exception e){
			throw new RuntimeException(e);
		}
		if(exitCode!=0)
			throw new RuntimeException("mailboxmake.sh exited with code "+exitCode);
		sendWelcomeMail(domain,address+"@"+domain);
	}

	/**
	 * Passes false, so this returns without waiting for or checking the script.
	 */
	public static void changeLocalPassword(String domain,String address){
		try{
			runProgram(false,"sudo","/usr/sbin/chpasswd.sh",domain,address);
		}catch(Exception e){}
	}
	/**
	 * Rows are keyed by the full address@domain. The notice is sent whenever the update does not
	 * throw, even if no row matched.
	 */
	public static void changeDbPassword(String domain,String address,String password){
		try{
			String sql1 = "update "+TableNames.mailboxTable+" set  password = ? where username=?";
			DbFactory.updateWithParams(sql1,new Object[]{password,address+"@"+domain});
			sendPasswordChangedMail(domain,address+"@"+domain);
		}catch(Exception e){}
	}
	/**
	 * Waits for adduser.exe but does not check its exit code before sending the welcome mail.
	 */
	public static void createSystemUser(String domain,String address,String password){
		try{
			runProgram(true,ServerConfig.getMailBinDir()+"adduser.exe","-u",address,"-h",domain,"-p",password);
			sendWelcomeMail(domain,address+"@"+domain);
		}catch(Exception _e){}
	}
	public static void modifySystemUser(String domain,String address,String password){
		try{
			runProgram(true,ServerConfig.getMailBinDir()+"adduser.exe","-mod","-u",address,"-h",domain,"-p",password);
			sendPasswordChangedMail(domain,address+"@"+domain);
		}catch(Exception _e){}
	}
    /**
     * The username stored is the bare address without the domain, and the password is kept only as
     * a SHA digest from James's DigestUtil. The insert is positional, so it depends on the column
     * order of the users table.
     */
    public static void createJamesDbUser(String domain,String address,String password){
		try{
			String mailbox = address;
			String hash = DigestUtil.digestString(password, "SHA");
			String tableName = "";
			String ins_sql  = "insert into users values(?,?,'SHA',0,NULL,0,null)";
			DbFactory.updateWithParams(ins_sql,new Object[]{mailbox,hash});
			sendWelcomeMail(domain,address+"@"+domain);
		}catch(Exception e){}
    }
	public static void changeJamesDbPassword(String domain,String address,String password){
		try{
			String mailbox = address;
			String hash = DigestUtil.digestString(password, "SHA");
			String tableName = "";
			String ins_sql  = "update users set pwdHash=? where username=?";
			// rst counts the rows updated. Zero means no user exists under that name, so the
			// account is created instead. In that case the user gets both the welcome notice and
			// the password-changed notice.
			int rst = DbFactory.updateWithParams(ins_sql,new Object[]{hash,mailbox});
			
			if(rst==0){
				createJamesDbUser(domain,address,password);
			}
			sendPasswordChangedMail(domain,address+"@"+domain);
		}catch(Exception e){}
	}
	/**
	 * On non-Windows hosts it adds a row to the alias table. On Windows it calls addalias.exe with
	 * an alias=address argument.
	 */
	public static void createMailAlias(String domain,String alias,String address){
		if(!useLocalMailServer){
			insertAliasRow(domain,alias,address);
		}else{
			addAliasViaExe(domain,alias,address);
		}
	}
	public static void insertAliasRow(String domain,String alias,String address){
		try{
			String sql = "";
			sql = "insert into "+ aliasTable + "(" +
			"address," +
			"goto," +
			"domain," +
			"description," +
			"created," +
			"modified," +
			"active"
			+"  ) values(?,?,?,?,?,?,?)";
			// The address column holds alias@domain and goto holds the target. Created and
			// modified both get the current time, and active is 1.
			DbFactory.updateWithParams(sql,new Object[]{alias+"@"+domain,address,domain,"auto",TextUtils.now(),TextUtils.now(),new Integer(1)});
		}catch(Exception _e){
		}
	}
	public static void addAliasViaExe(String domain,String alias,String address){
		try{
			runProgram(true,ServerConfig.getMailBinDir()+"addalias.exe","-h",domain,"-a",alias+"="+address);
		}catch(Exception _e){}
	}
	/**
	 * Deletes by alias@domain, the same key that insertAliasRow writes to the address column.
	 */
	public static void removeAlias(String domain,String alias){
		if(!useLocalMailServer){
			deleteAliasRow(domain,alias);
		}else{
			removeAliasViaExe(domain,alias);
		}
	}
	public static void deleteAliasRow(String domain,String alias){
		try{
			String sql = "delete from " + aliasTable + " where address= ? ";
			DbFactory.updateWithParams(sql,new Object[]{alias+"@"+domain});
		}catch(Exception _e){}
	}
	public static void removeAliasViaExe(String domain,String alias){
		try{
			runProgram(true,ServerConfig.getMailBinDir()+"addalias.exe","-h",domain,"-d",alias);
		}catch(Exception _e){}
	}
}
