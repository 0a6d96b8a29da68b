package com.dallatia.company.adapter.findjob.myresume;

import java.util.ArrayList;

/**
 * The first level of a choice tree (e.g. a position category) with its children.
 */
public class ParentEntity {
	public String id;
	public boolean isChecked;
	private String groupName;
	private ArrayList<ChildEntity> childs;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public ArrayList<ChildEntity> getChilds() {
		return childs;
	}

	public void setChilds(ArrayList<ChildEntity> childs) {
		this.childs = childs;
	}
}
