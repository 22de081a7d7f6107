/*
 * Finds a friend home by mobile number and lists homes linked to the device's contacts, skipping
 * the user's own home. onCreate builds the views and starts a contacts query whose nameMap is
 * later given to the contacts adapter. Typing exactly 11 characters runs searchHomeByMobile, which
 * checks the format, rejects numbers belonging to the user's own home, shows progress and asks
 * FriendHomeBiz to search, passing handler. handleContactsResult, handleSearchResult and
 * handleSearchError each take a Message, hide the progress layout and update either the contacts
 * list or the search result area.
 */
package com.brametra.mobile.ui.friend;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.mobile.ui.home.HomeDataManager;
import com.brametra.mobile.util.Pinyin;
import com.brametra.mobile.util.Validator;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.user.HomeInfo;
import com.brametra.sdk.util.ImageLoader;
import com.brametra.sdk.util.TitleBarLayouts;

import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchFriendActivity extends BaseActivity {
    EditText searchEdit;
    private ImageButton searchButton;
    private LinearLayout resultLayout;
    private RelativeLayout resultInfoLayout;
    private ImageView resultIcon;
    private TextView resultName;
    private TextView resultSign;
    private Button friendHomeButton;
    private ListView homeListView;
    private ContactsHomeAdapter homeAdapter;
    public RelativeLayout progressLayout;
    private LinearLayout noResultLayout;
    private TextView notFoundText;
    private RelativeLayout noContactsLayout;
    /**
     * Reset to null in onDestroy.
     */
    String[][] phoneRows = (String[][]) null;
    private final String NAME_KEY = "name";
    private final String NUMBER_KEY = "number";
    private final String SORT_KEY = "sort_key";
    /**
     * This same list instance is given to the adapter in initViews; handleContactsResult may
     * replace the field with a payload list.
     */
    private List<HomeInfo> homeList = new ArrayList<HomeInfo>();
    /**
     * Passed both to the contacts adapter and to FriendHomeBiz searches.
     */
    Handler handler = new SearchResultHandler(this);
    private RelativeLayout notFoundLayout;
    String searchInput;
    /** 通讯录中的手机号码，逗号分隔 */
    String mobileNumbers = "";
    /**
     * Created by queryContacts; its nameMap is copied into the adapter when contact homes arrive.
     */
    private ContactsQueryHandler contactsQuery;
    private View.OnClickListener searchClickListener = new SearchSubmitClickListener(this);
    TextWatcher textWatcher = new SearchTextWatcher(this);// 搜索框内容监听

    void handleContactsResult(Message msg) {
        setProgressVisible(false);
        // A payload that is not a List leaves the previous homeList in place.
        if ((msg.obj != null) && ((msg.obj instanceof List)))
            this.homeList = ((List<HomeInfo>) msg.obj);
        //获得通讯录家庭
        if ((this.homeList == null) || (this.homeList.size() == 0)) {// 如果通讯录数据为空
            AppLogger.error("BaseActivity", "getContactsHomeSucc() 查询通讯录家庭返回数据为空");
            this.homeListView.setVisibility(View.GONE);
            this.noContactsLayout.setVisibility(View.VISIBLE);//显示无通讯录家庭信息
            return;
        }
        //通讯录家庭(有数据)
        //去除本登录用户自己的家庭
        for (int i = homeList.size() - 1; i >= 0; i--) {
            if (this.homeList.get(i).home_id.equals(UserSession.getCurrentUser().home_id)) {
                this.homeList.remove(i);
                break;
            }
        }

        // Checked again because removing the own home can leave nothing, for example when it was
        // the only entry.
        if (this.homeList.size() == 0) {
            AppLogger.error("BaseActivity", "getContactsHomeSucc() 查询通讯录家庭返回数据为空");
            this.homeListView.setVisibility(View.GONE);
            this.noContactsLayout.setVisibility(View.VISIBLE);// 显示无通讯录家庭信息
            return;
        }

        this.homeListView.setVisibility(View.VISIBLE);//显示通讯录家庭
        this.noContactsLayout.setVisibility(View.GONE);//不显示无通讯录家庭信息

        if (this.homeAdapter != null) {//更新通讯录家庭列表
            // nameByMobile is set before setList, so the refreshed rows can show contact names;
            // this depends on queryContacts having created contactsQuery.
            this.homeAdapter.nameByMobile = this.contactsQuery.nameMap;
            this.homeAdapter.setList(this.homeList);
        }
    }

    /**
     * The search fires only when the length is exactly 11. Typing the eleventh digit searches, a
     * twelfth does not, and deleting back to ten and retyping searches again. Each change hides
     * the not-found layout, and clearing the box hides the result area.
     */
    void onInputChanged(CharSequence s) {
        int tempLen = s.length();
        this.notFoundLayout.setVisibility(8);
        if (tempLen > 0) {
            AppLogger.info("BaseActivity", "enterTextChange() 输入的内容=" + s.toString());

            if (tempLen == 11)// 输入满11位手机号码
                searchHomeByMobile(s.toString());// 通过手机号码搜索家庭

        }

        if (tempLen == 0)
            this.resultLayout.setVisibility(8);
    }

    //显示查询结果
    private void showSearchResult(List<HomeInfo> homes) {
        // 在“查询好友家庭结果”这一栏显示搜索结果
        this.resultLayout.setVisibility(View.VISIBLE);
        this.noResultLayout.setVisibility(8);
        // Only the first home is shown; callers pass a non-empty list.
        HomeInfo homeInfo = homes.get(0);
        this.resultInfoLayout.setVisibility(View.VISIBLE);
        this.resultName.setText(homeInfo.home_name);

        if (!TextUtils.isEmpty(homeInfo.home_sign)) {
            this.resultSign.setText(homeInfo.home_sign);
        } else {
            this.resultSign.setText("[无家庭签名]");
        }
        if (!TextUtils.isEmpty(homeInfo.icon_path)) {
            // The stored icon path is relative and is prefixed with AppEnv.SVR_ICON_PATH; the home
            // icon stays as the placeholder while it loads.
            String iconPathString = AppEnv.SVR_ICON_PATH + homeInfo.icon_path;
            ImageLoader.loadImageWithPlaceholder(resultIcon, iconPathString, R.drawable.home_icon);
        } else {
            ImageLoader.setImageResource(resultIcon, R.drawable.home_icon);
        }

        //对查询结果加邀请监听器
        this.friendHomeButton.setOnClickListener(new InviteFriendClickListener(this, homeInfo));
    }

    void setProgressVisible(boolean visible) {
        // Guarded because progressLayout is assigned last in initViews.
        if (this.progressLayout != null){
            this.progressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void initViews() {
        // 返回 按钮
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.sub_title_bar_logo);
        backLayout.setOnClickListener(new SearchCloseClickListener(this));

        TextView titleView = (TextView) findViewById(R.id.sub_title_bar_title);
        titleView.setText("添加好友家庭");

        this.searchEdit = (EditText) findViewById(R.id.edt_search_friend_home);
        searchEdit.addTextChangedListener(this.textWatcher);
        this.searchButton = ((ImageButton) findViewById(R.id.img_btn_search_friend_home));
        this.searchButton.setOnClickListener(this.searchClickListener);

        this.resultLayout = ((LinearLayout) findViewById(R.id.layout_searth_result));//查询结果栏
        this.resultInfoLayout = ((RelativeLayout) findViewById(R.id.layout_search_info));//查询结果信息
        this.resultIcon = ((ImageView) findViewById(R.id.img_result_icon));
        this.resultName = ((TextView) findViewById(R.id.txt_result_name));
        this.resultSign = ((TextView) findViewById(R.id.txt_result_sign));
        this.resultLayout.setVisibility(8);//初始不显示查询结果栏
        this.friendHomeButton = ((Button) findViewById(R.id.btn_friend_home));

        this.homeListView = ((ListView) findViewById(R.id.list_friend_home));//通讯录家庭列表
        // The adapter shares homeList and gets handler.
        this.homeAdapter = new ContactsHomeAdapter(this, this.handler, this.homeList);//新建一个通讯录家庭列表的适配器
        this.homeListView.setAdapter(this.homeAdapter);//设置通讯录家庭列表的适配器

        this.notFoundLayout = ((RelativeLayout) findViewById(R.id.not_found_layout));//查询结果为空
        this.notFoundLayout.setVisibility(View.GONE);//初始不显示查询结果为空栏

        this.noResultLayout = ((LinearLayout) findViewById(R.id.layout_search_not_result));//无查询结果
        this.noResultLayout.setVisibility(8);
        this.notFoundText = ((TextView) findViewById(R.id.txt_not_found_text));//对无查询结果栏的说明

        this.noContactsLayout = ((RelativeLayout) findViewById(R.id.layout_not_contacts)); //通讯录家庭无数据时
        this.noContactsLayout.setVisibility(8);

        this.progressLayout = ((RelativeLayout) findViewById(R.id.progress));
    }

    void handleSearchResult(Message msg) {
        // The result area is shown before the payload is checked, so an empty result still shows
        // the fixed not-found text.
        this.resultLayout.setVisibility(View.VISIBLE);//显示查询结果栏
        setProgressVisible(false);//不显示进度条
        List<HomeInfo> tempList = null;

        if ((msg.obj != null) || ((msg.obj instanceof List)))
            tempList = (List<HomeInfo>) msg.obj;

        if ((tempList == null) || (tempList.size() == 0)) {//如果查询结果为空
            this.noResultLayout.setVisibility(View.VISIBLE);//显示查询结果为空
            this.notFoundText.setText("该号码没有注册家庭或所在家庭已是您的好友！");
            this.resultInfoLayout.setVisibility(View.GONE);//不显示查询结果信息
            return;
        }
        showSearchResult(tempList);//正常显示查询结果
    }

    //请求读取设备通讯录，以便后面手机号码和姓名匹配
    private void queryContacts() {
        setProgressVisible(true);
        this.contactsQuery = new ContactsQueryHandler(this, this.getContentResolver());
        // The query reads the contacts phone data rows for id, display name, number (data1) and
        // sort key, sorted by sort_key with localized collation, using token 0 and no cookie or
        // selection.
        Uri uri = Uri.parse("content://com.android.contacts/data/phones");
        String[] projection = {"_id", "display_name", "data1", "sort_key"};
        this.contactsQuery.startQuery(0, null, uri, projection, null, null, "sort_key COLLATE LOCALIZED asc");
    }

    /**
     * The error code arrives in arg1. 5100 and 5103 get fixed texts, and any other code shows the
     * String in obj or a default text when it is empty.
     */
    void handleSearchError(Message msg) {
        setProgressVisible(false);
        int errCode = msg.arg1;
        if (errCode == 5100) {
            this.notFoundText.setText("该手机号码还没有注册家庭！");
        } else if (errCode == 5103) {
            this.notFoundText.setText("该手机号码所在家庭已经是您的好友家庭！");
        } else {
            String tempErr = (String) msg.obj;
            if (TextUtils.isEmpty(tempErr))
                tempErr = "查询手机号码所在家庭信息异常！";
            this.notFoundText.setText(tempErr);
        }
        this.resultInfoLayout.setVisibility(View.GONE);
        this.resultLayout.setVisibility(View.VISIBLE);
        this.noResultLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the uppercase first non-blank character when it is a Latin letter, otherwise its
     * Pinyin initial, and "#" for null or blank input. For example, " alice" gives "A".
     */
    final String getIndexLetter(String display) {
        String letter = "#";
        if ((TextUtils.isEmpty(display)) || (display.trim().length() == 0))
            return letter;
        char ch = display.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        Matcher matcher = pattern.matcher(ch + "");
        if (matcher.matches()) {
            letter = (ch + "").toUpperCase();
        } else {
            letter = Pinyin.getPinyinInitial(ch + "");
        }
        return letter;
    }

    final void searchHomeByMobile(String searchInput) {// 通过手机号搜索家庭
        if (!Validator.isPhoneNumber(searchInput)) {
            Toast.makeText(this.hostActivity, "请输入正确的手机号码！", 0).show();
            return;
        }

        //查看该手机号是否为本家庭成员
        if ((HomeDataManager.getHomeMemberList() != null) && (HomeDataManager.getHomeMemberList().size() > 0)) {
            for (int i = 0; i < HomeDataManager.getHomeMemberList().size(); i++) {
                if (HomeDataManager.getHomeMemberList().get(i).mobile.equals(searchInput)) {
                    Toast.makeText(this.hostActivity, "不能邀请自己家为好友家庭！", 0).show();
                    return;
                }
            }
        }

        setProgressVisible(true);//显示进度条
        // The progress layout stays visible until one of the result methods hides it.
        FriendHomeBiz.loadStringData(this.handler, searchInput);//请求匹配
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friend_home);
        TitleBarLayouts.prepareActivity(this);
        this.hostActivity = this;
        initViews();
        // Starts after initViews, because contact results update homeListView and the adapter
        // created there.
        queryContacts();//请求读取设备通讯录，以便后面手机号码和姓名匹配
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the list, the contact rows and the last input when the screen is destroyed.
        this.homeList = null;
        this.phoneRows = ((String[][]) null);
        this.searchInput = null;
    }

}
