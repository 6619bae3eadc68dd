/*
 * Serves the downstream half of a polling channel over SOAP. getMessage reads comm_id and
 * message_identifier from the first SOAP header element. A "connect" request goes to doConnect,
 * which issues a new comm_id, creates its tunnel in RelationManager and stores the id in the HTTP
 * session. Any other identifier must carry the session's comm_id and goes to getDownMessage.
 * getDownMessage waits on the tunnel and wraps a message, a quit or a timeout into an envelope
 * built by getReturnSOAPEnv.
 */
package com.belnonex.rsi.server;

import com.belnonex.rsi.env.FJServiceConfig;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.exception.InnerRuntimeException;
import com.belnonex.rsi.util.CommUtil;
import com.belnonex.rsi.util.LicenseCheckUtil;
import com.belnonex.rsi.util.RSiElementUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMException;
import org.apache.axiom.soap.SOAPBody;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.SOAPFactory;
import org.apache.axiom.soap.SOAPHeader;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.transport.http.HTTPConstants;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.env.ServiceConfig;

public class DownChannelService implements DownChannelServiceInterface {
	
	private static Log 	_logger = LogFactory.getLog(DownChannelService.class);
	
	public SOAPEnvelope getMessage(OMElement elemRSi) {

		_logger.trace(" --- DownChannelService.getMessage start ---");

		LicenseCheckUtil.checkLicense();

		String elemstr = elemRSi.toString();
		_logger.trace("DownChannelService receive : " + elemstr);

		SOAPEnvelope soapenv = null;

		try {
			MessageContext mc = MessageContext.getCurrentMessageContext();
			HttpServletRequest svreq = (HttpServletRequest)mc.getProperty(HTTPConstants.MC_HTTP_SERVLETREQUEST);
			// getSession(true) creates a session if none exists, so a first connect starts one;
			// later requests must reuse it for the comm_id check to pass.
			HttpSession session = svreq.getSession(true);
			
			SOAPHeader header = mc.getEnvelope().getHeader();
			// Without a header there is no comm_header to read, so the request is rejected.
			if(header == null) {
				throw new InnerRuntimeException("SOAPヘッダが指定されていません。");
			}
			// comm_headerヘッダを取得
			OMElement comm_header = header.getFirstElement();
			// comm_idを取得
			String comm_id = RSiElementUtil.getComm_headerParam(comm_header, "comm_id");
			// メッセージ識別子を取得
			String msg_ident = RSiElementUtil.getComm_headerParam(comm_header, "message_identifier");

			if(_logger.isDebugEnabled()) {
				RSiElementUtil util = new RSiElementUtil(elemRSi);
				_logger.debug("DN REQ: comm_id=" + comm_id + ", メッセージ識別子：" + msg_ident + ", ロボヘッダ：" + util.getHeaderString());
			}
			
			// connectのメッセージを受け取ったら
			if (msg_ident.equals("connect")) {
				
				// comm_idが設定されていたら
				if (comm_id != null) {
					
					// システムエラー
					throw new RuntimeException("コミュニケーションIDが初期化されていません。");
				}
				soapenv = doConnect(session);

			} else {//connect-受信は初回のみ
				
				// セッションに保存したcomm_idと一致しなければエラー
				Object session_comm_id = session.getAttribute("comm_id");
				// session_comm_id is null in a fresh session, so comm_id.equals gives false and
				// the request is rejected, as it is when the ids differ or no comm_id was sent.
				if (comm_id == null || !comm_id.equals(session_comm_id)) {
					throw new InnerRuntimeException("コミュニケーションIDがセッションと一致しません。");
				}
				soapenv = getDownMessage(session, comm_id);
			}
			
			if(_logger.isDebugEnabled()) {
				// ヘッダを取得
				OMElement elmCommHeader = soapenv.getHeader().getFirstElement();
				// 本文の要素を取得
				OMElement elmDocument = soapenv.getBody().getFirstElement();
				// ユニークIDを取得
				OMElement elmCommid = elmCommHeader.getFirstElement();
				// メッセージ識別子を取得
				OMElement elmIdent = (OMElement)elmCommid.getNextOMSibling();
				// オペレーション名を取得
				RSiElementUtil util = new RSiElementUtil(elmDocument);
				_logger.debug("DN RES: comm_id=" + elmCommid.getText() 
						+ ", メッセージ識別子：" + elmIdent.getText()
						+ ", オペレーション：" + util.getOperationName()
						+ ", ロボヘッダ：" + util.getHeaderString());
			}
			
			return soapenv;

		} catch (OMException e) {
			// システムエラー
			_logger.error(e);
			// OMException and InnerException are logged and turned into a null return.
			return null;
		} catch (InnerException e) {
			_logger.error(e);
			return null;
		} finally {
			_logger.trace(" --- DownChannelService.getMessage end ---");
			// soapenv is still null after an exception, so the return trace is skipped.
			if (_logger.isTraceEnabled() && soapenv != null)
				_logger.trace("DownChannelService return : " + soapenv.toString());
		}
	}
	
	/**
	 * Blocks on the tunnel for up to the configured self timeout, then builds one of three
	 * replies: selfTimeout with an empty body when nothing arrived, quit when a quit element is
	 * taken, or downtransfer carrying the message.
	 */
	private SOAPEnvelope getDownMessage(HttpSession session, String comm_id) throws InnerException {

		SOAPEnvelope env = null;
		
		RelationManager relMgr = RelationManager.getInstance();

		// getTunnel creates a tunnel if none is registered for comm_id.
		ServerTunnel tunnel = relMgr.getTunnel(comm_id);

		// parseLong throws NumberFormatException if the setting is not numeric.
		long timeout = Long.parseLong(ServiceConfig.getValue(FJServiceConfig.PROP_SELF_TIMEOUT, FJServiceConfig.DEF_SELF_TIMEOUT));
		_logger.debug("キューにメッセージがエントリされるのを待ちます。");
		OMElement message = tunnel.pollDownboundMessage(timeout);
		if(message == null) {
			_logger.debug("キューからのメッセージ取得がタイムアウトしました。");
			env = getReturnSOAPEnv(comm_id, "selfTimeout", RSiElementUtil.getEmptyElem());
		}
		else {
			String msg_name = message.getLocalName();
			_logger.debug("キューからメッセージを取得しました。：" + msg_name);
			
			if(msg_name.equals("quit")) {
				// Quitの返信を作成
				env = getReturnSOAPEnv(comm_id, "quit", RSiElementUtil.getEmptyElem());
				// The quit reply is built first; the tunnel is then removed and terminated, and
				// invalidating the session makes a later request with this comm_id fail the
				// session check in getMessage.
				relMgr.deleteTunnel(comm_id);
				session.invalidate();
			}
			else {
				env = getReturnSOAPEnv(comm_id, "downtransfer", message);
			}
		}

		return env;
	}

	/**
	 * connectメッセージのレスポンスを返します。
	 */
	private SOAPEnvelope doConnect(HttpSession session) {
		// comm_idを採番
		String comm_id = "comm_id" + CommUtil.getUniqueID();
		_logger.info("comm_idを採番しました:" + comm_id);
		// 採番したcomm_idのチャネルを生成
		RelationManager relMgr = RelationManager.getInstance();
		// Called only to create and register the tunnel, with its ServerProxy observer, under the
		// new id; the returned tunnel is not needed.
		relMgr.getTunnel(comm_id);
		
		// セッションにcomm_idを保存する。
		session.setAttribute("comm_id", comm_id);
		session.setAttribute("channel_name", "DownChannelService");

		// コネクトレスポンスのSOAPを返す
		SOAPEnvelope env = getReturnSOAPEnv(comm_id, "connected", RSiElementUtil.getEmptyElem());
		return env;
	}
	
	/**
	 * Builds a SOAP 1.2 envelope with the comm_header for comm_id and message_identifier in its
	 * header and rsi_elem in its body.
	 */
	public SOAPEnvelope getReturnSOAPEnv(String comm_id, String message_identifier, OMElement rsi_elem) {

		SOAPFactory fac = OMAbstractFactory.getSOAP12Factory();
		SOAPEnvelope env = fac.createSOAPEnvelope();
		SOAPHeader hed = fac.createSOAPHeader(env);
		hed.addChild(RSiElementUtil.getComm_header(comm_id, message_identifier));
		SOAPBody body = fac.createSOAPBody(env);
		// rsi_elem is added as a child, so it becomes part of this envelope's tree.
		body.addChild(rsi_elem);

		return env;
	}
}
