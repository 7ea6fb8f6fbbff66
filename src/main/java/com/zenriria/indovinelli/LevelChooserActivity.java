/*
 * Lists the levels of the current language's file, read through SceneActivity.readLevels, with one
 * button per level showing its number and a status text from the "STATUSESQUIZ" preferences.
 * Tapping a row commits that number as "Level" in "Indovinelli", starts SceneActivity and finishes
 * this screen. The commit comes before startActivity, so the scene's showLevel reads the chosen
 * level.
 */
package com.zenriria.indovinelli;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenriria.indovinelli.data.ConfigData;

/**
 * One row a level with its status. A tap plays that level.
 */
public class LevelChooserActivity extends Activity {

	SharedPreferences settings;
	SharedPreferences statuses;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		settings = getSharedPreferences("Indovinelli", MODE_PRIVATE);
		statuses = getSharedPreferences("STATUSESQUIZ", MODE_PRIVATE);

		setContentView(R.layout.activity_list);
		((TextView) findViewById(R.id.txt_list_title)).setText(R.string.txt_level);
		LinearLayout list = (LinearLayout) findViewById(R.id.list);

		ConfigData config = SceneActivity.readLevels(this, settings);
		// Rows run from 1 up to the count inclusive, which matches ConfigData's 1-based getRiddle
		// and getAnswer.
		for (int i = 1; i <= config.getNoLevels(); i++) {
			final int level = i;
			Button row = new Button(this);
			// The status is a string resource id resolved here, so level 3 stored as 0 shows "3
			// Available".
			row.setText(level + "  " + getResources().getString(getStatusText(level)));
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("Level", level);
					editor.commit();
					startActivity(new Intent(getContext(), SceneActivity.class));
					finish();
				}
			});
			list.addView(row);
		}
	}

	/**
	 * The status is read as MainActivity.getStatus reads it: 0 available, 2 or none not
	 * completed, any other value completed.
	 */
	private int getStatusText(int i) {
		switch (statuses.getInt("Level" + i, 2)) {
			case 0:
				return R.string.txt_available;
			case 2:
				return R.string.txt_not_completed;
			default:
				return R.string.txt_completed;
		}
	}

	/**
	 * Inside the anonymous listener, this names the listener, so the listener calls this method to
	 * get the activity for the Intent.
	 */
	private LevelChooserActivity getContext() {
		return this;
	}
}
