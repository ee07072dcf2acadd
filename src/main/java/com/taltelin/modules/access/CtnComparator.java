/*
 * Orders containers by parent id, then by ctnOrder, then by container id, each ascending. It
 * returns 0 only when all three are equal. For example, (parent 1, order 2, id 9) sorts before
 * (parent 1, order 3, id 4), because the order field decides before the id is reached.
 */
package com.taltelin.modules.access;

import com.taltelin.modules.kldg.KmCtnObj;

import java.util.Comparator;

/**
 * 容器比较器：依次比较知识容器的父节点、顺序和ID，使知识容器有序排列。
 */
public class CtnComparator implements Comparator {

	/**
	 * 比较知识容器的父节点、顺序和ID
	 */
	@Override
	public int compare(Object arg0, Object arg1) {
		KmCtnObj qObj = (KmCtnObj) arg0;
		KmCtnObj qObj2 = (KmCtnObj) arg1;
		int value = -1;
		if (qObj.getParentId().intValue() < qObj2.getParentId().intValue()) {
			value = -1;
		} else {
			if (qObj.getParentId().intValue() > qObj2.getParentId().intValue()) {
				value = 1;
			}

			else {
				if (qObj.getCtnOrder().intValue() < qObj2.getCtnOrder()
						.intValue()) {
					value = -1;
				}
				else {
					if (qObj.getCtnOrder().intValue() > qObj2.getCtnOrder()
							.intValue()) {
						value = 1;
					}

					else {
						// Final tiebreak on container id, so two distinct containers that share a
						// parent and an order still get a stable, total ordering.
						if (qObj.getCtnId().intValue() > qObj2.getCtnId()
								.intValue()) {
							value = 1;
						}

						else if (qObj.getCtnId().intValue() < qObj2.getCtnId()
								.intValue()) {
							value = -1;
						}
						else {
							value = 0;
						}
					}
				}
			}

		}
		return value;
	}

}
