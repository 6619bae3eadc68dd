/*
 * Handles each up-channel SOAP call. It checks the license, ensures an HTTP session exists, reads
 * comm_id and message_identifier from the first SOAP header element, and finds the tunnel for that
 * ID. A "disconnect" identifier runs a shutdown handshake: quit goes upbound, the handler waits
 * for notifyDisconnect or the timeout, quit goes downbound, the session is invalidated, and the
 * reply is "disconnected". Any other identifier just queues the element upbound and replies
 * "turnback". An InnerException makes the call return null.
 */
package com.belnonex.rsi.server;

import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.util.LicenseCheckUtil;
import com.belnonex.rsi.util.RSiElementUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPBody;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.SOAPFactory;
import org.apache.axiom.soap.SOAPHeader;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.transport.http.HTTPConstants;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UpChannelService implements UpChannelServiceInterface {

	private static Log _logger = LogFactory.getLog(UpChannelService.class);
	
	@Override
	public SOAPEnvelope putMessage(OMElement elemRSi) {
		
		_logger.trace("--- UpChannelService.putMessage start ---");
		
		//ライセンスチェック
		LicenseCheckUtil.checkLicense();
		
		String elemstr = elemRSi.toString();
		_logger.trace("UpChannelService receive : " + elemstr);
		try {
			//セッションの取得
			MessageContext mc = MessageContext.getCurrentMessageContext();
			HttpServletRequest svreq = (HttpServletRequest)mc.getProperty(HTTPConstants.MC_HTTP_SERVLETREQUEST);
			// true creates a session when the request has none, so session is never null here.
			HttpSession session = svreq.getSession(true);
			// SessionListener logs this name when the session is destroyed.
			session.setAttribute("channel_name", "UpChannelService");
			
			//SOAPヘッダからコミュニケーションIDの取得
			SOAPHeader header = mc.getEnvelope().getHeader();
			OMElement comm_header = header.getFirstElement();
			String comm_id = RSiElementUtil.getComm_headerParam(comm_header, "comm_id");
			if (comm_id == null){
				// RuntimeException is not caught by the InnerException handler below, so it
				// escapes to the caller.
				throw new RuntimeException("コミュニケーションIDの値が不正です。");
			}
			
			//ログ出力
			if (_logger.isDebugEnabled()){
				String msg_ident = RSiElementUtil.getComm_headerParam(comm_header, "message_identifier");
				RSiElementUtil util = new RSiElementUtil(elemRSi);
				_logger.debug("UP REQ: " 
						+ "comm_id=" + comm_id + ", "
						+ "メッセージ識別子：" + msg_ident + ", "
						+ "オペレーション：" + util.getOperationName() + ", "
						+ "ロボヘッダ：" + util.getHeaderString()
					);
			}
			//コミュニケーションIDから対応するトンネルを取得する
			RelationManager relMgr = RelationManager.getInstance();
			ServerTunnel tunnel = relMgr.getTunnel(comm_id);
	
			String msg_ident = RSiElementUtil.getComm_headerParam(comm_header, "message_identifier");
			SOAPEnvelope soapenv = null;
			
			// disconnect処理
			if (msg_ident.equals("disconnect")){
			    _logger.debug("disconnectを受信しました。quitメッセージを上りキューにをエントリします。");
                // Quit enters the upbound queue before the wait, so the wait only ends once that
                // side signals notifyDisconnect or the configured time passes.
                tunnel.putUpboundMessage(RSiElementUtil.getQuitElem());
                //クライアント側の処理完了を待つ
                tunnel.awaitDisconnect();
                _logger.debug("quitメッセージ処理完了しました。");
                
                _logger.debug("quitメッセージを下りキューにをエントリします。");
	    		// The downbound quit is queued only after that wait, so a reader of the downbound
	    		// queue sees it after the upbound side has finished.
	    		tunnel.putDownboundMessage(RSiElementUtil.getQuitElem());
	    		
	    		try{
	    		    // By the servlet contract, invalidation fires
	    		    // SessionListener.sessionDestroyed, which deletes the tunnel if the session
	    		    // holds comm_id.
	    		    session.invalidate();
	    		}catch(IllegalStateException ie){
	    		    //既に無効化されたセッションの場合は無視する
	    		    _logger.warn(ie.getMessage());
	    		}
	    		
	    		_logger.debug("disconnectのレスポンスとしてdisconnectedを返します。");
	    		//disconnectが呼び出された時のレスポンスとして、disconnectedを返す。
				soapenv = getReturnSOAPEnv(comm_id, "disconnected", RSiElementUtil.getEmptyElem());
				
			// 通常アップメッセージ
			}else {
			    _logger.debug("受信メッセージキューにをエントリします。" + comm_id);
                tunnel.putUpboundMessage(elemRSi);
				// The reply body is only an empty element, which acknowledges that the message was
				// queued.
				soapenv = getReturnSOAPEnv(comm_id, "turnback", RSiElementUtil.getEmptyElem());
			}
			
			//ログ出力
			if (_logger.isDebugEnabled()){
				//ヘッダ、ボディの取得
				OMElement elmCommHeader = soapenv.getHeader().getFirstElement();
				// The log reads the reply back, assuming the comm header's first child holds the
				// ID and its next sibling holds the identifier.
				OMElement elmDocument = soapenv.getBody().getFirstElement();
				//コミュニケーションID
				OMElement elmCommid = elmCommHeader.getFirstElement();
				//メッセージ識別子
				OMElement elmIdent = (OMElement)elmCommid.getNextOMSibling();
				
				RSiElementUtil util = new RSiElementUtil(elmDocument);
				_logger.debug("UP RES: " 
						+ "comm_id=" + elmCommid.getText() + ", "
						+ "メッセージ識別子：" + elmIdent.getText() + ", " 
						+ "ロボヘッダ：" + util.getHeaderString()
					);
			}
			
			return soapenv;
		} catch (InnerException e) {
			_logger.error(e);
			// A full queue or an interrupt in the tunnel leaves the service with a null response.
			return null;
		}
		finally{
			// Runs on every exit path, including the RuntimeException one.
			_logger.trace("--- UpChannelService.putMessage end ---");
		}
	}

	/**
	 * 応答用のSOAPEnvelopeを生成する
	 * @param comm_id
	 * @param message_identifier
	 * @param rsi_elem
	 * @return
	 */
	public SOAPEnvelope getReturnSOAPEnv(String comm_id, String message_identifier, OMElement rsi_elem){
		// SOAPEnvelopeの生成
		SOAPFactory fac = OMAbstractFactory.getSOAP12Factory();
		// Replies are always built with the SOAP 1.2 factory.
		SOAPEnvelope env = fac.createSOAPEnvelope();

		//ヘッダ生成
		SOAPHeader hed = fac.createSOAPHeader(env);
		// The header holds a single comm header carrying the ID and identifier.
		hed.addChild(RSiElementUtil.getComm_header(comm_id, message_identifier));

		//ボディ生成
		SOAPBody body = fac.createSOAPBody(env);
		// rsi_elem is attached as the body's only child.
		body.addChild(rsi_elem);
		
		return env;
	}
}
