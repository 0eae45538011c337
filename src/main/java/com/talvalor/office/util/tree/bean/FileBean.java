/*
 * A tree row built from department data. Its annotations mark which fields give the node id, the
 * parent id and the label.
 */
package com.talvalor.office.util.tree.bean;

public class FileBean {

	public FileBean(int _id, int parentId, String name, String havechild) {
		this._id = _id;
		this.parentId = parentId;
		this.name = name;
		this.havechild = havechild;
	}
	private String desc;
	private long length;

	private String havechild;

	@TreeNodeId
	private int _id;
	@TreeNodePid
	private int parentId;
	@TreeNodeLabel
	private String name;

}
