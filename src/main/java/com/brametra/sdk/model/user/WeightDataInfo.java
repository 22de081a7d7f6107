/*
 * Holds one weight history record: weight, fat rate and other body-composition values as floats,
 * plus a time string and a record id.
 */
package com.brametra.sdk.model.user;

import java.io.Serializable;

/**
 * The weight data history information
 *
 */
public class WeightDataInfo implements Serializable {
	
	private static final long serialVersionUID = -8330435425908360513L;

	public String time;
	
	public float weight;
	
	public float fat_rate;
	
	public float fat;      // 脂肪含量
	
	public float amr;
	
	public float musule;   // 肌肉重量
	public float bmr;	   // 基础代谢（BMR）
	
	public float bone;       // 骨骼重量
	public float water;    //  水分含量
	
	public String rec_id;
	
	public float obesity;  //肥胖率
	
	public WeightDataInfo(){
		
	}

	/**
	 * Sets only weight, fat_rate and time; every other float stays 0 and rec_id stays null.
	 */
	public WeightDataInfo(float weight, float fat_rate, String ts){
		
		this.weight = weight;
		this.fat_rate = fat_rate;
		
		this.time = ts;
		
	}


	public String toString(){
		return null;
	}

}
