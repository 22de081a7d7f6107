/*
 * Home-page fragment whose one wired action is the add-center-device button. onCreateView keeps
 * the host activity as a Context, inflates fragment_home_page and registers this fragment as the
 * button's listener. onClick then opens SelectCenterDeviceActivity.
 */
package com.brametra.mobile.ui.newmain.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cy_life.mobile.R;

public class HomePageFragment extends Fragment implements View.OnClickListener   {
    /**
     * Set only in onCreateView; onClick passes it to SelectCenterDeviceActivity.start.
     */
    private Context activity;
    public static HomePageFragment newInstance(){
        return new HomePageFragment();
    }

    private void initViews(View view){
        view.findViewById(R.id.tv_addCenterDevice).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // This is the only id handled; a click from any other view does nothing.
            case R.id.tv_addCenterDevice:
                SelectCenterDeviceActivity.start(activity);
                break;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // Inflated with a null parent, which is why the InflateParams lint warning is suppressed.
        View view = inflater.inflate(R.layout.fragment_home_page, null);
        initViews(view);
        return view;
    }
}
