/*
 * Forwards start_profile and end_profile calls for the motion pattern profile to the
 * IMotionPattern_profile implementation supplied by the inherited factory. The conversation id
 * comes from the first argument's text, and any other method name returns null. The inherited
 * _worker_tool marks an open profile: start refuses while it exists, otherwise it sets the proxy's
 * motion pattern state and creates the tool. End refuses while it is absent, otherwise it hands
 * the tool to the implementation and clears the tool and the state. terminateProfile ends an open
 * profile when the callback shuts down.
 */
package com.belnonex.rsi.server.callback;

import com.belnonex.rsi.exception.AcceptorFaultException;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.helper.MotionPatternProfileHelper;
import com.belnonex.rsi.server.ServerProxy;
import com.belnonex.rsi.util.DetailCodeManager;
import com.belnonex.rsi.util.RESULT;

import org.apache.axiom.om.OMElement;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.profile.acceptor.IMotionPattern_profile;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * MotionPatternプロファイルに対する処理を行うクラスです。
 */
public class MotionPatternCallback extends AbstractCallback {
  private static Log _logger = LogFactory.getLog(MotionPatternCallback.class);

  private OMElement[] _args = null;
  /**
   * Null when the factory has no motion pattern profile; execMethod then faults on every call.
   */
  private IMotionPattern_profile _mp = null;
  
  /** コンストラクタ */
  public MotionPatternCallback(ServerProxy proxy) throws AcceptorFaultException {
    super(proxy);
    _mp = _factory.getMotionPattern_profile();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Ret_value execMethod(String methodName,OMElement[] args,String message_type,String message_id) throws InnerException {
    _args = args;
    
    if(_mp==null) {
      AcceptorFaultException e = new AcceptorFaultException("Motion_pattern_profileはサポートされていません。");
      e.setMessage_id(message_id);
      e.setMessage_type(message_type);
      e.setMessage_direction("CLtoSV");
      throw e;
    }
    
    _logger.debug("Motion_pattern_profile." + methodName + "を呼び出します。");

    Ret_value ret = null;
    // Long.parseLong throws NumberFormatException if the first argument's text is not a valid
    // long, and this happens before any method name is checked.
    long conv_id = Long.parseLong(_args[0].getText());
    if(methodName.equals("start_profile")) {
      ret = do_start_profile(conv_id);
      
    }  else if(methodName.equals("end_profile")) {
      ret = do_end_profile(conv_id);
      
    }  else {
      return null;
    }
    
    // The implementation must return a Ret_value; null is reported as an AcceptorFaultException
    // with direction "CLtoSV".
    if(ret==null) {
      AcceptorFaultException e = new AcceptorFaultException("実行結果の値が不正です。");
      e.setMessage_id(message_id);
      e.setMessage_type(message_type);
      e.setMessage_direction("CLtoSV");
      throw e;
    }
    
    return ret;
  }
  
  private Ret_value do_end_profile(long conv_id) {
    //2重にend_profileを呼び出すエラーの対応
    if(_worker_tool==null) {
      // A repeated end_profile gets an error result built from DC(7000000L, 20000L, 110L) and
      // MSG(110L) without calling the implementation.
      Ret_value retVal = new Ret_value();
      MotionPatternProfileHelper helper = new MotionPatternProfileHelper(retVal);
      helper.setResult(RESULT.ERROR.getResult());
      helper.setDetailCode(DetailCodeManager.DC(7000000L, 20000L, 110L));
      helper.setDetail(DetailCodeManager.MSG(110L));
      return helper.get_Ret_value();
    }
    
    // The conv_id from the request is passed on, while the tool keeps the id given at start.
    Ret_value ret = _mp.end_profile(conv_id,_worker_tool);
    _worker_tool = null;
    _proxy.getInvokerState().setMotionPatternState(false);
    return ret;
  }
  
  private Ret_value do_start_profile(long conv_id) {
    // Refuses a second start with DC(7000000L, 10000L, 100L) and leaves the open profile
    // untouched.
    if(_worker_tool!=null) {
      Ret_value retVal = new Ret_value();
      MotionPatternProfileHelper helper = new MotionPatternProfileHelper(retVal);
      helper.setResult(RESULT.ERROR.getResult());
      helper.setDetailCode(DetailCodeManager.DC(7000000L, 10000L, 100L));
      helper.setDetail(DetailCodeManager.MSG(100L));
      return helper.get_Ret_value();
    }
    _proxy.getInvokerState().setMotionPatternState(true);
    _worker_tool = new WorkerTool(_proxy,conv_id);
    return _mp.start_profile(conv_id,_worker_tool);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void terminateProfile() {
    if(_worker_tool!=null) {
      // Ends through do_end_profile so the tool and the state flag are cleared as on a normal end;
      // the result is ignored.
      do_end_profile(_worker_tool.getConv_id());
    }
    _logger.info(this.getClass().getSimpleName() + "のプロファイル処理を終了しました。");
  }
}
