package com.brametra.mobile.hub;

/**
 * 用于获取HUB信息的监听器
 *
 * 
 */
public interface HubInfoListener {
    /**
     * 成功获取HUB信息
     *
     * @param chipId
     * @param productCode
     */
    public void onHubInfo(String chipId, String productCode);

    /**
     * 获取HUB错误
     *
     * @param errorCode
     *            错误码, 创建socket失败时, 错误码为-1. 其他情况下为HUB返回的错误码.
     * @param message
     *            错误信息
     */
    public void onError(int errorCode, String message);

    /**
     * 没有找到HUB, 结束查找
     */
    public void onFinished();
}
