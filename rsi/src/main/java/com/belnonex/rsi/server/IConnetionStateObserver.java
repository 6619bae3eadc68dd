/*
 * Callbacks for a connection's lifecycle; RelationManager attaches a ServerProxy as this observer
 * to each new tunnel.
 */
package com.belnonex.rsi.server;

public interface IConnetionStateObserver {
	
	public void onConnect();
	public void onTerminate();
}
