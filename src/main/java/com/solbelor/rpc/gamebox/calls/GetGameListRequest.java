/*
 * Request for the "getgamelist" service, carrying a gameType filter chosen from three short codes.
 */
package com.solbelor.rpc.gamebox.calls;

import com.solbelor.rpc.RpcRequest;

public class GetGameListRequest extends RpcRequest {
	
	private static final long serialVersionUID = 3154535609005629110L;
	public static final String RPC_GAMEBOX_GETGAMELIST_SERVICE_NAME = "getgamelist";
	
	public static final short GAME_TYPE_ALL = 0;
	public static final short GAME_TYPE_OWN = 1;
	public static final short GMAE_TYPE_RECOMMAND = 2;
	
	public short gameType;
	
	/**
	 * Both constructors set _serviceName, inherited from RpcRequest; this one defaults gameType to
	 * GAME_TYPE_ALL (0).
	 */
	public GetGameListRequest(){
		_serviceName = RPC_GAMEBOX_GETGAMELIST_SERVICE_NAME;
		gameType = GAME_TYPE_ALL;
	}
	
	/**
	 * Stores the given code as is, with no range check against the three constants.
	 */
	public GetGameListRequest(short gametype){
		gameType = gametype;
		_serviceName = RPC_GAMEBOX_GETGAMELIST_SERVICE_NAME;
	}
	
}
