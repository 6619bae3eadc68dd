/*
 * Declares invoker calls for camera, video, sound and sensor control on the robot. Most operations
 * come as a pair: a synchronous form and an overload that adds an IAsyncCallBack. The two
 * distribute calls exist only in the callback form, and each has a matching stop call that takes a
 * message id. The info getters take only a target. All calls return Ret_value and may throw
 * RSiException.
 */
package org.alvetra.v02.profile.invoker;

import org.alvetra.v02.IAsyncCallBack;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.Ret_value;

public interface IMultimedia_profile extends IRobot_control_profile{
	public Ret_value get_camera_image(long conv_id, String target, String option) throws RSiException;
	public Ret_value get_camera_image(long conv_id, String target, String option, IAsyncCallBack callback) throws RSiException;
	public Ret_value video_rec_start(long conv_id, String target, String option) throws RSiException;
	public Ret_value video_rec_start(long conv_id, String target, String option, IAsyncCallBack callback) throws RSiException;
	public Ret_value video_rec_stop(long conv_id, String target, String option) throws RSiException;
	public Ret_value video_rec_stop(long conv_id, String target, String option, IAsyncCallBack callback) throws RSiException;
	public Ret_value camera_control(long conv_id, String target, String command, String option) throws RSiException;
	public Ret_value camera_control(long conv_id, String target, String command, String option, IAsyncCallBack callback) throws RSiException;
	/**
	 * Like get_sound_info and get_sensor_info, this getter takes only a target and has no callback
	 * overload.
	 */
	public Ret_value get_camera_info(long conv_id, String target) throws RSiException;
	/**
	 * The caller supplies message_id as an int when starting; stop_distribute_camera_image later
	 * takes the id as a long.
	 */
	public Ret_value distribute_camera_image(long conv_id, String target, int message_id,String option, IAsyncCallBack callback) throws RSiException;
	public Ret_value stop_distribute_camera_image(long conv_id, long message_id) throws RSiException;
	public Ret_value sound_play(long conv_id, String source, String target, String option) throws RSiException;
	public Ret_value sound_play(long conv_id, String source, String target, String option, IAsyncCallBack callback) throws RSiException;
	/**
	 * The parameter order is option then target, unlike sound_play and sound_rec_stop, which put
	 * target before option.
	 */
	public Ret_value sound_stop(long conv_id, String option, String target) throws RSiException;
	public Ret_value sound_stop(long conv_id, String option, String target, IAsyncCallBack callback) throws RSiException;
	/**
	 * Takes source and target but no option, unlike sound_rec_stop.
	 */
	public Ret_value sound_rec_start(long conv_id, String source, String target) throws RSiException;
	public Ret_value sound_rec_start(long conv_id, String source, String target, IAsyncCallBack callback) throws RSiException;
	public Ret_value sound_rec_stop(long conv_id, String target, String option) throws RSiException;
	public Ret_value sound_rec_stop(long conv_id, String target, String option, IAsyncCallBack callback) throws RSiException;
	public Ret_value sound_control(long conv_id, String test, String target, String option) throws RSiException;
	public Ret_value sound_control(long conv_id, String test, String target, String option, IAsyncCallBack callback) throws RSiException;
	public Ret_value get_sound_info(long conv_id, String target) throws RSiException;
	public Ret_value get_sensor_info(long conv_id, String target) throws RSiException;
	/**
	 * Mirrors distribute_camera_image for sensors: message_id is an int when starting and a long
	 * when stopping.
	 */
	public Ret_value distribute_sensor_info(long conv_id, String target, int message_id, String option, IAsyncCallBack callback) throws RSiException;
	public Ret_value stop_distribute_sensor_info(long conv_id, long message_id) throws RSiException;
}
