/*
 * Plain holder of the latest weather reading for one scene, found by sceneId. Temperature and
 * humidity are kept as text, and weatherState is a numeric code. It has no logic beyond its
 * defaults and toString.
 */
package com.brametra.mobile.sdk.model;

/**
 * <p>场景天气相关状态信息</p>
 */
public class SceneWeatherState {

	public String updateTime;
	/** 对应场景的scene_id */
	public String sceneId;
	/** 天气状态 */
	public int weatherState;

	/** 当前温度 */
	public String temp;
	/** 当前湿度 */
	public String humi;

	/**
	 * The text fields default to "" and weatherState stays 0.
	 */
	public SceneWeatherState() {
		updateTime = "";
		sceneId = "";
		temp = "";
		humi = "";
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("update_time:");
		builder.append(updateTime);

		builder.append("scene_id:");
		builder.append(sceneId);

		builder.append(", weather_state:");
		builder.append(weatherState);

		builder.append(", temp:");
		builder.append(temp);
		
		builder.append(", humi:");
		builder.append(humi);

		return builder.toString();
	}
}
