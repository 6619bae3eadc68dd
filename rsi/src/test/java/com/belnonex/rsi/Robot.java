package com.belnonex.rsi;

import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;

import com.belnonex.rsi.server.RelationManager;
import com.belnonex.rsi.server.ServerTunnel;
import com.belnonex.rsi.util.CommUtil;
import com.belnonex.rsi.util.RSiElementUtil;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.transport.http.HTTPConstants;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * Plays a robot behind the licence check: a tunnel made as DownChannelService's connect makes it,
 * messages put up as UpChannelService puts them, and what the server sends down taken as
 * DownChannelService takes it. Every message crosses as XML text, as on the wire.
 */
public class Robot {

	public static final String NS = "http://www.alvetra.org/schemas/V02/";

	/**
	 * A fresh comm_id per robot gives each one its own tunnel, so tests do not read each other's
	 * down messages.
	 */
	public final String comm_id = "comm_id" + CommUtil.getUniqueID();
	public final ServerTunnel tunnel;

	public Robot() {
		// The message context is put on the thread before getTunnel, as in a real request, so the
		// tunnel is made with a current servlet context behind it.
		requestContext();
		tunnel = RelationManager.getInstance().getTunnel(comm_id);
	}

	/** The Axis2 message context of an HTTP request, with its servlet context, on this thread. */
	public static void requestContext() {
		MessageContext mc = new MessageContext();
		mc.setProperty(HTTPConstants.MC_HTTP_SERVLETCONTEXT, fake(ServletContext.class, new HashMap<String, Object>()));
		MessageContext.setCurrentMessageContext(mc);
	}

	/** An implementation of a servlet interface that keeps attributes in a map. */
	public static <T> T fake(Class<T> type, final Map<String, Object> attributes) {
		// Attributes live in the given map, and equality and hash are by identity. Other String
		// methods answer "fake" and everything else null, so a method returning a primitive fails
		// when called. setAttribute on an unmodifiable map throws.
		return type.cast(Proxy.newProxyInstance(Robot.class.getClassLoader(), new Class<?>[] { type }, (proxy, m, a) -> {
			switch (m.getName()) {
			case "getAttribute":
				return attributes.get(a[0]);
			case "setAttribute":
				return attributes.put((String) a[0], a[1]);
			case "hashCode":
				return System.identityHashCode(proxy);
			case "equals":
				return proxy == a[0];
			default:
				return m.getReturnType() == String.class ? "fake" : null;
			}
		}));
	}

	public static OMElement wire(OMElement elem) throws Exception {
		// Round-tripping through text gives the receiver its own parsed tree, sharing no nodes
		// with the sender's.
		return AXIOMUtil.stringToOM(elem.toString());
	}

	/** A robot-initiated message; params are name, value pairs. */
	public static RSiElementUtil request(String profile, String operation, String type, String... params) {
		RSiElementUtil util = new RSiElementUtil(NS + profile + "_profile", operation);
		util.setHeaderItem("version", "2.3");
		util.setHeaderItem("direction", "CLtoSV");
		util.setHeaderItem("message_type", type);
		util.setHeaderItem("message_id", "CL_" + CommUtil.getUniqueID());
		util.setHeaderItem("timestamp", RSiElementUtil.getTimestamp());
		// Params must come in pairs; an odd count throws ArrayIndexOutOfBoundsException on the
		// last name.
		for (int i = 0; i < params.length; i += 2) {
			util.setOperationParam(params[i], params[i + 1]);
		}
		return util;
	}

	/** Puts a message up and returns its message_id. */
	public String send(RSiElementUtil util) throws Exception {
		tunnel.putUpboundMessage(wire(util.getRSiElement()));
		return util.getHeaderItem("message_id");
	}

	public String send(String profile, String operation, String type, String... params) throws Exception {
		return send(request(profile, operation, type, params));
	}

	/** The next message sent down, or null when none comes within the seconds given. */
	public RSiElementUtil poll(long seconds) throws Exception {
		OMElement elem = tunnel.pollDownboundMessage(seconds);
		return elem == null ? null : new RSiElementUtil(wire(elem));
	}

	public RSiElementUtil down() throws Exception {
		// Waits up to 5 seconds and fails the test instead of returning null.
		RSiElementUtil util = poll(5);
		assertNotNull("nothing was sent down", util);
		return util;
	}

	/** The robot's reply to a message the server sent down. */
	public void reply(RSiElementUtil to, Ret_value ret, String type, boolean last) throws Exception {
		RSiElementUtil util = new RSiElementUtil(ret);
		util.setHeaderItem("version", "2.3");
		// A reply to a server-sent message carries SVtoCL, the direction of the exchange it
		// answers, though its message_id still has the CL_ prefix.
		util.setHeaderItem("direction", "SVtoCL");
		util.setHeaderItem("message_type", type);
		util.setHeaderItem("message_id", "CL_" + CommUtil.getUniqueID());
		util.setHeaderItem("reply_to_message_id", to.getHeaderItem("message_id"));
		util.setHeaderItem("last_reply", last ? "1" : "0");
		send(util);
	}

	/** Sends a sync call with conv_id 30 and returns the Ret_value of its reply. */
	public Ret_value getRet(String profile, String operation) throws Exception {
		// conv_id is always 30 here.
		send(profile, operation, "sync", "conv_id", "30");
		return down().getRet_value();
	}

	/** Starts a profile and returns the WorkerTool the application was handed. */
	public Object startProfile(String profile, long conv_id) throws Exception {
		send(profile, "start_profile", "sync", "conv_id", Long.toString(conv_id));
		// Index 1 is the first argument after the call name, the tool. expect fails the test if
		// the call does not come within 5 seconds.
		Object tool = TestApplication.expect(profile + ".start_profile:" + conv_id)[1];
		// The start_profile reply is taken here so a later down() does not read it by mistake.
		down();
		return tool;
	}
}
