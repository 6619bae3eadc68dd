/*
 * Converts a Detail_info value into an Apache Axiom element tree rooted at detail_info, and reads
 * such a tree back into a new Detail_info. getDetailInfoElem tests the value's fields in a fixed
 * order and writes only the first non-null one as children of the wrapper. Info records go through
 * private builders, and service, schedule, state and event records go through RSiElementUtil.
 * getDetailInfoByElem uses the local name of the wrapper's first child element to pick one branch,
 * then fills only that field, with private readers that walk child elements by position. Each
 * builder and its matching reader rely on the same child order, so the two sides have to change
 * together.
 */
package com.belnonex.rsi.util;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.alvetra.v02.profile.common.Detail_info;
import org.alvetra.v02.profile.common.command.Exec_detail;
import org.alvetra.v02.profile.common.info.Access_info;
import org.alvetra.v02.profile.common.info.Environment_info;
import org.alvetra.v02.profile.common.info.Firewall_info;
import org.alvetra.v02.profile.common.info.Get_info_result;
import org.alvetra.v02.profile.common.info.ISP_info;
import org.alvetra.v02.profile.common.info.Network_info;
import org.alvetra.v02.profile.common.info.Proxy_info;
import org.alvetra.v02.profile.common.info.Robo_info;
import org.alvetra.v02.profile.common.info.Security_info;
import org.alvetra.v02.profile.common.info.TCPIP_info;
import org.alvetra.v02.profile.common.info.User_info;
import org.alvetra.v02.profile.common.info.WSR_info;
import org.alvetra.v02.profile.common.task.Event;
import org.alvetra.v02.profile.common.task.Event_handler;
import org.alvetra.v02.profile.common.task.Iterated_schedule;
import org.alvetra.v02.profile.common.task.Robot_state;
import org.alvetra.v02.profile.common.task.Schedule;
import org.alvetra.v02.profile.common.task.Service;
import org.alvetra.v02.profile.common.task.Service_hash;
import org.alvetra.v02.profile.common.task.Service_state;

public class DetailInfoUtil {

	/**
	 * Local names of the single-value children. getDetailInfoElem writes elements under these
	 * names, and getDetailInfoByElem compares the wrapper's first child against the same
	 * constants, so one constant covers both directions.
	 */
	private final static String DETAIL = "detail";
	private final static String CONV_ID = "conv_id";
	private final static String DISTRIBUTION_ID = "distribution_id";
	private final static String CHALLENGE = "challenge";
	
	 /**
	  * Names for task records. SERVICE_ID, RESERVE_ID, SCHEDULE_ID and HANDLER_ID name the
	  * elements written for id lists. SERVICE, SCHEDULE, ITERATED_SCHEDULE and SERVICE_HASH are
	  * compared only on read, because writing those records leaves element naming to
	  * RSiElementUtil. That output has to carry these names to be read back into the same field.
	  */
	 private final static String SERVICE = "service";
	 private final static String SERVICE_ID = "service_id";
	 private final static String SCHEDULE = "schedule";
	 private final static String ITERATED_SCHEDULE = "iterated_schedule";
	 /**
	  * The iterated_schedule_id list is written and read under this name, not under an element
	  * called iterated_schedule_id.
	  */
	 private final static String RESERVE_ID = "reserve_id";
	 private final static String SCHEDULE_ID = "schedule_id";
	 private final static String SERVICE_HASH = "service_hash";
	 private final static String HANDLER_ID = "handler_id";
	
	/**
	 * Root names of the info records. Each builder below creates its root with one of these. The
	 * reader's dispatch matches the same strings, both at the top level and inside each info_data
	 * element.
	 */
	private final static String ITEM_DATA = "item_data";
	private final static String ROBO_INFO = "robo_info";
	private final static String USER_INFO = "user_info";
	private final static String ACCESS_INFO = "access_info";
	private final static String ENVIRONMENT_INFO = "environment_info";
	private final static String ISP_INFO = "ISP_info";
	private final static String NETWORK_INFO = "network_info";
	private final static String TCPIP_INFO = "TCPIP_info";
	private final static String PROXY_INFO = "proxy_info";
	private final static String FIREWALL_INFO = "firewall_info";
	private final static String SECURITY_INFO = "security_info";
	private final static String WSR_INFO = "WSR_info";
	/**
	 * Names each per-result element written for a get_info_result array. On read, a first child
	 * with this name sends every child of the wrapper through the result loop.
	 */
	private final static String GET_INFO_RESULT = "get_info_result";
	private final static String EXEC_DETAIL = "exec_detail";
	
	/**
	 * Compared only on read. The writing side spells the literal "operation", which equals this
	 * value.
	 */
	private final static String OPERATION = "operation";
  /**
   * Written from the value's toString and read back with Boolean.parseBoolean.
   */
  private final static String AUTHENTICATED = "authenticated";
  
  /**
   * Compared only on read. The matching records are written by RSiElementUtil, and these names
   * have to equal the root names it produces.
   */
  private final static String ROBOT_STATE = "robot_state";
  private final static String SERVICE_STATE = "service_state";
  private final static String EVENT = "event";
  private final static String EVENT_HANDLER = "event_handler";

	
	
	 /**
	  * Builds a detail_info element in the common-profile namespace (prefix cp) from whichever
	  * field of detail_info is set. Fields are tested in the order of this else-if chain, and only
	  * the first non-null one is written. For example, with both detail and conv_id set, only a
	  * detail child appears. With every field null, the wrapper comes back with no children, which
	  * getDetailInfoByElem turns into null. A null argument throws NullPointerException at the
	  * first getter.
	  */
	 public static OMElement getDetailInfoElem(Detail_info detail_info)
	  {		
	    OMFactory fac = OMAbstractFactory.getOMFactory();
	    OMNamespace ns = fac.createOMNamespace(
	                    "http://www.alvetra.org/schemas/V02/Common_profile", "cp");
	    // The wrapper always gets the name detail_info; only its children depend on which field is
	    // set.
	    OMElement elemDetail = fac.createOMElement("detail_info", ns);
	    OMElement elem0;
	    
		// Plain text payload, written as the text of one detail element and read back verbatim by
		// getText.
		if (detail_info.get_detail()!= null)
		{
			elem0 = fac.createOMElement(DETAIL,ns);
			
			elem0.addChild(fac.createOMText(detail_info.get_detail()));
			
			elemDetail.addChild(elem0);
		}
		else
		if (detail_info.get_conv_id()!= null)
		{
			elem0 = fac.createOMElement(CONV_ID,ns);
			
			// Written through toString, and the reader parses it with Long.parseLong, so a conv_id
			// of 42 becomes the child text 42 and reads back as 42.
			elem0.addChild(fac.createOMText(detail_info.get_conv_id().toString()));
			
			elemDetail.addChild(elem0);
		}
		else
		if (detail_info.get_distribution_id()!= null)
		{
			elem0 = fac.createOMElement(DISTRIBUTION_ID,ns);
			
			// Long.toString takes a primitive, so the non-null value from get_distribution_id is
			// unboxed here. The text is a plain decimal such as 1024, which Long.parseLong accepts
			// on read.
			elem0.addChild(fac.createOMText(Long.toString(detail_info.get_distribution_id())));
			
			elemDetail.addChild(elem0);
		}
    else
    if (detail_info.get_authenticated()!= null)
    {
      elem0 = fac.createOMElement(AUTHENTICATED,ns);
      
      // The text is the Boolean's toString, true or false. The reader maps any text other than a
      // case-insensitive true to false.
      elem0.addChild(fac.createOMText(detail_info.get_authenticated().toString()));
      
      elemDetail.addChild(elem0);
    }
		else
		if (detail_info.get_challenge()!= null)
		{
			elem0 = fac.createOMElement(CHALLENGE,ns);
			
			// Challenge text is copied as is, with no encoding beyond what Axiom applies when
			// serialising text.
			elem0.addChild(fac.createOMText(detail_info.get_challenge()));
			
			elemDetail.addChild(elem0);
		}
		else
		if (detail_info.get_item_data()!= null)
		{
			elem0 = fac.createOMElement(ITEM_DATA,ns);
			// Item data is written as plain text, just like detail and challenge.
			elem0.addChild(fac.createOMText(detail_info.get_item_data()));
			elemDetail.addChild(elem0);
		}
		else
		if (detail_info.get_robo_info()!= null)
		{
			// From here down to WSR_info, each info record becomes one child made by the matching
			// private builder. It sits directly under the wrapper, in the information-profile
			// namespace rather than the wrapper's own.
			elemDetail.addChild(getRobo_infoElem(detail_info.get_robo_info()));
		
		}
		else 
		if (detail_info.get_user_info()!= null)
		{
			elemDetail.addChild(getUser_infoElem(detail_info.get_user_info()));
		}
		else
		if (detail_info.get_access_info()!= null)
		{
			elemDetail.addChild(getAccess_infoElem(detail_info.get_access_info()));
		}
		else
		if (detail_info.get_environment_info()!= null)
		{

			elemDetail.addChild(getEnvironment_infoElem(detail_info.get_environment_info()));
		}
		else
		if (detail_info.get_ISP_info()!= null)
		{

			elemDetail.addChild(getISP_infoElem(detail_info.get_ISP_info()));
		}
		else
		if (detail_info.get_network_info()!= null)
		{

			elemDetail.addChild(getNetwork_infoElem(detail_info.get_network_info()));
		}
		else
		if (detail_info.get_TCPIP_info()!= null)
		{

			elemDetail.addChild(getTCPIP_infoElem(detail_info.get_TCPIP_info()));
		}
		else
		if (detail_info.get_proxy_info()!= null)
		{

			elemDetail.addChild(getProxy_infoElem(detail_info.get_proxy_info()));
		}
		else
		if (detail_info.get_firewall_info()!= null)
		{

			elemDetail.addChild(getFirewall_infoElem(detail_info.get_firewall_info()));
		}
		else
		if (detail_info.get_security_info()!= null)
		{

			elemDetail.addChild(getSecurity_infoElem(detail_info.get_security_info()));
		}
		else
		if (detail_info.get_WSR_info()!= null)
		{

			elemDetail.addChild(getWSR_infoElem(detail_info.get_WSR_info()));
		}
		else
		if (detail_info.get_get_info_result()!= null)
		{
			// Each result becomes a get_info_result element holding an info_name child followed by
			// an info_data child, and the reader depends on that pair order. An empty array leaves
			// the wrapper with no children, so it reads back as null rather than as an empty
			// array.
			Get_info_result[] get_info_results = detail_info.get_get_info_result();
			
			for (Get_info_result info_result : get_info_results) {
				
				OMElement elemItemname = fac.createOMElement("info_name", ns);
				elemItemname.addChild(fac.createOMText(info_result.getInfo_name()));
				OMElement elemItemdata = fac.createOMElement("info_data", ns);
				
				// Inside info_data, the same first-non-null order as the top level picks one info
				// record. If no info field is set, info_data is added with no children.
				if(info_result.get_info_data().get_robo_info()!=null)
				{
					elemItemdata.addChild(getRobo_infoElem(info_result.get_info_data().get_robo_info()));
				}
				else if (info_result.get_info_data().get_user_info()!=null)
				{
					elemItemdata.addChild(getUser_infoElem(info_result.get_info_data().get_user_info()));
				}
				else if (info_result.get_info_data().get_access_info()!=null)
				{
					elemItemdata.addChild(getAccess_infoElem(info_result.get_info_data().get_access_info()));
				}
				else if (info_result.get_info_data().get_environment_info()!=null)
				{
					elemItemdata.addChild(getEnvironment_infoElem(info_result.get_info_data().get_environment_info()));
				}
				else if (info_result.get_info_data().get_ISP_info()!=null)
				{
					elemItemdata.addChild(getISP_infoElem(info_result.get_info_data().get_ISP_info()));
				}
				else if (info_result.get_info_data().get_network_info()!=null)
				{
					elemItemdata.addChild(getNetwork_infoElem(info_result.get_info_data().get_network_info()));
				}
				else if (info_result.get_info_data().get_TCPIP_info()!=null)
				{
					elemItemdata.addChild(getTCPIP_infoElem(info_result.get_info_data().get_TCPIP_info()));
				}
				else if (info_result.get_info_data().get_proxy_info()!=null)
				{
					elemItemdata.addChild(getProxy_infoElem(info_result.get_info_data().get_proxy_info()));
				}
				else if (info_result.get_info_data().get_firewall_info()!=null)
				{
					elemItemdata.addChild(getFirewall_infoElem(info_result.get_info_data().get_firewall_info()));
				}
				else if (info_result.get_info_data().get_security_info()!=null)
				{
					elemItemdata.addChild(getSecurity_infoElem(info_result.get_info_data().get_security_info()));
				}
				else if (info_result.get_info_data().get_WSR_info()!=null)
				{
					elemItemdata.addChild(getWSR_infoElem(info_result.get_info_data().get_WSR_info()));
				}
				
				// The result element is assembled after both children exist. Results are appended
				// in array order, and the reader keeps that order.
				OMElement elemInfoResult = fac.createOMElement(GET_INFO_RESULT,ns);
				elemInfoResult.addChild(elemItemname);
				elemInfoResult.addChild(elemItemdata);
				
				elemDetail.addChild(elemInfoResult);
				
				
				
			}
			
		}
		else
			if (detail_info.get_service()!= null)
			{
				// Each service is built by RSiElementUtil and appended in array order, so index i
				// of the array becomes the i-th child of the wrapper.
				Service[] services = detail_info.get_service();
				
				for (int i = 0; i < services.length; i++) {
					elemDetail.addChild(RSiElementUtil.getServiceElement(services[i]));
					
				}
			}
		else 
			if (detail_info.get_service_id()!= null)
			{
				long[] list = detail_info.get_service_id();
				for (int i = 0; i < list.length; i++) {
					// Each id becomes its own service_id element with decimal text. For the array
					// {5, 7}, the wrapper gets two children reading 5 and 7.
					OMElement elemId = fac.createOMElement(SERVICE_ID, ns);
					elemId.addChild(fac.createOMText(Long.toString(list[i])));
					elemDetail.addChild(elemId);
				}
			}
		else
			if (detail_info.get_schedule()!= null)
			{
				Schedule[] schedules = detail_info.get_schedule();
				for (int i = 0; i < schedules.length; i++) {
					// Schedules are delegated to RSiElementUtil one per element, and array order
					// is kept.
					elemDetail.addChild(RSiElementUtil.getScheduleElement(schedules[i]));
				}
			}
			
		else
			if (detail_info.get_iterated_schedule()!= null)
			{
			Iterated_schedule[] reserves = detail_info.get_iterated_schedule();
			for (int i = 0; i < reserves.length; i++) {
				// Iterated schedules are also delegated one per element. The reader expects the
				// first child's local name to be iterated_schedule.
				elemDetail.addChild(RSiElementUtil.getIteratedScheduleElement(reserves[i]));
			}
			}
		else
			if (detail_info.get_operation()!= null)
			{
				String[] operations = detail_info.get_operation();
				for (int i = 0; i < operations.length; i++) {
					// One operation element per string. The literal name here equals the OPERATION
					// constant that the reader compares.
					OMElement elemOp = fac.createOMElement("operation", ns);
					elemOp.addChild(fac.createOMText(operations[i]));
					elemDetail.addChild(elemOp);
				}
			}
		else if (detail_info.get_iterated_schedule_id() != null) {
			long[] list = detail_info.get_iterated_schedule_id();
			for (int i = 0; i < list.length; i++) {
				// Iterated-schedule ids are written under reserve_id, the name the reader maps
				// back to set_iterated_schedule_id.
				OMElement elemId = fac.createOMElement(RESERVE_ID, ns);
				elemId.addChild(fac.createOMText(Long.toString(list[i])));
				elemDetail.addChild(elemId);
			}
			
		}
		else if (detail_info.get_schedule_id() != null) {
			long[] list = detail_info.get_schedule_id();
			for (int i = 0; i < list.length; i++) {
				// Schedule ids are written one element each with decimal text, in array order.
				OMElement elemId = fac.createOMElement(SCHEDULE_ID, ns);
				elemId.addChild(fac.createOMText(Long.toString(list[i])));
				elemDetail.addChild(elemId);
			}
			
		}
		else if (detail_info.get_service_hash() != null) {
			
			// A single hash record rather than an array, so exactly one child is added.
			Service_hash hash = detail_info.get_service_hash();
			OMElement elemHash = RSiElementUtil.getServiceHashElement(hash);
			elemDetail.addChild(elemHash);
		}
		else if (detail_info.get_handler_id() != null) {
			long[] list = detail_info.get_handler_id();
			for (int i = 0; i < list.length; i++) {
				OMElement elemId = fac.createOMElement(HANDLER_ID, ns);
				// Handler ids follow the same one-element-per-id pattern as the other id lists.
				elemId.addChild(fac.createOMText(Long.toString(list[i])));
				elemDetail.addChild(elemId);
			}
			
		}
		else if (detail_info.get_robot_state() != null) {
			
			Robot_state state = detail_info.get_robot_state();
			// One robot state record, built by RSiElementUtil, becomes the wrapper's only child.
			OMElement elemState = RSiElementUtil.getRobot_stateElement(state);
			elemDetail.addChild(elemState);
			
		}
		else if (detail_info.get_service_state() != null) {
			
			Service_state service_state = detail_info.get_service_state();
			// One service state record is added as the only child, the same way as the robot
			// state.
			OMElement elemServiceState = RSiElementUtil.getService_stateElement(service_state);
			elemDetail.addChild(elemServiceState);
			
		}
		else if (detail_info.get_event() != null) {
			
			Event[] events= detail_info.get_event();
			for (int i = 0; i < events.length; i++) {
				// Each event is built separately and appended in array order.
				OMElement elemEvent = RSiElementUtil.getEventElement(events[i]);
				
				elemDetail.addChild(elemEvent);
				
			}
			
			
		}
		else if (detail_info.get_event_handler() != null) {
			
			Event_handler[] eventHandlers = detail_info.get_event_handler();
			for (int i = 0; i < eventHandlers.length; i++) {
				// Each handler is built by RSiElementUtil and appended in array order.
				OMElement elemHandler = RSiElementUtil.getEventhandlerElement(eventHandlers[i]);
				elemDetail.addChild(elemHandler);
			}
			
			
		}
		else if (detail_info.get_exec_detail() != null) {
			
			
			
			// exec_detail is the last field tested, so it is written only when every field above
			// it is null.
			elemDetail.addChild(getExec_detailElem(detail_info.get_exec_detail()));
		
		}
		
		// Returned even when no child was added; getDetailInfoByElem yields null for such an
		// element.
		return elemDetail;
	  }


	/**
	 * Builds robo_info in the information-profile namespace (prefix ip), with robo_name then
	 * type_no. getRobo_info reads these by position, so swapping the two children here would swap
	 * the two values on read.
	 */
	private static OMElement getRobo_infoElem(Robo_info robo_info) {
		
		
		OMFactory fac = OMAbstractFactory.getOMFactory();
		OMNamespace ns = fac
				.createOMNamespace(
						"http://www.alvetra.org/schemas/V02/Information_profile",
						"ip");
		OMElement elemOparation = fac.createOMElement(ROBO_INFO, ns);
		OMElement elemRoboName = fac.createOMElement("robo_name", ns);
		elemRoboName.addChild(fac.createOMText(robo_info.get_robo_name()));
		elemOparation.addChild(elemRoboName);
		OMElement elemTypeNo = fac.createOMElement("type_no", ns);
		elemTypeNo.addChild(fac.createOMText(robo_info.get_type_no()));
		elemOparation.addChild(elemTypeNo);
		
		return elemOparation;
	}

	


	/**
	 * Writes eight user fields in the order name, age, sex, address, tel, fax, mail, job.
	 * getUser_info walks siblings from the first child in this same order, so this order is the
	 * contract between the two methods.
	 */
	private static OMElement getUser_infoElem(User_info user_info) {
		
		
		OMFactory fac = OMAbstractFactory.getOMFactory();
		OMNamespace ns = fac
				.createOMNamespace(
						"http://www.alvetra.org/schemas/V02/Information_profile",
						"ip");
		OMElement elemOparation = fac.createOMElement(USER_INFO, ns);
		OMElement elemUserName = fac.createOMElement("user_name", ns);
		elemUserName.addChild(fac.createOMText(user_info.get_user_name()));
		elemOparation.addChild(elemUserName);
		OMElement elemUserAge = fac.createOMElement("user_age", ns);
		elemUserAge.addChild(fac.createOMText(user_info.get_user_age()));
		elemOparation.addChild(elemUserAge);
		OMElement elemUserSex = fac.createOMElement("user_sex", ns);
		elemUserSex.addChild(fac.createOMText(user_info.get_user_sex()));
		elemOparation.addChild(elemUserSex);
		OMElement elemUserAddress = fac.createOMElement("user_address", ns);
		elemUserAddress.addChild(fac.createOMText(user_info.get_user_address()));
		elemOparation.addChild(elemUserAddress);
		OMElement elemUserTel = fac.createOMElement("user_tel", ns);
		elemUserTel.addChild(fac.createOMText(user_info.get_user_tel()));
		elemOparation.addChild(elemUserTel);
		OMElement elemUserFax = fac.createOMElement("user_fax", ns);
		elemUserFax.addChild(fac.createOMText(user_info.get_user_fax()));
		elemOparation.addChild(elemUserFax);
		OMElement elemUserMail = fac.createOMElement("user_mail", ns);
		elemUserMail.addChild(fac.createOMText(user_info.get_user_mail()));
		elemOparation.addChild(elemUserMail);
		OMElement elemUserJob = fac.createOMElement("user_job", ns);
		elemUserJob.addChild(fac.createOMText(user_info.get_user_job()));
		elemOparation.addChild(elemUserJob);
		
		return elemOparation;
		
	}

	/**
	 * Writes URL_name first and access_level second. getAccess_info takes them in that order
	 * without checking names.
	 */
	private static OMElement getAccess_infoElem(Access_info access_info) {
		
		
		OMFactory fac = OMAbstractFactory.getOMFactory();
		OMNamespace ns = fac
				.createOMNamespace(
						"http://www.alvetra.org/schemas/V02/Information_profile",
						"ip");
		OMElement elemOparation = fac.createOMElement(ACCESS_INFO, ns);
		OMElement elemUrlName = fac.createOMElement("URL_name", ns);
		elemUrlName.addChild(fac.createOMText(access_info.get_URL_name()));
		elemOparation.addChild(elemUrlName);
		
		OMElement elemAccessLevel = fac.createOMElement("access_level", ns);
		elemAccessLevel.addChild(fac.createOMText(access_info.get_access_level()));
		elemOparation.addChild(elemAccessLevel);
		
		return elemOparation;
		
	}

	/**
	 * Writes ten environment fields, from country_name to power_station, all as text. Latitude,
	 * longitude and altitude are passed on as the strings the getters return; no numeric
	 * formatting happens here.
	 */
	private static OMElement getEnvironment_infoElem(
			Environment_info environment_info) {
		
		
		OMFactory fac = OMAbstractFactory.getOMFactory();
		OMNamespace ns = fac
				.createOMNamespace(
						"http://www.alvetra.org/schemas/V02/Information_profile",
						"ip");
		OMElement elemOparation = fac.createOMElement(ENVIRONMENT_INFO, ns);
		OMElement elemCountryName = fac.createOMElement("country_name", ns);
		elemCountryName.addChild(fac.createOMText(environment_info.get_country_name()));
		elemOparation.addChild(elemCountryName);
		
		OMElement elemLatitude = fac.createOMElement("latitude", ns);
		elemLatitude.addChild(fac.createOMText(environment_info.get_latitude()));
		elemOparation.addChild(elemLatitude);
		
		OMElement elemLongitude = fac.createOMElement("longitude", ns);
		elemLongitude.addChild(fac.createOMText(environment_info.get_longitude()));
		elemOparation.addChild(elemLongitude);
		
		OMElement elemAltitude = fac.createOMElement("altitude", ns);
		elemAltitude.addChild(fac.createOMText(environment_info.get_altitude()));
		elemOparation.addChild(elemAltitude);
		
		OMElement elemDefferenceTime = fac.createOMElement("defference_time", ns);
		elemDefferenceTime.addChild(fac.createOMText(environment_info.get_defference_time()));
		elemOparation.addChild(elemDefferenceTime);
		
		OMElement elemPlaceType = fac.createOMElement("place_type", ns);
		elemPlaceType.addChild(fac.createOMText(environment_info.get_place_type()));
		elemOparation.addChild(elemPlaceType);
		
		OMElement elemMoveFlag = fac.createOMElement("move_flag", ns);
		elemMoveFlag.addChild(fac.createOMText(environment_info.get_move_flag()));
		elemOparation.addChild(elemMoveFlag);
		
		OMElement elemUseType = fac.createOMElement("use_type", ns);
		elemUseType.addChild(fac.createOMText(environment_info.get_use_type()));
		elemOparation.addChild(elemUseType);
		
		OMElement elemWirelessPhone = fac.createOMElement("wireless_phone", ns);
		elemWirelessPhone.addChild(fac.createOMText(environment_info.get_wireless_phone()));
		elemOparation.addChild(elemWirelessPhone);
		
		OMElement elemPowerStation = fac.createOMElement("power_station", ns);
		elemPowerStation.addChild(fac.createOMText(environment_info.get_power_station()));
		elemOparation.addChild(elemPowerStation);
		
		
		return elemOparation;
	}

	/**
	 * Writes twelve ISP fields, from ISP_name to used_time. Dates and counts are passed on as the
	 * getters' strings, and getISP_info reads them back in this exact order.
	 */
	private static OMElement getISP_infoElem(ISP_info isp_info) {
		
		
		OMFactory fac = OMAbstractFactory.getOMFactory();
		OMNamespace ns = fac
				.createOMNamespace(
						"http://www.alvetra.org/schemas/V02/Information_profile",
						"ip");
		OMElement elemOparation = fac.createOMElement(ISP_INFO, ns);
		OMElement elemIspName = fac.createOMElement("ISP_name", ns);
		elemIspName.addChild(fac.createOMText(isp_info.get_ISP_name()));
		elemOparation.addChild(elemIspName);
		
		OMElement elemServiceName = fac.createOMElement("service_name", ns);
		elemServiceName.addChild(fac.createOMText(isp_info.get_service_name()));
		elemOparation.addChild(elemServiceName);
		
		OMElement elemServiceUrl = fac.createOMElement("service_url", ns);
		elemServiceUrl.addChild(fac.createOMText(isp_info.get_service_url()));
		elemOparation.addChild(elemServiceUrl);
		
		OMElement elemContractUser = fac.createOMElement("contract_user", ns);
		elemContractUser.addChild(fac.createOMText(isp_info.get_contract_user()));
		elemOparation.addChild(elemContractUser);
		
		OMElement elemContractId = fac.createOMElement("contract_ID", ns);
		elemContractId.addChild(fac.createOMText(isp_info.get_contract_ID()));
		elemOparation.addChild(elemContractId);
		
		OMElement elemPayType = fac.createOMElement("pay_type", ns);
		elemPayType.addChild(fac.createOMText(isp_info.get_pay_type()));
		elemOparation.addChild(elemPayType);
		
		OMElement elemPriceType = fac.createOMElement("price_type", ns);
		elemPriceType.addChild(fac.createOMText(isp_info.get_price_type()));
		elemOparation.addChild(elemPriceType);
		
		OMElement elemPricePlan = fac.createOMElement("price_plan", ns);
		elemPricePlan.addChild(fac.createOMText(isp_info.get_price_plan()));
		elemOparation.addChild(elemPricePlan);
		
		OMElement elemStartDate = fac.createOMElement("start_date", ns);
		elemStartDate.addChild(fac.createOMText(isp_info.get_start_date()));
		elemOparation.addChild(elemStartDate);
		
		OMElement elemLimitDate = fac.createOMElement("limit_date", ns);
		elemLimitDate.addChild(fac.createOMText(isp_info.get_limit_date()));
		elemOparation.addChild(elemLimitDate);
		
		OMElement elemUsedCount = fac.createOMElement("used_count", ns);
		elemUsedCount.addChild(fac.createOMText(isp_info.get_used_count()));
		elemOparation.addChild(elemUsedCount);
		
		OMElement elemUsedTime = fac.createOMElement("used_time", ns);
		elemUsedTime.addChild(fac.createOMText(isp_info.get_used_time()));
		elemOparation.addChild(elemUsedTime);
		
		
		return elemOparation;
		
	}

	/**
	 * Writes interface_type then standard_type, the pair getNetwork_info reads by position.
	 */
	private static OMElement getNetwork_infoElem(Network_info network_info) {
		
		
		OMFactory fac = OMAbstractFactory.getOMFactory();
		OMNamespace ns = fac
				.createOMNamespace(
						"http://www.alvetra.org/schemas/V02/Information_profile",
						"ip");
		OMElement elemOparation = fac.createOMElement(NETWORK_INFO, ns);
		OMElement elemInterfaceType = fac.createOMElement("interface_type", ns);
		elemInterfaceType.addChild(fac.createOMText(network_info.get_interface_type()));
		elemOparation.addChild(elemInterfaceType);
		
		OMElement elemStandardType = fac.createOMElement("standard_type", ns);
		elemStandardType.addChild(fac.createOMText(network_info.get_standard_type()));
		elemOparation.addChild(elemStandardType);
		
		return elemOparation;
	}

	/**
	 * Writes six TCP/IP fields. The primary and secondary DNS values go into elements named
	 * first_dns and second_dns, and getTCPIP_info maps them back to primary and secondary by
	 * position, not by name.
	 */
	private static OMElement getTCPIP_infoElem(TCPIP_info tcpip_info) {
		
		
		OMFactory fac = OMAbstractFactory.getOMFactory();
		OMNamespace ns = fac
				.createOMNamespace(
						"http://www.alvetra.org/schemas/V02/Information_profile",
						"ip");
		OMElement elemOparation = fac.createOMElement(TCPIP_INFO, ns);
		OMElement elemIpAddress = fac.createOMElement("IP_address", ns);
		elemIpAddress.addChild(fac.createOMText(tcpip_info.get_IP_address()));
		elemOparation.addChild(elemIpAddress);
		
		OMElement elemSubnetMask = fac.createOMElement("subnet_mask", ns);
		elemSubnetMask.addChild(fac.createOMText(tcpip_info.get_subnet_mask()));
		elemOparation.addChild(elemSubnetMask);
		
		OMElement elemDefaultGateway = fac.createOMElement("default_gateway", ns);
		elemDefaultGateway.addChild(fac.createOMText(tcpip_info.get_default_gateway()));
		elemOparation.addChild(elemDefaultGateway);
		
		OMElement elemFirstDns = fac.createOMElement("first_dns", ns);
		elemFirstDns.addChild(fac.createOMText(tcpip_info.get_primary_dns()));
		elemOparation.addChild(elemFirstDns);
		
		OMElement elemSecondDns = fac.createOMElement("second_dns", ns);
		elemSecondDns.addChild(fac.createOMText(tcpip_info.get_secondary_dns()));
		elemOparation.addChild(elemSecondDns);
		
		OMElement elemWinsServer = fac.createOMElement("wins_server", ns);
		elemWinsServer.addChild(fac.createOMText(tcpip_info.get_wins_server()));
		elemOparation.addChild(elemWinsServer);
		
		return elemOparation;
		
	}

	/**
	 * Writes proxy_flag, proxy_host and proxy_port as text. The port is a string here and is not
	 * checked as a number.
	 */
	private static OMElement getProxy_infoElem(Proxy_info proxy_info) {
		
		
		OMFactory fac = OMAbstractFactory.getOMFactory();
		OMNamespace ns = fac
				.createOMNamespace(
						"http://www.alvetra.org/schemas/V02/Information_profile",
						"ip");
		OMElement elemOparation = fac.createOMElement(PROXY_INFO, ns);
		OMElement elemProxyFlag = fac.createOMElement("proxy_flag", ns);
		elemProxyFlag.addChild(fac.createOMText(proxy_info.get_proxy_flag()));
		elemOparation.addChild(elemProxyFlag);
		
		OMElement elemProxyHost = fac.createOMElement("proxy_host", ns);
		elemProxyHost.addChild(fac.createOMText(proxy_info.get_proxy_host()));
		elemOparation.addChild(elemProxyHost);
		
		OMElement elemProxyPort = fac.createOMElement("proxy_port", ns);
		elemProxyPort.addChild(fac.createOMText(proxy_info.get_proxy_port()));
		elemOparation.addChild(elemProxyPort);
		
		return elemOparation;
	}

	/**
	 * These child names start with a capital F, unlike the getters. The reader never checks names,
	 * only positions, so the four values come back as flag, type, host, port.
	 */
	private static OMElement getFirewall_infoElem(Firewall_info firewall_info) {
		
		
		OMFactory fac = OMAbstractFactory.getOMFactory();
		OMNamespace ns = fac
				.createOMNamespace(
						"http://www.alvetra.org/schemas/V02/Information_profile",
						"ip");
		OMElement elemOparation = fac.createOMElement(FIREWALL_INFO, ns);
		OMElement elemFirewallFlag = fac.createOMElement("Firewall_flag", ns);
		elemFirewallFlag.addChild(fac.createOMText(firewall_info.get_firewall_flag()));
		elemOparation.addChild(elemFirewallFlag);
		
		OMElement elemFirewallType = fac.createOMElement("Firewall_type", ns);
		elemFirewallType.addChild(fac.createOMText(firewall_info.get_firewall_type()));
		elemOparation.addChild(elemFirewallType);
		
		OMElement elemFirewallHost = fac.createOMElement("Firewall_host", ns);
		elemFirewallHost.addChild(fac.createOMText(firewall_info.get_firewall_host()));
		elemOparation.addChild(elemFirewallHost);
		

		OMElement elemFirewallPort = fac.createOMElement("Firewall_port", ns);
		elemFirewallPort.addChild(fac.createOMText(firewall_info.get_firewall_port()));
		elemOparation.addChild(elemFirewallPort);
		
		return elemOparation;
	}

	/**
	 * Writes four security fields, flag, type, word and keylength, all as text and in the order
	 * getSecurity_info expects.
	 */
	private static OMElement getSecurity_infoElem(Security_info security_info) {
		
		
		OMFactory fac = OMAbstractFactory.getOMFactory();
		OMNamespace ns = fac
				.createOMNamespace(
						"http://www.alvetra.org/schemas/V02/Information_profile",
						"ip");
		OMElement elemOparation = fac.createOMElement(SECURITY_INFO, ns);
		OMElement elemSecurityFlag = fac.createOMElement("security_flag", ns);
		elemSecurityFlag.addChild(fac.createOMText(security_info.get_security_flag()));
		elemOparation.addChild(elemSecurityFlag);
		
		OMElement elemSecurityType = fac.createOMElement("security_type", ns);
		elemSecurityType.addChild(fac.createOMText(security_info.get_security_type()));
		elemOparation.addChild(elemSecurityType);
		
		OMElement elemSecurityWord = fac.createOMElement("security_word", ns);
		elemSecurityWord.addChild(fac.createOMText(security_info.get_security_word()));
		elemOparation.addChild(elemSecurityWord);
		

		OMElement elemSecurityKeylength = fac.createOMElement("security_keylength", ns);
		elemSecurityKeylength.addChild(fac.createOMText(security_info.get_security_keylength()));
		elemOparation.addChild(elemSecurityKeylength);
		
		return elemOparation;
	}

	/**
	 * Writes WSR_flag, WSR_name and WSR_version, read back by getWSR_info in the same order.
	 */
	private static OMElement getWSR_infoElem(WSR_info wsr_info) {
		OMFactory fac = OMAbstractFactory.getOMFactory();
		OMNamespace ns = fac
				.createOMNamespace(
						"http://www.alvetra.org/schemas/V02/Information_profile",
						"ip");
		OMElement elemOparation = fac.createOMElement(WSR_INFO, ns);
		OMElement elemWsrFlag = fac.createOMElement("WSR_flag", ns);
		elemWsrFlag.addChild(fac.createOMText(wsr_info.get_WSR_flag()));
		elemOparation.addChild(elemWsrFlag);
		
		OMElement elemWsrName = fac.createOMElement("WSR_name", ns);
		elemWsrName.addChild(fac.createOMText(wsr_info.get_WSR_name()));
		elemOparation.addChild(elemWsrName);
		
		OMElement elemWsrVersion = fac.createOMElement("WSR_version", ns);
		elemWsrVersion.addChild(fac.createOMText(wsr_info.get_WSR_version()));
		elemOparation.addChild(elemWsrVersion);
		

		return elemOparation;
	}

	/**
	 * Builds exec_detail in the command-profile namespace (prefix cmp). Unlike the info builders,
	 * each of the three children is optional and is written only when its value is non-null and
	 * not empty. getExec_detail matches these children by name, so their order here does not
	 * matter on read.
	 */
	private static OMElement getExec_detailElem(Exec_detail exec_detail) {

		OMFactory fac = OMAbstractFactory.getOMFactory();
		OMNamespace ns = fac.createOMNamespace(
				"http://www.alvetra.org/schemas/V02/Command_profile",
				"cmp");
		OMElement elemOparation = fac.createOMElement(EXEC_DETAIL, ns);
		
		String procedure_id = exec_detail.get_procedure_id();
		
		// Both conditions are needed: the null test guards the equals call, and the emptiness test
		// keeps a blank value from producing an element.
		if (procedure_id!=null&&!procedure_id.equals("")) {
			OMElement elemProcedureId = fac.createOMElement("procedure_id", ns);
			elemProcedureId.addChild(fac.createOMText(procedure_id));
			elemOparation.addChild(elemProcedureId);
		}
		
		String exec_id = exec_detail.get_exec_id();
		if (exec_id!=null&&!exec_id.equals("")) {
			OMElement elemExecId = fac.createOMElement("exec_id", ns);
			elemExecId.addChild(fac.createOMText(exec_id));
			elemOparation.addChild(elemExecId);
		}
		
		String result = exec_detail.get_result();
		if (result!=null&&!result.equals("")) {
			
			OMElement elemResult = fac.createOMElement("result", ns);
			elemResult.addChild(fac.createOMText(result));
			elemOparation.addChild(elemResult);
		}

		return elemOparation;

	}
	
	
	/**
	 * Reads a detail_info element back into a new Detail_info. It returns null when the element
	 * has no child element. Otherwise the first child's local name picks exactly one branch, and
	 * an unrecognised name returns a Detail_info with nothing set. Only local names are compared,
	 * never namespaces. Number parsing throws NumberFormatException on non-decimal text, and the
	 * positional readers expect each record to have all of its children.
	 */
	public static Detail_info getDetailInfoByElem(OMElement elemDetailInfo){
		
		Detail_info detail_info = new Detail_info();
		
		// No first child is how getDetailInfoElem encodes a Detail_info whose fields are all null.
		// The object created above is then dropped.
		if (elemDetailInfo.getFirstElement()==null) {
			return null;
		}
		// Only the first child's name is consulted. In the list branches below, every later child
		// is taken to be of the same kind.
		String operation = elemDetailInfo.getFirstElement().getLocalName();
		if (operation.equals(DETAIL)) {
			
			detail_info.set_detail(elemDetailInfo.getFirstElement().getText());
		}
		else if (operation.equals(CONV_ID)) {
			
			// Long.parseLong needs decimal text. For the child text 42, conv_id becomes 42, while
			// text such as 4x2 throws NumberFormatException out of this method.
			detail_info.set_conv_id(Long.parseLong(elemDetailInfo.getFirstElement().getText()));
		}
		else if (operation.equals(DISTRIBUTION_ID)) {
			
			detail_info.set_distribution_id(Long.parseLong(elemDetailInfo.getFirstElement().getText()));
		}
    else if (operation.equals(AUTHENTICATED)) {
      
      // parseBoolean never throws. TRUE or true becomes true, and any other text, including yes or
      // 1, becomes false.
      detail_info.set_authenticated(
            Boolean.parseBoolean(elemDetailInfo.getFirstElement().getText()));
        
      }
		else if (operation.equals(CHALLENGE)) {
			
			detail_info.set_challenge(elemDetailInfo.getFirstElement().getText());
		}
		else if (operation.equals(ITEM_DATA)) {
			
			detail_info.set_item_data(elemDetailInfo.getFirstElement().getText());
		}
		else if (operation.equals(ROBO_INFO)) {
			
			// The wrapper is passed in, not the robo_info child. Every info reader calls
			// getFirstElement twice to reach the record's first field.
			detail_info.set_robo_info(getRobo_info(elemDetailInfo));
		}
		else if (operation.equals(USER_INFO)) {
			
			detail_info.set_user_info(getUser_info(elemDetailInfo));
		}
		else if (operation.equals(ACCESS_INFO)) {
			
			detail_info.set_access_info(getAccess_info(elemDetailInfo));
		}
		else if (operation.equals(ENVIRONMENT_INFO)) {
			
			detail_info.set_environment_info(getEnvironment_info(elemDetailInfo));
		}
		else if (operation.equals(ISP_INFO)) {
			
			detail_info.set_ISP_info(getISP_info(elemDetailInfo));
		}
		else if (operation.equals(NETWORK_INFO)) {
			
			detail_info.set_network_info(getNetwork_info(elemDetailInfo));
		}
		else if (operation.equals(TCPIP_INFO)) {
			
			detail_info.set_TCPIP_info(getTCPIP_info(elemDetailInfo));
		}
		else if (operation.equals(PROXY_INFO)) {
			
			detail_info.set_proxy_info(getProxy_info(elemDetailInfo));
		}
		else if (operation.equals(FIREWALL_INFO)) {
			
			detail_info.set_firewall_info(getFirewall_info(elemDetailInfo));
		}
		else if (operation.equals(SECURITY_INFO)) {
			
			detail_info.set_security_info(getSecurity_info(elemDetailInfo));
		}
		else if (operation.equals(WSR_INFO)) {
			
			detail_info.set_WSR_info(getWSR_info(elemDetailInfo));
		}
		else if (operation.equals(GET_INFO_RESULT)) {
			
        // Every child of the wrapper is handled as one get_info_result element, and the results
        // keep document order.
        Iterator<OMElement>it = elemDetailInfo.getChildren();
        ArrayList<Get_info_result> info_results = new ArrayList<Get_info_result>();
        
        while (it.hasNext()) 
        {
          Get_info_result info_result = new Get_info_result();
          OMElement elemInfo_result = it.next();
          OMElement itemElem = elemInfo_result.getFirstElement();
          // info_data is taken as the node right after info_name, so the two are expected to be
          // adjacent elements, as getDetailInfoElem writes them.
          OMElement dataElem = (OMElement) itemElem.getNextOMSibling();
          info_result.setInfo_name(itemElem.getText());
          // The local name of info_data's first child picks the info type. The matching reader
          // gets dataElem, and its double descent lands on that record's first field.
          OMElement infoDataElem = dataElem.getFirstElement();
          if(infoDataElem.getLocalName().equals(ROBO_INFO))
          {
            // The record is stored on the object returned by get_info_data(). A name that matches
            // no info type leaves it unset, but the result is still added below.
            info_result.get_info_data().set_robo_info(getRobo_info(dataElem));
          }
          else 
          if(infoDataElem.getLocalName().equals(USER_INFO))
          {
            info_result.get_info_data().set_user_info(getUser_info(dataElem));
          }
          else 
          if(infoDataElem.getLocalName().equals(ACCESS_INFO))
          {
            info_result.get_info_data().set_access_info(getAccess_info(dataElem));
          }
          else 
          if(infoDataElem.getLocalName().equals(ENVIRONMENT_INFO))
          {
            info_result.get_info_data().set_environment_info(getEnvironment_info(dataElem));
          }
          else 
          if(infoDataElem.getLocalName().equals(ISP_INFO))
          {
            info_result.get_info_data().set_ISP_info(getISP_info(dataElem));
          }
          else 
          if(infoDataElem.getLocalName().equals(NETWORK_INFO))
          {
            info_result.get_info_data().set_network_info(getNetwork_info(dataElem));
          }
          else 
          if(infoDataElem.getLocalName().equals(TCPIP_INFO))
          {
            info_result.get_info_data().set_TCPIP_info(getTCPIP_info(dataElem));
          }
          else 
          if(infoDataElem.getLocalName().equals(PROXY_INFO))
          {
            info_result.get_info_data().set_proxy_info(getProxy_info(dataElem));
          }
          else 
          if(infoDataElem.getLocalName().equals(FIREWALL_INFO))
          {
            info_result.get_info_data().set_firewall_info(getFirewall_info(dataElem));
          }
          else 
          if(infoDataElem.getLocalName().equals(SECURITY_INFO))
          {
            info_result.get_info_data().set_security_info(getSecurity_info(dataElem));
          }
          else 
          if(infoDataElem.getLocalName().equals(WSR_INFO))
          {
            info_result.get_info_data().set_WSR_info(getWSR_info(dataElem));
          }
          
          info_results.add(info_result);
        }
        // toArray with a zero-length array returns a new Get_info_result array sized to the list.
        detail_info.set_get_info_result(info_results.toArray(new Get_info_result[0]));
    
    } else if (operation.equals(SERVICE)) {
      
      ArrayList<Service> service_list = new ArrayList<Service>();
      
      Iterator<OMElement>it = elemDetailInfo.getChildren();
      while (it.hasNext()) 
      {
       
        OMElement elemService=it.next();
      
        
        // Each child is handed whole to RSiElementUtil.getService, and the results keep document
        // order.
        Service service = RSiElementUtil.getService(elemService);
        
        service_list.add(service);
      }
      
      
      
      detail_info.set_service(service_list.toArray(new Service[0]));
      
      }
    else if (operation.equals(SERVICE_ID)) {
      
      // Boxed Longs are collected first because the count is known only after iteration, then
      // copied into a primitive array. For children reading 5 and 7, the result is {5, 7}.
      ArrayList<Long> service_list = new ArrayList<Long>();
      
      Iterator<OMElement>it = elemDetailInfo.getChildren();
      while (it.hasNext()) 
      {
       
        OMElement elemServiceId=it.next();
        
        // Text that is not a decimal long throws NumberFormatException and ends the whole read.
        Long serviceId = Long.parseLong(elemServiceId.getText());
        
        service_list.add(serviceId);
      }
      
      long [] service_id_list=new long[service_list.size()];
      
      for (int i = 0; i < service_list.size(); i++) {
        service_id_list[i]=service_list.get(i);
      }
      
      detail_info.set_service_id(service_id_list);
      
      }
    else if (operation.equals(SCHEDULE)) {
      
      ArrayList<Schedule> schedule_list = new ArrayList<Schedule>();
      
      Iterator<OMElement>it = elemDetailInfo.getChildren();
      while (it.hasNext()) 
      {
       
        OMElement elemInfo=it.next();
      
        
        // Each schedule child is read by RSiElementUtil and kept in document order.
        Schedule schedule = RSiElementUtil.getSchedule(elemInfo);
        
        schedule_list.add(schedule);
      }
      
      
      
      detail_info.set_schedule(schedule_list.toArray(new Schedule[0]));
      
      }
    else if (operation.equals(ITERATED_SCHEDULE)) {
    
    ArrayList<Iterated_schedule> itesche_list = new ArrayList<Iterated_schedule>();
    
    Iterator<OMElement>it = elemDetailInfo.getChildren();
    while (it.hasNext()) 
    {
     
      OMElement elemInfo=it.next();

      
      // Iterated schedules are read child by child through RSiElementUtil.
      Iterated_schedule reserve = RSiElementUtil.getIteratedSchedule(elemInfo);
      
      itesche_list.add(reserve);
    }
    
    
    
    detail_info.set_iterated_schedule(itesche_list.toArray(new Iterated_schedule[0]));
    
    }
    else if (operation.equals(OPERATION)) {
    
    ArrayList<String> operation_list = new ArrayList<String>();
    
    Iterator<OMElement>it = elemDetailInfo.getChildren();
    while (it.hasNext()) 
    {
     
      OMElement elemOperation=it.next();
    
      
      // getText returns the element's text unchanged, and the array keeps the document order of
      // the operation elements.
      String operationStr = elemOperation.getText();
      
      operation_list.add(operationStr);
    }
    
    String [] operationStr_list=new String[operation_list.size()];
    
    for (int i = 0; i < operation_list.size(); i++) {
    	operationStr_list[i]=operation_list.get(i);
    }
    
    detail_info.set_operation(operationStr_list);
    
    }
    else if (operation.equals(RESERVE_ID)) {
    
    ArrayList<Long> reserve_list = new ArrayList<Long>();
    
    Iterator<OMElement>it = elemDetailInfo.getChildren();
    while (it.hasNext()) 
    {
     
      OMElement elemReserveId=it.next();
    
      
      // reserve_id text fills the iterated_schedule_id field, mirroring how getDetailInfoElem
      // wrote it. Long.valueOf rejects non-decimal text the same way parseLong does.
      Long reserveID = Long.valueOf(elemReserveId.getText());
      
      reserve_list.add(reserveID);
    }
    
    long [] reserve_id_list=new long[reserve_list.size()];
    
    for (int i = 0; i < reserve_list.size(); i++) {
      reserve_id_list[i]=reserve_list.get(i);
    }
    
    detail_info.set_iterated_schedule_id(reserve_id_list);
    
    }
    else if (operation.equals(SCHEDULE_ID)) {
    
    ArrayList<Long> schedule_list = new ArrayList<Long>();
    
    Iterator<OMElement>it = elemDetailInfo.getChildren();
    while (it.hasNext()) 
    {
     
      OMElement elemScheduleId=it.next();
    
      
      // Schedule ids are parsed and copied into a long array the same way as the service ids.
      Long scheduleID = Long.valueOf(elemScheduleId.getText());
      
      schedule_list.add(scheduleID);
    }
    
    long [] schedule_id_list=new long[schedule_list.size()];
    
    for (int i = 0; i < schedule_list.size(); i++) {
      schedule_id_list[i]=schedule_list.get(i);
    }
    
    detail_info.set_schedule_id(schedule_id_list);
    
    }
    else if (operation.equals(SERVICE_HASH)) {
    	
    	// Unlike the info readers, this branch passes the hash element itself (the wrapper's first
    	// child), not the wrapper.
    	OMElement hash = elemDetailInfo.getFirstElement();
    	Service_hash service_hash = RSiElementUtil.getServiceHash(hash);
		detail_info.set_service_hash(service_hash);		
    }
    else if (operation.equals(HANDLER_ID)) {
    
    ArrayList<Long> handler_list = new ArrayList<Long>();
    
    Iterator<OMElement>it = elemDetailInfo.getChildren();
    while (it.hasNext()) 
    {
     
      OMElement elemHandlerId=it.next();
    
      
      // Handler ids are parsed one per child, and a non-numeric child throws
      // NumberFormatException.
      Long handlerID = Long.valueOf(elemHandlerId.getText());
      
      handler_list.add(handlerID);
    }
    
    long [] handler_id_list=new long[handler_list.size()];
    
    for (int i = 0; i < handler_list.size(); i++) {
      handler_id_list[i]=handler_list.get(i);
    }
    
      detail_info.set_handler_id(handler_id_list);
    
    }
    else if (operation.equals(ROBOT_STATE)) {
    	
    	// The robot state element itself is passed, as with the service hash.
    	OMElement state = elemDetailInfo.getFirstElement();
    	Robot_state robot_state = RSiElementUtil.getRobot_state(state);
		detail_info.set_robot_state(robot_state);		
    }
    else if (operation.equals(SERVICE_STATE)) {
    	
    	OMElement elemService_state = elemDetailInfo.getFirstElement();
    	// The service state element itself is passed, and any other children of the wrapper are
    	// ignored.
    	Service_state service_state = RSiElementUtil.getService_state(elemService_state);
		detail_info.set_service_state(service_state);		
    }
    else if (operation.equals(EVENT)) {
    
      ArrayList<Event> event_list = new ArrayList<Event>();
      
      Iterator<OMElement>it = elemDetailInfo.getChildren();
      while (it.hasNext()) 
      {
       
        OMElement elemEvent=it.next();
      
        
        // Each child is read as one event, and the events keep document order.
        Event event = RSiElementUtil.getEvent(elemEvent);
        
        event_list.add(event);
      }
      
      
      
      detail_info.set_event(event_list.toArray(new Event[0]));
      
      }
    else if (operation.equals(EVENT_HANDLER)) {
      
      ArrayList<Event_handler> eventHandler_list = new ArrayList<Event_handler>();
      
      Iterator<OMElement>it = elemDetailInfo.getChildren();
      while (it.hasNext()) 
      {
       
        OMElement elemEventHandler=it.next();
      
        
        // Each child is read as one event handler by RSiElementUtil.
        Event_handler eventHandler = RSiElementUtil.getEventhandler(elemEventHandler);
        
        eventHandler_list.add(eventHandler);
      }
      
      
      
      detail_info.set_event_handler(eventHandler_list.toArray(new Event_handler[0]));
      
      }
    else if (operation.equals(EXEC_DETAIL)) {
			
			// The wrapper is passed, and getExec_detail steps into its first child itself.
			detail_info.set_exec_detail(getExec_detail(elemDetailInfo));
		} 
		
		
		return detail_info;
		
	
	}

	/**
	 * Reads robo_name and type_no from the first element child of elemRoboInfo, whose own name is
	 * not checked. The argument is the parent of robo_info, either the detail_info wrapper or
	 * info_data. Fields are taken strictly by position, so a missing sibling ends in
	 * NullPointerException or ClassCastException.
	 */
	private static Robo_info getRobo_info(OMElement elemRoboInfo) {
		
		Robo_info robo_info = new Robo_info();
		
		OMElement elemRoboName = elemRoboInfo.getFirstElement().getFirstElement();
		robo_info.set_robo_name(elemRoboName.getText());
				
		// getNextOMSibling can return any node kind. The cast holds only when the next node is an
		// element, as in the tree getRobo_infoElem builds.
		OMElement elemTypeNo = (OMElement) elemRoboName.getNextOMSibling();
		robo_info.set_type_no(elemTypeNo.getText());
		

		
		return robo_info;
		
	}

	/**
	 * Reads the eight user fields in the order getUser_infoElem writes them. Each step takes the
	 * sibling of the element before, so one missing field shifts or breaks every later one.
	 */
	private static User_info getUser_info(OMElement elemUserInfo) {
		
		User_info user_info = new User_info();
		
		OMElement elemUserName = elemUserInfo.getFirstElement().getFirstElement();
		user_info.set_user_name(elemUserName.getText());
		
		OMElement elemUserAge = (OMElement) elemUserName.getNextOMSibling();
		user_info.set_user_age(elemUserAge.getText());

		OMElement elemUserSex = (OMElement) elemUserAge.getNextOMSibling();
		user_info.set_user_sex(elemUserSex.getText());

		OMElement elemUserAddress = (OMElement) elemUserSex.getNextOMSibling();
		user_info.set_user_address(elemUserAddress.getText());

		OMElement elemUserTel = (OMElement) elemUserAddress.getNextOMSibling();
		user_info.set_user_tel(elemUserTel.getText());

		OMElement elemUserFax = (OMElement) elemUserTel.getNextOMSibling();
		user_info.set_user_fax(elemUserFax.getText());

		OMElement elemUserMail = (OMElement) elemUserFax.getNextOMSibling();
		user_info.set_user_mail(elemUserMail.getText());

		OMElement elemUserJob = (OMElement) elemUserMail.getNextOMSibling();
		user_info.set_user_job(elemUserJob.getText());
		
		return user_info;
		
	}

	/**
	 * Reads URL_name and access_level by position from the record under elemAccessInfo.
	 */
	private static Access_info getAccess_info(OMElement elemAccessInfo) {
		
		Access_info access_info = new Access_info();
		
		OMElement elemUrlName = elemAccessInfo.getFirstElement().getFirstElement();
		access_info.set_URL_name(elemUrlName.getText());
				
		OMElement elemAccessLevel = (OMElement) elemUrlName.getNextOMSibling();
		access_info.set_access_level(elemAccessLevel.getText());
		

		
		return access_info;
		
	}

	/**
	 * Reads ten environment fields in write order, starting at country_name and ending at
	 * power_station. All values stay strings.
	 */
	private static Environment_info getEnvironment_info(OMElement elemEnvironmentInfo) {
		
		Environment_info environment_info = new Environment_info();
		
		OMElement elemCountryName = elemEnvironmentInfo.getFirstElement().getFirstElement();
		environment_info.set_country_name(elemCountryName.getText());
		
		OMElement elemLatitude = (OMElement) elemCountryName.getNextOMSibling();
		environment_info.set_latitude(elemLatitude.getText());

		OMElement elemLongitude = (OMElement) elemLatitude.getNextOMSibling();
		environment_info.set_longitude(elemLongitude.getText());

		OMElement elemAltitude = (OMElement) elemLongitude.getNextOMSibling();
		environment_info.set_altitude(elemAltitude.getText());

		OMElement elemDefferenceTime = (OMElement) elemAltitude.getNextOMSibling();
		environment_info.set_defference_time(elemDefferenceTime.getText());

		OMElement elemPlaceType = (OMElement) elemDefferenceTime.getNextOMSibling();
		environment_info.set_place_type(elemPlaceType.getText());

		OMElement elemMoveFlag = (OMElement) elemPlaceType.getNextOMSibling();
		environment_info.set_move_flag(elemMoveFlag.getText());

		OMElement elemUseType = (OMElement) elemMoveFlag.getNextOMSibling();
		environment_info.set_use_type(elemUseType.getText());

		OMElement elemWirelessPhone = (OMElement) elemUseType.getNextOMSibling();
		environment_info.set_wireless_phone(elemWirelessPhone.getText());

		OMElement elemPowerStation = (OMElement) elemWirelessPhone.getNextOMSibling();
		environment_info.set_power_station(elemPowerStation.getText());

		return environment_info;
		
	}

	/**
	 * Reads twelve ISP fields by sibling walking. The field set from each element depends only on
	 * its position, not its name.
	 */
	private static ISP_info getISP_info(OMElement elemISPInfo) {
		
		ISP_info isp_info = new ISP_info();
		
		OMElement elemIspName = elemISPInfo.getFirstElement().getFirstElement();
		isp_info.set_ISP_name(elemIspName.getText());
		
		OMElement elemServiceName = (OMElement) elemIspName.getNextOMSibling();
		isp_info.set_service_name(elemServiceName.getText());

		OMElement elemServiceUrl = (OMElement) elemServiceName.getNextOMSibling();
		isp_info.set_service_url(elemServiceUrl.getText());

		OMElement elemContractUser = (OMElement) elemServiceUrl.getNextOMSibling();
		isp_info.set_contract_user(elemContractUser.getText());

		OMElement elemContractId = (OMElement) elemContractUser.getNextOMSibling();
		isp_info.set_contract_ID(elemContractId.getText());

		OMElement elemPayType = (OMElement) elemContractId.getNextOMSibling();
		isp_info.set_pay_type(elemPayType.getText());

		OMElement elemPriceType = (OMElement) elemPayType.getNextOMSibling();
		isp_info.set_price_type(elemPriceType.getText());

		OMElement elemPricePlan = (OMElement) elemPriceType.getNextOMSibling();
		isp_info.set_price_plan(elemPricePlan.getText());

		OMElement elemStartDate = (OMElement) elemPricePlan.getNextOMSibling();
		isp_info.set_start_date(elemStartDate.getText());

		OMElement elemLimitDate = (OMElement) elemStartDate.getNextOMSibling();
		isp_info.set_limit_date(elemLimitDate.getText());

		OMElement elemUsedCount = (OMElement) elemLimitDate.getNextOMSibling();
		isp_info.set_used_count(elemUsedCount.getText());

		OMElement elemUsedTime = (OMElement) elemUsedCount.getNextOMSibling();
		isp_info.set_used_time(elemUsedTime.getText());

		return isp_info;
	}

	/**
	 * Reads interface_type and standard_type, the two children getNetwork_infoElem writes.
	 */
	private static Network_info getNetwork_info(OMElement elemNetworkInfo) {
		
		Network_info network_info = new Network_info();
		
		OMElement elemInterfaceType = elemNetworkInfo.getFirstElement().getFirstElement();
		network_info.set_interface_type(elemInterfaceType.getText());
				
		OMElement elemStandardType = (OMElement) elemInterfaceType.getNextOMSibling();
		network_info.set_standard_type(elemStandardType.getText());
		
		return network_info;
		
	}

	/**
	 * Reads six TCP/IP fields. The fourth and fifth children, named first_dns and second_dns on
	 * write, fill the primary and secondary DNS setters.
	 */
	private static TCPIP_info getTCPIP_info(OMElement elemTCPIPInfo) {
		
		TCPIP_info tcpip_info = new TCPIP_info();
		
		OMElement elemIpAddress = elemTCPIPInfo.getFirstElement().getFirstElement();
		tcpip_info.set_IP_address(elemIpAddress.getText());
		
		OMElement elemSubnetMask = (OMElement) elemIpAddress.getNextOMSibling();
		tcpip_info.set_subnet_mask(elemSubnetMask.getText());

		OMElement elemDefaultGateway = (OMElement) elemSubnetMask.getNextOMSibling();
		tcpip_info.set_default_gateway(elemDefaultGateway.getText());

		OMElement elemFirstDns = (OMElement) elemDefaultGateway.getNextOMSibling();
		tcpip_info.set_primary_dns(elemFirstDns.getText());

		OMElement elemSecondDns = (OMElement) elemFirstDns.getNextOMSibling();
		tcpip_info.set_secondary_dns(elemSecondDns.getText());

		OMElement elemWinsServer = (OMElement) elemSecondDns.getNextOMSibling();
		tcpip_info.set_wins_server(elemWinsServer.getText());
		
		return tcpip_info;
		
	}

	/**
	 * Reads flag, host and port in that order; the port stays a string.
	 */
	private static Proxy_info getProxy_info(OMElement elemProxyInfo) {
		
		Proxy_info proxy_info = new Proxy_info();
		
		OMElement elemProxyFlag = elemProxyInfo.getFirstElement().getFirstElement();
		proxy_info.set_proxy_flag(elemProxyFlag.getText());
		
		OMElement elemProxyHost = (OMElement) elemProxyFlag.getNextOMSibling();
		proxy_info.set_proxy_host(elemProxyHost.getText());


		OMElement elemProxyPort = (OMElement) elemProxyHost.getNextOMSibling();
		proxy_info.set_proxy_port(elemProxyPort.getText());
		
		
		return proxy_info;
	}

	/**
	 * Reads four firewall fields by position, ignoring the capitalised element names used on
	 * write.
	 */
	private static Firewall_info getFirewall_info(OMElement elemFirewallInfo) {
		
		Firewall_info firewall_info = new Firewall_info();
		
		OMElement elemFirewallFlag = elemFirewallInfo.getFirstElement().getFirstElement();
		firewall_info.set_firewall_flag(elemFirewallFlag.getText());
		
		OMElement elemFirewallType = (OMElement) elemFirewallFlag.getNextOMSibling();
		firewall_info.set_firewall_type(elemFirewallType.getText());


		OMElement elemFirewallHost = (OMElement) elemFirewallType.getNextOMSibling();
		firewall_info.set_firewall_host(elemFirewallHost.getText());


		OMElement elemFirewallPort = (OMElement) elemFirewallHost.getNextOMSibling();
		firewall_info.set_firewall_port(elemFirewallPort.getText());
		
		return firewall_info;
		
	}

	/**
	 * Reads flag, type, word and keylength in the order getSecurity_infoElem writes them.
	 */
	private static Security_info getSecurity_info(OMElement elemSecurityInfo) {
		
		Security_info security_info = new Security_info();
		
		OMElement elemSecurityFlag = elemSecurityInfo.getFirstElement().getFirstElement();
		security_info.set_security_flag(elemSecurityFlag.getText());
		
		OMElement elemSecurityType = (OMElement) elemSecurityFlag.getNextOMSibling();
		security_info.set_security_type(elemSecurityType.getText());


		OMElement elemSecurityWord = (OMElement) elemSecurityType.getNextOMSibling();
		security_info.set_security_word(elemSecurityWord.getText());


		OMElement elemSecurityKeylength = (OMElement) elemSecurityWord.getNextOMSibling();
		security_info.set_security_keylength(elemSecurityKeylength.getText());
		
		return security_info;
		
	}

	/**
	 * Reads WSR_flag, WSR_name and WSR_version by position from the record under elemWSRInfo.
	 */
	private static WSR_info getWSR_info(OMElement elemWSRInfo) {
		WSR_info wsr_info = new WSR_info();
		
		OMElement elemWsrFlag = elemWSRInfo.getFirstElement().getFirstElement();
		wsr_info.set_WSR_flag(elemWsrFlag.getText());
		
		OMElement elemWsrName = (OMElement) elemWsrFlag.getNextOMSibling();
		wsr_info.set_WSR_name(elemWsrName.getText());


		OMElement elemWsrVersion = (OMElement) elemWsrName.getNextOMSibling();
		wsr_info.set_WSR_version(elemWsrVersion.getText());
		
		return wsr_info;
	}

	
	/**
	 * Reads exec_detail children by local name, in any order. procedure_id, exec_id and result set
	 * their fields, other names are skipped, and a missing one leaves that field as the new
	 * Exec_detail has it. This matches getExec_detailElem, which leaves out null or empty values.
	 */
	private static Exec_detail getExec_detail(OMElement elemExecDetail) {
		

		Exec_detail exec_detail = new Exec_detail();
		
		// getFirstElement steps from the wrapper into the exec_detail element, whose children are
		// then iterated.
		Iterator<OMElement> it = elemExecDetail.getFirstElement().getChildren();
		
		while(it.hasNext()){
			OMElement elem = it.next();
			
			// If a name appears twice, the later element's text overwrites the earlier one.
			if (elem.getLocalName().equals("procedure_id")) {
				
				exec_detail.set_procedure_id(elem.getText());
				
			}
			else if (elem.getLocalName().equals("exec_id")) {
				
				exec_detail.set_exec_id(elem.getText());
				
			}
			else if (elem.getLocalName().equals("result")) {

				exec_detail.set_result(elem.getText());
				
			}
			
		}
		return exec_detail;
	}


	
}
