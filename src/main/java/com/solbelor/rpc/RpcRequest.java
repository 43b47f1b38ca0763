/*
 * Serializable request that carries a service name and a version; only the version has a setter,
 * so subclasses or this package fill in the name.
 */
package com.solbelor.rpc;

import java.io.Serializable;

public class RpcRequest implements Serializable {

	private static final long serialVersionUID = 6317602938104151262L;

	protected String _serviceName;
	protected int _version;

	public String getServiceName() {
		return _serviceName;
	}

	public int getVersion() {
		return _version;
	}

	public void setVersion(int version) {
		_version = version;
	}
}
