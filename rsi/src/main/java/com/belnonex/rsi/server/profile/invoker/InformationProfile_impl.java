/*
 * Client-side invoker for the Information profile: each public operation packs its arguments into
 * one request element under the namespace set in the constructor, sends it synchronously through
 * the inherited _proxy, and returns the Ret_value read from the reply. The set_ operations,
 * get_item and get_info build their requests inline. The get_ operations that take only a
 * conversation ID all delegate to the private sendGetter. An InnerException raised while building,
 * sending or parsing is logged and rethrown wrapped in RSiException. Beyond the namespace written
 * in the constructor, the class keeps no per-instance state of its own.
 */
package com.belnonex.rsi.server.profile.invoker;

import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.util.RSiElementUtil;

import org.apache.axiom.om.OMElement;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.invoker.IInformation_profile;

/**
 * [Information_profileの実装クラス].
 */
public class InformationProfile_impl extends AbstractRobotControlProfile implements IInformation_profile{

    /**
     * Static and shared by every instance. Each operation logs its start and end lines through it:
     * at debug level for most operations, and at trace level for sendGetter and get_item. Failures
     * are logged at error level just before they are wrapped and rethrown.
     */
    private static Log _logger = LogFactory.getLog(InformationProfile_impl.class);

    /**
     * コンストラクタ.
     */
    public InformationProfile_impl() {
        // Every RSiElementUtil request built in this class is created with this namespace, so
        // changing it changes the namespace of every operation. It is assigned here, in the
        // constructor, so it is already set before any operation method can run.
        this._PROFILE_NS = "http://www.alvetra.org/schemas/V02/Information_profile";
    }

    /**
     * ISP情報を登録する。
     * @param conv_id 会話ID
     * @param ISP_name ISPの名称
     * @param service_name サービス名
     * @param service_url サービスのURL
     * @param contractuser 契約ユーザ名
     * @param contract_ID 契約している機種ID
     * @param pay_type 支払い形態
     * @param price_type 料金形態
     * @param price_plan 料金形態
     * @param start_date 契約初日
     * @param limit_date 利用制限日数
     * @param used_count 利用可能回数
     * @param used_time 利用可能時間
     * @return	返り値
     * @throws RSiException <ul>
     * 			<li>実行に失敗した場合に発生する例外
     * </ul>
     */
    public Ret_value set_ISP_info(long conv_id, String ISP_name, String service_name,
            String service_url, String contractuser, String contract_ID, String pay_type,
            String price_type, String price_plan, String start_date, String limit_date,
            String used_count, String used_time )
            throws RSiException {
        // Registers ISP information with a single synchronous request named set_ISP_info, carrying
        // the conversation ID plus twelve string fields. The string fields are passed to the
        // helper exactly as given; no null or format checks happen here.
        _logger.debug("--- InformationProfile_impl.set_ISP_info start ---");

        try {
            // A fresh helper is built for each call, so no request content carries over between
            // invocations or threads. The second argument becomes the operation name, and it must
            // match the name the receiving side expects.
            RSiElementUtil helper =
                new RSiElementUtil(this._PROFILE_NS, "set_ISP_info");

            // The primitive conversation ID is turned into its decimal text form before being
            // added. For example, 42 becomes "42" and -7 becomes "-7". This text form is the only
            // one the request carries.
            helper.setOperationParam("conv_id",Long.toString(conv_id));
            helper.setOperationParam("ISP_name",ISP_name);
            helper.setOperationParam("service_name",service_name);
            helper.setOperationParam("service_url",service_url);
            // The Java parameter is named contractuser, but it is sent under the element name
            // contract_user. Renaming the parameter does not affect the request, but editing this
            // string literal changes what the receiver sees.
            helper.setOperationParam("contract_user",contractuser);
            helper.setOperationParam("contract_ID",contract_ID);
            helper.setOperationParam("pay_type",pay_type);
            helper.setOperationParam("price_type",price_type);
            helper.setOperationParam("price_plan",price_plan);
            helper.setOperationParam("start_date",start_date);
            helper.setOperationParam("limit_date",limit_date);
            helper.setOperationParam("used_count",used_count);
            helper.setOperationParam("used_time",used_time);

            // Blocks until the proxy returns a reply element or throws. The request element is
            // taken from the helper only after every parameter has been added, so every parameter
            // added above is already in place when it is sent.
            OMElement response = this._proxy.sendSyncMessage(helper.getRSiElement());

            // The reply is wrapped in a second helper, built from the response element rather than
            // from a namespace and operation name, solely to extract the return value from it.
            RSiElementUtil result =
                new RSiElementUtil(response);

            return result.getRet_value();

        } catch(InnerException e) {
            // Only the exception message is logged here; the full exception travels onward as the
            // cause of the RSiException thrown next.
            _logger.error("InformationProfile_impl.set_ISP_info InnerException Error! : "
                    + e.getMessage());
            // Converts the internal exception into the RSiException declared by the interface, so
            // callers see a single checked failure type. Runtime exceptions other than
            // InnerException are not caught and pass through unwrapped.
            throw new RSiException(e);
        } finally {
            // Runs on both the normal return and the rethrow path, so each start line logged above
            // is always paired with an end line.
            _logger.debug("--- InformationProfile_impl.set_ISP_info end ---");
        }
    }

    /**
     * TCP/IP関連の情報を登録する。
     * @param conv_id 会話ID
     * @param IP_address IPアドレス
     * @param subnet_mask サブネットマスク
     * @param default_gateway デフォルトのゲートウェイ
     * @param first_dns プライマリ DNS
     * @param second_dns セカンダリ DNS
     * @param wins_server WINS サーバ
     * @return	返り値
     * @throws RSiException <ul>
     * 			<li>実行に失敗した場合に発生する例外
     * </ul>
     */
    public Ret_value set_TCPIP_info(long conv_id, String IP_address,
            String subnet_mask, String default_gateway, String first_dns, String second_dns,
            String wins_server) throws RSiException {
        // Registers TCP/IP settings. It follows the same build, send and parse sequence as
        // set_ISP_info, using the six address-related strings. Each parameter name here matches
        // its Java name exactly.
        _logger.debug("--- InformationProfile_impl.set_TCPIP_info start ---");

        try {
            RSiElementUtil helper =
                new RSiElementUtil(this._PROFILE_NS, "set_TCPIP_info");

            helper.setOperationParam("conv_id",Long.toString(conv_id));
            helper.setOperationParam("IP_address",IP_address);
            helper.setOperationParam("subnet_mask",subnet_mask);
            helper.setOperationParam("default_gateway",default_gateway);
            helper.setOperationParam("first_dns",first_dns);
            helper.setOperationParam("second_dns",second_dns);
            helper.setOperationParam("wins_server",wins_server);

            // Like the other operations, this waits for the reply before returning. A slow or
            // unreachable receiver therefore stalls the calling thread for as long as the proxy
            // waits.
            OMElement response = this._proxy.sendSyncMessage(helper.getRSiElement());

            RSiElementUtil result =
                new RSiElementUtil(response);

            return result.getRet_value();

        } catch(InnerException e) {
            _logger.error("InformationProfile_impl.set_TCPIP_info InnerException Error! : "
                    + e.getMessage());
            throw new RSiException(e);
        } finally {
            _logger.debug("--- InformationProfile_impl.set_TCPIP_info end ---");
        }
    }

    /**
     * Web Service Runtime関連の情報を登録する。
     * @param conv_id 会話ID
     * @param WSR_flag WSRの有無
     * @param WSR_name WSRの名称
     * @param WSR_version WSRのバージョン
     * @return	返り値
     * @throws RSiException <ul>
     * 			<li>実行に失敗した場合に発生する例外
     * </ul>
     */
    public Ret_value set_WSR_info(long conv_id, String WSR_flag, String WSR_name,
            String WSR_version) throws RSiException {
        // Registers Web Service Runtime details: a flag, a name and a version. All three are
        // strings, so the flag value is sent as whatever text the caller supplies.
        _logger.debug("--- InformationProfile_impl.set_WSR_info start ---");

        try {
            RSiElementUtil helper =
                new RSiElementUtil(this._PROFILE_NS, "set_WSR_info");

            helper.setOperationParam("conv_id",Long.toString(conv_id));
            helper.setOperationParam("WSR_flag",WSR_flag);
            helper.setOperationParam("WSR_name",WSR_name);
            helper.setOperationParam("WSR_version",WSR_version);

            OMElement response = this._proxy.sendSyncMessage(helper.getRSiElement());

            RSiElementUtil result =
                new RSiElementUtil(response);

            return result.getRet_value();

        } catch(InnerException e) {
            _logger.error("InformationProfile_impl.set_WSR_info InnerException Error! : "
                    + e.getMessage());
            throw new RSiException(e);
        } finally {
            // This debug line marks the end of set_WSR_info whether the call returned a value or
            // threw.
            _logger.debug("--- InformationProfile_impl.set_WSR_info end ---");
        }

    }

    /**
     * 自ロボットが持つすべてのWeb ServiceのURLとアクセス
     * レベル（外部アクセス制限情報）の関係を設定する。
     * @param conv_id 会話ID
     * @param URL_name URLの名称
     * @param access_level アクセスレベル
     * @return	返り値
     * @throws RSiException <ul>
     * 			<li>実行に失敗した場合に発生する例外
     * </ul>
     */
    public Ret_value set_access_info(long conv_id, String URL_name,
            String access_level) throws RSiException {
        // Sets the relationship between a Web Service URL and its access level. Each call sends
        // only one URL_name and access_level pair, so setting several URLs takes several calls.
        _logger.debug("--- InformationProfile_impl.set_access_info start ---");

        try {
            RSiElementUtil helper =
                new RSiElementUtil(this._PROFILE_NS, "set_access_info");

            helper.setOperationParam("conv_id",Long.toString(conv_id));
            helper.setOperationParam("URL_name",URL_name);
            helper.setOperationParam("access_level",access_level);

            OMElement response = this._proxy.sendSyncMessage(helper.getRSiElement());

            RSiElementUtil result =
                new RSiElementUtil(response);

            return result.getRet_value();

        } catch(InnerException e) {
            _logger.error("InformationProfile_impl.set_access_info InnerException Error! : "
                    + e.getMessage());
            throw new RSiException(e);
        } finally {
            _logger.debug("--- InformationProfile_impl.set_access_info end ---");
        }
    }

    /**
     * ロボットの環境情報（緯度、経度、時間差等）を設定する。
     * @param conv_id 会話ID
     * @param country_name 国
     * @param latitude 緯度
     * @param longitude 経度
     * @param altitude 高度
     * @param defference_time 標準時との時差
     * @param place_type 設置スポット
     * @param move_flag 耐移動フラグ
     * @param use_type 利用形態
     * @param wireless_phone 携帯電話の圏外での利用可否
     * @param power_station 周辺の発電所
     * @return	返り値
     * @throws RSiException <ul>
     * 			<li>実行に失敗した場合に発生する例外
     * </ul>
     */
    public Ret_value set_environment_info(long conv_id, String country_name,
            String latitude, String longitude, String altitude, String defference_time,
            String place_type, String move_flag, String use_type, String wireless_phone,
            String power_station) throws RSiException {
        // Sends the robot's environment data. Latitude, longitude, altitude and the time offset
        // all arrive as strings and are forwarded untouched, so any numeric formatting is the
        // caller's responsibility.
        _logger.debug("--- InformationProfile_impl.set_environment_info start ---");

        try {
            RSiElementUtil helper =
                new RSiElementUtil(this._PROFILE_NS, "set_environment_info");

            helper.setOperationParam("conv_id",Long.toString(conv_id));
            helper.setOperationParam("country_name",country_name);
            helper.setOperationParam("latitude",latitude);
            helper.setOperationParam("longitude",longitude);
            helper.setOperationParam("altitude",altitude);
            // The Java parameter is named defference_time, but it is sent under the element name
            // difference_time. Only this literal determines the name that appears on the wire.
            helper.setOperationParam("difference_time",defference_time);
            helper.setOperationParam("place_type",place_type);
            helper.setOperationParam("move_flag",move_flag);
            helper.setOperationParam("use_type",use_type);
            helper.setOperationParam("wireless_phone",wireless_phone);
            helper.setOperationParam("power_station",power_station);

            OMElement response = this._proxy.sendSyncMessage(helper.getRSiElement());

            RSiElementUtil result =
                new RSiElementUtil(response);

            return result.getRet_value();

        } catch(InnerException e) {
            _logger.error("InformationProfile_impl.set_environment_info InnerException Error! : "
                    + e.getMessage());
            throw new RSiException(e);
        } finally {
            _logger.debug("--- InformationProfile_impl.set_environment_info end ---");
        }
    }

    /**
     * FireWall情報を設定する。
     * @param conv_id 会話ID
     * @param firewall_flag FireWallの有無
     * @param firewall_type プロキシボード（FireWall）のタイプ
     * @param firewall_host プロキシボード（FireWall）のホスト
     * @param firewall_port プロキシボード（FireWall）のポート
     * @return	返り値
     * @throws RSiException <ul>
     * 			<li>実行に失敗した場合に発生する例外
     * </ul>
     */
    public Ret_value set_firewall_info(long conv_id, String firewall_flag,
            String firewall_type, String firewall_host, String firewall_port)
            throws RSiException {
        // Sends firewall settings. The port is a string here, so a value such as "8080" is sent
        // exactly as text and is never parsed or range-checked on this side.
        _logger.debug("--- InformationProfile_impl.set_firewall_info start ---");

        try {
            RSiElementUtil helper =
                new RSiElementUtil(this._PROFILE_NS, "set_firewall_info");

            helper.setOperationParam("conv_id",Long.toString(conv_id));
            helper.setOperationParam("firewall_flag",firewall_flag);
            helper.setOperationParam("firewall_type",firewall_type);
            helper.setOperationParam("firewall_host",firewall_host);
            helper.setOperationParam("firewall_port",firewall_port);

            OMElement response = this._proxy.sendSyncMessage(helper.getRSiElement());

            RSiElementUtil result =
                new RSiElementUtil(response);

            return result.getRet_value();

        } catch(InnerException e) {
            _logger.error("InformationProfile_impl.set_firewall_info InnerException Error! : "
                    + e.getMessage());
            throw new RSiException(e);
        } finally {
            _logger.debug("--- InformationProfile_impl.set_firewall_info end ---");
        }
    }

    /**
     * 各種一般情報を設定する。
     * @param conv_id 会話ID
     * @param info_name 設定する情報の分類
     * @param item_name 設定する項目名
     * @param value 設定する値
     * @return	返り値
     * @throws RSiException <ul>
     * 			<li>実行に失敗した場合に発生する例外
     * </ul>
     */
    public Ret_value set_item(long conv_id, String info_name, String item_name,
            String value) throws RSiException {
        // Generic setter: info_name selects a category and item_name selects a field within it.
        // This allows values outside the fixed-field setters to be written, one item per call.
        _logger.debug("--- InformationProfile_impl.set_item start ---");

        try {
            RSiElementUtil helper =
                new RSiElementUtil(this._PROFILE_NS, "set_item");

            helper.setOperationParam("conv_id",Long.toString(conv_id));
            helper.setOperationParam("info_name",info_name);
            helper.setOperationParam("item_name",item_name);
            helper.setOperationParam("value",value);

            OMElement response = this._proxy.sendSyncMessage(helper.getRSiElement());

            RSiElementUtil result =
                new RSiElementUtil(response);

            return result.getRet_value();

        } catch(InnerException e) {
            _logger.error("InformationProfile_impl.set_item InnerException Error! : "
                    + e.getMessage());
            throw new RSiException(e);
        } finally {
            _logger.debug("--- InformationProfile_impl.set_item end ---");
        }
    }

    /**
     * 通信回線情報を設定する。
     * @param conv_id 会話ID
     * @param interface_type インタフェースの種別
     * @param standard_type 規格
     * @return	返り値
     * @throws RSiException <ul>
     * 			<li>実行に失敗した場合に発生する例外
     * </ul>
     */
    public Ret_value set_network_info(long conv_id, String interface_type,
            String standard_type) throws RSiException {
        // Sends the communication line type and standard. It is the smallest setter, carrying just
        // the conversation ID plus two strings.
        _logger.debug("--- InformationProfile_impl.set_network_info start ---");

        try {
            RSiElementUtil helper =
                new RSiElementUtil(this._PROFILE_NS, "set_network_info");

            helper.setOperationParam("conv_id",Long.toString(conv_id));
            helper.setOperationParam("interface_type",interface_type);
            helper.setOperationParam("standard_type",standard_type);

            OMElement response = this._proxy.sendSyncMessage(helper.getRSiElement());

            RSiElementUtil result =
                new RSiElementUtil(response);

            return result.getRet_value();

        } catch(InnerException e) {
            _logger.error("InformationProfile_impl.set_network_info InnerException Error! : "
                    + e.getMessage());
            throw new RSiException(e);
        } finally {
            _logger.debug("--- InformationProfile_impl.set_network_info end ---");
        }
    }

    /**
     * ロボットの持つプロキシ情報を設定する。
     * @param conv_id 会話ID
     * @param proxy_flag プロキシの有無
     * @param proxy_host プロキシ設定（ホスト）
     * @param proxy_port プロキシ設定（ポート）
     * @return	返り値
     * @throws RSiException <ul>
     * 			<li>実行に失敗した場合に発生する例外
     * </ul>
     */
    public Ret_value set_proxy_info(long conv_id, String proxy_flag,
            String proxy_host, String proxy_port) throws RSiException {
        // Sends proxy settings in the same pattern as set_firewall_info: a presence flag plus host
        // and port. The port is sent as a string, just as the firewall port is.
        _logger.debug("--- InformationProfile_impl.set_proxy_info start ---");

        try {
            RSiElementUtil helper =
                new RSiElementUtil(this._PROFILE_NS, "set_proxy_info");

            helper.setOperationParam("conv_id",Long.toString(conv_id));
            helper.setOperationParam("proxy_flag",proxy_flag);
            helper.setOperationParam("proxy_host",proxy_host);
            helper.setOperationParam("proxy_port",proxy_port);

            OMElement response = this._proxy.sendSyncMessage(helper.getRSiElement());

            RSiElementUtil result =
                new RSiElementUtil(response);

            return result.getRet_value();

        } catch(InnerException e) {
            _logger.error("InformationProfile_impl.set_proxy_info InnerException Error! : "
                    + e.getMessage());
            throw new RSiException(e);
        } finally {
            _logger.debug("--- InformationProfile_impl.set_proxy_info end ---");
        }
    }

    /**
     * 自ロボットの情報を設定する。
     * @param conv_id 会話ID
     * @param robo_name ロボットの名称
     * @param type_no ロボットの型式・番号
     * @return 返り値
     */
    public Ret_value set_robo_info(long conv_id, String robo_name,
            String type_no) throws RSiException  {
        // Sends the robot name and its model/number string. The Javadoc omits the throws tag, but
        // the method wraps InnerException into RSiException exactly like the other setters.
        _logger.debug("--- InformationProfile_impl.set_robo_info start ---");

        try {
            RSiElementUtil helper =
                new RSiElementUtil(this._PROFILE_NS, "set_robo_info");

            helper.setOperationParam("conv_id",Long.toString(conv_id));
            helper.setOperationParam("robo_name",robo_name);
            helper.setOperationParam("type_no",type_no);

            OMElement response = this._proxy.sendSyncMessage(helper.getRSiElement());

            RSiElementUtil result =
                new RSiElementUtil(response);

            return result.getRet_value();

        } catch(InnerException e) {
            _logger.error("InformationProfile_impl.set_robo_info InnerException Error! : "
                    + e.getMessage());
            throw new RSiException(e);
        } finally {
            _logger.debug("--- InformationProfile_impl.set_robo_info end ---");
        }
    }

    /**
     * セキュリティ情報を設定する。
     * @param conv_id 会話ID
     * @param security_flag Web Service へのアクセス秘匿性の有無
     * @param security_type セキュリティ用通信ソケット(SSL)のタイプ
     * @param security_word PASSワード
     * @param security_keylength 暗号化キーワード長
     * @return 返り値
     */
    public Ret_value set_security_info(long conv_id, String security_flag,
            String security_type, String security_word, String security_keylength)
            throws RSiException  {
        // Sends security settings, including the pass word and key length. Every value, including
        // security_keylength, is forwarded as the string the caller provided.
        _logger.debug("--- InformationProfile_impl.set_security_info start ---");

        try {
            RSiElementUtil helper =
                new RSiElementUtil(this._PROFILE_NS, "set_security_info");

            helper.setOperationParam("conv_id",Long.toString(conv_id));
            helper.setOperationParam("security_flag",security_flag);
            helper.setOperationParam("security_type",security_type);
            helper.setOperationParam("security_word",security_word);
            helper.setOperationParam("security_keylength",security_keylength);

            OMElement response = this._proxy.sendSyncMessage(helper.getRSiElement());

            RSiElementUtil result =
                new RSiElementUtil(response);

            return result.getRet_value();

        } catch(InnerException e) {
            _logger.error("InformationProfile_impl.set_security_info InnerException Error! : "
                    + e.getMessage());
            throw new RSiException(e);
        } finally {
            _logger.debug("--- InformationProfile_impl.set_security_info end ---");
        }
    }

    /**
     * ユーザ情報を設定する。
     * @param conv_id 会話ID
     * @param user_name ユーザの名称
     * @param user_age ユーザの年齢
     * @param user_sex ユーザの性別
     * @param user_address 住所
     * @param user_tel 電話番号
     * @param user_fax FAX番号
     * @param user_mail メールアドレス
     * @param user_job 職業
     * @return 返り値
     */
    public Ret_value set_user_info(long conv_id, String user_name,
            String user_age, String user_sex, String user_address, String user_tel,
            String user_fax, String user_mail, String user_job) throws RSiException  {
        // Sends user profile data as eight string fields. Age is a string like the others, so a
        // value such as "30" is passed through without any numeric check.
        _logger.debug("--- InformationProfile_impl.set_user_info start ---");

        try {

            // A blank line precedes this helper, but the construction is identical to the other
            // setters: the namespace plus the operation name set_user_info.
            RSiElementUtil helper =
                new RSiElementUtil(this._PROFILE_NS, "set_user_info");

            helper.setOperationParam("conv_id",Long.toString(conv_id));
            helper.setOperationParam("user_name",user_name);
            helper.setOperationParam("user_age",user_age);
            helper.setOperationParam("user_sex",user_sex);
            helper.setOperationParam("user_address",user_address);
            helper.setOperationParam("user_tel",user_tel);
            helper.setOperationParam("user_fax",user_fax);
            helper.setOperationParam("user_mail",user_mail);
            helper.setOperationParam("user_job",user_job);

            OMElement response = this._proxy.sendSyncMessage(helper.getRSiElement());

            RSiElementUtil result =
                new RSiElementUtil(response);

            return result.getRet_value();

        } catch(InnerException e) {
            _logger.error("InformationProfile_impl.set_user_info InnerException Error! : "
                    + e.getMessage());
            throw new RSiException(e);
        } finally {
            _logger.debug("--- InformationProfile_impl.set_user_info end ---");
        }
    }

    /**
     * 会話IDのみを引数とする取得系オペレーションを送信する。
     * @param conv_id 会話ID
     * @param methodname オペレーション名
     * @return 返り値
     * @throws InnerException 送信に失敗した場合
     */
    private Ret_value sendGetter(long conv_id,String methodname) throws InnerException{
        // Shared body for the get_ operations whose only input is the conversation ID. Unlike the
        // public methods, it does not catch InnerException; it lets the exception propagate so
        // that each caller can log the failure with its own operation name before wrapping it.
        _logger.trace("--- InformationProfile_impl.sendGetter start ---");
        try {
            // The operation name comes from the caller. A misspelled name is therefore sent as-is,
            // and nothing here checks it against the profile's operations.
            RSiElementUtil helper =
                new RSiElementUtil(this._PROFILE_NS, methodname);

            // The request carries just this one parameter. For example, conv_id 5 with methodname
            // get_proxy_info produces a get_proxy_info element whose only parameter is conv_id
            // "5".
            helper.setOperationParam("conv_id",Long.toString(conv_id));

            OMElement response = this._proxy.sendSyncMessage(helper.getRSiElement());

            RSiElementUtil result =
                new RSiElementUtil(response);

            return result.getRet_value();

        } finally {
            // Logs at trace level. When trace is enabled, each delegated getter produces nested
            // output: the caller's debug start line, then this method's trace lines, then the
            // caller's debug end line.
            _logger.trace("--- InformationProfile_impl.sendGetter end ---");
        }
    }

    /**
     * 各種一般情報を取得する。
     * @param conv_id 会話ID
     * @param info_name 情報の分類
     * @param item_name 項目名
     * @return	返り値
     * @throws RSiException <ul>
     * 			<li>実行に失敗した場合に発生する例外
     * </ul>
     */
    public Ret_value get_item(long conv_id, String info_name, String item_name)
            throws RSiException {
        // Reads a single item, addressed by category and item name, which mirrors set_item. Unlike
        // the other public operations, its start and end lines are logged at trace level rather
        // than debug.
        _logger.trace("--- InformationProfile_impl.get_item start ---");

        try {
            RSiElementUtil helper =
                new RSiElementUtil(this._PROFILE_NS, "get_item");

            helper.setOperationParam("conv_id",Long.toString(conv_id));
            helper.setOperationParam("info_name",info_name);
            helper.setOperationParam("item_name",item_name);

            OMElement response = this._proxy.sendSyncMessage(helper.getRSiElement());

            RSiElementUtil result =
                new RSiElementUtil(response);

            return result.getRet_value();

        } catch(InnerException e) {
            _logger.error("InformationProfile_impl.get_item InnerException Error! : "
                    + e.getMessage());
            throw new RSiException(e);
        } finally {
            _logger.trace("--- InformationProfile_impl.get_item end ---");
        }
    }

    /**
     * ロボットの持つISP情報を取得する。
     * @param conv_id 会話ID
     * @return	返り値
     * @throws RSiException <ul>
     * 			<li>実行に失敗した場合に発生する例外
     * </ul>
     */
    public Ret_value get_ISP_info(long conv_id) throws RSiException {
        // Delegates to sendGetter with this operation's name. The try block here exists only to
        // convert sendGetter's InnerException into RSiException and to log it under get_ISP_info.
        _logger.debug("--- InformationProfile_impl.get_ISP_info start ---");
        try {
            return sendGetter(conv_id,"get_ISP_info");
        } catch(InnerException e) {
            _logger.error("InformationProfile_impl.get_ISP_info InnerException Error! : "
                    + e.getMessage());
            throw new RSiException(e);
        } finally {
            _logger.debug("--- InformationProfile_impl.get_ISP_info end ---");
        }
    }

    /** ロボットの持つTCP/IPに関する情報を取得する。
     * @param conv_id 会話ID
     * @return	返り値
     * @throws RSiException <ul>
     * 			<li>実行に失敗した場合に発生する例外
     * </ul>
     */
    public Ret_value get_TCPIP_info(long conv_id) throws RSiException {
        // Same delegation as get_ISP_info. Only the operation name passed and the method name in
        // the log text differ.
        _logger.debug("--- InformationProfile_impl.get_TCPIP_info start ---");
        try {
            return sendGetter(conv_id,"get_TCPIP_info");
        } catch(InnerException e) {
            _logger.error("InformationProfile_impl.get_TCPIP_info InnerException Error! : "
                    + e.getMessage());
            throw new RSiException(e);
        } finally {
            _logger.debug("--- InformationProfile_impl.get_TCPIP_info end ---");
        }
    }

    /** Web Serviceエンジン(Web Service Runtime)に関する情報を取得する。
     * @param conv_id 会話ID
     * @return	返り値
     * @throws RSiException <ul>
     * 			<li>実行に失敗した場合に発生する例外
     * </ul>
     */
    public Ret_value get_WSR_info(long conv_id) throws RSiException {
        // Retrieves the data stored by set_WSR_info by delegating to sendGetter under the name
        // get_WSR_info.
        _logger.debug("--- InformationProfile_impl.get_WSR_info start ---");
        try {
            return sendGetter(conv_id,"get_WSR_info");
        } catch(InnerException e) {
            _logger.error("InformationProfile_impl.get_WSR_info InnerException Error! : "
                    + e.getMessage());
            throw new RSiException(e);
        } finally {
            _logger.debug("--- InformationProfile_impl.get_WSR_info end ---");
        }
    }

    /**
     * 自ロボットが持つすべてのWeb ServiceのURLとアクセス
     * レベル（外部アクセス制限情報）の関係を取得する。
     * @param conv_id 会話ID
     * @return	返り値
     * @throws RSiException <ul>
     * 			<li>実行に失敗した場合に発生する例外
     * </ul>
     */
    public Ret_value get_access_info(long conv_id) throws RSiException {
        // Takes no URL argument, so each call asks for the access information for the whole
        // conversation rather than for one URL.
        _logger.debug("--- InformationProfile_impl.get_access_info start ---");
        try {
            return sendGetter(conv_id,"get_access_info");
        } catch(InnerException e) {
            _logger.error("InformationProfile_impl.get_access_info InnerException Error! : "
                    + e.getMessage());
            throw new RSiException(e);
        } finally {
            _logger.debug("--- InformationProfile_impl.get_access_info end ---");
        }
    }

    /** ロボットの環境情報を取得する。
     * @param conv_id 会話ID
     * @return	返り値
     * @throws RSiException <ul>
     * 			<li>実行に失敗した場合に発生する例外
     * </ul>
     */
    public Ret_value get_environment_info(long conv_id) throws RSiException {
        // Delegates with get_environment_info. Any conversion of the returned values to numbers is
        // left to whoever reads the Ret_value.
        _logger.debug("--- InformationProfile_impl.get_environment_info start ---");
        try {
            return sendGetter(conv_id,"get_environment_info");
        } catch(InnerException e) {
            _logger.error("InformationProfile_impl.get_environment_info InnerException Error! : "
                    + e.getMessage());
            throw new RSiException(e);
        } finally {
            _logger.debug("--- InformationProfile_impl.get_environment_info end ---");
        }
    }

    /**
     * FireWall情報を取得する。
     * @param conv_id 会話ID
     * @return	返り値
     * @throws RSiException <ul>
     * 			<li>実行に失敗した場合に発生する例外
     * </ul>
     */
    public Ret_value get_firewall_info(long conv_id) throws RSiException {
        // Delegates with get_firewall_info. Failures are logged and wrapped exactly as in the
        // other getters.
        _logger.debug("--- InformationProfile_impl.get_firewall_info start ---");
        try {
            return sendGetter(conv_id,"get_firewall_info");
        } catch(InnerException e) {
            _logger.error("InformationProfile_impl.get_firewall_info InnerException Error! : "
                    + e.getMessage());
            throw new RSiException(e);
        } finally {
            _logger.debug("--- InformationProfile_impl.get_firewall_info end ---");
        }
    }

    /** ネットワークに関する情報を取得する。
     * @param conv_id 会話ID
     * @return	返り値
     * @throws RSiException <ul>
     * 			<li>実行に失敗した場合に発生する例外
     * </ul>
     */
    public Ret_value get_network_info(long conv_id) throws RSiException {
        // Delegates with get_network_info, which pairs with set_network_info.
        _logger.debug("--- InformationProfile_impl.get_network_info start ---");
        try {
            return sendGetter(conv_id,"get_network_info");
        } catch(InnerException e) {
            _logger.error("InformationProfile_impl.get_network_info InnerException Error! : "
                    + e.getMessage());
            throw new RSiException(e);
        } finally {
            _logger.debug("--- InformationProfile_impl.get_network_info end ---");
        }
    }

    /** プロキシに関する情報を取得する。
     * @param conv_id 会話ID
     * @return	返り値
     * @throws RSiException <ul>
     * 			<li>実行に失敗した場合に発生する例外
     * </ul>
     */
    public Ret_value get_proxy_info(long conv_id) throws RSiException {
        // Delegates with get_proxy_info, which pairs with set_proxy_info.
        _logger.debug("--- InformationProfile_impl.get_proxy_info start ---");
        try {
            return sendGetter(conv_id,"get_proxy_info");
        } catch(InnerException e) {
            _logger.error("InformationProfile_impl.get_proxy_info InnerException Error! : "
                    + e.getMessage());
            throw new RSiException(e);
        } finally {
            _logger.debug("--- InformationProfile_impl.get_proxy_info end ---");
        }
    }

    /**
     * 自ロボットの情報を取得する。
     * @param conv_id 会話ID
     * @return	返り値
     * @throws RSiException <ul>
     * 			<li>実行に失敗した場合に発生する例外
     * </ul>
     */
    public Ret_value get_robo_info(long conv_id) throws RSiException {
        // Delegates with get_robo_info, which pairs with set_robo_info.
        _logger.debug("--- InformationProfile_impl.get_robo_info start ---");
        try {
            return sendGetter(conv_id,"get_robo_info");
        } catch(InnerException e) {
            _logger.error("InformationProfile_impl.get_robo_info InnerException Error! : "
                    + e.getMessage());
            throw new RSiException(e);
        } finally {
            _logger.debug("--- InformationProfile_impl.get_robo_info end ---");
        }
    }

    /** セキュリティに関する情報を取得する。
     * @param conv_id 会話ID
     * @return	返り値
     * @throws RSiException <ul>
     * 			<li>実行に失敗した場合に発生する例外
     * </ul>
     */
    public Ret_value get_security_info(long conv_id) throws RSiException {
        // Delegates with get_security_info, which pairs with set_security_info.
        _logger.debug("--- InformationProfile_impl.get_security_info start ---");
        try {
            return sendGetter(conv_id,"get_security_info");
        } catch(InnerException e) {
            _logger.error("InformationProfile_impl.get_security_info InnerException Error! : "
                    + e.getMessage());
            throw new RSiException(e);
        } finally {
            _logger.debug("--- InformationProfile_impl.get_security_info end ---");
        }
    }

    /**
     * ユーザ情報を取得する。
     * @param conv_id 会話ID
     * @return	返り値
     * @throws RSiException <ul>
     * 			<li>実行に失敗した場合に発生する例外
     * </ul>
     */
    public Ret_value get_user_info(long conv_id) throws RSiException {
        // Delegates with get_user_info, which pairs with set_user_info.
        _logger.debug("--- InformationProfile_impl.get_user_info start ---");
        try {
            return sendGetter(conv_id,"get_user_info");
        } catch(InnerException e) {
            _logger.error("InformationProfile_impl.get_user_info InnerException Error! : "
                    + e.getMessage());
            throw new RSiException(e);
        } finally {
            _logger.debug("--- InformationProfile_impl.get_user_info end ---");
        }
    }

    /**
     * 各種一般情報を取得する。
     * @param conv_id 会話ID
     * @param info_name 情報の分類
     * @return	返り値
     * @throws RSiException <ul>
     * 			<li>実行に失敗した場合に発生する例外
     * </ul>
     */
    public Ret_value get_info(long conv_id, String[] info_name) throws RSiException {
        // Requests several information categories in one call. This start line is logged before
        // the null check below, so a null argument leaves a start line with no matching end line.
        _logger.debug("--- InformationProfile_impl.get_item start ---");

        //パラメータチェック
        if(info_name == null) {
            // Thrown before the try block, so it is neither caught nor converted into
            // RSiException, and the finally block's end log does not run. Callers must handle this
            // unchecked exception separately.
            throw new IllegalArgumentException("info_nameにnullは指定できません。");
        }

        try {
            RSiElementUtil helper =
                new RSiElementUtil(this._PROFILE_NS, "get_info");

            // As in every operation, conv_id is added before any other parameter.
            helper.setOperationParam("conv_id",Long.toString(conv_id));
            // An empty array is accepted: the loop body never runs, and the request carries only
            // conv_id. For example, {"ISP", "user"} adds two info_name entries in array order
            // after conv_id.
            for(String info : info_name) {
                // The same parameter name is added once for each array entry, so this relies on
                // the helper accepting repeated names. Individual elements are passed straight
                // through, with no per-element null check here.
                helper.setOperationParam("info_name",info);
            }

            // The request is sent only after the loop has added every category, so a single call
            // covers the whole array.
            OMElement response = this._proxy.sendSyncMessage(helper.getRSiElement());

            RSiElementUtil result =
                new RSiElementUtil(response);

            return result.getRet_value();

        } catch(InnerException e) {
            _logger.error("InformationProfile_impl.get_info InnerException Error! : "
                    + e.getMessage());
            // Wrapped into RSiException just like the single-value operations, so the caller gets
            // the same failure type whether one category or many were requested.
            throw new RSiException(e);
        } finally {
            _logger.debug("--- InformationProfile_impl.get_item end ---");
        }
    }

}
