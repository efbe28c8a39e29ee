/*
 * Sets up a screen that, when created, shows the activity_myorder layout. It declares list views,
 * per-kind project adapters and data lists, a Volley request queue and three pull-to-refresh
 * frames.
 */
package com.pelvitec.myinfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.alrono.app.R;
import com.pelvitec.entity.ExcellentProjectItem;
import com.pelvitec.entity.NormalProjectItem;
import com.pelvitec.entity.ProjectTypeItem;
import com.pelvitec.entity.RaiseProjectItem;
import com.pelvitec.project.ExcellentProListAdapter;
import com.pelvitec.project.NormalProListAdapter;
import com.pelvitec.project.RaiseProListAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class MyCareActivity extends Activity {

	private List<View> viewlist;
	private ListView Lv_MyPro;
	private ListView Lv_MyCourse;
	private ListView Lv_MyCare;
	
	private String[] TITLE = {""};

	/**
	 * Typed as the ProjectAdpter class nested inside MyProActivity.
	 */
	private MyProActivity.ProjectAdpter adapter;

	private List<ProjectTypeItem> titles;

	private NormalProListAdapter normalAdapter;

	private List<NormalProjectItem> normalDatas;
	
	private ExcellentProListAdapter excellentAdapter;

	private List<ExcellentProjectItem> excellentDatas;

	private RaiseProListAdapter raiseAdapter;

	private List<RaiseProjectItem> raiseDatas;
	
	private RequestQueue mQueue;

	/**
	 * One pull-to-refresh frame for each project kind (normal, excellent, raise), matching the
	 * three adapter and list pairs above.
	 */
	private PtrFrameLayout mNormalPtrFrame;
	
	private PtrFrameLayout mExcellentPtrFrame;

	private PtrFrameLayout mRaisePtrFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Android requires the superclass onCreate to run first, or the activity fails at launch.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder);

	}

}
