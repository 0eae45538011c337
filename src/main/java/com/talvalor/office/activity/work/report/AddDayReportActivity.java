/*
 * Subclasses AddReportActivity unchanged and nests a holder with one public name field.
 */
package com.talvalor.office.activity.work.report;

/**
 * 写日报：即 AddReportActivity（它自己可在日报、周报、月报之间切换）
 */
public class AddDayReportActivity extends AddReportActivity {

	/**
	 * 汇报对象（直接上级）列表中的一项
	 */
	public static class Item {
		public String name;
	}
}
