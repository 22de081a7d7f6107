/*
 * Base for the scene action editors, holding the BaseAction that subclasses read and edit.
 */
package com.brametra.mobile.ui.newscene.action;

import android.app.Fragment;
import android.os.Bundle;

import com.brametra.mobile.sdk.model.BaseAction;

public class BaseActionFragment extends Fragment {
    protected BaseAction action = new BaseAction();

    protected BaseAction getAction(){
        return action;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments with a serializable under result_action, and it replaces the field's
        // default instance.
        action = (BaseAction) getArguments().getSerializable("result_action");

    }

}
