package com.pelvitec.myinfo.set;

import com.pelvitec.myinfo.AboutCompanyActivity;

/** The settings' "about" screen: the company introduction of AboutCompanyActivity. */
public class AboutActivity extends AboutCompanyActivity {
}
