/*
 * Sorts group members by their order string, placing "#" after all others; two "#" entries fall
 * through to compareTo, which returns 0.
 */
package com.talvalor.office.util;

import com.talvalor.office.beans.GroupDetialMemberBean;

import java.util.Comparator;

public class PinyinGroupMember implements Comparator<GroupDetialMemberBean> {

	@Override
	public int compare(GroupDetialMemberBean lhs, GroupDetialMemberBean rhs) {
		if (rhs.getOrder().equals("#") && !lhs.getOrder().equals("#")) {
			return -1;
		} else if (lhs.getOrder().equals("#") && !rhs.getOrder().equals("#")) {
			return 1;
		} else {
			return lhs.getOrder().compareTo(rhs.getOrder());
		}
	}
}
