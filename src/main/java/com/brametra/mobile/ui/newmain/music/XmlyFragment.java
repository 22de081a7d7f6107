/*
 * Shows the Xmly page as a three-column HeaderGridView with a header of ten category buttons in
 * two rows and a body of albums from AlbumCache. onActivityCreated builds the header, sets the
 * AlbumAdapter, registers XmlyLoadListener and fills the grid. A scroll near the end makes
 * XmlyScrollListener request another AlbumCache load, and when that load finishes the listener
 * calls loadAlbums to append the new albums. Both listeners share the loading and hasMore flags to
 * avoid repeated or useless requests.
 */
package com.brametra.mobile.ui.newmain.music;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.view.HeaderGridView;
import com.brametra.sdk.util.ImageLoader;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

public class XmlyFragment extends Fragment {
    private View headerView;
    Context context;
    private HeaderGridView gridView;
    private AlbumAdapter albumAdapter;

    private View gridRoot;

    public XmlyFragment() {}

    /**
     * Cleared by loadAlbums once a finished load adds no album, after which XmlyScrollListener
     * stops asking for more.
     */
    boolean hasMore = true;
    /**
     * Set by XmlyLoadListener from onStart until onError or onLoadFinished; while it is true,
     * XmlyScrollListener requests nothing.
     */
    boolean loading = false;

    private MusicLoadListener loadListener = new XmlyLoadListener(this);

    /**
     * Each entry holds a title, an icon resource and the category id passed on tap.
     * setupCategories reads indices 0 to 9, so the array must keep at least ten entries.
     */
    private final static XmlyCategory[] CATEGORIES = new XmlyCategory[]{
            new XmlyCategory("有声书", R.drawable.icon_xmly_yss, "3"),
            new XmlyCategory("音乐", R.drawable.icon_xmly_yy, "2"),
            new XmlyCategory("娱乐", R.drawable.icon_xmly_yl, "4"),

            new XmlyCategory("相声评书", R.drawable.icon_xmly_xsps, "12"),
            new XmlyCategory("儿童", R.drawable.icon_xmly_et, "6"),
            new XmlyCategory("健康养生", R.drawable.icon_xmly_jkys, "7"),
            new XmlyCategory("戏曲", R.drawable.icon_xmly_xq, "16"),
            new XmlyCategory("脱口秀", R.drawable.icon_xmly_tkx, "28"),
            new XmlyCategory("情感生活", R.drawable.icon_xmly_qgsh, "10"),
            new XmlyCategory("历史", R.drawable.icon_xmly_ls, "9"),

    };

    /**
     * Entries 0 to 4 go into ll_type1 and entries 5 to 9 into ll_type2, giving five items and four
     * dividers per row. removeAllViews runs first so that a repeat call does not double a row.
     */
    private void setupCategories() {
        LayoutInflater inflater = LayoutInflater.from(context);

        // 第一个展示五个，其余的在第二行展示
        LinearLayout linearLayout1 = (LinearLayout) headerView.findViewById(R.id.ll_type1);
        linearLayout1.removeAllViews();
        for (int i = 0; i < 5; i++) {
            View view = createCategoryView(inflater, CATEGORIES[i]);
            linearLayout1.addView(view);
            // 除每行最后一个外，每项后面加间隔
            if (i < 4) {
                linearLayout1.addView(createDivider());
            }
        }


        LinearLayout linearLayout2 = (LinearLayout) headerView.findViewById(R.id.ll_type2);
        linearLayout2.removeAllViews();
        for (int i = 5; i < 10; i++) {
            View view = createCategoryView(inflater, CATEGORIES[i]);
            linearLayout2.addView(view);
            if (i < 9) {
                linearLayout2.addView(createDivider());
            }
        }
    }

    /**
     * Width 0 with weight 1 makes every divider an equal flexible gap, which spreads the category
     * views evenly across the row; the plain view draws nothing.
     */
    private View createDivider() {
        View view = new View(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 1);
        lp.weight = 1;
        view.setLayoutParams(lp);
        return view;
    }

    private View createCategoryView(LayoutInflater inflater, XmlyCategory category) {
        // Inflated with no parent, so the row's LinearLayout supplies default layout params when
        // addView is called.
        View view = inflater.inflate(R.layout.item_head_music_xmly, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        ImageLoader.setImageResource(imageView, category.iconResId);

        TextView textView = (TextView) view.findViewById(R.id.textView);
        textView.setText(category.name);

        view.setOnClickListener(new XmlyCategoryClickListener(this, category));
        return view;
    }

    public static XmlyFragment newInstance() {
        XmlyFragment fragment = new XmlyFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        gridView = (HeaderGridView) gridRoot.findViewById(R.id.v_headerGridView);
        gridView.setNumColumns(3);

        // 添加分类视图
        setupCategories();
        gridView.addHeaderView(headerView);

        albumAdapter = new AlbumAdapter(context);
        gridView.setAdapter(albumAdapter);

        // 监听拖动及时更新
        gridView.setOnScrollListener(new XmlyScrollListener(this));

        AlbumCache.addListener(loadListener);

        loadAlbums();
    }

    /**
     * Called from onActivityCreated and from XmlyLoadListener.onLoadFinished. For example, with 12
     * albums shown and 18 cached, subList(12, 18) appends the 6 new ones; if 12 are still cached,
     * the sublist is empty and hasMore becomes false.
     */
    final void loadAlbums() {
        // 更新数据源
        List<Album> albumList = AlbumCache.getAlbums();

        // An empty adapter takes the whole cached list. Otherwise only the albums after the
        // ones already shown are appended.
        if (albumAdapter.getCount() <= 0) {
            albumAdapter.setItems(albumList);
        } else {
            int len = albumAdapter.getCount();
            List<Album> items = albumList.subList(len, albumList.size());
            // A finished load that brought no new album was the last page.
            if (items.isEmpty()) {
                hasMore = false;
            }
            albumAdapter.addItems(items);
        }

        // 恢复滚动位置
        AlbumCache.restoreScrollState(gridView, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.context = getActivity();
        // headerView is inflated here so that setupCategories can find its rows in
        // onActivityCreated; both views use container only for layout params and are not attached
        // to it.
        headerView = inflater.inflate(R.layout.head_music_xmly, container, false);
        gridRoot = inflater.inflate(R.layout.v_headgridview, container, false);
        return gridRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AlbumCache.removeListener(loadListener);
        // Saves the scroll position under index 0, which loadAlbums restores when the page is
        // built again.
        AlbumCache.saveScrollState(gridView, 0);
    }
}
