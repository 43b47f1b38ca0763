/*
 * Gift count and type, filled by AdsTransport.getGift from the server's JSON reply.
 */
package com.solbelor.rpc.ads.model;

import java.io.Serializable;

public class Gift implements Serializable {

	private static final long serialVersionUID = -1837260945128734561L;

	public int count;
	public int type; // 0 gold, 1 gem

	public Gift() {

	}
}
