/*
 * Supplies interface labels for portal pages in Chinese or English, chosen per request. getLang
 * decides the language from the request's lang parameter, then the portal_lang session attribute,
 * then a zh_CN default; setLang is the only code here that stores a choice in that attribute.
 * Every label method calls getLang afresh and returns its Unicode-escaped Chinese text only when
 * the language is exactly "zh_CN"; any other value gets English. The unit words have empty English
 * counterparts, and getInfoTypeName and getActionText select their text by an int code.
 */
package com.taltelin.modules.vhost;

import com.taltelin.common.ResultCodes;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;

public class PortalText {
    private static Category logger = Category.getInstance(ResultCodes.portalTextCategory);

    public static String getLang(HttpServletRequest request) {
        // A non-empty lang parameter wins for this request even when setLang has not stored it, so
        // a single view can switch language without changing the session.
        String lang = request.getParameter("lang");

        if ((lang != null) && (!lang.equals(""))) {
            return lang;
        } else {
            // getSession(true) creates a session when none exists, so any label lookup without a
            // lang parameter may start one.
            String answer = (String) request.getSession(true).getAttribute("portal_lang");

            if (answer == null) {
                // With neither a parameter nor a stored value the default is Chinese; a first
                // visit with no lang parameter yields "zh_CN".
                answer = "zh_CN";
            }

            return answer;
        }
    }

    public static void setLang(HttpServletRequest request) {
        String lang = request.getParameter("lang");

        // An empty or missing lang leaves the stored choice unchanged, so the session keeps its
        // previous language.
        if ((lang != null) && (!lang.equals(""))) {
            request.getSession(true).setAttribute("portal_lang", lang);
        }
    }

    // 欢迎光临
    public static String getWelcomeText(HttpServletRequest request) {
        // The comparison is exact and case-sensitive: "zh_CN" gets the Chinese text, while
        // "zh_cn", "zh" or "en" all get the English text. Every label method below repeats this
        // same test, so changing the language rule means changing each of them.
        if (getLang(request).equals("zh_CN")) {
            return "\u6B22\u8FCE\u5149\u4E34";
        } else {
            return "Welcome";
        }
    }

    // 关键字
    public static String getKeyword(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            return "\u5173\u952E\u5B57";
        } else {
            return "KeyWord";
        }
    }

    // 搜索
    public static String getSearch(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            return "\u641C\u7D22";
        } else {
            return "Search";
        }
    }

    // 公司名称
    public static String getCompanyName(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            return "\u516C\u53f8\u540D\u79F0";
        } else {
            return "CompanyName";
        }
    }

    // 联系人
    public static String getContact(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            return "\u8054\u7CFB\u4EBA";
        } else {
            return "Contact";
        }
    }

    // 联系电话
    public static String getContactPhone(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            return "\u8054\u7CFB\u7535\u8BDD";
        } else {
            return "ContactPhone";
        }
    }

    // 联系传真
    public static String getContactFax(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            return "\u8054\u7CFB\u4F20\u771F";
        } else {
            return "ContactFax";
        }
    }

    // 联系电子邮件
    public static String getEmail(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            return "\u8054\u7CFB\u7535\u5B50\u90AE\u4EF6";
        } else {
            return "Email";
        }
    }

    // 主题
    public static String getSubject(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            return "\u4E3B\u9898";
        } else {
            return "Subject";
        }
    }

    // 详细内容
    public static String getContent(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            return "\u8be6\u7ec6\u5185\u5bb9";
        } else {
            return "Content";
        }
    }

    // 提交
    public static String getSubmit(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            return "\u63d0\u4ea4";
        } else {
            return "Submit";
        }
    }

    // 重置
    public static String getReset(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            return "\u91cd\u7f6e";
        } else {
            // The English text is lowercase "reset", unlike most English labels in this class.
            return "reset";
        }
    }

    // 我们已经收到您的信息，我们会在最短的时间与你取得联系!
    public static String getMessageReceived(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            // Both messages are returned whole; nothing from the request is substituted into them.
            return
                    "\u6211\u4eec\u5df2\u7ecf\u6536\u5230\u60a8\u7684\u4fe1\u606f\uff0c\u6211\u4eec\u4f1a\u5728\u6700\u77ed\u7684\u65f6\u95f4\u4e0e\u4f60\u53d6\u5f97\u8054\u7cfb!";
        } else {
            return "Your Message received ！We Will contact you as soon as possible！";
        }
    }

    // 新闻
    public static String getInfoTypeName(HttpServletRequest request, int nu) {
        if (getLang(request).equals("zh_CN")) {
            // Codes 0, 1 and 2 select specific Chinese type names; any other int, including
            // negatives, falls to the default generic name.
            switch (nu) {
            case 0:
                return
                        "\u65b0\u95fb";

            case 1:
                return
                        "\u62db\u8058\u4fe1\u606f";

            case 2:
                return
                        "\u6c42\u8d2d\u4fe1\u606f";

            default:
                return
                        "\u4fe1\u606f";
            }
        } else {
            // The English branch mirrors the Chinese one code for code, so the same nu picks
            // matching text in both languages; e.g. 1 gives "Job Infomation".
            switch (nu) {
            case 0:
                return "News";

            case 1:
                return "Job Infomation";

            case 2:
                return "Purchase Infomation";

            default:
                return "Infomation";
            }
        }
    }

    // 我要评论 / 我要应聘此职位 / 我要卖
    public static String getActionText(HttpServletRequest request, int nu) {
        if (getLang(request).equals("zh_CN")) {
            // Unlike getInfoTypeName, the default here returns the same text as code 0 rather than
            // a separate generic label.
            switch (nu) {
            case 0:
                return
                        "\u6211\u8981\u8bc4\u8bba";

            case 1:
                return
                        "\u6211\u8981\u5e94\u8058\u6b64\u804c\u4f4d";

            case 2:
                return
                        "\u6211\u8981\u5356";

            default:
                return
                        "\u6211\u8981\u8bc4\u8bba";
            }
        } else {
            // Any unmatched code such as 7 yields the same "Comment!" as 0.
            switch (nu) {
            case 0:
                return "Comment!";

            case 1:
                return "I want it!";

            case 2:
                return "I want to sell";

            default:
                return "Comment!";
            }
        }
    }

    // 全部
    public static String getTotal(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            return "\u5168\u90E8";
        } else {
            return "Total";
        }
    }

    // 共
    public static String getCountUnit(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            // In English the count word is the empty string, so a caller that concatenates it with
            // a number gets the number alone.
            return "\u5171";
        } else {
            return "";
        }
    }

    // 条
    public static String getItemUnit(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            // Empty in English, like getCountUnit, so English output after a number adds nothing.
            return "\u6761";
        } else {
            return "";
        }
    }

    // 个
    public static String getPieceUnit(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            // Empty in English, as with the other unit words.
            return "\u4e2a";
        } else {
            return "";
        }
    }

    // 次
    public static String getTimesUnit(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            // Empty in English as well.
            return "\u6B21";
        } else {
            return "";
        }
    }

    // 第
    public static String getOrdinal(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            // Empty in English, whereas getPageText has the English word "Page".
            return "\u7B2C";
        } else {
            return "";
        }
    }

    // 首页
    public static String getFirstPage(HttpServletRequest request) {
        // One of four paging labels (first, previous, next, last) that share the same exact zh_CN
        // test and each have a one-word English form.
        if (getLang(request).equals("zh_CN")) {
            return "\u9996\u9875";
        } else {
            return "First";
        }
    }

    // 页
    public static String getPageText(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            return "\u9875";
        } else {
            return "Page";
        }
    }

    // 尾页
    public static String getLastPage(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            return "\u5c3e\u9875";
        } else {
            return "Last";
        }
    }

    // 上一页
    public static String getPreviousPage(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            return "\u4e0a\u4e00\u9875";
        } else {
            return "Previous";
        }
    }

    // 下一页
    public static String getNextPage(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            return "\u4e0b\u4e00\u9875";
        } else {
            return "Next";
        }
    }

    // 打印
    public static String getPrint(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            return "\u6253\u5370";
        } else {
            return "Print";
        }
    }

    // 返回
    public static String getGoBack(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            return "\u8FD4\u56DE";
        } else {
            // "go back" is lowercase, like the English text of getReset.
            return "go back";
        }
    }

    // 产品名称
    public static String getProductName(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            return "\u4ea7\u54c1\u540d\u79f0";
        } else {
            return "Product Name";
        }
    }

    // 产品
    public static String getProducts(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            return "\u4ea7\u54c1";
        } else {
            return "Products";
        }
    }

    // 名称
    public static String getName(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            return "\u540D\u79F0";
        } else {
            return "Name";
        }
    }

    // 详细
    public static String getDetail(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            return "\u8be6\u7ec6";
        } else {
            return "Detail";
        }
    }

    // 产品详细内容
    public static String getProductDescription(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            return "\u4ea7\u54c1\u8be6\u7ec6\u5185\u5bb9";
        } else {
            return "Product Description";
        }
    }

    // 所有产品
    public static String getAllProducts(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            return "\u6240\u6709\u4ea7\u54c1";
        } else {
            return "All Product";
        }
    }

    // 产品展示
    public static String getProductShow(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            return "\u4ea7\u54c1\u5c55\u793a";
        } else {
            return "Product Show";
        }
    }

    // 我要买
    public static String getIWantToBuy(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            return "\u6211\u8981\u4E70";
        } else {
            return "I want to buy!";
        }
    }

    // 发布日期
    public static String getPublishDate(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            return "\u53D1\u5E03\u65E5\u671F";
        } else {
            return "Publish Date";
        }
    }

    // 阅
    public static String getRead(HttpServletRequest request) {
        if (getLang(request).equals("zh_CN")) {
            return "\u9605";
        } else {
            // Any language other than exact zh_CN gets "Read".
            return "Read";
        }
    }
}
