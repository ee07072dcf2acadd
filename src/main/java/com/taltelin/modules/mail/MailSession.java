/*
 * Opens a JavaMail Store for one mailbox and offers folder listing, creation, renaming, deletion
 * and inbox counts on top of it. Each constructor gathers an address, password, host and mail
 * directory from one of four sources: the request through MailSupport, a MailSession cached in the
 * HTTP session, the user's mail settings in SystemCache, or its own arguments. connect then sets
 * the fields and logs in. Every folder method works through the shared store field, so an instance
 * must be connected before use, and closeConnection ends it.
 */
package com.taltelin.modules.mail;

import com.taltelin.common.ServerConfig;
import com.taltelin.common.util.FileUtil;
import com.taltelin.modules.mail.model.MailEnvObj;
import com.taltelin.system.model.UserObj;
import com.taltelin.system.cache.SystemCache;

import java.io.File;
import java.util.Date;
import java.util.Properties;

import javax.mail.Folder;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.URLName;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class MailSession {
    /**
     * Set by connect; for a james server mailId keeps only the part before the @.
     */
    private String mailId = null;
    private String mailPass = null;
    private String mailHost = null;

    private String mailDir = null;
    private HttpServletRequest request = null;
    /**
     * The connected store that every folder method uses; the caching constructor may share it with
     * the cached instance.
     */
    private Store store = null;

    private static String defaultKey = ServerConfig.inboxPrefix();

    private boolean caseFlag = ServerConfig.isWindowsHost();

    public MailSession(HttpServletRequest request) throws Exception {
        this.request = request;
        
        connect(MailSupport.getMailId(request), MailSupport.getMailPass(request),
                MailSupport.getMailHost(request), MailSupport.getRequestMailDir(request));
    }

    /**
     * Reuses a MailSession stored under _MailSession_session_cache_ in the HTTP session, creating
     * the HTTP session if needed. On first use it connects a new instance, caches it, and borrows
     * that instance's store and directory, so closing this object's store also closes the cached
     * one.
     */
    public MailSession(HttpServletRequest request, boolean s) throws Exception {
        HttpSession ss = request.getSession(true);

        this.request = request;
        MailSession session = (MailSession) ss.getAttribute("_MailSession_session_cache_");
        String mId = MailSupport.getMailId(request);
        String mPass = MailSupport.getMailPass(request);
        String mHost = MailSupport.getMailHost(request);
        String mDir = MailSupport.getRequestMailDir(request);

        if (session == null) {
            session = new MailSession(mId, mPass, mHost, mDir);
            ss.setAttribute("_MailSession_session_cache_", session);
            store = session.getStore();
            mailDir = session.getMailDir();
        }

        else {
            store = session.getStore();
            mailDir = session.getMailDir();

            // A dropped connection is opened again with the request's current credentials, but
            // connect replaces only this instance's store; the cached object keeps its old one.
            if (!store.isConnected()) {
                connect(mId, mPass, mHost, mDir);
            }
        }

    }

    public MailSession(HttpSession ss) throws Exception {
        if (ss == null) {
            throw new Exception("NOT LOGIN IN!");
        }
        // Credentials come from the mail settings of the logged-in UserObj. A failed lookup is
        // swallowed, and an empty MailEnvObj then supplies whatever its getters return.
        UserObj user = (UserObj) ss.getAttribute("UserObj");
        if (user == null) {
            throw new Exception("NOT LOGIN IN!");
        }
        Integer userId = user.getUserId();
        MailEnvObj env = null;
        try {
            SystemCache syscache = new SystemCache();
            env = syscache.getMailEnv(userId);
        } catch (Exception e2) {
        }
        if (env == null) {
            env = new MailEnvObj();
        }
        String mId = env.getMailId();
        String mPass = env.getMailPass();
        String mHost = env.getMailHost();
        String mDir = env.getMailDir();

        connect(mId, mPass, mHost, mDir);
    }

    public MailSession(String mId, String mPass, String mHost, String mDir) throws Exception {
        connect(mId, mPass, mHost, mDir);
    }

    private void connect(String mId, String mPass, String mHost, String mDir) throws Exception {
        mailId = mId;
        mailPass = mPass;
        mailHost = mHost;
        mailDir = mDir;

        int port = 143;
        String type = "imap";
        // a james server is reached over POP3 with the local part of the address as user name
        if ("james".equals(ServerConfig.getMailServerType())) {
            port = 110;
            type = "pop3";
            int pos = mailId.indexOf("@");
            String usr = mailId.substring(0, pos);
            String rm = mailId.substring(pos + 1);
            mailId = usr;
        }

        // The URL carries the user name and password, which is why store.connect() below takes no
        // arguments.
        URLName url = new URLName(type, mailHost, port, null, mailId, mailPass);

        Properties props = new Properties();
        props.put("mail.smtp.host", mailHost);
        // Because the default session is JVM-wide, the SMTP property takes effect only if no
        // default session existed yet; the URL alone picks the store.
        Session session = Session.getDefaultInstance(props, null);

        try {
            store = session.getStore(url);
        } catch (Exception e) {
            throw new MailException("Could not create store object.. : " + e.getMessage());
        }
        // The authentication catch must come before the general one. Both turn the failure into
        // MailException and append the cause's message.
        try {
            store.connect();
        } catch (javax.mail.AuthenticationFailedException e) {
            throw new MailException("invalid user or password : " + e.getMessage());
        } catch (Exception e) {
            throw new MailException("authentication failed! : " + e.getMessage());
        }
    }

    public Store getStore() {
        return store;
    }

    public String getMailDir() {
        return mailDir;
    }

    /**
     * Returns 0 both for a null directory and for any error, so a result of 0 cannot tell an empty
     * directory from a failure.
     */
    public long getMailDirSize() throws Exception {
        try {
            if (mailDir == null) {
                return 0;
            }
            File f = new File(mailDir);
            return FileUtil.sizeOf(f);
        } catch (Exception e) {
            return 0;
        }
    }

    public MailFolder[] listAllFolders() throws Exception {
        return listFolders("*", false);
    }

    public MailFolder[] listAllFolders(boolean transform) throws Exception {
        return listFolders("*", transform);
    }

    public MailFolder[] listTopFolders() throws Exception {
        return listTopFolders(false);
    }

    public MailFolder[] listTopFolders(boolean transform) throws Exception {
        MailFolder[] list = new MailFolder[0];

        return list;
    }

    /**
     * The store reads the pattern: * matches folders at every level below the default folder. Each
     * result is wrapped in a MailFolder with the given transform flag, and a null list gives an
     * empty array.
     */
    public MailFolder[] listFolders(String pattern, boolean transform) throws Exception {
        Folder folder;

        try {
            folder = store.getDefaultFolder();
        } catch (Exception e) {
            throw new MailException("Could not get default folder..");
        }

        Folder[] flist = folder.list(pattern);
        if (flist == null) {
            return new MailFolder[0];
        }

        MailFolder[] folders = new MailFolder[flist.length];
        for (int i = 0; i < flist.length; i++) {
            folders[i] = new MailFolder(flist[i], transform);
        }
        return folders;
    }

    public MailFolder[] listFolders(String pattern) throws Exception {
        return listFolders(pattern, false);
    }

    /**
     * The store returns a Folder object whether or not such a folder exists, so success here does
     * not prove the folder is there.
     */
    public MailFolder getFolder(String folderName, boolean transform) throws Exception {
        Folder folder;

        folder = store.getFolder(folderName);
        return new MailFolder(folder, transform);
    }

    public MailFolder getFolder(String folderName) throws Exception {
        return getFolder(folderName, false);
    }

    /**
     * Creates a folder that holds messages; the result is create's own success flag, and errors
     * from closing afterwards are ignored.
     */
    public boolean createFolder(String folderName) throws Exception {
        boolean retValue = false;

        Folder newFolder = store.getFolder(folderName);
        try {
            retValue = newFolder.create(Folder.HOLDS_MESSAGES);
        } catch (Exception e) {
            throw new MailException("Could not create new folder.. : " + e.getMessage());
        }
        try {
            newFolder.close(true);
        } catch (Exception ignored) {
        }

        return retValue;
    }

    /**
     * Both names are looked up in the same store, and the result is what renameTo reports. Lookup
     * or rename errors become MailException; close errors are ignored.
     */
    public boolean renameFolder(String oldFolderName, String newFolderName) throws Exception {
        boolean retValue = false;

        Folder oldFolder;
        Folder newFolder;
        try {
            oldFolder = store.getFolder(oldFolderName);
            newFolder = store.getFolder(newFolderName);

            retValue = oldFolder.renameTo(newFolder);
        } catch (Exception e) {
            throw new MailException("Could not rename folder.. : " + e.getMessage());
        }
        try {
            oldFolder.close(true);
            newFolder.close(true);
        } catch (Exception ignored) {
        }
        return retValue;
    }

    /**
     * delete(true) also removes subfolders recursively.
     */
    public boolean deleteFolder(String folderName) throws Exception {
        boolean retValue = false;

        Folder delFolder = store.getFolder(folderName);
        try {
            retValue = delFolder.delete(true);
        } catch (Exception e) {
            throw new MailException("Could not remove folder..  : " + e.getMessage());
        }
        try {
            delFolder.close(true);
        } catch (Exception ignored) {
        }
        return retValue;
    }

    public int getInboxMessageCount() throws Exception {
        int retValue = 0;

        MailFolder[] folders = new MailFolder[1];
        folders[0] = getFolder("inbox");

        for (int i = 0; i < folders.length; i++) {
            retValue = retValue + folders[i].getMessageCount();
        }

        return retValue;
    }

    /**
     * Counts through MailFolder.getNewCount, while getInboxNewCount counts through getUnreadCount.
     */
    public int getInboxUnreadCount() throws Exception {
        int retValue = 0;

        MailFolder[] folders = new MailFolder[1];
        folders[0] = getFolder("inbox");

        for (int i = 0; i < folders.length; i++) {
            retValue = retValue + folders[i].getNewCount();
        }

        return retValue;
    }

    public int getRecentMessageCount() throws Exception {
        int retValue = 0;

        long curDate = System.currentTimeMillis();

        Folder mFolder = store.getFolder("inbox");
        mFolder.open(Folder.READ_ONLY);

        SearchCriteria sc = new SearchCriteria(mFolder);
        // The window is the last 24 hours: 86400000 ms is 24 × 60 × 60 × 1000, so a call at time t
        // searches from one day before t up to t.
        sc.setReceivedDates(new Date(curDate - 86400000), new Date(curDate));
        sc.setFlag("", false);
        sc.matchAll();

        retValue = sc.executeSearch().length;
        return retValue;

    }

    public int getInboxNewCount() throws Exception {
        int retValue = 0;

        MailFolder[] folders = new MailFolder[1];
        folders[0] = getFolder("inbox");

        for (int i = 0; i < folders.length; i++) {
            retValue = retValue + folders[i].getUnreadCount();
        }

        return retValue;
    }

    /**
     * Returns countAll only when the inbox reports new messages, and 0 otherwise. Any error also
     * gives 0, and the inner catch absorbs the NullPointerException when getFolder failed and
     * folder is still null.
     */
    public int getUnseenCount() {
        int retValue = 0;

        MailFolder folder = null;
        try {
            folder = getFolder("inbox");

            if (folder.hasNewMessages()) {
                retValue = folder.countAll();
            }
        } catch (Exception e) {
        } finally {
            try {
                folder.closeFolder();
            } catch (Exception e) {
            }
        }

        return retValue;
    }

    /**
     * Close errors are ignored, so calling this on a store that is already closed has no visible
     * effect.
     */
    public void closeConnection() {
        try {
            store.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Closes a still-connected store when the object is garbage-collected, as a backstop for
     * closeConnection.
     */
    @Override
    protected void finalize() throws Throwable, Exception {
        if (store.isConnected()) {
            store.close();
        }
    }

}
