/*
 * Adapter that shows each item of a fixed array as text in a single TextView row. The constructor
 * stores the array and one layout id used for both normal and drop-down rows. getView and
 * getDropDownView share createViewFromResource, which reuses a recycled row or inflates a new one
 * and writes the item's text. Filtering goes to a WifiListFilter created on first request.
 */
package com.brametra.mobile.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextArrayAdapter<T> extends BaseAdapter implements Filterable {
	private LayoutInflater inflater;
	private Context context;

	private WifiListFilter filter;
	private List<T> items;
	ArrayList<T> itemList;

	private int resourceId;
	private int dropDownResourceId;
	private int textViewResourceId = 0;
	final Object lock = new Object();
	private boolean dataChanged = true;

	public TextArrayAdapter(Context context, int textViewResourceId,
			T[] objects) {
		// Arrays.asList gives a fixed-size list backed by the array; the id passed here becomes
		// the row layout and the text view id is 0, so the inflated root itself must be a
		// TextView.
		init(context, textViewResourceId, 0, Arrays.asList(objects));
	}

	private View createViewFromResource(int position, View convertView,
			ViewGroup parent, int resource) {
		View view;
		TextView text;
		
		if(null == convertView){
			view = inflater.inflate(resource, parent, false);
		}else{
			view = convertView;
		}
		
		try{
			// With id 0 the row root is cast to TextView; a root of any other type raises
			// ClassCastException, which is logged and rethrown as IllegalStateException.
			if(textViewResourceId == 0){
				text = (TextView)view;
			}else{
				text = (TextView)view.findViewById(textViewResourceId);
			}
			
			T item = getItem(position);
			// CharSequence items are set as they are, keeping any spans; other items use toString,
			// and a null item sets null text.
			if(item instanceof CharSequence){
				text.setText((CharSequence)item);
			}else{
				text.setText(item != null ? item.toString() : null);
			}
		}catch(ClassCastException e){
			e.printStackTrace();
			AppLogger.error("ArrayAdapter","You must supply a resource ID for a TextView");
			throw new IllegalStateException("ArrayAdapter requires the resource ID to be a TextView",e); 
		}
		// Returns the TextView, which is the whole row when the text view id is 0.
		return text;
	}

	private void init(Context context, int resource, int textViewResId,
			List<T> objects) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService("layout_inflater");
		resourceId = dropDownResourceId = resource;
		items = objects;
		textViewResourceId = textViewResId;
	}

	@Override
	public int getCount() {
		return  items.size();
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView, parent,
				dropDownResourceId);
	}

	@Override
	public Filter getFilter() {
		if(null == filter){
			filter = new WifiListFilter(this);
		}
		return filter;
	}

	@Override
	public T getItem(int position) {
		
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when items before it change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView, parent, resourceId);
	}

	/**
	 * Observers are notified before dataChanged is set.
	 */
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		dataChanged = true;
	}
}
