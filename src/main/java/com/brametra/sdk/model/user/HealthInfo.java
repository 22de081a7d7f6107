/*
 * Bundles one health measurement for a member. type, compared with the TYPE_* constants, tells
 * whether the blood-pressure and heart-rate fields or weight apply. All state is private behind
 * plain getters and setters.
 */
package com.brametra.sdk.model.user;

public class HealthInfo {

	/**
	 * type defaults to 0, which equals TYPE_BLOOD_PRESSURE, until setType is called.
	 */
	public static final int TYPE_BLOOD_PRESSURE = 0;
	public static final int TYPE_WEIGHT = 1;
	
	private int type;
	/**
	 * The setter stores the given reference, so later changes to that FamilyMemberInfo are seen
	 * through this object.
	 */
	private FamilyMemberInfo familyMemberInfo;
	private String userName;
	private float weight;
	
	private int heartRate;
	private int systolicPressure;
	private int diastolicPressure;
	public int getDiastolicPressure() {
		return diastolicPressure;
	}
	public FamilyMemberInfo getFamilyMemberInfo() {
		return familyMemberInfo;
	}
	public int getHeartRate() {
		return heartRate;
	}
	public int getSystolicPressure() {
		return systolicPressure;
	}
	public int getType() {
		return type;
	}
	public String getUserName() {
		return userName;
	}
	public float getWeight() {
		return weight;
	}
	public void setDiastolicPressure(int diastolicPressure) {
		this.diastolicPressure = diastolicPressure;
	}
	public void setFamilyMemberInfo(FamilyMemberInfo familyMemberInfo) {
		this.familyMemberInfo = familyMemberInfo;
	}
	public void setHeartRate(int heartRate) {
		this.heartRate = heartRate;
	}
	public void setSystolicPressure(int systolicPressure) {
		this.systolicPressure = systolicPressure;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setWeight(float weight) {
		this.weight = weight;
	}
	
	
}
