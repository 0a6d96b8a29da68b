package com.dallatia.company.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A dictionary item {id, name} that the screens list, check and pass on in intents; childList holds
 * the next level of the tree dictionaries (position categories, industries, professions).
 */
public class PublicBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private List<PublicBean> childList;
	public boolean isChecked;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<PublicBean> getChildList() {
		return childList;
	}
}
