/*
 * Receives the superkey relations chosen in SuperKeyDialog, stores them as the activity's working
 * list and refreshes the superkey label; scene itself is updated only in saveSettings.
 */
package com.brametra.mobile.ui.homeweather;

import com.brametra.mobile.ui.newscene.OnKeyRelationsListener;
import com.brametra.sdk.model.user.RelationDev;

import java.util.List;

class RelationDevCallback implements OnKeyRelationsListener{
    final HomeWeatherSceneEditActivity activity;

    RelationDevCallback(HomeWeatherSceneEditActivity activity){
        this.activity=activity;
    }
    @Override
    public void onRelationsSelected(List<RelationDev> relations) {

        //修改界面显示
        activity.relationDevs = relations;

        activity.refreshSuperkeyText();
    }
}
