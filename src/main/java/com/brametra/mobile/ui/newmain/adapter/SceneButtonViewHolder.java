/*
 * Scene button holder that keeps the adapter with its concrete type and the child views found once
 * in onCreateViewHolder; its superclass wires the item clicks.
 */
package com.brametra.mobile.ui.newmain.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SceneButtonViewHolder extends ClickableViewHolder {
	final SceneButtonAdapter adapter2;
	ImageView iconView;
	ImageView alertView;
	TextView nameView;

	public SceneButtonViewHolder(SceneButtonAdapter adapter,
			View itemView, ImageView sceneIconView, ImageView alertView,
			TextView nameView) {
		super(adapter, itemView);
		this.adapter2 = adapter;
		this.iconView = sceneIconView;
		this.alertView = alertView;
		this.nameView = nameView;
	}
}
