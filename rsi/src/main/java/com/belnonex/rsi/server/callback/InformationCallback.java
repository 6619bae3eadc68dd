/*
 * Dispatches incoming Information_profile calls to the acceptor implementation taken from the
 * inherited factory. execMethod reads the conversation id from the first argument and routes by
 * method name to start_profile, end_profile or notify_state. Start and end share the inherited
 * _worker_tool as the marker of an open profile: start creates it and sets the proxy's information
 * state flag, and end hands it back and clears both. A second start, or an end with no open
 * profile, gets an error Ret_value instead of reaching the implementation. terminateProfile closes
 * a still-open profile through the same end path.
 */
package com.belnonex.rsi.server.callback;

import com.belnonex.rsi.exception.AcceptorFaultException;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.helper.InformationProfileHelper;
import com.belnonex.rsi.server.ServerProxy;
import com.belnonex.rsi.util.DetailCodeManager;
import com.belnonex.rsi.util.RESULT;
import com.belnonex.rsi.util.RSiElementUtil;

import org.apache.axiom.om.OMElement;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.profile.acceptor.IInformation_profile;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * Information_profileメソッドに対する処理を行うクラスです。
 */
public class InformationCallback extends AbstractCallback {
  private static Log _logger = LogFactory.getLog(InformationCallback.class);
  
  private OMElement[] _args = null;
  /**
   * Null when the factory offers no Information_profile; execMethod then throws before looking at
   * the method name.
   */
  private IInformation_profile _ip = null;
  
  
  /** コンストラクタ */
  public InformationCallback(ServerProxy proxy) throws AcceptorFaultException {
    super(proxy);
    _ip = _factory.getInformation_profile();
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public Ret_value execMethod(String methodName,OMElement[] args,String message_type,String message_id) throws InnerException {
    // Kept in a field so do_notify_state can read the arguments after the conversation id.
    _args = args;
    
    if(_ip==null) {
      AcceptorFaultException e = new AcceptorFaultException("Information_profileはサポートされていません。");
      e.setMessage_id(message_id);
      e.setMessage_type(message_type);
      e.setMessage_direction("CLtoSV");
      throw e;
    }
    
    _logger.debug("Information_profile." + methodName + "を呼び出します。");
    
    Ret_value ret = null;
    // Parsed before dispatch, so every call, even one with an unknown method name, needs a first
    // argument whose text is a valid long, or Long.parseLong throws NumberFormatException.
    long conv_id = Long.parseLong(_args[0].getText());
    if(methodName.equals("start_profile")) {
      ret = do_start_profile(conv_id);
      
    }  else if(methodName.equals("end_profile")) {
      ret = do_end_profile(conv_id);
      
    }  else if(methodName.equals("notify_state")) {
      // notify_state yields no reply value, so null is returned directly and the null-result fault
      // below is not raised.
      do_notify_state(conv_id);
      return null;
      
    }  else {
      // Unknown method names also return null without raising a fault.
      return null;
    }
    
    if(ret==null) {
      AcceptorFaultException e = new AcceptorFaultException("実行結果の値が不正です。");
      e.setMessage_id(message_id);
      e.setMessage_type(message_type);
      e.setMessage_direction("CLtoSV");
      throw e;
    }
    
    return ret;
  }
  
  /**
   * Information_profileのnotify_stateメソッドを呼び出します。
   */
  private void do_notify_state(long conv_id) throws InnerException {
    String state = null;
    AttachedFiles afs = null;
    
    // Starts at 1 because index 0 held the conversation id. A repeated tag overwrites the earlier
    // value, and a missing tag leaves state or afs null when they are passed on.
    for(int i=1;i<_args.length;i++) {
      OMElement param = _args[i];
      if(param.getLocalName().equals("state")) {
        state = param.getText();
        
      } else if(param.getLocalName().equals("attached_files")) {
        afs = RSiElementUtil.createAttachedFiles(param);
        
      } else {
        _logger.warn("不正なタグが指定されています。" + param.getLocalName());
      }
    }
    
    // Unlike start and end, this does not check whether a profile is open.
    _ip.notify_state(conv_id,state,afs);
  }
  
  /**
   * Information_profileのend_profileメソッドを呼び出します。
   */
  private Ret_value do_end_profile(long conv_id) {
    //2重にend_profileを呼び出すエラーの対応
    if(_worker_tool==null) {
      // Without an open profile the implementation is not called; an error result with detail code
      // DC(4000000L, 20000L, 110L) is returned instead.
      Ret_value retVal = new Ret_value();
      InformationProfileHelper helper = new InformationProfileHelper(retVal);
      helper.setResult(RESULT.ERROR.getResult());
      helper.setDetailCode(DetailCodeManager.DC(4000000L, 20000L, 110L));
      helper.setDetail(DetailCodeManager.MSG(110L));
      return helper.get_Ret_value();
    }
    
    // The tool created by start is passed to end_profile, then cleared so that a later start is
    // accepted.
    Ret_value ret = _ip.end_profile(conv_id,_worker_tool);
    _worker_tool = null;
    _proxy.getInvokerState().setInformationState(false);
    return ret;
  }
  
  /**
   * Information_profileのstart_profileメソッドを呼び出します。
   */
  private Ret_value do_start_profile(long conv_id) {
    if(_worker_tool!=null) {
      Ret_value retVal = new Ret_value();
      InformationProfileHelper helper = new InformationProfileHelper(retVal);
      helper.setResult(RESULT.ERROR.getResult());
      helper.setDetailCode(DetailCodeManager.DC(4000000L, 10000L, 100L));
      helper.setDetail(DetailCodeManager.MSG(100L));
      return helper.get_Ret_value();
    }
    // The flag and the tool are set before the implementation's start_profile runs and receives
    // the new tool.
    _proxy.getInvokerState().setInformationState(true);
    _worker_tool = new WorkerTool(_proxy,conv_id);
    return _ip.start_profile(conv_id,_worker_tool);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void terminateProfile() {
    if(_worker_tool!=null) {
      // Uses the conversation id stored when the tool was created; the returned Ret_value is
      // discarded.
      do_end_profile(_worker_tool.getConv_id());
    }
    _logger.info(this.getClass().getSimpleName() + "のプロファイル処理を終了しました。");
  }
}
