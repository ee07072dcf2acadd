/*
 * Caches WarehouseObj records under CACHE_KEY and answers warehouse lookups from that map. The
 * list methods scan every cached entry, keep those belonging to the given client, then filter by
 * department id or by a tree node fetched through SystemLookup. A failed map fetch, or a zero id
 * in the methods that check it, yields an empty list rather than an exception. Single lookups go
 * through getCachedById, swallow errors and return a default.
 */
package com.taltelin.mrpt.cache3;

import com.taltelin.common.util.CachedDataSource;
import com.taltelin.mrpt.stock.WarehouseObj;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.model.TreeNodeObj;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WarehouseCache extends CachedDataSource
{
	public static String CACHE_KEY = "_cache_WarehouseCache_map";

	@Override
	public String getCacheKey() throws Exception
	{
		return CACHE_KEY;
	}

	@Override
	public synchronized Map loadAll() throws Exception
	{
		// Loads the full warehouse map without any isactive filter, unlike the product caches.
		return StockCaches.warehouseCache().findAllMap();
	}

	/**
	 * Keeps the client's warehouses whose deptId equals tree_id or the parent id of tree node
	 * tree_id; e.g. node 12 with parent 3 keeps warehouses in dept 3 or 12.
	 */
	public List listSubWarehouses(int tree_id, Integer client_id)
	{
		List al = new ArrayList();
		Map m = null;

		try
		{
			m = getCachedMap();
		}
		catch (Exception ex)
		{
			return al;
		}

		if (m == null)
		{
			return al;
		}

		if (tree_id == 0)
		{
			return al;
		}

		Map.Entry me = null;
		Iterator it = m.entrySet().iterator();
		// The node is fetched once before the loop; if it is unusable, the exception inside the
		// try skips each matching warehouse and the list stays empty.
		TreeNodeObj to = SystemLookup.getTreeNode(new Integer(tree_id));

		while (it.hasNext())
		{
			me = (Map.Entry) it.next();
			WarehouseObj w = (WarehouseObj) me.getValue();

			if (w == null)
			{
				continue;
			}

			// 无效树节点过滤掉
			if (!client_id.equals(w.getClientId()) || w.getDeptId().intValue() == 0)
			{
				continue;
			}

			try
			{
				Integer p_id = to.getParentId(); // 取树关系的父亲节点

				if (w.getDeptId().equals(p_id) || w.getDeptId().equals(new Integer(tree_id)))
				{
					al.add(w);
				}
			}
			catch (Exception e)
			{
				continue;
			}
		} // of while

		return al;
	}

	/*
	 * 根据 dept_id 和 client_id 寻找仓
	 */
	public List listByDept(int dept_id, Integer client_id)
	{
		// Keeps the client's warehouses whose deptId equals dept_id; unlike listSubWarehouses, the
		// tree is not consulted.
		List al = new ArrayList();
		Map m = null;

		try
		{
			m = getCachedMap();
		}
		catch (Exception ex)
		{
			return al;
		}

		if (m == null)
		{
			return al;
		}

		if (dept_id == 0)
		{
			return al;
		}

		Iterator it = m.entrySet().iterator();
		Map.Entry me = null;

		while (it.hasNext())
		{
			me = (Map.Entry) it.next();
			WarehouseObj w = (WarehouseObj) me.getValue();

			if ((w != null) && (client_id.equals(w.getClientId())))
			{
				if (new Integer(dept_id).equals(w.getDeptId()))
				{
					al.add(w);
				}
			}
		}

		return al;
	}

	/*
	 * 根据 dept_id 和 client_id 寻找仓(树型结构的Root Warehouse)
	 */
	public List listTopWarehouses(int dept_id, Integer client_id)
	{
		// Keeps the client's warehouses whose department tree node names itself as parent: dept 5
		// with parent 5 is kept, dept 7 with parent 5 is not. dept_id only gates the call, since 0
		// returns empty and any other value filters nothing.
		List al = new ArrayList();
		Map m = null;

		try
		{
			m = getCachedMap();
		}
		catch (Exception ex)
		{
			return al;
		}

		if (m == null)
		{
			return al;
		}

		if (dept_id == 0)
		{
			return al;
		}

		Iterator it = m.entrySet().iterator();
		Map.Entry me = null;

		while (it.hasNext())
		{
			me = (Map.Entry) it.next();
			WarehouseObj w = (WarehouseObj) me.getValue();

			if (w == null)
			{
				continue;
			}

			if (client_id.equals(w.getClientId()))
			{
				try
				{
					// A lookup failure for one warehouse's department skips just that warehouse.
					TreeNodeObj to = SystemLookup.getTreeNode(w.getDeptId());

					Integer p_id = to.getParentId(); // 取树关系的父亲节点

					if (p_id.equals(w.getDeptId()))
					{
						al.add(w);
					}
				}
				catch (Exception e)
				{
					continue;
				}
			}
		} // of while

		return al;
	}

	// 根据 client_id 寻找仓
	public List listByClient(Integer client_id)
	{
		// Returns the client's cached warehouses with no department or tree filter; a failure of
		// getCachedMap returns the empty list.
		List al = new ArrayList();
		Map m = null;

		try
		{
			m = getCachedMap();
		}
		catch (Exception ex)
		{
			return al;
		}

		Iterator it = m.entrySet().iterator();
		Map.Entry me = null;

		while (it.hasNext())
		{
			me = (Map.Entry) it.next();
			WarehouseObj w = (WarehouseObj) me.getValue();

			if ((w != null) && (client_id.equals(w.getClientId())))
			{
				al.add(w);
			}
		}

		return al;
	}

	public int getParentId(int obj_id)
	{
		// Starts at 0 so that an exception in the lookup, such as calling getParentId on a null
		// cached entry, returns 0.
		Integer parent_id = new Integer(0);

		try
		{
			WarehouseObj o = (WarehouseObj) getCachedById(new Integer(obj_id));
			parent_id = o.getParentId();
		}
		catch (Exception e)
		{
		}

		return parent_id.intValue();
	}

	public String getWarehouseName(int obj_id)
	{
		// This literal is returned whenever the lookup throws or yields null.
		String name = "NOT EXISTS!";

		try
		{
			WarehouseObj o = (WarehouseObj) getCachedById(new Integer(obj_id));
			name = o.getName();
		}
		catch (Exception e)
		{
		}

		return name;
	}

	public WarehouseObj getWarehouse(int id)
	{
		// The empty WarehouseObj survives only when getCachedById throws; if it returns null, null
		// is returned.
		WarehouseObj bo = new WarehouseObj();

		try
		{
			bo = (WarehouseObj) getCachedById(new Integer(id));
		}
		catch (Exception e)
		{
		}

		return bo;
	}

	@Override
	public Object loadById(Integer id) throws Exception
	{
		logMessage("loading... single WarehouseObjCache(" + id + ") cache from db");

		return StockCaches.warehouseCache().findById(id);
	}
}
