/*
 * Acts as the client side of a task profile: each public method checks its arguments, builds one
 * request element in the profile namespace with RSiElementUtil, sends it through the inherited
 * _proxy, and unpacks a Ret_value from the reply. Most operations block on sendSyncMessage.
 * execute_service, stop_service, monitor_service and the four-argument invite_sync instead go
 * through sendAsyncAndDistributeMessage with the caller's callback. An InnerException raised while
 * building or sending is logged and rethrown as RSiException, while bad arguments surface as an
 * unwrapped IllegalArgumentException. Every date-time string checked here must parse under a
 * non-lenient SimpleDateFormat with the pattern yyyy-MM-dd'T'HH:mm:ss.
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
import org.alvetra.v02.profile.common.task.Event_handler;
import org.alvetra.v02.profile.common.task.Iterated_schedule;
import org.alvetra.v02.profile.common.task.Schedule;
import org.alvetra.v02.profile.common.task.Service;
import org.alvetra.v02.profile.invoker.ITask_profile;

/**
 * The only state used is the namespace set in the constructor and the proxy inherited from the
 * base class. Nothing is kept between calls, so each method builds its request from scratch. Each
 * public method maps to one operation name in the request; both invite_sync overloads use
 * "invite_sync".
 */
public class TaskProfile_impl extends AbstractRobotControlProfile implements
        ITask_profile {
    /**
     * Every public method writes a start debug line on entry and an end debug line from its
     * finally block. The end line is missing when an argument check throws before the try block is
     * reached.
     */
    private static Log _logger = LogFactory.getLog(TaskProfile_impl.class);

    public TaskProfile_impl() {
        super();
        // Every request in this class is created under this namespace, and this constructor is the
        // only place here that assigns it. The call to super() runs first, so this value replaces
        // whatever the base class may have set.
        this._PROFILE_NS = "http://www.alvetra.org/schemas/V02/Task_profile";
    }

    /**
     * Sends a request carrying only conv_id and blocks until the reply arrives. The id travels as
     * its decimal text, so 42 becomes "42".
     */
    public Ret_value get_base_list(long conv_id) throws RSiException {
        _logger.debug("--- TaskProfile_impl.get_base_list start ---");
        Ret_value retValue = null;
        try {
            OMElement ret = null; // 返値格納用のOMElement

            // 指定したパラメータをリクエストメッセージのRSiElementにセットする
            RSiElementUtil util = new RSiElementUtil(_PROFILE_NS,"get_base_list");
            util.setOperationParam("conv_id",Long.toString(conv_id));

            // リクエストメッセージを送信する
            ret = _proxy.sendSyncMessage(util.getRSiElement());

            // 返値を格納する
            RSiElementUtil utilRet = new RSiElementUtil(ret);
            // A second RSiElementUtil wraps the reply element only to read its Ret_value; the
            // request helper is not reused for this.
            retValue = utilRet.getRet_value();
        } catch (InnerException e) {
            _logger.error(e);
            throw new RSiException(e);
        } finally {
            // Runs after success and after failure alike, so the end line pairs with the start
            // line for every call that reaches the try block.
            _logger.debug("--- TaskProfile_impl.get_base_list end ---");
        }
        return retValue;
    }

    /**
     * Same flow as get_base_list under the operation name get_iterated_schedule. Only conv_id is
     * sent, with no filter arguments.
     */
    public Ret_value get_iterated_schedule(long conv_id) throws RSiException {
        _logger.debug("--- TaskProfile_impl.get_iterated_schedule start ---");
        Ret_value retValue = null;
        try {
            OMElement ret = null; // 返値格納用のOMElement

            // 指定したパラメータをリクエストメッセージのRSiElementにセットする
            RSiElementUtil util = new RSiElementUtil(_PROFILE_NS,"get_iterated_schedule");
            util.setOperationParam("conv_id",Long.toString(conv_id));

            // リクエストメッセージを送信する
            ret = _proxy.sendSyncMessage(util.getRSiElement());

            // 返値を格納する
            RSiElementUtil utilRet = new RSiElementUtil(ret);
            retValue = utilRet.getRet_value();
        } catch (InnerException e) {
            _logger.error(e);
            throw new RSiException(e);
        } finally {
            _logger.debug("--- TaskProfile_impl.get_iterated_schedule end ---");
        }
        return retValue;
    }

    /**
     * Both bounds are required and are checked in this order: null, then empty, then format,
     * from_datetime before to_datetime. These checks sit outside the try block, so their
     * IllegalArgumentException is neither wrapped nor followed by the end debug line.
     */
    public Ret_value get_schedule(long conv_id, String from_datetime, String to_datetime) throws RSiException {
        _logger.debug("--- TaskProfile_impl.get_schedule start ---");

        // 入力チェック
        if (from_datetime == null){
            throw new IllegalArgumentException("from_datetimeにnullは指定できません。");
        }
        if (to_datetime == null){
            throw new IllegalArgumentException("to_datetimeにnullは指定できません。");
        }
        if (from_datetime.length() == 0){
            throw new IllegalArgumentException("from_datetimeを指定してください。");
        }
        if (to_datetime.length() == 0){
            throw new IllegalArgumentException("to_datetimeを指定してください。");
        }
        // Non-lenient parsing rejects out-of-range fields instead of rolling them over. For
        // example, month 13 or day 30 of month 02 fails, where lenient parsing would shift into
        // the next year or month.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setLenient(false);
        try {
            // The parsed Date is discarded; the call only validates. DateFormat.parse(String)
            // reads from the start of the text and does not require the whole string to be
            // consumed.
            sdf.parse(from_datetime);
        } catch (ParseException pe) {
            throw new IllegalArgumentException("from_datetimeはISO8601形式(yyyy-MM-ddTHH:mm:ss)以外指定できません。");
        }
        try {
            sdf.parse(to_datetime);
        } catch (ParseException pe) {
            throw new IllegalArgumentException("to_datetimeはISO8601形式(yyyy-MM-ddTHH:mm:ss)以外指定できません。");
        }

        Ret_value retValue = null;
        try {
            OMElement ret = null; // 返値格納用のOMElement

            // 指定したパラメータをリクエストメッセージのRSiElementにセットする
            RSiElementUtil util = new RSiElementUtil(_PROFILE_NS,"get_schedule");
            util.setOperationParam("conv_id",Long.toString(conv_id));
            // The strings are sent exactly as the caller passed them, not reformatted from the
            // parsed value.
            util.setOperationParam("from_datetime",from_datetime);
            util.setOperationParam("to_datetime",to_datetime);

            // リクエストメッセージを送信する
            ret = _proxy.sendSyncMessage(util.getRSiElement());

            // 返値を格納する
            RSiElementUtil utilRet = new RSiElementUtil(ret);
            retValue = utilRet.getRet_value();
        } catch (InnerException e) {
            _logger.error(e);
            throw new RSiException(e);
        } finally {
            _logger.debug("--- TaskProfile_impl.get_schedule end ---");
        }
        return retValue;
    }

    /**
     * Fetches services by id. A null array is rejected, but an empty one is accepted and sends a
     * request with conv_id alone.
     */
    public Ret_value get_service(long conv_id, long[] service_id) throws RSiException {
        _logger.debug("--- TaskProfile_impl.get_service start ---");

        // 入力チェック
        if (service_id == null){
            throw new IllegalArgumentException("service_idにnullは指定できません。");
        }

        Ret_value retValue = null;
        try {
            OMElement ret = null; // 返値格納用のOMElement

            // 指定したパラメータをリクエストメッセージのRSiElementにセットする
            RSiElementUtil util = new RSiElementUtil(_PROFILE_NS,"get_service");
            util.setOperationParam("conv_id",Long.toString(conv_id));
            // One service_id parameter per element, in array order. Duplicate ids are passed
            // through unchanged.
            for (int i=0; i<service_id.length;i++) {
                util.setOperationParam("service_id",Long.toString(service_id[i]));
            }

            // リクエストメッセージを送信する
            ret = _proxy.sendSyncMessage(util.getRSiElement());

            // 返値を格納する
            RSiElementUtil utilRet = new RSiElementUtil(ret);
            retValue = utilRet.getRet_value();
        } catch (InnerException e) {
            _logger.error(e);
            throw new RSiException(e);
        } finally {
            _logger.debug("--- TaskProfile_impl.get_service end ---");
        }
        return retValue;
    }

    /**
     * Same single-parameter flow as get_base_list under the operation name get_customized_list.
     */
    public Ret_value get_customized_list(long conv_id) throws RSiException {
        _logger.debug("--- TaskProfile_impl.get_customized_list start ---");
        Ret_value retValue = null;
        try {
            OMElement ret = null; // 返値格納用のOMElement

            // 指定したパラメータをリクエストメッセージのRSiElementにセットする
            RSiElementUtil util = new RSiElementUtil(_PROFILE_NS,"get_customized_list");
            util.setOperationParam("conv_id",Long.toString(conv_id));

            // リクエストメッセージを送信する
            ret = _proxy.sendSyncMessage(util.getRSiElement());

            // 返値を格納する
            RSiElementUtil utilRet = new RSiElementUtil(ret);
            retValue = utilRet.getRet_value();
        } catch (InnerException e) {
            _logger.error(e);
            throw new RSiException(e);
        } finally {
            _logger.debug("--- TaskProfile_impl.get_customized_list end ---");
        }
        return retValue;
    }

    /**
     * Only the array reference is checked. Unlike set_schedule, no date fields of the
     * Iterated_schedule elements are validated before sending.
     */
    public Ret_value set_iterated_schedule(long conv_id, Iterated_schedule[] reserve_list) throws RSiException {
        _logger.debug("--- TaskProfile_impl.set_iterated_schedule start ---");

        // 入力チェック
        if (reserve_list == null){
            throw new IllegalArgumentException("reserve_listにnullは指定できません。");
        }

        Ret_value retValue = null;
        try {
            OMElement ret = null; // 返値格納用のOMElement

            // 指定したパラメータをリクエストメッセージのRSiElementにセットする
            RSiElementUtil util = new RSiElementUtil(_PROFILE_NS,"set_iterated_schedule");
            util.setOperationParam("conv_id",Long.toString(conv_id));
            for (int i=0; i<reserve_list.length;i++) {
                // Each element is converted by the static helper and appended as a child of the
                // operation element after conv_id, keeping array order. A null element is handed
                // to the helper as is.
                util.getOperationElem().addChild(RSiElementUtil.getIteratedScheduleElement(reserve_list[i]));
            }

            // リクエストメッセージを送信する
            ret = _proxy.sendSyncMessage(util.getRSiElement());

            // 返値を格納する
            RSiElementUtil utilRet = new RSiElementUtil(ret);
            retValue = utilRet.getRet_value();
        } catch (InnerException e) {
            _logger.error(e);
            throw new RSiException(e);
        } finally {
            _logger.debug("--- TaskProfile_impl.set_iterated_schedule end ---");
        }
        return retValue;
    }

    /**
     * Builds the set_service request without sending it. It validates the services and the
     * attachment container, then appends conv_id, one child per service and finally the
     * attachments. An InnerException from building propagates to set_service, which wraps it.
     */
    private OMElement set_service_param(long conv_id, Service[] service_list, AttachedFiles attached_file_list) throws InnerException {
        // 入力チェック
        if (service_list == null){
            throw new IllegalArgumentException("service_listにnullは指定できません。");
        }
        // The container itself is mandatory even when the services need no files. An AttachedFiles
        // instance holding zero files passes this check.
        if (attached_file_list == null){
            throw new IllegalArgumentException("バイナリデータが添付されていません。");
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setLenient(false);
        // The collection-level capture_time and each file's capture_time are optional. Null or ""
        // skips the parse, so only non-empty values must match the pattern.
        String capture_time = attached_file_list.get_capture_time();
        try {
            if (capture_time != null && !capture_time.equals("")) {
                sdf.parse(capture_time);
            }
            // Iterates by index up to get_file_count(), so the count must agree with the indexes
            // get_attached_file accepts. The first bad value ends the loop.
            for (int i=0; i<attached_file_list.get_file_count(); i++) {
                AttachedFile af = attached_file_list.get_attached_file(i);
                String af_capture_time = af.get_capture_time();
                if (af_capture_time != null && !af_capture_time.equals("")) {
                    sdf.parse(af_capture_time);
                }
            }
        } catch (ParseException pe) {
            throw new IllegalArgumentException("capture_timeはISO8601形式(yyyy-MM-ddTHH:mm:ss)以外指定できません。");
        }

        RSiElementUtil util = new RSiElementUtil(_PROFILE_NS,"set_service");
        util.setOperationParam("conv_id",Long.toString(conv_id));
        // Services are appended before the attachments, so the children end up in the order
        // conv_id, services, attached files.
        for (int i=0; i<service_list.length;i++) {
            util.getOperationElem().addChild(RSiElementUtil.getServiceElement(service_list[i]));
        }
        // This overload takes the whole AttachedFiles object rather than a name and value pair.
        util.setOperationParam(attached_file_list);

        return util.getRSiElement();
    }

    /**
     * Validation happens inside set_service_param, which is called within the try block. An
     * IllegalArgumentException from it therefore still produces the end debug line, yet it is not
     * wrapped, because only InnerException is caught.
     */
    public Ret_value set_service(long conv_id, Service[] service_list, AttachedFiles attached_file_list) throws RSiException {
        _logger.debug("--- TaskProfile_impl.set_service start ---");
        Ret_value retValue = null;
        try {
            OMElement ret = null; // 返値格納用のOMElement

            // リクエストメッセージを送信する
            ret = _proxy.sendSyncMessage(set_service_param(conv_id, service_list, attached_file_list));

            // 返値を格納する
            RSiElementUtil utilRet = new RSiElementUtil(ret);
            retValue = utilRet.getRet_value();
        } catch (InnerException e) {
            _logger.error(e);
            throw new RSiException(e);
        } finally {
            _logger.debug("--- TaskProfile_impl.set_service end ---");
        }
        return retValue;
    }

    /**
     * A null handler_id array is rejected; an empty one sends only conv_id.
     */
    public Ret_value delete_event_driven_service(long conv_id, long[] handler_id) throws RSiException {
        _logger.debug("--- TaskProfile_impl.delete_event_driven_service start ---");

        // 入力チェック
        if (handler_id == null){
            throw new IllegalArgumentException("handler_idにnullは指定できません。");
        }


        Ret_value retValue = null;
        try {
            OMElement ret = null; // 返値格納用のOMElement

            // 指定したパラメータをリクエストメッセージのRSiElementにセットする
            RSiElementUtil util = new RSiElementUtil(_PROFILE_NS,"delete_event_driven_service");
            util.setOperationParam("conv_id",Long.toString(conv_id));
            // One handler_id parameter per element, in array order.
            for (int i=0; i<handler_id.length;i++) {
                util.setOperationParam("handler_id",Long.toString(handler_id[i]));
            }

            // リクエストメッセージを送信する
            ret = _proxy.sendSyncMessage(util.getRSiElement());

            // 返値を格納する
            RSiElementUtil utilRet = new RSiElementUtil(ret);
            retValue = utilRet.getRet_value();
        } catch (InnerException e) {
            _logger.error(e);
            throw new RSiException(e);
        } finally {
            _logger.debug("--- TaskProfile_impl.delete_event_driven_service end ---");
        }
        return retValue;
    }

    /**
     * Same pattern as delete_event_driven_service: a null array is rejected, then one reserve_id
     * is sent per element.
     */
    public Ret_value delete_iterated_schedule(long conv_id, long[] reserve_id) throws RSiException {
        _logger.debug("--- TaskProfile_impl.delete_iterated_schedule start ---");

        // 入力チェック
        if (reserve_id == null){
            throw new IllegalArgumentException("reserve_idにnullは指定できません。");
        }

        Ret_value retValue = null;
        try {
            OMElement ret = null; // 返値格納用のOMElement

            // 指定したパラメータをリクエストメッセージのRSiElementにセットする
            RSiElementUtil util = new RSiElementUtil(_PROFILE_NS,"delete_iterated_schedule");
            util.setOperationParam("conv_id",Long.toString(conv_id));
            for (int i=0; i<reserve_id.length;i++) {
                util.setOperationParam("reserve_id",Long.toString(reserve_id[i]));
            }

            // リクエストメッセージを送信する
            ret = _proxy.sendSyncMessage(util.getRSiElement());

            // 返値を格納する
            RSiElementUtil utilRet = new RSiElementUtil(ret);
            retValue = utilRet.getRet_value();
        } catch (InnerException e) {
            _logger.error(e);
            throw new RSiException(e);
        } finally {
            _logger.debug("--- TaskProfile_impl.delete_iterated_schedule end ---");
        }
        return retValue;
    }

    /**
     * Same pattern with schedule_id. No check is made that the ids exist or are distinct.
     */
    public Ret_value delete_schedule(long conv_id, long[] schedule_id) throws RSiException {
        _logger.debug("--- TaskProfile_impl.delete_schedule start ---");

        // 入力チェック
        if (schedule_id == null){
            throw new IllegalArgumentException("schedule_idにnullは指定できません。");
        }

        Ret_value retValue = null;
        try {
            OMElement ret = null; // 返値格納用のOMElement

            // 指定したパラメータをリクエストメッセージのRSiElementにセットする
            RSiElementUtil util = new RSiElementUtil(_PROFILE_NS,"delete_schedule");
            util.setOperationParam("conv_id",Long.toString(conv_id));
            for (int i=0; i<schedule_id.length;i++) {
                util.setOperationParam("schedule_id",Long.toString(schedule_id[i]));
            }

            // リクエストメッセージを送信する
            ret = _proxy.sendSyncMessage(util.getRSiElement());

            // 返値を格納する
            RSiElementUtil utilRet = new RSiElementUtil(ret);
            retValue = utilRet.getRet_value();
        } catch (InnerException e) {
            _logger.error(e);
            throw new RSiException(e);
        } finally {
            _logger.debug("--- TaskProfile_impl.delete_schedule end ---");
        }
        return retValue;
    }

    /**
     * Same request shape as get_service, with the operation name delete_service instead.
     */
    public Ret_value delete_service(long conv_id, long[] service_id) throws RSiException {
        _logger.debug("--- TaskProfile_impl.delete_service start ---");

        // 入力チェック
        if (service_id == null){
            throw new IllegalArgumentException("service_idにnullは指定できません。");
        }

        Ret_value retValue = null;
        try {
            OMElement ret = null; // 返値格納用のOMElement

            // 指定したパラメータをリクエストメッセージのRSiElementにセットする
            RSiElementUtil util = new RSiElementUtil(_PROFILE_NS,"delete_service");
            util.setOperationParam("conv_id",Long.toString(conv_id));
            for (int i=0; i<service_id.length;i++) {
                util.setOperationParam("service_id",Long.toString(service_id[i]));
            }

            // リクエストメッセージを送信する
            ret = _proxy.sendSyncMessage(util.getRSiElement());

            // 返値を格納する
            RSiElementUtil utilRet = new RSiElementUtil(ret);
            retValue = utilRet.getRet_value();
        } catch (InnerException e) {
            _logger.error(e);
            throw new RSiException(e);
        } finally {
            _logger.debug("--- TaskProfile_impl.delete_service end ---");
        }
        return retValue;
    }

    /**
     * Builds the request only. priority is sent as decimal text with no range check, so negative
     * or large values pass unchanged.
     */
    private OMElement execute_service_param(long conv_id, long service_id, int priority) {
        RSiElementUtil util= new RSiElementUtil(_PROFILE_NS,"execute_service");
        util.setOperationParam("conv_id",Long.toString(conv_id));
        util.setOperationParam("service_id",Long.toString(service_id));
        util.setOperationParam("priority",Integer.toString(priority));

        return util.getRSiElement();
    }

    /**
     * The request goes through the asynchronous-distribute path with the caller's callback. The
     * element returned by that call is parsed straight into the Ret_value returned here, so this
     * method still yields a value synchronously.
     */
    public Ret_value execute_service(long conv_id, long service_id, int priority, IAsyncCallBack callback) throws RSiException {
        _logger.debug("--- TaskProfile_impl.execute_service start ---");

        Ret_value retValue=null;
        try {
            OMElement ret = null;

            ret = _proxy.sendAsyncAndDistributeMessage(execute_service_param(conv_id, service_id, priority), callback);

            RSiElementUtil util = new RSiElementUtil(ret);
            retValue = util.getRet_value();
        } catch (InnerException e) {
            // Logs only the message text, unlike the synchronous methods, which log the exception
            // object.
            _logger.error("TaskProfile_impl.execute_service InnerException Error! : "	+ e.getMessage());
            throw new RSiException(e);
        } finally {
            _logger.debug("--- TaskProfile_impl.execute_service end ---");
        }
        return retValue;
    }

    /**
     * A null event_id array is rejected; each id is sent as its own event_id parameter, in array
     * order.
     */
    public Ret_value get_event_driven_service(long conv_id, long[] event_id) throws RSiException {
        _logger.debug("--- TaskProfile_impl.get_event_driven_service start ---");

        // 入力チェック
        if (event_id == null){
            throw new IllegalArgumentException("event_idにnullは指定できません。");
        }

        Ret_value retValue = null;
        try {
            OMElement ret = null; // 返値格納用のOMElement

            // 指定したパラメータをリクエストメッセージのRSiElementにセットする
            RSiElementUtil util = new RSiElementUtil(_PROFILE_NS,"get_event_driven_service");
            util.setOperationParam("conv_id",Long.toString(conv_id));
            for (int i=0; i<event_id.length;i++) {
                util.setOperationParam("event_id",Long.toString(event_id[i]));
            }

            // リクエストメッセージを送信する
            ret = _proxy.sendSyncMessage(util.getRSiElement());

            // 返値を格納する
            RSiElementUtil utilRet = new RSiElementUtil(ret);
            retValue = utilRet.getRet_value();
        } catch (InnerException e) {
            _logger.error(e);
            throw new RSiException(e);
        } finally {
            _logger.debug("--- TaskProfile_impl.get_event_driven_service end ---");
        }
        return retValue;
    }

    /**
     * Same single-parameter flow as get_base_list under the operation name get_event_list.
     */
    public Ret_value get_event_list(long conv_id) throws RSiException {
        _logger.debug("--- TaskProfile_impl.get_event_list start ---");
        Ret_value retValue = null;
        try {
            OMElement ret = null; // 返値格納用のOMElement

            // 指定したパラメータをリクエストメッセージのRSiElementにセットする
            RSiElementUtil util = new RSiElementUtil(_PROFILE_NS,"get_event_list");
            util.setOperationParam("conv_id",Long.toString(conv_id));

            // リクエストメッセージを送信する
            ret = _proxy.sendSyncMessage(util.getRSiElement());

            // 返値を格納する
            RSiElementUtil utilRet = new RSiElementUtil(ret);
            retValue = utilRet.getRet_value();
        } catch (InnerException e) {
            _logger.error(e);
            throw new RSiException(e);
        } finally {
            _logger.debug("--- TaskProfile_impl.get_event_list end ---");
        }
        return retValue;
    }

    /**
     * Validates each Schedule's start and end time before building the request. Unlike
     * set_schedule, "*" gets no special case here, so a start of "*" fails the parse and raises
     * IllegalArgumentException.
     */
    public Ret_value replace_schedule(long conv_id, Schedule[] schedule) throws RSiException {
        _logger.debug("--- TaskProfile_impl.replace_schedule start ---");

        // 入力チェック
        if (schedule == null){
            throw new IllegalArgumentException("scheduleにnullは指定できません。");
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setLenient(false);
        // A null element in the array throws NullPointerException from get_start_time() before any
        // message is sent.
        for (Schedule sc : schedule) {
            String start = sc.get_start_time();
            if (start != null && !start.equals("")) {
                try {
                    sdf.parse(start);
                } catch (ParseException pe) {
                    throw new IllegalArgumentException("start_timeはISO8601形式(yyyy-MM-ddTHH:mm:ss)以外指定できません。");
                }
            }
            String end = sc.get_end_time();
            if (end != null && !end.equals("")) {
                try {
                    sdf.parse(end);
                } catch (ParseException pe) {
                    throw new IllegalArgumentException("end_timeはISO8601形式(yyyy-MM-ddTHH:mm:ss)以外指定できません。");
                }
            }
        }

        Ret_value retValue = null;
        try {
            OMElement ret = null; // 返値格納用のOMElement

            // 指定したパラメータをリクエストメッセージのRSiElementにセットする
            RSiElementUtil util = new RSiElementUtil(_PROFILE_NS,"replace_schedule");
            util.setOperationParam("conv_id",Long.toString(conv_id));
            for (int i=0; i<schedule.length;i++) {
                util.getOperationElem().addChild(RSiElementUtil.getScheduleElement(schedule[i]));
            }

            // リクエストメッセージを送信する
            ret = _proxy.sendSyncMessage(util.getRSiElement());

            // 返値を格納する
            RSiElementUtil utilRet = new RSiElementUtil(ret);
            retValue = utilRet.getRet_value();
        } catch (InnerException e) {
            _logger.error(e);
            throw new RSiException(e);
        } finally {
            _logger.debug("--- TaskProfile_impl.replace_schedule end ---");
        }
        return retValue;
    }

    /**
     * Applies the same null checks and capture_time rules as set_service_param, but under the
     * operation name replace_service. The resulting children are in the order conv_id, services,
     * attachments.
     */
    private OMElement replace_service_param(long conv_id, Service[] service, AttachedFiles attached_files) throws InnerException {
        // 入力チェック
        if (service == null){
            throw new IllegalArgumentException("serviceにnullは指定できません。");
        }
        if (attached_files == null){
            throw new IllegalArgumentException("バイナリデータが添付されていません。");
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setLenient(false);
        String capture_time = attached_files.get_capture_time();
        try {
            if (capture_time != null && !capture_time.equals("")) {
                sdf.parse(capture_time);
            }
            for (int i=0; i<attached_files.get_file_count(); i++) {
                AttachedFile af = attached_files.get_attached_file(i);
                String af_capture_time = af.get_capture_time();
                if (af_capture_time != null && !af_capture_time.equals("")) {
                    sdf.parse(af_capture_time);
                }
            }
        } catch (ParseException pe) {
            throw new IllegalArgumentException("capture_timeはISO8601形式(yyyy-MM-ddTHH:mm:ss)以外指定できません。");
        }

        RSiElementUtil util = new RSiElementUtil(_PROFILE_NS,"replace_service");
        util.setOperationParam("conv_id",Long.toString(conv_id));
        for (int i=0; i<service.length;i++) {
            util.getOperationElem().addChild(RSiElementUtil.getServiceElement(service[i]));
        }
        util.setOperationParam(attached_files);

        return util.getRSiElement();
    }

    /**
     * Mirrors set_service. An argument problem raised inside replace_service_param escapes
     * unwrapped after the end debug line is written.
     */
    public Ret_value replace_service(long conv_id, Service[] service, AttachedFiles attached_files) throws RSiException {
        _logger.debug("--- TaskProfile_impl.replace_service start ---");
        Ret_value retValue = null;
        try {
            OMElement ret = null; // 返値格納用のOMElement

            // リクエストメッセージを送信する
            ret = _proxy.sendSyncMessage(replace_service_param(conv_id, service, attached_files));

            // 返値を格納する
            RSiElementUtil utilRet = new RSiElementUtil(ret);
            retValue = utilRet.getRet_value();
        } catch (InnerException e) {
            _logger.error(e);
            throw new RSiException(e);
        } finally {
            _logger.debug("--- TaskProfile_impl.replace_service end ---");
        }
        return retValue;
    }

    /**
     * Only the array reference is checked. The handlers are converted by the static helper and
     * appended in array order.
     */
    public Ret_value set_event_driven_service(long conv_id, Event_handler[] event_handler) throws RSiException {
        _logger.debug("--- TaskProfile_impl.set_event_driven_service start ---");

        // 入力チェック
        if (event_handler == null){
            throw new IllegalArgumentException("event_handlerにnullは指定できません。");
        }

        Ret_value retValue = null;
        try {
            OMElement ret = null; // 返値格納用のOMElement

            // 指定したパラメータをリクエストメッセージのRSiElementにセットする
            RSiElementUtil util = new RSiElementUtil(_PROFILE_NS,"set_event_driven_service");
            util.setOperationParam("conv_id",Long.toString(conv_id));
            for (int i=0; i<event_handler.length;i++) {
                util.getOperationElem().addChild(RSiElementUtil.getEventhandlerElement(event_handler[i]));
            }

            // リクエストメッセージを送信する
            ret = _proxy.sendSyncMessage(util.getRSiElement());

            // 返値を格納する
            RSiElementUtil utilRet = new RSiElementUtil(ret);
            retValue = utilRet.getRet_value();
        } catch (InnerException e) {
            _logger.error(e);
            throw new RSiException(e);
        } finally {
            _logger.debug("--- TaskProfile_impl.set_event_driven_service end ---");
        }
        return retValue;
    }

    /**
     * Validates every element before sending. A start time of "*" is accepted only when the array
     * has exactly one element; any other non-empty start must match the pattern.
     */
    public Ret_value set_schedule(long conv_id, Schedule[] schedule) throws RSiException {
        _logger.debug("--- TaskProfile_impl.set_schedule start ---");

        // 入力チェック
        if (schedule == null){
            throw new IllegalArgumentException("scheduleにnullは指定できません。");
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setLenient(false);
        for (Schedule sc : schedule) {
            String start = sc.get_start_time();
            if (start != null && !start.equals("")) {
                // Trace: a single schedule with start "*" skips parsing and passes. Two schedules
                // where either has start "*" throw when that element is reached, because the
                // length is 2. An earlier element with a bad format throws its own message first.
                if (start.equals("*")) {
                    if (schedule.length != 1) {
                        throw new IllegalArgumentException("スケジュール情報要素配列には、開始時刻に「*」を指定したもの以外の要素を指定できません。");
                    }
                } else {
                    try {
                        sdf.parse(start);
                    } catch (ParseException pe) {
                        throw new IllegalArgumentException("スケジュール情報要素のstart_timeはISO8601形式(yyyy-MM-ddTHH:mm:ss)以外指定できません。");
                    }
                }
            }
            // The end time is checked for every element, including the one whose start is "*".
            // Null or "" is skipped.
            String end = sc.get_end_time();
            if (end != null && !end.equals("")) {
                try {
                    sdf.parse(end);
                } catch (ParseException pe) {
                    throw new IllegalArgumentException("スケジュール情報要素のend_timeはISO8601形式(yyyy-MM-ddTHH:mm:ss)以外指定できません。");
                }
            }
        }

        Ret_value retValue = null;
        try {
            OMElement ret = null; // 返値格納用のOMElement

            // 指定したパラメータをリクエストメッセージのRSiElementにセットする
            RSiElementUtil util = new RSiElementUtil(_PROFILE_NS,"set_schedule");
            util.setOperationParam("conv_id",Long.toString(conv_id));
            for (int i=0; i<schedule.length;i++) {
                util.getOperationElem().addChild(RSiElementUtil.getScheduleElement(schedule[i]));
            }

            // リクエストメッセージを送信する
            ret = _proxy.sendSyncMessage(util.getRSiElement());

            // 返値を格納する
            RSiElementUtil utilRet = new RSiElementUtil(ret);
            retValue = utilRet.getRet_value();
        } catch (InnerException e) {
            _logger.error(e);
            throw new RSiException(e);
        } finally {
            _logger.debug("--- TaskProfile_impl.set_schedule end ---");
        }
        return retValue;
    }

    /**
     * Builds the stop_service request from conv_id and priority only; no service id is sent.
     */
    private OMElement stop_service_param(long conv_id, int priority) {
        RSiElementUtil util = new RSiElementUtil(_PROFILE_NS,"stop_service");
        util.setOperationParam("conv_id",Long.toString(conv_id));
        util.setOperationParam("priority",Integer.toString(priority));

        return util.getRSiElement();
    }

    /**
     * Uses the asynchronous-distribute path with the callback, like execute_service, and parses
     * the returned element at once.
     */
    public Ret_value stop_service(long conv_id, int priority, IAsyncCallBack callback) throws RSiException {
        _logger.debug("--- TaskProfile_impl.stop_service start ---");

        Ret_value retValue = null;
        try {
            OMElement ret = null; // 返値格納用のOMElement

            ret = _proxy.sendAsyncAndDistributeMessage(stop_service_param(conv_id, priority), callback);
            RSiElementUtil util = new RSiElementUtil(ret);
            retValue = util.getRet_value();
        } catch (InnerException e) {
            _logger.error("TaskProfile_impl.stop_service InnerException Error! : "
                            + e.getMessage());
            throw new RSiException(e);
        } finally {
            _logger.debug("--- TaskProfile_impl.stop_service end ---");
        }
        return retValue;
    }

    /**
     * Builds a request carrying conv_id only.
     */
    private OMElement monitor_service_param(long conv_id) {
        RSiElementUtil util = new RSiElementUtil(_PROFILE_NS,"monitor_service");
        util.setOperationParam("conv_id",Long.toString(conv_id));

        return util.getRSiElement();
    }

    /**
     * Monitoring is started through the asynchronous-distribute path, so the callback is handed to
     * the proxy with the request.
     */
    public Ret_value monitor_service(long conv_id, IAsyncCallBack callback) throws RSiException {
        _logger.debug("--- TaskProfile_impl.monitor_service start ---");

        Ret_value retValue = null;
        try {
            OMElement ret = null; // 返値格納用のOMElement

            ret = _proxy.sendAsyncAndDistributeMessage(monitor_service_param(conv_id), callback);

            RSiElementUtil util = new RSiElementUtil(ret);
            retValue = util.getRet_value();
        } catch (InnerException e) {
            _logger.error("TaskProfile_impl.monitor_service InnerException Error! : "
                            + e.getMessage());
            throw new RSiException(e);
        } finally {
            _logger.debug("--- TaskProfile_impl.monitor_service end ---");
        }
        return retValue;
    }

    private OMElement stop_monitor_service_param(long conv_id) {
        RSiElementUtil util = new RSiElementUtil(_PROFILE_NS,"stop_monitor_service");
        util.setOperationParam("conv_id",Long.toString(conv_id));

        return util.getRSiElement();
    }

    /**
     * Unlike monitor_service, this is sent synchronously and takes no callback.
     */
    public Ret_value stop_monitor_service(long conv_id) throws RSiException {
        _logger.debug("--- TaskProfile_impl.stop_monitor_service start ---");

        Ret_value retValue = null;
        try {
            OMElement ret = null; // 返値格納用のOMElement

            ret = _proxy.sendSyncMessage(stop_monitor_service_param(conv_id));
            RSiElementUtil util = new RSiElementUtil(ret);
            retValue = util.getRet_value();
        } catch (InnerException e) {
            _logger.error("TaskProfile_impl.stop_monitor_service InnerException Error! : "
                            + e.getMessage());
            throw new RSiException(e);
        } finally {
            _logger.debug("--- TaskProfile_impl.stop_monitor_service end ---");
        }
        return retValue;
    }

    /**
     * The flags travel as Boolean.toString text, "true" or "false". Both invite_sync overloads
     * build their request here.
     */
    private OMElement invite_sync_param(long conv_id, boolean schedule_sync, boolean service_sync) {
        RSiElementUtil util = new RSiElementUtil(_PROFILE_NS,"invite_sync");
        util.setOperationParam("conv_id",Long.toString(conv_id));
        util.setOperationParam("schedule_sync",Boolean.toString(schedule_sync));
        util.setOperationParam("service_sync",Boolean.toString(service_sync));

        return util.getRSiElement();
    }

    /**
     * Synchronous overload: sends the shared invite_sync request and blocks for the reply.
     */
    public Ret_value invite_sync(long conv_id, boolean schedule_sync, boolean service_sync) throws RSiException {
        _logger.debug("--- TaskProfile_impl.invite_sync start ---");

        Ret_value retValue = null;
        try {
            OMElement ret = null; // 返値格納用のOMElement

            ret = _proxy.sendSyncMessage(invite_sync_param(conv_id, schedule_sync, service_sync));
            RSiElementUtil util = new RSiElementUtil(ret);
            retValue = util.getRet_value();
        } catch (InnerException e) {
            _logger.error("TaskProfile_impl.invite_sync InnerException Error! : "
                            + e.getMessage());
            throw new RSiException(e);
        } finally {
            _logger.debug("--- TaskProfile_impl.invite_sync end ---");
        }
        return retValue;
    }


	/**
	 * Asynchronous overload: it builds the same request as the three-argument form but hands it to
	 * sendAsyncAndDistributeMessage with the callback. Its log lines are identical to those of the
	 * other overload, so the two cannot be told apart in the log.
	 */
	public Ret_value invite_sync(long conv_id, boolean schedule_sync,
			boolean service_sync, IAsyncCallBack callback)
			throws RSiException {
		 _logger.debug("--- TaskProfile_impl.invite_sync start ---");

	        Ret_value retValue = null;
	        try {
	            OMElement ret = null; // 返値格納用のOMElement

	            ret = _proxy.sendAsyncAndDistributeMessage(invite_sync_param(conv_id, schedule_sync, service_sync), callback);

	            RSiElementUtil util = new RSiElementUtil(ret);
	            retValue = util.getRet_value();
	        } catch (InnerException e) {
	            _logger.error("TaskProfile_impl.invite_sync InnerException Error! : "
	                            + e.getMessage());
	            throw new RSiException(e);
	        } finally {
	            _logger.debug("--- TaskProfile_impl.invite_sync end ---");
	        }
	        return retValue;
	}


    /**
     * Same three fields as invite_sync_param, under the operation name cancel_invite.
     */
    private OMElement cancel_invite_param(long conv_id, boolean schedule_sync, boolean service_sync) {
        RSiElementUtil util = new RSiElementUtil(_PROFILE_NS,"cancel_invite");
        util.setOperationParam("conv_id",Long.toString(conv_id));
        util.setOperationParam("schedule_sync",Boolean.toString(schedule_sync));
        util.setOperationParam("service_sync",Boolean.toString(service_sync));

        return util.getRSiElement();
    }

    /**
     * Always synchronous. No callback overload is defined for this operation.
     */
    public Ret_value cancel_invite(long conv_id, boolean schedule_sync, boolean service_sync) throws RSiException {
        _logger.debug("--- TaskProfile_impl.cancel_invite start ---");

        Ret_value retValue = null;
        try {
            OMElement ret = null; // 返値格納用のOMElement

            ret = _proxy.sendSyncMessage(cancel_invite_param(conv_id, schedule_sync, service_sync));
            RSiElementUtil util = new RSiElementUtil(ret);
            retValue = util.getRet_value();
        } catch (InnerException e) {
            _logger.error("TaskProfile_impl.cancel_invite InnerException Error! : "
                            + e.getMessage());
            throw new RSiException(e);
        } finally {
            _logger.debug("--- TaskProfile_impl.cancel_invite end ---");
        }
        return retValue;
    }

}
