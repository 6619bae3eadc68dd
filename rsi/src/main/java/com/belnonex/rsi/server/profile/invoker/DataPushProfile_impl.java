/*
 * Sends the push_data operation of the data push profile. Each call builds a parameter element
 * under the profile namespace, sends it through the inherited _proxy, and reads the Ret_value from
 * the reply element. The two overloads share one parameter builder: one sends synchronously, the
 * other sends asynchronously and passes the caller's callback along. InnerException from building
 * or sending is logged and wrapped in RSiException.
 */
package com.belnonex.rsi.server.profile.invoker;

import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.util.RSiElementUtil;

import org.apache.axiom.om.OMElement;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.IAsyncCallBack;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.invoker.IData_push_profile;

/**
 * Data Push Profile 実装クラス
 */
public class DataPushProfile_impl extends AbstractProfile implements IData_push_profile {

    /**
     * One static logger is shared by all instances and traces the start and end of every call.
     */
    private static Log _logger = LogFactory.getLog(DataPushProfile_impl.class);

    /**
     * コンストラクタ
     */
    public DataPushProfile_impl() {
        // push_data_param reads this namespace, so it must be set before either push_data overload
        // runs.
        _PROFILE_NS = "http://www.alvetra.org/schemas/V02/Data_push_profile";
    }

    /**
     * データのプッシュを行う(同期)
     *
     * @param conv_id
     * @param metadatas
     * @param attached_files
     * @return
     * @throws org.alvetra.v02.exception.RSiException
     */
    @Override
    public Ret_value push_data(long conv_id, String metadatas, AttachedFiles attached_files) throws RSiException {
        _logger.debug("--- DataPushProfile_impl.push_data start ---");
        try {
            // The reply element is parsed into a Ret_value, which is returned as it is.
            OMElement ret = this._proxy.sendSyncMessage(this.push_data_param(conv_id, metadatas, attached_files));
            RSiElementUtil utilRet = new RSiElementUtil(ret);
            return utilRet.getRet_value();
        } catch (InnerException e) {
            _logger.error("DataPushProfile_impl.push_data InnerException Error! : " + e.getMessage());
            // Wrapping keeps the interface's declared RSiException as the only checked failure
            // callers see.
            throw new RSiException(e);
        } finally {
            // Runs on both success and failure, so every start log line gets a matching end line.
            _logger.debug("--- DataPushProfile_impl.push_data end ---");
        }
    }

    /**
     * データのプッシュを行う(非同期)
     *
     * @param conv_id
     * @param metadatas
     * @param attached_files
     * @param callback IAsyncCallBack
     * @return
     * @throws org.alvetra.v02.exception.RSiException
     */
    @Override
    public Ret_value push_data(long conv_id, String metadatas, AttachedFiles attached_files, IAsyncCallBack callback) throws RSiException{
        _logger.debug("--- DataPushProfile_impl.push_data start ---");
        try {
            // Same flow as the synchronous overload, except that the callback is handed to the
            // proxy with the message.
            OMElement ret = this._proxy.sendAsyncAndDistributeMessage(this.push_data_param(conv_id, metadatas, attached_files), callback);
            RSiElementUtil utilRet = new RSiElementUtil(ret);
            return utilRet.getRet_value();
        } catch (InnerException e) {
            _logger.error("DataPushProfile_impl.push_data InnerException Error! : " + e.getMessage());
            throw new RSiException(e);
        } finally {
            _logger.debug("--- DataPushProfile_impl.push_data end ---");
        }
    }

    /**
     * push_data用のParameterElement作成
     * @param conv_id
     * @param metadatas
     * @param attached_files
     * @return push_data用のParameterElement
     * @throws InnerException
     */
    private OMElement push_data_param(long conv_id, String metadatas, AttachedFiles attached_files) throws InnerException {
        RSiElementUtil util = new RSiElementUtil(this._PROFILE_NS, "push_data");
        // The id is written as its decimal text, so 42 becomes "42".
        util.setOperationParam("conv_id", Long.toString(conv_id));
        // A null value adds no metadatas element at all, rather than an empty one.
        if(metadatas != null) {
            util.setOperationParam("metadatas", metadatas);
        }
        // Files go through the setOperationParam overload that takes AttachedFiles, and are left
        // out when null.
        if(attached_files != null) {
            util.setOperationParam(attached_files);
        }
        return util.getRSiElement();
    }

}
