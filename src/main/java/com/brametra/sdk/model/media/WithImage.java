package com.brametra.sdk.model.media;

/**
 * 有封面
 *
 */
public interface WithImage {
    /**
     * 封面图片地址
     * @return 封面图片地址
     */
	String getImageUrl();
	
	/**
	 * 设置图片是否已加载
	 * @param loaded 是否已加载
	 */
    void setImageLoaded(boolean loaded);
	
	/**
	 * 是否已经加载了图片
	 */
    boolean isImageLoaded();
}
