package org.alvetra.v02.profile.invoker;

import org.alvetra.v02.IAsyncCallBack;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * ボットの制御をサービス化して公開するためのプロファイルを提供します。
 * 
 * 操作モデルはAFP に準拠しています。 このプロファイルでは、このプロファイルの排他制御を利用します。
 */
public interface IMotion_profile extends IRobot_control_profile {

	/**
	 * ボットの前方移動処理を実行します。 移動指示を行う距離は メートル で指定します。
	 * 
	 * ボットのサービス対応レベルに従い、 以下の、移動速度の指定を行うことができます。
	 * move_speed：ボットの移動速度を [km/h] で指定します。 例）2.0[km/h]で移動する場合には、 move_speed="2.0" とします。 0
	 * を指定した場合には、ボットの標準移動速度となります。 また、以降のボットの移動速度も 再度の移動速度指定が行われるまでこの速度の継続を行います。
	 * move_speed="0"に設定した場合には、標準速度の継続となります。 inc_accel：加速指示 （※） dec_accel：減速指示 （※）
	 * （※）"all","on",off"の何れかを指定します。
	 * incは強、decは弱とし、allは共に強、onは共に弱、offは共に弱です。 offの場合または、指定しない場合には、 ボットの連絡システムの制御に従ってください。
	 * 
	 * このメソッドによる移動の中断はstop を利用します。
	 * 
	 * @param conv_id
	 * @param distance
	 *            移動したい距離 [m]
	 * @param motion_option
	 *            移動オプション
	 */
	public Ret_value forward(long conv_id, double distance, String motion_option)
			throws RSiException;

	/**
	 * ボットの前方移動処理を実行します。 移動指示を行う距離は メートル で指定します。
	 * 
	 * ボットのサービス対応レベルに従い、 以下の、移動速度の指定を行うことができます。
	 * move_speed：ボットの移動速度を [km/h] で指定します。 例）2.0[km/h]で移動する場合には、 move_speed="2.0" とします。 0
	 * を指定した場合には、ボットの標準移動速度となります。 また、以降のボットの移動速度も 再度の移動速度指定が行われるまでこの速度の継続を行います。
	 * move_speed="0"に設定した場合には、標準速度の継続となります。 inc_accel：加速指示 （※） dec_accel：減速指示 （※）
	 * （※）"all","on",off"の何れかを指定します。
	 * incは強、decは弱とし、allは共に強、onは共に弱、offは共に弱です。 offの場合または、指定しない場合には、 ボットの連絡システムの制御に従ってください。
	 * 
	 * このメソッドによる移動の中断はstop を利用します。
	 * 
	 * このメソッドは非同期型の動作となります。
	 */
	public Ret_value forward(long conv_id, double distance, String motion_option,
			IAsyncCallBack callback) throws RSiException;

	/**
	 * ボットの後方移動処理を実行します。 移動指示を行う距離は メートル で指定します。
	 * 
	 * このメソッドによる移動の中断はstop を利用します。
	 * 
	 * @param conv_id
	 * @param distance
	 * @param motion_option
	 */
	public Ret_value backward(
/* 1 */long conv_id,
/* 2 */double distance,
/* 3 */String motion_option) throws RSiException;

	/**
	 * ボットの後方移動処理を実行します。 移動指示を行う距離は メートル で指定します。
	 * 
	 * このメソッドによる移動の中断はstop を利用します。
	 * 
	 * @param conv_id
	 * @param distance
	 * @param motion_option
	 */
	public Ret_value backward(
/* 1 */long conv_id,
/* 2 */double distance,
/* 3 */String motion_option,
/* 4 */IAsyncCallBack callback) throws RSiException;

	/**
	 * 右方向への円弧軌道による移動を行います。 移動指示は、ロボットの進行方向を基準とした、 左、右方向に対し転回する α の角度と、移動する経路の半径 r
	 * でにより指定します。 円弧軌道上を進む移動量は、自動的に計算されて反映されます。
	 * 
	 * このメソッドによる移動の中断はstop を利用します。
	 * 
	 * @param conv_id
	 * @param radius
	 * @param angle
	 * @param motion_option
	 */
	public Ret_value right(
/* 1 */long conv_id,
/* 2 */double radius,
/* 3 */double angle,
/* 4 */String motion_option) throws RSiException;

	/**
	 * 右方向への円弧軌道による移動を行います。 移動指示は、ロボットの進行方向を基準とした、 左、右方向に対し転回する α の角度と、移動する経路の半径 r
	 * でにより指定します。 円弧軌道上を進む移動量は、自動的に計算されて反映されます。
	 * 
	 * このメソッドによる移動の中断はstop を利用します。
	 * 
	 * @param conv_id
	 * @param radius
	 * @param angle
	 * @param motion_option
	 */
	public Ret_value right(
/* 1 */long conv_id,
/* 2 */double radius,
/* 3 */double angle,
/* 4 */String motion_option,
/* 5 */IAsyncCallBack callback) throws RSiException;

	/**
	 * 左方向への円弧軌道による移動を行います。 移動指示は、ロボットの進行方向を基準とした、 左、右方向に対し転回する α の角度と、移動する経路の半径 r
	 * でにより指定します。 円弧軌道上を進む移動量は、自動的に計算されて反映されます。
	 * 
	 * このメソッドによる移動の中断はstop を利用します。
	 * 
	 * @param conv_id
	 * @param radius
	 * @param angle
	 * @param motion_option
	 */
	public Ret_value left(
/* 1 */long conv_id,
/* 2 */double radius,
/* 3 */double angle,
/* 4 */String motion_option) throws RSiException;

	/**
	 * 左方向への円弧軌道による移動を行います。 移動指示は、ロボットの進行方向を基準とした、 左、右方向に対し転回する α の角度と、移動する経路の半径 r
	 * でにより指定します。 円弧軌道上を進む移動量は、自動的に計算されて反映されます。
	 * 
	 * このメソッドによる移動の中断はstop を利用します。
	 * 
	 * @param conv_id
	 * @param radius
	 * @param angle
	 * @param motion_option
	 */
	public Ret_value left(
/* 1 */long conv_id,
/* 2 */double radius,
/* 3 */double angle,
/* 4 */String motion_option,
/* 5 */IAsyncCallBack callback) throws RSiException;

	/**
	 * その場での方向転換を行います。方向転換する角度を deg で指定します。 degはディグリー表記となり、 右回転の場合には 0
	 * から"360"を使用し、 左回転の場合には、"0"から"-360"を使用します。
	 * 
	 * このメソッドによる移動の中断はstop を利用します。
	 * 
	 * @param conv_id
	 * @param deg
	 * @param motion_option
	 */
	public Ret_value spin_right(
/* 1 */long conv_id,
/* 2 */double deg,
/* 3 */String motion_option) throws RSiException;

	/**
	 * その場での方向転換を行います。方向転換する角度を deg で指定します。 degはディグリー表記となり、 右回転の場合には 0
	 * から"360"を使用し、 左回転の場合には、"0"から"-360"を使用します。
	 * 
	 * このメソッドによる移動の中断はstop を利用します。
	 * 
	 * @param conv_id
	 * @param deg
	 * @param motion_option
	 */
	public Ret_value spin_right(long conv_id, double deg, String motion_option,
			IAsyncCallBack callback) throws RSiException;

	/**
	 * その場での方向転換を行います。方向転換する角度を deg で指定します。 degはディグリー表記となり、 右回転の場合には 0
	 * から"360"を使用し、 左回転の場合には、"0"から"-360"を使用します。
	 * 
	 * このメソッドによる移動の中断はstop を利用します。
	 * 
	 * @param conv_id
	 * @param deg
	 * @param motion_option
	 */
	public Ret_value spin_left(
/* 1 */long conv_id,
/* 2 */double deg,
/* 3 */String motion_option) throws RSiException;

	/**
	 * その場での方向転換を行います。方向転換する角度を deg で指定します。 degはディグリー表記となり、 右回転の場合には 0
	 * から"360"を使用し、 左回転の場合には、"0"から"-360"を使用します。
	 * 
	 * このメソッドによる移動の中断はstop を利用します。
	 * 
	 * @param conv_id
	 * @param deg
	 * @param motion_option
	 */
	public Ret_value spin_left(long conv_id, double deg, String motion_option,
			IAsyncCallBack callback) throws RSiException;

	/**
	 * ボットの実行中のモーション処理、運動状態を中断します。
	 * モーションの種類により同期・非同期のストップの何れかを指定することができます。 stop_motion =
	 * "async":非同期のストップを指定します。 stop_motion = "sync":同期のストップを指定します。 非同期の移動中断の場合には、move
	 * など、実行中の移動処理のメッセージ処理に対し、 生成された逐次の応答メッセージ（ステータスレスポンス）にて、結果の応答を行います。 同期のストップとは、直前の移動等に対し
	 * submessageID が生成されたかのようにステータスレスポンスの記述を行います。
	 * 
	 * また、同期のストップを行う場合において、 移動処理が中断されると生成されるステータスレスポンスとは別に、同期
	 * stopのレスポンスがコーディネータに対して返ります。 意図して同期のストップを選択した場合には、 この点にご注意ください。
	 * 
	 * システムとして定義される、ボットの部品種類として、 以下の情報を取得することもできます。 part="shakehands":
	 * ボットの移動処理に対し、手を振る動きを指定します。 part="spin":ボットの移動処理に対し、その場での方向転換を指定します。
	 * part="spin_right":ボットの移動処理に対し、その場での右方向転換を指定します。 part="spin_left"：
	 * ボットの移動処理に対し、その場での左方向転換を指定します。 part="tiltx"：ボットに対し、微小な左右の回転角度設定を行います。
	 * part="tilty"：ボットに対し、微小な上下の回転角度設定を行います。
	 * 
	 * "shakehands" を指定した場合、ユーザーを歓迎するときのように、 左右に振ります。 "spin"、"spin_right"、"spin_left"
	 * を指定した場合には、 ボットの移動処理の中断を行い、 その場で向きのみを、 左回転もしくは、右回転する場合に指定します。 ml_motion stop
	 * により、ボットの部品種類を指定して停止する場合、 部品種類には、"shakehands"、"spin"、"spin_right"、
	 * "spin_left"、のみ指定が可能です。
	 * 
	 * tiltx,tilty にパラメータをつけて指定した場合には、 左右、上下の回転角度設定を一定量送るため、 異なる値を設定して繰り返し利用することで 連続下移動を実現することができます。
	 * 
	 * @param conv_id
	 * @param motion_option
	 */
	public Ret_value stop(
/* 1 */long conv_id,
/* 2 */String motion_option) throws RSiException;

	/**
	 * ボットの実行中のモーション処理、運動状態を中断します。
	 * モーションの種類により同期・非同期のストップの何れかを指定することができます。 stop_motion =
	 * "async":非同期のストップを指定します。 stop_motion = "sync":同期のストップを指定します。 非同期の移動中断の場合には、move
	 * など、実行中の移動処理のメッセージ処理に対し、 生成された逐次の応答メッセージ（ステータスレスポンス）にて、結果の応答を行います。 同期のストップとは、直前の移動等に対し
	 * submessageID が生成されたかのようにステータスレスポンスの記述を行います。
	 * 
	 * また、同期のストップを行う場合において、 移動処理が中断されると生成されるステータスレスポンスとは別に、同期
	 * stopのレスポンスがコーディネータに対して返ります。 意図して同期のストップを選択した場合には、 この点にご注意ください。
	 * 
	 * システムとして定義される、ボットの部品種類として、 以下の情報を取得することもできます。 part="shakehands":
	 * ボットの移動処理に対し、手を振る動きを指定します。 part="spin":ボットの移動処理に対し、その場での方向転換を指定します。
	 * part="spin_right":ボットの移動処理に対し、その場での右方向転換を指定します。 part="spin_left"：
	 * ボットの移動処理に対し、その場での左方向転換を指定します。 part="tiltx"：ボットに対し、微小な左右の回転角度設定を行います。
	 * part="tilty"：ボットに対し、微小な上下の回転角度設定を行います。
	 * 
	 * "shakehands" を指定した場合、ユーザーを歓迎するときのように、 左右に振ります。 "spin"、"spin_right"、"spin_left"
	 * を指定した場合には、 ボットの移動処理の中断を行い、 その場で向きのみを、 左回転もしくは、右回転する場合に指定します。 ml_motion stop
	 * により、ボットの部品種類を指定して停止する場合、 部品種類には、"shakehands"、"spin"、"spin_right"、
	 * "spin_left"、のみ指定が可能です。
	 * 
	 * tiltx,tilty にパラメータをつけて指定した場合には、 左右、上下の回転角度設定を一定量送るため、 異なる値を設定して繰り返し利用することで 連続下移動を実現することができます。
	 * 
	 * @param conv_id
	 * @param motion_option
	 */
	public Ret_value stop(
/* 1 */long conv_id,
/* 2 */String motion_option,
/* 3 */IAsyncCallBack callback) throws RSiException;

	/**
	 * ボットに対しての動作状態に対する情報を取得するために利用します。
	 * system_state:「指定しない」、「稼働中」などボットの 状態に関する情報を返します。 OK or error_name="SystemError1
	 * (etc...)"
	 *
	 * position:ホームポジションからの座標位置で XY、Z軸の情報を返します。単位はミリ（mm）です。 OK or
	 * error_name="SystemError1 (etc...)" x="124" y="34" z="12"
	 *
	 * rotation:ロボットのΘ軸の動作角度を返します。 単位はディグリー（度）です。
	 * OK or error_name="SystemError1 (etc...)" Θ="124"
	 * 
	 * status:机、テーブルなどの場所に設置されている状態、 マップされている環境下にある状態などの情報処理に利用します 。
	 * また、SLAM技術を用いたロボット独自の環境認識情報も 工夫次第で取得することが可能です。 OK or
	 * error_name="SystemError1 (etc...)" status="<マニュアルに定義>"
	 * 
	 * @param conv_id
	 * @param info_name
	 */
	public Ret_value get_motion_info(
/* 1 */long conv_id,
/* 2 */String info_name) throws RSiException;
}
