package com.zenriria.indovinelli;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * The language choice. MainActivity's onResume applies the chosen code.
 */
public class Language extends Activity {

	/** The codes that MainActivity reads from "Language", and each language's own name. */
	static final String[] CODES = {"En", "Es", "Pt", "De", "It", "Fr"};
	static final String[] NAMES = {"English", "Español", "Português", "Deutsch", "Italiano", "Français"};

	SharedPreferences settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		settings = getSharedPreferences("Indovinelli", MODE_PRIVATE);

		setContentView(R.layout.activity_list);
		((TextView) findViewById(R.id.txt_list_title)).setText(R.string.txt_language);
		LinearLayout list = (LinearLayout) findViewById(R.id.list);

		for (int i = 0; i < CODES.length; i++) {
			// Only the languages whose levels file MainActivity found are offered.
			if (settings.getBoolean("Language" + CODES[i].toLowerCase(Locale.ROOT), false) == true) {
				final String code = CODES[i];
				Button button = new Button(this);
				button.setText(NAMES[i]);
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						SharedPreferences.Editor editor = settings.edit();
						editor.putString("Language", code);
						editor.commit();
						finish();
					}
				});
				list.addView(button);
			}
		}
	}
}
