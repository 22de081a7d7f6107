/*
 * Editor for actions that notify emergency contacts by phone. onCreateView starts the friend-home
 * request, FriendHomeCallback posts the outcome back to the main thread, and FriendListUpdater
 * installs a MemberListAdapter. Taps go through MemberItemClickListener to refreshMobileAction,
 * which serializes the selected mobiles into action.cmd_content. ActionEditActivity rejects the
 * action on back if that selection is empty.
 */
package com.brametra.mobile.ui.newscene.action;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cy_life.mobile.R;
import com.brametra.mobile.util.Callback;
import com.brametra.mobile.ui.friend.FriendDataProvider;
import com.brametra.sdk.model.user.FriendHomeInfo;
import com.brametra.sdk.util.ViewUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

public final class MobileActionFragment extends BaseActionFragment implements View.OnCreateContextMenuListener {
    /**
     * The package-private fields are written by the helper classes in this package.
     */
    Context context;
    private Callback<List<FriendHomeInfo>> friendHomeCallback = new FriendHomeCallback(this);
    List<FriendHomeInfo> friendHomes;
    ListView listView;
    MemberListAdapter memberAdapter;
    private AdapterView.OnItemClickListener itemClickListener = new MemberItemClickListener(this);
    RelativeLayout progressView;
    private View rootView;

    // Writes the selected members' mobiles into the action and rebuilds the list.
    final void refreshMobileAction() {
        // Only member rows can be selected, because clicks toggle only USER_TYPE rows; example:
        // members with mobiles "A" and "B" selected give user_count 2 and user_list
        // [{"mobile":"A"},{"mobile":"B"}].
        int userCount = 0;
        try {
            JSONObject rootJson = new JSONObject();
            JSONArray arr = new JSONArray();
            // memberAdapter is installed by FriendListUpdater; list clicks can only happen once
            // the list has an adapter.
            for (int i = 0; i < this.memberAdapter.getCount(); i++) {
                ListItem map = this.memberAdapter.getListItem(i);
                if (map.selected) {
                    JSONObject infoJson = new JSONObject();
                    infoJson.put("mobile", map.mobile);
                    arr.put(infoJson);
                    userCount++;
                }
            }
            rootJson.put("user_count", userCount);
            rootJson.put("user_list", arr);
            this.action.cmd_content = rootJson.toString();
        } catch (Exception e) {
            AppLogger.errorException("MobileActionFragment", e);
        }
        AppLogger.debug("MobileActionFragment", "refreshMobileAction() 最新选择结果：" + this.action.cmd_content);
        // The rebuild recomputes every checkmark from the new cmd_content.
        this.memberAdapter.setItems(this.friendHomes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = getActivity();
        this.rootView = inflater.inflate(R.layout.mobile_action_fragment, container, false);
        this.progressView = (RelativeLayout) this.rootView.findViewById(R.id.progress);
        ViewUtil.disableTouch(this.progressView);
        // 8 is View.GONE; the progress view is hidden even while the request runs.
        ViewUtil.setVisibilityIfChanged(this.progressView, 8);
        this.listView = (ListView) this.rootView.findViewById(R.id.listview);
        this.listView.setOnItemClickListener(this.itemClickListener);
        // The request starts on every onCreateView, and the list stays empty until
        // FriendListUpdater runs.
        FriendDataProvider.refreshFriendHome(this.friendHomeCallback);
        return this.rootView;
    }
}
