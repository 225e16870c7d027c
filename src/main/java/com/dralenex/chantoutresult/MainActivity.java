/*
 * Start screen whose two buttons both open AdvanceActivity and then finish this screen, so it is
 * no longer on the back stack. The exercise button sends mode 1 and any other click sends 2. The
 * page hooks give MobclickAgent this page's name whenever BaseActivity resumes or pauses.
 */
package com.dralenex.chantoutresult;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dralenex.chantoutresult.base.BaseActivity;
import com.dralenex.chantoutresult.views.AdvanceActivity;
import com.githang.statusbar.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;

/**
 * 主界面: 选择练习模式(1)或闯关模式(2)
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.bt_exercise).setOnClickListener(this);
		findViewById(R.id.bt_advance).setOnClickListener(this);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorgreen));
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, AdvanceActivity.class);
		// Only bt_exercise maps to 1, so a click from any other view registered here counts as
		// mode 2.
		intent.putExtra("模式", v.getId() == R.id.bt_exercise ? 1 : 2);
		startActivity(intent);
		finish();
	}

	@Override
	protected void initPageStart() {
		MobclickAgent.onPageStart("MainActivity");
	}

	@Override
	protected void initPageEnd() {
		MobclickAgent.onPageEnd("MainActivity");
	}
}
