/*
 * Chooses the service method by the operation's local name, passing it the first child element of
 * the request body. Both errors from the invoked method and a null result become an AxisFault.
 */
package com.belnonex.rsi.server;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axis2.AxisFault;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.receivers.AbstractInOutMessageReceiver;

/**
 * UpChannelService と DownChannelService の操作を呼び出すメッセージレシーバです。
 * 操作は受信した本文の RSi 要素を受け取って応答の SOAPEnvelope 全体を返すので、
 * それをそのまま応答メッセージにします。
 */
public class EnvelopeMessageReceiver extends AbstractInOutMessageReceiver {

	@Override
	public void invokeBusinessLogic(MessageContext inMessage, MessageContext outMessage) throws AxisFault {
		Object service = getTheImplementationObject(inMessage);
		String operation = inMessage.getAxisOperation().getName().getLocalPart();
		try {
			// getMethod sees only public methods, inherited ones included; an operation without an
			// (OMElement) overload raises NoSuchMethodException, reported as a fault below.
			Method method = service.getClass().getMethod(operation, OMElement.class);
			SOAPEnvelope env = (SOAPEnvelope) method.invoke(service, inMessage.getEnvelope().getBody().getFirstElement());
			// A null envelope would leave the response empty, so it becomes a fault naming the
			// operation.
			if (env == null) {
				throw new AxisFault(operation + "の応答がありません。");
			}
			outMessage.setEnvelope(env);
		} catch (InvocationTargetException e) {
			throw AxisFault.makeFault(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw AxisFault.makeFault(e);
		}
	}
}
