package com.brametra.mobile.service;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息处理接口
 *
 */
public interface MessageHandler {

	/**
     * 处理消息的抽象方法
     *
     * @param jsonMsg 消息json
     */
    void handle(JSONObject jsonMsg) throws JSONException;
}
