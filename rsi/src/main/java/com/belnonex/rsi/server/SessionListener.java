/*
 * Ties tunnel lifetime to the HTTP session. When a session is destroyed and carries a "comm_id"
 * attribute, its tunnel is removed from RelationManager. Session creation and destruction are
 * logged by session ID.
 */
package com.belnonex.rsi.server;

import com.belnonex.rsi.exception.InnerException;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SessionListener implements HttpSessionListener {
	
	private static Log _logger = LogFactory.getLog(SessionListener.class);
	
	@Override
	public void sessionCreated(HttpSessionEvent event)
	{
		HttpSession session = event.getSession();
		_logger.info( "HttpSessionが生成されました。" + session.getId());
	}

	@Override
	public void sessionDestroyed(HttpSessionEvent event)
	{
		HttpSession session = event.getSession();
		String comm_id = (String)session.getAttribute("comm_id");
		if (comm_id != null) {
			RelationManager relMgr = RelationManager.getInstance();
			try {
				// A failed delete is only printed, not rethrown, so the destruction log line below
				// still runs.
				relMgr.deleteTunnel(comm_id);
			} catch (InnerException e) {
				e.printStackTrace();
			}
		}
		
		// The name may be null if no channel service tagged this session.
		String name = (String)session.getAttribute("channel_name");
		_logger.info( "HttpSessionが削除されました。" + session.getId() + ":" + name);
	}
}
