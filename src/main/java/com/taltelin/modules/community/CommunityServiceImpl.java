/*
 * Stores and reads short messages (memos), message boards, board posts, communities (cops) and two
 * tree structures, mostly by running parameterised SQL through DbFactory, QueryHelper and the
 * SqlExecutor objects from CopDaoFactory and ModelQueries. Three static caches are shared by all
 * instances: boardCache backs getBoard, copCache backs getCop, and bulletinCache supplies status
 * names. The insert, update and single-delete methods for boards and cops refresh the affected
 * cache entry after a successful write, so cached reads follow the database. One memo is written
 * as a head row plus receiver and sender copies linked through the thread column, and each
 * receiver's unread counter in CommunityUserCache is raised as its copy is stored. Many methods
 * catch their own exceptions and report failure as 0, -1, null, false or an empty list, so callers
 * must check return values.
 */
package com.taltelin.modules.community;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.ValueCache;
import com.taltelin.common.cache.SessionCache;
import com.taltelin.common.db.BitStatus;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.cop.BoardBullObj;
import com.taltelin.modules.cop.BoardObj;
import com.taltelin.modules.cop.ChatMemoObj;
import com.taltelin.modules.cop.CopObj;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SysAttachDao;
import com.taltelin.modules.mail.GbkInternetAddress;
import com.taltelin.modules.mail.MailSender;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.dao2.TreeNodeDao;
import com.taltelin.system.model.TreeNodeObj;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;

/**
 * 社群、版面、留言及短消息的数据库处理实现类。
 */
public class CommunityServiceImpl implements GroupDao
{
    /**
     * log4j category shared by the class, obtained under the ResultCodes.code4C name; the memo
     * methods log their caught failures through it.
     */
    private static Category log = Category.getInstance(ResultCodes.code4C);
    /**
     * Per-instance cache tied to the servlet request; getCachedRecentBulletins and
     * getCachedRecentBulletinCount store their results here under the "RecentBulletin" group.
     */
    private SessionCache requestCache = new SessionCache();
    private static String copCachePrefix = "_cop_cache_";
    private static int cacheSeconds = 3600;
    /**
     * Tree id that TreeNodeDao uses to find the board tree; insertBoardTreeNode also builds its
     * id-counter key from it, giving "sys_tree_5". listTreeChildren binds the same value 5 as a
     * literal.
     */
    private static Integer boardTreeId = new Integer(5);
    /**
     * Tree id of the community tree; its id-counter key is "sys_tree_6", and listCopTreeRoots and
     * listCopTreeChildren write tree_id=6 directly into their SQL.
     */
    private static Integer copTreeId = new Integer(6);
    /**
     * Static board cache shared by all instances; getBoard reads from it, and insertBoard,
     * updateBoard and deleteBoard call refreshSingleById so it follows the stored row.
     */
    private static BoardCache boardCache = new BoardCache();
    /**
     * Static cache whose getNodeName supplies the text that getCopStatus returns.
     */
    private static TypeSixTreeCache bulletinCache
            = new TypeSixTreeCache();
    /**
     * Static community cache; getCop reads through it, and each successful insert, update or
     * delete of a cop calls reloadCop for that id.
     */
    private static SystemCache copCache = new SystemCache();
    /**
     * Attachment DAO used by insertMemoWithStats to store the stats map once for every memo row it
     * writes, always with type code 3.
     */
    private static SysAttachDao memoNotifier
            = AttachTypeFactory.createAttachInfoDao();
    /**
     * Age limit for "recent" posts: 3600 × 24 × 2 × 1000 = 172,800,000 ms, so a post qualifies if
     * it was created within the last 48 hours.
     */
    private final long recentMillis = 3600L * 24 * 2 * 1000;

    /**
     * Fills the board cache and the status-name cache once, when the class is initialised. A
     * failure from either refresh is swallowed, so class loading still succeeds when the refresh
     * throws.
     */
    static
    {
        try
        {
            boardCache.refreshAllCache();
            bulletinCache.refreshAllCache();
        }
        catch (Exception e)
        {
            //ignore
        }
    }

    /*--------------------------------------------------------------------
     *
     * 社群 MEMO的处理
     *
     */

    /**
     * 给一个用户发送一条系统短信（发送者为0）。
     */
    @Override
    public int sendMemo(Integer userId, boolean popup, String title, String content)
            throws SQLException
    {
        // Stays 0 if anything in the try block throws; the exception is logged, not passed on,
        // although SQLException is declared.
        int memoId = 0;
        SqlExecutor dao = CopDaoFactory.chatMemoDao();
        try
        {
            // Each memo is stored under a client id; a user whose client id is null is filed under
            // -1. If the user lookup throws, the catch below returns 0 and nothing is written.
            Integer clientId = SystemLookup.getUser(userId).getClientId();
            if (clientId == null)
                clientId = new Integer(-1);
            ChatMemoObj obj = new ChatMemoObj();
            // The id comes from the memo DAO's own sequence; sendMemosFrom instead draws its ids
            // from ValueCache.
            Integer count = dao.getNextId();
            Timestamp created = TextUtils.now();
            obj.setMemoId(count);
            obj.setClientId(clientId);
            obj.setSended(created);
            obj.setTitle(title);
            obj.setContent(content);
            // set sender id
            obj.setSender(new Integer(0));
            // set receiver id
            obj.setReceiver(userId);
            // 设定存写情况
            obj.setThread(new Integer(0));
            // Status 0 is the value markMemosRead and markMemoRead look for when they set status
            // 1, so the new memo starts unread.
            obj.setStatus(new Integer(0));
            // 设定传送对象
            obj.setUserId(userId);
            // 采取设定为接受模式
            obj.setIfsend(new Integer(0));
            // The popup flag is stored as the integer 1 or 0.
            if (popup)
            {
                obj.setIfpopup(new Integer(1));
            }
            else
            {
                obj.setIfpopup(new Integer(0));
            }
            // 设定为非通知
            obj.setIfnotice(new Integer(0));
            // 设定为未读
            obj.setReaded(null);

            // The id returned by insertReturningId is narrowed to int and becomes the result; the
            // unread counter below is raised only if this insert returns without throwing.
            memoId = (int) dao.insertReturningId(obj);
            // 未读信息计数+1
            CommunityUserCache.incrementCount(obj.getReceiver());
        }
        catch (Exception e)
        {
            log.error("notifyMemo:" + e);
        }
        return memoId;
    }

    /**
     * 给一个用户发送一条弹出的系统短信。
     */
    @Override
    public int sendMemoPopup(Integer userId, String title, String content)
            throws SQLException
    {
        // Same as sendMemo with popup forced to true, so the stored row has ifpopup 1.
        return sendMemo(userId, true, title, content);
    }

    /**
     * 以系统身份（发送者为0）给多个用户发送短信。
     */
    @Override
    public int[] sendMemos(Integer clientId, boolean popup, boolean notice, List receivers,
                           String title, String content)
            throws SQLException
    {
        // Sender 0 marks the batch as sent by the system; everything else, including the optional
        // notice head row, happens in sendMemosFrom.
        return sendMemosFrom(clientId, new Integer(0), popup, notice, receivers, title, content);
    }

    /**
     * 以指定发送者给多个用户发送短信，notice为真时先写入一条通告作为会话的开始。
     */
    @Override
    public int[] sendMemosFrom(Integer clientId, Integer senderId, boolean popup,
                               boolean notice, List receivers,
                               String title, String content)
            throws SQLException
    {
        // Stays null if any step throws before the batch returns, so callers must check the array
        // for null.
        int[] memoIds = null;
        SqlExecutor dao = CopDaoFactory.chatMemoDao();
        // Receiver rows are gathered here and written in one batch after the loop, so no receiver
        // row is stored if building the list throws part way.
        List objlst = new ArrayList();
        try
        {
            // The DAO's table name is the ValueCache key from which both the notice head row and
            // each receiver row draw their memo ids.
            String key = dao.getTable();
            // One timestamp is shared by the head row and every receiver row written in this call.
            Timestamp created = TextUtils.now();
            Object obj = null;
            // Stays null unless a notice head row is written; the loop uses it to choose each
            // receiver row's thread.
            Integer memoId = null;
            //发送通告,作为群发对象发送一条消息，做为其他消息的开始
            if (notice)
            {
                // With notice set, a head row is written first with receiver 0, user_id 0, ifsend
                // 1 and ifnotice 1. countNoticeMemos and listNoticeMemos select rows with exactly
                // ifnotice=1 and user_id=0, and each receiver row points back to this row through
                // thread. Example: if this id is 500, every receiver row gets thread 500.
                memoId = ValueCache.getIntC(key);
                obj = new ChatMemoObj();
                ((ChatMemoObj) obj).setMemoId(memoId);
                ((ChatMemoObj) obj).setClientId(clientId);
                //设定内容与时间
                ((ChatMemoObj) obj).setSended(created);
                ((ChatMemoObj) obj).setSender(senderId);
                ((ChatMemoObj) obj).setReceiver(new Integer(0));
                ((ChatMemoObj) obj).setThread(new Integer(0));
                ((ChatMemoObj) obj).setStatus(new Integer(0));
                ((ChatMemoObj) obj).setUserId(new Integer(0));
                ((ChatMemoObj) obj).setIfsend(new Integer(1));
                ((ChatMemoObj) obj).setIfpopup(new Integer(1));
                ((ChatMemoObj) obj).setIfnotice(new Integer((notice) ? 1 : 0));
                ((ChatMemoObj) obj).setReaded(null);
                ((ChatMemoObj) obj).setTitle(title);
                ((ChatMemoObj) obj).setContent(content);
                // The id returned by this insert is not used; the receiver rows reference the id
                // drawn from ValueCache above.
                dao.insertReturningId(obj);
            }
            //发送对象为收信人的个数
            for (int r = 0; r < receivers.size(); r++)
            {
                // Elements must be Integer user ids; any other type raises ClassCastException,
                // which the outer catch turns into a null result.
                Integer receiver = (Integer) receivers.get(r);
                obj = new ChatMemoObj();
                ((ChatMemoObj) obj).setMemoId(ValueCache.getIntC(key));
                ((ChatMemoObj) obj).setClientId(clientId);
                ((ChatMemoObj) obj).setSended(created);
                ((ChatMemoObj) obj).setTitle(title);
                ((ChatMemoObj) obj).setContent(content);
                ((ChatMemoObj) obj).setSender(senderId);
                ((ChatMemoObj) obj).setReceiver(receiver);
                // Without a notice head row each receiver row stands alone with thread 0; with
                // one, all rows share the head row's id as thread.
                if (memoId != null)
                {
                    ((ChatMemoObj) obj).setThread(memoId);
                }
                else
                {
                    ((ChatMemoObj) obj).setThread(new Integer(0));
                }
                ((ChatMemoObj) obj).setStatus(new Integer(0));
                ((ChatMemoObj) obj).setUserId(receiver);
                ((ChatMemoObj) obj).setIfsend(new Integer(0));
                // The popup and notice parameters are copied onto each receiver row as 1 or 0.
                if (popup)
                {
                    ((ChatMemoObj) obj).setIfpopup(new Integer(1));
                }
                else
                {
                    ((ChatMemoObj) obj).setIfpopup(new Integer(0));
                }
                if (notice)
                {
                    ((ChatMemoObj) obj).setIfnotice(new Integer(1));
                }
                else
                {
                    ((ChatMemoObj) obj).setIfnotice(new Integer(0));
                }
                ((ChatMemoObj) obj).setReaded(null);
                objlst.add(obj);
            }
            // The ValueCache entry for this table is cleared once every id has been drawn and
            // before the batch is written.
            ValueCache.clearValue(key);
            // 批量写入收信人的消息记录
            memoIds = dao.executeBatchList(objlst);
            // Counters are raised only after the batch call returns, once per receiver row; the
            // head row with receiver 0 is not counted. Example: receivers [7, 9, 7] raise user 7's
            // counter twice and user 9's once.
            for (int r = 0; r < objlst.size(); r++)
            {
                CommunityUserCache.incrementCount(((ChatMemoObj) objlst.get(r)).getReceiver());
            }
        }
        catch (Exception e)
        {
            // Logged under the "notifyMemos" prefix; the result then stays null.
            log.error("notifyMemos:" + e);
        }
        return memoIds;
    }

    /**
     * 以系统身份给多个用户发送弹出短信，不带通告。
     */
    @Override
    public int[] sendMemosPopup(Integer clientId, List receivers, String title, String content)
            throws SQLException
    {
        // Popup true, notice false and sender 0, so no head row is written and every receiver row
        // has thread 0.
        return sendMemos(clientId, true, false, receivers, title, content);
    }

    //通知(to有多个邮箱)
    @Override
    public int sendMail(String receivers, String subject, String message)
            throws SQLException
    {
        // Becomes 1 only when send() returns normally; any exception while building or sending
        // leaves 0 and is not logged.
        int ok = 0;
        try
        {
            MailSender ms = new MailSender();
            ms.setFromWithName("admin@localhost", "管理员");
            // The comma-separated string is parsed into addresses that go in BCC, so receivers do
            // not see each other's addresses.
            ms.setRecipients("bcc", GbkInternetAddress.parseAddresses(receivers));
            ms.setSubject(subject);
            ms.setText(message);
            ms.send();
            ok = 1;
        }
        catch (Exception e)
        {
        }
        return ok;
    }

    //给指定的一个用户发送邮件
    @Override
    public int sendMemoMail(Integer userId, String subject, String message)
            throws SQLException
    {
        int ok = 0;
        try
        {
            // The stored address is used only if it contains "@"; otherwise, or when the user
            // lookup throws, nothing is sent and 0 is returned.
            String mail = SystemLookup.getUser(userId).getMail();
            if (mail != null && mail.indexOf("@") != -1)
            {
                ok = sendMail(mail, subject, message);
            }
        }
        catch (Exception e)
        {
        }
        return ok;
    }

    //通知(to有多个邮箱)
    @Override
    public int sendMailToList(List users, String subject, String message)
            throws SQLException
    {
        int ok = 0;
        try
        {
            // Collects a comma-separated address string so that one BCC mail reaches every user in
            // the list.
            String mmessage = "";
            String mail = "";
            for (int p = 0; p < users.size(); p++)
            {
                // The users list must hold Integer ids; a lookup or cast failure ends the loop in
                // the catch and 0 is returned.
                mail = SystemLookup.getUser((Integer) users.get(p)).getMail();
                // An address without "@" is skipped, but the separator below is still added, so
                // for three users where only the middle one lacks an address the string is "A,,B".
                if (mail != null && mail.indexOf("@") != -1)
                {
                    mmessage += mail;
                }
                // A comma follows each index except the last, whether or not that index added an
                // address.
                if (p != users.size() - 1)
                {
                    mmessage += ",";
                }
            }
            // A mail goes out only when at least one collected address contains "@"; an empty user
            // list leaves "" and returns 0.
            if (mmessage != null && mmessage.indexOf("@") != -1)
            {
                ok = sendMail(mmessage, subject, message);
            }
        }
        catch (Exception e)
        {
        }
        return ok;
    }

    //构造一条短消息并写入
    @Override
    public int insertMemoContent(Integer senderId, Integer receiverId, Integer clientId, String memoContent)
            throws SQLException
    {
        // Only client, sender, receiver and content are filled in; insertMemo assigns the id,
        // time, flags and the two copies, and the title stays unset.
        ChatMemoObj obj = new ChatMemoObj();
        obj.setClientId(clientId);
        obj.setSender(senderId);
        obj.setReceiver(receiverId);
        obj.setContent(memoContent);

        return insertMemo(obj);
    }

    /**
     * 写入一条短消息，以及接收人和发送人各自的副本，返回第一条记录的写入结果。
     */
    @Override
    public int insertMemo(ChatMemoObj obj)
            throws SQLException
    {
        // Holds the result of the head-row insert; later inserts can fail after the head row is
        // stored, which is only logged, and the head id is still returned.
        int memoId = 0;
        SqlExecutor dao = CopDaoFactory.chatMemoDao();

        try
        {

            // This id names the head row and becomes the thread value of both copies written
            // below.
            Integer ordernum = dao.getNextId();

            //设定内容与时间
            Timestamp created = TextUtils.now();
            obj.setMemoId(ordernum);
            obj.setSended(created);

            // 设定存写情况 0-存写，1-已阅，2-作废
            obj.setThread(new Integer(0));
            obj.setStatus(new Integer(0));
            // user_id 0 keeps the head row out of every user's mailbox queries; the copies below
            // get real user ids.
            obj.setUserId(new Integer(0));
            // set ifsend
            obj.setIfsend(new Integer(0));
            // set ifpopup
            obj.setIfpopup(new Integer(1));
            // The head row is stored as a popup, non-notice memo, and these flags carry over to
            // both copies.
            obj.setIfnotice(new Integer(0));
            obj.setReaded(null);

            // Head row with thread 0; markMemoRead on this id therefore updates only this row and
            // leaves its copies alone.
            memoId = (int) dao.insertReturningId(obj);

            //用接受人做为条件
            obj.setMemoId(dao.getNextId());
            // The same object is reused for every row, so each field not reset here carries over
            // from the previous row; the receiver copy changes only memo id, time, thread, status
            // and user_id.
            obj.setSended(created);

            // 设定存写情况 0-存写，1-已阅，2-作废
            obj.setThread(ordernum);
            obj.setStatus(new Integer(0));
            // Receiver copy: user_id is the receiver and ifsend is still 0 from the head row,
            // which is how listMemos with a status other than 5 finds it.
            obj.setUserId(obj.getReceiver());

            // The receiver's unread counter is raised only after this copy is stored.
            dao.insertReturningId(obj);
            // 未读消息计数器增1
            CommunityUserCache.incrementCount(obj.getReceiver());
            //用发送人做为条件
            obj.setMemoId(dao.getNextId());
            // Sender copy, built from the same object after the receiver copy is written.
            obj.setSended(created);

            // 设定存写情况 0-存写，1-已阅，2-作废
            obj.setThread(ordernum);
            obj.setStatus(new Integer(0));
            obj.setUserId(obj.getSender());
            // ifsend 1 is set last so that only the sender copy carries it; listMemos and
            // countMemos with status 5 select these rows. Example: sender 3 writes to 8 with head
            // id 100, giving rows (user 0, thread 0, ifsend 0), (user 8, thread 100, ifsend 0) and
            // (user 3, thread 100, ifsend 1).
            obj.setIfsend(new Integer(1));

            // The sender copy's id is not returned; the method result stays the head row's id.
            dao.insertReturningId(obj);

        }
        catch (Exception e)
        {
            log.error("insertMemo:" + e);
        }

        return memoId;
    }

    /**
     * 写入一条短消息及其副本，并为每条记录保存附件信息，返回第一条记录的写入结果。
     */
    @Override
    public int insertMemoWithStats(ChatMemoObj obj, Map stats)
            throws SQLException
    {
        int memoId = 0;
        SqlExecutor dao = CopDaoFactory.chatMemoDao();
        // Receives the receiver copy's id; the int from insertReturningId is boxed on assignment.
        Integer statsMemoId = new Integer(0);
        try
        {

            // The default of 0 applies only to the attachment records; obj's own sender is left as
            // given, so a null sender also leaves user_id null in the sender copy.
            Integer senderId = obj.getSender();
            if (senderId == null)
            {
                senderId = new Integer(0);
            }
            // As in insertMemo, this id names the head row and becomes the thread of both copies.
            Integer ordernum = dao.getNextId();

            //设定内容与时间
            Timestamp created = TextUtils.now();
            obj.setMemoId(ordernum);
            obj.setSended(created);

            // 设定存写情况 0-存写，1-已阅，2-作废
            obj.setThread(new Integer(0));
            obj.setStatus(new Integer(0));
            obj.setUserId(new Integer(0));
            // set ifsend
            obj.setIfsend(new Integer(0));
            // set ifpopup
            obj.setIfpopup(new Integer(1));
            obj.setIfnotice(new Integer(0));
            obj.setReaded(null);

            // Head row insert; its returned id is the one the method returns.
            memoId = (int) dao.insertReturningId(obj);

            // The stats map is saved against the id each insert returns, once for the head row,
            // once for the receiver copy and once for the sender copy, so each stored row has its
            // own attachment records.
            memoNotifier.saveAttachMap(memoId, 3, stats, senderId, obj.getClientId());

            //用接受人做为条件
            obj.setMemoId(dao.getNextId());
            obj.setSended(created);

            // 设定存写情况 0-存写，1-已阅，2-作废
            obj.setThread(ordernum);
            obj.setStatus(new Integer(0));
            // Receiver copy; ifsend is still 0 from the head row.
            obj.setUserId(obj.getReceiver());

            //存入以接受人做为条件的memo
            statsMemoId = (int) dao.insertReturningId(obj);

            // Attachments for the receiver copy, keyed by the id its insert returned.
            memoNotifier.saveAttachMap(statsMemoId, 3, stats, senderId, obj.getClientId());

            // 未读消息计数器增1
            CommunityUserCache.incrementCount(obj.getReceiver());
            //用发送人做为条件
            obj.setMemoId(dao.getNextId());
            obj.setSended(created);

            // 设定存写情况 0-存写，1-已阅，2-作废
            obj.setThread(ordernum);
            obj.setStatus(new Integer(0));
            obj.setUserId(obj.getSender());
            // Set last so only the sender copy is marked as sent.
            obj.setIfsend(new Integer(1));

            int senderMemoId = (int) dao.insertReturningId(obj);

            // Attachments for the sender copy.
            memoNotifier.saveAttachMap(senderMemoId, 3, stats, senderId, obj.getClientId());

        }
        catch (Exception e)
        {
            // Logged under the same "insertMemo" prefix that insertMemo uses.
            log.error("insertMemo:" + e);
        }

        return memoId;
    }

    /**
     * 按编号取得短消息
     */
    @Override
    public ChatMemoObj getMemo(int memoId, Integer clientId)
            throws SQLException
    {
        // Stays null when no row matches or the query throws.
        ChatMemoObj obj = null;
        String table = "";
        List ret = null;
        SqlExecutor dao = CopDaoFactory.chatMemoDao();
        try
        {
            // The client id is part of the match, so a memo id that belongs to another client
            // gives null.
            ret = (List) dao.listWithArgs(
                    dao.selectColumnsSql() + " where memo_id=? and client_id=?",
                    new Object[]{new Integer(memoId), clientId});
            // Only the first row is used if several match.
            if (ret.size() > 0)
            {
                obj = (ChatMemoObj) ret.get(0);
            }
        }
        catch (Exception e)
        {
            log.error("getMemobyindex:" + e);
        }
        return obj;
    }

    /**
     * 将未阅消息全部标注为已阅
     */
    @Override
    public int markMemosRead(String userId, Integer clientId)
            throws SQLException
    {
        int result = 0;
        try
        {
            // Sets status 1 on every unread (status 0) row the user received, in one statement;
            // unlike markMemoRead it leaves the readed time unset.
            String sql = "update " + TableNames.tableName16 +
                    " set status = 1 where client_id=? and receiver = ? and status = 0";
            // userId is parsed as an int; non-numeric text throws and the catch returns 0.
            Object[] parms = {clientId, new Integer(userId)};
            // The number of rows changed becomes the result.
            result = DbFactory.updateWithParams(sql, parms);
        }
        catch (Exception e)
        {
        }
        return result;
    }

    /**
     * 将消息标注为已阅，属于会话时整个会话一起标注
     */
    @Override
    public int markMemoRead(int memoId, Integer clientId)
            throws SQLException
    {
        // Holds the count of the last statement run.
        int result = 0;
        try
        {
            ChatMemoObj memo = null;
            Integer threadId = null;
            // A missing memo gives null here and the next call throws; the empty catch then
            // returns 0.
            memo = getMemo(memoId, clientId);
            threadId = memo.getThread();
            // A nonzero thread means this row is a copy pointing at a head row; the head row and
            // every row sharing that thread are then marked together.
            if (!threadId.equals(new Integer(0)))
            {
                //属于某个会话
                //1.会话的起始消息记录为已阅
                String sql = "update " + TableNames.tableName16 +
                        " set status = 1,readed=? where client_id=? and memo_id = ? and status = 0";
                // One parameter array serves both statements because both bind readed, client_id
                // and then the thread id in the same order.
                Object[] parms = {TextUtils.now(), clientId, threadId};
                result = DbFactory.updateWithParams(sql, parms);
                //2.会话中的所有消息记录为已阅
                sql = "update " + TableNames.tableName16 +
                        " set status = 1,readed=?  where client_id=? and thread = ? and status = 0";
                // The result is overwritten, so only the number of copies updated is returned.
                // Example: head 100 with two unread copies gives 1 for the first statement and 2
                // for the second, and 2 is returned.
                result = DbFactory.updateWithParams(sql, parms);
            }
            else
            {
                //如果为普通消息
                String sql = "update " + TableNames.tableName16 +
                        " set status = 1,readed=?  where client_id=? and memo_id = ? and status = 0";
                // A row with thread 0, such as a head row or a standalone system memo, is marked
                // on its own; rows that point at it are not touched.
                Object[] parms = {TextUtils.now(), clientId, new Integer(memoId)};
                result = DbFactory.updateWithParams(sql, parms);
            }
        }
        catch (Exception e)
        {
        }
        return result;
    }

    /**
     * 将接受人的消息标注为已阅，属于会话时整个会话一起标注
     */
    @Override
    public int markReceiverMemoRead(int memoId, Integer receiverId, Integer clientId)
            throws SQLException
    {
        int result = 0;
        try
        {
            ChatMemoObj memo = null;
            Integer threadId = null;
            // As in markMemoRead, a missing memo throws inside the try and 0 is returned.
            memo = getMemo(memoId, clientId);
            threadId = memo.getThread();
            // Same thread rule as markMemoRead, but each statement is further limited to rows
            // whose receiver column equals receiverId.
            if (!threadId.equals(new Integer(0)))
            {
                //属于某个会话
                //1.会话的起始消息记录为已阅
                String sql = "update " + TableNames.tableName16 +
                        " set status = 1,readed=? where receiver=" + receiverId + " and client_id=? and memo_id = ? and status = 0";
                // Bound in the order readed, client_id, thread id, which both statements share.
                Object[] parms = {TextUtils.now(), clientId, threadId};
                result = DbFactory.updateWithParams(sql, parms);
                //2.会话中的所有消息记录为已阅
                sql = "update " + TableNames.tableName16 +
                        " set status = 1,readed=?  where receiver=" + receiverId + " and client_id=? and thread = ? and status = 0";
                // Only the count of the thread copies updated is returned.
                result = DbFactory.updateWithParams(sql, parms);
            }
            else
            {
                //如果为普通消息
                String sql = "update " + TableNames.tableName16 +
                        " set status = 1,readed=?  where receiver=" + receiverId + " and client_id=? and memo_id = ? and status = 0";
                // Standalone memo: only this row is updated, and only while it is still unread.
                Object[] parms = {TextUtils.now(), clientId, new Integer(memoId)};
                result = DbFactory.updateWithParams(sql, parms);
            }
        }
        catch (Exception e)
        {
        }
        return result;
    }

    /**
     * 将消息标注为作废
     */
    @Override
    public int archiveMemo(int memoId, Integer clientId)
            throws SQLException
    {
        int result = 0;
        try
        {
            // Sets status 2 whatever the current status is, so read and unread memos alike are
            // archived; the row stays in the table.
            String sql = "update " + TableNames.tableName16 +
                    " set status = 2 where client_id=? and memo_id = ?";
            Object[] parms = {clientId, new Integer(memoId)};
            result = DbFactory.updateWithParams(sql, parms);
        }
        catch (Exception e)
        {
        }
        return result;
    }

    /**
     * 删除一条消息
     */
    @Override
    public int deleteMemo(int memoId, Integer clientId)
            throws SQLException
    {
        int ok = 0;
        try
        {
            // Removes one row by id within the client; rows that share its thread are left in
            // place.
            String sql = "delete from " + TableNames.tableName16 + " where memo_id = ? and client_id=?";
            Object[] parms = {new Integer(memoId), clientId};
            ok = DbFactory.updateWithParams(sql, parms);
        }
        catch (Exception e)
        {
        }
        return ok;
    }

    /**
     * 删除一个会话中的消息
     */
    @Override
    public int deleteThread(int thread, Integer clientId)
            throws SQLException
    {
        int ok = 0;
        try
        {
            // Matches rows whose thread equals the id, that is the receiver and sender copies; the
            // head row has thread 0 and is removed only through deleteMemo.
            String sql = "delete from " + TableNames.tableName16 + " where thread = ? and client_id=?";
            Object[] parms = {new Integer(thread), clientId};
            ok = DbFactory.updateWithParams(sql, parms);
        }
        catch (Exception e)
        {
        }
        return ok;
    }

    /**
     * 删除某用户的一条消息
     */
    @Override
    public int deleteUserMemo(String userId, int memoId, Integer clientId)
            throws SQLException
    {
        int ok = 0;
        try
        {
            // The extra user_id condition limits the delete to the row in that user's mailbox.
            String sql = "delete from " + TableNames.tableName16 + " where memo_id = ? and client_id=? and user_id=? ";
            Object[] parms = {new Integer(memoId), clientId, new Integer(userId)};
            ok = DbFactory.updateWithParams(sql, parms);
        }
        catch (Exception e)
        {
        }
        return ok;
    }

    /**
     * 按状态删除某用户的消息，状态5为已发送的消息
     */
    @Override
    public int deleteMemosByStatus(Integer userId, int sts, Integer clientId)
            throws SQLException
    {
        int ok = 0;
        try
        {
            String sql = "";
            Object[] parms = null;
            // Any value other than 5 deletes the user's received rows (ifsend 0) in that status; 5
            // deletes all the user's sent rows (ifsend 1) whatever their status. Example: 1
            // removes the user's read received memos.
            if (sts != 5)
            {
                sql = "delete from " + TableNames.tableName16 + " where user_id=? and client_id=?  and status=? and ifsend=0 ";
                parms = new Object[]{userId, clientId, new Integer(sts)};
            }
            else if (sts == 5)
            {
                sql = "delete from " + TableNames.tableName16 + " where user_id=? and client_id=?   and ifsend=1 ";
                parms = new Object[]{userId, clientId};
            }
            // Returns the number of rows deleted, or 0 when the statement throws.
            ok = DbFactory.updateWithParams(sql, parms);
        }
        catch (Exception e)
        {
        }
        return ok;
    }

    /**
     * 删除某用户的全部消息
     */
    @Override
    public int deleteUserMemos(String userId, Integer clientId)
            throws SQLException
    {
        int ok = 0;
        try
        {
            // Deletes every row whose user_id is this user: received and sent, in any status.
            String sql = "delete from " + TableNames.tableName16 + " where user_id = ? and client_id=? ";
            Object[] parms = {new Integer(userId), clientId};
            ok = DbFactory.updateWithParams(sql, parms);
        }
        catch (Exception e)
        {
        }
        return ok;
    }

    /**
     * 列出某用户的全部消息
     */
    @Override
    public List listMemosByUser(String userId, Integer clientId)
            throws SQLException
    {
        List ret = null;
        String tableName = "";
        SqlExecutor dao = CopDaoFactory.chatMemoDao();
        try
        {
            // No status, direction or order filter; on failure the error is logged and an empty
            // list, not null, is returned.
            ret = (List) dao.listWithArgs(
                    dao.selectColumnsSql() + " where user_id=? and client_id=?",
                    new Object[]{new Integer(userId), clientId});
        }
        catch (Exception e)
        {
            log.error("listMemobyusr:" + e);
            ret = new ArrayList();
        }
        return ret;
    }

    /**
     * 分页取得当前会员的通知,短消息记录
     */
    @Override
    public List listMemos(String userId, int sts, int maxRows, int currentPage, Integer clientId)
            throws SQLException
    {
        List ret = null;
        SqlExecutor dao = CopDaoFactory.chatMemoDao();

        try
        {
            String sql = "";
            Object parms[] = null;
            // Same split as countMemos: 5 lists sent rows, any other value lists received rows in
            // that status, newest id first.
            if (sts != 5)
            {
                sql = dao.selectColumnsSql() + " where user_id=? and client_id=? and status=? and ifsend=0 order by memo_id desc";
                parms = new Object[]{
                        new Integer(userId),
                        clientId,
                        new Integer(sts)
                };
            }
            else if (sts == 5)
            {
                sql = dao.selectColumnsSql() + " where user_id=? and client_id=? and ifsend=1 order by memo_id desc";
                parms = new Object[]{
                        new Integer(userId),
                        clientId
                };
            }
            //分页显示
            PageInfo pageInfo = null;
            // QueryHelper builds a PageInfo holding maxRows rows per page; gotoPage then fetches
            // the rows of one page.
            pageInfo = QueryHelper.queryPageInfo(sql, parms, maxRows, true);
            List page = null;
            // A negative page number falls back to page 1; other values are passed on unchanged.
            if (currentPage >= 0)
            {
                page = pageInfo.gotoPage(currentPage);
            }
            else
            {
                page = pageInfo.gotoPage(1);
            }
            // The page's rows are copied into ChatMemoObj beans, using a fresh instance as the
            // template.
            ret = pageInfo.copyToBeans(new ChatMemoObj(), page);
        }
        catch (Exception e)
        {
            // Any failure, including a non-numeric userId, gives an empty list.
            ret = new ArrayList();
        }
        return ret;
    }

    /**
     * 按状态取得信息的件数
     */
    @Override
    public int countMemos(String userId, int sts, Integer clientId)
            throws SQLException
    {
        int ret = 0;

        try
        {
            String sql = "";
            Object parms[] = null;
            // Conditions mirror listMemos, so for the same status the count equals the number of
            // rows listMemos pages through.
            if (sts != 5)
            {
                sql = "select count(*) num from " + TableNames.tableName16 + "  where user_id=? and client_id=? and status=? and ifsend=0";
                parms = new Object[]{
                        new Integer(userId),
                        clientId,
                        new Integer(sts)
                };
            }
            else if (sts == 5)
            {
                sql = "select count(*) num from " + TableNames.tableName16 + "  where user_id=? and client_id=? and ifsend=1";
                parms = new Object[]{
                        new Integer(userId),
                        clientId
                };
            }
            // Reads the column aliased "num"; 0 is returned if the query throws.
            ret = QueryHelper.queryInt(sql, parms, "num");
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    /**
     * 判定某用户是否有指定状态和标题的消息
     */
    @Override
    public boolean hasMemoWithTitle(String userId, int sts, String title)
            throws SQLException
    {
        int ret = 0;
        try
        {
            String tableName = "";
            // Not limited to a client, and the title must match exactly.
            String sql = "select count(*) num from " + TableNames.tableName16 + "  where user_id=? and status=? and title=?";
            Object[] parms = {
                    new Integer(userId),
                    new Integer(sts),
                    title
            };
            ret = QueryHelper.queryInt(sql, parms, "num");
        }
        catch (Exception e)
        {
        }
        // True when at least one row matches; a failed query leaves 0 and so gives false.
        if (ret > 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * 带条件取count
     */
    @Override
    public int countMemosWhere(String whereSql)
            throws SQLException
    {
        int ret = 0;
        try
        {
            // The caller's condition is appended after "where" as given and no parameters are
            // bound, so it must be a complete SQL condition with its values written in.
            String sql = "select count(*) num from " + TableNames.tableName16 + " where " + whereSql;
            Object[] parms = {
            };
            ret = QueryHelper.queryInt(sql, parms, "num");
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    /**
     * 带条件分页取得短消息记录
     */
    @Override
    public List listMemosWhere(String whereSql, int maxRows, int currentPage)
            throws SQLException
    {
        List ret = null;
        SqlExecutor dao = CopDaoFactory.chatMemoDao();
        try
        {
            // Same condition handling as countMemosWhere, ordered newest id first, with the usual
            // negative-page fallback.
            String sql = dao.selectColumnsSql() + " where " + whereSql + " order by memo_id desc";
            Object[] parms = {
            };
            //分页显示
            PageInfo pageInfo = null;
            pageInfo = QueryHelper.queryPageInfo(sql, parms, maxRows, true);
            List page = null;
            if (currentPage >= 0)
            {
                page = pageInfo.gotoPage(currentPage);
            }
            else
            {
                page = pageInfo.gotoPage(1);
            }
            ret = pageInfo.copyToBeans(new ChatMemoObj(), page);
        }
        catch (Exception e)
        {
            ret = new ArrayList();
        }
        return ret;
    }

    /*-------------------------------------------------------------------
     *
     * 社群 ChatMemoObj/ 通知管理实现
     *
     */

    @Override
    public int countNoticeMemos(Integer clientId)
            throws SQLException
    {
        int ret = 0;
        try
        {
            // Counts notice head rows (ifnotice 1, user_id 0), the rows sendMemosFrom writes when
            // notice is true.
            String sql = "select count(*) num from " + TableNames.tableName16
                    + " where ifnotice=1 and user_id=0 and client_id=?";
            Object parms[] = {clientId};
            ret = QueryHelper.queryInt(sql, parms, "num");
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    /**
     * 分页取得通告记录
     */
    @Override
    public List listNoticeMemos(Integer clientId, int maxRows, int currentPage)
            throws SQLException
    {
        List ret = null;
        SqlExecutor dao = CopDaoFactory.chatMemoDao();

        try
        {
            // Lists those head rows newest first; user_id is bound as 0.
            String sql = dao.selectColumnsSql() + " where ifnotice=1 and user_id=? and client_id=? order by memo_id desc";
            Object parms[] = new Object[]{
                    new Integer(0),
                    clientId
            };
            //分页显示
            PageInfo pageInfo = null;
            pageInfo = QueryHelper.queryPageInfo(sql, parms, maxRows, true);
            List page = null;
            if (currentPage >= 0)
            {
                page = pageInfo.gotoPage(currentPage);
            }
            else
            {
                page = pageInfo.gotoPage(1);
            }
            ret = pageInfo.copyToBeans(new ChatMemoObj(), page);
        }
        catch (Exception e)
        {
            ret = new ArrayList();
        }
        return ret;
    }

    /**
     * 分页取得某会员未读的通告记录，按消息编号倒序排序
     */
    @Override
    public List listUserNoticeMemos(Integer clientId, Integer userId, int maxRows, int currentPage)
            throws SQLException
    {
        List ret = null;
        SqlExecutor dao = CopDaoFactory.chatMemoDao();

        try
        {
            // Lists the user's own unread notice rows, the receiver rows sendMemosFrom writes with
            // ifnotice 1; once a row is marked read (status 1) it drops out.
            String sql = dao.selectColumnsSql() + " where ifnotice=1 and user_id=? and status=0"
                    + " and client_id=? order by memo_id desc";
            Object parms[] = new Object[]{
                    userId,
                    clientId
            };
            //分页显示
            PageInfo pageInfo = null;
            pageInfo = QueryHelper.queryPageInfo(sql, parms, maxRows, true);
            List page = null;
            if (currentPage >= 0)
            {
                page = pageInfo.gotoPage(currentPage);
            }
            else
            {
                page = pageInfo.gotoPage(1);
            }
            ret = pageInfo.copyToBeans(new ChatMemoObj(), page);
        }
        catch (Exception e)
        {
            ret = new ArrayList();
        }
        return ret;
    }

    /*-------------------------------------------------------------------
     *
     * 版面结构树的实现
     *
     */

    /**
     * 根据结点ID直接取得版面树的treenodeobj
     */
    @Override
    public TreeNodeObj getBoardTreeNode(int id)
    {
        TreeNodeObj boardNode = null;
        try
        {
            TreeNodeDao boardDao = new TreeNodeDao();
            // Finds the node within the board tree; null is returned if it is absent or the lookup
            // throws.
            Object boardObj = boardDao.findNode(new Integer(id), boardTreeId);
            boardNode = (TreeNodeObj) boardObj;
        }
        catch (Exception e)
        {
            //ignore
        }
        return boardNode;
    }

    /**
     * 增加一个版面结构的树
     */
    @Override
    public int insertBoardTreeNode(TreeNodeObj obj)
            throws SQLException
    {
        ModelQueries.treeNodeService();
        new TreeNodeObj();
        // The new node id comes from the ValueCache counter keyed "sys_tree_5", not from the
        // database.
        Integer intBoard = ValueCache.getIntA("sys_tree_" + boardTreeId);
        obj.setNodeId(intBoard);
        // Tree id, creation time, active flag "Y" and sequence 0 overwrite whatever the caller
        // set.
        obj.setTreeId(boardTreeId);
        obj.setCreated(TextUtils.now());
        obj.setIsactive("Y");
        obj.setSeqNo(new Integer(0));
        TreeNodeDao boardDao = new TreeNodeDao();
        try
        {
            // The insert's own return value is not used: 0 signals failure, otherwise the counter
            // id is returned.
            boardDao.insertReturningId(obj);
        }
        catch (Exception e)
        {
            return 0;
        }
        return intBoard.intValue();
    }

    /**
     * 修改版面结构树
     * obj中必须含有id
     */
    @Override
    public void updateTreeNode(TreeNodeObj treeNodeObj)
            throws SQLException
    {
        TreeNodeDao boardDao = new TreeNodeDao();
        // Only name and description are copied onto the stored node. The node must exist:
        // getBoardTreeNode returns null otherwise and the next line throws NullPointerException to
        // the caller.
        TreeNodeObj bObj = getBoardTreeNode(treeNodeObj.getNodeId().intValue());
        bObj.setName(treeNodeObj.getName());
        bObj.setDescription(treeNodeObj.getDescription());
        boardDao.updateRecord(bObj);
    }

    /**
     * 删除一个版面结构的树
     */
    @Override
    public void deleteBoardTreeNode(int id)
            throws Exception
    {
        TreeNodeDao boardDao = new TreeNodeDao();
        // Exceptions from deleteNode reach the caller, as the signature declares.
        boardDao.deleteNode(new Integer(id), boardTreeId);
    }

    /**
     * 权限检查，总是允许
     */
    @Override
    public boolean isAllowed(int nodeId, String targetClientId)
            throws SQLException
    {
        return true;
    }

    /**
     * 列出版面结构树中某结点的子结点
     */
    @Override
    public List listTreeChildren(int parentId, Integer clientId)
            throws SQLException
    {
        List ret = null;
        SqlExecutor dao = ModelQueries.treeNodeService();

        try
        {
            // Children of parentId in the board tree (tree_id 5, the value of boardTreeId) for one
            // client, ordered by seq_no as sortTreeNodes sets it.
            String sql = dao.selectColumnsSql() + " where client_id=? and tree_id=? " +
                    "and parent_id=? order by seq_no";
            Object[] obj = new Object[]{clientId, new Integer(5), new Integer(parentId)};
            ret = (List) dao.listWithArgs(sql, obj);
        }
        catch (Exception e)
        {
            ret = new ArrayList();
        }
        return ret;
    }

    /**
     * 更新版面结构树结点的排序号
     */
    @Override
    public int sortTreeNodes(List treeNodes, Integer clientId)
            throws Exception
    {
        int ok = 1;
        TreeNodeDao nodeDao = new TreeNodeDao();
        // The new order is written by TreeNodeDao.updateSeqNos for the board tree; its result is
        // returned as is and exceptions propagate.
        ok = nodeDao.updateSeqNos(treeNodes, boardTreeId);
        return ok;
    }

    /**
     * 未实现，不做任何处理
     */
    @Override
    public void updateBoardDummy(String placeNodeId, String parentNodeId)
            throws SQLException
    {
        int ok = 0;
    }

    /*----------------------------------------------------------------------------
     *
     * 留言版面的增加、管理、删除的实现
     *
     */

    /**
     * 增加一个版面
     * @param bdobj <Code>BoardObj</Code> 对象
     */
    @Override
    public int insertBoard(BoardObj bdobj)
            throws SQLException
    {
        int boardNum = 0;
        SqlExecutor dao = CopDaoFactory.boardDao();
        BoardObj obj = bdobj;

        // getNextId runs outside the try, so an exception there reaches the caller, while a failed
        // insert returns 0.
        Integer ordernum = dao.getNextId();

        // The new id and ordernum 0 replace whatever the caller set, which lets one object be
        // inserted several times, as initDefaultBoards does.
        obj.setBoardId(ordernum);
        obj.setCreated(TextUtils.now());
        obj.setOrdernum(new Integer(0));

        try
        {
            boardNum = (int) dao.insertReturningId(obj);
            // The cache entry is refreshed after the insert so getBoard can return the new board.
            boardCache.refreshSingleById(ordernum);
        }
        catch (Exception e)
        {
        }

        return boardNum;
    }

    /**
     * 更新一个版面
     * @param obj <Code>BoardObj</Code> 对象
     */
    @Override
    public int updateBoard(BoardObj obj)
            throws SQLException
    {
        int ok = 0;

        // The stored board comes from the cache, not the database; an unknown id returns 0 without
        // writing.
        SqlExecutor boardDao = CopDaoFactory.boardDao();
        //先找到此版面
        BoardObj aBoard = getBoard(obj.getBoardId());
        if (aBoard == null)
        {
            return 0;
        }
        //赋值
        obj.setCreated(aBoard.getCreated());
        // Creation time, creator, client, cop and ordernum are copied from the stored board, so
        // this update cannot change them; reorderBoards is what changes ordernum.
        obj.setCreatedby(aBoard.getCreatedby());
        obj.setClientId(aBoard.getClientId());
        obj.setCopId(aBoard.getCopId());
        obj.setOrdernum(aBoard.getOrdernum());

        try
        {
            // Written first, then the cache entry is refreshed so getBoard reflects the change.
            ok = boardDao.updateRecord(obj);
            boardCache.refreshSingleById(obj.getBoardId());
        }
        catch (Exception e)
        {
        }

        return ok;
    }

    /**
     * 调整版面的留言数：cnt为0时加1，小于0时减1，否则设为cnt
     */
    public int adjustBulletinCount(int boardId, int cnt, Integer clientId)
            throws SQLException
    {
        // Example: cnt 0 runs "set bulletin_num=bulletin_num+1" with params [boardId, clientId];
        // cnt -3 subtracts one; cnt 7 runs "set bulletin_num=?" with params [7, boardId,
        // clientId].
        int ret = 0;
        String sql = "update " + TableNames.tableName54;
        String sql_tmp = sql;
        try
        {
            List parms = new ArrayList();
            if (cnt == 0)
            {
                sql = sql_tmp + " set bulletin_num=bulletin_num+1 where board_id=?  and client_id=?";
            }
            else if (cnt < 0)
            {
                sql = sql_tmp + " set bulletin_num=bulletin_num-1 where board_id=?  and client_id=?";
            }
            else
            {
                sql = sql_tmp + " set bulletin_num=? where board_id=?  and client_id=?";
                // The count goes into the list before boardId and clientId so the list order
                // matches the placeholders.
                parms.add(new Integer(cnt));
            }

            parms.add(new Integer(boardId));
            parms.add(clientId);
            // Returns the rows updated, or 0 if the statement throws.
            ret = DbFactory.updateWithList(sql, parms);
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    /**
     * 删除版面，并刷新版面缓存
     */
    @Override
    public int deleteBoard(int boardId, int clientId)
            throws SQLException
    {
        int ok = 0;
        String sql = "delete from " + TableNames.tableName54
                + " where board_id=?  and client_id=?";
        try
        {
            Object parms[] = new Object[]{
                    new Integer(boardId), new Integer(clientId)
            };
            ok = DbFactory.updateWithParams(sql, parms);
            // The cache entry for the id is refreshed only when a row was actually deleted.
            if (ok > 0)
            {
                boardCache.refreshSingleById(new Integer(boardId));
            }
        }
        catch (Exception e)
        {
        }
        return ok;

    }

    /**
     * 删除某社群的所有版面
     */
    @Override
    public int deleteCopBoards(int copId, int clientId)
            throws SQLException
    {
        int ok = 0;
        // Deletes every board of the cop in one statement; this method does not refresh
        // boardCache.
        String sql = "delete from " + TableNames.tableName54
                + " where cop_id=?  and client_id=?";
        try
        {
            Object parms[] = new Object[]{
                    new Integer(copId), new Integer(clientId)
            };
            ok = DbFactory.updateWithParams(sql, parms);
        }
        catch (Exception e)
        {
        }
        return ok;
    }

    /**
     * 删除某客户的所有版面
     */
    @Override
    public int deleteClientBoards(int clientId)
            throws SQLException
    {
        int bulletinCount = 0;
        String sql = "delete from " + TableNames.tableName54
                + " where client_id=?";
        try
        {
            Object parms[] = new Object[]{
                    new Integer(clientId)
            };
            // Returns the number of boards deleted, or 0 if the statement throws.
            bulletinCount = DbFactory.updateWithParams(sql, parms);
        }
        catch (Exception e)
        {
        }
        return bulletinCount;
    }

    public BoardObj findBoard(int id)
            throws SQLException
    {

        SqlExecutor boardDao = CopDaoFactory.boardDao();
        BoardObj obj = null;
        try
        {
            // Reads the board straight from the database, while getBoard serves it from
            // boardCache; null if missing or on error.
            obj = (BoardObj) boardDao.getById(new Integer(id));
        }
        catch (Exception e)
        {
            //ignore exception
        }
        return obj;
    }

    @Override
    public BoardObj getBoard(int id)
            throws SQLException
    {
        // Served from the static boardCache, which the board write methods refresh.
        return boardCache.getBoard(id);
    }

    @Override
    public boolean canAccessBoard(BoardObj board, String userId, Integer clientId)
            throws SQLException
    {
        // A board whose status does not have bit 2 set is open to everyone; with it set, the user
        // must hold a grant row checked through isBoardUser. board must not be null.
        if (!BitStatus.isBitSet(board.getStatus(), 2))
        {
            return true;
        }
        // The grant check runs only for boards with bit 2 set.
        if (isBoardUser(board.getBoardId(), userId, clientId))
        {
            return true;
        }
        return false;
    }

    /**
     * 验证人员是否能访问此版面
     */
    @Override
    public boolean canAccessBoardById(int boardId, String userId, Integer clientId)
            throws SQLException
    {
        // getBoard's result is passed straight through, so an id missing from the cache reaches
        // canAccessBoard as null.
        return canAccessBoard(getBoard(boardId), userId, clientId);
    }

    /**
     * 根据板块类型列出所有版面
     */
    @Override
    public List listBoardsByType(int type, Integer clientId)
            throws SQLException
    {
        List ret = null;
        SqlExecutor dao = CopDaoFactory.boardDao();

        try
        {
            String sql;
            // Ordered by ordernum, the position reorderBoards writes; an empty list is returned on
            // error.
            sql = "select bd.* from " + TableNames.tableName54
                    + " bd where bd.client_id=? and bd.type_id=? order by ordernum";
            Object[] obj = new Object[]{clientId, new Integer(type)};
            ret = (List) dao.listWithArgs(sql, obj);
        }
        catch (Exception e)
        {
            ret = new ArrayList();
        }
        return ret;
    }

    /**
     * 根据社群id和状态列出版面
     */
    @Override
    public List listBoardsByCop(int copId, int status, Integer clientId)
            throws SQLException
    {
        List ret = null;
        SqlExecutor dao = CopDaoFactory.boardDao();

        try
        {
            String sql;
            // The status must match exactly; results follow ordernum.
            sql = "select bd.* from " + TableNames.tableName54
                    + " bd where bd.client_id=? and bd.cop_id=? and status=? order by ordernum";
            Object[] obj = new Object[]{clientId, new Integer(copId), new Integer(status)};
            ret = (List) dao.listWithArgs(sql, obj);
        }
        catch (Exception e)
        {
            ret = new ArrayList();
        }
        return ret;
    }

    /**
     * 更新board排序号
     */
    @Override
    public int reorderBoards(List boards, Integer clientId)
            throws Exception
    {
        int ok = 1;
        try
        {
            // Each board takes its list index as ordernum. Example: ["12","7","30"] sets board 12
            // to 0, board 7 to 1 and board 30 to 2.
            for (int k = 0; k < boards.size(); k++)
            {
                String nodeId = (String) boards.get(k);
                String sql = "update " + TableNames.tableName54 + " set ordernum=?"
                        + " where board_id=? and client_id=?";
                Object parms[] = new Object[]{
                        new Integer(k), new Integer(nodeId), clientId
                };
                // Overwritten each pass, so the last statement's count is returned; an empty list
                // returns 1.
                ok = DbFactory.updateWithParams(sql, parms);
            }
        }
        catch (Exception e)
        {
            // Any failure, including a non-numeric id, returns -1; statements already run are not
            // undone here.
            ok = -1;
        }
        return ok;
    }

    /**
     * 加入会员权限
     */
    @Override
    public int addBoardUser(int boardId, String userId, Integer clientId)
            throws SQLException
    {
        int result = 0;
        try
        {
            // An existing grant returns 0 instead of inserting a second row.
            if (hasBoardUser(boardId, userId, clientId))
            {
                return 0;
            }
            String sql = "insert into " + TableNames.tableName68 + " (board_id , client_id,user_id) values(?,?,?)";
            Object parms[] = new Object[]{
                    new Integer(boardId), clientId, new Integer(userId)
            };
            result = DbFactory.updateWithParams(sql, parms);
        }
        catch (SQLException se)
        {
            // Only SQLException becomes 0; a non-numeric userId throws NumberFormatException out
            // of the method.
            result = 0;
        }
        return result;
    }

    /**
     * 列出某人的所有boards
     */
    @Override
    public List listUserBoards(String userId, Integer clientId)
    {
        List ret = null;
        SqlExecutor dao = CopDaoFactory.boardDao();

        try
        {
            String sql;
            // Joins boards to grant rows on board_id; the client filter applies to the board side.
            sql = "select bd.* from " + TableNames.tableName54
                    + " bd," + TableNames.tableName68
                    + " ba where bd.client_id=? and bd.board_id=ba.board_id and ba.user_id=?";
            Object[] obj = new Object[]{clientId, new Integer(userId)};
            ret = (List) dao.listWithArgs(sql, obj);
        }
        catch (Exception e)
        {
            ret = new ArrayList();
        }
        return ret;
    }

    /**
     * 列出某个版面的所有人
     */
    @Override
    public List listBoardUsers(int boardId, Integer clientId)
    {
        List ret = null;
        SqlExecutor dao = ModelQueries.userService();

        try
        {
            String sql;
            // Joins user rows (tableName08) to grant rows (tableName68) for one board and returns
            // objects built by the user service DAO.
            sql = "select user.* from " + TableNames.tableName08
                    + " user," + TableNames.tableName68
                    + " ba where user.client_id=? and user.user_id=ba.user_id and ba.board_id=?";
            Object[] obj = new Object[]{clientId, new Integer(boardId)};
            ret = (List) dao.listWithArgs(sql, obj);
        }
        catch (Exception e)
        {
            ret = new ArrayList();
        }
        return ret;
    }

    /**
     * 判定是否为board user
     */
    @Override
    public boolean isBoardUser(int boardId, String userid, Integer clientId)
    {
        return hasBoardUser(boardId, userid, clientId);
    }

    /**
     * Remove a right of a board.
     */
    @Override
    public int removeBoardUser(int boardBdId, Integer clientId)
    {
        int result = 0;
        try
        {
            // Removes one grant by its own bd_id key, not by board and user.
            String sql = "delete from " + TableNames.tableName68 + " where bd_id=? and client_id=?";
            Object parms[] = new Object[]{
                    new Integer(boardBdId), clientId
            };
            result = DbFactory.updateWithParams(sql, parms);
        }
        catch (SQLException se)
        {
            result = 0;
        }
        return result;
    }

    //access to a user_id whether it exists in a message board
    @Override
    public boolean hasBoardUser(int boardId, String userid, Integer clientId)
    {
        boolean result = false;
        try
        {
            // A count above 0 means the grant exists; any exception, including a non-numeric user
            // id, gives false.
            String sql = "select count(*) num from " + TableNames.tableName68
                    + " where board_id=? and client_id=? and user_id = ?";
            Object ret[] = new Object[]{
                    new Integer(boardId), clientId, new Integer(userid)
            };
            int count = QueryHelper.queryInt(sql, ret, "num");
            if (count > 0)
            {
                result = true;
            }
        }
        catch (Exception e)
        {
            result = false;
        }
        return result;
    }

    /*----------------------------------------------------------------------------
     *
     * 公告，留言，用数据库将相关信息保存
     *
     */
    @Override
    public int insertBulletin(BoardBullObj obj)
            throws SQLException
    {

        int result = 0;
        SqlExecutor dao = CopDaoFactory.boardBullDao();
        BoardBullObj bubObj = obj;

        // As in insertBoard, getNextId runs outside the try, so its exception reaches the caller.
        Integer ordernum = dao.getNextId();

        bubObj.setBullId(ordernum);
        bubObj.setCreated(TextUtils.now());

        // A post with parentId 0 starts a topic and uses its own id as thread; a reply keeps the
        // thread the caller set, and a null parentId leaves thread unchanged.
        if (obj.getParentId() != null && obj.getParentId().intValue() == 0)
        {
            obj.setThread(ordernum);
        }
        try
        {
            result = (int) dao.insertReturningId(bubObj);
            // After a successful insert the board's bulletin_num is set to a fresh count rather
            // than raised by one. Example: a board holding 4 posts gets a fifth, countBulletins
            // returns 5 and adjustBulletinCount writes 5; if the count query fails it returns 0
            // and adjustBulletinCount adds one instead.
            if (result > 0)
            {
                //更新留言版面的计数
                int cnt = countBulletins(bubObj.getBoardId(), bubObj.getClientId());
                adjustBulletinCount(bubObj.getBoardId(), cnt, bubObj.getClientId());
            }
        }
        catch (Exception e)
        {
        }
        return result;
    }

    @Override
    public int updateBulletin(BoardBullObj obj)
            throws SQLException
    {
        //只允许修改标题和内容
        int ok = 0;
        SqlExecutor dao = CopDaoFactory.boardBullDao();
        //先找到此对象
        BoardBullObj bubObj = getBulletin(obj.getBullId());
        if (bubObj == null)
        {
            return 0;
        }
        // Only title and content change; the other fields of obj are ignored.
        bubObj.setTitle(obj.getTitle());
        bubObj.setContent(obj.getContent());
        try
        {
            ok = dao.updateRecord(bubObj);
        }
        catch (Exception e)
        {
        }
        return ok;
    }

    @Override
    public int deleteBulletinsByBull(int bullId, int clientId)
            throws SQLException
    {
        int ok = 0;

        // Deletes the post with this id; the board's bulletin_num is not changed by this method.
        String sql = "delete from " + TableNames.tableName90 + " where bull_id=?  and client_id=?";
        try
        {
            Object parms[] = new Object[]{
                    new Integer(bullId), new Integer(clientId)
            };
            ok = DbFactory.updateWithParams(sql, parms);
        }
        catch (SQLException se)
        {
            ok = 0;
        }
        return ok;
    }

    @Override
    public int deleteBulletinsByBoard(int boardId, int clientId)
            throws SQLException
    {
        int ok = 0;
        // Deletes every post of the board within the client.
        String sql = "delete from " + TableNames.tableName90 + " where board_id=?  and client_id=?";
        try
        {
            Object parms[] = new Object[]{
                    new Integer(boardId), new Integer(clientId)
            };
            ok = DbFactory.updateWithParams(sql, parms);
        }
        catch (SQLException se)
        {
            ok = 0;
        }
        return ok;
    }

    /**
     * 取记录
     */
    @Override
    public BoardBullObj getBulletin(int bullId)
            throws SQLException
    {
        SqlExecutor dao = CopDaoFactory.boardBullDao();
        BoardBullObj obj = null;
        try
        {
            // null when the post is missing or the read throws.
            obj = (BoardBullObj) dao.getById(new Integer(bullId));
        }
        catch (Exception e)
        {
            //ignore exception
        }
        return obj;
    }

    @Override
    public int increaseReadCount(int bullId, Integer clientId)
    {
        int result = 0;
        // The increment is done by the statement itself, so no prior read is needed; returns the
        // rows updated, 0 on SQLException.
        String sql = "update " + TableNames.tableName90 + " set read_cnt=read_cnt+1 where bull_id=?  and client_id=?";
        try
        {
            Object parm[] = new Object[]{
                    new Integer(bullId), clientId
            };
            result = DbFactory.updateWithParams(sql, parm);
        }
        catch (SQLException se)
        {
            result = 0;
        }
        return result;
    }

    /**
     * Load memo of particular board. 取得某版面所有留言之记录
     */
    @Override
    public List listBulletinsByBoard(int boardId, Integer clientId)
            throws SQLException
    {
        List ret = new ArrayList();
        SqlExecutor dao = CopDaoFactory.boardBullDao();
        try
        {
            // No ordering is applied; an empty list is returned on error.
            String sql = "select bd.* from " + TableNames.tableName90
                    + " bd where bd.client_id=? and bd.board_id=? ";
            Object[] obj = new Object[]{clientId, new Integer(boardId)};
            ret = (List) dao.listWithArgs(sql, obj);
        }
        catch (Exception e)
        {
            ret = new ArrayList();
        }
        return ret;
    }

    /**
     * 取得分页的留言记录，按主题倒序、留言编号正序排序
     */
    @Override
    public List pageBulletins(int boardId, Integer clientId, int maxRows, int currentPage)
    {
        List ret = null;
        SqlExecutor dao = CopDaoFactory.boardBullDao();

        try
        {
            // Sorting by thread descending, then bull_id ascending, keeps each topic with its
            // replies, newest topic first and replies in posting order. Example: topic 9 with
            // reply 11 and topic 7 with reply 10 come out as 9, 11, 7, 10.
            String sql = "select bd.* from " + TableNames.tableName90
                    + " bd where bd.client_id=? and bd.board_id=? order by thread desc, bull_id asc";
            Object parms[] = new Object[]{
                    clientId, new Integer(boardId)
            };
            //分页显示
            PageInfo pageInfo = null;
            pageInfo = QueryHelper.queryPageInfo(sql, parms, maxRows, true);
            List page = null;
            if (currentPage >= 0)
            {
                page = pageInfo.gotoPage(currentPage);
            }
            else
            {
                page = pageInfo.gotoPage(1);
            }
            // The DAO's entity object is the template for the beans.
            ret = pageInfo.copyToBeans(dao.getEntity(), page);
        }
        catch (Exception e)
        {
            ret = new ArrayList();
        }
        return ret;
    }

    /**
     * 取得记录数
     */
    @Override
    public int countBulletins(int boardId, Integer clientId)
    {
        int ret = 0;
        SqlExecutor dao = CopDaoFactory.boardBullDao();
        try
        {
            // Counts every post of the board; insertBulletin writes this number into bulletin_num.
            // Returns 0 on failure.
            String sql = "select count(bull_id) num from " + TableNames.tableName90
                    + " bd where bd.client_id=? and bd.board_id=? order by thread desc,bull_id asc";
            Object parms[] = new Object[]{
                    clientId, new Integer(boardId)
            };
            ret = QueryHelper.queryInt(sql, parms, "num");
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    //取得最近两天的留言记录
    @Override
    public List listRecentBulletins(Integer clientId, int maxRows, int currentPage)
    {
        List ret = null;
        SqlExecutor dao = CopDaoFactory.boardBullDao();

        try
        {
            // Posts with cop_id 0 created after the cutoff, in the same topic order as
            // pageBulletins.
            String sql = "select bd.* from " + TableNames.tableName90
                    + " bd where  cop_id=0 and bd.client_id=? and created >? order by thread desc,bull_id asc";
            // The cutoff is now minus recentMillis, computed on each call.
            Object parms[] = new Object[]{
                    clientId, new Timestamp(System.currentTimeMillis() - recentMillis)
            };
            //分页显示
            PageInfo pageInfo = null;
            pageInfo = QueryHelper.queryPageInfo(sql, parms, maxRows, true);
            List page = null;
            if (currentPage >= 0)
            {
                page = pageInfo.gotoPage(currentPage);
            }
            else
            {
                page = pageInfo.gotoPage(1);
            }
            ret = pageInfo.copyToBeans(dao.getEntity(), page);
        }
        catch (Exception e)
        {
            ret = new ArrayList();
        }
        return ret;
    }

    //取得最新记录(利用缓存）
    @Override
    public List getCachedRecentBulletins(HttpServletRequest request, Integer clientId, int maxRows, int currentPage)
    {
        Object ret;
        String cacheName = "";
        //以page来进行记录
        cacheName = "getRecentBulletinList" + maxRows + currentPage;
        ret = requestCache.get(request, cacheName, "RecentBulletin");
        if (ret == null)
        {
            // On a miss the list is loaded, stored with a time-to-live of 300000 and returned.
            List toCache = listRecentBulletins(clientId, maxRows, currentPage);
            requestCache.putWithTtl(request, cacheName, toCache, 300000, "RecentBulletin");
            return toCache;
        }
        else
        {
            List msgs = (List) ret;
            if (msgs == null)
            {
                msgs = new ArrayList();
            }
            return msgs;
        }
    }

    //取得最新记录的件数（利用缓存）
    @Override
    public int getCachedRecentBulletinCount(HttpServletRequest request, Integer clientId)
    {
        Object ret;
        String cacheName = "";
        // The key includes the client id, so client 3 gives "getRecentBulletinCount3".
        cacheName = "getRecentBulletinCount" + clientId;
        ret = requestCache.get(request, cacheName, "RecentBulletin");
        if (ret == null)
        {
            int toCache = countRecentBulletins(clientId);
            // The count is boxed so it can be stored, and a hit is unboxed on the way out.
            requestCache.putWithTtl(request, cacheName, new Integer(toCache), 300000, "RecentBulletin");
            return toCache;
        }
        else
        {
            Integer msgs = (Integer) ret;
            if (msgs == null)
            {
                msgs = new Integer(0);
            }
            return msgs.intValue();
        }
    }

    //取得最近两天公布的记录件数
    @Override
    public int countRecentBulletins(Integer clientId)
    {
        int ret = 0;
        SqlExecutor dao = CopDaoFactory.boardBullDao();
        try
        {
            // Same filter as listRecentBulletins, so the count matches the rows it pages through.
            String sql = "select count(bull_id) num from " + TableNames.tableName90
                    + " bd where cop_id=0 and bd.client_id=? and created >? ";
            Object parms[] = new Object[]{
                    clientId, new Timestamp(System.currentTimeMillis() - recentMillis)
            };
            ret = QueryHelper.queryInt(sql, parms, "num");
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    // 建立版面 search 的Query对象
    @Override
    public PageInfo buildBulletinSearch(int boardId, String qtype, String str,
                                        int maxRows, int currentPage, Integer clientId)
    {
        PageInfo pageInfo = null;
        SqlExecutor dao = CopDaoFactory.boardBullDao();
        List parms = new ArrayList();
        try
        {
            String sql = "";
            // Only posts with cop_id 0 and status 1 in the given board are searched.
            String query = "select * from " + TableNames.tableName90 +
                    " where cop_id=0 and status=1 and client_id=? and board_id=? ";
            // Parameters are collected in placeholder order: clientId, boardId, then the optional
            // search value.
            parms.add(clientId);
            parms.add(new Integer(boardId));
            // qtype must not be null. "title" adds a LIKE on title with str wrapped in %;
            // "register" compares createdby with str as a number; any other value lists every
            // matching post, newest first.
            if (qtype.equals("title") || qtype.equals("register"))
            {
                if (qtype.equals("title"))
                {
                    sql = query + " and title like ? order by bull_id desc";
                    parms.add("%" + str + "%");
                }
                else if (qtype.equals("register"))
                {
                    sql = query + " and createdby= ? order by bull_id desc";
                    try
                    {
                        parms.add(new Integer(str));
                    }
                    catch (Exception e)
                    {
                        //非数字时不加参数
                    }
                }
            }
            else
            {
                sql = query + "  order by bull_id desc";
            }
            // The PageInfo is returned without moving to a page, and currentPage is not used here;
            // callers call gotoPage or getMaxCount. On SQLException null is returned.
            pageInfo = QueryHelper.queryPageInfo(sql, parms, maxRows, true);
        }
        catch (SQLException e)
        {
        }
        return pageInfo;
    }

    //在一个留言版中的搜索
    @Override
    public List searchBulletins(int boardId, String qtype, String str,
                                int maxRows, int currentPage, Integer clientId)
    {
        List list = new ArrayList();
        SqlExecutor dao = CopDaoFactory.boardBullDao();
        PageInfo pageInfo = null;
        try
        {
            pageInfo = buildBulletinSearch(boardId, qtype, str,
                    maxRows, currentPage, clientId);
            // A null PageInfo from the builder gives an empty list.
            if (pageInfo == null)
            {
                return new ArrayList();
            }
            List page = null;
            if (currentPage >= 0)
            {
                page = pageInfo.gotoPage(currentPage);
            }
            else
            {
                page = pageInfo.gotoPage(1);
            }
            list = pageInfo.copyToBeans(dao.getEntity(), page);
        }
        catch (Exception e)
        {
            list = new ArrayList();
        }
        return list;
    }

    //统计某次搜索的结果记录数
    @Override
    public int countSearchBulletins(int boardId, String qtype, String str,
                                    int maxRows, int currentPage, Integer clientId)
    {
        int ret = 0;
        PageInfo pageInfo = null;
        try
        {
            // Builds the same query as searchBulletins and reads its total row count; a null
            // PageInfo throws inside the try and the result stays 0.
            pageInfo = buildBulletinSearch(boardId, qtype, str,
                    maxRows, currentPage, clientId);
            //取得记录数
            ret = (int) pageInfo.getMaxCount();
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    /*----------------------------------------------------
     *
     * 根据查询对象列出留言
     *
     */
    @Override
    public List searchBulletinsByField(int currentPage, int maxRows, int boardId,
                                       int copId, String qtype, String str,
                                       Integer clientId)
            throws Exception
    {
        PageInfo pageInfo = null;
        List list = null;
        SqlExecutor dao = CopDaoFactory.boardBullDao();
        try
        {
            // A null PageInfo throws on gotoPage inside the try, and an empty list is returned.
            pageInfo = buildBulletinFieldQuery(currentPage, maxRows, boardId, copId,
                    qtype, str, clientId);
            List page = null;
            if (currentPage >= 0)
            {
                page = pageInfo.gotoPage(currentPage);
            }
            else
            {
                page = pageInfo.gotoPage(1);
            }
            list = pageInfo.copyToBeans(dao.getEntity(), page);
        }
        catch (Exception e)
        {
            list = new ArrayList();
        }
        return list;
    }

    /*------------------------------------------------------------
     *
     * 根据特定条件统计留言记录数
     *
     */
    @Override
    public int countBulletinsByField(int currentPage, int maxRows, int boardId,
                                     int copId, String qtype, String str,
                                     Integer clientId)
            throws Exception
    {
        PageInfo pageInfo = null;
        int ret = 0;
        try
        {
            // Reads the total row count of the same query; any failure leaves 0.
            pageInfo = buildBulletinFieldQuery(currentPage, maxRows, boardId, copId,
                    qtype, str, clientId);
            //计算所有的记录数
            ret = (int) pageInfo.getMaxCount();
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    /*----------------------------------------------------
     *
     * 建立按字段查询留言的Query对象
     *
     */
    private PageInfo buildBulletinFieldQuery(int currentPage, int maxRows, int boardId,
                                             int copId, String qtype, String str,
                                             Integer clientId)
            throws Exception
    {
        PageInfo pageInfo = null;
        SqlExecutor dao = CopDaoFactory.boardBullDao();
        boolean bWhere = false;
        String cond = "";
        boolean isnum = false;
        try
        {
            // The base filter binds copId, clientId and boardId in that order; unlike
            // buildBulletinSearch, cop_id is a parameter and status is not filtered.
            String sql = "select bd.* from " + TableNames.tableName90
                    + " bd where  bd.cop_id=? and bd.client_id=? and bd.board_id=? ";
            // "title" and "name" add LIKE conditions on title and regist_name, "id" adds an
            // equality on createdby, and a null or other qtype adds none.
            if (qtype != null && qtype.equals("title"))
            {
                cond = " and title like ? ";
                bWhere = true;
            }
            else if (qtype != null && qtype.equals("name"))
            {
                cond = " and regist_name like ? ";
                bWhere = true;
            }
            else if (qtype != null && qtype.equals("id"))
            {
                cond = " and createdby =?";
                bWhere = true;
                isnum = true;
            }
            sql = sql + cond;
            //order
            sql += " order by bd.bull_id desc";
            Object parms[] = null;
            if (bWhere)
            {
                // The search value takes index 3, after the three base parameters filled in below.
                parms = new Object[4];
                parms[3] = "%" + str + "%";
                // Example: qtype "id" with str "42" binds the Integer 42; with str "ab" the
                // pattern "%ab%" stays in place.
                if (isnum)
                {
                    try
                    {
                        //非数字时保留模糊匹配的参数
                        parms[3] = new Integer(str);
                    }
                    catch (Exception iae)
                    {
                    }
                }
            }
            else
            {
                // No search value, so only the three base parameters are bound.
                parms = new Object[3];
            }
            parms[0] = new Integer(copId);
            parms[1] = clientId;
            parms[2] = new Integer(boardId);
            //生成pageInfo对象
            pageInfo = QueryHelper.queryPageInfo(sql, parms, maxRows, false);
        }
        catch (Exception e)
        {

        }
        // null if building or running the query throws.
        return pageInfo;
    }

    /*----------------------------------------------------------------------------
     *
     * 社群结构树的实现
     *
     */

    @Override
    public TreeNodeObj getCopTreeNode(int id)
    {
        TreeNodeDao copDao = null;
        TreeNodeObj copNode = null;
        try
        {
            copDao = new TreeNodeDao();
            // Finds the node within the community tree; null if absent or on error.
            Object copObj = copDao.findNode(new Integer(id), copTreeId);
            copNode = (TreeNodeObj) copObj;
        }
        catch (Exception e)
        {
            //ignore
        }
        return copNode;
    }

    /**
     * 增加一个社群结构的树
     */
    @Override
    public int insertCopTreeNode(TreeNodeObj obj)
            throws SQLException
    {
        ModelQueries.treeNodeService();
        new TreeNodeObj();
        // The new node id comes from the ValueCache counter keyed "sys_tree_6"; the same defaults
        // as for board nodes follow.
        Integer intCop = ValueCache.getIntA("sys_tree_" + copTreeId);
        obj.setNodeId(intCop);
        obj.setTreeId(copTreeId);
        obj.setCreated(TextUtils.now());
        obj.setIsactive("Y");
        obj.setSeqNo(new Integer(0));
        TreeNodeDao copDao = new TreeNodeDao();
        try
        {
            copDao.insertReturningId(obj);
        }
        catch (Exception e)
        {
            return 0;
        }

        // 0 signals a failed insert; otherwise the counter id is returned.
        return intCop.intValue();
    }

    /**
     * 修改社群结构树
     * obj中必须含有id
     */
    @Override
    public void updateCopTreeNode(TreeNodeObj vo)
            throws SQLException
    {
        TreeNodeDao copDao = new TreeNodeDao();
        // Only name and description change; the node must exist, otherwise sysObj is null and the
        // next line throws NullPointerException.
        TreeNodeObj sysObj = getCopTreeNode(vo.getNodeId().intValue());
        sysObj.setName(vo.getName());
        sysObj.setDescription(vo.getDescription());
        // Saved through update, where the board-tree variant uses updateRecord.
        copDao.update(sysObj);
    }

    /**
     * 删除一个社群结构的树
     */
    @Override
    public void deleteCopTreeNode(int id)
            throws Exception
    {
        TreeNodeDao copDao = new TreeNodeDao();
        // Exceptions from deleteNode reach the caller.
        copDao.deleteNode(new Integer(id), copTreeId);
    }

    /**
     * 列出社群结构树中某结点的子结点
     */
    @Override
    public List listCopTreeRoots(int parentId)
    {
        List ret = null;
        SqlExecutor dao = ModelQueries.treeNodeService();

        try
        {
            // Children of parentId in tree 6 (copTreeId's value) across all clients, ordered by
            // node_id.
            String sql = dao.selectColumnsSql() + " where tree_id=6 and parent_id=? order by node_id asc";
            Object[] obj = new Object[]{new Integer(parentId)};
            ret = (List) dao.listWithArgs(sql, obj);
        }
        catch (Exception e)
        {
            ret = new ArrayList();
        }
        return ret;
    }

    /**
     * 列出某客户社群结构树中某结点的子结点
     */
    @Override
    public List listCopTreeChildren(int parentId, Integer clientId)
    {
        List ret = null;
        SqlExecutor dao = ModelQueries.treeNodeService();
        try
        {
            // Same as listCopTreeRoots but limited to one client.
            String sql = dao.selectColumnsSql() + " where tree_id=6 and parent_id=? and client_id=? order by node_id asc";
            Object[] obj = new Object[]{new Integer(parentId), clientId};
            ret = (List) dao.listWithArgs(sql, obj);
        }
        catch (Exception e)
        {
            ret = new ArrayList();
        }
        return ret;
    }

    @Override
    public int countCopsByType(int typeId)
            throws Exception
    {
        int ret = 0;

        try
        {
            // Counts across all clients; countCopsByTypeForClient adds the client condition.
            String sql = "select count(*) num from " + TableNames.tableName03 + " where   type=?";
            Object[] parms = {new Integer(typeId)};
            ret = QueryHelper.queryInt(sql, parms, "num");
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    /**
     * 取得某客户某类型的社群数
     */
    @Override
    public int countCopsByTypeForClient(int typeId, Integer clientId)
            throws Exception
    {
        int ret = 0;

        try
        {
            // Same count limited to one client; 0 on failure.
            String sql = "select count(*) num from " + TableNames.tableName03 + " where  type=? and client_id=?";
            Object[] parms = {new Integer(typeId), clientId};
            ret = QueryHelper.queryInt(sql, parms, "num");
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    //社群相关的管理接口
    @Override
    public int insertCop(CopObj obj)
            throws SQLException
    {
        int result = 0;
        SqlExecutor dao = CopDaoFactory.copDao();
        CopObj cp = obj;

        // getNextId runs outside the try, so its exception reaches the caller.
        Integer ordernum = dao.getNextId();

        // Id, creation time and isactive 1 always overwrite; a missing dept id becomes 0, which
        // hasDept reads as no department.
        cp.setCopId(ordernum);
        cp.setCreated(TextUtils.now());
        cp.setIsactive(new Integer(1));
        if (cp.getDeptId() == null)
        {
            cp.setDeptId(new Integer(0));
        }
        try
        {
            result = (int) dao.insertReturningId(cp);
            if (result > 0)
            {
                // The cache is reloaded only when the insert returned a positive id.
                copCache.reloadCop(ordernum);
            }
        }
        catch (Exception e)
        {
        }
        return result;
    }

    @Override
    public int updateCop(CopObj obj)
            throws SQLException
    {
        int result = 0;
        SqlExecutor dao = CopDaoFactory.copDao();
        //先找到此对象
        CopObj copObj = getCop(obj.getCopId());
        if (copObj == null)
        {
            return 0;
        }
        // Only name, subject, description, open and type are taken from obj; the rest of the
        // stored cop is written back unchanged.
        copObj.setName(obj.getName());
        copObj.setSubject(obj.getSubject());
        copObj.setDescription(obj.getDescription());
        copObj.setOpen(obj.getOpen());
        copObj.setType(obj.getType());
        try
        {
            result = dao.updateRecord(copObj);
            if (result > 0)
            {
                // Reloaded only when a row was updated.
                copCache.reloadCop(obj.getCopId());
            }
        }
        catch (Exception e)
        {
        }
        return result;
    }

    @Override
    public int updateCopType(int copId, int type, Integer clientId)
            throws SQLException
    {
        int ok = 0;
        try
        {
            String sql = "update " + TableNames.tableName03 + " set type=? where cop_id=? and client_id=?";
            Object[] parms = {new Integer(type), new Integer(copId), clientId};
            ok = DbFactory.updateWithParams(sql, parms);
            // Cache reload happens only when the statement changed a row.
            if (ok > 0)
            {
                copCache.reloadCop(new Integer(copId));
            }
        }
        catch (Exception e)
        {
        }
        return ok;
    }

    @Override
    public int updateCopStatus(int copId, int sts, Integer clientId)
            throws SQLException
    {
        int ok = 0;
        try
        {
            String sql = "update " + TableNames.tableName03 + " set status=? where cop_id=? and client_id=?";
            Object[] parms = {new Integer(sts), new Integer(copId), clientId};
            ok = DbFactory.updateWithParams(sql, parms);

            // As with the type update, copCache is reloaded only when a row changed;
            // processCopAction sets status 0 or 1 through here.
            if (ok > 0)
            {
                copCache.reloadCop(new Integer(copId));
            }
        }
        catch (Exception e)
        {
        }
        return ok;
    }

    @Override
    public int updateCopTypes(java.util.List cops, int typeId, Integer clientId)
            throws SQLException
    {
        int result = 0;
        for (int r = 0; r < cops.size(); r++)
        {
            // Each element is a cop id string and the per-cop counts are summed. Example:
            // ["3","8"] with both found returns 2. A non-numeric element throws
            // NumberFormatException to the caller.
            result += updateCopType(Integer.parseInt((String) cops.get(r)), typeId, clientId);
        }

        return result;
    }

    /**
     * 社群列表页的查询字段(cop_name、cop_subject、cop_desc)对应的列
     */
    private static String copSearchColumn(String searchField)
    {
        // Maps list-page field names to columns: cop_name to name, cop_subject to subject,
        // cop_desc to description; any other name, such as admin_name, is returned unchanged. The
        // argument must not be null.
        if (searchField.equalsIgnoreCase("cop_name"))
            return "name";
        if (searchField.equalsIgnoreCase("cop_subject"))
            return "subject";
        if (searchField.equalsIgnoreCase("cop_desc"))
            return "description";
        return searchField;
    }

    /**
     * 删除社群，成功时一并删除其版面并刷新缓存
     */
    @Override
    public int deleteCop(int id, int clientId)
            throws SQLException
    {
        int ok = 0;
        String sql = "delete from " + TableNames.tableName03 + " where cop_id=?  and client_id=?";
        try
        {
            Object parms[] = new Object[]{
                    new Integer(id), new Integer(clientId)
            };
            // The cop row is deleted first, and its boards, members and cache entry are cleaned up
            // only when a row was removed.
            ok = DbFactory.updateWithParams(sql, parms);
            if (ok > 0)
            {
                //删除相关的版面
                deleteCopBoards(id, clientId);
                // Members of the same cop and client are removed through the community operations
                // object.
                CommunityFactory.createOperations().deleteAllMembers(id, new Integer(clientId));
                // The cache is reloaded last, after the boards and members are gone.
                copCache.reloadCop(new Integer(id));
            }
        }
        catch (Exception e)
        {
        }
        return ok;
    }

    //社群查询
    @Override
    public CopObj getCop(int id)
            throws SQLException
    {
        try
        {
            // Cache lookup; an exception becomes null.
            return copCache.getCop(new Integer(id));
        }
        catch (Exception e)
        {
            return null;
        }
    }

    //判定是否为部门
    @Override
    public boolean hasDept(int copId)
            throws SQLException
    {
        boolean isDept = false;
        try
        {
            CopObj cop = getCop(copId);
            // A nonzero dept id means the cop is tied to a department; a missing cop or null dept
            // id throws inside the try and gives false.
            Integer dept = cop.getDeptId();
            if (dept.intValue() != 0)
            {
                isDept = true;
            }
        }
        catch (Exception e)
        {
            //ignore
        }
        return isDept;
    }

    //判定是否为群组
    public boolean hasGroup(int copId)
            throws SQLException
    {
        boolean isGroup = false;
        try
        {
            CopObj cop = getCop(copId);
            // Same test on the group id; a missing cop or null group id gives false.
            Integer group = cop.getGrpId();
            if (group.intValue() != 0)
            {
                isGroup = true;
            }
        }
        catch (Exception e)
        {
            //ignore
        }
        return isGroup;
    }

    @Override
    public String getCopKindName(int copId)
            throws SQLException
    {
        // Default returned when neither id is set or the cop cannot be loaded.
        String copKind = "社群";
        try
        {
            CopObj cop = getCop(copId);
            int dept = cop.getDeptId().intValue();
            // The group test comes first, so a cop with both a group id and a dept id is named 群组.
            if (hasGroup(copId))
            {
                copKind = "群组";
            }
            else if (hasDept(copId))
            {
                copKind = "部门";
            }
        }
        catch (Exception e)
        {
            //ignore
        }
        return copKind;
    }

    public CopObj findCop(int id)
            throws SQLException
    {
        SqlExecutor dao = CopDaoFactory.copDao();

        CopObj obj = null;
        try
        {
            // Reads the cop straight from the database, while getCop uses copCache; null on error.
            obj = (CopObj) dao.getById(new Integer(id));
        }
        catch (Exception e)
        {
            //ignore exception
        }
        return obj;
    }

    //根据部门Id取得cop
    @Override
    public CopObj getCopByDept(int deptId)
            throws SQLException
    {
        CopObj cop = null;
        List result = null;
        SqlExecutor dao = CopDaoFactory.copDao();
        try
        {
            // Not limited to a client; the first row is returned if several share the dept id,
            // null if none.
            String sql = "select cp.* from " + TableNames.tableName03 + " cp where cp.dept_id=?  ";
            Object parms[] = new Object[]{new Integer(deptId)};
            result = (List) dao.listWithArgs(sql, parms);
            if (result.size() > 0)
            {
                cop = (CopObj) result.get(0);
            }
        }
        catch (Exception e)
        {
        }
        return cop;
    }

    //根据群组Id取得cop
    @Override
    public CopObj getCopByGroup(int groupId)
            throws SQLException
    {
        CopObj cop = null;
        List result = null;
        SqlExecutor dao = CopDaoFactory.copDao();
        try
        {
            // Same lookup by group id, first row only.
            String sql = "select cp.* from " + TableNames.tableName03 + " cp where cp.grp_id=?  ";
            Object parms[] = new Object[]{new Integer(groupId)};
            result = (List) dao.listWithArgs(sql, parms);
            if (result.size() > 0)
            {
                cop = (CopObj) result.get(0);
            }
        }
        catch (Exception e)
        {
        }
        return cop;
    }

    //列出某人所在的所有社群
    @Override
    public List listCopsByUser(int userid, Integer clientId)
            throws SQLException
    {
        List result = null;
        SqlExecutor dao = CopDaoFactory.copDao();
        try
        {
            // Joins cops to membership rows (tableName69) for one user, limited to the client.
            String sql = "select cp.* from " + TableNames.tableName03 + " cp,"
                    + TableNames.tableName69 + " cm where cp.client_id=? and cm.user_id=?"
                    + "  and cp.cop_id=cm.cop_id";
            Object parms[] = new Object[]{
                    clientId, new Integer(userid)
            };
            result = (List) dao.listWithArgs(sql, parms);
        }
        catch (Exception e)
        {
            result = new ArrayList();
        }
        return result;
    }

    //列出这个人所在的所有社群
    @Override
    public List listCopsByUserId(String userId)
            throws SQLException
    {
        // A null id returns an empty list.
        if (userId == null)
        {
            return new ArrayList();
        }

        List lstCop;
        // A non-numeric id throws NumberFormatException to the caller; the Integer is unboxed for
        // listCopsOfUser.
        lstCop = listCopsOfUser(new Integer(userId));
        return lstCop;
    }

    //列出这个人所在的所有社群
    @Override
    public List listCopsOfUser(int userId)
            throws SQLException
    {
        List result = null;
        SqlExecutor dao = CopDaoFactory.copDao();
        try
        {
            // Same join as listCopsByUser without a client condition.
            String sql = "select cp.* from " + TableNames.tableName03 + " cp,"
                    + TableNames.tableName69 + " cm where cm.user_id=?"
                    + "  and cp.cop_id=cm.cop_id";
            Object parms[] = new Object[]{
                    new Integer(userId)
            };
            result = (List) dao.listWithArgs(sql, parms);
        }
        catch (Exception e)
        {
            result = new ArrayList();
        }
        return result;
    }

    /*-----------------------------------------------------------------------
     *
     * 社群查询处理(用于列出所有的社群）
     *
     * 根据相关的信息进行搜索的设定
     *
     */
    @Override
    public int countCops(Integer clientId,
                         int status, int type, String searchField, String keyword)
            throws Exception
    {
        int count = 0;

        // Each condition below is appended after this base clause with a leading "and".
        String sql = "select count(cop_id) num from " + TableNames.tableName03 + " where client_id=? ";
        Object parms[] = null;

        boolean bWhere = false; //是否为where子句
        boolean bWord = false; //是否要解析keyword
        //状态
        if (status > -1)
        {
            // Values 0 to 5 get the "and" prefix; any other non-negative value appends nothing.
            if (status >= 0
                    && status <= 5)
            {
                if (bWhere)
                {
                    sql += "where ";
                    bWhere = false;
                }
                else
                {
                    sql += "and ";
                }
            }

            // Mapping of the selector: 0 gives status 0 to 3, 1 gives 4, 2 gives -1, 3 gives 0, 4
            // gives 2, 5 gives 3. Example: 0 appends "and status >= 0 and status < 4".
            if (status == 0)
            {
                sql += "status >= 0 and status < 4 ";
            }
            else if (status == 1)
            {
                sql += "status = 4 ";
            }
            else if (status == 2)
            {
                sql += "status = -1 ";
            }
            else if (status == 3)
            {
                sql += "status = 0 ";
            }
            else if (status == 4)
            {
                sql += "status = 2 ";
            }
            else if (status == 5)
            {
                sql += "status = 3 ";
            }
        }
        //社群类型
        if (type > -1)
        {
            if (bWhere)
            {
                sql += "where ";
                bWhere = false;
            }
            else
            {
                sql += "and ";
            }
            // The type is written into the SQL as a number; a negative type means no type filter.
            sql += "type = " + type + " ";
        }

        //查询字段
        if (searchField != null)
        {
            searchField = searchField.trim();
            // Only cop_name, cop_subject, cop_desc, admin_id and admin_name are accepted; the name
            // is mapped through copSearchColumn, and any other field is ignored together with the
            // keyword.
            if (searchField.equalsIgnoreCase("cop_name")
                    || searchField.equalsIgnoreCase("cop_subject")
                    || searchField.equalsIgnoreCase("cop_desc")
                    || searchField.equalsIgnoreCase("admin_id")
                    || searchField.equalsIgnoreCase("admin_name")
                    )
            {
                if (bWhere)
                {
                    sql += "where ";
                    bWhere = false;
                }
                else
                {
                    sql += "and ";
                }
                sql += "(" + copSearchColumn(searchField) + " like ? ) ";
                bWord = true;
            }
        }
        //关键字
        if (bWord)
        {
            // With a search field set, a null keyword becomes "" and the pattern "%%" matches any
            // non-null value.
            if (keyword == null)
            {
                keyword = new String("");
            }
            keyword = keyword.trim();
            // Example: status 1, type 2, searchField "cop_name" and keyword " abc " produce "...
            // where client_id=? and status = 4 and type = 2 and (name like ? ) " with params
            // [clientId, "%abc%"].
            parms = new Object[2];
            parms[0] = clientId;
            parms[1] = "%" + keyword + "%";
        }
        else
        {
            parms = new Object[1];
            parms[0] = clientId;
        }

        // Exceptions are not caught here and reach the caller.
        count = QueryHelper.queryInt(sql, parms, "num");
        return count;
    }

    /**
     * 分页
     */
    @Override
    public List listCops(Integer clientId,
                         int status, int type, String searchField, String keyword,
                         String orderField, int orderType, int maxRows, int currentPage)
            throws Exception
    {
        List ret = null;
        SqlExecutor dao = CopDaoFactory.copDao();

        // Same base clause as countCops; every condition is joined with "and".
        String sql = "select cp.* from " + TableNames.tableName03 + " cp where client_id=? ";
        Object parms[] = null;

        boolean bWhere = false; //是否为where子句
        boolean bWord = false; //是否要解析keyword
        //状态
        if (status > -1)
        {
            if (status >= 0
                    && status <= 5)
            {
                if (bWhere)
                {
                    sql += "where ";
                    bWhere = false;
                }
                else
                {
                    sql += "and ";
                }
            }

            // Same status mapping as countCops.
            if (status == 0)
            {
                sql += "status >= 0 and status < 4 ";
            }
            else if (status == 1)
            {
                sql += "status = 4 ";
            }
            else if (status == 2)
            {
                sql += "status = -1 ";
            }
            else if (status == 3)
            {
                sql += "status = 0 ";
            }
            else if (status == 4)
            {
                sql += "status = 2 ";
            }
            else if (status == 5)
            {
                sql += "status = 3 ";
            }
        }
        //社群类型
        if (type > -1)
        {
            if (bWhere)
            {
                sql += "where ";
                bWhere = false;
            }
            else
            {
                sql += "and ";
            }
            sql += "type = " + type + " ";
        }

        //查询字段
        if (searchField != null)
        {
            searchField = searchField.trim();
            // The accepted search fields differ from countCops: created is accepted here instead
            // of admin_id.
            if (searchField.equalsIgnoreCase("cop_name")
                    || searchField.equalsIgnoreCase("cop_subject")
                    || searchField.equalsIgnoreCase("cop_desc")
                    || searchField.equalsIgnoreCase("created")
                    || searchField.equalsIgnoreCase("admin_name")
                    )
            {
                if (bWhere)
                {
                    sql += "where ";
                    bWhere = false;
                }
                else
                {
                    sql += "and ";
                }
                sql += "(" + copSearchColumn(searchField) + " like ? ) ";
                bWord = true;
            }
        }
        if (orderField != null)
        {
            orderField = orderField.trim();
            // The order field must be one of these names and is written as given after trimming;
            // orderType -1 or lower keeps ascending order, anything else adds desc. Example:
            // "status" with orderType 0 gives "order by status desc".
            if (orderField.equalsIgnoreCase("status")
                    || orderField.equalsIgnoreCase("cop_open")
                    || orderField.equalsIgnoreCase("type_name")
                    || orderField.equalsIgnoreCase("cop_name")
                    || orderField.equalsIgnoreCase("cop_subject")
                    || orderField.equalsIgnoreCase("admin_name")
                    || orderField.equalsIgnoreCase("user_count")
                    || orderField.equalsIgnoreCase("cop_create_date")
                    )
            {
                // Appended after all conditions, so the order clause ends the statement.
                sql += "order by " + orderField;
                if (orderType > -1)
                {
                    sql += " desc";
                }
            }
        }
        //关键字
        if (bWord)
        {
            if (keyword == null)
            {
                keyword = new String("");
            }
            keyword = keyword.trim();
            // The keyword, when used, is the second bound value after clientId, matching the
            // placeholder order.
            parms = new Object[2];
            parms[0] = clientId;
            parms[1] = "%" + keyword + "%";
        }
        else
        {
            parms = new Object[1];
            parms[0] = clientId;
        }
        //分页显示
        PageInfo pageInfo = null;
        // Paging follows the same negative-page fallback; exceptions reach the caller.
        pageInfo = QueryHelper.queryPageInfo(sql, parms, maxRows, true);
        List page = null;
        if (currentPage >= 0)
        {
            page = pageInfo.gotoPage(currentPage);
        }
        else
        {
            page = pageInfo.gotoPage(1);
        }
        ret = pageInfo.copyToBeans(dao.getEntity(), page);

        return ret;
    }

    /**
     * 部门社群的件数
     */
    @Override
    public int countDeptCops(Integer clientId,
                             int status, int type, String searchField, String keyword)
            throws Exception
    {
        int count = 0;

        // Limited to cops with a nonzero dept_id, the ones hasDept reports as departments.
        String sql = "select count(cop_id) num from " + TableNames.tableName03 + " where client_id=? and dept_id!=0 ";
        Object parms[] = null;

        boolean bWhere = false; //是否为where子句
        boolean bWord = false; //是否要解析keyword
        //状态
        if (status > -1)
        {
            if (status >= 0
                    && status <= 5)
            {
                if (bWhere)
                {
                    sql += "where ";
                    bWhere = false;
                }
                else
                {
                    sql += "and ";
                }
            }
            // Same mapping as countCops except that 2 selects status 0, 2 or 3.
            if (status == 0)
            {
                sql += "status >= 0 and status < 4 ";
            }
            else if (status == 1)
            {
                sql += "status = 4 ";
            }
            else if (status == 2)
            {
                sql += "(status = 0 OR status = 2 OR status = 3) ";
            }
            else if (status == 3)
            {
                sql += "status = 0 ";
            }
            else if (status == 4)
            {
                sql += "status = 2 ";
            }
            else if (status == 5)
            {
                sql += "status = 3 ";
            }
        }
        //社群类型
        if (type > -1)
        {
            if (bWhere)
            {
                sql += "where ";
                bWhere = false;
            }
            else
            {
                sql += "and ";
            }
            sql += "type = " + type + " ";
        }

        //查询字段
        if (searchField != null)
        {
            searchField = searchField.trim();
            // Accepts the same names as countCops but writes them into the SQL as given, without
            // copSearchColumn.
            if (searchField.equalsIgnoreCase("cop_name")
                    || searchField.equalsIgnoreCase("cop_subject")
                    || searchField.equalsIgnoreCase("cop_desc")
                    || searchField.equalsIgnoreCase("admin_id")
                    || searchField.equalsIgnoreCase("admin_name")
                    )
            {
                if (bWhere)
                {
                    sql += "where ";
                    bWhere = false;
                }
                else
                {
                    sql += "and ";
                }
                sql += "(" + searchField + " like ? ) ";
                bWord = true;
            }
        }
        //关键字
        if (bWord)
        {
            if (keyword == null)
            {
                keyword = new String("");
            }
            keyword = keyword.trim();
            parms = new Object[2];
            parms[0] = clientId;
            parms[1] = "%" + keyword + "%";
        }
        else
        {
            parms = new Object[1];
            parms[0] = clientId;
        }

        count = QueryHelper.queryInt(sql, parms, "num");
        return count;
    }

    @Override
    public List listDeptCops(Integer clientId,
                             int status, int type, String searchField, String keyword,
                             String orderField, int orderType, int maxRows, int currentPage)
            throws Exception
    {
        List ret = null;
        SqlExecutor dao = CopDaoFactory.copDao();
        // Same department restriction as countDeptCops.
        String sql = "select cp.* from " + TableNames.tableName03 + " cp where client_id=? and dept_id!=0 ";
        Object parms[] = null;

        boolean bWhere = false; //是否为where子句
        boolean bWord = false; //是否要解析keyword
        //状态
        if (status > -1)
        {
            if (status >= 0
                    && status <= 5)
            {
                if (bWhere)
                {
                    sql += "where ";
                    bWhere = false;
                }
                else
                {
                    sql += "and ";
                }
            }

            if (status == 0)
            {
                sql += "status >= 0 and status < 4 ";
            }
            else if (status == 1)
            {
                sql += "status = 4 ";
            }
            else if (status == 2)
            {
                // Selector 2 covers status 0, 2 or 3, as in countDeptCops.
                sql += "(status = 0 or status = 2 or status = 3) ";
            }
            else if (status == 3)
            {
                sql += "status = 0 ";
            }
            else if (status == 4)
            {
                sql += "status = 2 ";
            }
            else if (status == 5)
            {
                sql += "status = 3 ";
            }
        }
        //社群类型
        if (type > -1)
        {
            if (bWhere)
            {
                sql += "where ";
                bWhere = false;
            }
            else
            {
                sql += "and ";
            }
            sql += "type = " + type + " ";
        }

        //查询字段
        if (searchField != null)
        {
            searchField = searchField.trim();
            // Accepts column names (name, subject, description, created, admin_name) and writes
            // them unmapped.
            if (searchField.equalsIgnoreCase("name")
                    || searchField.equalsIgnoreCase("subject")
                    || searchField.equalsIgnoreCase("description")
                    || searchField.equalsIgnoreCase("created")
                    || searchField.equalsIgnoreCase("admin_name")
                    )
            {
                if (bWhere)
                {
                    sql += "where ";
                    bWhere = false;
                }
                else
                {
                    sql += "and ";
                }
                sql += "(" + searchField + " like ? ) ";
                bWord = true;
            }
        }
        if (orderField != null)
        {
            orderField = orderField.trim();
            // Same order rules as listCops.
            if (orderField.equalsIgnoreCase("status")
                    || orderField.equalsIgnoreCase("cop_open")
                    || orderField.equalsIgnoreCase("type_name")
                    || orderField.equalsIgnoreCase("cop_name")
                    || orderField.equalsIgnoreCase("cop_subject")
                    || orderField.equalsIgnoreCase("admin_name")
                    || orderField.equalsIgnoreCase("user_count")
                    || orderField.equalsIgnoreCase("cop_create_date")
                    )
            {
                sql += "order by " + orderField;
                if (orderType > -1)
                {
                    sql += " desc";
                }
            }
        }
        //关键字
        if (bWord)
        {
            if (keyword == null)
            {
                keyword = new String("");
            }
            keyword = keyword.trim();
            parms = new Object[2];
            parms[0] = clientId;
            parms[1] = "%" + keyword + "%";
        }
        else
        {
            parms = new Object[1];
            parms[0] = clientId;
        }
        //分页显示
        PageInfo pageInfo = null;
        pageInfo = QueryHelper.queryPageInfo(sql, parms, maxRows, true);
        List page = null;
        if (currentPage >= 0)
        {
            page = pageInfo.gotoPage(currentPage);
        }
        else
        {
            page = pageInfo.gotoPage(1);
        }
        // Page rows become beans built from the cop DAO's entity.
        ret = pageInfo.copyToBeans(dao.getEntity(), page);

        return ret;
    }

    @Override
    public List listGroupCops(Integer clientId,
                              int status, int type, String searchField, String keyword,
                              String orderField, int orderType, int maxRows, int currentPage)
            throws Exception
    {
        List ret = null;
        SqlExecutor dao = CopDaoFactory.copDao();

        // Limited to cops with a nonzero grp_id, the ones hasGroup reports as groups.
        String sql = "select cp.* from " + TableNames.tableName03 + " cp where client_id=? and grp_id!=0 ";
        Object parms[] = null;

        boolean bWhere = false; //是否为where子句
        boolean bWord = false; //是否要解析keyword
        //状态
        if (status > -1)
        {
            if (status >= 0
                    && status <= 5)
            {
                if (bWhere)
                {
                    sql += "where ";
                    bWhere = false;
                }
                else
                {
                    sql += "and ";
                }
            }

            if (status == 0)
            {
                sql += "status >= 0 and status < 4 ";
            }
            else if (status == 1)
            {
                sql += "status = 4 ";
            }
            else if (status == 2)
            {
                // Selector 2 covers status 0, 2 or 3, as in the department listing.
                sql += "(status = 0 or status = 2 or status = 3) ";
            }
            else if (status == 3)
            {
                sql += "status = 0 ";
            }
            else if (status == 4)
            {
                sql += "status = 2 ";
            }
            else if (status == 5)
            {
                sql += "status = 3 ";
            }
        }
        //社群类型
        if (type > -1)
        {
            if (bWhere)
            {
                sql += "where ";
                bWhere = false;
            }
            else
            {
                sql += "and ";
            }
            sql += "type = " + type + " ";
        }

        //查询字段
        if (searchField != null)
        {
            searchField = searchField.trim();
            // Same accepted column names as listDeptCops, written unmapped.
            if (searchField.equalsIgnoreCase("name")
                    || searchField.equalsIgnoreCase("subject")
                    || searchField.equalsIgnoreCase("description")
                    || searchField.equalsIgnoreCase("created")
                    || searchField.equalsIgnoreCase("admin_name")
                    )
            {
                if (bWhere)
                {
                    sql += "where ";
                    bWhere = false;
                }
                else
                {
                    sql += "and ";
                }
                sql += "(" + searchField + " like ? ) ";
                bWord = true;
            }
        }
        if (orderField != null)
        {
            orderField = orderField.trim();
            // Same order rules as listCops.
            if (orderField.equalsIgnoreCase("status")
                    || orderField.equalsIgnoreCase("cop_open")
                    || orderField.equalsIgnoreCase("type_name")
                    || orderField.equalsIgnoreCase("cop_name")
                    || orderField.equalsIgnoreCase("cop_subject")
                    || orderField.equalsIgnoreCase("admin_name")
                    || orderField.equalsIgnoreCase("user_count")
                    || orderField.equalsIgnoreCase("cop_create_date")
                    )
            {
                sql += "order by " + orderField;
                if (orderType > -1)
                {
                    sql += " desc";
                }
            }
        }
        //关键字
        if (bWord)
        {
            if (keyword == null)
            {
                keyword = new String("");
            }
            keyword = keyword.trim();
            parms = new Object[2];
            parms[0] = clientId;
            parms[1] = "%" + keyword + "%";
        }
        else
        {
            parms = new Object[1];
            parms[0] = clientId;
        }
        //分页显示
        PageInfo pageInfo = null;
        // Paging as elsewhere; exceptions reach the caller.
        pageInfo = QueryHelper.queryPageInfo(sql, parms, maxRows, true);
        List page = null;
        if (currentPage >= 0)
        {
            page = pageInfo.gotoPage(currentPage);
        }
        else
        {
            page = pageInfo.gotoPage(1);
        }
        ret = pageInfo.copyToBeans(dao.getEntity(), page);

        return ret;
    }

    /**
     * 对一个新近的Cop建立默认的Boards
     *
     */
    @Override
    public void initDefaultBoards(int id, String userId,
                                  Integer clientId, HttpServletRequest request)
            throws Exception
    {
        // One BoardObj is reused for three boards; insertBoard gives each insert a new id, and the
        // fields set once here (cop, creator, client, status, counters) carry over to all three.
        BoardObj obj = new BoardObj();

        //定义权限的相关内容
        int memberAuth = 3;
        int guestAuth = 1;

        obj.setMemberAuth(new Integer(memberAuth));
        obj.setGuestAuth(new Integer(guestAuth));

        obj.setCopId(new Integer(id));
        // userId must be numeric; otherwise NumberFormatException is thrown before any board is
        // created.
        obj.setCreatedby(new Integer(userId));
        obj.setClientId(clientId);
        obj.setStatus(new Integer(0));
        obj.setBulletinNum(new Integer(0));
        obj.setNewbullNum(new Integer(0));

        obj.setName("社群公告");
        obj.setSubject("社群公告");
        // First board: member auth 1, guest auth 0.
        obj.setMemberAuth(new Integer(1));
        //游客访问
        obj.setGuestAuth(new Integer(0));
        List users = new ArrayList();
        try
        {
            // A failure is printed and the next board is still tried; insertBoard turns insert
            // errors into 0, so only errors from getNextId arrive here.
            insertBoard(obj);
        }
        catch (Exception insEx)
        {
            insEx.printStackTrace(System.out);
        }


        obj.setName("社群论坛");
        obj.setSubject("社群论坛");
        // Second board: member auth 3, guest auth 1.
        obj.setMemberAuth(new Integer(3));
        obj.setGuestAuth(new Integer(1));
        try
        {
            insertBoard(obj);
        }
        catch (Exception insEx)
        {
            insEx.printStackTrace(System.out);
        }

        obj.setName("社群共享");
        obj.setSubject("社群共享");
        // Third board: member auth 3, guest auth 0.
        obj.setMemberAuth(new Integer(3));
        obj.setGuestAuth(new Integer(0));
        try
        {
            insertBoard(obj);
        }
        catch (Exception insEx)
        {
            insEx.printStackTrace(System.out);
        }

    }

    /**
     * 对社群审核中的各种处理，处理成功时给创建者发送通知邮件
     */
    @Override
    public String processCopAction(int copId,
                                   String approverId, String action, Integer clientId,
                                   HttpServletRequest request)
            throws Exception
    {
        // Returned text; stays empty for an unknown action or a status no branch handles.
        String msg = "";
        List ret = null;
        // Outcome code: 0 means nothing to report, 1 is set on successful changes, 2 by the doDeny
        // branches and 3 by the doApprove handover case.
        int ok = 0;
        CopObj copObj = null;
        try
        {
            // A lookup failure and a missing cop both return "社群已删除" without further action.
            copObj = getCop(copId);
        }
        catch (Exception ex)
        {
            return "社群已删除";
        }
        if (copObj == null)
        {
            return "社群已删除";
        }

        //以下为一些必需的信息
        String copName = copObj.getName();
        String displayName = copName;
        // Empty when no alternate admin id is stored, which makes the handover case report
        // failure.
        String newAdmin = copObj.getAlterAdminId() != null ? copObj.getAlterAdminId().toString() : "";

        // The creator receives the notification mail; when no creator is stored the approver's id
        // is used.
        String creatorId = copObj.getCreatedby() != null ? copObj.getCreatedby().toString() : approverId;
        copObj.getSubject();
        // Actions are matched ignoring case, then dispatched on the cop's current status.
        if (action.equalsIgnoreCase("doApprove"))
        {
            switch (copObj.getStatus().intValue())
            {
                // Status -1 or 0: the cop is set to status 0 and its default boards are created.
                case -1:
                case 0:
                {
                    //更新社群状态，使信息生效
                    int initResult = updateCopStatus(copId, 0, clientId);
                    try
                    {
                        //为社群初始化默认版面
                        initDefaultBoards(copId, creatorId, clientId, request);
                    }
                    catch (Exception ex)
                    {
                        // Only a board setup failure sets -1; the status update returns 0 or more,
                        // so any run without that exception counts as success. Example: update
                        // returns 1 and the boards are created, giving 初始化成功 and ok 1.
                        initResult = -1;
                    }
                    try
                    {
                        String shortName = copName;
                        if (copName.length() > 5)
                        {
                            copName.substring(0, 5);
                        }
                    }
                    catch (Exception ex)
                    {
                    }
                    if (initResult > -1)
                    {
                        msg = displayName + "初始化成功";
                        ok = 1;
                        break;
                    }
                    msg = displayName + "初始化失败";
                    break;
                }
                case 1:
                    msg = displayName + "已停止";
                    break;
                // No database change happens here; success depends only on newAdmin being
                // non-blank, and ok 3 sends the mail but skips the menu refresh below.
                case 2:
                    if (newAdmin != null && !newAdmin.trim().equals(""))
                    {
                        msg = displayName + "移交管理员权限成功";
                        ok = 3;
                        break;
                    }
                    msg = displayName + "移交管理员权限失败";
                    break;
                // Approving a cop in status 3 deletes it through deleteCop, with its boards and
                // members.
                case 3:
                    if (deleteCop(copId, clientId) > 0)
                    {
                        msg = displayName + "社群已删除";
                        ok = 1;
                        break;
                    }
                    msg = displayName + "删除社群失败";
                    break;
                case 4:
                    msg = displayName + "该社群停止活动, 不允许操作";
                    break;
                default:
                    break;
            }
        }
        else if (action.equalsIgnoreCase("doDeny"))
        {
            // Denying: status -1 or 0 deletes the cop, statuses 2 and 3 return it to status 0,
            // each with ok 2 on success.
            switch (copObj.getStatus().intValue())
            {
                case -1:
                case 0:
                    if (deleteCop(copId, clientId) > 0)
                    {
                        msg = displayName + CommunityMessages.message34;
                        ok = 2;
                        break;
                    }
                    msg = displayName + CommunityMessages.message16;
                    break;
                case 1:
                    msg = displayName + CommunityMessages.message26;
                    break;
                case 2:
                    if (updateCopStatus(copId, 0, clientId) > 0)
                    {
                        msg = displayName + CommunityMessages.message33;
                        ok = 2;
                        break;
                    }
                    msg = displayName + CommunityMessages.message38;
                    break;
                case 3:
                    if (updateCopStatus(copId, 0, clientId) > 0)
                    {
                        msg = displayName + CommunityMessages.message37;
                        ok = 2;
                        break;
                    }
                    msg = displayName + CommunityMessages.message02;
                    break;
                case 4:
                    msg = displayName + CommunityMessages.message22;
                    break;
                default:
                    break;
            }
        }
        else if (action.equalsIgnoreCase("doStop"))
        {
            // Stopping: statuses 1, 2 and 3 are set to 1; 0 and 4 only produce a message.
            switch (copObj.getStatus().intValue())
            {
                case 0:
                    msg = displayName + CommunityMessages.message21;
                    break;
                case 1:
                case 2:
                case 3:
                    if (updateCopStatus(copId, 1, clientId) > 0)
                    {
                        msg = displayName + CommunityMessages.message29;
                        ok = 1;
                        break;
                    }
                    msg = displayName + CommunityMessages.message42;
                    break;
                case 4:
                    msg = displayName + CommunityMessages.message29;
                    break;
                default:
                    break;
            }
        }
        else if (action.equalsIgnoreCase("doDelete"))
        {
            // The action name is chosen by status, and deletion is attempted for any status.
            String actionName = "";
            switch (copObj.getStatus().intValue())
            {
                case 0:
                    actionName = CommunityMessages.message06;
                    break;
                case 1:
                    actionName = CommunityMessages.message13;
                    break;
                case 2:
                    actionName = CommunityMessages.message08;
                    break;
                case 3:
                    actionName = CommunityMessages.message04;
                    break;
                case 4:
                    actionName = CommunityMessages.message09;
                    break;
                default:
                    break;
            }

            if (deleteCop(copId, clientId) > 0)
            {
                msg = displayName + actionName + " 成功!";
                ok = 1;
            }
            else
            {
                msg = displayName + actionName + " 失败!";
            }
        }
        else if (action.equalsIgnoreCase("doUse"))
        {
            // Only status 4 is changed, back to 0; the other statuses only produce a message.
            switch (copObj.getStatus().intValue())
            {
                case 0:
                    msg = displayName + CommunityMessages.message20 + CommunityMessages.message43;
                    break;
                case 1:
                    msg = displayName + CommunityMessages.message31;
                    break;
                case 2:
                    msg = displayName + CommunityMessages.message18 + CommunityMessages.message43;
                    break;
                case 3:
                    msg = displayName + CommunityMessages.message19 + CommunityMessages.message43;
                    break;
                case 4:
                    if (updateCopStatus(copId, 0, clientId) > 0)
                    {
                        msg = displayName + CommunityMessages.message25;
                        ok = 1;
                        break;
                    }
                    msg = displayName + CommunityMessages.message30;
                    break;
                default:
                    break;
            }
        }
        // Only ok 1 marks the approver's menu for refresh; a failure there is ignored.
        if (ok == 1)
        {
            //marked need refresh menu
            try
            {
                CommunityManager.getInstance().markNeedsRefresh(approverId);
            }
            catch (Exception e)
            {
                //ignore
            }
        }

        // Any positive outcome mails the creator; ok 0 sends nothing.
        if (ok >= 1)
        {
            try
            {
                String memoTitle = CommunityMessages.message32;
                String memoContent = "";

                // The request's base URL prefixes each image path in the HTML body.
                String mailAddress = SystemLookup.getBaseUrl(request);

                StringBuffer content = new StringBuffer(" ");

                content.append("<html><head><title>:::Sample Portal:::</title><meta http-equiv='Content-Type' content='text/html; charset=euc-kr'></head>");

                content.append("<body bgcolor=ffffff topmargin=0 leftmargin=0 ><table width='100%' height=100% border='0' cellspacing='1' cellpadding='1'>");

                content.append("<tr align=center valign=middle bgcolor='#FFFFFF'><td height='62'>&nbsp;</td></tr>");

                content.append("<tr  align=center valign=top bgcolor='#FFFFFF'>" +
                        "<td><table width='398' border='0' cellspacing='0' cellpadding='0' height='238'>" +
                        "<tr><td colspan=2><img src='" + mailAddress + "/images/table/p_index_logo.gif' width=106 height=33><br></td></tr>" +
                        "<tr valign=bottom><td height='39' background='" + mailAddress + "/images/cop_confirmmail_bg1.gif'>" +
                        "<table width='100%' border='0' cellspacing='1' cellpadding='1'><tr><td width='9%'>&nbsp;</td><td width='91%'>");

                content.append("<font color=white size=2><b>" + CommunityMessages.message41 + "</b></font>");

                content.append("</b></td></tr></table></td></tr><tr><td   width='396' height='199'  " +
                        "background='" + mailAddress + "/img/cop_confirmmail_bg2.jpg'>" +
                        "<table width='100%' border='0' cellspacing='1' cellpadding='1' height='146'>" +
                        "<tr><td height='10' colspan='2' align=right valign=top>&nbsp;</td></tr>" +
                        "<tr><td height='30' width='71' align=right valign=top><img src='" + mailAddress + "/images/icon/search_cop.gif' width='15' height='16'>&nbsp;</td><td height='30' width='318' valign=top>");

                // creatorId must parse as an integer for the name lookup; otherwise the exception
                // is swallowed and no mail goes out.
                content.append("<font color=black size=2><b>" + SystemLookup.getUserName(new Integer(creatorId)) + "</b></font></td></tr><tr><td colspan=2 valign='top'><table border=0 width='100%'>" +
                        "<tr><td>&nbsp;&nbsp;&nbsp;</td><td><font color=black size=2>" + msg);

                content.append("</font></td><td>&nbsp;&nbsp;&nbsp;</td></tr></table></td></tr></table></td></tr></table></td></tr></table></body></html>");

                memoContent = content.toString();

                // Sent through sendMemoMail, which needs a stored address containing "@"; errors
                // here do not change the returned msg.
                sendMemoMail(new Integer(creatorId), memoTitle, memoContent);
            }
            catch (Exception ex)
            {
            }
        }
        return msg;
    }

    /*--------------------------------------------------------------------
     *
     * 一些共通函数处理
     *
     */
    @Override
    public String getCopStatus(int status)
    {
        // The name comes from bulletinCache's node for this status.
        return bulletinCache.getNodeName(status);
    }

    @Override
    public String getBoardTypeName(int typeId)
    {
        String typeStr = "";
        // Types 0 to 4 map to the TYPE_NAME constants; any other value gives "".
        switch (typeId)
        {
            case 0:
                typeStr = CommunityMessages.TYPE_NAME_0;
                break;
            case 1:
                typeStr = CommunityMessages.TYPE_NAME_1;
                break;
            case 2:
                typeStr = CommunityMessages.TYPE_NAME_2;
                break;
            case 3:
                typeStr = CommunityMessages.TYPE_NAME_3;
                break;
            case 4:
                typeStr = CommunityMessages.TYPE_NAME_4;
                break;
        }
        return typeStr;
    }

    //社群开放方式的名称
    @Override
    public String getCopTypeName(Integer typeId)
    {
        // null and 0 both give text22; 3 joins the names of 1 and 2 with "/"; other values give
        // "".
        if (typeId == null)
        {
            return CommunityTypes.text22;
        }
        int tmpValue = typeId.intValue();
        String typeName = "";
        switch (tmpValue)
        {
            case 0:
                typeName = CommunityTypes.text22;
                break;
            case 1:
                typeName = CommunityTypes.text21;
                break;
            case 2:
                typeName = CommunityTypes.text20;
                break;
            case 3:
                typeName = CommunityTypes.text21 + "/" + CommunityTypes.text20;
                break;
            default:
                typeName = "";
                break;
        }
        return typeName;
    }

    /*--------------------------------------------------------------------------------
     *
     * 推荐社群的接口
     *
     */
    //列举可以被推荐的社群
    @Override
    public List listRecommendCandidates(String cond, Integer clientId)
            throws Exception
    {
        List ret = null;
        SqlExecutor dao = CopDaoFactory.copDao();

        try
        {
            // Cops of the client with status 0 or above that are not yet recommended (recommend 0
            // or null).
            String sql = "select cp.* from " + TableNames.tableName03
                    + " cp where client_id=? and status >= 0 and (recommend=0 or recommend  is null)";
            // A non-empty cond adds a name LIKE filter with % on both sides, bound as the second
            // parameter.
            if (cond != null && !cond.equals(""))
            {
                sql += " and name like ? ";
            }
            Object parms[] = null;
            if (cond != null && !cond.equals(""))
            {
                parms = new Object[2];
                parms[0] = clientId;
                parms[1] = "%" + cond + "%";
            }
            else
            {
                parms = new Object[1];
                parms[0] = clientId;
            }
            ret = (List) dao.listWithArgs(sql, parms);
        }
        catch (Exception e)
        {
            ret = new ArrayList();
        }
        return ret;
    }

    //推荐社群，只处理数组中的第一个ID
    @Override
    public int recommendCops(String[] copIds, Integer clientId)
            throws Exception
    {
        try
        {
            int k = 0;
            // An empty array returns 0; otherwise only copIds[0], trimmed, gets recommend 1 and
            // the update count is returned. A null array or non-numeric id also gives 0.
            if (k >= copIds.length)
            {
                return 0;
            }
            String sql = "update " + TableNames.tableName03
                    + " set recommend=1 where client_id=? and cop_id=?";
            return DbFactory.updateWithParams(sql, new Object[]{clientId, new Integer(copIds[k].trim())});
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    //未实现
    @Override
    public int unused(int status, String cop_ids, String operator_id, String clientId)
            throws Exception
    {
        return 0;
    }

    //列出所有推荐的社群
    @Override
    public List listRecommendedCops(Integer clientId, int maxRows, int currentPage)
            throws Exception
    {
        List ret = null;
        SqlExecutor dao = CopDaoFactory.copDao();
        // Recommended cops, highest recommend value first, the values setRecommendOrder writes.
        String sql = "select cp.* from " + TableNames.tableName03
                + " cp where client_id=? and recommend>0 order by recommend desc ";
        Object parms[] = new Object[1];
        parms[0] = clientId;
        //分页显示
        PageInfo pageInfo = null;
        // Exceptions from paging reach the caller.
        pageInfo = QueryHelper.queryPageInfo(sql, parms, maxRows, true);
        List page = null;
        if (currentPage >= 0)
        {
            page = pageInfo.gotoPage(currentPage);
        }
        else
        {
            page = pageInfo.gotoPage(1);
        }
        ret = pageInfo.copyToBeans(dao.getEntity(), page);
        return ret;
    }

    //列出所有推荐的社群的件数
    @Override
    public int countRecommendedCops(Integer clientId)
            throws Exception
    {
        int ret = 0;
        try
        {
            // Counts cops with recommend above 0; 0 on failure.
            String sql = "select count(*) num from " + TableNames.tableName03
                    + " where  client_id=? and recommend>0";
            Object[] parms = {clientId};
            ret = QueryHelper.queryInt(sql, parms, "num");
        }
        catch (Exception e)
        {
            ret = 0;
        }
        return ret;
    }

    //取消推荐（cop_ids为逗号分隔的社群ID）
    @Override
    public int cancelRecommendations(String cop_ids, Integer clientId)
            throws Exception
    {
        int i = 0;

        try
        {
            // One placeholder is built per id. Example: "4, 9,15" gives "cop_id in (?,?,?)" with
            // params [clientId, 4, 9, 15].
            String[] idParts = cop_ids.split(",");
            StringBuffer marks = new StringBuffer();
            // clientId takes slot 0 so the ids start at slot 1, matching "client_id=?" before the
            // IN list.
            Object parms[] = new Object[idParts.length + 1];
            parms[0] = clientId;
            for (int k = 0; k < idParts.length; k++)
            {
                if (k > 0)
                {
                    marks.append(",");
                }
                marks.append("?");
                parms[k + 1] = new Integer(idParts[k].trim());
            }
            String sql = "update " + TableNames.tableName03 + " set recommend=0"
                    + " where client_id=? and cop_id in (" + marks + ")";
            // A non-numeric or empty part, including an empty input string, throws and 0 is
            // returned.
            i = DbFactory.updateWithParams(sql, parms);
        }
        catch (Exception e)
        {
        }
        return i;
    }

    //按列表顺序设定推荐的排序值，越靠前值越大
    @Override
    public int setRecommendOrder(List orderIds, Integer clientId)
            throws Exception
    {
        int result = 0;
        try
        {
            // Earlier ids get higher values: recommend is the list size minus the index. Example:
            // ["5","2","9"] sets cop 5 to 3, cop 2 to 2 and cop 9 to 1, so listRecommendedCops
            // shows 5, 2, 9.
            for (int k = 0; k < orderIds.size(); k++)
            {
                int tmpId = Integer.parseInt((String) orderIds.get(k));
                String sql = "update " + TableNames.tableName03 + " set recommend=? where cop_id=? and client_id=?";
                int recommend = orderIds.size() - k;
                if (recommend < 1)
                {
                    recommend = 1;
                }
                Object parms[] = new Object[]{
                        new Integer(recommend), new Integer(tmpId), clientId
                };
                // Update counts are not kept; a failure ends the loop in the catch, and updates
                // already run stay applied.
                DbFactory.updateWithParams(sql, parms);
            }
        }
        catch (Exception e)
        {
        }
        return result;
    }

}
