/*
 * Routes Motion_profile start_profile and end_profile calls to the acceptor implementation from
 * the inherited factory, allowing one open profile at a time through the inherited _worker_tool.
 * execMethod takes the conversation id from the first argument's text and dispatches by name; any
 * other name returns null. Start creates the tool and sets the proxy's motion state flag. End
 * passes the tool to the implementation, then clears the tool and the flag. terminateProfile
 * reuses end while a profile is still open.
 */
package com.belnonex.rsi.server.callback;

import com.belnonex.rsi.exception.AcceptorFaultException;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.helper.MotionProfileHelper;
import com.belnonex.rsi.server.ServerProxy;
import com.belnonex.rsi.util.DetailCodeManager;
import com.belnonex.rsi.util.RESULT;

import org.apache.axiom.om.OMElement;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.profile.acceptor.IMotion_profile;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * Motionプロファイルに対する処理を行うクラスです。
 */
public class MotionCallback extends AbstractCallback {
  private static Log _logger = LogFactory.getLog(MotionCallback.class);

  private OMElement[] _args = null;
  /**
   * Null when no Motion_profile is offered, in which case every execMethod call throws
   * AcceptorFaultException.
   */
  private IMotion_profile _mp = null;
  
  /** コンストラクタ */
  public MotionCallback(ServerProxy proxy) throws AcceptorFaultException {
    super(proxy);
    _mp = _factory.getMotion_profile();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Ret_value execMethod(String methodName,OMElement[] args,String message_type,String message_id) throws InnerException {
    _args = args;
    
    if(_mp==null) {
      AcceptorFaultException e = new AcceptorFaultException("Motion_profileはサポートされていません。");
      e.setMessage_id(message_id);
      e.setMessage_type(message_type);
      e.setMessage_direction("CLtoSV");
      throw e;
    }
    
    _logger.debug("Motion_profile." + methodName + "を呼び出します。");

    Ret_value ret = null;
    // Parsed before the name check, so even unsupported names need a numeric first argument.
    long conv_id = Long.parseLong(_args[0].getText());
    if(methodName.equals("start_profile")) {
      ret = do_start_profile(conv_id);
      
    }  else if(methodName.equals("end_profile")) {
      ret = do_end_profile(conv_id);
      
    }  else {
      return null;
    }
    
    // A null result from the implementation becomes a fault carrying the caller's message id and
    // type.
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
      // With no open profile, the implementation is skipped and an error result with detail code
      // DC(6000000L, 20000L, 110L) is returned.
      Ret_value retVal = new Ret_value();
      MotionProfileHelper helper = new MotionProfileHelper(retVal);
      helper.setResult(RESULT.ERROR.getResult());
      helper.setDetailCode(DetailCodeManager.DC(6000000L, 20000L, 110L));
      helper.setDetail(DetailCodeManager.MSG(110L));
      return helper.get_Ret_value();
    }
    
    Ret_value ret = _mp.end_profile(conv_id,_worker_tool);
    _worker_tool = null;
    _proxy.getInvokerState().setMotionState(false);
    return ret;
  }
  
  private Ret_value do_start_profile(long conv_id) {
    // A start while a profile is already open is refused the same way, with 10000L and 100L in
    // place of 20000L and 110L, and the existing tool is kept.
    if(_worker_tool!=null) {
      Ret_value retVal = new Ret_value();
      MotionProfileHelper helper = new MotionProfileHelper(retVal);
      helper.setResult(RESULT.ERROR.getResult());
      helper.setDetailCode(DetailCodeManager.DC(6000000L, 10000L, 100L));
      helper.setDetail(DetailCodeManager.MSG(100L));
      return helper.get_Ret_value();
    }
    // Set before start_profile is called, so the flag is already true while the implementation
    // runs.
    _proxy.getInvokerState().setMotionState(true);
    _worker_tool = new WorkerTool(_proxy,conv_id);
    return _mp.start_profile(conv_id,_worker_tool);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void terminateProfile() {
    if(_worker_tool!=null) {
      // The Ret_value from ending is dropped; only the cleanup matters here.
      do_end_profile(_worker_tool.getConv_id());
    }
    _logger.info(this.getClass().getSimpleName() + "のプロファイル処理を終了しました。");
  }
}
