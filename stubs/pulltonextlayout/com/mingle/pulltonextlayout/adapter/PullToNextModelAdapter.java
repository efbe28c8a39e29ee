// Stand-in for the pull-to-next model adapter: makes each model's page from its layout,
// calling the model's onCreate and onBindView.
package com.mingle.pulltonextlayout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.pulltonextlayout.model.PullToNextModel;

import java.util.List;

public class PullToNextModelAdapter {
	private final Context context;
	private final List<PullToNextModel> models;

	public PullToNextModelAdapter(Context context, List<PullToNextModel> models) {
		this.context = context;
		this.models = models;
	}

	public int getCount() {
		return models.size();
	}

	public View getView(int position, ViewGroup parent) {
		PullToNextModel model = models.get(position);
		model.onCreate(context);
		View view = LayoutInflater.from(context).inflate(model.getLayoutViewId(), parent, false);
		model.onBindView(view);
		return view;
	}
}
