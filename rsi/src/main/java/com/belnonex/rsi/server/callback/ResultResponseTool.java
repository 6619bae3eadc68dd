/*
 * Sends an acceptor's result back to the client. returnValue converts the Ret_value into an
 * element with RSiElementUtil and passes it to the proxy's sendDistributeMessage, together with
 * the reply message id fixed at construction.
 */
package com.belnonex.rsi.server.callback;

import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.server.ServerProxy;
import com.belnonex.rsi.util.RSiElementUtil;

import org.apache.axiom.om.OMElement;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.acceptor.IResultResponseTool;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * アクセプタ処理が送信する、Result返信時に使用する IResultResponseTool の実装です。
 */
public class ResultResponseTool implements IResultResponseTool {
  private ServerProxy _proxy = null;
  private String _re_msg_id = null;

  public ResultResponseTool(ServerProxy proxy,String re_msg_id) {
    _proxy = proxy;
    _re_msg_id = re_msg_id;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void returnValue(Ret_value ret_value) throws RSiException {
    RSiElementUtil util = new RSiElementUtil(ret_value);
    OMElement elm = util.getRSiElement();
    
    try {
      _proxy.sendDistributeMessage(elm,_re_msg_id,true);
      
    } catch(InnerException e) {
      // InnerException is wrapped so that callers see only the RSiException declared by the
      // interface.
      throw new RSiException(e);
    }
  }
}
