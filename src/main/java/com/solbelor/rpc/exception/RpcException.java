/*
 * Checked exception that only wraps another failure as its cause.
 */
package com.solbelor.rpc.exception;

public class RpcException extends Exception {

	private static final long serialVersionUID = -4032815290357364702L;

	public RpcException(Throwable cause) {
		super(cause);
	}
}
