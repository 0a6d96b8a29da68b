package com.dallatia.company.adapter.findjob.myresume;

import java.util.ArrayList;

/**
 * The second level of a choice tree (e.g. a position under its category) with the third level
 * under it; each level keeps its id and whether the user checked it.
 */
public class ChildEntity {
	public String id;
	public boolean isChecked;
	public ArrayList<ChildEntityChild> mChildEntityChild;
	private String groupName;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public static class ChildEntityChild {
		public String id;
		public String childNames;
		public boolean isChecked;
	}
}
