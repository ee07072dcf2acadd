/*
 * Collects ChatRecordObj entries in a static map from room id to list. One room is flushed through
 * the chat record SqlExecutor once it passes 800 entries, and every room is flushed when run is
 * invoked as a TimerTask. Instance methods lock both the instance and ChatRecordCache.class, which
 * is the same monitor the static synchronized methods use, so all access to the shared map is
 * serialized across instances. History reads go separately through the DAO, with a 20-minute
 * session cache in front.
 */
package com.taltelin.modules.community;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.ValueCache;
import com.taltelin.common.cache.SessionCache;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.cop.ChatRecordObj;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;

/**
 * Buffers chat records per room in memory and writes them to the database.
 */

public class ChatRecordCache extends TimerTask {

	static private Category LOG = Category.getInstance(ResultCodes.code17);
	static private SessionCache cacheLock = new SessionCache();
	/**
	 * Maps room id to its buffered records. A flushed room maps to null until getRoomRecords
	 * replaces it with a fresh list.
	 */
	static private Map recordsByRoom = new HashMap();
	static private boolean dirty = false;
	static private ChatRoomService dao = CommunityFactory.createRecordService();
	static private String recordIdKey = TableNames.tableName02;

	public synchronized int addRecord(ChatRecordObj obj) throws Exception {
		synchronized (ChatRecordCache.class) {
		int re = 0;
		// Id, timestamp and a zero read count are stamped before the room check. A record with a
		// null room is therefore stamped but not buffered, and the call returns 0.
		obj.setRecId(ValueCache.getIntC(recordIdKey));
		obj.setCreated(TextUtils.now());
		obj.setReadCount(new Integer(0));

		try {
			Integer roomId = obj.getRoomId();
			if (roomId == null)
				return re;
			List view = getRoomRecords(roomId);

			view.add(obj);
			// Example: the 801st record in a room makes size 801, which writes and clears that
			// room within the same lock.
			if (view.size() > 800) {
				saveRoomRecords(roomId);
				System.out.println("record cache size >>>>>>>>>>>>>>>>>>>>>>800,saving...");
			}

			re = 1;
		} catch (Exception e) {
		}
		return re;
		}

	}

	public static synchronized List getRoomRecords(Integer roomId) throws Exception {
		List view = null;

		view = (List) recordsByRoom.get(roomId);

		if (view == null) {
			view = new ArrayList();
			recordsByRoom.put(roomId, view);
		}
		return view;
	}

	public static synchronized void resetCache() {
		recordsByRoom = new HashMap();

	}

	/**
	 * 清理缓存的方法，将房间ID为key的value清除
	 * 
	 * @param key
	 *            房间ID
	 */
	public static synchronized void clearRoom(Integer key) {
		recordsByRoom.put(key, null);
	}

	static public List getRecordListDb(HttpServletRequest request, Integer roomId, Integer user_id)
			throws SQLException {
		/**
		 * 从数据库取聊天记录 20min
		 */
		List value = null;
		// Keyed per room and user, e.g. room 5 and user 7 give "getRecordListDb5_7".
		String cachekey = "getRecordListDb" + roomId + "_" + user_id;
		value = (List) cacheLock.get(request, cachekey, "ChatRoomMgr");

		if (value == null) {
			value = dao.listRecordsByRoom(roomId, user_id);

			// 20 * 60 * 1000 is 1,200,000 ms, or twenty minutes.
			cacheLock.putWithTtl(request, cachekey, value, 20 * 60 * 1000,
					"ChatRoomMgr");
		} else {
			if (value == null) {
				value = new ArrayList();
			}
		}

		return value;

	}

	/*
	 * 将房间聊天记录保存到数据库
	 */
	public synchronized int[] saveRoomRecords(Integer roomId) throws SQLException {
		synchronized (ChatRecordCache.class) {
		int[] re = null;
		SqlExecutor dao = CopDaoFactory.chatRecordDao();
		try {
			List view = getRoomRecords(roomId);

			ValueCache.clearValue(recordIdKey);
			// If the batch throws, clearRoom is skipped and the records stay buffered for the next
			// flush. The error is logged and null is returned.
			re = dao.executeBatchList(view);
			clearRoom(roomId);
		} catch (Exception e) {
			LOG.error("saveRecords:" + e);
		}
		return re;
		}
	}// end saveRoomRecords

	/*
	 * 将所有房间聊天记录保存到数据库
	 */
	public synchronized int[] saveAllRecords() throws SQLException {
		synchronized (ChatRecordCache.class) {
		int[] re = null;
		SqlExecutor dao = CopDaoFactory.chatRecordDao();
		List view = new ArrayList();
		try {
			Iterator it = recordsByRoom.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry ent = (Map.Entry) it.next();
				Integer roomId = (Integer) ent.getKey();
				List list = (List) ent.getValue();
				// rooms cleared by saveRoomRecords hold null
				if (list != null) {
					view.addAll(list);
				}
			}

			ValueCache.clearValue(recordIdKey);
			re = dao.executeBatchList(view);
			// The map is replaced only after the batch succeeds. A failure leaves every room
			// buffered and returns null.
			resetCache();
		} catch (Exception e) {
			LOG.error("saveAllRecords:" + e);
		}
		return re;
		}
	}

	/**
	 * Lists every key as an HTML link, including rooms whose list is null after a flush; e.g. room
	 * 3 yields a link to ?op=showRecords&room_id=3.
	 */
	public static synchronized String showAllRecords() {

		String msg = "";
		Iterator it = recordsByRoom.entrySet().iterator();

		while (it.hasNext()) {
			Map.Entry ent = (Map.Entry) it.next();
			Integer roomId = (Integer) ent.getKey();
			List list = (List) ent.getValue();
			msg += "Room:" + roomId + " " + "<a href=\"?op=showRecords&room_id=" + roomId
					+ "\">showRecords</a><br><br>";

		}
		return msg;
	}

	public static synchronized String dumpRoomRecords(Integer roomId) throws Exception {

		String msg = "";
		// Going through getRoomRecords means that dumping an unknown room adds an empty list for
		// it.
		List list = getRoomRecords(roomId);

		for (int i = 0; i < list.size(); i++) {
			ChatRecordObj vo = (ChatRecordObj) list.get(i);
			msg += "Room:" + roomId + "<br>" + vo.toString() + "<br><br>";
		}
		return msg;
	}

	// separate thread, called by Timer
	@Override
	public void run() {
		try {
			saveAllRecords();
		} catch (Exception e) {
			LOG.error("saveAllRecords:" + e);
		}

	}
}
