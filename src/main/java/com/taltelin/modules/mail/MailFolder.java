package com.taltelin.modules.mail;

import com.taltelin.common.ServerConfig;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.FileInfo;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SysAttachDao;
import com.taltelin.modules.kldg.KmKldgPrivateObj;
import com.taltelin.modules.access.DaoFactory;
import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.mail.model.MailFilterObj;
import com.taltelin.system.SessionHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.mail.FetchProfile;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * This class serves as a wrapper for the javax Folder object. 一般而言, 一个 MailFolder 指一个目录, 如收信箱/草稿箱/个人邮箱目录/..
 *
 * 一个 MailFolder 具有一个文件目录对象及其相应的处理方法, 但其处理方法实际上是针对 Folder 中的 Message 对象, 也就是针对实际的邮件信息
 * 而言, 所以下面中的所有 Index/Range 参数: n, id, ids[], start, end, msgno 等, 都是指 Message 对象
 */
public class MailFolder {

    private static String charset     = ServerConfig.inboxPrefix();
    // 为 false 时对文本做字符集转换
    private static boolean useRawText = ServerConfig.isWindowsHost();

    /**
     * the actual folder that this object is serving as a wrapper for
     */
    Folder folder = null;
    /**
     * Create a new MailFolder for the specified folder.
     * 构造函数, 将会打开一个 javax.mail.Folder 对象 ..
     */
    public MailFolder (Folder folder) throws MailException {openFolder(folder, false); }
    public MailFolder (Folder folder, boolean readOnly) throws MailException { openFolder(folder, readOnly); }
    private void openFolder (Folder folder, boolean readOnly) throws MailException  {
        this.folder = folder;
        // The field is set before opening, so a failed open still leaves it pointing at the folder
        // passed in.
        try {if (readOnly) this.folder.open(Folder.READ_ONLY); else this.folder.open(Folder.READ_WRITE);}
        catch (java.lang.Exception e) {throw new MailException("Could not open folder(" + folder + ").. : " + e.getMessage());}
    }

    /**
     * Get the name of this folder.
     */
    public String getFolderName() {return folder.getName();}
    /**
     * Get total size of all the messages in this folder.
     */
    public int getTotalSize () throws MailException {
        Message msg[];
        try {msg = folder.getMessages();} catch (java.lang.Exception e) {throw new MailException("Could not get messages: " + e.getMessage());}
        // A null message array counts as size 0; a message of unknown size adds -1.
        if (msg == null) return (0);
        int size = 0;
        try {for (int n = 0; n < msg.length; n ++) {size += msg[n].getSize();}} catch (java.lang.Exception e) {throw new MailException("Could not check size of message: " + e.getMessage());}
        return (size);
    }
    /**
     * Returns the number of messages in this folder.
     */
    public int getMessageCount() throws MailException {
        int ret = 0; try {ret = folder.getMessageCount();}
        catch (java.lang.Exception e) {throw new MailException("Could not confirm message count of the folder.. : " + e.getMessage());}
        return (ret);
    }
    /**
     * Returns the number of unread messages in this folder.
     */
    public int getUnreadCount() throws MailException {
        int ret = 0; try {ret = folder.getUnreadMessageCount();}
        catch (java.lang.Exception e) {throw new MailException("Could not confirm unread message count of the folder.. : " + e.getMessage());}
        return (ret);
    }
    /**
     * Returns the number of new messages in this folder.
     */
    public int getNewCount() throws MailException {
        int ret = 0; try {ret = folder.getNewMessageCount();}
        catch (java.lang.Exception e) {throw new MailException("Could not confirm new message count of the folder.. : " + e.getMessage());}
        return (ret);
    }
    /**
     * Return the specified message from this folder.
     *
     * @param n the index to return where 1 represents the first element.
     * @throws MailException if unable to get the specified message.
     */
    public MailMessage getMessage(int n) throws MailException {
        try {
            // n is the 1-based message number; a message that is not a MimeMessage fails the cast
            // and is reported with only the number.
            Message msg = folder.getMessage(n);
            return new MailMessage((MimeMessage)msg);
        } catch (java.lang.Exception e) {throw new MailException("Could not get message.. : " + n);}
    }
    /**
     * Get all the messages in this folder.  If there are no messages, this
     * method will return an empty array of MailMessages.
     *
     * @throws MailException if unable to get the messages.
     */
    public MailMessage[] getAllMessages() throws MailException {
        // A page size below 1 returns the whole folder.
        return getPage(-1, 0);
    }

    /**
     * Return one page of messages from this folder, counted from the newest message.
     * If there are no messages, this method will return an array of MailMessages
     * with zero elements.
     *
     * @param perPage how many messages to return. Passing a value below 1 will return all messages
     * in the folder.
     * @param page which page of results to return.
     *
     * @throws MailException if unable to get the messages.
     */
    public MailMessage[] getPage(int perPage, int page) throws MailException  {
        Message msg[];
        int start = 0, end = 0;
        if (perPage > 0) {
            try {
                int totalMessages = getMessageCount();
                int lastPage = (int)Math.ceil((double)totalMessages/(double)perPage);
                if (page > lastPage) page = lastPage;
                if (totalMessages > perPage) {
                    // Pages count back from the newest message. With 45 messages and 10 per page,
                    // page 1 is 36..45 and page 5 is -4..5, clamped to 1..5. A page above the last
                    // is clamped, but page must be 1 or more: page 0 gives end 55, beyond the
                    // count.
                    end   = totalMessages - ((page - 1) * perPage);
                    start = end - perPage + 1;
                    if (start < 1) start = 1;
                } else {start = 1; end = totalMessages;}
            } catch (java.lang.Exception e) {throw new MailException("Occurred error when calculating for page.. : " + e.getMessage());}
        }
        try {if (perPage > 0) msg = folder.getMessages(start, end); else msg = folder.getMessages();
        } catch (java.lang.Exception e) {throw new MailException("Could not get messages.. : " + e.getMessage());}
        // Use a suggested Fetch profile to make things much faster when getting info on the Msg ..
        FetchProfile fp = new FetchProfile(); fp.add(FetchProfile.Item.ENVELOPE); fp.add("X-Priority");
        // Envelope and X-Priority are prefetched for the whole batch before each message is
        // wrapped; the array stays in ascending message-number order.
        try {folder.fetch(msg, fp);} catch (java.lang.Exception e) {throw new MailException("Failed fetching messages.. : " + e.getMessage());}
        MailMessage[] lst = new MailMessage[msg.length];
        for (int n=0; n < msg.length; n++) {lst[n] = new MailMessage((MimeMessage)msg[n]); }
        return lst;
    }

    public void copyMessagesById(String ids, String foldername) throws MailException {
        List idList = TextUtils.splitComma(ids);
        copyMessagesByList(idList, foldername);
    }

    public void copyMessagesByList(List ids, String foldername) throws MailException {
        int[] msgno_ary = new int[ids.size()];
        try {
            for (int n = 0; n < ids.size(); n++) {
                String tmp = (String)ids.get(n);
                msgno_ary[n] = TextUtils.digitsToInt(tmp);
            }
        } catch (java.lang.Exception e) {throw new MailException("Could not get messages.. : " + e.getMessage());}
        copyMessages(msgno_ary, foldername);
    }
    /**
     * Copy one or more messages to target folder.
     *
     * @param n int[] an array of message id's to copy.
     * @param foldername the name of the folder to copy the messages to.
     */
    public void copyMessages(int[] n, String foldername) throws MailException  {
        Folder targetFolder;
        Message [] msg = new Message[n.length];
        try {
            // Every message is looked up in the source folder before the target is opened.
            for (int i = 0; i < n.length; i++) {msg[i] = folder.getMessage(n[i]);}
        } catch (java.lang.Exception e) {throw new MailException("Could not get messages.. : " + e.getMessage());}
        try {
            targetFolder = folder.getStore().getFolder(foldername);
            Folder folder_ = folder;
            targetFolder.open(Folder.READ_WRITE);
        } catch (java.lang.Exception e) {throw new MailException("Could not open the folder.. : " + e.getMessage());}
        try {
            folder.copyMessages(msg, targetFolder);
        } catch (java.lang.Exception e) {throw new MailException("Could not copy the messages.. : " + e.getMessage());}
        // close the folder
        finally {try {targetFolder.close(false);} catch (java.lang.Exception e) {}}
    }
    /**
     * Delete one or more messages from this folder.
     *
     * @param n an array containing the id's of the messages to delete.
     *
     * @throws MailException if unable to delete the messages.
     */
    public void deleteMessages (int[] n) throws MailException {
        try {
            Flags flags = new Flags(Flags.Flag.DELETED);
            folder.setFlags(n, flags, true);
            // Expunge runs here unless the server type is "james"; the close below expunges in
            // either case.
            if (!ServerConfig.getMailServerType().equals("james")) {folder.expunge();}
        } catch (java.lang.Exception e) {throw new MailException("Could not delete messages.. : " + e.getMessage());}
        // Closing with expunge leaves this wrapper's folder closed, and expunging renumbers the
        // remaining messages, so message numbers taken before this call no longer hold.
        try {folder.close(true);} catch (java.lang.Exception e) {}
    }
    /**
     * Move one or more messages to target folder.
     *
     * @param n int[] an array of message id's to move.
     * @param foldername the name of the folder to move the messages to.
     */
    public void moveMessages(int[] n, String foldername) throws MailException {
        // Copy runs before delete, so a failed copy leaves the source untouched, while a failed
        // delete leaves the messages in both folders.
        try {copyMessages(n, foldername);} catch (java.lang.Exception e) {throw new MailException("Failed move messages .. (coping) : " + e.getMessage());}
        try {deleteMessages(n);}           catch (java.lang.Exception e) {throw new MailException("Failed move messages .. (deleting) : " + e.getMessage());}
    }

    /**
     * Create a new search criteria.
     */
    public SearchCriteria newSearch () {return new SearchCriteria(folder);}

    /**
     * @return whether the last processed message was stored
    */
    public static boolean copyMessagesToKldg(String foldername, String ids, int ctnId, HttpServletRequest req, HttpServletResponse res, HttpSession session)
            throws MailException {
        boolean isError = false;
        try {
            Integer userId = SessionHelper.requireUserId(req, res);
            // A missing user id returns false before any mail is opened.
            if (userId == null) {
                return false;
            }
            Integer clientId = SessionHelper.requireClientId(req, res);

            KnowledgeService ky_se = ServiceFactory.createCacheStore();
            MailSession m = null; MailFolder mf = null; MailMessage msg = null;
            SysAttachDao attachService = AttachTypeFactory.createAttachInfoDao();

            m = new MailSession(req);
            try {
            mf = m.getFolder(foldername);
            int msgno = TextUtils.digitsToInt(req.getParameter("msgno"));

            String msgno_list2kldg = "";
            String errPar = "";
            // An empty id string processes nothing and returns false.
            if (!ids.equals("")) {
                List idList = TextUtils.splitComma(ids);
                for (int i=0; i<idList.size(); i++) {
                    String item = (String)idList.get(i);
                    // A non-numeric id throws outside the per-message try and ends the whole call
                    // with MailException; rows stored for earlier ids remain.
                    msg = mf.getMessage(Integer.parseInt(item));
                    String sub = "";
                    // Appending to "" turns a null subject into the text "null".
                    sub = sub + msg.getSubject();
                    // 中文标题的字符集转换 ..
                    if (!useRawText) {sub = TextUtils.isoToGbk(sub);}
                    String title = sub;
                    MailPartParser parser = msg.getDecoder(req.getContextPath() + "/mail/mail_stream.jsp");
                    String contentType = parser.getMainContentType(); String html = "";
                    // Both branches read the text the same way; only a mixed main type also sets
                    // the response content type.
                    if (contentType != null && !contentType.equalsIgnoreCase("mixed")) {
                        if (contentType != null) {
                            String sSubtype = contentType;
                            int indexOfSemiColon = contentType.indexOf(";");
                            if (indexOfSemiColon > -1) {
                                sSubtype = contentType.substring(0, indexOfSemiColon);
                            }
                        }
                        html = parser.getTextContent(true, true);
                    } else {
                        res.setContentType("text/html; charset=gb2312");
                        html = parser.getTextContent(true, true);
                    }
                    // 获取要提交的值..
                    String cid = ctnId + "";
                    String tracker = title;
                    String keywords = "";
                    int y  = TextUtils.parseIntSafe(req.getParameter("xyear"), 2001);
                    int m_ = TextUtils.parseIntSafe(req.getParameter("xmonth"), 1);
                    int d_ = TextUtils.parseIntSafe(req.getParameter("xday"), 1);
                    int ky_status = 0;
                    int mk_type = 0;
                    int ky_beshare = 0;
                    // 做一次字符集转换
                    if (!useRawText) {html = TextUtils.isoToGbk(html);}
                    // 先写入数据库, 再写入附件文件 ..
                    SqlExecutor sql = DaoFactory.getPrivateKldgDao();
                    // OK, 准备更新数据库
                    KmKldgPrivateObj dsObj = null; int kldg_key = 0; boolean isSecret = true;
                    try {
                        dsObj = new KmKldgPrivateObj();
                        dsObj.setKlId(sql.getNextId());
                        dsObj.setUserId(userId);
                        dsObj.setClientId(clientId);
                        dsObj.setCtnId(new Integer(ctnId));
                        dsObj.setCreated(TextUtils.now());
                        dsObj.setKeyword(keywords);
                        // isSecret is fixed to true, so title and body are always stored encrypted
                        // with cipher type 1.
                        if (isSecret == true) {
                            dsObj.setCipherType(new Integer(1));
                            String secret_title = ky_se.encrypt(tracker, 1);
                            String secret_ky_text = ky_se.encrypt(html, 1);
                            dsObj.setTitle(secret_title);
                            dsObj.setContent(secret_ky_text);
                        } else {
                            dsObj.setCipherType(new Integer(0));
                            dsObj.setTitle(tracker);
                            dsObj.setContent(html);
                        }
                        dsObj.setVersion(new Integer(0));
                        kldg_key = (int) sql.insertReturningId(dsObj);
                        // Attachments are written only after the database row exists with a
                        // positive key.
                        if (kldg_key > 0) {
                            try {
                                Enumeration e = parser.getPartInfos();
                                while (e != null && e.hasMoreElements()) {
                                    Hashtable htHdr = (Hashtable)e.nextElement();
                                    String filename = (String)htHdr.get("filename");
                                    String filesize = TextUtils.formatFileSize(TextUtils.digitsToInt((htHdr.get("size")).toString()));
                                    String part = (String)htHdr.get("part");
                                    InputStream input = (InputStream)htHdr.get("inputstream");
                                    // 写附件文件, 并将文件信息写入 session 缓存 ..
                                    String savedPath = attachService.getAttachPath(1, clientId, userId) + File.separator;
                                    Calendar calendar = Calendar.getInstance();
                                    // Month and day are not zero-padded, so month 1 day 12 and
                                    // month 11 day 2 both give "112" after the year; names stay
                                    // distinct only through the millisecond value and user id.
                                    String saveName = String.valueOf(calendar.get(Calendar.YEAR))
                                            + String.valueOf(calendar.get(Calendar.MONTH) + 1)
                                            + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH))
                                            + "_"
                                            + String.valueOf(calendar.getTimeInMillis())
                                            + "_"
                                            + userId;
                                    String fileSize = filesize;
                                    // filesize is reused to hold the display text "name(size)",
                                    // while fileSize keeps the formatted size alone.
                                    filesize = filename + "(" + filesize + ")";
                                    if (!useRawText) {
                                        filesize = TextUtils.isoToGbk(filesize);
                                        filename = TextUtils.isoToGbk(filename);
                                    }
                                    String filepath = savedPath;
                                    File _savebase = new File(filepath);
                                    if (!_savebase.exists()) {
                                        _savebase.mkdirs();
                                    }
                                    File file = new File(filepath + saveName);
                                    long bytes = 0;
                                    // 有数据即写..
                                    if (input != null) {
                                        FileOutputStream fos = null;
                                        try {
                                        fos = new FileOutputStream(file);
                                        byte[] buffer = new byte[ 1024 ];
                                        int len = 0;
                                        // Copying stops at the first read that returns 0 or -1.
                                        while((len = input.read(buffer)) > 0)
                                        {
                                            fos.write(buffer, 0, len);
                                        }
                                        } finally {
                                            try {if (fos != null) fos.close();} finally {input.close();}
                                        }
                                    }
                                    FileInfo fi = new FileInfo(filesize, filename, fileSize);
                                    // The session map is keyed by saved file name; it is created
                                    // on first use and stored back after each part.
                                    Map fi_map = (Map)session.getAttribute("attatchFileMap_sys_cache_");
                                    if (fi_map == null) {fi_map = new HashMap(); }
                                    fi_map.put(saveName, fi);
                                    session.setAttribute("attatchFileMap_sys_cache_", fi_map);
                                }
                            } finally {
                                // 记录更新到 session 之后 ..
                                attachService.saveAttachSessionFlag(session, kldg_key, 1, userId, clientId, true);
                            }
                        }
                        // The result reflects only the last id processed; an earlier failure is
                        // overwritten by a later success and the loop continues. It is also set to
                        // true when the key is not positive.
                        isError = true;
                    } catch (java.lang.Exception e) {isError = false;}
                }
            }
            } finally {
            // Closing the folder expunges deleted messages; errors on close and disconnect are
            // ignored.
            try {mf.closeFolder();} catch (java.lang.Exception e) {}
            try {m.closeConnection();} catch (java.lang.Exception e) {}
            }
        } catch (java.lang.Exception e) {throw new MailException("Failed cpMessagesToPKldg .. (coping) : " + e.getMessage());}
        return isError;
    }
    /**
     * Returns the keys of the given attachment map as a list.
     */
    public static List getAttachmentKeys(Map fileMap) {
        String mail_path = ServerConfig.mailDir();
        List fileList = null;
        List fList  = new ArrayList();
        Set fileKey = fileMap.keySet(); // Hashtable
        // The keys come out in the map's own iteration order.
        for (Iterator iterator =  fileKey.iterator(); iterator.hasNext();) {
            String key = (String)iterator.next(); fList.add(key);
        }
        File[] files = null;
        if (fList.size() > 0) {
            files = new File[fList.size()];
            for (int n = 0; n < fList.size(); n++) {
                String tmp = (String)fList.get(n);
                files[n] = new File(mail_path + tmp);
            }
        }
        return fList;
    }

    /**
     * Stores the given object and its cached attachments as a private knowledge entry.
     */
    public static boolean saveDraftToKldg(int ctnId, KmKldgPrivateObj dsObj, Map fileMap, HttpServletRequest req, HttpSession session)
            throws MailException {
        boolean isError = false;
        try {
            Integer userId = SessionHelper.getUserId(req);
            if (userId == null) {
                return false;
            }
            Integer clientId = SessionHelper.getClientId2(req);
            KnowledgeService ky_se = ServiceFactory.createCacheStore();
            SysAttachDao attachService = AttachTypeFactory.createAttachInfoDao();
            // 获取要提交的值..
            String html = dsObj.getContent();
            String cid = ctnId + "";
            String tracker = dsObj.getTitle();
            String keywords = "";
            int y  = TextUtils.parseIntSafe(req.getParameter("xyear"), 2001);
            int m_ = TextUtils.parseIntSafe(req.getParameter("xmonth"), 1);
            int d_ = TextUtils.parseIntSafe(req.getParameter("xday"), 1);
            int ky_status = 0;
            int mk_type = 0;
            int ky_beshare = 0;
            // 做一次字符集转换
            if (!useRawText) {html = TextUtils.isoToGbk(html);}
            // 先写入数据库, 再写入附件文件 ..
            SqlExecutor sql = DaoFactory.getPrivateKldgDao();
            // OK, 准备更新数据库
            int kldg_key = 0; boolean isSecret = true;
            try {
                // dsObj is changed in place: its title and content are replaced by their encrypted
                // form, so the caller's object no longer holds plain text.
                dsObj.setKlId(sql.getNextId());
                dsObj.setUserId(userId);
                dsObj.setClientId(clientId);
                dsObj.setCtnId(new Integer(ctnId));
                dsObj.setCreated(TextUtils.now());
                dsObj.setKeyword(keywords);
                if (isSecret == true) {
                    dsObj.setCipherType(new Integer(1));
                    String secret_title = ky_se.encrypt(tracker, 1);
                    String secret_ky_text = ky_se.encrypt(html, 1);
                    dsObj.setTitle(secret_title);
                    dsObj.setContent(secret_ky_text);
                } else {
                    dsObj.setCipherType(new Integer(0));
                    dsObj.setTitle(tracker);
                    dsObj.setContent(html);
                }
                dsObj.setVersion(new Integer(0));
                kldg_key = (int) sql.insertReturningId(dsObj);
                // A non-positive key skips attachments and returns false.
                if (kldg_key > 0) {
                    // Any failure while copying attachments stops the remaining ones, and false
                    // is returned.
                    try {
                        List fList = null;
                        // A null or empty map stores the entry with no attachments.
                        if (fileMap != null && fileMap.size() > 0) {
                            fList = getAttachmentKeys(fileMap);
                        } else fList  = new ArrayList();
                        for (int n = 0; fList != null && n < fList.size(); n++) {
                            String key = (String)fList.get(n);
                            FileInfo value = (FileInfo)fileMap.get(key);
                            String filename = value.getName();
                            String filesize = value.getSize();
                            String cid_name = value.getPath();
                            String mail_path = ServerConfig.mailDir();
                            // Map keys are file names relative to the mail directory; the source
                            // file must exist there or the remaining attachments are skipped.
                            String attachPath = mail_path + key;
                            InputStream input = new FileInputStream(attachPath);
                            // 写附件文件, 并将文件信息写入 session 缓存 ..
                            String savedPath = attachService.getAttachPath(1, clientId, userId) + File.separator;
                            Calendar calendar = Calendar.getInstance();
                            String saveName = String.valueOf(calendar.get(Calendar.YEAR))
                                    + String.valueOf(calendar.get(Calendar.MONTH) + 1)
                                    + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH))
                                    + "_"
                                    + String.valueOf(calendar.getTimeInMillis())
                                    + "_"
                                    + userId;
                            String fileSize = filesize;
                            filesize = filename + "(" + filesize + ")";
                            if (!useRawText) {
                                filesize = TextUtils.isoToGbk(filesize);
                                filename = TextUtils.isoToGbk(filename);
                            }
                            String filepath = savedPath;
                            File _savebase = new File(filepath);
                            if (!_savebase.exists()) {
                                _savebase.mkdirs();
                            }
                            File file = new File(filepath + saveName);
                            long bytes = 0;
                            // 有数据即写..
                            if (input != null) {
                                FileOutputStream fos = null;
                                try {
                                fos = new FileOutputStream(file);
                                byte[] buffer = new byte[ 1024 ];
                                int len = 0;
                                // Reading from InputStream by 1024 Byte Buffer and write 2 fos
                                while((len = input.read(buffer)) > 0)
                                {
                                    fos.write(buffer, 0, len);
                                }
                                } finally {
                                    try {if (fos != null) fos.close();} finally {input.close();}
                                }
                            }
                            FileInfo fi = new FileInfo(filesize, filename, fileSize);
                            Map fi_map = (Map)session.getAttribute("attatchFileMap_sys_cache_");
                            if (fi_map == null) {
                                fi_map = new HashMap();
                            }
                            fi_map.put(saveName, fi);
                            session.setAttribute("attatchFileMap_sys_cache_", fi_map);
                        }
                    } finally {
                        // 记录更新到 session 之后 ..
                        attachService.saveAttachSessionFlag(session, kldg_key, 1, userId, clientId, true);
                    }
                    isError = true;
                }
            } catch (java.lang.Exception e) {isError = false;}
            return isError;
        } catch (java.lang.Exception e) {throw new MailException("Failed cpMessagesToPKldg .. (coping) : " + e.getMessage());}
    }

    /**
     * This applies every filter with markOnly true; matching messages are still moved, copied or
     * deleted, and the return value is the number matched.
     */
    public int countAll() {return applyFilters(true);}
    public int moveMatchingMessages (String searchString, String targetFolder, String flagName) {
        int count = 0;
        try {
            String user = folder.getURLName().getUsername();
            try {
                SearchCriteria sc = newSearch();
                sc.setFlag(flagName, true);
                sc.setFrom(searchString.trim());
                // The messages moved are those that match both the flag and the sender.

                MailMessage[] messages = sc.executeSearch();
                int n = messages.length;
                if (n > 0) {
                    // The count is added before moving; an error inside this block, like an
                    // error reading the user name, gives -1.
                    count += n;
                    // create an array of msg id
                    int[] ids = new int[n];
                    for (int i=0; i<n; i++) {ids[i] = messages[i].getMessageNumber();}
                    this.moveMessages(ids, targetFolder);
                }
            } catch (java.lang.Exception eq) {count = -1;}
        } catch (java.lang.Exception e) {
            // eat it, and return -1 to indicate error
            count = -1;
        }
        return (count);
    }
    /**
     * 返回默认的邮件过滤器配置
     */
    public List getDefaultFilters () {
        // One built-in rule: action 1 (move) of messages whose subject term matches "SPAM" to
        // "trash".
        List filters = new ArrayList();
        MailFilterObj obj = new MailFilterObj();
        obj.setFilterId(new Integer(0));
        obj.setUserId(new Integer(0));
        obj.setClientId(new Integer(0));
        obj.setType(new Integer(1));
        obj.setTargetFolder("trash");
        obj.setAction(new Integer(1));
        obj.setRlSubject("SPAM");
        filters.add(obj);
        return (filters);
    }
    public int applyFilters (boolean markOnly) {
        int count = 0;
        boolean failed = false;
        MailStore mailService = MailDaoFactory.createMailStore();
        try {
            String user = folder.getURLName().getUsername();
            // A failure reading the user or alias list returns -1; the built-in rules are appended
            // to the returned list, which must accept additions.
            List filters = mailService.listCachedFilters(user);
            // 此处增加硬编码filter
            filters.addAll(getDefaultFilters());
            for(int i=0; i<filters.size(); i++) {
                try {
                    MailFilterObj rule = (MailFilterObj)filters.get(i);
                    // a move or delete rule closes the folder: reopen it for the next rule
                    if (!folder.isOpen()) {folder.open(Folder.READ_WRITE);}
                    SearchCriteria sc = newSearch();
                    String targetFolder = rule.getTargetFolder();
                    // With a legacy inbox, a target lacking "inbox" anywhere in its name gets the
                    // prefix: "trash" becomes "inbox.trash", while "inbox.work" is left unchanged.
                    if (ServerConfig.isLegacyInbox() && targetFolder.indexOf("inbox") == -1) {targetFolder = "inbox." + targetFolder;}
                    if (markOnly) {
                        // Only the second call counts: setFlag replaces the stored flag, so with
                        // markOnly the search uses flag "S" with value false.
                        sc.setFlag("R", true);
                        sc.setFlag("S", false);
                    }
                    if (!TextUtils.isBlank(rule.getRlFrom())) {sc.setFrom(rule.getRlFrom().trim()); }
                    if (!TextUtils.isBlank(rule.getRlTo())) {sc.setTo(rule.getRlTo().trim()); }
                    if (!TextUtils.isBlank(rule.getRlCc())) {sc.setCc(rule.getRlCc().trim()); }
                    if (!TextUtils.isBlank(rule.getRlSubject())) {sc.setSubject(rule.getRlSubject().trim());}

                    MailMessage[] messages = sc.executeSearch();
                    int n = messages.length;
                    if (n > 0) {
                        // Matches are counted before the action runs; a failed action makes the
                        // whole pass return -1 once the remaining rules have run.
                        count += n;
                        // create an array of msg id
                        int[] ids = new int[n];
                        for (int j=0; j<n; j++) {ids[j] = messages[j].getMessageNumber();}
                        // A move or delete rule closes this folder, which the next rule reopens
                        // and searches afresh. Actions other than 1 (move), 2 (copy) and 3 (delete)
                        // only count the matches.
                        if ((rule.getAction()).intValue() == 1) {this.moveMessages(ids, targetFolder);}
                        else if ((rule.getAction()).intValue() == 2) {this.copyMessages(ids, targetFolder);}
                        else if ((rule.getAction()).intValue() == 3) {this.deleteMessages(ids);}
                    }
                } catch (java.lang.Exception eq) {failed = true;}
            }
            if (failed) count = -1;
        } catch (java.lang.Exception e) {
            // 异常:eat it, and return -1 to indicate error
            count = -1;
        }
        return (count);
    }
    // this method is used when searching the folder.
    public MailMessage[] searchMessages(String from, String to, String subject, boolean unreadonly,
                                        String startdt, String enddt) {
        // Null signals an error; an empty array means no match.
        MailMessage[] msgarray = null;
        try {
            SearchCriteria sc = newSearch();
            if (unreadonly == true) {sc.setFlag("R", true);}
            if (!TextUtils.isBlank(from)) {sc.setFrom(from.trim()); }
            if (!TextUtils.isBlank(to)) {sc.setTo(to.trim()); }
            if (!TextUtils.isBlank(subject)) {sc.setSubject(subject.trim());}
            // only the received date range is searched
            if (!TextUtils.isBlank(startdt) && !TextUtils.isBlank(enddt)) {
                // A date range is applied only when both ends are given.
                sc.setReceivedDates(TextUtils.parseUtilDate(startdt), TextUtils.parseUtilDate(enddt));
            }

            msgarray = sc.executeSearch();
        } catch (java.lang.Exception e) {
            // 异常: the returned array stays null to indicate an error was encountered.
        }
        return (msgarray);
    }
    /**
     * Returns true if this folder has new messages.
     */
    public boolean hasNewMessages() {
        boolean ret = false;
        try {ret = folder.hasNewMessages ();
        } catch (java.lang.Exception e) {
            // 异常:eat it and return false, indicating there are no new messages.
        }
        return (ret);
    }
    /**
     * 返回所封装的 Folder..
     */
    public Folder getFolder() { return folder; }
    /**
     * 关闭当前 Folder; 并expunge the messages marked for deletion  ..
     */
    public void closeFolder()  {try {folder.close(true);} catch (java.lang.Exception e) {} }
}
