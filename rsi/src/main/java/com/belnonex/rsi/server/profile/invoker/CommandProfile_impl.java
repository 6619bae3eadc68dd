/*
 * Sends command-profile requests from the invoker to the acceptor under the Command_profile
 * namespace, and inherits the permission and control operations. execute checks the capture times
 * of any attached files, adds the attachments to the message and sends it asynchronously with a
 * callback, returning the Ret_value of the immediate reply. cancel, suspend and resume each send a
 * message holding conv_id, plus cancel_unit for cancel, and wait for a synchronous reply. Each
 * public method turns an InnerException from the proxy into RSiException.
 */
package com.belnonex.rsi.server.profile.invoker;

import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.util.RSiElementUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.apache.axiom.om.OMElement;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.IAsyncCallBack;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.AttachedFile;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.invoker.ICommand_profile;

/**
 * プロファイル関連処理 サーバーRSi(Invoker)コマンドプロファイル クラス
 *
 */
public class CommandProfile_impl
  extends AbstractRobotControlProfile
  implements ICommand_profile {
	private static Log _logger = LogFactory.getLog(CommandProfile_impl.class);

	public CommandProfile_impl() {
		super();
		// Every message built by this class and its parent uses this namespace, so it is set here
		// before any call.
		_PROFILE_NS = "http://www.alvetra.org/schemas/V02/Command_profile";
	}

	/**
	 * 決められたフォーマットでのSOAPメッセージ作成（Invoker→Acceptor）
	 * 
	 * @param conv_id コンバセーションID
	 * @param procedure コマンド
	 * @param result_unit 有効な戻り値
	 * @param attached_files 添付ファイルの情報
	 * @return SOAPメッセージ(RSi形式)
	 */
	private OMElement execute_param(
			long conv_id,
			String procedure,
			int result_unit,
			AttachedFiles attached_files)
	  throws InnerException {
		
		// Checks run only when attachments are given; a null attached_files skips them and adds
		// nothing to the message.
		if(attached_files != null){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			// Non-lenient parsing rejects out-of-range fields, such as month 13 or hour 25,
			// instead of rolling them into the next unit.
			sdf.setLenient(false);
			
			// 以下capture_timeがISO8601以外の場合はIllegalArgumentExceptionを発生させる
			String capture_time = attached_files.get_capture_time();
			
			try {
				// Null or empty capture times, for the whole set or for any one file, are not
				// checked.
				if(capture_time != null && !capture_time.equals("")){
					// The parsed value is discarded, since parse is called only to detect a bad
					// format; it reads from the start of the text and need not consume all of it.
					sdf.parse(capture_time);
				}
				
				// Files 0 to get_file_count minus 1 are checked in order, and the first bad one
				// ends the loop.
				for(int i = 0;i < attached_files.get_file_count();i++){
					AttachedFile af = attached_files.get_attached_file(i);
					String af_capture_time = af.get_capture_time();
					
					if(af_capture_time != null && !af_capture_time.equals("")){
						sdf.parse(af_capture_time);
					}
				}
			} catch (ParseException e) {
				// IllegalArgumentException is unchecked, so it leaves execute as is rather than as
				// RSiException, and no message is sent.
				throw new IllegalArgumentException("capture_timeはISO8601形式(yyyy-MM-ddTHH:mm:ss)以外指定できません。");
			}
		}
		
		// 送信用のメッセージを作成
		RSiElementUtil util = new RSiElementUtil(_PROFILE_NS, "execute");
		util.setOperationParam("conv_id", Long.toString(conv_id));
		util.setOperationParam("procedure", procedure);
		util.setOperationParam("result_unit", Integer.toString(result_unit));
		
		// 添付ファイルが指定されている場合はメッセージに追加
		if(attached_files != null){
			// The attachments are added through the AttachedFiles overload after the three scalar
			// parameters.
			util.setOperationParam(attached_files);
		}
		
		return util.getRSiElement();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * org.alvetra.v02.profile.invoker.ICommand_profile#execute(long,
	 * java.lang.String, int, org.alvetra.v02.profile.common.AttachedFiles,
	 * org.alvetra.v02.IAsyncCallBack)
	 */
	public Ret_value execute(long conv_id, 
			String procedure, 
			int result_unit,
			AttachedFiles attached_files, 
			IAsyncCallBack callback)
	  throws RSiException {
		
		_logger.debug("--- CommandProfile_impl.execute start ---");
		
		// execute_param runs inside the try, so a bad capture time fails before anything is sent.
		try {
			// メッセージを送信し結果を返信メッセージから取得（送信失敗時は例外発生する）
			OMElement ret = _proxy.sendAsyncAndDistributeMessage(
					execute_param(conv_id, procedure, result_unit, attached_files), 
					callback);
			// Only the immediate reply is parsed here; the callback is handed on to the proxy
			// unchanged.
			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();
			
		} catch (InnerException e) {
			_logger.error("CommandProfile_impl.execute InnerException Error! : "
					+ e.getMessage());
			throw new RSiException(e);
			
		} finally {
			_logger.debug("--- CommandProfile_impl.execute end ---");
		}
	}

	/**
	 * 決められたフォーマットでのSOAPメッセージ作成（Invoker→Acceptor）
	 * 
	 * @param conv_id コンバセーションID
	 * @param cancel_unit 有効な戻り値
	 * @return SOAPメッセージ(RSi形式)
	 */
	private OMElement cancel_param(long conv_id, int cancel_unit) {
		
		// 送信用のメッセージを作成
		RSiElementUtil util = new RSiElementUtil(_PROFILE_NS, "cancel");
		util.setOperationParam("conv_id", Long.toString(conv_id));
		// cancel_unit goes in as decimal text next to conv_id.
		util.setOperationParam("cancel_unit", Integer.toString(cancel_unit));
		
		return util.getRSiElement();
	}
	
	/*
	 * (非 Javadoc)
	 * 
	 * @see org.alvetra.v02.profile.invoker.ICommand_profile#cancel(long,
	 * int)
	 */
	public Ret_value cancel(long conv_id, 
			int cancel_unit)
	  throws RSiException {
		
		_logger.debug("--- CommandProfile_impl.cancel start ---");
		
		try {
			// メッセージを送信し結果を返信メッセージから取得（送信失敗時は例外発生する）
			OMElement ret = _proxy.sendSyncMessage(cancel_param(conv_id, cancel_unit));
			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();
			
		} catch (InnerException e) {
			// Here the exception object itself is logged instead of a prefixed message; the cause
			// is still kept in the RSiException.
			_logger.error(e);
			throw new RSiException(e);
			
		} finally {
			_logger.debug("--- CommandProfile_impl.cancel end ---");
		}
	}

	/**
	 * 決められたフォーマットでのSOAPメッセージ作成（Invoker→Acceptor）
	 * 
	 * @param conv_id コンバセーションID
	 * @return SOAPメッセージ(RSi形式)
	 */
	private OMElement suspend_param(long conv_id) {
		
		// suspend and resume messages carry only conv_id and differ only in operation name.
		RSiElementUtil util = new RSiElementUtil(_PROFILE_NS, "suspend");
		util.setOperationParam("conv_id", Long.toString(conv_id));
		return util.getRSiElement();
	}
		
	/*
	 * (非 Javadoc)
	 * 
	 * @see org.alvetra.v02.profile.invoker.ICommand_profile#suspend(long)
	 */
	public Ret_value suspend(long conv_id)
	  throws RSiException {
		
		_logger.debug("--- CommandProfile_impl.suspend start ---");
		
		try {
			// メッセージを送信し結果を返信メッセージから取得（送信失敗時は例外発生する）
			OMElement ret = _proxy.sendSyncMessage(suspend_param(conv_id));
			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();
			
		} catch (InnerException e) {
			_logger.error(e);
			throw new RSiException(e);
			
		} finally {
			_logger.debug("--- CommandProfile_impl.suspend end ---");
		}
	}

	/**
	 * 決められたフォーマットでのSOAPメッセージ作成（Invoker→Acceptor）
	 * 
	 * @param conv_id コンバセーションID
	 * @return SOAPメッセージ(RSi形式)
	 */
	private OMElement resume_param(long conv_id) {
		
		RSiElementUtil util = new RSiElementUtil(_PROFILE_NS, "resume");
		util.setOperationParam("conv_id", Long.toString(conv_id));
		return util.getRSiElement();
	}
		
	/*
	 * (非 Javadoc)
	 * 
	 * @see org.alvetra.v02.profile.invoker.ICommand_profile#resume(long)
	 */
	public Ret_value resume(long conv_id)
	  throws RSiException {
		
		_logger.debug("--- CommandProfile_impl.resume start ---");
		
		try {
			// メッセージを送信し結果を返信メッセージから取得（送信失敗時は例外発生する）
			OMElement ret = _proxy.sendSyncMessage(resume_param(conv_id));
			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();
			
		} catch (InnerException e) {
			_logger.error(e);
			throw new RSiException(e);
			
		} finally {
			_logger.debug("--- CommandProfile_impl.resume end ---");
		}

	}

}
