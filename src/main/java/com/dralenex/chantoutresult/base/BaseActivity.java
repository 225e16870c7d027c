/*
 * Base screen that reports every resume and pause to MobclickAgent, calling the subclass's
 * page-start or page-end hook first so the page is named before the session call.
 */
package com.dralenex.chantoutresult.base;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * 所有界面的基类: 统计页面的开始与结束
 */
public abstract class BaseActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		initPageStart();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		initPageEnd();
		MobclickAgent.onPause(this);
	}

	protected abstract void initPageStart();

	protected abstract void initPageEnd();
}
