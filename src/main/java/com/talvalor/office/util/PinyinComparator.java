/*
 * Orders invite items by letter with "#" sorted after every other letter; two "#" items compare
 * equal.
 */
package com.talvalor.office.util;

import com.talvalor.office.activity.setting.SendInviteMessageActivity;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SendInviteMessageActivity.Item> {

	@Override
	public int compare(SendInviteMessageActivity.Item o1, SendInviteMessageActivity.Item o2) {
		if (o2.letter.equals("#")) {
			return o1.letter.equals("#") ? 0 : -1;
		} else if (o1.letter.equals("#")) {
			return 1;
		} else {
			return o1.letter.compareTo(o2.letter);
		}
	}

}
