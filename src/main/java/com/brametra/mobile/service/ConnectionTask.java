/*
 * Manages the long-lived login connection and the data load that follows login. start creates the
 * socket client, starts an address lookup thread that connects, and registers a receiver for login
 * and reconnect broadcasts. ConnectionListener then calls cancelReconnect, scheduleHeartbeat and
 * sendRegister. Incoming bytes build up in recvBuffer, and handleRecvData splits them into packets
 * for processPacket, which handles register responses, heartbeat acks and pushes. Failures
 * schedule a reconnect alarm whose delay grows with the attempt count. A login result is broadcast
 * only while one is pending.
 */
package com.brametra.mobile.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.packet.BasicPacket;
import com.brametra.sdk.packet.ByteReader;
import com.brametra.sdk.packet.HeartbeatPacket;
import com.brametra.sdk.packet.PushPacket;
import com.brametra.sdk.packet.RegisterPacket;
import com.brametra.threadtaskpool.TaskPool;

import org.ixvarex.network.NetworkUtils;
import org.ixvarex.timeutil.AlarmScheduler;
import org.ixvarex.env.app.log.AppLogger;

import java.nio.ByteBuffer;

/**
 * 登录连接（长连接）的任务对象
 */
public class ConnectionTask
{
   /* 内部依赖对象 */
   TVBoxService tvBoxService = null;
   com.brametra.mobile.sdk.model.SystemDataVerInfo primaryModel;
   com.brametra.mobile.sdk.model.SystemDataVerInfo secondaryModel;
   /** 单件实例 */
   private static ConnectionTask instance;

   /**
    * startDataLoad sets loading to true and loaded to false, and isDataLoaded reads loaded;
    * volatile so a write on one thread is seen by readers on others.
    */
   static volatile boolean dataLoading;
   static volatile boolean dataLoaded;


   /**
    * The account being logged in: sendRegister sends it, and a successful register response fills
    * in its ids, name and type before it is handed to UserSession; that response is accepted only
    * when mobile and password are both non-empty.
    */
   UserInfo userInfo;

   /** 登录结果是否待广播 */
   boolean loginPending;

   /** 连接对象 */
   org.ixvarex.base.net.socket.SocketClient connection = null;

   /** 连接组件是否已启动 */
   private boolean loggedIn = false;

   // 发起登录的广播
   public static String connectAction = "com.brametra.mobile.conntask.connect";
   public static String mobileKey = "mobile";
   public static String pwdKey = "pwd";
   public static String autoLoginKey = "autologin";
   public static String rememberPwdKey = "rempwd";
   // 登录结果的广播
   public static String resultAction = "com.brametra.mobile.conntask.result";
   /**
    * Extras of each resultAction broadcast: resultKey holds the boolean outcome and msgKey the
    * text that goes with it.
    */
   public static String resultKey = "result";
   public static String msgKey = "msg";

   /** 接收数据缓冲 */
   ByteBuffer recvBuffer = ByteBuffer.allocate(1024*4);

   /**
    * 用于存储各次传输过来的包数据
    */
   private byte tmp_buffer[] = new byte[1024*4];

   /** 消息序列号 */
   private int seqNo = 1000;

   /**
    * 重连次数
    */
   private int reconnectCount = 0;

   /**
    * Created with this task as owner and given to each SocketClient made in start, so socket
    * events call back into this object.
    */
   private org.ixvarex.base.net.socket.SocketListener listener = new ConnectionListener(this);

   private BroadcastReceiver receiver;

   /**
    * Static, so every instance shares it: requestConnectServer sets it to 2000, any register
    * response resets it to 0, and scheduleReconnect recomputes it from reconnectCount as the alarm
    * delay in milliseconds.
    */
   private static int reconnectDelay;
   public static int counter = 0;

   /**
    * The id returned by AlarmScheduler.scheduleRepeating, kept so cancelHeartbeat can stop that
    * alarm.
    */
   private  int heartbeatTimerId;

   /** The last started address query, which then connects (TVBoxService.isConnecting asks it). */
   volatile Thread connectThread;

   /**
    * 构造方法
    * 
    * @param tvBoxService 服务
    */
   public ConnectionTask(TVBoxService tvBoxService)
   {
      // The newest instance becomes the one getInstance returns, and AlarmScheduler gets the
      // service as its context before scheduleHeartbeat uses it.
      instance = this;
      this.tvBoxService = tvBoxService;
      AlarmScheduler.setContext(this.tvBoxService);
      userInfo = new UserInfo();
      loginPending = false;

      AppLogger.debug("ConnTask", "ConnTask() 连接对象初始化……");
   }

   public static ConnectionTask getInstance()
   {
      // Null until the first ConnectionTask is constructed.
      return instance;
   }

   /**
    * 发送登录结果
    */
   private void broadcastLoginFailure(String msg)
   {
      // Works like broadcastResult with a false result: nothing is sent unless a login result is
      // pending, and the flag is cleared first so a login produces at most one result broadcast.
      if (!loginPending)
      {
         return;
      }

      loginPending = false;

      Intent intent = new Intent(resultAction);
      intent.putExtra(resultKey, false);
      intent.putExtra(msgKey, msg);
      tvBoxService.sendBroadcast(intent);
   }

   /**
    * Parses one packet from the start of buff and dispatches it. A response with cmd -126 is the
    * register result, -127 is a heartbeat ack, and a non-response with cmd 9 is a push. Other
    * commands are ignored, and an unparsable packet is logged and dropped.
    */
   private void processPacket(byte[] buff)
   {
      BasicPacket p = new BasicPacket();
      if (!(p.parse(buff)))
      {
         AppLogger.error("ConnTask", "procOnePacket() not a valid packet ，drop it !!");
         return;
      }

      if (p.isResponse())
      {

         // 注册（登录）回应包
         if (p.cmd == -126)
         {
            RegisterPacket reg_info = new RegisterPacket();
            reg_info.parseFrom(p);

            // Any register response, success or error, resets the reconnect backoff, so the next
            // failure starts again with immediate retries.
            reconnectCount = 0;
            reconnectDelay = 0;
            userInfo.app_id=String.valueOf(AppRuntime.appId);
            userInfo.channel_id=AppEnv.m_channel_id;

            // On an error code the session is marked logged out and offline and both alarms are
            // cancelled; only the failure broadcast is sent, and no reconnect is scheduled here.
            if (reg_info.retCode != 0)
            {
               String errStr = AppErr.getLoginErrStr(reg_info.retCode, "登录异常");
               com.brametra.mobile.friendmsg.UserSession.setLogon(false);
               AppLogger.debug("ConnTask", "登录失败  reg_info.ret != 0  setLogon(false)");
               com.brametra.mobile.friendmsg.UserSession.setOnline(false);
               cleanOldMessages();

               // 广播登录结果
               broadcastLoginFailure("登录出错 ：" + errStr);

               // 登录失败
               AppLogger.error("ConnTask", "procOnePacket() 登录出错=" + errStr);
            } else
            {
               // Without stored credentials the successful response is ignored: no session state
               // changes and the pending login result stays unsent.
               if (TextUtils.isEmpty(userInfo.mobile) || TextUtils.isEmpty(userInfo.password))
               {
                  AppLogger.debug("ConnTask", "用户名或密码为空，不处理登录返回包");
                  return;
               }

               // The saved user is read before clearData, so the account check below compares
               // against the account held before the clear.
               UserInfo loggedUser = AppRuntime.getInstance().loadUserInfo();
               AppLogger.error("ConnTask", "AppRuntime.getInstance().clear()");
               AppRuntime.getInstance().clearData();

               // 记录是否切换了帐号登录
               if (loggedUser == null || !userInfo.mobile.equals(loggedUser.mobile))
               {
                  AppRuntime.switching = true;
               } else
               {
                  AppRuntime.switching = false;
               }

               userInfo.user_id = reg_info.userId;
               userInfo.home_id = reg_info.homeId;
               userInfo.name = reg_info.name;
               userInfo.user_type = reg_info.userType;
               userInfo.icon_path = reg_info.iconPath;
               AppEnv.v_source = reg_info.source;
               // A missing source falls back to a fixed default value.
               if (TextUtils.isEmpty(AppEnv.v_source))
               {
                  AppEnv.v_source = "qq";
               }

               // 来源产品代码和产品型号
               WiseDevMgr.setProductCode(reg_info.productCode);
               WiseDevMgr.setProductType(reg_info.productType);

               // The session is filled in before handleLoginResult broadcasts success, so
               // receivers of that broadcast can already read it.
               UserSession.setUserInfo(userInfo);
               UserSession.setSessionId(reg_info.sessionId);
               UserSession.setLogon(true);
               UserSession.setOnline(true);
               // 广播登录结果
               handleLoginResult(true, "登录成功");

               // 发送session_id更新广播
               final Intent intent = new Intent("com.gg.brametra.sdk.sesion_id");
               intent.setPackage(AppRuntime.getInstance().appContext.getPackageName());
               intent.putExtra("session_id", reg_info.sessionId);
               AppRuntime.getInstance().appContext.sendBroadcast(intent);

               LoginPicTimer loginTimer = new LoginPicTimer();
               loginTimer.startTask(UserSession.getUserInfo().mobile);
               tvBoxService.startService(new Intent(tvBoxService, LocationService.class));
            }

         // 心跳回应包
         } else if (p.cmd == -127)
         {
            AppLogger.debug("ConnTask", "<<<<<<<<< 收到心跳回应包");
         }
      } else
      {
         // PUSH消息
         if (p.cmd == 9)
         {
            AppLogger.info("ConnTask", "<<<<<<<<< 收到PUSH消息");
            PushPacket pp = new PushPacket();
            pp.parseFrom(p);
            
             PushPacketHandler h = new PushPacketHandler(tvBoxService);
             h.handlePackage(pp,connection);
   
         }
      }
   }

   /**
    * Appends the new bytes to recvBuffer, whose position is the count of buffered bytes, then
    * loops to extract whole packets. Each packet is a 10-byte header plus a body whose length is
    * in bytes 7 and 8. Example: 6 bytes arrive and the method waits. 30 more make 36; a body
    * length of 20 gives packetLen 30, so that packet is processed and the 6 leftover bytes move to
    * the front, where the next pass waits again.
    */
   void handleRecvData(byte[] buff, int bytes_received)
   {
      recvBuffer.put(buff, 0, bytes_received);
      while (true)
      {

         int tmplen = recvBuffer.position();
         byte[] tmp_buffer = recvBuffer.array();
         // 小于基本长度10个字节的,表示包不完整
         if (tmplen < 10)
         {
            AppLogger.debug("ConnTask",
                  "接收缓冲数据满10字节数，为： " + tmplen);
            return;
         }

         // 验证前两个字节格式是否合格
         if (tmp_buffer[0] != (byte) 0xFA || tmp_buffer[1] != (byte) 0x01)
         {
            AppLogger.error("ConnTask", "包头的前两个字节不对: " + tmp_buffer[0] + ","
                  + tmp_buffer[1]);
            recvBuffer.clear();
            return;
         }

         byte[] bytes_body_len = new byte[2];
         System.arraycopy(tmp_buffer, 7, bytes_body_len, 0, 2);
         int body_len = ByteReader.readShort(bytes_body_len);

         // body_len可能很大,会使缓冲对象越来越大而导致内存不足,故包长限制在2K以内

         // 包长
         int packetLen = 10 + body_len;
         // A packet longer than 2048 bytes discards the whole buffer instead of waiting for the
         // rest.
         if (packetLen > 2048)
         {
            AppLogger.warn("ConnTask", "包长度过长： " + packetLen);
            recvBuffer.clear();
            return;
         }

         // The header is complete but the body is not, so the bytes are kept until the next
         // onRecv.
         if (packetLen > tmplen)
         {
            AppLogger.debug("ConnTask", "未满一包： " + packetLen + "," + tmplen);
            return;
         }

         // processPacket gets the whole backing array and reads the packet from index 0. Any
         // exception sends a failed result if a login is pending, drops all buffered data and
         // returns without scheduling a reconnect.
         try
         {
            processPacket(tmp_buffer);
         } catch (Exception e)
         {
            broadcastResult(false, "登录异常，请稍后再试！");
            recvBuffer.clear();
            e.printStackTrace();
            AppLogger.error("ConnTask", "handleRecvMsg() 处理返回包异常="
                  + AppRuntime.stackTraceToString(e));
            return;
         }

         int left = tmplen - packetLen;
         if (left == 0)
         {
            // 最快的一种走这里
            recvBuffer.clear();
            return;
         }

         AppLogger.debug("ConnTask", "粘包，后面包长度为 " + (left));
         // 把剩余的数据移到缓冲区开头
         recvBuffer.position(packetLen);
         recvBuffer.get(this.tmp_buffer, 0, left);
         recvBuffer.clear();
         recvBuffer.put(this.tmp_buffer, 0, left);

      }
   }

   /**
    * 刷新家人列表
    * 
    * @param homeId 家庭ID
    */
   final void refreshFamilyMembers(String homeId)
   {
      // Replaces the session's family list with the cached members of homeId.
      com.brametra.mobile.friendmsg.UserSession.setFamilyMembers(com.brametra.app.cache.CacheDao.getHomeMembers(homeId));
   }

   /**
    * A failure schedules the reconnect alarm before broadcasting. The reconnect is scheduled even
    * when no login is pending and the broadcast is dropped. Success only broadcasts.
    */
   final void handleLoginResult(boolean success, String msg)
   {
      if (!success)
      {
         scheduleReconnect();
      }

      broadcastResult(success, msg);
   }

   /**
    * 指示数据是否加载完毕,需要正在加载数据或已经加载数据
    * 
    * @return true是加载完毕，false为没有加载
    */
   public static boolean isDataLoaded()
   {
      // Returns the flag only; startDataLoad resets it to false at the start of each load.
      return dataLoaded;
   }

   /**
    * 启动"保活"任务
    */
   final void scheduleHeartbeat()
   {
      // First beat after 4 minutes, then every 4 minutes. The id is kept so cancelHeartbeat can
      // stop it; a heartbeat still running from an earlier connection is stopped first.
      cancelHeartbeat();
      heartbeatTimerId=AlarmScheduler.scheduleRepeating(new ServiceCallback(this), 1000*60*4, 1000*60*4);
   }

   /**
    * 关闭"保活"任务
    */
   private void cancelHeartbeat()
   {
      AlarmScheduler.cancelAlarm(this.heartbeatTimerId);

   }

   /**
    * 清除旧数据，如之前启动的重连，保活任务
    */
   final void cleanOldMessages()
   {
      // Called on a failed connect, on a register error and by stop, so none of these leaves a
      // reconnect or heartbeat alarm running.
      AppLogger.debug("ConnTask", "cleanOldMsg");
      cancelReconnect();
      cancelHeartbeat();
   }

   /**
    * 请求连接服务器
    */
   final void requestConnectServer()
   {
      // Sets reconnectDelay to 2000 ms before the address lookup; a later scheduleReconnect
      // overwrites it.
      reconnectDelay = 2000;
      fetchServerAddress();
   }

   private PendingIntent createReconnectIntent()
   {
      // Built the same way each time (same action and request code 1001), so the PendingIntent
      // made in cancelReconnect matches the one scheduleReconnect set; PendingIntent matching
      // ignores extras, and FLAG_UPDATE_CURRENT refreshes the package extra. The alarm fires
      // reconnect_action, which the receiver registered in start listens for.
      Intent intent = new Intent("reconnect_action");
      intent.putExtra("package", tvBoxService.getPackageName());
      PendingIntent restartIntent = PendingIntent.getBroadcast(tvBoxService,
            1001, intent,
            PendingIntent.FLAG_UPDATE_CURRENT);

      return restartIntent;
   }

   // 取消重连标记
   final void cancelReconnect()
   {
      AlarmManager am = (AlarmManager) tvBoxService.getSystemService(Context.ALARM_SERVICE);
      am.cancel(createReconnectIntent());
   }

   /**
    * 给服务端发送心跳包，以保持连接不因长期没有包通讯而被服务器端断开，
    * 
    */
   final void sendHeartbeat()
   {
      AppLogger.debug("ConnTask", ">>>>>>>>>>>>> 发送心跳包");

      HeartbeatPacket h = new HeartbeatPacket();
      // seqNo is incremented before encoding and shared with register packets, so the first packet
      // sent gets 1001.
      seqNo++;
      h.encodeHeartbeat(seqNo);
      // Requires connection to be set, which start does.
      connection.send(ByteBuffer.wrap(h.raw));
   }

   final void sendRegister()
   {
      RegisterPacket p = new RegisterPacket();
      seqNo++;

      AppLogger.debug("ConnTask", "sendRegisterMsg() mobile = " + userInfo.mobile
            + " , password = ******");

      String s = connection.getRemoteAddress().toString();
      String[] str_array_ip = s.split("/");
      p.buildRegister(AppEnv.m_channel_id,
                                         AppEnv.m_channel_type,
                                         AppEnv.m_app_id,
                                         str_array_ip[1],
                                         seqNo,
                                         AppEnv.ver_name,
                                         AppEnv.model,
                                         NetworkUtils.getNetworkKind(AppRuntime.getInstance().appContext), userInfo);

      AppLogger.debug(
            "ConnTask",
            "sendRegisterMsg() m_channel_id=" + AppEnv.m_channel_id + ", m_channel_type="
                  + AppEnv.m_channel_type + ", m_app_id=" + AppEnv.m_app_id
                  + ", str_array_ip[1]=" + str_array_ip[1] + ", AppEnv.ver_name="
                  + AppEnv.ver_name + ", AppEnv.model=" + AppEnv.model + ", nettype="
                  + NetworkUtils.getNetworkKind(AppRuntime.getInstance().appContext));

      AppLogger.debug("ConnTask", "sendRegisterMsg() buff_str = \n"
                                         + org.ixvarex.language.datatype.HexUtils.toHexString(p.raw, p.raw.length));

      connection.send(ByteBuffer.wrap(p.raw));
   }

   /**
    * 从SERVER获取连接地址
    */
   final void fetchServerAddress()
   {
      AppLogger.debug("ConnTask", "getConnectSvr() 获取服务器地址……");
      // Each call starts a new ConnectServerThread and replaces connectThread, which then refers
      // to the latest one.
      connectThread = new ConnectServerThread(this);
      connectThread.start();
   }

   /**
    * 发送登录结果
    */
   public void broadcastResult(boolean result, String msg)
   {
      // Returns without broadcasting unless a login is pending, and clears the flag before
      // sending, so one login attempt produces at most one result broadcast.
      if (!loginPending)
      {
         return;
      }

      loginPending = false;

      Intent intent = new Intent(resultAction);
      intent.putExtra(resultKey, result);
      intent.putExtra(msgKey, msg);
      tvBoxService.sendBroadcast(intent);
   }

   /**
    * 连接组件的启动
    */
   public synchronized void start()
   {
      // The SocketClient exists before the address lookup starts, so sendRegister and
      // sendHeartbeat have a connection when the listener fires.
      connection = new org.ixvarex.base.net.socket.SocketClient(listener);
      requestConnectServer();

      // The receiver takes login requests on connectAction and the reconnect alarm on
      // reconnect_action.
      receiver = new LoginReceiver(this);
      IntentFilter filter = new IntentFilter();
      filter.addAction(connectAction);
      filter.addAction("reconnect_action");
      tvBoxService.registerReceiver(receiver, filter);
      loggedIn = true;
   }

   /**
    * 连接组件的停止
    */
   public synchronized void stop()
   {
      // Must follow start, since the receiver is unregistered unconditionally.
      loggedIn = false;

      cleanOldMessages();
      if (connection != null)
         connection.close();

      tvBoxService.unregisterReceiver(receiver);
      receiver = null;
   }

   /**
    * 连接组件是否已启动
    * 
    * @return
    */
   public synchronized boolean isLoggedIn()
   {
      // True between start and stop; it tracks whether the component runs, not whether a register
      // succeeded.
      return loggedIn;
   }

   /**
    * 设置重连时钟，前6次立即重连，之后每次重连时间增加两秒，最长10秒
    */
   @SuppressWarnings("deprecation")
   public void scheduleReconnect()
   {
      // Delay by attempt count: counts 0 to 5 give 0 ms, 6 gives 2000, 7 gives 4000 and 10 gives
      // 10000; 11 computes 12000, which the cap below cuts to 10000.
      if (reconnectCount <= 5)
      {
         reconnectDelay = 0;
      } else
      {
         reconnectDelay = (reconnectCount - 5) * 2000;
      }

      // 设置延迟的最大值为10秒
      if (reconnectDelay > 10000)
      {
         reconnectDelay = 10000;
      }


      AppLogger
            .info(
                  "ConnTask",
                  "reconnect() 设置时钟，"
                        + reconnectDelay / 1000 + "秒后第"+(this.reconnectCount+1)+"次重新连接。。。");

      AlarmManager am = (AlarmManager) tvBoxService.getSystemService(Context.ALARM_SERVICE);
      final PendingIntent restartIntent = createReconnectIntent();

      // 小米系列的手机使用不唤醒设备的RTC定时器
      int rtc_wakeup = AlarmManager.RTC_WAKEUP; // 默认采用唤醒设备的定时器配置
      // These manufacturers get the non-waking RTC type, so the alarm fires only once the device
      // is awake.
      if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)
            || "HM1SW".equals(Build.MANUFACTURER))
      {
         rtc_wakeup = AlarmManager.RTC;
      }

      // From API 19, set() may be deferred and batched, so setExact keeps the delay exact.
      if (android.os.Build.VERSION.SDK_INT >= 19)
      {
         am.setExact(rtc_wakeup, System.currentTimeMillis() + reconnectDelay, restartIntent);
      } else
      {
         am.set(rtc_wakeup, System.currentTimeMillis() + reconnectDelay, restartIntent);
      }

      // Incremented after scheduling, which is why the log above shows reconnectCount+1 as the
      // attempt number.
      ++reconnectCount;
   }

   /**
    * 启动获取连接所有数据的操作
    */
   public synchronized void startDataLoad()
   {
      // The flags are reset before the pool starts, so isDataLoaded reports false throughout the
      // load.
      dataLoaded = false;
      dataLoading = true;

      // 发送广播通知登录开始获取数据
      final Intent intent = new Intent("com.brametra.notice.start_loading_data_on_login");
      AppRuntime.getInstance().appContext.sendBroadcast(intent);
      // Requires UserSession to hold user info, as set by a successful register response.
      String homeId=com.brametra.mobile.friendmsg.UserSession.getUserInfo().home_id;

      // Each call builds a new pool with LoginDataLoadedCallback as its finish callback. The third
      // argument of addTask lists the tasks that must finish first; e.g. load_dumb_dev waits for
      // load_wise_dev and load_rc_bind_user, and load_dumb_dev_status and query_multi_switch_name
      // wait for load_dumb_dev.
      taskPool = new TaskPool(AppRuntime.getInstance().appContext);
      taskPool.setFinishCallback(new LoginDataLoadedCallback(this));

      taskPool.addTask("query_data_ver", new DataVersionTask(this, homeId), null, true);
      taskPool.addTask("load_data_from_local", new ServiceCallTask(this,homeId), null, false);
      taskPool.addTask("update_family_member", new FamilyMemberLoadTask(this, homeId),
            new String[] { "query_data_ver", "load_data_from_local" }, true);
      taskPool.addTask("load_friend_members", new FriendFamilyLoadTask(this),
            new String[] { "update_family_member" }, true);

      taskPool.addTask("load_wise_dev", new WiseDeviceLoadTask(this), null, true);
      taskPool.addTask("load_rc_bind_user", new RcBindUserLoader(this), null, true);

      taskPool.addTask("load_dumb_dev", new DumbDevLoader(this),
            new String[] { "load_wise_dev", "load_rc_bind_user" }, true);
      taskPool.addTask("query_led_models", new LedModelQueryTask(this), null, true);
      taskPool.addTask("load_dumb_dev_status", new NonSmartDeviceStatusTask(this),
            new String[] { "load_dumb_dev" }, true);
      taskPool.addTask("query_multi_switch_name", new DevKeyNameTask(this),
            new String[] { "load_dumb_dev" }, true);
      taskPool.addTask("load_dumb_dev_window_sliding_status", new PushWindowDeviceStatusTask(this),
            new String[] { "load_dumb_dev_status" }, true);

      taskPool.addTask("query_relations_device", new DeviceRelationTask(this), null, true);
      taskPool.addTask("query_relations_time", new DeviceRelationListTask(this), null, true);
      taskPool.addTask("query_user_controls", new DeviceBindUserTask(this), null, true);

      taskPool.addTask("load_ultra_dev_from_local",new ReloadTask(this), null, false);
      
      //依赖：query_led_models，query_relations_device，query_relations_time，load_ultra_dev_from_local
      taskPool.addTask("load_dev_finished", new LoginDevInfoLoadedTask(this), 
            new String[] { "query_led_models","query_relations_device","query_relations_time" , "load_ultra_dev_from_local"}, false);
      taskPool.addTask("load_share_msg", new FriendShareInfoTask(this), new String[] { "load_wise_dev" }, true);
      
      taskPool.addTask("load_room_list", new RoomNameListTask(this), null, true);
      taskPool.addTask("query_temp_hum", new HumidityTask(this), null, true);
      taskPool.addTask("load_scene_list", new AllSceneInfoTask(this), null, true);
      
      //加载房间和场景信息依赖非智能设备的查询结果
      //依赖：load_dumb_dev，load_room_list，query_temp_hum，load_scene_list
      taskPool.addTask("init_room_scenes", new MainUiInitTask(this),
            new String[] { "load_dumb_dev", "load_room_list", "query_temp_hum", "load_scene_list" }, false);
      taskPool.addTask("query_musicbox_state", new SpeakerPlaybackStatusTask(this),
            new String[] { "load_wise_dev" }, true);
      taskPool.addTask("query_tv_play_state", new TvPlaybackStatusTask(this),
            new String[] { "load_dumb_dev" }, true);

      taskPool.addTask("load_tv_bm_list", new BrandLoadTask(this), null, true);
      // 空调品牌库依赖电视品牌库任务
      taskPool.addTask("load_ac_bm_list", new AirBrandLoadTask(this),
            new String[] { "load_tv_bm_list" }, true);

      taskPool.start();
      
   }

   /**
    * Holds the pool from the latest startDataLoad.
    */
   private TaskPool taskPool;
   

}
