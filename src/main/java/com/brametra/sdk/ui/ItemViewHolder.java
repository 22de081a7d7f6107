/*
 * Holds one item view together with its current and old positions and its recycling flags. A
 * holder counts as scrap while it has a Recycler set, and it can be recycled only when it is
 * neither pinned nor removed.
 */
package com.brametra.sdk.ui;

import android.view.View;

public class ItemViewHolder
{
	 public final View itemView;
	 int position;
	 int oldPosition;
	 /* 回收列表标识 */
	 Recycler scrapContainer;
	 /* 是否删除 */
	 boolean removed;
	 /* 是否固定 */
	 boolean pinned;
	 
	 public ItemViewHolder(View itemView){
		  // -1 marks a position that has not been assigned yet.
		  position = -1;
		  oldPosition = -1;
		  scrapContainer = null;
		  
		  if(itemView == null){
		   throw new IllegalArgumentException("itemView can not be null"); 
		  }
		  this.itemView = itemView;
	 }
	 
	 void setScrapContainer(Recycler recycler)
	 {
	     scrapContainer = recycler;
	 }

	 public final int getPosition()
	 {
	 	return this.position;
	 }
	  
	 public final int getOldPosition(){
	 	return this.oldPosition;
	 }
	 
	// 是否属于Scrap列表
	boolean isScrap(){
		return scrapContainer != null;
	}
	
	
	void unscrap(){
		// Call this only while isScrap() is true, because scrapContainer is dereferenced. The
		// holder is taken out of the recycler's list before the link is cleared.
		scrapContainer.removeAttachedScrap(this);
		this.scrapContainer = null;
	}
	
	
	boolean isRecyclable(){
		return(!this.pinned) && (!this.removed);
	}
	
	@Override
	public String toString(){
	  StringBuilder localStringBuilder = new StringBuilder("ViewHolder{" + Integer.toHexString(hashCode()) + " position=" + this.position);
	  if (isScrap())
	    localStringBuilder.append(" scrap");
	  localStringBuilder.append("}");
	  return localStringBuilder.toString();
	}
}
