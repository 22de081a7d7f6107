package com.brametra.sdk.biz;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.ServerConfig;

import org.json.JSONObject;

import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

public class ServerQueryBiz {
    /**
     * 查询服务器地址
     */
    public static BizRet queryServerConfig(String url) {
        AppLogger.debug(ServerQueryBiz.class.getName(), "queryServerConfig()  url : " + url);

        BizRet biz_ret = HttpUtils.getBizRet(url);
        if (biz_ret.is_ok()) {
            try {
                JSONObject root = (JSONObject) biz_ret.m_biz_object;
                JSONObject conn_svc = root.getJSONObject("conn_svc");
                ServerConfig.conn_host = conn_svc.getString("host");
                ServerConfig.conn_port = conn_svc.getString("port");

                JSONObject app_svc = root.getJSONObject("app_svc");
                String app_host = app_svc.getString("host");
                String app_port = app_svc.getString("port");

                if (app_port.equals("80")) {
                    ServerConfig.app_host = "http://" + app_host + "/";
                } else {
                    ServerConfig.app_host = "http://" + app_host + ":" + app_port + "/";
                }

                JSONObject res_svc = root.getJSONObject("res_svc");
                String res_host = res_svc.getString("host");
                String res_port = res_svc.getString("port");

                if (res_port.equals("80")) {
                    ServerConfig.res_host = "http://" + res_host + "/";
                } else {
                    ServerConfig.res_host = "http://" + res_host + ":" + res_port + "/";
                }

                JSONObject video_svc = root.getJSONObject("video_svc");
                String video_host = video_svc.getString("host");
                String video_port = video_svc.getString("port");

                if (video_port.equals("80")) {
                    ServerConfig.video_host = "http://" + video_host + "/";
                } else {
                    ServerConfig.video_host = "http://" + video_host + ":" + video_port + "/";
                }

                // upd_svc and oms_svc are optional. When either is absent, update_host or oms_host
                // keeps whatever value it already had.
                if(root.has("upd_svc")){
                    JSONObject upd_svc = root.getJSONObject("upd_svc");
                    String update_host = upd_svc.getString("host");
                    String update_port = upd_svc.getString("port");

                    if (update_port.equals("80")) {
                        ServerConfig.update_host = "http://" + update_host + "/";
                    } else {
                        ServerConfig.update_host = "http://" + update_host + ":" + update_port + "/";
                    }
                }

                if(root.has("oms_svc")){
                    JSONObject oms_svc = root.getJSONObject("oms_svc");
                    String oms_host = oms_svc.getString("host");
                    String oms_port = oms_svc.getString("port");

                    if (oms_port.equals("80")) {
                        ServerConfig.oms_host = "http://" + oms_host + "/";
                    } else {
                        ServerConfig.oms_host = "http://" + oms_host + ":" + oms_port + "/";
                    }
                }

                if(root.has("shopping_mall_url"))
                {
                    ServerConfig.mall_url = "http://" + root.getString("shopping_mall_url");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                biz_ret.m_biz_code = 600;
            }
        }

        return biz_ret;
    }
}
