/*
 * Sorts customers by their order string, placing "#" after all others; two "#" entries fall
 * through to compareTo and compare equal.
 */
package com.talvalor.office.util;

import com.talvalor.office.beans.CustomerBean;

import java.util.Comparator;

public class PinyinComparatorCustomer implements Comparator<CustomerBean> {

	@Override
	public int compare(CustomerBean lhs, CustomerBean rhs) {
		if (rhs.getOrder().equals("#") && !lhs.getOrder().equals("#")) {
			return -1;
		} else if (lhs.getOrder().equals("#") && !rhs.getOrder().equals("#")) {
			return 1;
		} else {
			return lhs.getOrder().compareTo(rhs.getOrder());
		}
	}
}
