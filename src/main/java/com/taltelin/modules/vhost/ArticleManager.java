/*
 * Handles article writes and reads for a subject owned by the logged-in client. addArticle and
 * updateArticle both go through saveArticle. saveArticle checks that the subject's client_id
 * matches the session's client id, reads and validates the form fields and re-decodes the text
 * fields from ISO-8859-1 bytes to GBK. It then inserts or updates an ArticleObj through the
 * executor from VhostModels.articleManager(), and on update an article whose isCopy is 2 or 1
 * pushes its new content to related rows linked by src_article_id. findSubject, buildPagination
 * and listArticles serve listing: a subject lookup that checks ownership, a page count, and one
 * sorted page of articles.
 */
package com.taltelin.modules.vhost;

import com.taltelin.common.ValueCache;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.TextUtils;
import com.taltelin.system.SessionHelper;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ArticleManager
{
    /**
     * Creates a new article from the request form by calling saveArticle with bNew true.
     */
    public static void addArticle(HttpServletRequest request, HttpSession session)
        throws Exception
    {
        saveArticle(request, session, true);
    }

    /**
     * Edits the article named by the article_id parameter by calling saveArticle with bNew false.
     */
    public static void updateArticle(HttpServletRequest request, HttpSession session)
        throws Exception
    {
        saveArticle(request, session, false);
    }

    /**
     * Returns without writing when the session's client id is null or differs from the subject
     * owner's client_id, or, on update, when the stored article belongs to another client. Failed
     * validation and any failure in the database work put a message in the session under ErrorInfo
     * and then throw. subject_id must parse as an int, and title, subtitle, title_img, keyword,
     * author and source must be present; otherwise an exception escapes before ErrorInfo is set.
     */
    public static void saveArticle(HttpServletRequest request, HttpSession session, boolean bNew)
        throws Exception
    {
        int subjectId = Integer.parseInt(request.getParameter("subject_id"));
        Integer clientId2 = SessionHelper.getClientId2(request);
        // Ownership is compared as strings, so the session's Integer is turned into text before
        // the equals check.
        String client_id = VhostUtil.getSubjectById(subjectId).get("client_id").toString();
        if(clientId2 == null || !clientId2.toString().equals(client_id))
            return;
        String articleTitle = request.getParameter("title").trim();
        String articleSubtitle = request.getParameter("subtitle").trim();
        String articleTitleImg = request.getParameter("title_img").trim();
        String articleKeyword = request.getParameter("keyword").trim();
        // read_level, price and pro_id are optional: a missing or unparsable value keeps the
        // default of 0, because the parse exceptions below are swallowed.
        int articleReadLevel = 0;
        float articlePrice = 0.0F;
        int articleProId = 0;
        try
        {
            articleReadLevel = Integer.parseInt(request.getParameter("read_level"));
        }
        catch(Exception exception) { }
        try
        {
            articlePrice = Float.parseFloat(request.getParameter("price"));
        }
        catch(Exception exception) { }
        try
        {
            articleProId = Integer.parseInt(request.getParameter("pro_id"));
        }
        catch(Exception exception) { }
        // content, content_flag and top_tag may be absent; content falls back to empty and is then
        // rejected below, while both flags fall back to the string 0.
        String articleContent = request.getParameter("content");
        if(articleContent == null)
            articleContent = "";
        String articleAuthor = request.getParameter("author").trim();
        String articleSource = request.getParameter("source").trim();
        String articleContentFlag = request.getParameter("content_flag");
        if(articleContentFlag == null)
            articleContentFlag = "0";
        String articleTopTag = request.getParameter("top_tag");
        if(articleTopTag == null)
            articleTopTag = "0";
        // Title emptiness is tested after trim, so a title of only spaces is rejected; content is
        // not trimmed, so whitespace-only content passes.
        if(articleTitle.equals(""))
        {
            session.setAttribute("ErrorInfo", "<li>\u8bf7\u8f93\u5165\u4fe1\u606f\u6807\u9898\u3002");
            throw new Exception();
        }
        if(articleContent.equals(""))
        {
            session.setAttribute("ErrorInfo", "<li>\u8bf7\u8f93\u5165\u4fe1\u606f\u5185\u5bb9\u3002");
            throw new Exception();
        }
        // Request parameters arrive decoded as ISO-8859-1; re-decode them as GBK.
        articleTitle = new String(articleTitle.getBytes("ISO-8859-1"), "GBK");
        // These checks above ran on the raw form of the text, before re-decoding; title_img,
        // content_flag and top_tag are stored as received.
        articleSubtitle = new String(articleSubtitle.getBytes("ISO-8859-1"), "GBK");
        articleKeyword = new String(articleKeyword.getBytes("ISO-8859-1"), "GBK");
        articleContent = new String(articleContent.getBytes("ISO-8859-1"), "GBK");
        articleAuthor = new String(articleAuthor.getBytes("ISO-8859-1"), "GBK");
        articleSource = new String(articleSource.getBytes("ISO-8859-1"), "GBK");
        int iRetCode = 0;
        String sSqlStatement = "";
        try
        {
            if(bNew)
            {
                // Only a new article runs the duplicate check, which counts rows with the same
                // title in this subject. Backslashes and single quotes are doubled so the title
                // stays inside the quoted SQL literal; for example O'Neil becomes O''Neil.
                sSqlStatement = (new StringBuilder()).append("select count(*) total from ").append(TableNames.articleTable).append(" where title='").append(articleTitle.replace("\\", "\\\\").replace("'", "''")).append("'").toString();
                String sRetStr = QueryHelper.queryString((new StringBuilder()).append(sSqlStatement).append("and subject_id=").append(subjectId).toString(), "total");
                // A nonzero count aborts the save; the catch below then replaces ErrorInfo with
                // its generic message and rethrows with this exception's message.
                if(!sRetStr.equals("0"))
                    throw new Exception("\u6807\u9898\u91cd\u590d");
            }
            SqlExecutor executor = VhostModels.articleManager();
            ArticleObj article = new ArticleObj();
            if(bNew)
            {
                // New ids come from ValueCache keyed by the article table name, and a new article
                // starts with srcArticleId 0 and isCopy 0.
                article.setArticleId(ValueCache.getIntA(TableNames.articleTable));
                article.setSrcArticleId(new Integer(0));
                article.setIsCopy(new Integer(0));
            } else
            {
                // The stored row supplies what the form does not carry: srcArticleId, isCopy and
                // created. If no row matches, tempArt is null and the resulting exception lands in
                // the catch below.
                article.setArticleId(new Integer(request.getParameter("article_id")));
                ArticleObj tempArt = (ArticleObj)executor.getById(new Integer(request.getParameter("article_id")));
                if(!tempArt.getClientId().equals(SessionHelper.getClientId2(request)))
                {
                    article.setArticleId(new Integer(0));
                    return;
                }
                article.setSrcArticleId(tempArt.getSrcArticleId());
                article.setIsCopy(tempArt.getIsCopy());
                article.setCreated(tempArt.getCreated());
            }
            article.setTitle(articleTitle);
            article.setSubTitle(articleSubtitle);
            article.setDocKeys(articleKeyword);
            article.setSubjectId(new Integer(subjectId));
            article.setContent(articleContent);
            article.setAuthor(articleAuthor);
            article.setTitleImg(articleTitleImg);
            article.setClientId(clientId2);
            article.setDocSource(articleSource);
            article.setContentFlag(articleContentFlag);
            article.setTopTag(articleTopTag);
            article.setPrice(new Float(articlePrice));
            article.setProId(new Integer(articleProId));
            if(bNew)
            {
                // createdby and a zero readCount are set on insert only; updatedby is set on both
                // paths.
                article.setCreatedby(SessionHelper.getUserId(request));
                article.setReadCount(new Integer(0));
            }
            article.setUpdatedby(SessionHelper.getUserId(request));
            // A single timestamp is taken, so a new row gets equal created and updated values.
            Timestamp timestamp = TextUtils.now();
            if(bNew)
                article.setCreated(timestamp);
            article.setUpdated(timestamp);
            article.setReadLevel(new Integer(articleReadLevel));
            if(bNew)
            {
                executor.insertReturningId(article);
            } else
            {
                executor.updateRow(article);
                // Carry the edit over to the linked copies of this article.
                if(article != null && article.getIsCopy() != null && article.getIsCopy().equals(new Integer(2)))
                {
                    // isCopy 2 marks an article that other rows point to: all rows whose
                    // src_article_id equals this article's id are fetched as copies to refresh.
                    String strSqlCmd = (new StringBuilder()).append("select * from ").append(TableNames.articleTable).append(" where src_article_id=").append(article.getArticleId()).toString();
                    List lst = executor.queryListWithTemplate(article, QueryHelper.queryList(strSqlCmd, 100));
                    if(lst.size() > 0)
                    {
                        Object objs[] = new Object[lst.size()];
                        for(int i = 0; i < lst.size(); i++)
                        {
                            ArticleObj newArt = null;
                            ArticleObj tempArt = (ArticleObj)lst.get(i);
                            // Each copy is rebuilt from executor.findOne(article) so it carries
                            // the edited content. Its own id, subject, srcArticleId and isCopy are
                            // then put back so it stays in its subject and keeps its link.
                            newArt = (ArticleObj)executor.findOne(article);
                            newArt.setArticleId(tempArt.getArticleId());
                            newArt.setSubjectId(tempArt.getSubjectId());
                            newArt.setSrcArticleId(tempArt.getSrcArticleId());
                            newArt.setIsCopy(tempArt.getIsCopy());
                            objs[i] = newArt;
                        }

                        // All rebuilt copies are written in one executeBatchArray call.
                        executor.executeBatchArray(objs);
                    }
                } else
                if(article != null && article.getIsCopy() != null && article.getIsCopy().equals(new Integer(1)))
                {
                    // isCopy 1 marks a copy: the query takes its source row plus every row sharing
                    // that source, including this article. For example, if article 7 has
                    // srcArticleId 3, row 3 and the rows with src_article_id 3, such as 7 and 9,
                    // are rewritten with the same content.
                    String strSqlCmd = (new StringBuilder()).append("select * from ").append(TableNames.articleTable).append(" where src_article_id=").append(article.getSrcArticleId()).append(" or article_id=").append(article.getSrcArticleId()).toString();
                    List lst = executor.queryListWithTemplate(article, QueryHelper.queryList(strSqlCmd, 100));
                    Object objs[] = null;
                    if(lst.size() > 0)
                    {
                        objs = new Object[lst.size()];
                        for(int i = 0; i < lst.size(); i++)
                        {
                            ArticleObj newArt = null;
                            ArticleObj tempArt = (ArticleObj)lst.get(i);
                            newArt = (ArticleObj)executor.findOne(article);
                            newArt.setArticleId(tempArt.getArticleId());
                            newArt.setSubjectId(tempArt.getSubjectId());
                            newArt.setSrcArticleId(tempArt.getSrcArticleId());
                            newArt.setIsCopy(tempArt.getIsCopy());
                            objs[i] = newArt;
                        }

                        executor.executeBatchArray(objs);
                    }
                }
            }
        }
        catch(Exception e)
        {
            // Any failure in the try, including the duplicate-title check, overwrites ErrorInfo
            // with one generic message and rethrows a new Exception carrying the original message.
            session.setAttribute("ErrorInfo", "<li>\u53d1\u8868\u51fa\u9519\uff1a\u53ef\u80fd\u51fa\u73b0\u91cd\u590d\u4fe1\u606f\u3002");
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Returns the subject when it exists and its clientId equals clientId. A lookup exception, a
     * missing row or a null clientId all give null.
     */
    public static SubjectObj findSubject(int clientId, int subjectId)
    {
        SqlExecutor executor = VhostModels.subjectManager();
        SubjectObj subject = null;
        try
        {
            subject = (SubjectObj)executor.getById(new Integer(subjectId));
        }
        catch(Exception e) { }
        if(subject != null && subject.getClientId() != null && subject.getClientId().intValue() == clientId)
            return subject;
        else
            return null;
    }

    /**
     * Returns a map with pageSize and maxPage for one subject of one client. maxPage is the
     * article count divided by pageSize and rounded up, with a floor of 1: 25 articles at 10 per
     * page gives 2 with remainder 5, so 3; 0 articles gives 1. A pageSize of 0 with any articles
     * throws ArithmeticException.
     */
    public static Map buildPagination(int clientId, int subjectId, int pageSize)
    {
        Map map = new HashMap();
        map.put("pageSize", new Integer(pageSize));
        int totalPage = 1;
        int totalResult = 0;
        int pageSizeInt = pageSize;
        totalResult = QueryHelper.queryInt((new StringBuilder()).append("select count(article_id) total from ").append(TableNames.articleTable).append(" where subject_id=").append(subjectId).append(" and client_id=").append(clientId).toString(), "total");
        if(totalResult == 0)
        {
            totalPage = 1;
        } else
        {
            totalPage = totalResult / pageSizeInt;
            if(totalResult % pageSizeInt != 0)
                totalPage++;
        }
        map.put("maxPage", new Integer(totalPage));
        return map;
    }

    /**
     * Returns one page of the subject's articles as ArticleObj rows, or null if the query or
     * mapping throws. desc 0 sorts ascending and any other value sorts descending.
     */
    public static List listArticles(int clientId, int subjectId, int iPageSize, int iCurrentPage, String sortStr, int desc)
    {
        List articleList = null;
        String order = "desc";
        try
        {
            String strSqlCmd = (new StringBuilder()).append("select * from ").append(TableNames.articleTable).append(" where client_id=").append(clientId).append(" and subject_id=").append(subjectId).toString();
            if(desc == 0)
                order = " asc";
            else
                order = " desc";
            // sortStr is pasted into the order by clause, so it is used only if it looks like a
            // plain identifier made of letters, digits and underscores and not starting with a
            // digit; otherwise created is used.
            if(sortStr == null || !sortStr.matches("[A-Za-z_][A-Za-z0-9_]*"))
                sortStr = "created";
            strSqlCmd = (new StringBuilder()).append(strSqlCmd).append(" order by ").append(sortStr).append(order).toString();
            // Paging by iPageSize and iCurrentPage is handed to DbFactory.queryPageWithParams with
            // no bind parameters.
            List tempList = DbFactory.queryPageWithParams(strSqlCmd, (Object[])null, iPageSize, iCurrentPage);
            articleList = DbFactory.mapRows(new ArticleObj(), tempList);
        }
        catch(Exception e) { }
        return articleList;
    }
}
