/*
 * Pass-through screen that sets the status bar color, reads the link from the launching intent,
 * hands it to DeepLinkRouter and then always finishes.
 */
package com.meldezo.pinjaman.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meldezo.pinjaman.DeepLinkRouter;
import com.meldezo.pinjaman.R;
import com.meldezo.pinjaman.lookup.AppContext;
import com.meldezo.pinjaman.lookup.StatusBarUtils;

/**
 * 跳转
 */
public class SchemaActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置状态栏颜色
		StatusBarUtils.applyStatusBar(this, AppContext.getColor2(R.color.colorPrimary), 1f);
		Intent intent = getIntent();
		String url = intent.getDataString();
		intent.getBooleanExtra("locked", false);
		// Removed after reading so later getIntent() calls no longer see it; its value goes to
		// openSchema as lock.
		boolean notRunning = intent.getBooleanExtra("not_running", false);
		intent.removeExtra("not_running");
		openLink(url, notRunning);
	}

	private void openLink(String url, boolean lock) {
		if (!TextUtils.isEmpty(url) && (url.startsWith("xyqb://") || url.startsWith("http"))) {
			DeepLinkRouter.INSTANCE.openSchema(this, url, lock);
		}
		finish();
	}
}
