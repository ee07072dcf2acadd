package com.taltelin.common.timer;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.ServerConfig;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.TableNames;
import com.taltelin.modules.mail.MailDaoFactory;
import com.taltelin.modules.mail.MailSession;
import com.taltelin.modules.mail.MailStore;
import com.taltelin.modules.mail.MailSupport;
import com.taltelin.modules.mail.model.MailEnvObj;
import com.taltelin.modules.mail.model.MailPop3Obj;
import com.taltelin.modules.mail.model.MailPop3iObj;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.model.ClientObj;

import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimerTask;
import java.util.Vector;

import javax.mail.Folder;
import javax.mail.Message;

import org.apache.log4j.Category;

/**
 * The mail timer: fetches the mail of every active POP3 account of every user into the user's
 * own mail folders, as mail/loadpop3.jsp does for the logged-in user.
 */
public class MailFetchTask extends TimerTask {

    private static Category log = Category.getInstance(ResultCodes.code24);

    private static MailStore mailStore = MailDaoFactory.createMailStore();

    @Override
    public void run() {
        try {
            List users = QueryHelper.queryList("select distinct user_id from " + TableNames.POP3_TABLE
                    + " where isactive=1", 10000);
            for (int i = 0; i < users.size(); i++) {
                fetchUser(new Integer(((Map) users.get(i)).get("user_id").toString()));
            }
        } catch (Exception e) {
            log.error("mail fetch:" + e.getMessage());
        }
    }

    /** Loads the new mail of the user's POP3 accounts; answers the number of messages loaded. */
    public int fetchUser(Integer userId) {
        int loaded = 0;
        List popList = mailStore.listPop3Accounts(userId.toString());
        if (popList.size() == 0) {
            return 0;
        }
        MailSession localSession = null;
        try {
            MailEnvObj env = MailSupport.loadMailEnv(userId);
            localSession = new MailSession(env.getMailId(), env.getMailPass(), mailHost(env),
                    MailSupport.getUserMailDir(userId));
            javax.mail.Store destMessageStore = localSession.getStore();
            for (int i = 0; i < popList.size(); i++) {
                try {
                    loaded += fetchAccount((MailPop3Obj) popList.get(i), destMessageStore);
                } catch (Exception e) {
                    log.error("mail fetch " + userId + ":" + e.getMessage());
                }
            }
        } catch (Exception e) {
            log.error("mail fetch " + userId + ":" + e.getMessage());
        } finally {
            try {
                if (localSession != null) localSession.closeConnection();
            } catch (Exception e) {
            }
        }
        return loaded;
    }

    /** the user's mail host as MailSupport.getMailHost finds it: the user's, the client's, localhost */
    private static String mailHost(MailEnvObj env) {
        if (env.getMailHost() != null && !env.getMailHost().equals("")) {
            return env.getMailHost();
        }
        ClientObj client = env.getClientId() == null ? null : SystemLookup.getClient(env.getClientId());
        if (client != null && client.getEmailHost() != null && !client.getEmailHost().equals("")) {
            return client.getEmailHost();
        }
        return "localhost";
    }

    private int fetchAccount(MailPop3Obj mailPop3, javax.mail.Store destMessageStore) throws Exception {
        MailPop3iObj mailPop3Inbox = new MailPop3iObj();
        mailPop3Inbox.setUserId(mailPop3.getUserId());
        mailPop3Inbox.setExServer(mailPop3.getExServer());
        mailPop3Inbox.setExId(mailPop3.getExId());
        Properties props = new Properties();
        if (mailPop3.getExPort().intValue() == 995) {
            props.setProperty("mail.pop3.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
            props.setProperty("mail.pop3.socketFactory.fallback", "false");
            props.setProperty("mail.pop3.port", "995");
            props.setProperty("mail.pop3.socketFactory.port", "995");
        }
        javax.mail.URLName url = new javax.mail.URLName("pop3", mailPop3.getExServer(), mailPop3.getExPort().intValue(),
                "", mailPop3.getExId(), mailPop3.getExPasswd());
        javax.mail.Store pop3Store = javax.mail.Session.getInstance(props, null).getStore(url);
        pop3Store.connect();
        Folder inbox = pop3Store.getFolder("inbox");
        try {
            inbox.open(Folder.READ_WRITE);
            Message[] messages = inbox.getMessages();
            if (messages.length == 0) {
                return 0;
            }
            String destFolderName = mailPop3.getExFolder();
            if (ServerConfig.isLegacyInbox() && destFolderName.indexOf("inbox") == -1) {
                destFolderName = "inbox." + destFolderName;
            }
            Folder destFolder = destMessageStore.getFolder(destFolderName);
            destFolder.open(Folder.READ_WRITE);
            // signal that the pop3 update was attempted
            mailPop3Inbox.setFlag(new Integer(0));
            mailStore.updatePop3Inbox(mailPop3Inbox);
            Vector newMessages = new Vector();
            for (int j = 0; j < messages.length; j++) {
                String msginfo = "";
                try {
                    msginfo = "" + messages[j].getSentDate() + messages[j].getSize() + messages[j].getSubject();
                    msginfo = javax.mail.internet.MimeUtility.encodeText(msginfo, "gb2312", "Q");
                    if (msginfo.length() > 250) msginfo = msginfo.substring(0, 250);
                } catch (Exception e) {
                }
                mailPop3Inbox.setExMsginfo(msginfo);
                mailPop3Inbox.setFlag(new Integer(1));
                if (!mailStore.existsPop3Inbox(mailPop3Inbox)) {
                    newMessages.addElement(messages[j]);
                    if (mailPop3.getExMsgdel().intValue() == 1) messages[j].setFlag(javax.mail.Flags.Flag.DELETED, true);
                    mailStore.addPop3Inbox(mailPop3Inbox);
                } else {
                    mailStore.updatePop3InboxMessage(mailPop3Inbox);
                }
            }
            // the index rows of messages no longer on the server go
            mailPop3Inbox.setFlag(new Integer(0));
            mailStore.deletePop3InboxByFlag(mailPop3Inbox);
            Message[] mess = (Message[]) newMessages.toArray(new Message[newMessages.size()]);
            destFolder.appendMessages(mess);
            destFolder.close(true);
            return mess.length;
        } finally {
            try {
                if (inbox.isOpen()) inbox.close(true);
            } catch (Exception e) {
            }
            pop3Store.close();
        }
    }
}
