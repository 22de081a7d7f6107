/*
 * Lists eight body-composition readings taken from a WeightDataInfo passed in the intent under
 * "weight_data". onCreate runs loadData, initViews, prepareData and populateList in that order.
 * The bean must exist before prepareData copies its fields, and dataContainer must be found before
 * populateList fills it. iconIds, labelIds and values are parallel arrays indexed 0..7, and each
 * index becomes one inflated row.
 */
package com.brametra.mobile.ui.health;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.sdk.model.user.WeightDataInfo;
import com.brametra.sdk.util.ImageLoader;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** 健康平台--->详细数据列表
 * */
public class HealthDetailsActivity extends BaseActivity {

	/** 列表所使用的数据 */
	private int[] iconIds = null;// 图标
	private int[] labelIds = null;// 标签文字
	private float[] values = null;// 数据

	private WeightDataInfo weightData;// 数据Bean

	private LinearLayout dataContainer;// 内容容器

	/** 加载数据 */
	private void loadData() {
		// If the extra is missing, an empty bean is used so the later field reads do not hit null.
		weightData = (WeightDataInfo) getIntent().getSerializableExtra("weight_data");
		if (weightData == null) {
			weightData = new WeightDataInfo();
		}
	}

	/** 初始化控件 */
	private void initViews() {
		((TextView) findViewById(R.id.sub_title_bar_title)).setText("详细数据");
		((RelativeLayout) findViewById(R.id.sub_title_bar_logo))
				.setOnClickListener(new HealthDetailsFinishListener(this));

		dataContainer = (LinearLayout) findViewById(R.id.llayout_datas);
	}

	/** 准备所有数据 */
	public void prepareData() {
		// The order here must match labelIds and values. The unit choice in populateList also
		// relies on it: index 0 is weight, 6 is corporeity and 7 is metabolism.
		iconIds = new int[] { R.drawable.health_icon_weight,
				R.drawable.health_icon_fat_percentage,
				R.drawable.health_icon_skeleton,
				R.drawable.health_icon_moisture,
				R.drawable.health_icon_muscle,
				R.drawable.health_icon_visceral_fat,
				R.drawable.health_icon_corporeity,
				R.drawable.health_icon_metabolism };

		labelIds = new int[] { R.string.health_weight,
				R.string.health_fat_percentage, R.string.health_skeleton,
				R.string.health_moisture, R.string.health_muscle,
				R.string.health_visceral_fat, R.string.health_corporeity,
				R.string.health_metabolism };

		// Copies the bean's current field values, so later changes to weightData are not shown
		// until this method runs again.
		values = new float[] { weightData.weight, weightData.fat,
				weightData.bone, weightData.water, weightData.musule,
				weightData.obesity, weightData.bmr, weightData.amr };

	}

	/** 填充列表 */
	@SuppressLint("InflateParams") 
	public void populateList() {
		// Clearing first means calling this again replaces the rows instead of appending to them.
		dataContainer.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(hostActivity);

		// The row count is fixed at 8, so each of the three arrays must hold at least eight
		// entries.
		for (int i = 0, SIZE = 8; i < SIZE; i++) {
			int iconId = iconIds[i];
			int labelId = labelIds[i];
			float value = values[i];

			View rlayoutContent = inflater.inflate(
					R.layout.item_list_health_details, null);

			ImageView imgIcon = (ImageView) rlayoutContent
					.findViewById(R.id.img_icon);
			ImageLoader.setImageResource(imgIcon, iconId);

			TextView txtLabel = (TextView) rlayoutContent
					.findViewById(R.id.txt_label);
			txtLabel.setText(getResources().getString(labelId));

			TextView txtVanlue = (TextView) rlayoutContent
					.findViewById(R.id.txt_value);

			// Units are chosen by index: 0 gets "kg", 7 gets "kcal", 6 has no unit, and all others
			// get "%".
			if (i == 0) {
				txtVanlue.setText(roundToOneDecimal(value) + "kg");
			} else if (i == 7) {
				txtVanlue.setText(roundToOneDecimal(value) + "kcal");
			} else if (i == 6) {
				txtVanlue.setText(roundToOneDecimal(value) + "");
			} else {
				txtVanlue.setText(roundToOneDecimal(value) + "%");
			}

			rlayoutContent = (RelativeLayout) rlayoutContent
					.findViewById(R.id.rlayout_content);

			dataContainer.addView(rlayoutContent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_health_details);

		loadData();
		initViews();
		prepareData();
		populateList();

	}

	/** 保留一位小数 */
	public static float roundToOneDecimal(float number) {
		// 固定使用小数点, 以便 parseDouble 能解析
		DecimalFormat df2 = new DecimalFormat(".#", DecimalFormatSymbols.getInstance(Locale.US));
		// The pattern ".#" keeps at most one decimal, drops a trailing zero and rounds half-even.
		// For example, 72.46 becomes "72.5", 72.0 becomes "72", and 0.25 becomes ".2", which
		// parses back to 0.2.
		String strResult = df2.format(number);
		return (float) Double.parseDouble(strResult);
	}
}
