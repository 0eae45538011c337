package com.talvalor.office.utils.colleagueGroup;

import com.talvalor.office.entity.GroupDetialMemberEntity1;

import java.util.Comparator;

/**
 * Orders members by their order key, with "#" always sorted after every other key; other keys
 * compare as plain strings.
 */
public class PinyinGroupMember implements Comparator<GroupDetialMemberEntity1> {
	public int compare(GroupDetialMemberEntity1 o1, GroupDetialMemberEntity1 o2) {
		// When both keys are "#" the members compare as equal; otherwise the "#" check on o2 runs
		// first.
		if (o1.getOrder().equals("#") && o2.getOrder().equals("#")) {
            return 0;
        } else if (o2.getOrder().equals("#")) {
            return -1;
        }  else if (o1.getOrder().equals("#")) {
            return 1;
        } else {
            return o1.getOrder().compareTo(o2.getOrder());
        }
	}
}
