package org.alvetra.v02.profile.invoker;

import org.alvetra.v02.IAsyncCallBack;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.common.task.Event_handler;
import org.alvetra.v02.profile.common.task.Iterated_schedule;
import org.alvetra.v02.profile.common.task.Schedule;
import org.alvetra.v02.profile.common.task.Service;

/**
 * ボットサービスを登録し登録したサービスを稼働させるためのプロファイルを提供します。
 *
 * 利用に先立ちプロファイルの排他制御を OPEN する必要があります。
 * このプロファイルとは排他のプロファイルはありません。
 *
 */
public interface ITask_profile extends IRobot_control_profile {

	/**
	 * サービスの基本リストの取得を行います。
	 * この基本リストは固定値であるため、ユーザーの呼び出しに対して 最新のものとみなすことができます。
	 *
	 * @param conv_id
	 * @throws RSiException
	 * @return service_list[]
	 *
	 * Response
	 * 		OK  or
	 *		OpenError
	 *		MessagingError
	 *
	 * service_state="op_close":
	 * open_connection()の実行の後、 一次専有権を獲得したことを意味します。
	 * service_state、および service_id の編集及び登録を行います。
	 */
	public Ret_value get_base_list(long conv_id) throws RSiException;

	/**
	 * service_idのサービス部品種類の取得を行います。
	 *
	 * @param conv_id
	 * @param service_ids
	 * @throws RSiException
	 * @return message Id
	 *
	 * Response
	 * OK  or
	 *	OpenError
	 *	MessagingError
	 *	IdNotFoundError
	 *	ListNotFoundError
	 */
	public Ret_value get_service(long conv_id, long[] service_ids) throws RSiException;

	/**
	 * ボットサービスの登録を開始します。（"flag"="op_open"）
	 * または、同一サービスを登録上書きする場合（"flag"="reserve"）にも利用します。
	 *
	 * 登録は、"flag"="op_close" を指定し、終了が宣言されたときに有効と判断されます。
	 * 当該指定にてクローズ処理に伴う登録の取り消しは出来ませんのでご注意ください。
	 * 登録に際して、既に同一のサービスが登録されている場合には、エラーの応答を行います。
	 * "flag"="reserve"を指定することで 上書きが可能ですが、未登録のサービスにこの指定をするとエラーになるためご注意ください。
	 *
	 * ※重要：登録したボットサービスにはコーディネータ自身は一切のアクセス権を持ちません。
	 * 　　　　登録者はサービス利用状態の「スコープ」設定により、認証キーによるアクセス権の設定を必ず行ってください。
	 *
	 * @param conv_id
	 * @param services
	 * @throws RSiException
	 * @param service.flag "op_open" or "op_close" or "reserve" 必須
	 * @param service.addid 登録者識別コード 必須
	 * @param service.scope 利用範囲 必須("op_open" flag時のみ有効)
	 * @param service.auth_key 認証キー 必須 ("op_open" flag時のみ有効)
	 * @param service.service_state 必須(service.flag=="op_open"の場合)
	 *  	service_state="op_open"：定義するサービスを起動アプリとして登録する場合に指定します。
	 *  	service_state="op_close"：service_state="op_open"を指定しない場合にはこの指定となります。
	 *  	service_state="op_close"の場合、サービスとして入力した各情報は全てリセットされ、以降新たに入力した情報が有効となります。
	 *  	service_state="exist"：登録済みのサービスに修正を行うことを意味します。(op_open, op_close いずれも該当)
	 * @param service.service_category service_state="op_open"を指定しない場合にはこの指定は必要ありません
	 *  	service_category="enabled"：サービスの実行には直接指定を行わないサービスです。（ライブラリの役割）
	 *  	service_category="disabled"：サービスの実行に指定を行うサービスです。
	 *  	「ドライバ」をボットの制御サービスとして登録する際に指定します。
	 *  	コーディネタ間でのサービスに利用する記述も出来ます。（category_depend などにて指定）
	 *  	service_category="disabled"：サービスの状態を「無効」とする場合
	 *  	コーディネータに常駐させず、サービスの指定はあるが実行はしないサービスを指定します。
	 * @param service.service_name service_state="op_open"を指定しない場合にはこの指定は不要です
	 * @param service.API_version 未指定だったパラメータ
	 * @param service.service_id service_state="op_open"を指定しない場合にはこの指定は不要です
	 * @param service.class_id 必須("op_open"の場合no_scriptと共に必須)
	 * @param service.no_script NULLの場合0をセットします。
	 * @param service.start_info service_category="disabled"を指定する場合に、ユーザーが選択指定することとし、
	 *  	NULLを指定した場合には単項目を0として処理します。
	 * @param service.autostart_status NULLを指定した場合には起動アプリとしてONとして処理を行います。
	 * @param service.depend_category 必須
	 * @param service.protocol_version Get_CommandList の応答記述に含まれる protocol_version をセットします。
	 * @param service.category_list_version Get_CommandList の応答記述に含まれる category_list_version をセットします。
	 * @param service.category_depend 該当するカテゴリーIDを + もしくは、- を付けて記述します。
	 * @param service.forbidden_depend 排他指定" A,B (例：101,102) "と記述した場場合、
	 *  	同一社の101および102コマンドは同時に利用することができません。NULLであってもかまいません。
	 * @param service.required_depend 依存指定型サービスとして登録する場合に有効のパラメータです。
	 *  	bot_serviceから始まるservice_idのサービスの組み合わせを記述することができます。
	 *  	コーディネータサービスを登録すると自分のサービスIDが応答メッセージとして返ります。
	 *  	例：required_depend="bot_service_0000000_0"　と指定した場合、コーディネータ
	 *  	service_idより、"bot_service_0000000_0"を持つサービスの検出状態も自動的に
	 *  	チェックされ、稼働・非稼働が検出される仕組みとなります。
	 *  	service_category="enabled"が指定されるため、service_stateを"op_close"指定する場合は、このサービスの稼働状態も同じく無効になるので注意が必要です。
	 * @param service.default_priority NULLを指定した場合0をセットします。
	 * @param service.default_priority 現時点では未使用の領域です。
	 * @param service.max_priority 現時点では未使用の領域です。
	 * @param service.display_name NULLであっても構いません
	 */
	public Ret_value	set_service(long conv_id, Service[] services, AttachedFiles attached) throws RSiException;

	/**
	 * ボットサービスの上書きで登録を開始します。（"flag"="reserve"）
	 *
	 * （service_stateの設定）
	 *  service_state="op_open"：定義するサービスを起動アプリとして登録する場合に指定します。
	 *  service_state="op_close"：service_state="op_open"を指定しない場合にはこの指定となります。
	 *  service_state="op_close"の場合、サービスとして入力した各情報は全てリセットされ、以降新たに入力した情報が有効となります。
	 *  service_state="exist"：登録済みのサービスに修正を行うことを意味します。
	 *
	 * (service_category の設定)
	 *  service_state="op_open"を指定しない場合にはこの指定は必要ありません
	 *  service_category="enabled"：サービスの実行には直接指定を行わないサービスです。（ライブラリの役割）
	 *  service_category="disabled"：サービスの実行に指定を行うサービスです。
	 *
	 * 登録時（"op_open"）状態で指定したものを、service_state="exist"として更新処理の際にサーバーに記憶させておく
	 * ことが出来ます。その後の表示（"exist"の状態）のうちに編集し、
	 * service_idをkeyとして "flag"="reserve"として登録をし直すと、更新内容が登録されます。
	 * ボット情報に変更があった場合にもお使いください。
	 *
	 *  ※注意：60秒間無通信状態が続くと予約状態は自動的にキャンセルされます。
	 *
	 * @param service.flag "op_open" or "op_close" or "reserve" 必須
	 * @param service.addid 登録者識別コード 必須
	 * @param service.scope 利用範囲 必須("op_open" flag時のみ有効)
	 * @param service.auth_key 認証キー 必須 ("op_open" flag時のみ有効)
	 * @param service.service_state 必須(service.flag=="op_open"の場合)
	 *  	service_state="op_open"：定義するサービスを起動アプリとして登録する場合に指定します。
	 *  	service_state="op_close"：service_state="op_open"を指定しない場合にはこの指定となります。
	 *  	service_state="op_close"の場合、サービスとして入力した各情報は全てリセットされ、以降新たに入力した情報が有効となります。
	 *  	service_state="exist"：登録済みのサービスに修正を行うことを意味します。(op_open, op_close いずれも該当)
	 * @param service.service_category service_state="op_open"を指定しない場合にはこの指定は必要ありません
	 *  	service_category="enabled"：サービスの実行には直接指定を行わないサービスです。（ライブラリの役割）
	 *  	service_category="disabled"：サービスの実行に指定を行うサービスです。
	 *  	「ドライバ」をボットの制御サービスとして登録する際に指定します。
	 *  	コーディネタ間でのサービスに利用する記述も出来ます。（category_depend などにて指定）
	 *  	service_category="disabled"：サービスの状態を「無効」とする場合
	 *  	コーディネータに常駐させず、サービスの指定はあるが実行はしないサービスを指定します。
	 * @param service.service_name service_state="op_open"を指定しない場合にはこの指定は不要です
	 * @param service.API_version 未指定だったパラメータ
	 * @param service.service_id service_state="op_open"を指定しない場合にはこの指定は不要です
	 * @param service.class_id 必須("op_open"の場合no_scriptと共に必須)
	 * @param service.no_script NULLの場合0をセットします。
	 * @param service.start_info service_category="disabled"を指定する場合に、ユーザーが選択指定することとし、
	 *  	NULLを指定した場合には単項目を0として処理します。
	 * @param service.autostart_status NULLを指定した場合には起動アプリとしてONとして処理を行います。
	 * @param service.depend_category 必須
	 * @param service.protocol_version Get_CommandList の応答記述に含まれる protocol_version をセットします。
	 * @param service.category_list_version Get_CommandList の応答記述に含まれる category_list_version をセットします。
	 * @param service.category_depend 該当するカテゴリーIDを + もしくは、- を付けて記述します。
	 * @param service.forbidden_depend 排他指定" A,B (例：101,102) "と記述した場場合、
	 *  	同一社の101および102コマンドは同時に利用することができません。NULLであってもかまいません。
	 * @param service.required_depend 依存指定型サービスとして登録する場合に有効のパラメータです。
	 *  	bot_serviceから始まるservice_idのサービスの組み合わせを記述することができます。
	 *  	コーディネータサービスを登録すると自分のサービスIDが応答メッセージとして返ります。
	 *  	例：required_depend="bot_service_0000000_0"　と指定した場合、コーディネータ
	 *  	service_idより、"bot_service_0000000_0"を持つサービスの検出状態も自動的に
	 *  	チェックされ、稼働・非稼働が検出される仕組みとなります。
	 *  	service_category="enabled"が指定されるため、service_stateを"op_close"指定する場合は、このサービスの稼働状態も同じく無効になるので注意が必要です。
	 * @param service.default_priority NULLを指定した場合0をセットします。
	 * @param service.default_priority 現時点では未使用の領域です。
	 * @param service.max_priority 現時点では未使用の領域です。
	 * @param service.display_name NULLであっても構いません
	 */
	public Ret_value	replace_service(long conv_id, Service[] services, AttachedFiles attached) throws RSiException;

	/**
	 * ボットサービスの登録を削除します。
	 * 登録したサービスはクローズ処理を始めとし、更新など何れの処理に於いても登録時の認証キーによる
	 * 処理の認証が行われます。
	 *
	 * @param service_id
	 */
	public Ret_value delete_service(long conv_id, long[] service_id) throws RSiException;

	/**
	 * ボットサービスの基本ボットリストを取得します。
	 * 「get_service_list()」と類似のメッセージですが、認証系を始め全ての領域について
	 * 入力情報を取得する点が異なります。
	 * また、認証キーを持たないユーザーによるアクセスが出来ないため認証処理の記述はありません。
	 *
	 * @throws RSiException
	 */
	public Ret_value get_customized_list(long conv_id) throws RSiException;

	/**
	 * 定期実行リストの取得を行います。
	 * 自動接続サービスが起動されていない場合には get_schedule() メッセージのレスポンス受信後もリストの
	 * 参照を継続することが出来ます。
	 *
	 * @param conv_id
	 * @param schedule_id 0にする
	 * @param request_state "latest" or "all"
	 * @throws RSiException
	 */
	public Ret_value get_schedule(long conv_id, String schedule_id, String request_state) throws RSiException;

	/**
	 * 定期実行リストを登録します。
	 *
	 * @throws RSiException
	 * @param service.flag 必須
	 * @param service.addid 必須
	 * @param service.auth_key
	 * @param service.schedule_id 定義しないか"0"とする
	 * @param service.schedule_title 各スケジュールの名称
	 * @param service.auto priority=0:負荷の少ない優先度
	 * @param service.service_id
	 * @param service.machine_name
	 * @param service.schedule_time 繰り返しの際の基準日時を指定します。
	 * @param service.init_offset 初回実行のオフセット時間 "XX:YY"
	 * @param service.repeat 0:実施なし、1：実施
	 * @param service.repeat_time 繰り返しの実施間隔時間 "XX:YY"
	 */
	public Ret_value set_schedule(long conv_id, Schedule[] schedules) throws RSiException;

	/**
	 * 定期実行リストの上書き登録を行います。
	 *
	 * (上記以外のパラメータに関しては set_schedule()の記述を参照してください)。
	 *
	 * @param service.flag
	 * @param service.addid
	 * @param service.auth_key
	 * @param service.schedule_id
	 */
	public Ret_value replace_schedule(long conv_id, Schedule[] schedules) throws RSiException;

	/**
	 * 登録したスケジュールの削除を行います（複数可）。
	 *
	 * @throws RSiException
	 * @param service.schedule_id
	 */
	public Ret_value delete_schedule(long conv_id, long[] schedule_ids) throws RSiException;

	/**
	 * インターバルスケジュールの取得を行います。
	 *
	 * @param conv_id
	 * @throws RSiException
	 * @return interval_schedule[]
	 */
	public Ret_value get_iterated_schedule(long conv_id) throws RSiException;

	/**
	 * インターバルスケジュールの登録を行います。
	 *
	 * @param conv_id
	 * @param schedules
	 * @throws RSiException
	 * @param service.flag 必須
	 * @param service.addid 必須
	 * @param service.auth_key
	 * @param service.schedule_id 定義しないか"0"とする
	 * @param service.schedule_title
	 * @param service.priority
	 * @param service.auto
	 * @param service.service_id
	 * @param service.service_scope
	 * @param service.machine_name
	 * @param service.schedule_cron
	 * @param service.interval_time
	 * @param service.min
	 * @param service.max
	 * @param service.monitor_variable
	 * @param service.argument
	 * @param service.method
	 * @param service.login_id
	 * @param service.password
	 */
	public Ret_value set_iterated_schedule(long conv_id, Iterated_schedule[] schedules) throws RSiException;

	/**
	 * 登録したインターバルスケジュールの削除を行います（複数可）。
	 * @param conv_id
	 * @param schedule_ids
	 * @throws RSiException
	 */
	public Ret_value delete_iterated_schedule(long conv_id, long[] schedule_ids) throws RSiException;

	/**
	 * サービスの実行を指示します。
	 *
	 * @param conv_id
	 * @param service_id 実行するサービスのID
	 * @param priority 優先度
	 * @param callBack
	 * @throws RSiException
	 */
	public Ret_value execute_service(long conv_id, long service_id, int priority, IAsyncCallBack callBack) throws RSiException;

	/**
	 * 実行中のサービスに対し、停止指示を行います。
	 *
	 * @param conv_id
	 * @param task_id　実行中のタスクID
	 * @throws RSiException
	 */
	public Ret_value stop_service(long conv_id, int task_id, IAsyncCallBack callBack) throws RSiException;

	/**
	 * コーディネータにサーバー応答のためのメッセージを送信するためのサービスです。
	 *
	 * コーディネータ側で自動接続サービスが起動されている場合（スケジュール登録などを
	 * 行った際にサーバーへの通信が発生する機能）にのみ利用できます。
	 *
	 * また、同サービスはプロトコル群の実装上、自動起動時に処理されるサービスですので、
	 * 自動接続サービス機能を使用しない場合は通信の実行は発生しません。
	 *
	 * コーディネータから非同期の通信を起動したい場合には、"full_sync" の指定は行わない
	 * （パラメータの生成を行わない）事で非同期通信のリクエスト送信を行います。
	 *
	 * @param conv_id
	 * @param full_sync full_sync="on"を指定すると、解析タイプは最大で解析されます。"off"とすると、最小で解析されます。
	 * @param trace "on"とすると、リクエスト情報やレスポンス情報などを取り込む必要がある場合に、詳細の検査を行うことが出来ます。
	 * @throws RSiException
	 */
	public Ret_value invite_sync(long conv_id, boolean full_sync, boolean trace) throws RSiException;

	/**
	 * コーディネータにサーバー応答のためのメッセージを送信するためのサービスです。
	 *
	 * コーディネータ側で自動接続サービスが起動されている場合（スケジュール登録などを
	 * 行った際にサーバーへの通信が発生する機能）にのみ利用できます。
	 *
	 * また、同サービスはプロトコル群の実装上、自動起動時に処理されるサービスですので、
	 * 自動接続サービス機能を使用しない場合は通信の実行は発生しません。
	 *
	 * コーディネータから非同期の通信を起動したい場合には、"full_sync" の指定は行わない
	 * （パラメータの生成を行わない）事で非同期通信のリクエスト送信を行います。
	 *
	 * @param conv_id
	 * @param fullSync full_sync="on"を指定すると、解析タイプは最大で解析されます。"off"とすると、最小で解析されます。
	 * @param trace "on"とすると、リクエスト情報やレスポンス情報などを取り込む必要がある場合に、詳細の検査を行うことが出来ます。
	 * @param callback コンテンツ配信で利用するコールバック指定
	 * @throws RSiException
	 */
	public Ret_value invite_sync(long conv_id, boolean fullSync, boolean trace, IAsyncCallBack callback) throws RSiException;

	/**
	 * 非同期送達のキャンセルを行います。
	 *
	 * @param conv_id
	 * @throws RSiException
	 */
	public Ret_value cancel_invite(long conv_id, boolean fullSync, boolean trace) throws RSiException;

	/**
	 * イベントリストの取得を行います。
	 *
	 * @param conv_id
	 * @throws RSiException
	 */
	public Ret_value get_event_list(long conv_id) throws RSiException;

	/**
	 * イベント制御サービスの取得を行います。
	 *
	 * @param conv_id
	 * @param event_id　イベント種類（get_event_list()により取得したイベントID）
	 * @throws RSiException
	 */
	public Ret_value get_event_driven_service(long conv_id, long[] event_id) throws RSiException;

	/**
	 * イベント制御サービスの登録を行います。
	 *
	 * 全て指定したパラメータによって、登録ステータスを指定してストレージサーバーに出力します。
	 * カレントのイベントIDを返す処理を行います。
	 *
	 * @param conv_id
	 * @param event_driven_set
	 *  	service_priority サービス実行時の優先
	 *  	action_format = "std"，"ext"
	 *  	argument 統合文字列パラメータ（"args ..."）
	 *  	enabled 有効化の指定　"on" or "off"
	 *  	event_id イベントID(新規事の記述不要)
	 *  	event_name 任意のイベント名称
	 *  	event_status 明示したステータス（未定義状態にする場合は未設定として可）
	 *  	login_id ボット情報照会時のログイン I D
	 *  	password ボット情報照会時のログイン パスワード
	 *  	service_id サービスID（制御サービス種類・管理者番号（""）)
	 * @throws RSiException
	 */
	public Ret_value set_event_driven_service(long conv_id, Event_handler[] event_driven_set) throws RSiException;

	/**
	 * イベント制御サービスの削除を行います。
	 *
	 * 作成済みのイベントを削除します。このメソッドに於いては、何れの処理に於いても、
	 * 登録時の認証キーによる処理の認証が行われます。また、システムIDに対する
	 * 制御は不可とし、この作業による削除は行われません。
	 *
	 * @param conv_id
	 * @param event_id イベント種類（get_event_list()により取得したイベントID）
	 * @throws RSiException
	 */
	public Ret_value delete_event_driven_service(long conv_id, long[] event_id) throws RSiException;

	/**
	 * カレントユーザーが監視しているサービスの現在情報を取り込みます。
	 *
	 * サービスの現在情報取得が行われた時に、遠隔サービスの最新情報の取り込みが実行されます。
	 *
	 * @param conv_id
	 * @param callBack
	 * @throws RSiException
	 */
	public Ret_value monitor_service(long conv_id, IAsyncCallBack callBack) throws RSiException;

	/**
	 * 遠隔サービス情報の取り込みを停止し、サービスの現在情報の送達を終了します。
	 *
	 * @param conv_id
	 * @throws RSiException
	 */
	public Ret_value stop_monitor_service(long conv_id) throws RSiException;
}
