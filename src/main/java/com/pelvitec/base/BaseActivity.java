package com.pelvitec.base;

import android.app.Activity;

/** Base of the older version's splash and guide screens; they use only the Activity lifecycle. */
public class BaseActivity extends Activity {
}
