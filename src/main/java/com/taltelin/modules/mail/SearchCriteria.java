package com.taltelin.modules.mail;

import java.util.Date;
import java.util.Vector;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.mail.search.AndTerm;
import javax.mail.search.FlagTerm;
import javax.mail.search.NotTerm;
import javax.mail.search.OrTerm;
import javax.mail.search.ReceivedDateTerm;
import javax.mail.search.SearchTerm;
import javax.mail.search.SentDateTerm;

/**
 * Simplified interface for constructing mail search queries.
 * This class is (hopefully) easier to use than the standard javax provided
 * search terms classes.
 */
public class SearchCriteria {

    private Folder    folders[] = null;

    private final int MATCH_ALL  = 0;
    private final int MATCH_ANY  = 1;
    private final int MATCH_NONE = 2;
    private int       matchMode  = MATCH_ALL;

    // search items
    private String  subject        = null;
    private String  from           = null;
    private String  to             = null;
    private String  cc             = null;
    private Date    sentAfter      = null;
    private Date    sentBefore     = null;
    private Date    receivedAfter  = null;
    private Date    receivedBefore = null;
    private Flags   flags          = null;
    private boolean flagValue      = true;

    /**
     * 默认模式--与Folder绑定构造函数 ..
     */
    public SearchCriteria (Folder[] folders) { this.folders = folders; }
    /**
     * The single-folder form searches just that folder.
     */
    public SearchCriteria (Folder folder)    { folders    = new Folder[1]; folders[0] = folder;}

    /**
     * Specifies 'and' semantics for the search criteria.
     * Only messages that match all the search criteria will be returned.
     * This method is the default; you can call it to reset the search criteria.
     *
     * @see #matchAny
     * @see #matchNone
     */
    public void matchAll() { matchMode = MATCH_ALL; }

    /**
     * Specifies 'or' semantics for the search criteria.
     * Messages that match any one of the search criteria will be returned.
     *
     * @see #matchAll
     * @see #matchNone
     */
    public void matchAny() { matchMode = MATCH_ANY; }

    /**
     * Specifies to return only messages that do not match all of the search criteria
     *
     * @see #matchAll
     * @see #matchAny
     */
    public void matchNone() { matchMode = MATCH_NONE; }

    /**
     * @param subject the string to search for in the subject of the message.
     */
    public void setSubject(String subject) {
        // A blank value becomes null, so no term is added for it; other values are stored
        // untrimmed.
        if (subject != null && subject.trim().length() < 1) subject = null;
        this.subject = subject;
    }
    /**
     * @param from the string to search for in the from field of the message.
     */
    public void setFrom (String from) {
        if (from != null && from.trim().length() < 1) from = null;
        this.from = from;
    }
    /**
     * @param to the string to search for in the to field of the message.
     */
    public void setTo (String to) {
        if (to != null && to.trim().length() < 1) to = null;
        this.to = to;
    }
    /**
     * @param cc the string to search for in the cc field of the message.
     */
    public void setCc (String cc) {
        if (cc != null && cc.trim().length() < 1) cc = null;
        this.cc = cc;
    }
    /**
     * Set the range of sent dates to search.
     */
    public void setSentDates (Date after, Date before) {
        this.sentAfter = after;
        this.sentBefore = before;
    }
    /**
     * Set the range of received dates to search.
     */
    public void setReceivedDates (Date after, Date before) {
        this.receivedAfter = after;
        this.receivedBefore = before;
    }
    /**
     * Sets a flag to search for.  Can be useful for locating mail that has either been
     * recently seen, not been seen, unanwsered, etc etc.
     *
     * @param name the name of the flag to search for.
     *
     * @param value true if the flag should exist or be true, false if the flag shouldn't
     * exist or be false.
     */
    public void setFlag(String name, boolean value) {
        // Each call replaces the previous flag, so a search holds at most one flag term.
        this.flags = MailUtils.parseFlags(name);
        this.flagValue = value;
    }

    /**
     * Execute the constructed search against the supplied folder.
     * @return messages A array of MailMessage objects that match the search criteria.
     */
    public MailMessage[] executeSearch() {
        // build up a list of search terms
        Vector vec = new Vector();
        int sindex = 1;

        // A date range is used only when both ends are set, and both ends are inclusive.
        if ((this.sentAfter != null) && (this.sentBefore != null)) {
             vec.add(
                new AndTerm(
                new SentDateTerm(SentDateTerm.GE, this.sentAfter),
                new SentDateTerm(SentDateTerm.LE, this.sentBefore)));
        }
        if ((this.receivedAfter != null) && (this.receivedBefore != null)) {
            vec.add(
                new AndTerm(
                new ReceivedDateTerm(ReceivedDateTerm.GE, this.receivedAfter),
                new ReceivedDateTerm(ReceivedDateTerm.LE, this.receivedBefore)));
        }


        if (this.subject != null) { vec.add(new MailBodyTerm(this.subject)); }
        if (this.from != null)    { vec.add(new FromAddressTerm(this.from)); }
        if (this.to != null)      { vec.add(new RecipientTerm(Message.RecipientType.TO, this.to));}
        if (this.cc != null)      { vec.add(new RecipientTerm(Message.RecipientType.CC, this.cc));}
        if (this.flags != null)   { vec.add(new FlagTerm(this.flags, this.flagValue));}

        // cast values to a SearchTerm[]
        SearchTerm[] values = new SearchTerm[vec.size()];
        for (int n=0; n < vec.size(); n++) {values[n] = (SearchTerm)vec.get(n);}
        // instantiate the correct search term depending on what type of matching the user wants
        SearchTerm sTerm = null;
        // With matchNone the search is NOT(all criteria), so a message is returned unless it meets
        // every criterion at once; one that meets only some of them is still returned.
        if (this.matchMode == MATCH_ANY) { sTerm = new OrTerm(values);
        } else if (this.matchMode == MATCH_NONE) { sTerm = new NotTerm(new AndTerm(values));
        } else { sTerm = new AndTerm(values); }

        // 单/多目录-共同 search 方法, 合并返回值数组
        Vector ch=new Vector();
        // A folder whose search fails adds nothing, so results may be partial without an error.
        for (int n=0; n < folders.length; n ++) {
            try {
                Message[] msg = folders[n].search(sTerm); // 遍历
                for (int j=0; j<msg.length; j++) {ch.add(msg[j]);}
            } catch (java.lang.Exception e) {}
        }
        // Results come grouped by folder, in the order of the folders array.
        MailMessage[] lst = new MailMessage[ch.size()];
        // 没有排序 ...
        for (int n=0; n < ch.size(); n++) {
            lst[n] = new MailMessage((MimeMessage)ch.get(n)); // Message --> MailMessage 转型
        }
        return (lst);
    }
}
