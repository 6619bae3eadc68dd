/*
 * Handles Multimedia_profile start_profile and end_profile requests by calling the implementation
 * obtained from the inherited factory. execMethod parses the conversation id from the first
 * argument and picks the action by name, returning null for anything else. The inherited
 * _worker_tool allows one open profile at a time. Start sets the proxy's multimedia state flag,
 * creates the tool and logs the implementation's result. End passes the tool back, clears the tool
 * and the flag, and logs the call. terminateProfile reuses end for an open profile and adds no log
 * of its own.
 */
package com.belnonex.rsi.server.callback;

import com.belnonex.rsi.exception.AcceptorFaultException;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.helper.MultimediaProfileHelper;
import com.belnonex.rsi.server.ServerProxy;
import com.belnonex.rsi.util.DetailCodeManager;
import com.belnonex.rsi.util.RESULT;

import org.apache.axiom.om.OMElement;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.profile.acceptor.IMultimedia_profile;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * Multimediaプロファイル処理を行うクラスです。
 */
public class MultimediaCallback extends AbstractCallback {
  private static Log _logger = LogFactory.getLog(MultimediaCallback.class);

  private OMElement[] _args = null;
  /**
   * Null when multimedia is not offered; execMethod then throws AcceptorFaultException before
   * parsing anything.
   */
  private IMultimedia_profile _mp = null;

  
  /** コンストラクタ */
  public MultimediaCallback(ServerProxy proxy) throws AcceptorFaultException {
    super(proxy);
    _mp = _factory.getMultimedia_profile();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Ret_value execMethod(String methodName,OMElement[] args,String message_type,String message_id) throws InnerException {
    _args = args;
    
    if(_mp==null) {
      AcceptorFaultException e = new AcceptorFaultException("Multimedia_profileはサポートされていません。");
      e.setMessage_id(message_id);
      e.setMessage_type(message_type);
      e.setMessage_direction("CLtoSV");
      throw e;
    }
    
    _logger.debug("Multimedia_profile." + methodName + "を呼び出します。");

    Ret_value ret = null;
    // Requires a first argument whose text parses as a long, whichever method is named.
    long conv_id = Long.parseLong(_args[0].getText());
    if(methodName.equals("start_profile")) {
      ret = do_start_profile(conv_id);
      
    }  else if(methodName.equals("end_profile")) {
      ret = do_end_profile(conv_id);
      
    }  else {
      return null;
    }
    
    // Reached only for start and end; a null from the implementation is turned into a fault tagged
    // with the request's id and type.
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
      // Ending without an open profile returns an error result with DC(5000000L, 20000L, 110L) and
      // does not touch the state flag.
      Ret_value retVal = new Ret_value();
      MultimediaProfileHelper helper = new MultimediaProfileHelper(retVal);
      helper.setResult(RESULT.ERROR.getResult());
      helper.setDetailCode(DetailCodeManager.DC(5000000L, 20000L, 110L));
      helper.setDetail(DetailCodeManager.MSG(110L));
      return helper.get_Ret_value();
    }
    
    // The tool is cleared only after end_profile returns, so a later start is accepted.
    Ret_value ret = _mp.end_profile(conv_id,_worker_tool);
    _worker_tool = null;
    _proxy.getInvokerState().setMultimdiaState(false);
    
    _logger.info(this.getClass().getSimpleName() + "のend_profileを呼び出しました。");
    return ret;
  }
  
  private Ret_value do_start_profile(long conv_id) {
    // Starting while a profile is open returns DC(5000000L, 10000L, 100L) and keeps the existing
    // tool.
    if(_worker_tool!=null) {
      Ret_value retVal = new Ret_value();
      MultimediaProfileHelper helper = new MultimediaProfileHelper(retVal);
      helper.setResult(RESULT.ERROR.getResult());
      helper.setDetailCode(DetailCodeManager.DC(5000000L, 10000L, 100L));
      helper.setDetail(DetailCodeManager.MSG(100L));
      return helper.get_Ret_value();
    }
    // The flag is raised and the tool is created before the implementation's start_profile, which
    // receives that tool.
    _proxy.getInvokerState().setMultimdiaState(true);
    _worker_tool = new WorkerTool(_proxy,conv_id);
    Ret_value ret = _mp.start_profile(conv_id,_worker_tool);
    
    // The Ret_value is concatenated into the log line, so its string form appears in the info log.
    _logger.info(this.getClass().getSimpleName() + "のstart_profileを呼び出しました。" + ret);
    return ret;
  }
  
  @Override
  public void terminateProfile() {
    if(_worker_tool!=null) {
      // The end result is discarded; do_end_profile's own info log is the only trace of shutdown.
      do_end_profile(_worker_tool.getConv_id());
    }
  }
}
