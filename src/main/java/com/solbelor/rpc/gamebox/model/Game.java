/*
 * Serializable record of one game: identity, display label, icon, package, download location,
 * description, click and download counters, and hot and own flags.
 */
package com.solbelor.rpc.gamebox.model;

import java.io.Serializable;

public class Game implements Serializable {

	private static final long serialVersionUID = -6491022126239477598L;
	
	public long id;
	public String labelName;
	public String iconLink;
	public String packageName;
	public String downloadURI;
	public String desc;
	public int clickCnt;
	public int downloadCnt;
	public boolean isHot;
	public boolean isOwn;
	
	/**
	 * Leaves strings null, counters at zero and flags false.
	 */
	public Game(){
		
	}
	
	/**
	 * Argument order differs from field order: pname goes to packageName, iname to iconLink,
	 * isOwnApp comes before isHotApp, and the download count precedes the click count.
	 */
	public Game(long iid , String lname , String pname , String iname , 
			String downloadLink , String description , boolean isOwnApp,
			boolean isHotApp , int downloadCount, int clickCount){
		id = iid;
		labelName = lname;
		packageName = pname;
		iconLink = iname;
		downloadURI = downloadLink;
		desc = description;
		isOwn = isOwnApp;
		isHot = isHotApp;
		this.downloadCnt = downloadCount;
		this.clickCnt = clickCount;
	}
	
}
