/*
 * Holds one linkage service that ties a sensor and a target device to a scene, with a small state
 * machine (idle, first IR, second IR, starting, running) and two one-shot timers. back_to_idle
 * schedules a caller-supplied task 40 seconds out. back_to_pause schedules a stop task after a
 * delay chosen by service type and keeps that task so stop() can run it at once. The timers and
 * the pause task are transient and come back null after deserialization. toJson and toString give
 * the configuration and the timer status for logs.
 */
package com.brametra.sdk.model.user;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

public class RelateService  implements Serializable{
    private static final long serialVersionUID = 1345245678706550618L;
    public final static String TAG = "com.gg.wise.model.RelateService";

    /**
     * Used only to format millisecond times for the log lines and the *_str fields.
     */
    SimpleDateFormat m_sdf        = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");

    /* 传感器Dev 属性 */
    public String sensor_dev_addr_str = "";

    public int    sensor_dev_id      = 0;
    
    public String sensor_dev_name    = "";

    public int    sensor_dev_type    = 0;


    /*  场景ID 和名称  */
    public String scene_id           = "";

    public String scene_name         = "";

    public String scene_room         = "";

    // 场景类型
    public int    scene_type         = 0;

    public long   scene_exec_time    = 0;

    /*  状态机 属性， 用于触发 联动条件 */
    public static final int STATE_IDLE            = 0;

    /**
     * These state values are only read here, by getState and stop. Callers set state directly.
     */
    public static final int STATE_IR_FIRST        = 1;

    public static final int STATE_IR_SECOND       = 2;

    public static final int STATE_SERVICE_STARTING = 3;

    public static final int STATE_SERVICE_RUNNING = 4;

    
    /*  状态机 属性， 用于触发 联动条件 */
    public int    state               = STATE_IDLE;

    public long   ir_first_time      = 0;

    public long   ir_second_time     = 0;

    public long   service_start_time = 0;

    /* service  属性 */ 
    public String   dev_id            = "";
    
    public int      dev_type          = 0;
    
    public String   dev_addr_str      = "";
    
    public String   dev_name         = "";
    
    public byte[]   dev_addr         = new byte[5];
    
    public String 	dev_locate		 = "";
    
    public String 	ctl_type		= "";            // 遥控类型
    
    public String 	ctl_factory		= "";            // 遥控类型 厂商
    
    public String 	ctl_model		= "";            // 遥控类型 型号
    
    public int 		trigger_time	= 20;            // 触发时间 ： 遥控后持续多少秒执行联动
    
    public int 		leave_time		= 600;           // 延迟时间： 用于联动设备自动关闭伴随人离开关闭音乐
    
    public static final int TV_SERVICE  = 1;
    public static final int MUSIC_SERVICE  = 2;
    public static final int CONSTANT_TEMP_HUM_SERVICE  = 3;
    public static final int SCENE_SERVICE  = 4;

    /*电视可用 ： 推迟启动时间*/
    public int  tv_start_time	= 1800;        // 电视联动  延时启动时间
    
    public int  tv_play_time	= 20;            // 电视联动  播放时间

    /*  service  属性 setServiceType , 当前正在 做什么用什么方法  */
    public int    service_type       = 99;                                                             // TV_SERVICE
                                                                                                           // : 1
                                                                                                           // ,
                                                                                                           // MUSIC_SERVICE
                                                                                                           // : 2

    public long   SCENE_INTERVAL     = 120000;

    public DumbDev service_dev       = null;

    public RelateService() {
	}




	/************************************** 状态机 属性方法 查看 * *******************************/
    public void back_to_idle(TimerTask idle_task) 
    {
        if (null == idle_task) {
            AppLogger.error(TAG, "back_to_idle() " +get_svc_type()+ " idle_task is null , return !!!");
            return;
        }

        
        long current = System.currentTimeMillis();
        String current_str = m_sdf.format(current);
        
        AppLogger.info(TAG, "back_to_idle() "+ get_svc_type() +"_"+service_type +"（" + current_str + ") 开始，40秒后 切到 IDLE ");

        // Cancelling the earlier Timer discards its pending task, so repeated calls restart the 40
        // s countdown and do not stack up tasks.
        if (timer_back_idle != null) {
            AppLogger.error(TAG, "back_to_idle() timer_back_idle 任务已经启动了，取消 ");
            timer_back_idle.cancel();
        }

        // Records when the task is expected to fire, for toJson.
        timer_back_idle_str = m_sdf.format(current + 40*1000);
        timer_back_idle = new Timer();
        timer_back_idle.schedule(idle_task, 40*1000);
    }

    /**
     * Transient: a Timer is not Serializable, and after deserialization this field is null.
     */
    transient Timer          timer_back_idle  = null;
    String timer_back_idle_str = "";

    public void back_to_pause(TimerTask pause_task) 
    {
        if (null == pause_task) {
            AppLogger.error(TAG, "back_to_pause() pause_task is null , return !!!");
            return;
        }
        
        // Kept so that stop() can run the same task at once instead of waiting for the timer.
        m_pause_task = pause_task;
        
        // The delay depends on service_type. Music and constant temp/humidity use leave_time (600
        // by default, so 600000 ms). TV uses tv_play_time (20 by default). Any other type uses 20
        // s.
        int seconds = 20;
        
        if(service_type == MUSIC_SERVICE || service_type == CONSTANT_TEMP_HUM_SERVICE)
        {
        	seconds = leave_time;
        }
        
        if(service_type == TV_SERVICE)
        {
        	seconds = tv_play_time;
        }
        
        long current = System.currentTimeMillis();
        String current_str = m_sdf.format(current);
        
        AppLogger.info(TAG, "back_to_pause() "+ get_svc_type() + current_str + ") 开始，" + seconds +" 秒后  停止  ");

        // Cancelling the previous pause timer means only the latest pause_task is pending.
        if(timer_back_pause != null)
        {
        	timer_back_pause.cancel();
        }
        
        timer_back_pause_str = m_sdf.format(current + seconds*1000);
        timer_back_pause = new Timer();
        timer_back_pause.schedule(pause_task, seconds*1000);
    }

    transient Timer          timer_back_pause = null;
    transient TimerTask             m_pause_task     = null;
    String timer_back_pause_str = "";

    /**
     * Only types 1 to 3 get a name; CONSTANT_TEMP_HUM_SERVICE is labeled WEATHER_SERVICE.
     * SCENE_SERVICE and the default 99 fall through to "未知服务__" plus the number.
     */
    public String get_svc_type(){
    	String ret = "未知服务__"+service_type;
    	switch(service_type)
    	{
    	case TV_SERVICE:
    		ret = "TV_SERVICE";
    		break;
    	case MUSIC_SERVICE:
    		ret = "MUSIC_SERVICE";
    		break;
    	case CONSTANT_TEMP_HUM_SERVICE:
    		ret = "WEATHER_SERVICE";
    		break;
    	default:
    			break;
    	}
    	return ret;
    }

    public String getState() {
    	String ret = "Unknown_State__"+state;
    	switch(state)
    	{
    	case STATE_IDLE:
    		ret = "STATE_IDLE";
    		break;
    	case STATE_IR_FIRST:
    		ret = "STATE_IR_FIRST";
    		break;
    	case STATE_IR_SECOND:
    		ret = "STATE_IR_SECOND";
    		break;
    	case STATE_SERVICE_STARTING:
    		ret = "STATE_SERVICE_STARTING";
    		break;
    	case STATE_SERVICE_RUNNING:
    		ret = "STATE_SERVICE_RUNNING";
    		break;
    	default:
    			break;
    	}
    	return ret;
    }
    
    /* 停止任务 */
    public void stop() {
    	if (null == m_pause_task) {
    		AppLogger.error(TAG, "stop() " + "m_pause_task is null , return !!!");
    		return;
    	}

    	if (state != STATE_SERVICE_RUNNING && state != STATE_SERVICE_STARTING) {
    		AppLogger.error(TAG, "stop() " + this.get_svc_type() + "，状态："
    				+ getState() + "，不需要中止任务  ");
    	} else {
    		AppLogger.info(TAG, "stop() (" + dev_id + "," + dev_addr + ") "
    				+  get_svc_type() + " ");
    		
    		m_pause_task.run();
    		
    		if(timer_back_pause != null){
    			timer_back_pause.cancel();
    		}
    	}
    }


    /**
     * Collects the service type and state (both the raw number and the label), the timer status,
     * the device and remote-control settings, and the scene fields. Exceptions are only printed.
     */
    public JSONObject toJson(){
    	JSONObject info = new JSONObject();
    	try {
    		info.put("service_type_str", this.get_svc_type());
			info.put("service_type", service_type);
			
			info.put("state_str",this.getState());
			info.put("state", state);
			
			info.put("timer_back_idle", timer_back_idle);
			info.put("timer_back_pause", timer_back_pause);
			info.put("timer_back_idle_str", timer_back_idle_str);
			info.put("timer_back_pause_str", timer_back_pause_str);
			
			info.put("dev_id", dev_id);
			info.put("dev_addr", dev_addr_str);
			info.put("dev_type", dev_type);
			
			info.put("dev_locate", dev_locate);
			info.put("ctl_type", ctl_type);
			info.put("ctl_factory", ctl_factory);
			info.put("ctl_model", ctl_model);
			info.put("trigger_time", trigger_time);
			info.put("leave_time", leave_time);
			info.put("tv_start_time", tv_start_time);
			info.put("tv_play_time", tv_play_time);
			
			info.put("scene_id", scene_id);
			info.put("scene_name", scene_name);
			info.put("scene_room", scene_room);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return info;
    }
    @Override
    public String toString() {
        String temp = "[ "+dev_addr_str +" , ";
    	
    	temp += dev_locate + " , ";
    	temp += " scene_id = " + scene_id  + " , ";
    	temp += " state = " + state + " , "; 
    	temp += " service_type = " + service_type + " , ";
    	
    	temp += " dev_type = " + dev_type + " , ";
    	temp += " ctl_type = " + ctl_type + " , ";
    	temp += " ctl_factory = " + ctl_factory + " , ";
    	temp += " ctl_model = " + ctl_model + " , ";
    	temp += " trigger_time = " + trigger_time + " , ";
    	temp += " leave_time = " + leave_time + " , ";
    	temp += " tv_start_time = " + tv_start_time + " , ";
    	temp += " tv_play_time = " + tv_play_time + " ] ";
    	
        return temp;
    }


}
