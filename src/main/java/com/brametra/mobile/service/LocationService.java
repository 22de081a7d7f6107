/*
 * A short-lived service that reads the current cell identity from TelephonyManager on each start,
 * hands it to a reporting thread, and then stops itself. The operator string supplies the country
 * and network codes. A GSM cell supplies the area code and cell id; a CDMA cell supplies the
 * network id and base station id. GSM values go to ReportCellLocationThread and CDMA values to
 * ReportCellLocationRetryThread. Any parse or lookup error is logged, and the service still stops.
 */
package com.brametra.mobile.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import org.ixvarex.env.app.log.AppLogger;

public class LocationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        AppLogger.debug("LocationService", "onStart");

        uploadCellLocation();
    }

    @Override
    public void onCreate() {
    }

    @Override
    public boolean stopService(Intent intent) {
        AppLogger.debug("LocationService", "stopService");
        return super.stopService(intent);
    }

    private void stopSelfService() {
        AppLogger.debug("LocationService", "StopService()");
        stopSelf();
    }

    private void uploadCellLocation() {

        AppLogger.debug("LocationService", "NETWORK_PROVIDER()");

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        //当前注册网络的运营商编号
        String operator = telephonyManager.getNetworkOperator();

        //获得MCC+MNC代码
        if(operator == null) {
            stopSelfService();
            return;
        }
        // This compares against the literal text "null", not a null reference.
        if(operator.equals("null")){
            stopSelfService();
            return;
        }

        try {
            //获取国家代码(MCC)
            int Mcc = Integer.parseInt(operator.substring(0, 3));
            //获取运营商代码(MNC)
            int Mnc = Integer.parseInt(operator.substring(3));

            CellLocation location = telephonyManager.getCellLocation();
            if (location instanceof GsmCellLocation) {
                //获得Lac
                GsmCellLocation loc1 = (GsmCellLocation) location;
                if(loc1 != null){
                    //GSM Lac value
                    int Lac = loc1.getLac();
                    //GSM Cid value
                    int Cid = loc1.getCid();

                    ReportCellLocationThread thread = new ReportCellLocationThread(this, Mcc, Mnc, Lac, Cid);
                    thread.start();
                }
            }

            if(location instanceof CdmaCellLocation){
                CdmaCellLocation loc1 = (CdmaCellLocation) location;
                if(loc1 != null){
                    int Lac = loc1.getNetworkId();
                    int sCid = loc1.getBaseStationId();
                    // Integer division by 16; for example, a base station id of 1000 gives 62.
                    int Cid = sCid / 16;

                    ReportCellLocationRetryThread thread = new ReportCellLocationRetryThread(this, Mcc, Mnc, Lac, Cid);
                    thread.start();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            AppLogger.error("LocationService", "error=" + e.toString());
        }

        // Reached after the try on every path. Any reporting thread already started keeps running
        // after the service stops.
        stopSelfService();
    }
}
