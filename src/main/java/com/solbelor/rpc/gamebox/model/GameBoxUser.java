/*
 * Serializable record of a user: numeric id, user name, display label and password.
 */
package com.solbelor.rpc.gamebox.model;

import java.io.Serializable;

public class GameBoxUser implements Serializable {
	
	private static final long serialVersionUID = 7478960642845412295L;

	public long id;
	public String userName;
	public String passWord;
	public String labelName;
	
	public GameBoxUser(){
		
	}

	/**
	 * The label comes before the password here.
	 */
	public GameBoxUser(long iid , String uname , String lName , String pwd){
		id = iid;
		userName = uname;
		labelName = lName;
		passWord = pwd;
	}
}
