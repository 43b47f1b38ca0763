/*
 * Serializable reply that holds only an integer return code, fixed when it is constructed.
 */
package com.solbelor.rpc;

import java.io.Serializable;

public class RpcResponse implements Serializable {

	private static final long serialVersionUID = -2754104478290126523L;

	protected int _returnCode;

	public RpcResponse(int returnCode) {
		_returnCode = returnCode;
	}

	public int getReturnCode() {
		return _returnCode;
	}
}
