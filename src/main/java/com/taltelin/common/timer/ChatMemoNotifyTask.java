package com.taltelin.common.timer;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.CommunityUserCache;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.cop.ChatMemoObj;
import com.taltelin.modules.mail.MailDaoFactory;
import com.taltelin.modules.mail.MailStore;
import com.taltelin.mrpt.msg.MsgDao;
import com.taltelin.mrpt.msg.MsgDaoFactory;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.util.List;
import java.util.TimerTask;

import org.apache.log4j.Category;

public class ChatMemoNotifyTask extends TimerTask {

    private static Category log = Category.getInstance("SmsNotifyTask");
    private static GroupDao memoService = CommunityFactory.createCommunityService();
    private static MailStore mailStore = MailDaoFactory.createMailStore();
    private static MsgDao msgSender = MsgDaoFactory.createDao();

    @Override
    public void run() {
        try {
            List ids = CommunityUserCache.listCountedIds();
            for (int i = 0; (i < ids.size() && i < 1000); ++i) {
                Integer userId = (Integer) ids.get(i);
                if (SessionHelper.hasPermissionWithClient(userId, 16)) {
                    try {
                        Integer clientId = SystemLookup.getUser(userId).getClientId();
                        List memos = memoService.listMemos(userId.toString(), 0, 5, 1, clientId);
                        ChatMemoObj memo = null;
                        for (int j = 0; j < memos.size(); ++j) {
                            memo = (ChatMemoObj) memos.get(j);
                            boolean isspecial = false;
                            String sender = "";
                            if (memo.getSender().equals(new Integer(0))) {
                                sender = "系统";
                            } else {
                                isspecial = true;
                                sender = SystemLookup.getUser(memo.getSender()).getName();
                            }

                            if (isspecial) {
                                String summary;
                                if (memo.getTitle() != null && !memo.getTitle().equals("")) {
                                    summary = TextUtils.truncateBytesWithMark(memo.getTitle(), 40, true);
                                } else {
                                    summary = TextUtils.truncateBytesWithMark(memo.getContent(), 40, true);
                                }
                                memoService.markMemoRead(memo.getMemoId(), clientId);
                                msgSender.updateQueueRecord(userId, userId.toString(), clientId, sender + ":"
                                        + summary);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
