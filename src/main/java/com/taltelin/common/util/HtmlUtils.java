package com.taltelin.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.htmlparser.Node;
import org.htmlparser.Parser;
import org.htmlparser.beans.StringBean;
import org.htmlparser.lexer.Lexer;
import org.htmlparser.lexer.Page;
import org.htmlparser.tags.TitleTag;
import org.htmlparser.util.NodeIterator;
import org.htmlparser.visitors.ObjectFindingVisitor;

/**
 * <p>Description:
 * HTML页面数据处理类，使用HTMLParser开源项目；
 * </p>
 */

public class HtmlUtils {
  public HtmlUtils() {
  }

  public static String extractText(String html) {
        // If parsing fails, the charset-normalized HTML is returned instead of plain text.
        String text = normalizeCharset(html);

    try {
      text = toPlainText(text);
    } catch (Exception ex) {
      System.out.println("error:" + ex.getMessage());
    }

    return text;
  }


  public static String toPlainText(String html) {
    String returnStr = null;

    // The StringBean is an extension of NodeVisitor that produces a string
    // containing the text of the nodes visited, but not the tags. This
    // becomes a filter to strip the HTML tags and get just the text from
    // an HTML page.
    StringBean sb = new StringBean();

    try {
      // Re-reads the GBK bytes as ISO-8859-1 so each byte becomes one char. The parser then works
      // byte for byte, and the result is mapped back to GBK afterwards.
      html = new String(html.getBytes("GBK"), "ISO-8859-1");
    } catch (Exception ex) {
      System.out.println("error:" + ex.getMessage());
    }

    try {
      // Create a Lexer and a Parser first.
      (new Parser(new Lexer(new Page(html)))).visitAllNodesWith(sb);
      // Extract the string bean.
      returnStr = new String(sb.getStrings().getBytes("ISO-8859-1"), "GBK");
    } catch (Exception ex) {
      System.out.println("error:" + ex.getMessage());
    }

    // Returns "" rather than null or the literal "null".
    if ( (returnStr == null) || returnStr.equals("null"))returnStr = "";
    return returnStr;
  }


  /**
   * Concatenates the text of every title tag. Falls back to "无标题" when none is found or all are
   * empty.
   */
  public static String extractTitle(String html) {
    String title = "";

    try {
      html = normalizeCharset(html);
      html = new String(html.getBytes("GBK"), "ISO-8859-1");
      Parser parser = new Parser(new Lexer(new Page(html)));
      ObjectFindingVisitor visitor = new ObjectFindingVisitor(TitleTag.class);

      parser.visitAllNodesWith(visitor);

      Node[] nodes = visitor.getTags();

      for (int i = 0; i < nodes.length; i++) {
        TitleTag lastTitleTag = (TitleTag) nodes[i];

        title += new String(lastTitleTag.getTitle().getBytes("ISO-8859-1"),
                            "GBK");
      }
    } catch (Exception ex) {
      System.out.println("error:" + ex.getMessage());
    }

    if ( (null == title) || "".equals(title) || "null".equals(title))
      title = "无标题";
    return title;
  }


  /**
   * Rewrites a gb2312 or gbk charset declaration, in any letter case, to ISO-8859-1. This matches
   * the byte-per-char string the parser receives.
   */
  public static String normalizeCharset(String html) {
    return html.replaceAll(
      "(c|C)(h|H)(a|A)(r|R)(s|S)(e|E)(t|T)\\s*=\\s*((g|G)(b|B)2312|(g|G)(b|B)(k|K))\\s*\"",
        "charset=ISO-8859-1\"");
  }

  public static String absolutizeLinks(String html,String refUrl){
    Page basepage = new Page ();
    Parser parser=null;
    basepage.setBaseUrl (refUrl);
    String resultTxt=html;
    //html正则表达式
    String regex="<\\s*[\\w|\\W]([^<]+)\\s*(href|src|background|action){1}=\\s*(\"|')([^\"|^']+)\\s*(\"|')([^>]*)\\s*>";
    Pattern pattern1 = Pattern.compile(regex,Pattern.CASE_INSENSITIVE);
    Matcher matcher1 = pattern1.matcher(html);
    while(matcher1.find()){
      try{
        String str=matcher1.group(4);
        // replaceAll treats its pattern as a regex, so '?' in the URL is escaped before the value
        // is reused as a pattern.
        String re=str.replaceAll("\\?","\\\\\\?");
        // Every quoted occurrence of the value anywhere in the text is replaced by its absolute
        // form resolved against refUrl.
        resultTxt=resultTxt.replaceAll("[\"|']"+re+"[\"|']","\""+basepage.getAbsoluteURL (str)+"\"");
      }catch(Exception pe){
        System.err.println(pe.getMessage());
      }
    }
    return resultTxt;
  }

  public static void main (String[] args) {
    String str="";
    String url="http://www.trade-portal.example/portal/expo/index.jsp";
    Parser parser1=null;
    try {
      parser1 = new Parser (url);
      NodeIterator it = parser1.elements ();
      while (it.hasMoreNodes())
      {
        Node node = it.nextNode ();
        str+=node.toHtml();
      }
    }catch (Exception e) {
      System.out.println(e.getMessage());
    }

    String resultStr=absolutizeLinks (str,url);
    System.out.println(resultStr);
  }
}
