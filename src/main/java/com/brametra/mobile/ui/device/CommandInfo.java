/*
 * Plain data for one command row built for RelatedKeyAdapter; CommandClickListener reads its
 * status, code, device id and relation.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.model.user.RelationDev;

class CommandInfo {
	
final RelatedKeyAdapter owner;

	 CommandInfo(RelatedKeyAdapter a){
		 
		 owner=a;
		 
	 }

String commandName;//命令名称
int commandCode;//命令代号
String commandType;//命令分类
 RelationDev relationDev;
int status;//命令状态，为1时可配置
String devId;//设备id
String commandValue;//命令值
   

}
