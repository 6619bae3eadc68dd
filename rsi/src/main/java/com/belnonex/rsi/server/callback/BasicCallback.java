/*
 * Converts Basic_profile messages into calls on the factory's IBasic_profile or on a Certificator
 * built from the same factory. execMethod stores the arguments and rejects every call when no
 * Basic_profile exists. It then dispatches on the name: open, challenge_response or close, and any
 * other name yields null. Password open and close go to the profile, while certificate open and
 * challenge_response go to the Certificator. A null result becomes an AcceptorFaultException
 * tagged with the message id, message type and the CLtoSV direction.
 */
package com.belnonex.rsi.server.callback;

import com.belnonex.rsi.exception.AcceptorFaultException;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.server.ServerProxy;
import com.belnonex.rsi.server.security.Certificator;
import com.belnonex.rsi.util.RSiElementUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.axiom.om.OMElement;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.profile.acceptor.IBasic_profile;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * Basic_profileのコンバーター
 */
public class BasicCallback extends AbstractCallback {

	private static Log _logger = LogFactory.getLog(BasicCallback.class);

	/** メソッドに渡す引数を保持する変数 */
	private OMElement[] _args = null;

	/** カレントのBasic_profile */
	private IBasic_profile _bp = null;

	/** 認証に関わる処理 */
	private Certificator _cert = null;

	/**
	 * コンストラクタ
	 * @param proxy サーバのインターフェースの通信を委譲するクラス
	 */
	public BasicCallback(ServerProxy proxy) throws AcceptorFaultException {
		super(proxy);
		// The Certificator is created whether or not a profile exists, but execMethod's null check
		// still blocks challenge_response when the factory has no Basic_profile.
		_cert = new Certificator(_factory);

		// メソッドを呼び出すIBasic_profileの取得
	  _bp = _factory .getBasic_profile();
	}

	/**
	 * OMElementからArgを作成し、Basic_profileの各メソッドの呼び出しを行う
	 * @param methodName メソッド名
	 * @param args 引数チェック済み・ローカル名変換済みOMElementの配列(名前空間は無いものとする)
	 * @param message_type メッセージタイプ
	 * @param message_id メッセージID
	 * @return 戻り値のRet_value
	 * @throws InnerException 予期しない内部エラー
	 */
	@Override
	public Ret_value execMethod(String methodName, OMElement[] args, String message_type, String message_id) throws InnerException {
		// The arguments are kept in a field because the do_ handlers take only the message type
		// and id and read their arguments from it. Each call overwrites the previous array.
		_args = args;
		// プロファイルが実装されているかチェック
		if (_bp == null) {
			AcceptorFaultException e = new AcceptorFaultException("Basic_profileはサポートされていません。");
			e.setMessage_id(message_id);
			e.setMessage_type(message_type);
			e.setMessage_direction("CLtoSV");
			throw e;
		}

		_logger.debug("Basic_profile."+methodName+"を呼び出します。");

		if (methodName.equals("open")){
			return do_open(message_type, message_id);
		}
		if (methodName.equals("challenge_response")) {
			return do_challenge_response(message_type, message_id);
		}
		if (methodName.equals("close")) {
			return do_close(message_type, message_id);
		}

		return null;

	}

	/**
	 * challenge_response呼び出し
	 * @param message_type メッセージタイプ
	 * @param message_id メッセージID
	 * @return "Basic_profileの"challenge_response"の実行結果"
	 * @throws InnerException
	 */
	private Ret_value do_challenge_response(String message_type, String message_id) throws InnerException {

		// challenge_responseを実行
		String encrypted_hash = _args[0].getText();
		// The first argument's text is passed to the Certificator unchanged, and only a null
		// result is rejected.
		Ret_value ret = _cert.challenge_response(encrypted_hash);
		// 返り値がおかしかったらエラー
		if (ret==null) {
			AcceptorFaultException e = new AcceptorFaultException("実行結果の値が不正です。");
			e.setMessage_id(message_id);
			e.setMessage_type(message_type);
			e.setMessage_direction("CLtoSV");
			throw e;
		}

		return ret;
	}


	/**
	 * open呼び出し
	 * @param message_type メッセージタイプ
	 * @param message_id メッセージID
	 * @return "Basic_profileの"open"の実行結果"
	 * @throws AcceptorFaultException Acceptorが予期した例外
	 * @throws InnerException 予期しない内部エラー
	 */
	private Ret_value do_open(String message_type, String message_id) throws AcceptorFaultException, InnerException {

		OMElement param = _args[0];
		// The first argument's local name picks the path: authentication carries a user and a
		// password, while certification carries attached files and digest algorithms.
		if (param.getLocalName().equals("authentication")) {
			// 認証情報から処理
			Iterator<OMElement> itAuth = param.getChildElements();
			// The user name is read from the first child element, whatever that element's name is.
			OMElement elemUser = itAuth.next();
			String user_name = elemUser.getText();
			// The password is taken as the element right after the user element, so the child
			// order of authentication is fixed.
			OMElement elemPass = itAuth.next();
			String passwd = elemPass.getText();

			// openを呼び出し
			Ret_value ret = _bp.open(user_name, passwd);
			if (ret==null) {
				AcceptorFaultException e = new AcceptorFaultException("実行結果の値が不正です。");
				e.setMessage_id(message_id);
				e.setMessage_type(message_type);
				e.setMessage_direction("CLtoSV");
				throw e;
			}

			return ret;
		} else if (param.getLocalName().equals("certification")) {

			// 公開鍵から処理
			AttachedFiles attached_files = null;
			ArrayList<String> digest = new ArrayList<String>();
			// Children may come in any order. Each digest_algorithm child adds one entry, and a
			// later attached_files child replaces an earlier one. For example, two
			// digest_algorithm children give a two-element array.
			Iterator<OMElement> itCertify = param.getChildren();
			while(itCertify.hasNext()) {
				OMElement elem = itCertify.next();
				if (elem.getLocalName().equals("attached_files")) {
					attached_files = RSiElementUtil.createAttachedFiles(elem);
				} else if (elem.getLocalName().equals("digest_algorithm")) {
					digest.add(elem.getText());
				}
			}
			// openを呼び出し
			Ret_value ret = _cert.open(attached_files, digest.toArray(new String[0]));
			if (ret==null) {
				AcceptorFaultException e = new AcceptorFaultException("実行結果の値が不正です。");
				e.setMessage_id(message_id);
				e.setMessage_type(message_type);
				e.setMessage_direction("CLtoSV");
				throw e;
			}

			return ret;
		}
		// This is reached only for any other local name, and with assertions disabled it returns
		// null.
		assert false;
		return null;
	}

	/**
	 * close呼び出し
	 * @param message_type メッセージタイプ
	 * @param message_id メッセージID
	 * @return "Basic_profileの"close"の実行結果"
	 * @throws AcceptorFaultException Acceptorが予期した例外
	 * @throws InnerException 予期しない内部エラー
	 */
	private Ret_value do_close(String message_type, String message_id) throws AcceptorFaultException, InnerException {

		// すべてのワーカー＆コールバック関係を終了
		_proxy.terminateCallbackAll();

		// closeを呼び出し
		long conv_id = Long.parseLong(_args[0].getText());
		// All callbacks were already terminated before this call, so they stay torn down even if
		// close returns null and a fault is thrown.
		Ret_value ret = _bp.close(conv_id);

		// 返り値がおかしかったらエラー
		if (ret==null) {
			AcceptorFaultException e = new AcceptorFaultException("実行結果の値が不正です。");
			e.setMessage_id(message_id);
			e.setMessage_type(message_type);
			e.setMessage_direction("CLtoSV");
			throw e;
		}

		return ret;
	}

}
