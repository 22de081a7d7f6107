/*
 * Holds a fixed list of seven help questions with their answers, built once in a static
 * initializer and returned by getQuestions.
 */
package com.brametra.mobile.ui.feedback;

import java.util.ArrayList;
import java.util.List;

public class FeedbackQuestions
{
	/**
	 * Shared by every caller: getQuestions returns this list object itself, so a caller that adds
	 * or removes entries changes it for all others.
	 */
	private static List<QuestionInfo> questions = new ArrayList<QuestionInfo>();
	
	/**
	 * Runs once, when the class is first loaded, so the list is already filled before any
	 * getQuestions call; each entry's third argument equals the number that begins its title.
	 */
	static
	{
		QuestionInfo q1 = new QuestionInfo("1、如何添置设备？", "当全新的设备通电后，将设备靠近主机，打开手机客户端，正常情况下在设备界面会弹出发现新设备提示，点击添加即可进入添加设备的流程。部分设备需根据设备说明书，短按接入键。", 1);
		QuestionInfo q2 = new QuestionInfo("2、如何重置设备？", "根据设备说明书复位设备（常见复位方式：短按接入键，长按按键3s，3s内快速开关三次）。设备重置后，需要重新接入才能使用无线控制功能。", 2);
		QuestionInfo q3 = new QuestionInfo("3、如何一键控制多个设备（设备联动）？", "您可以在\"场景\"界面中设置多个设备的动作，既可通过手机一键控制多个设备；将场景关联超级按键或感应开关设备后，可通过超级按键、感应开关设备触发场景动作。", 3);
		QuestionInfo q4 = new QuestionInfo("4、如何配置人体自动触发相关功能？", "接入人体感应设备后，可在其配置界面关联相应服务（当前仅支持关联观影、音乐服务），既可实现人体自动触发的功能。", 4);
		QuestionInfo q5 = new QuestionInfo("5、如何使用超级按键控制设备？", "在超级按键的设备界面，点击关联配置，将超级按键与需要控制的设备关联，既可使用超级按键控制设备。", 5);
		QuestionInfo q6 = new QuestionInfo("6、设备图标为什么会变成异常状态？", "设备与主机通讯失败时，设备图标会变成异常状态。通讯失败可能是wifi干扰、设备与主机距离太远、设备低电休眠造成。可以多尝试几次控制设备，若仍然失败，则建议将设备放置在主机附近或者给设备充电后再尝试。", 6);
		QuestionInfo q7 = new QuestionInfo("7、家庭面积较大，无线信号覆盖不到部分设备怎么办？", "建议单独购买中转设备，放置在主机与无法通讯的设备的中间位置，将中转设备接入后，系统会自动使用中转加强通讯。", 7);
		
		questions.add(q1);
		questions.add(q2);
		questions.add(q3);
		questions.add(q4);
		questions.add(q5);
		questions.add(q6);
		questions.add(q7);
	}

	public static List<QuestionInfo> getQuestions()
	{
		// Returns an empty list rather than null, so callers can iterate without a null check.
		if(questions == null)
		{
			questions = new ArrayList<QuestionInfo>();
		}
		return questions;
	}
}
