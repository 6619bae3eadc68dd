/*
 * Builds and reads the Axiom XML trees that carry RSi messages. An instance owns one RSi root
 * holding one operation element, whose first child is a robo_header. The constructors either build
 * a fresh tree or wrap a received one. setHeaderItem and setOperationParam then write into that
 * tree, and getHeaderItem, getOperationParam and getRet_value read it back. The static methods
 * convert task-profile value objects to and from standalone elements. Most of those readers walk
 * children by position with getFirstElement and getNextOMSibling, so they depend on the exact
 * child order that the matching writer emits.
 */
package com.belnonex.rsi.util;

import com.belnonex.rsi.exception.InnerException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import javax.activation.DataHandler;
import javax.xml.namespace.QName;

import org.apache.axiom.attachments.ByteArrayDataSource;
import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMException;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.axiom.om.OMText;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.profile.common.AttachedFile;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.common.task.Event;
import org.alvetra.v02.profile.common.task.Event_handler;
import org.alvetra.v02.profile.common.task.Iterated_schedule;
import org.alvetra.v02.profile.common.task.Robot_state;
import org.alvetra.v02.profile.common.task.Schedule;
import org.alvetra.v02.profile.common.task.Service;
import org.alvetra.v02.profile.common.task.Service_hash;
import org.alvetra.v02.profile.common.task.Service_state;

public class RSiElementUtil {

	/**
	 * Static logger shared by the instance and static methods, used mainly for start/end trace
	 * lines.
	 */
	private static Log _logger = LogFactory.getLog(RSiElementUtil.class);

	/**
	 * Root RSi element, either built by the name-based constructor or supplied by the wrapping
	 * constructor; getRSiElement returns this live tree.
	 */
	private OMElement _rsi;

	/**
	 * Operation element, the root's first child element; every setOperationParam call appends to
	 * it and every parameter lookup scans it. It stays null when a wrapped root has no child
	 * element.
	 */
	protected OMElement _operation;

	/**
	 * robo_header element, the operation's first child element. In the wrapping constructor it is
	 * whatever element comes first, and it stays null when there is no operation; the header
	 * accessors other than getHeaderString then throw NullPointerException.
	 */
	private OMElement _header;

	/**
	 * Factory for every node this instance creates. Only the name-based constructor sets it, so
	 * methods that create nodes need an instance built through that constructor or the Ret_value
	 * one.
	 */
	protected OMFactory _fac;

	/**
	 * cp-prefixed Common_profile namespace used for header items and attached_files; like the
	 * factory, it is set only by the name-based constructor.
	 */
	private OMNamespace _nscp;

	/**
	 * Holds the attached_files element appended by the last setOperationParam(AttachedFiles) call;
	 * each call replaces it.
	 */
	private OMElement _attached_files;

	/**
	 * Creates the skeleton RSi > operation > robo_header. Header items start empty except
	 * last_reply, so setHeaderItem only needs to fill in text.
	 */
	public RSiElementUtil(final String name_space, final String operation_name) {

		/*
		 * タグ群の設定
		 */
		_fac = OMAbstractFactory.getOMFactory();

		// Header items live in the Common_profile namespace regardless of the operation namespace
		// passed in.
		_nscp = _fac.createOMNamespace("http://www.alvetra.org/schemas/V02/Common_profile", "cp");
		_header = _fac.createOMElement("robo_header", _nscp);
		// Header items are created here because setHeaderItem only changes existing children and
		// never adds one.
		_header.addChild(_fac.createOMElement("version", _nscp));
		_header.addChild(_fac.createOMElement("direction", _nscp));
		_header.addChild(_fac.createOMElement("message_type", _nscp));
		_header.addChild(_fac.createOMElement("message_id", _nscp));
		_header.addChild(_fac.createOMElement("reply_to_message_id", _nscp));
		// last_reply is the only header item with a default value, the text "0".
		final OMElement elem_last_reply = _fac.createOMElement("last_reply", _nscp);
		elem_last_reply.addChild(_fac.createOMText("0"));

		_header.addChild(elem_last_reply);
		_header.addChild(_fac.createOMElement("timestamp", _nscp));

		// The caller's namespace gets the fixed prefix "ns", and operation parameters inherit it
		// through setOperationParam.
		final OMNamespace omns = _fac.createOMNamespace(name_space, "ns");
		_operation = _fac.createOMElement(operation_name, omns);
		_operation.addChild(_header);

		final OMNamespace omnsRs = _fac.createOMNamespace("http://www.alvetra.org/schemas", "rsi");

		// The root is created last and receives the fully prepared operation as its only child.
		_rsi = _fac.createOMElement("RSi", omnsRs);
		_rsi.addChild(_operation);
	}

	/**
	 * Wraps a received tree in place without copying. It assumes the first element under the root
	 * is the operation and that the operation's first element is the header.
	 */
	public RSiElementUtil(final OMElement rsiElem) {
		_rsi = rsiElem;
		_operation = _rsi.getFirstElement();
		if (_operation != null) {
			_header = _operation.getFirstElement();
		}
	}

	/**
	 * Builds a Ret_value operation in the Common_profile namespace and appends result,
	 * detail_code, the optional detail_info and the optional attached_files in that order, which
	 * getRet_value reads back.
	 */
	public RSiElementUtil(final Ret_value ret) {
		this("http://www.alvetra.org/schemas/V02/Common_profile", "Ret_value");

		// 指定された状態を追加する。
		if (ret == null) {
			// A null ret leaves a message holding only the header.
			return;
		}

		// A result of 0 and a detail_code of 12 become child elements whose texts are "0" and
		// "12".
		setOperationParam("result", Long.toString(ret.get_result()));
		setOperationParam("detail_code", Long.toString(ret.get_detail_code()));
		if (ret.get_detail_info() != null) {
			_operation.addChild(DetailInfoUtil.getDetailInfoElem(ret.get_detail_info()));
		}
		// The AttachedFiles overload is a no-op for null, so the result has no attached_files
		// element when the value has no files.
		setOperationParam(ret.get_attached_files());
	}

	/**
	 * Retrieves the header elem instance
	 */
	public OMElement getHeaderElem() {
		// This is the live element, not a copy, so edits through it change the message.
		return _header;
	}

	/**
	 * Retrieves the header string
	 */
	public String getHeaderString() {
		// Returns null rather than an empty string when the wrapped tree had no header; otherwise
		// toString gives the element's serialized XML.
		String headerstr = null;
		if (_header != null) {
			headerstr = _header.toString();
		}
		return headerstr;
	}

	/**
	 * ヘッダーアイテムの値を取得する
	 * @param item
	 *            アイテム名
	 * @return ヘッダーアイテム値
	 */
	public String getHeaderItem(final String item) {
		_logger.trace("--- RSiElementUtil.getHeaderItem start ---");
		// Children are used as elements, so the header is expected to hold only element nodes.
		final Iterator<OMElement> it = _header.getChildren();
		String val = "";
		// The loop does not break, so when names repeat the last match wins. An unknown name, for
		// example "foo", leaves val as the empty string.
		while (it.hasNext()) {
			final OMElement header_item = it.next();
			if (header_item.getLocalName().equals(item)) {
				val = header_item.getText();
			}
		}
		_logger.trace("--- RSiElementUtil.getHeaderItem end ---");
		return val;
	}

	/**
	 * Sets the text of every header child whose local name matches. An unknown item name is
	 * silently ignored because no element is created; setHeaderItem("message_id", "42") replaces
	 * the text of the existing message_id item.
	 */
	public void setHeaderItem(final String item, final String value) {
		_logger.trace("--- RSiElementUtil.setHeaderItem start ---");
		final Iterator<OMElement> it = _header.getChildren();
		while (it.hasNext()) {
			final OMElement header_item = it.next();
			if (header_item.getLocalName().equals(item)) {
				header_item.setText(value);
			}
		}
		_logger.trace("--- RSiElementUtil.setHeaderItem end ---");
	}

	/**
	 * Retrieves the operation elem
	 */
	public OMElement getOperationElem() {
		return _operation;
	}

	public String getOperationName() {
		// Null-safe so that callers can query a wrapped tree that has no operation.
		return _operation != null ? _operation.getLocalName() : null;
	}

	public String getOperationNamespace() {
		return _operation != null ? _operation.getNamespace().getNamespaceURI() : null;
	}

	/**
	 * XMLコンテンツにノード追加
	 * 
	 * @param item
	 *            要素名
	 * @param value
	 *            値（nullの場合は追加しない）
	 */
	public void setOperationParam(final String item, final String value) {
		_logger.trace("--- RSiElementUtil.setOperationParam start ---");

		// A null value adds nothing, so optional parameters can be passed through without checks.
		if (value == null) {
			return;
		} else {

			// The new child shares the operation's namespace and prefix. It is appended at the
			// end, so call order fixes document order, and repeating an item name adds a
			// duplicate.
			final OMNamespace ns = _operation.getNamespace();

			final OMElement elem = _fac.createOMElement(item, ns);
			elem.addChild(_fac.createOMText(value));

			_operation.addChild(elem);
		}
		_logger.trace("--- RSiElementUtil.setOperationParam end ---");
	}

	public void setOperationParam(final AttachedFiles files) {
		_logger.trace("--- RSiElementUtil.setOperationParam start ---");
		if (files == null) {
			return;
		} else {

			// A new attached_files element is created on every call, and the field keeps only the
			// latest one.
			_attached_files = _fac.createOMElement("attached_files", _nscp);

			final String mime_type = files.get_mime_type();
			// mime_type and capture_time become cp-qualified attributes only when non-null, while
			// file_count is always written.
			if (mime_type != null) {
				_attached_files.addAttribute("mime_type", mime_type, _nscp);
			}

			final String capture_time = files.get_capture_time();
			if (capture_time != null) {
				_attached_files.addAttribute("capture_time", capture_time, _nscp);
			}

			final int file_count = files.get_file_count();
			_attached_files.addAttribute("file_count", String.valueOf(file_count), _nscp);

			// Each file is converted by getAttachedElement in index order. The loop bound is
			// re-read from get_file_count each time, matching the count written to the attribute.
			for (int i = 0; i < files.get_file_count(); i++) {
				final OMElement elem = getAttachedElement(files.get_attached_file(i));
				_attached_files.addChild(elem);
			}
			// attached_files follows any parameters already appended; getRet_value finds it by
			// qualified name, not by position.
			_operation.addChild(_attached_files);

		}
		_logger.trace("--- RSiElementUtil.setOperationParam end ---");
	}

	/**
	 * @param value
	 *            AttachedFile
	 * @return AttachedFileのOMElement
	 */
	public OMElement getAttachedElement(final AttachedFile value) {
		// Builds one attached_file element with optional children in the fixed order mime_type,
		// file_name, capture_time and byte_array, each written only when its value is non-null. A
		// null value throws NullPointerException at the first getter.
		_logger.trace("--- RSiElementUtil.getAttachedElement start ---");
		final OMNamespace ns = _nscp;

		final OMElement elem = _fac.createOMElement("attached_file", ns);

		// AttachedFileのmime_typeを取得して、設定する
		if (value.get_mime_type() != null) {
			final OMElement elemMimetype = _fac.createOMElement("mime_type", ns);
			elemMimetype.addChild(_fac.createOMText(value.get_mime_type()));
			elem.addChild(elemMimetype);
		}

		// AttachedFileのfile_nameを取得して、設定する

		if (value.get_file_name() != null) {
			final OMElement elemFilename = _fac.createOMElement("file_name", ns);
			elemFilename.addChild(_fac.createOMText(value.get_file_name()));
			elem.addChild(elemFilename);
		}

		// AttachedFileのcapture_timeを取得して、設定する
		if (value.get_capture_time() != null) {
			final OMElement elemCaptureTime = _fac.createOMElement("capture_time", ns);
			elemCaptureTime.addChild(_fac.createOMText(value.get_capture_time()));
			elem.addChild(elemCaptureTime);
		}

		// AttachedFileのbyte_arrayを取得して、設定する
		if (value.get_byte_array() != null) {
			final OMElement elemBytearray = _fac.createOMElement("byte_array", ns);
			_logger.debug("AttachedFileバイト配列数：" + value.get_byte_array().length);

			// The bytes are wrapped in a DataHandler labelled with the file's mime type, so the
			// content keeps its type if it travels as a separate attachment.
			final ByteArrayDataSource bads = new ByteArrayDataSource(value.get_byte_array(), value.get_mime_type());
			final DataHandler dataHandler = new DataHandler(bads);
			// The second argument marks the text node as optimizable, so an MTOM-enabled
			// serializer can send the bytes as an attachment; otherwise they are written inline as
			// base64.
			final OMText textData = _fac.createOMText(dataHandler, true);
			textData.setBinary(true);

			elemBytearray.addChild(textData);
			elem.addChild(elemBytearray);
		}

		_logger.trace("--- RSiElementUtil.getAttachedElement end ---");
		return elem;
	}

	public boolean isCeat() {
		_logger.trace("--- RSiElementUtil.isCeat start ---");
		// True only when the operation is named "open" and one of its direct child elements is
		// named certification; namespaces are ignored and the search stops at the first match.
		boolean result = false;
		if ("open".equals(_operation.getLocalName())) {
			final Iterator<OMElement> itr = _operation.getChildElements();
			OMElement child;
			while (itr.hasNext()) {
				child = itr.next();
				if ("certification".equals(child.getLocalName())) {
					result = true;
					break;
				}
			}
		}

		_logger.trace("--- RSiElementUtil.isCeat end ---");
		return result;
	}

	/**
	 * 引数で指定したoperationの子要素の値を取得する
	 */
	public String getOperationParam(final String item) throws InnerException {
		// Throws InnerException naming the missing item. Otherwise it returns the text of the
		// first child with that local name, which is empty for an empty element.
		if (getOperationParamElem(item) == null) {
			throw new InnerException("該当項目が見つかりません。（項目名 : " + item + "）");
		}
		return getOperationParamElem(item).getText();
	}

	/**
	 * 引数で指定したoperationの子要素を取得する
	 */
	protected OMElement getOperationParamElem(final String item) {
		_logger.trace("--- RSiElementUtil.getOperationParamElem start ---");
		try {
			// Linear scan that matches on local name only and ignores namespace; it returns the
			// first match, or null when none matches.
			final Iterator<OMElement> it = _operation.getChildren();
			while (it.hasNext()) {
				final OMElement param_item = it.next();

				if (param_item.getLocalName().equals(item)) {
					return param_item;
				}
			}
			return null;
		} finally {
			// The finally block logs the end line on both the found and not-found returns.
			_logger.trace("--- RSiElementUtil.getOperationParamElem end ---");
		}
	}

	public OMElement getRSiElement() {
		return _rsi;
	}

	/**
	 * Builds a Ret_value from the operation's result, detail_code and optional detail_info children.
	 * getOperationParam throws InnerException when result or detail_code is absent. Non-numeric result or
	 * detail_code text throws NumberFormatException.
	 */
	public Ret_value getRet_value() throws InnerException {
		_logger.trace("--- RSiElementUtil.getRet_value start ---");
		try {
			final Ret_value ret = new Ret_value();
			_logger.debug("システムエンコーディング : " + System.getProperty("file.encoding"));
			// detail_info is fetched before the numeric fields but only converted after they
			// parse, so a missing or invalid result or detail_code fails before any detail work is
			// done.
			final OMElement val = getOperationParamElem("detail_info");

			_logger.debug("返却されたdetailの内容：" + val);
			// result is parsed first, so when both fields are missing the InnerException names
			// result.
			ret.set_result(Long.parseLong(getOperationParam("result")));
			ret.set_detail_code(Long.parseLong(getOperationParam("detail_code")));
			if (val != null) {
				ret.set_detail_info(DetailInfoUtil.getDetailInfoByElem(getOperationParamElem("detail_info")));
			}

			// 以下の要素を取得する
			/*
			 父要素（attached_files）
			 attached_file配列
			 mime_type
			 capture_time
			 byte_array 
			 */
			final String ns = "http://www.alvetra.org/schemas/V02/Common_profile";
			// Unlike the operation parameters, the attached files are located by fully qualified
			// name in the Common_profile namespace.
			QName qn = null;
			Iterator<OMElement> it = null;
			// 要素
			final QName qn_el_files = new QName(ns, "attached_files");
			final QName qn_at_count = new QName(ns, "file_count");
			final QName qn_at_mime = new QName(ns, "mime_type");
			final QName qn_at_capture = new QName(ns, "capture_time");

			// Only the first attached_files child counts, and its absence leaves the returned
			// value without attached files.
			final OMElement elem_afs = _operation.getFirstChildWithName(qn_el_files);

			if (elem_afs != null) {
				// A fresh container is set before the loop that fills it through
				// set_attached_file.
				ret.set_attached_files(new AttachedFiles());

				// The file_count attribute is required once attached_files is present; when it is
				// missing, parseInt receives null and throws NumberFormatException.
				final int at_count = Integer.parseInt(elem_afs.getAttributeValue(qn_at_count));

				qn = new QName(ns, "attached_file");
				it = elem_afs.getChildrenWithName(qn);
				int count = 0;
				while (it.hasNext()) {
					final OMElement elemFile = it.next();

					// count tracks the children actually visited so it can be compared with the
					// declared file_count.
					if (elemFile != null) {
						ret.set_attached_file(createAttachedFile(elemFile));
						count++;
					}
				}
				// 属性からの値
				final String at_mime = elem_afs.getAttributeValue(qn_at_mime);
				ret.get_attached_files().set_mime_type(at_mime);

				final String at_capture = elem_afs.getAttributeValue(qn_at_capture);
				ret.get_attached_files().set_capture_time(at_capture);

				// A mismatch is only logged: with file_count="3" and two attached_file children,
				// two files are returned along with a warning.
				if (at_count != count) {
					_logger.warn("attached_filesのfile_count属性に指定された数と実際のattached_file要素の数が一致しません。");
				}
			}
			return ret;
		} finally {
			_logger.trace("--- RSiElementUtil.getRet_value end ---");
		}
	}

	/**
	 * Writes id, name, detail and span under a Task_profile "ns" element; getService reads them
	 * back by position, so this order must not change.
	 */
	public static OMElement getServiceElement(final Service srv) {
		_logger.trace("--- RSiElementUtil.getServiceElement start ---");

		final OMFactory fac = OMAbstractFactory.getOMFactory();
		final OMNamespace ns = fac.createOMNamespace("http://www.alvetra.org/schemas/V02/Task_profile", "ns");

		final OMElement elemService = fac.createOMElement("service", ns);
		final OMElement elemId = fac.createOMElement("id", ns);
		// The numeric id is written as decimal text, and getService parses it with Long.parseLong.
		elemId.addChild(fac.createOMText(Long.toString(srv.get_service_id())));
		elemService.addChild(elemId);

		final OMElement elemName = fac.createOMElement("name", ns);
		elemName.addChild(fac.createOMText(srv.get_name()));
		elemService.addChild(elemName);

		final OMElement elemDetail = fac.createOMElement("detail", ns);
		elemDetail.addChild(fac.createOMText(srv.get_detail()));
		elemService.addChild(elemDetail);

		final OMElement elemSpan = fac.createOMElement("span", ns);
		elemSpan.addChild(fac.createOMText(srv.get_span()));
		elemService.addChild(elemSpan);

		_logger.trace("--- RSiElementUtil.getServiceElement end ---");
		return elemService;
	}

	public static Service getService(final OMElement elemService) {
		_logger.trace("--- RSiElementUtil.getService start ---");

		final Service service = new Service();
		// Positional read: the first element is id and each following sibling is taken in turn. A
		// missing child throws NullPointerException, and a text node between children fails the
		// cast.
		final OMElement elemServiceId = elemService.getFirstElement();
		// Non-numeric id text throws NumberFormatException.
		service.set_service_id(Long.parseLong(elemServiceId.getText()));

		final OMElement elemServiceName = (OMElement) elemServiceId.getNextOMSibling();
		service.set_name(elemServiceName.getText());

		final OMElement elemServiceDetail = (OMElement) elemServiceName.getNextOMSibling();
		service.set_detail(elemServiceDetail.getText());

		final OMElement elemServiceSpan = (OMElement) elemServiceDetail.getNextOMSibling();
		service.set_span(elemServiceSpan.getText());
		_logger.trace("--- RSiElementUtil.getService end ---");
		return service;
	}

	/**
	 * Writes eight children in the order schedule_id, start_time, end_time, service_id,
	 * iterated_schedule_id, reserved, state and priority, which getSchedule reads by position.
	 */
	public static OMElement getScheduleElement(final Schedule sch) {
		_logger.trace("--- RSiElementUtil.getScheduleElement start ---");

		final OMFactory fac = OMAbstractFactory.getOMFactory();
		final OMNamespace ns = fac.createOMNamespace("http://www.alvetra.org/schemas/V02/Task_profile", "ns");

		final OMElement elemSchedule = fac.createOMElement("schedule", ns);
		final OMElement elemScheduleId = fac.createOMElement("schedule_id", ns);
		elemScheduleId.addChild(fac.createOMText(Long.toString(sch.get_schedule_id())));
		elemSchedule.addChild(elemScheduleId);

		final OMElement elemStartTime = fac.createOMElement("start_time", ns);
		elemStartTime.addChild(fac.createOMText(sch.get_start_time()));
		elemSchedule.addChild(elemStartTime);

		final OMElement elemEndTime = fac.createOMElement("end_time", ns);
		elemEndTime.addChild(fac.createOMText(sch.get_end_time()));
		elemSchedule.addChild(elemEndTime);

		final OMElement elemServiceId = fac.createOMElement("service_id", ns);
		elemServiceId.addChild(fac.createOMText(Long.toString(sch.get_service_id())));
		elemSchedule.addChild(elemServiceId);

		final OMElement elemReserveId = fac.createOMElement("iterated_schedule_id", ns);
		elemReserveId.addChild(fac.createOMText(Long.toString(sch.get_iterated_schedule_id())));
		elemSchedule.addChild(elemReserveId);

		final OMElement elemReserved = fac.createOMElement("reserved", ns);
		// reserved is written as "true" or "false".
		elemReserved.addChild(fac.createOMText(Boolean.toString(sch.get_reserved())));
		elemSchedule.addChild(elemReserved);

		final OMElement elemState = fac.createOMElement("state", ns);
		elemState.addChild(fac.createOMText(sch.get_state()));
		elemSchedule.addChild(elemState);

		final OMElement elemPriority = fac.createOMElement("priority", ns);
		elemPriority.addChild(fac.createOMText(Integer.toString(sch.get_priority())));
		elemSchedule.addChild(elemPriority);

		_logger.trace("--- RSiElementUtil.getScheduleElement end ---");
		return elemSchedule;
	}

	public static Schedule getSchedule(final OMElement elemSchedule) {
		_logger.trace("--- RSiElementUtil.getSchedule start ---");

		final Schedule schedule = new Schedule();
		// Reads the eight children in writer order; the numeric fields go through Long.parseLong
		// or Integer.parseInt and throw NumberFormatException on bad text.
		final OMElement elemScheduleId = elemSchedule.getFirstElement();
		schedule.set_schedule_id(Long.parseLong(elemScheduleId.getText()));

		final OMElement elemStartTime = (OMElement) elemScheduleId.getNextOMSibling();
		schedule.set_start_time(elemStartTime.getText());

		final OMElement elemEndTime = (OMElement) elemStartTime.getNextOMSibling();
		schedule.set_end_time(elemEndTime.getText());

		final OMElement elemServiceId = (OMElement) elemEndTime.getNextOMSibling();
		schedule.set_service_id(Long.parseLong(elemServiceId.getText()));

		final OMElement elemReserveId = (OMElement) elemServiceId.getNextOMSibling();
		schedule.set_iterated_schedule_id(Long.parseLong(elemReserveId.getText()));

		final OMElement elemReserved = (OMElement) elemReserveId.getNextOMSibling();
		// Boolean.parseBoolean yields true only for "true", ignoring case, and false for any other
		// text, including a missing value.
		schedule.set_reserved(Boolean.parseBoolean(elemReserved.getText()));

		final OMElement elemState = (OMElement) elemReserved.getNextOMSibling();
		schedule.set_state(elemState.getText());

		final OMElement elemPriority = (OMElement) elemState.getNextOMSibling();
		schedule.set_priority(Integer.parseInt(elemPriority.getText()));

		_logger.trace("--- RSiElementUtil.getSchedule end ---");
		return schedule;
	}

	/**
	 * Writes handler_id, operation, event_id, service_id and priority. operation and priority are
	 * written with Long.toString but read with Integer.parseInt, so their values must fit in an
	 * int to round-trip.
	 */
	public static OMElement getEventhandlerElement(final Event_handler event_handler) {
		_logger.trace("--- RSiElementUtil.getEventhandlerElement start ---");

		final OMFactory fac = OMAbstractFactory.getOMFactory();
		final OMNamespace ns = fac.createOMNamespace("http://www.alvetra.org/schemas/V02/Task_profile", "ns");

		final OMElement elemEventhandler = fac.createOMElement("event_handler", ns);
		final OMElement elemHandlerId = fac.createOMElement("handler_id", ns);
		elemHandlerId.addChild(fac.createOMText(Long.toString(event_handler.get_handler_id())));
		elemEventhandler.addChild(elemHandlerId);

		final OMElement elemOperation = fac.createOMElement("operation", ns);
		elemOperation.addChild(fac.createOMText(Long.toString(event_handler.get_operation())));
		elemEventhandler.addChild(elemOperation);

		final OMElement elemEventId = fac.createOMElement("event_id", ns);
		elemEventId.addChild(fac.createOMText(Long.toString(event_handler.get_event_id())));
		elemEventhandler.addChild(elemEventId);

		final OMElement elemServiceId = fac.createOMElement("service_id", ns);
		elemServiceId.addChild(fac.createOMText(Long.toString(event_handler.get_service_id())));
		elemEventhandler.addChild(elemServiceId);

		final OMElement elemPriority = fac.createOMElement("priority", ns);
		elemPriority.addChild(fac.createOMText(Long.toString(event_handler.get_priority())));
		elemEventhandler.addChild(elemPriority);

		_logger.trace("--- RSiElementUtil.getEventhandlerElement end ---");
		return elemEventhandler;
	}

	public static Event_handler getEventhandler(final OMElement elemEvent_handler) {
		_logger.trace("--- RSiElementUtil.getEventhandler start ---");

		final Event_handler event_handler = new Event_handler();
		// Positional read in the writer's order; a value outside int range in operation or
		// priority throws NumberFormatException.
		final OMElement elemHandlerId = elemEvent_handler.getFirstElement();
		event_handler.set_handler_id(Long.parseLong(elemHandlerId.getText()));

		final OMElement elemOperation = (OMElement) elemHandlerId.getNextOMSibling();
		event_handler.set_operation(Integer.parseInt(elemOperation.getText()));

		final OMElement elemEventId = (OMElement) elemOperation.getNextOMSibling();
		event_handler.set_event_id(Long.parseLong(elemEventId.getText()));

		final OMElement elemServiceId = (OMElement) elemEventId.getNextOMSibling();
		event_handler.set_service_id(Long.parseLong(elemServiceId.getText()));

		final OMElement elemPriority = (OMElement) elemServiceId.getNextOMSibling();
		event_handler.set_priority(Integer.parseInt(elemPriority.getText()));

		_logger.trace("--- RSiElementUtil.getEventhandler end ---");
		return event_handler;
	}

	/**
	 * Writes hash_function, then one service_info holding service_file and hash for each array
	 * entry, in array order. An empty array yields only hash_function, and a null array throws
	 * NullPointerException.
	 */
	public static OMElement getServiceHashElement(final Service_hash sh) {
		_logger.trace("--- RSiElementUtil.getServiceHashElement start ---");

		final OMFactory fac = OMAbstractFactory.getOMFactory();
		final OMNamespace ns = fac.createOMNamespace("http://www.alvetra.org/schemas/V02/Task_profile", "ns");

		final OMElement elemServiceHash = fac.createOMElement("service_hash", ns);
		final OMElement elemHashFunction = fac.createOMElement("hash_function", ns);
		elemHashFunction.addChild(fac.createOMText(sh.getHash_function()));
		elemServiceHash.addChild(elemHashFunction);

		final Service_hash.Service_info[] si = sh.getService_info();
		for (int i = 0; i < si.length; i++) {
			final OMElement elemServiceInfo = fac.createOMElement("service_info", ns);

			final OMElement elemServiceFile = fac.createOMElement("service_file", ns);
			elemServiceFile.addChild(fac.createOMText(si[i].getService_file()));
			elemServiceInfo.addChild(elemServiceFile);

			final OMElement elemHash = fac.createOMElement("hash", ns);
			elemHash.addChild(fac.createOMText(si[i].getHash()));
			elemServiceInfo.addChild(elemHash);

			elemServiceHash.addChild(elemServiceInfo);
		}

		_logger.trace("--- RSiElementUtil.getServiceHashElement end ---");
		return elemServiceHash;
	}

	/**
	 * The first element is hash_function, and every later sibling is read as a service_info until
	 * the siblings run out.
	 */
	public static Service_hash getServiceHash(final OMElement elemService_hash) {
		_logger.trace("--- RSiElementUtil.getServiceHash start ---");

		final Service_hash service_hash = new Service_hash();
		final OMElement elemHashFunction = elemService_hash.getFirstElement();
		service_hash.setHash_function(elemHashFunction.getText());

		final ArrayList<Service_hash.Service_info> arrayServiceInfo = new ArrayList<Service_hash.Service_info>();

		OMElement elemServiceInfo;
		OMElement loopElem = elemHashFunction;
		// The loop does not filter nodes. A whitespace text sibling, as in pretty-printed input,
		// would fail the cast to OMElement.
		while (loopElem.getNextOMSibling() != null) {
			// Service_info is an inner class, so each entry is created through the enclosing
			// service_hash instance.
			final Service_hash.Service_info service_info = service_hash.new Service_info();

			elemServiceInfo = (OMElement) loopElem.getNextOMSibling();
			final OMElement elemServiceFile = elemServiceInfo.getFirstElement();
			service_info.setService_file(elemServiceFile.getText());

			final OMElement elemHash = (OMElement) elemServiceFile.getNextOMSibling();
			service_info.setHash(elemHash.getText());

			arrayServiceInfo.add(service_info);

			// Advancing loopElem to the entry just read makes the next sibling check start after
			// it. With hash_function followed by two service_info elements the loop runs twice and
			// the array holds 2 entries in document order.
			loopElem = elemServiceInfo;
		}
		service_hash.setService_info(arrayServiceInfo.toArray(new Service_hash.Service_info[arrayServiceInfo.size()]));
		_logger.trace("--- RSiElementUtil.getServiceHash end ---");
		return service_hash;
	}

	public static OMElement getRobot_stateElement(final Robot_state robot_state) {
		_logger.trace("--- RSiElementUtil.getRobot_stateElement start ---");

		final OMFactory fac = OMAbstractFactory.getOMFactory();
		final OMNamespace ns = fac.createOMNamespace("http://www.alvetra.org/schemas/V02/Task_profile", "ns");

		// Writes busy, id, state and detail; the id child holds the service id, and getRobot_state
		// reads the children back by position.
		final OMElement elemRobot_state = fac.createOMElement("robot_state", ns);
		final OMElement elemBusy = fac.createOMElement("busy", ns);
		elemBusy.addChild(fac.createOMText(Boolean.toString(robot_state.is_busy())));
		elemRobot_state.addChild(elemBusy);

		final OMElement elemId = fac.createOMElement("id", ns);
		elemId.addChild(fac.createOMText(Long.toString(robot_state.get_service_id())));
		elemRobot_state.addChild(elemId);

		final OMElement elemState = fac.createOMElement("state", ns);
		elemState.addChild(fac.createOMText(robot_state.get_state()));
		elemRobot_state.addChild(elemState);

		final OMElement elemDetail = fac.createOMElement("detail", ns);
		elemDetail.addChild(fac.createOMText(robot_state.get_detail()));
		elemRobot_state.addChild(elemDetail);

		_logger.trace("--- RSiElementUtil.getRobot_stateElement end ---");
		return elemRobot_state;
	}

	public static Robot_state getRobot_state(final OMElement elemRobot_state) {
		_logger.trace("--- RSiElementUtil.getRobot_state start ---");

		final Robot_state robot_state = new Robot_state();
		final OMElement elemBusy = elemRobot_state.getFirstElement();
		// Any busy text other than "true", ignoring case, is read as false.
		robot_state.set_busy(Boolean.parseBoolean(elemBusy.getText()));

		final OMElement elemId = (OMElement) elemBusy.getNextOMSibling();
		robot_state.set_service_id(Long.parseLong(elemId.getText()));

		final OMElement elemState = (OMElement) elemId.getNextOMSibling();
		robot_state.set_state(elemState.getText());

		final OMElement elemDetail = (OMElement) elemState.getNextOMSibling();
		robot_state.set_detail(elemDetail.getText());

		_logger.trace("--- RSiElementUtil.getRobot_state end ---");
		return robot_state;
	}

	/**
	 * The root and its third child are both named service_state. The reader walks by position, so
	 * the shared name causes no ambiguity there.
	 */
	public static OMElement getService_stateElement(final Service_state service_state) {
		_logger.trace("--- RSiElementUtil.getService_stateElement start ---");

		final OMFactory fac = OMAbstractFactory.getOMFactory();
		final OMNamespace ns = fac.createOMNamespace("http://www.alvetra.org/schemas/V02/Task_profile", "ns");

		final OMElement elemService_state = fac.createOMElement("service_state", ns);
		final OMElement elemScheId = fac.createOMElement("schedule_id", ns);
		elemScheId.addChild(fac.createOMText(Long.toString(service_state.get_schedule_id())));
		elemService_state.addChild(elemScheId);

		final OMElement elemId = fac.createOMElement("service_id", ns);
		elemId.addChild(fac.createOMText(Long.toString(service_state.get_service_id())));
		elemService_state.addChild(elemId);

		final OMElement elemState = fac.createOMElement("service_state", ns);
		elemState.addChild(fac.createOMText(service_state.get_service_state()));
		elemService_state.addChild(elemState);

		final OMElement elemDetail = fac.createOMElement("service_detail", ns);
		elemDetail.addChild(fac.createOMText(service_state.get_service_detail()));
		elemService_state.addChild(elemDetail);

		final OMElement elemTaskName = fac.createOMElement("task_name", ns);
		elemTaskName.addChild(fac.createOMText(service_state.get_task_name()));
		elemService_state.addChild(elemTaskName);

		final OMElement elemTaskState = fac.createOMElement("task_state", ns);
		elemTaskState.addChild(fac.createOMText(service_state.get_task_state()));
		elemService_state.addChild(elemTaskState);

		_logger.trace("--- RSiElementUtil.getService_stateElement end ---");
		return elemService_state;
	}

	public static Service_state getService_state(final OMElement elemService_state) {
		_logger.trace("--- RSiElementUtil.getService_state start ---");

		final Service_state service_state = new Service_state();
		// Reads schedule_id, service_id, service_state, service_detail, task_name and task_state
		// by position; the first two must parse as long.
		final OMElement elemScheId = elemService_state.getFirstElement();
		service_state.set_schedule_id(Long.parseLong(elemScheId.getText()));

		final OMElement elemId = (OMElement) elemScheId.getNextOMSibling();
		service_state.set_service_id(Long.parseLong(elemId.getText()));

		final OMElement elemState = (OMElement) elemId.getNextOMSibling();
		service_state.set_service_state(elemState.getText());

		final OMElement elemDetail = (OMElement) elemState.getNextOMSibling();
		service_state.set_service_detail(elemDetail.getText());

		final OMElement elemTaskName = (OMElement) elemDetail.getNextOMSibling();
		service_state.set_task_name(elemTaskName.getText());

		final OMElement elemTaskState = (OMElement) elemTaskName.getNextOMSibling();
		service_state.set_task_state(elemTaskState.getText());

		_logger.trace("--- RSiElementUtil.getService_state end ---");
		return service_state;
	}

	/**
	 * Writes the iteration identifiers, then an iteration_type holding at most one pattern, then
	 * the fixed date, time, span, service and priority fields.
	 */
	public static OMElement getIteratedScheduleElement(final Iterated_schedule res) {
		_logger.trace("--- RSiElementUtil.getIteratedScheduleElement start ---");
		OMElement elemReserveInfo = null;
		final OMFactory fac = OMAbstractFactory.getOMFactory();
		final OMNamespace ns = fac.createOMNamespace("http://www.alvetra.org/schemas/V02/Task_profile", "ns");

		final OMElement elemIteSche = fac.createOMElement("iterated_schedule", ns);
		final OMElement elemReserveId = fac.createOMElement("iterated_schedule_id", ns);
		elemReserveId.addChild(fac.createOMText(Long.toString(res.get_iterated_schedule_id())));
		elemIteSche.addChild(elemReserveId);

		final OMElement elemOpearation = fac.createOMElement("operation", ns);
		elemOpearation.addChild(fac.createOMText(Integer.toString(res.get_operation())));
		elemIteSche.addChild(elemOpearation);

		elemReserveInfo = fac.createOMElement("iteration_type", ns);
		// An interval of Integer.MIN_VALUE marks a pattern as unset. The first set pattern,
		// checked in the order day, week, month and year, is the only one written; if all are
		// unset, iteration_type is left empty.
		if (res.get_by_day().get_interval() != Integer.MIN_VALUE) {
			final OMElement elemRofDay = fac.createOMElement("by_day", ns);
			final OMElement elemInterval = fac.createOMElement("interval", ns);
			elemInterval.addChild(fac.createOMText(Integer.toString(res.get_by_day().get_interval())));
			elemRofDay.addChild(elemInterval);
			elemReserveInfo.addChild(elemRofDay);
		} else if (res.get_by_week().get_interval() != Integer.MIN_VALUE) {
			final OMElement elemRofWeek = fac.createOMElement("by_week", ns);
			final OMElement elemInterval = fac.createOMElement("interval", ns);
			elemInterval.addChild(fac.createOMText(Integer.toString(res.get_by_week().get_interval())));
			elemRofWeek.addChild(elemInterval);
			final OMElement elemWeek = fac.createOMElement("day_of_week", ns);
			elemWeek.addChild(fac.createOMText(res.get_by_week().get_day_of_week()));
			elemRofWeek.addChild(elemWeek);
			elemReserveInfo.addChild(elemRofWeek);
		} else if (res.get_by_month().get_interval() != Integer.MIN_VALUE) {
			final OMElement elemRofMonth = fac.createOMElement("by_month", ns);
			final OMElement elemInterval = fac.createOMElement("interval", ns);
			elemInterval.addChild(fac.createOMText(Integer.toString(res.get_by_month().get_interval())));
			elemRofMonth.addChild(elemInterval);
			final String day_of_month = res.get_by_month().get_day_of_month().get_day_of_month();
			// A null day_of_month selects the week_of_month form: day_of_week, then one
			// num_of_week per array entry. Otherwise the day_of_month form is written with the day
			// value and a last_day flag.
			if (day_of_month == null) {
				final OMElement elemRwom = fac.createOMElement("week_of_month", ns);
				final String day_of_week = res.get_by_month().get_week_of_month().get_day_of_week();
				final OMElement elemDom = fac.createOMElement("day_of_week", ns);
				elemDom.addChild(fac.createOMText(day_of_week));
				elemRwom.addChild(elemDom);
				final int[] num_of_week = res.get_by_month().get_week_of_month().get_num_of_week();
				for (int i = 0; i < num_of_week.length; i++) {
					final OMElement elemNumWeek = fac.createOMElement("num_of_week", ns);
					elemNumWeek.addChild(fac.createOMText(Integer.toString(num_of_week[i])));
					elemRwom.addChild(elemNumWeek);
				}
				elemRofMonth.addChild(elemRwom);
			} else {
				final OMElement elemRdom = fac.createOMElement("day_of_month", ns);
				// The wrapper and its value child are both named day_of_month; getIteratedSchedule
				// tells them apart by nesting level.
				final OMElement elemDom = fac.createOMElement("day_of_month", ns);
				elemDom.addChild(fac.createOMText(day_of_month));
				elemRdom.addChild(elemDom);
				final OMElement elemLast = fac.createOMElement("last_day", ns);
				elemLast.addChild(fac.createOMText(Boolean.toString(res.get_by_month().get_day_of_month().get_last_day())));
				elemRdom.addChild(elemLast);
				elemRofMonth.addChild(elemRdom);
			}
			elemReserveInfo.addChild(elemRofMonth);
		} else if (res.get_by_year().get_interval() != Integer.MIN_VALUE) {
			final OMElement elemRofYear = fac.createOMElement("by_year", ns);
			final OMElement elemInterval = fac.createOMElement("interval", ns);
			elemInterval.addChild(fac.createOMText(Integer.toString(res.get_by_year().get_interval())));
			elemRofYear.addChild(elemInterval);
			// by_year writes one date element per array entry, then a single last_day.
			final String[] date = res.get_by_year().get_date();
			for (int i = 0; i < res.get_by_year().get_date().length; i++) {
				final OMElement elemDate = fac.createOMElement("date", ns);
				elemDate.addChild(fac.createOMText(date[i]));
				elemRofYear.addChild(elemDate);
			}
			final OMElement elemLastDay = fac.createOMElement("last_day", ns);
			elemLastDay.addChild(fac.createOMText(res.get_by_year().get_last_day()));
			elemRofYear.addChild(elemLastDay);
			elemReserveInfo.addChild(elemRofYear);
		}
		// iteration_type is always appended, even when empty, because the reader locates
		// start_date as its next sibling.
		elemIteSche.addChild(elemReserveInfo);

		final OMElement elemStartDate = fac.createOMElement("start_date", ns);
		elemStartDate.addChild(fac.createOMText(res.get_start_date()));
		elemIteSche.addChild(elemStartDate);

		final OMElement elemEndDate = fac.createOMElement("end_date", ns);
		elemEndDate.addChild(fac.createOMText(res.get_end_date()));
		elemIteSche.addChild(elemEndDate);

		final OMElement elemStartTime = fac.createOMElement("start_time", ns);
		elemStartTime.addChild(fac.createOMText(res.get_start_time()));
		elemIteSche.addChild(elemStartTime);

		final OMElement elemSpan = fac.createOMElement("span", ns);
		elemSpan.addChild(fac.createOMText(res.get_span()));
		elemIteSche.addChild(elemSpan);

		final OMElement elemServiceId = fac.createOMElement("service_id", ns);
		elemServiceId.addChild(fac.createOMText(Long.toString(res.get_service_id())));
		elemIteSche.addChild(elemServiceId);

		final OMElement elemPriority = fac.createOMElement("priority", ns);
		elemPriority.addChild(fac.createOMText(Integer.toString(res.get_priority())));
		elemIteSche.addChild(elemPriority);

		_logger.trace("--- RSiElementUtil.getIteratedScheduleElement end ---");
		return elemIteSche;
	}

	public static Iterated_schedule getIteratedSchedule(final OMElement elemIteSche) {
		_logger.trace("--- RSiElementUtil.getIteratedSchedule start ---");
		OMElement reserveInfo = null;
		final Iterated_schedule reserve = new Iterated_schedule();
		// iterated_schedule_id, operation and iteration_type are taken by position; the pattern is
		// then chosen from the local name of iteration_type's first element.
		final OMElement elemReserveId = elemIteSche.getFirstElement();
		reserve.set_iterated_schedule_id(Long.parseLong(elemReserveId.getText()));

		final OMElement elemOperation = (OMElement) elemReserveId.getNextOMSibling();
		reserve.set_operation(Integer.parseInt(elemOperation.getText()));

		reserveInfo = (OMElement) elemOperation.getNextOMSibling();
		final OMElement reserveType = reserveInfo.getFirstElement();
		// An empty iteration_type skips pattern parsing and leaves every pattern at whatever
		// Iterated_schedule starts with.
		if (reserveType != null) {
			Iterator<OMElement> itWeek;
			if (reserveType.getLocalName().equals("by_day")) {
				final OMElement elemInterval = reserveType.getFirstElement();
				reserve.get_by_day().set_interval(Integer.parseInt(elemInterval.getText()));
			} else if (reserveType.getLocalName().equals("by_week")) {
				// by_week reads exactly two children with next() and no hasNext check: interval
				// first, then day_of_week.
				itWeek = reserveType.getChildren();
				final OMElement elemInterval = itWeek.next();
				reserve.get_by_week().set_interval(Integer.parseInt(elemInterval.getText()));
				final OMElement elemWeek = itWeek.next();
				reserve.get_by_week().set_day_of_week(elemWeek.getText());
			} else if (reserveType.getLocalName().equals("by_month")) {
				final OMElement elemInterval = reserveType.getFirstElement();
				reserve.get_by_month().set_interval(Integer.parseInt(elemInterval.getText()));
				final OMElement monthDetail = (OMElement) elemInterval.getNextOMSibling();
				Iterator<OMElement> itMonth;
				// In the day_of_month form, an inner day_of_month child sets the day and any other
				// child is read as the last_day flag.
				if (monthDetail.getLocalName().equals("day_of_month")) {
					for (itMonth = monthDetail.getChildren(); itMonth.hasNext();) {
						final OMElement monthChild = itMonth.next();
						if (monthChild.getLocalName().equals("day_of_month")) {
							reserve.get_by_month().get_day_of_month().set_day_of_month(monthChild.getText());
						} else {
							reserve.get_by_month().get_day_of_month().set_last_day(Boolean.parseBoolean(monthChild.getText()));
						}
					}

				} else {
					itMonth = monthDetail.getChildren();
					final ArrayList<Integer> num_of_weekList = new ArrayList<Integer>();
					// In the week_of_month form, day_of_week sets the day and every other child is
					// parsed as an int week number.
					while (itMonth.hasNext()) {
						final OMElement monthChild = itMonth.next();
						if (monthChild.getLocalName().equals("day_of_week")) {
							reserve.get_by_month().get_week_of_month().set_day_of_week(monthChild.getText());
						} else {
							num_of_weekList.add(Integer.parseInt(monthChild.getText()));
						}
						// The array is rebuilt and stored after each child, so the final store
						// holds every number. Children day_of_week, 1 and 3 leave {1, 3}.
						final int[] num_of_week = new int[num_of_weekList.size()];
						for (int i = 0; i < num_of_week.length; i++) {
							num_of_week[i] = num_of_weekList.get(i);
						}
						reserve.get_by_month().get_week_of_month().set_num_of_week(num_of_week);
					}
				}
			} else if (reserveType.getLocalName().equals("by_year")) {
				// by_year takes its first child as interval, collects date children in order and
				// reads any other child as last_day, where a later one overwrites an earlier one.
				itWeek = reserveType.getChildren();
				final OMElement elemInterval = itWeek.next();
				reserve.get_by_year().set_interval(Integer.parseInt(elemInterval.getText()));
				final ArrayList<String> dateList = new ArrayList<String>();
				while (itWeek.hasNext()) {
					final OMElement yearChild = itWeek.next();
					if (yearChild.getLocalName().equals("date")) {
						dateList.add(yearChild.getText());
					} else {
						reserve.get_by_year().set_last_day(yearChild.getText());
					}
				}
				reserve.get_by_year().set_date(dateList.toArray(new String[dateList.size()]));
			}
		}

		// start_date is the next sibling of iteration_type whichever pattern branch ran, followed
		// in order by end_date, start_time, span, service_id and priority.
		final OMElement elemStartDate = (OMElement) reserveInfo.getNextOMSibling();
		reserve.set_start_date(elemStartDate.getText());

		final OMElement elemEndDate = (OMElement) elemStartDate.getNextOMSibling();
		reserve.set_end_date(elemEndDate.getText());

		final OMElement elemStartTime = (OMElement) elemEndDate.getNextOMSibling();
		reserve.set_start_time(elemStartTime.getText());

		final OMElement elemSpan = (OMElement) elemStartTime.getNextOMSibling();
		reserve.set_span(elemSpan.getText());

		final OMElement elemServiceId = (OMElement) elemSpan.getNextOMSibling();
		reserve.set_service_id(Long.parseLong(elemServiceId.getText()));

		final OMElement elemPriority = (OMElement) elemServiceId.getNextOMSibling();
		reserve.set_priority(Integer.parseInt(elemPriority.getText()));

		_logger.trace("--- RSiElementUtil.getIteratedSchedule end ---");
		return reserve;
	}

	/**
	 * AttachedFileの子要素から属性を取得し、AttachedFileオブジェクトを生成する
	 * 
	 * @param element
	 *            子要素
	 */
	public static AttachedFile createAttachedFile(final OMElement element) throws InnerException {
		// Children are looked up by qualified name in the Common_profile namespace and only the
		// first match is used, so order does not matter here; absent children leave their fields
		// unset.
		_logger.trace("--- RSiElementUtil.getAttachedFile start ---");
		try {
			final AttachedFile att = new AttachedFile();
			Iterator<OMElement> it = null;
			QName qn = null;
			// 値の抽出
			qn = new QName("http://www.alvetra.org/schemas/V02/Common_profile", "mime_type");
			it = element.getChildrenWithName(qn);
			if (it.hasNext()) {
				final OMElement elem = it.next();
				// 要素からmime_typeセット
				att.set_mime_type(elem.getText());
			}

			qn = new QName("http://www.alvetra.org/schemas/V02/Common_profile", "file_name");
			it = element.getChildrenWithName(qn);
			if (it.hasNext()) {
				final OMElement elem = it.next();
				// 要素からfile_nameセット
				att.set_file_name(elem.getText());
			}

			qn = new QName("http://www.alvetra.org/schemas/V02/Common_profile", "capture_time");
			it = element.getChildrenWithName(qn);
			if (it.hasNext()) {
				final OMElement elem = it.next();
				// 要素からcapture_timeセット
				att.set_capture_time(elem.getText());
			}

			qn = new QName("http://www.alvetra.org/schemas/V02/Common_profile", "byte_array");
			OMText binaryNode = null;
			it = element.getChildrenWithName(qn);
			if (it.hasNext()) {
				final OMElement elem = it.next();
				// The first node under byte_array is taken as the text node that carries the
				// bytes; an empty byte_array gives null, and no byte array is set.
				binaryNode = (OMText) elem.getFirstOMChild();
			}
			if (binaryNode != null) {
				final ByteArrayOutputStream out = new ByteArrayOutputStream();
				// Optimization is enabled on the node before its DataHandler is requested, and the
				// cast assumes getDataHandler returns a DataHandler.
				binaryNode.setOptimize(true);
				final DataHandler actualDH = (DataHandler) binaryNode.getDataHandler();
				try {
					// writeTo copies the whole content into memory; an IOException is rethrown
					// wrapped in InnerException.
					actualDH.writeTo(out);
				} catch (final IOException e) {
					e.printStackTrace();
					throw new InnerException(e);
				}
				final byte[] bytes = out.toByteArray();
				_logger.debug("返却されたAttacedFileのバイト数：" + bytes.length);
				att.set_byte_array(bytes);

			}
			return att;
		} catch (final OMException e) {
			e.printStackTrace();
		} finally {
			_logger.trace("--- RSiElementUtil.getAttachedFile end ---");
		}
		return null;
	}

	/**
	 * Reads the group's mime_type and capture_time attributes, when present, by qualified name.
	 * file_count is not read; the list size comes from the number of children.
	 */
	public static AttachedFiles createAttachedFiles(final OMElement element) throws InnerException {
		final String ns = "http://www.alvetra.org/schemas/V02/Common_profile";

		final AttachedFiles attached_files = new AttachedFiles();

		final QName qn_at_mime = new QName(ns, "mime_type");
		final QName qn_at_capture = new QName(ns, "capture_time");

		if (element.getAttribute(qn_at_mime) != null) {
			attached_files.set_mime_type(element.getAttribute(qn_at_mime).getAttributeValue());
		}

		if (element.getAttribute(qn_at_capture) != null) {
			attached_files.set_capture_time(element.getAttribute(qn_at_capture).getAttributeValue());
		}

		// Every child node is cast to OMElement and converted as an attached_file regardless of
		// its name, so a text node between children would fail the cast.
		final Iterator<?> it = element.getChildren();
		while (it.hasNext()) {
			final OMElement elem = (OMElement) it.next();
			// A null returned by createAttachedFile is passed on to add_attached_file as it is.
			attached_files.add_attached_file(createAttachedFile(elem));
		}

		return attached_files;
	}

	/**
	 * Builds a comm_header in the Comm_header namespace with prefix "head". comm_id is written
	 * only when non-null, while message_identifier is always written.
	 */
	public static OMElement getComm_header(final String comm_id, final String message_identifier) {
		_logger.trace("--- RSiElementUtil.getComm_header start ---");

		final OMFactory fac = OMAbstractFactory.getOMFactory();
		final OMNamespace ns = fac.createOMNamespace("http://www.alvetra.org/schemas/V02/Comm_header", "head");

		final OMElement elem = fac.createOMElement("comm_header", ns);
		if (comm_id != null) {
			final OMElement elemComm_id = fac.createOMElement("comm_id", ns);
			elemComm_id.addChild(fac.createOMText(comm_id));
			elem.addChild(elemComm_id);
		}

		final OMElement elemIdent = fac.createOMElement("message_identifier", ns);
		elemIdent.addChild(fac.createOMText(message_identifier));
		elem.addChild(elemIdent);

		_logger.trace("--- RSiElementUtil.getComm_header end ---");
		return elem;
	}

	public static String getComm_headerParam(final OMElement comm_header, final String param_name) {
		_logger.trace("--- RSiElementUtil.getComm_headerParam start ---");
		try {
			String value = null;
			// Returns the text of the first child whose local name matches, or null when none
			// matches; this differs from getHeaderItem, which returns the last match or an empty
			// string.
			final Iterator<OMElement> it = comm_header.getChildren();
			while (it.hasNext()) {
				final OMElement child = it.next();
				if (child.getLocalName().equals(param_name)) {
					value = child.getText();
					break;
				}
			}
			return value;
		} finally {
			_logger.trace("--- RSiElementUtil.getComm_headerParam end ---");
		}
	}

	/**
	 * Returns a bare RSi root with the same name and namespace as the one the instance constructor
	 * builds, but with no operation inside.
	 */
	public static OMElement getEmptyElem() {
		_logger.trace("--- RSiElementUtil.getEmptyElem start ---");

		final OMFactory fac = OMAbstractFactory.getOMFactory();
		final OMNamespace ns = fac.createOMNamespace("http://www.alvetra.org/schemas", "rsi");

		final OMElement elem = fac.createOMElement("RSi", ns);

		_logger.trace("--- RSiElementUtil.getEmptyElem end ---");
		return elem;
	}

	public static OMElement getQuitElem() {
		_logger.trace("--- RSiElementUtil.getQuitElem start ---");

		final OMFactory fac = OMAbstractFactory.getOMFactory();
		final OMNamespace ns = fac.createOMNamespace("http://www.alvetra.org/schemas", "rsi");

		// The quit element is created on its own, not inside an RSi root.
		final OMElement elem = fac.createOMElement("quit", ns);

		_logger.trace("--- RSiElementUtil.getQuitElem end ---");
		return elem;
	}

	public static String getTimestamp() {
		_logger.trace("--- RSiElementUtil.getTimestamp start ---");

		// One instant feeds both formatters, so the date and time parts cannot fall on opposite
		// sides of midnight.
		final Date now = Calendar.getInstance().getTime();
		// New SimpleDateFormat instances are created on each call, so no formatter state is shared
		// between threads. The default time zone applies.
		final String date = new SimpleDateFormat("yyyy-MM-dd").format(now);
		final String time = new SimpleDateFormat("HH:mm:ss").format(now);

		_logger.trace("--- RSiElementUtil.getTimestamp end ---");
		// The result follows the pattern yyyy-MM-dd'T'HH:mm:ss, with no milliseconds and no zone
		// offset.
		return date + "T" + time;
	}

	/**
	 * Writes event_id, event_name and event_detail in the order getEvent reads them by position.
	 */
	public static OMElement getEventElement(final Event evt) {
		_logger.trace("--- RSiElementUtil.getEventElement start ---");

		final OMFactory fac = OMAbstractFactory.getOMFactory();
		final OMNamespace ns = fac.createOMNamespace("http://www.alvetra.org/schemas/V02/Task_profile", "ns");

		final OMElement elemEvent = fac.createOMElement("event", ns);
		final OMElement elemId = fac.createOMElement("event_id", ns);
		elemId.addChild(fac.createOMText(Long.toString(evt.get_event_id())));
		elemEvent.addChild(elemId);

		final OMElement elemName = fac.createOMElement("event_name", ns);
		elemName.addChild(fac.createOMText(evt.get_event_name()));
		elemEvent.addChild(elemName);

		final OMElement elemDetail = fac.createOMElement("event_detail", ns);
		elemDetail.addChild(fac.createOMText(evt.get_event_detail()));
		elemEvent.addChild(elemDetail);

		_logger.trace("--- RSiElementUtil.getEventElement end ---");
		return elemEvent;
	}

	public static Event getEvent(final OMElement elemEvent) {
		_logger.trace("--- RSiElementUtil.getService start ---");

		final Event event = new Event();
		// The event id must parse as long, and a missing sibling throws NullPointerException.
		final OMElement elemEventId = elemEvent.getFirstElement();
		event.set_event_id(Long.parseLong(elemEventId.getText()));

		final OMElement elemEventName = (OMElement) elemEventId.getNextOMSibling();
		event.set_event_name(elemEventName.getText());

		final OMElement elemEventDetail = (OMElement) elemEventName.getNextOMSibling();
		event.set_event_detail(elemEventDetail.getText());
		_logger.trace("--- RSiElementUtil.getService end ---");
		return event;
	}
}
