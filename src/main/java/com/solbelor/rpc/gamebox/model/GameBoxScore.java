/*
 * Serializable record of one score a user posted for a game package, with a long timestamp and a
 * locale string.
 */
package com.solbelor.rpc.gamebox.model;

import java.io.Serializable;

public class GameBoxScore implements Serializable {

	private static final long serialVersionUID = -8577219943489954705L;
	
	public long id;
	public String userName;
	public String packageName;
	public long dateTime;
	public String locale;
	public int score;

	public GameBoxScore(){
		
	}
	
	/**
	 * Leaves id at 0, unlike the six-argument constructor, which sets all six fields.
	 */
	public GameBoxScore(String uname , String gamePackageName , int gameScore , 
			long dt , String loc){
		userName = uname;
		packageName = gamePackageName;
		score = gameScore;
		dateTime = dt;
		locale = loc;
	}
	
	/**
	 * Note that the score comes before the timestamp in both constructors, unlike the field order.
	 */
	public GameBoxScore(long iid , String uname , String gamePackageName , int gamescore ,
			long dt , String loc){
		id = iid;
		userName = uname;
		packageName = gamePackageName;
		score = gamescore;
		dateTime = dt;
		locale = loc;
	}
	
}
