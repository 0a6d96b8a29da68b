package com.dallatia.company.bean.findjob;

/**
 * A chat partner kept in the local database (EaseDao): the chat user name and how to show it.
 */
public class MyEaseUser {
	private String userName;
	private String nickName;
	private String headPhoto;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadPhoto() {
		return headPhoto;
	}

	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}
}
