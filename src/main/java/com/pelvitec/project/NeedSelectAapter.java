/*
 * Puts each need's text into its row and makes a tap on a row tick that row's checkbox.
 * CommonAdapter calls convert for each row with its ViewHolder, and the ListView passed to the
 * constructor is kept so that convert can attach the click listener.
 */
package com.pelvitec.project;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alrono.app.R;
import com.pelvitec.comment.CommonAdapter;
import com.pelvitec.comment.ViewHolder;
import com.pelvitec.entity.NeedSelectItem;

import java.util.List;

public class NeedSelectAapter extends CommonAdapter<NeedSelectItem> {

	/**
	 * Held only so that convert can attach the row click listener.
	 */
	private ListView lv_needs;

	public NeedSelectAapter(Context context, List<NeedSelectItem> mdatas,
			int layoutId, int configType, ListView lv_needs) {
		super(context, mdatas, layoutId, configType);
		this.lv_needs = lv_needs;
	}

	@Override
	public void convert(final ViewHolder holder, NeedSelectItem t) {
		// The row's text view shows the item's need text, and the checkbox is left for the click
		// listener.
		holder.setText(R.id.needs_select_tv, t.getNeeds());
		// Every bind replaces the list's single click listener. A click checks the box
		// inside the tapped row's view.
		lv_needs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				((CheckBox) view.findViewById(R.id.needs_select_cb)).setChecked(true);
			}
		});
	}

}
