/*
 * Error screen titled through @Title, on which both the title bar's back button and the tv_error
 * view close the activity.
 */
package com.meldezo.pinjaman.ui;

import android.os.Bundle;
import android.view.View;

import com.meldezo.pinjaman.R;
import com.quant.titlebar.TitleBarActivity;
import com.quant.titlebar.annotation.Title;

@Title(R.string.schema_error)
public class SchemaErrorActivity extends TitleBarActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schema_error);
		setOnBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Tapping the error text dismisses the screen just as back does.
		findViewById(R.id.tv_error).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
