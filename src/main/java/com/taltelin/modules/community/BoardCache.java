/*
 * Serves boards by integer id through the CachedDataSource base, whose hooks are overridden here:
 * the cache is keyed by CACHE_KEY, loadAll takes the board DAO's whole map and loadById fetches
 * one board.
 */
package com.taltelin.modules.community;

import com.taltelin.common.util.CachedDataSource;
import com.taltelin.modules.cop.BoardObj;

import java.util.Map;

public class BoardCache extends CachedDataSource {

  public static String CACHE_KEY = "_cache_BoardCache_map";

  @Override
  public String getCacheKey() throws Exception {
    return CACHE_KEY;
  }

  @Override
  public synchronized Map loadAll() throws Exception {
    return CopDaoFactory.boardDao().mapAll();
  }

  public BoardObj getBoard(int id) {
    // Any exception from the cached lookup is swallowed, and this blank board is returned instead.
    BoardObj obj = new BoardObj();
    try {
      obj = (BoardObj) this.getCachedById(new Integer(id));
    } catch (Exception e) {
    }
    return obj;
  }

  @Override
  public Object loadById(Integer id) throws Exception {
    this.logMessage("loading... single BoardObjCache(" + id + ") cache from db");
    return CopDaoFactory.boardDao().getById(id);
  }
}
