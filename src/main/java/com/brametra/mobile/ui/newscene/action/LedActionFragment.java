/*
 * Edits an LED scene action: a radio group chooses open, close or adjust, and a wheel lists the
 * device's cached LED modes, whose selection is encoded into action.cmd_content when the command
 * is adjust. onCreateView keeps the original content in savedContent and fills the wheel from
 * LedModeCache. It then posts message 1003 so the handler calls loadModes, which starts
 * ModeLoadThread only when the cache has no list for the device; that thread's 1001 reply rebuilds
 * the wheel through initWheel. The handler, progressLayout, modeList, selectedIndex and
 * adjustRadio are package-visible and are read by the handler and listener classes.
 */
package com.brametra.mobile.ui.newscene.action;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.cy_life.mobile.R;
import com.brametra.mobile.ui.wheelview.ArrayWheelAdapter;
import com.brametra.mobile.ui.wheelview.WheelView;
import com.brametra.sdk.ledcache.LedModeCache;
import com.brametra.sdk.model.dumb_dev.LEDMode;
import com.brametra.sdk.model.dumb_dev.LEDModeList;

import java.util.ArrayList;
import java.util.List;

public final class LedActionFragment extends BaseActionFragment implements
        View.OnCreateContextMenuListener {

    /**
     * Bound to the looper of the thread that constructs the fragment; ModeLoadThread sends to it
     * from its own thread.
     */
    Handler handler = new Handler(new LedFragmentHandler(this));
    private View rootView;
    RelativeLayout progressLayout;
    private Context context;
    private RadioGroup modeGroup;
    LEDModeList modeList;
    private Button previewButton;
    RadioButton adjustRadio;
    /**
     * Wheel position shared with ModeWheelListener2; 0 when no mode list is cached or no mode
     * matches the saved content.
     */
    int selectedIndex;
    /**
     * cmd_content as it was when the view was created. initWheel matches against this rather than
     * the live content, so a rebuild after loading modes still finds the original choice.
     */
    private String savedContent;

    private View.OnClickListener previewListener = new SendClickListener(this);

    private RadioGroup.OnCheckedChangeListener checkListener = new CmdCheckedListener(
            this);

    /**
     * Splits the content on commas and matches the fields against the modes for the device type;
     * types other than 24, 26, 38 and 39 give 0. The "" prefix turns a null content into "null",
     * which matches no mode and so gives 0.
     */
    private int indexOfContent(int devType, String cmdContent) {
        int index = 0;
        cmdContent = "" + cmdContent;
        String[] args = cmdContent.split(",");
        // dev_type codes of the LED models
        switch (devType) {
            case 24:
                index = indexOfWhite(args);
                break;
            case 26:
                index = indexOfRgbw(args);
                break;
            case 38:
                index = indexOfWhite(args);
                break;
            case 39:
                index = indexOfWhiteTemp(args);
                break;
        }
        return index;
    }

    /**
     * Matches a two-field "w,temp" content: "80,3000" selects the first mode whose led_w is 80 and
     * led_temp is 3000. Another field count or no match gives 0, the first mode.
     */
    private int indexOfWhiteTemp(String[] args) {
        if (args.length == 2) {
            for (int i = 0; i < modeList.led_mode_list.size(); i++) {
                LEDMode led = modeList.led_mode_list.get(i);
                if (args[0].equals("" + led.led_w)
                        && args[1].equals("" + led.led_temp)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Matches a one-field content against led_w, as used for types 24 and 38; for example "50"
     * selects the first mode with led_w 50, otherwise 0.
     */
    private int indexOfWhite(String[] args) {
        if (args.length == 1) {
            for (int i = 0; i < modeList.led_mode_list.size(); i++) {
                LEDMode led = modeList.led_mode_list.get(i);
                if (args[0].equals("" + led.led_w)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Matches "r,g,b,w": "255,0,0,10" selects the first mode with those four values; a field count
     * other than four or no match gives 0.
     */
    private int indexOfRgbw(String[] args) {
        if (args.length == 4) {
            for (int i = 0; i < modeList.led_mode_list.size(); i++) {
                LEDMode led = modeList.led_mode_list.get(i);
                if (args[0].equals("" + led.led_r)
                        && args[1].equals("" + led.led_g)
                        && args[2].equals("" + led.led_b)
                        && args[3].equals("" + led.led_w)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Runs from onCreateView and again after ModeLoadThread reports back. Each call re-reads the
     * cache, recomputes the index from savedContent, installs a new adapter, adds a change
     * listener and moves the wheel to the index.
     */
    final void initWheel() {
        modeList = LedModeCache.getModeList(action.dev_id);
        selectedIndex = modeList == null ? 0 : indexOfContent(action.dev_type, savedContent);
        // Only for adjust is the content rewritten from the selected mode, so it agrees with the
        // wheel. The size check keeps get() in range.
        if ("adjust".equals(action.cmd) && modeList != null
                && modeList.led_mode_list != null
                && modeList.led_mode_list.size() > selectedIndex) {
            LEDMode led = modeList.led_mode_list.get(selectedIndex);
            if (led != null) {
                action.cmd_content = toContent(action.dev_type, led);
            }
        }

        // With no cached list the wheel is empty and the adjust label keeps its previous text.
        List<String> items = new ArrayList<String>();
        if (modeList != null) {
            for (LEDMode led : modeList.led_mode_list) {
                items.add(led.name);
            }
        }
        WheelView wheel = (WheelView) rootView
                .findViewById(R.id.wheel_view_led_color_mode);
        wheel.setViewAdapter(new ArrayWheelAdapter(context, items));
        wheel.setCyclic(false);
        wheel.setVisibleItems(3);
        wheel.addChangingListener(new ModeWheelListener2(this, wheel, items));
        wheel.setCurrentItem(selectedIndex);
        if (items.size() > selectedIndex) {
            adjustRadio.setText("打开" + items.get(selectedIndex));
        }
    }

    /**
     * Inverse of the indexOf helpers: type 26 with r 255, g 0, b 0, w 10 gives "255,0,0,10", and
     * type 39 with w 80, temp 3000 gives "80,3000". Other types give "".
     */
    protected String toContent(int devType, LEDMode led) {
        String retVal = "";
        switch (devType) {
            case 24:
                retVal = "" + led.led_w;
                break;
            case 26:
                retVal = led.led_r + "," + led.led_g + "," + led.led_b + ","
                        + led.led_w;
                break;
            case 38:
                retVal = "" + led.led_w;
                break;
            case 39:
                retVal = led.led_w + "," + led.led_temp;
                break;
        }
        return retVal;
    }

    /**
     * Loads only when no list was cached, so a fragment that already has its modes makes no
     * request.
     */
    protected void loadModes() {
        if (modeList == null) {
            progressLayout.setVisibility(View.VISIBLE);
            new ModeLoadThread(this).start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Captured before initWheel can overwrite cmd_content for adjust.
        savedContent = action.cmd_content;
        context = getActivity().getApplicationContext();
        rootView = inflater.inflate(R.layout.led_action_fragment, container,
                false);

        progressLayout = (RelativeLayout) rootView
                .findViewById(R.id.progress);
        progressLayout.setVisibility(View.GONE);

        previewButton = (Button) rootView.findViewById(R.id.btn_preview);
        previewButton.setOnClickListener(previewListener);
        adjustRadio = (RadioButton) rootView.findViewById(R.id.rb_adjust);

        modeGroup = (RadioGroup) rootView.findViewById(R.id.rg_action_name);
        // The listener is attached before check(), so the initial selection also reaches
        // CmdCheckedListener. Any cmd other than open or close selects adjust.
        modeGroup.setOnCheckedChangeListener(checkListener);
        if (action.cmd.equals("open")) {
            modeGroup.check(R.id.rb_open);
        } else if (action.cmd.equals("close")) {
            modeGroup.check(R.id.rb_close);
        } else {
            modeGroup.check(R.id.rb_adjust);
        }

        initWheel();
        // Message 1003 defers loadModes to a later turn of the handler's looper instead of running
        // it inside onCreateView.
        Message msg = handler.obtainMessage(1003, this);
        handler.sendMessage(msg);
        return rootView;
    }
}
