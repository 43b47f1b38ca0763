/*
 * Serializable public-field holder: a version, an image count and frame rate, three links, a
 * payment package and a list of image links.
 */
package com.solbelor.rpc.gamebox.model;

import java.io.Serializable;
import java.util.List;

public class GameAd implements Serializable {

	private static final long serialVersionUID = 2874365102936481709L;

	public int version;
	public int numberofimages;
	public int fps;
	public String marketlink;
	public String realMLink;
	public String httpLink;
	public String paymentPackage;
	public List<String> imagelinks;

	public GameAd() {

	}
}
