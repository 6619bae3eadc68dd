/*
 * Client-side invoker for a multimedia profile. Each public operation turns its arguments into a
 * request element named after the operation in the profile namespace, sends it through the
 * inherited _proxy, and decodes the reply element into a Ret_value. Operations offered in two
 * forms share a private *_param builder, so the plain form (sendSyncMessage) and the callback form
 * (sendAsyncAndDistributeMessage with an IAsyncCallBack) build the same element from the same
 * arguments. Single-form operations build their element inline. The only state involved is the
 * inherited _PROFILE_NS set by the constructor and the inherited _proxy. Every InnerException is
 * logged and rethrown wrapped in an RSiException.
 */
package com.belnonex.rsi.server.profile.invoker;

import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.util.RSiElementUtil;

import org.apache.axiom.om.OMElement;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.IAsyncCallBack;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.invoker.IMultimedia_profile;

/**
 * Holds no per-request state of its own: each call builds a fresh RSiElementUtil for the request
 * and another for the reply, so concurrent calls share only the inherited _proxy and _PROFILE_NS.
 */
public class MultimediaProfile_impl extends AbstractRobotControlProfile implements IMultimedia_profile {

	/**
	 * One logger shared by all instances. Every public method writes a debug start line and, from
	 * its finally block, the matching end line even when the call throws, so each start/end pair
	 * brackets one request in the log.
	 */
	static private Log _logger = LogFactory.getLog(MultimediaProfile_impl.class);

	
	public MultimediaProfile_impl() {
		// Every request builder below passes this namespace to RSiElementUtil. It is assigned
		// after the superclass constructor has run, so it is in place before any operation can be
		// called. Changing this one string changes the namespace of every outgoing request
		// element.
		_PROFILE_NS = "http://www.alvetra.org/schemas/V02/Multimedia_profile";
	}
	
	/**
	 * Builds the camera_control request used by both camera_control overloads. conv_id is
	 * converted to its decimal text, e.g. 42 becomes "42". id, command and options go in as given,
	 * with no null or empty check here, so how such values are encoded depends on RSiElementUtil.
	 */
	private OMElement camera_control_param(long conv_id, String id, String command, String options) {
		RSiElementUtil util = new RSiElementUtil(this._PROFILE_NS, "camera_control");
		util.setOperationParam("conv_id", Long.toString(conv_id));
		util.setOperationParam("id", id);
		util.setOperationParam("command", command);
		util.setOperationParam("options", options);
		return util.getRSiElement();
	}
	
	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IMultimedia_profile#camera_control(long, java.lang.String, java.lang.String, java.lang.String)
	 */
	public Ret_value camera_control(long conv_id, String id, String command, String options) throws RSiException {
		// Synchronous form: the request goes out with sendSyncMessage, and the element that call
		// returns is decoded into the result.
		_logger.debug("--- MultimediaProfile_impl.camera_control start ---");
		try {
			// The request element is built first, inside the try, so the proxy call only starts
			// after all four params have been set.
			OMElement ret = _proxy.sendSyncMessage(camera_control_param(conv_id, id, command, options));
			RSiElementUtil util = new RSiElementUtil(ret);
			// The reply is read by a second RSiElementUtil built from the returned element, and
			// its getRet_value result is returned as is, with no status check in this class.
			return util.getRet_value();
		} catch (InnerException e) {
			// Only InnerException is translated. A runtime exception from the builder, the proxy
			// or the reply decoding escapes unwrapped, although the finally block still logs the
			// end line.
			_logger.error(e);
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MultimediaProfile_impl.camera_control end ---");
		}
	}

	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IMultimedia_profile#camera_control(long, java.lang.String, java.lang.String, java.lang.String, org.alvetra.v02.IAsyncCallBack)
	 */
	public Ret_value camera_control(long conv_id, String id, String command, String options, IAsyncCallBack e_call_back) throws RSiException {
		// Callback form: the same request element is handed, together with e_call_back, to
		// sendAsyncAndDistributeMessage. The element that call returns is decoded exactly as in
		// the synchronous form. The callback is passed through unchanged and is not checked for
		// null here.
		_logger.debug("--- MultimediaProfile_impl.camera_control start ---");
		try {
			OMElement ret = _proxy.sendAsyncAndDistributeMessage(camera_control_param(conv_id, id, command, options), e_call_back);
			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();
		} catch (InnerException e) {
			// Logs the exception's message text, whereas the synchronous overloads pass the
			// exception object itself to the logger. Either way the caller receives a new
			// RSiException built from the caught exception.
			_logger.error("MultimediaProfile_impl.camera_control InnerException Error! : " + e.getMessage());
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MultimediaProfile_impl.camera_control end ---");
		}
	}

	/**
	 * Builds the get_camera_image request for both overloads. It has the camera_control fields
	 * without command: conv_id as decimal text, then id and options.
	 */
	private OMElement get_camera_image_param(long conv_id, String id, String options) {
		RSiElementUtil util = new RSiElementUtil(this._PROFILE_NS, "get_camera_image");
		util.setOperationParam("conv_id", Long.toString(conv_id));
		util.setOperationParam("id", id);
		util.setOperationParam("options", options);
		return util.getRSiElement();
	}

	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IMultimedia_profile#get_camera_image(long, java.lang.String, java.lang.String)
	 */
	public Ret_value get_camera_image(long conv_id, String id, String options) throws RSiException {
		// Synchronous camera image request. It follows the same send, decode and wrap sequence as
		// camera_control, so any change to that sequence should be made in every operation alike.
		_logger.debug("--- MultimediaProfile_impl.get_camera_image start ---");
		try {
			OMElement ret = _proxy.sendSyncMessage(get_camera_image_param(conv_id, id, options));
			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();
		} catch (InnerException e) {
			_logger.error(e);
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MultimediaProfile_impl.get_camera_image end ---");
		}
	}

	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IMultimedia_profile#get_camera_image(long, java.lang.String, java.lang.String, org.alvetra.v02.IAsyncCallBack)
	 */
	public Ret_value get_camera_image(long conv_id, String id, String options, IAsyncCallBack e_call_back) throws RSiException {
		_logger.debug("--- MultimediaProfile_impl.get_camera_image start ---");
		try {
			// The same get_camera_image_param output as the synchronous overload, sent with the
			// callback. The only difference between the two overloads is which proxy method
			// receives the element.
			OMElement ret = _proxy.sendAsyncAndDistributeMessage(get_camera_image_param(conv_id, id, options), e_call_back);
			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();
		} catch (InnerException e) {
			_logger.error("MultimediaProfile_impl.get_camera_image InnerException Error! : " + e.getMessage());
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MultimediaProfile_impl.get_camera_image end ---");
		}
	}
	
	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IMultimedia_profile#get_camera_info(long, java.lang.String)
	 */
	public Ret_value get_camera_info(long conv_id, String options) throws RSiException {
		// This operation has only a synchronous form, so the request is built inline rather than
		// through a helper. It carries conv_id and options and no id field.
		_logger.debug("--- MultimediaProfile_impl.get_camera_info start ---");
		try {
			RSiElementUtil util = new RSiElementUtil(_PROFILE_NS, "get_camera_info");
			util.setOperationParam("conv_id", Long.toString(conv_id));
			util.setOperationParam("options", options);

			// getRSiElement is read only after both params are set, so the sent element includes
			// conv_id and options.
			OMElement ret = _proxy.sendSyncMessage(util.getRSiElement());
			// A separate utilRet decodes the reply, and the request builder util is not used again
			// after the send.
			RSiElementUtil utilRet = new RSiElementUtil(ret);
			return utilRet.getRet_value();
		} catch (InnerException e) {
			_logger.error(e);
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MultimediaProfile_impl.get_camera_info end ---");
		}
	}

	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IMultimedia_profile#get_sound_info(long, java.lang.String)
	 */
	public Ret_value get_sound_info(long conv_id, String options) throws RSiException {
		// Same inline pattern and the same two fields as get_camera_info, differing only in the
		// operation name "get_sound_info".
		_logger.debug("--- MultimediaProfile_impl.get_sound_info start ---");
		try {
			RSiElementUtil util = new RSiElementUtil(_PROFILE_NS, "get_sound_info");
			util.setOperationParam("conv_id", Long.toString(conv_id));
			util.setOperationParam("options", options);

			OMElement ret = _proxy.sendSyncMessage(util.getRSiElement());
			RSiElementUtil utilRet = new RSiElementUtil(ret);
			return utilRet.getRet_value();
		} catch (InnerException e) {
			_logger.error(e);
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MultimediaProfile_impl.get_sound_info end ---");
		}
	}
	
	/**
	 * Builds the sound_control request with the same four fields, in the same order, as
	 * camera_control_param. Only the operation name differs, so the two requests are distinguished
	 * solely by that name.
	 */
	private OMElement sound_control_param(long conv_id, String id, String command, String options) {
		RSiElementUtil util = new RSiElementUtil(_PROFILE_NS, "sound_control");
		util.setOperationParam("conv_id", Long.toString(conv_id));
		util.setOperationParam("id", id);
		util.setOperationParam("command", command);
		util.setOperationParam("options", options);
		return util.getRSiElement();
	}
	
	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IMultimedia_profile#sound_control(long, java.lang.String, java.lang.String, java.lang.String)
	 */
	public Ret_value sound_control(long conv_id, String id, String command, String options) throws RSiException {
		// Synchronous sound_control: the element from sound_control_param is sent with
		// sendSyncMessage and the reply is decoded into the result.
		_logger.debug("--- MultimediaProfile_impl.sound_control start ---");
		try {
			OMElement ret = _proxy.sendSyncMessage(sound_control_param(conv_id, id, command, options));
			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();
		} catch (InnerException e) {
			_logger.error(e);
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MultimediaProfile_impl.sound_control end ---");
		}
	}
	
	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IMultimedia_profile#sound_control(long, java.lang.String, java.lang.String, java.lang.String, org.alvetra.v02.IAsyncCallBack)
	 */
	public Ret_value sound_control(long conv_id, String id, String command, String options, IAsyncCallBack e_call_back) throws RSiException {
		_logger.debug("--- MultimediaProfile_impl.sound_control start ---");
		try {
			// The callback overload reuses sound_control_param, so both forms send identical
			// fields for identical arguments.
			OMElement ret = _proxy.sendAsyncAndDistributeMessage(sound_control_param(conv_id, id, command, options), e_call_back);
			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();
		} catch (InnerException e) {
			_logger.error("MultimediaProfile_impl.sound_control InnerException Error! : " + e.getMessage());
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MultimediaProfile_impl.sound_control end ---");
		}
	}

	/**
	 * Builds the sound_play request. data is forwarded as a plain string param between id and
	 * options. Any encoding of that string is left to the caller, because nothing here transforms
	 * it.
	 */
	private OMElement sound_play_param(long conv_id, String id, String data, String options) {
		RSiElementUtil util = new RSiElementUtil(_PROFILE_NS, "sound_play");
		util.setOperationParam("conv_id", Long.toString(conv_id));
		util.setOperationParam("id", id);
		util.setOperationParam("data", data);
		util.setOperationParam("options", options);
		return util.getRSiElement();
	}

	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IMultimedia_profile#sound_play(long, java.lang.String, java.lang.String, java.lang.String)
	 */
	public Ret_value sound_play(long conv_id, String id, String data, String options) throws RSiException {
		// Synchronous sound_play. A large data string is placed whole into the request element
		// before sending.
		_logger.debug("--- MultimediaProfile_impl.sound_play start ---");
		try {
			OMElement ret = _proxy.sendSyncMessage(sound_play_param(conv_id, id, data, options));
			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();
		} catch (InnerException e) {
			_logger.error(e);
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MultimediaProfile_impl.sound_play end ---");
		}
	}
	
	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IMultimedia_profile#sound_play(long, java.lang.String, java.lang.String, java.lang.String, org.alvetra.v02.IAsyncCallBack)
	 */
	public Ret_value sound_play(long conv_id, String id, String data, String options, IAsyncCallBack e_call_back) throws RSiException {
		_logger.debug("--- MultimediaProfile_impl.sound_play start ---");
		try {
			// The same sound_play element, sent through sendAsyncAndDistributeMessage with the
			// caller's callback.
			OMElement ret = _proxy.sendAsyncAndDistributeMessage(sound_play_param(conv_id, id, data, options), e_call_back);
			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();
		} catch (InnerException e) {
			_logger.error("MultimediaProfile_impl.sound_play InnerException Error! : " + e.getMessage());
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MultimediaProfile_impl.sound_play end ---");
		}
	}
	
	/**
	 * Builds the sound_rec_start request from conv_id as decimal text, then id and options.
	 */
	private OMElement sound_rec_start_param(long conv_id, String id, String options) {
		RSiElementUtil util = new RSiElementUtil(_PROFILE_NS, "sound_rec_start");
		util.setOperationParam("conv_id", Long.toString(conv_id));
		util.setOperationParam("id", id);
		util.setOperationParam("options", options);
		return util.getRSiElement();
	}

	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IMultimedia_profile#sound_rec_start(long, java.lang.String, java.lang.String)
	 */
	public Ret_value sound_rec_start(long conv_id, String id, String options) throws RSiException {
		// Synchronous start of sound recording, following the shared send and decode sequence.
		_logger.debug("--- MultimediaProfile_impl.sound_rec_start start ---");
		try {
			OMElement ret = _proxy.sendSyncMessage(sound_rec_start_param(conv_id, id, options));
			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();
		} catch (InnerException e) {
			_logger.error(e);
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MultimediaProfile_impl.sound_rec_start end ---");
		}
	}

	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IMultimedia_profile#sound_rec_start(long, java.lang.String, java.lang.String, org.alvetra.v02.IAsyncCallBack)
	 */
	public Ret_value sound_rec_start(long conv_id, String id, String options, IAsyncCallBack e_call_back) throws RSiException {
		_logger.debug("--- MultimediaProfile_impl.sound_rec_start start ---");
		try {
			// The callback form of sound_rec_start, which reuses sound_rec_start_param.
			OMElement ret = _proxy.sendAsyncAndDistributeMessage(sound_rec_start_param(conv_id, id, options), e_call_back);
			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();
		} catch (InnerException e) {
			_logger.error("MultimediaProfile_impl.sound_rec_start InnerException Error! : " + e.getMessage());
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MultimediaProfile_impl.sound_rec_start end ---");
		}
	}
	
	/**
	 * Same field layout as sound_rec_start_param. Only the operation name "sound_rec_stop" tells
	 * the two requests apart, so the two builders must keep distinct names.
	 */
	private OMElement sound_rec_stop_param(long conv_id, String id, String options) {
		RSiElementUtil util = new RSiElementUtil(_PROFILE_NS, "sound_rec_stop");
		util.setOperationParam("conv_id", Long.toString(conv_id));
		util.setOperationParam("id", id);
		util.setOperationParam("options", options);
		return util.getRSiElement();
	}

	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IMultimedia_profile#sound_rec_stop(long, java.lang.String, java.lang.String)
	 */
	public Ret_value sound_rec_stop(long conv_id, String id, String options) throws RSiException {
		// Synchronous sound_rec_stop. This class keeps no link between it and an earlier
		// sound_rec_start, so the caller must supply a matching id itself.
		_logger.debug("--- MultimediaProfile_impl.sound_rec_stop start ---");
		try {
			OMElement ret = _proxy.sendSyncMessage(sound_rec_stop_param(conv_id, id, options));
			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();
		} catch (InnerException e) {
			_logger.error(e);
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MultimediaProfile_impl.sound_rec_stop end ---");
		}
	}
	
	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IMultimedia_profile#sound_rec_stop(long, java.lang.String, java.lang.String, org.alvetra.v02.IAsyncCallBack)
	 */
	public Ret_value sound_rec_stop(long conv_id, String id, String options, IAsyncCallBack e_call_back) throws RSiException {
		_logger.debug("--- MultimediaProfile_impl.sound_rec_stop start ---");
		try {
			// The callback form of sound_rec_stop, which reuses sound_rec_stop_param.
			OMElement ret = _proxy.sendAsyncAndDistributeMessage(sound_rec_stop_param(conv_id, id, options), e_call_back);
			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();
		} catch (InnerException e) {
			_logger.error("MultimediaProfile_impl.sound_rec_stop InnerException Error! : " + e.getMessage());
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MultimediaProfile_impl.sound_rec_stop end ---");
		}
	}
	
	/**
	 * Builds the video_rec_start request with the same three fields as the sound recording
	 * builders.
	 */
	private OMElement video_rec_start_param(long conv_id, String id, String options) {
		RSiElementUtil util = new RSiElementUtil(_PROFILE_NS, "video_rec_start");
		util.setOperationParam("conv_id", Long.toString(conv_id));
		util.setOperationParam("id", id);
		util.setOperationParam("options", options);
		return util.getRSiElement();
	}

	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IMultimedia_profile#video_rec_start(long, java.lang.String, java.lang.String)
	 */
	public Ret_value video_rec_start(long conv_id, String id, String options) throws RSiException {
		_logger.debug("--- MultimediaProfile_impl.video_rec_start start ---");
		try {
			// Synchronous video_rec_start: sendSyncMessage, then decoding of the returned element.
			OMElement ret = _proxy.sendSyncMessage(video_rec_start_param(conv_id, id, options));
			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();
		} catch (InnerException e) {
			_logger.error(e);
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MultimediaProfile_impl.video_rec_start end ---");
		}
	}

	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IMultimedia_profile#video_rec_start(long, java.lang.String, java.lang.String, org.alvetra.v02.IAsyncCallBack)
	 */
	public Ret_value video_rec_start(long conv_id, String id, String options, IAsyncCallBack e_call_back) throws RSiException {
		_logger.debug("--- MultimediaProfile_impl.video_rec_start start ---");
		try {
			// The callback form of video_rec_start, which reuses video_rec_start_param.
			OMElement ret = _proxy.sendAsyncAndDistributeMessage(video_rec_start_param(conv_id, id, options), e_call_back);
			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();
		} catch (InnerException e) {
			_logger.error("MultimediaProfile_impl.video_rec_start InnerException Error! : " + e.getMessage());
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MultimediaProfile_impl.video_rec_start end ---");
		}
	}
	
	/**
	 * Builds the video_rec_stop request. Like the other stop requests that take an id, it carries
	 * conv_id, id and options.
	 */
	private OMElement video_rec_stop_param(long conv_id, String id, String options) {
		RSiElementUtil util = new RSiElementUtil(_PROFILE_NS, "video_rec_stop");
		util.setOperationParam("conv_id", Long.toString(conv_id));
		util.setOperationParam("id", id);
		util.setOperationParam("options", options);
		return util.getRSiElement();
	}

	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IMultimedia_profile#video_rec_stop(long, java.lang.String, java.lang.String)
	 */
	public Ret_value video_rec_stop(long conv_id, String id, String options) throws RSiException {
		_logger.debug("--- MultimediaProfile_impl.video_rec_stop start ---");
		try {
			// Synchronous video_rec_stop. Nothing here checks that a recording was started, so
			// that rule, if any, is enforced outside this class.
			OMElement ret = _proxy.sendSyncMessage(video_rec_stop_param(conv_id, id, options));
			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();
		} catch (InnerException e) {
			_logger.error(e);
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MultimediaProfile_impl.video_rec_stop end ---");
		}
	}
	
	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IMultimedia_profile#video_rec_stop(long, java.lang.String, java.lang.String, org.alvetra.v02.IAsyncCallBack)
	 */
	public Ret_value video_rec_stop(long conv_id, String id, String options, IAsyncCallBack e_call_back) throws RSiException {
		_logger.debug("--- MultimediaProfile_impl.video_rec_stop start ---");
		try {
			// The callback form of video_rec_stop, which reuses video_rec_stop_param.
			OMElement ret = _proxy.sendAsyncAndDistributeMessage(video_rec_stop_param(conv_id, id, options), e_call_back);
			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();
		} catch (InnerException e) {
			_logger.error("MultimediaProfile_impl.video_rec_stop InnerException Error! : " + e.getMessage());
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MultimediaProfile_impl.video_rec_stop end ---");
		}
	}
	
	/**
	 * Builds the distribute_camera_image request. span is an int converted by Integer.toString,
	 * e.g. 500 becomes "500" and -1 becomes "-1". No range check is made here, so zero or negative
	 * spans are sent unchanged.
	 */
	private OMElement distribute_camera_image_param(long conv_id, String id, int span, String options) {
		RSiElementUtil util = new RSiElementUtil(this._PROFILE_NS, "distribute_camera_image");
		util.setOperationParam("conv_id", Long.toString(conv_id));
		util.setOperationParam("id", id);
		util.setOperationParam("span", Integer.toString(span));
		util.setOperationParam("options", options);
		return util.getRSiElement();
	}
	
	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IMultimedia_profile#distribute_camera_image(long, java.lang.String, int, java.lang.String, org.alvetra.v02.IAsyncCallBack)
	 */
	public Ret_value distribute_camera_image(long conv_id, String id, int span, String options, IAsyncCallBack e_call_back) throws RSiException {
		// This operation exists only in a callback form, so there is no synchronous overload and
		// its builder has a single caller.
		_logger.debug("--- MultimediaProfile_impl.distribute_camera_image start ---");
		try {
			// The element returned by sendAsyncAndDistributeMessage is decoded like every other
			// reply. The Ret_value it yields is the caller's only direct result from this call.
			OMElement ret = _proxy.sendAsyncAndDistributeMessage(distribute_camera_image_param(conv_id, id, span, options), e_call_back);
			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();
		} catch (InnerException e) {
			_logger.error("MultimediaProfile_impl.distribute_camera_image InnerException Error! : " + e.getMessage());
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MultimediaProfile_impl.distribute_camera_image end ---");
		}
	}
	

	/**
	 * Builds the sound_stop request from conv_id as decimal text, id and options.
	 */
	private OMElement sound_stop_param(long conv_id, String id, String options) {
		RSiElementUtil util = new RSiElementUtil(_PROFILE_NS, "sound_stop");
		util.setOperationParam("conv_id", Long.toString(conv_id));
		util.setOperationParam("id", id);
		util.setOperationParam("options", options);
		return util.getRSiElement();
	}
	

	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IMultimedia_profile#sound_stop(long, java.lang.String, java.lang.String)
	 */
	public Ret_value sound_stop(long conv_id, String id, String options) throws RSiException {
		_logger.debug("--- MultimediaProfile_impl.sound_stop start ---");
		try {
			// Synchronous sound_stop, following the shared send, decode and wrap sequence.
			OMElement ret = _proxy.sendSyncMessage(sound_stop_param(conv_id, id, options));
			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();
		} catch (InnerException e) {
			_logger.error(e);
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MultimediaProfile_impl.sound_stop end ---");
		}
	}
	
	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IMultimedia_profile#sound_stop(long, java.lang.String, java.lang.String, org.alvetra.v02.IAsyncCallBack)
	 */
	public Ret_value sound_stop(long conv_id, String id, String options, IAsyncCallBack e_call_back) throws RSiException {
		_logger.debug("--- MultimediaProfile_impl.sound_stop start ---");
		try {
			// The callback form of sound_stop, which reuses sound_stop_param.
			OMElement ret = _proxy.sendAsyncAndDistributeMessage(sound_stop_param(conv_id, id, options), e_call_back);
			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();
		} catch (InnerException e) {
			_logger.error("MultimediaProfile_impl.sound_stop InnerException Error! : " + e.getMessage());
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MultimediaProfile_impl.sound_stop end ---");
		}
	}
	

	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IMultimedia_profile#stop_distribute_camera_image(long, long)
	 */
	public Ret_value stop_distribute_camera_image(long conv_id, long distribution_id) throws RSiException {
		// Only a synchronous form exists. The request is built inline from conv_id and
		// distribution_id and has no id or options field.
		_logger.debug("--- MultimediaProfile_impl.stop_distribute_camera_image start ---");
		try {
			RSiElementUtil util = new RSiElementUtil(_PROFILE_NS, "stop_distribute_camera_image");
			util.setOperationParam("conv_id", Long.toString(conv_id));
			// distribution_id is a long, converted like conv_id, e.g. 7 becomes "7" and -3 becomes
			// "-3".
			util.setOperationParam("distribution_id", Long.toString(distribution_id));
			
			OMElement ret = _proxy.sendSyncMessage(util.getRSiElement());
			RSiElementUtil utilRet = new RSiElementUtil(ret);
			return utilRet.getRet_value();
		} catch (InnerException e) {
			// Logs only the message string, where the other synchronous operations pass the
			// exception object to the logger.
			_logger.error(e.getMessage());
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MultimediaProfile_impl.stop_distribute_camera_image end ---");
		}
	}
	
	/**
	 * Same layout as distribute_camera_image_param except that the last field is named detail
	 * rather than options. span is converted with Integer.toString and sent without a range check.
	 */
	private OMElement distribute_sensor_info_param(long conv_id, String id, int span, String detail) {
		RSiElementUtil util = new RSiElementUtil(this._PROFILE_NS, "distribute_sensor_info");
		util.setOperationParam("conv_id", Long.toString(conv_id));
		util.setOperationParam("id", id);
		util.setOperationParam("span", Integer.toString(span));
		util.setOperationParam("detail", detail);
		return util.getRSiElement();
	}
	
	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IMultimedia_profile#distribute_sensor_info(long, java.lang.String, int, java.lang.String, org.alvetra.v02.IAsyncCallBack)
	 */
	public Ret_value distribute_sensor_info(long conv_id, String id, int span, String detail, IAsyncCallBack e_call_back) throws RSiException {
		// Callback-only operation, like distribute_camera_image. Its builder has this method as
		// its single caller.
		_logger.debug("--- MultimediaProfile_impl.distribute_sensor_info start ---");
		try {
			OMElement ret = _proxy.sendAsyncAndDistributeMessage(distribute_sensor_info_param(conv_id, id, span, detail), e_call_back);
			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();
		} catch (InnerException e) {
			_logger.error("MultimediaProfile_impl.distribute_sensor_info InnerException Error! : " + e.getMessage());
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MultimediaProfile_impl.distribute_sensor_info end ---");
		}
	}
	
	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IMultimedia_profile#get_sensor_info(long, java.lang.String)
	 */
	public Ret_value get_sensor_info(long conv_id, String id) throws RSiException {
		// Synchronous only, with the request built inline from conv_id and id. It carries no
		// options field, unlike get_camera_info and get_sound_info.
		_logger.debug("--- MultimediaProfile_impl.get_sensor_info start ---");
		try {
			RSiElementUtil util = new RSiElementUtil(_PROFILE_NS, "get_sensor_info");
			util.setOperationParam("conv_id", Long.toString(conv_id));
			util.setOperationParam("id", id);
			
			// The element is taken only after both params are set, then sent with sendSyncMessage.
			OMElement ret = _proxy.sendSyncMessage(util.getRSiElement());
			RSiElementUtil utilRet = new RSiElementUtil(ret);
			return utilRet.getRet_value();
		} catch (InnerException e) {
			_logger.error(e);
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MultimediaProfile_impl.get_sensor_info end ---");
		}
	}

	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IMultimedia_profile#stop_distribute_sensor_info(long, long)
	 */
	public Ret_value stop_distribute_sensor_info(long conv_id, long distribution_id) throws RSiException {
		// Synchronous only, with the same two fields as stop_distribute_camera_image. Only the
		// operation name "stop_distribute_sensor_info" tells the two requests apart.
		_logger.debug("--- MultimediaProfile_impl.stop_distribute_sensor_info start ---");
		try {
			RSiElementUtil util = new RSiElementUtil(_PROFILE_NS, "stop_distribute_sensor_info");
			util.setOperationParam("conv_id", Long.toString(conv_id));
			util.setOperationParam("distribution_id", Long.toString(distribution_id));
			
			OMElement ret = _proxy.sendSyncMessage(util.getRSiElement());
			RSiElementUtil utilRet = new RSiElementUtil(ret);
			return utilRet.getRet_value();
		} catch (InnerException e) {
			// Here the exception object itself is logged, matching the other synchronous
			// operations rather than stop_distribute_camera_image.
			_logger.error(e);
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MultimediaProfile_impl.stop_distribute_sensor_info end ---");
		}
	}
}
