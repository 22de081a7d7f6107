/*
 * Serializable bean for a brand file entry: brand names in English and Chinese, a file name, a
 * device model and a remote-control model, each with a plain getter and setter.
 */
package com.brametra.mobile.model;

import java.io.Serializable;

public class BrandFileInfo implements Serializable {
	/**
	 * Stored or transferred serialized instances only read back while this value stays unchanged.
	 */
	private static final long serialVersionUID = 6650834845402470236L;

	private String brand;// 品牌英文名称
	private String cn_brand;// 品牌中文名称
	private String fileName;// 文件名称
	private String model;// 型号
	private String rc_model;// 遥控器型号

	public String getBrand() {
		return brand;
	}

	public String getCn_brand() {
		return cn_brand;
	}

	public String getFileName() {
		return fileName;
	}

	public String getModel() {
		return model;
	}

	public String getRc_model() {
		return rc_model;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setCn_brand(String cn_brand) {
		this.cn_brand = cn_brand;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setRc_model(String rc_model) {
		this.rc_model = rc_model;
	}

    @Override
	public String toString() {
		// The output lists fileName first and brand last, not in field declaration order.
		return "BrandFileInfo [fileName=" + fileName + ", model=" + model
				+ ", rc_model=" + rc_model + ", cn_brand=" + cn_brand
				+ ", brand=" + brand + "]";
	}

}
