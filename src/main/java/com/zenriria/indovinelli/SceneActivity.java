package com.zenriria.indovinelli;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenriria.indovinelli.data.ConfigData;
import com.zenriria.indovinelli.json.JsonProcessor;

import java.util.Locale;

/**
 * The game: the current level's riddle, answered in a text field.
 */
public class SceneActivity extends Activity implements AppConstants {

	SharedPreferences settings;
	SharedPreferences statuses;

	TextView sceneLevel;
	TextView sceneRiddle;
	EditText answer;
	Button check;

	ConfigData config;
	int level;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		settings = getSharedPreferences("Indovinelli", MODE_PRIVATE);
		statuses = getSharedPreferences("STATUSESQUIZ", MODE_PRIVATE);

		config = readLevels(this, settings);
		// MainActivity.getLevel reads this count to reset a level past the last one.
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("NoLevels", config.getNoLevels());
		editor.commit();

		setContentView(R.layout.activity_scene);
		sceneLevel = (TextView) findViewById(R.id.txt_scene_level);
		sceneRiddle = (TextView) findViewById(R.id.txt_scene_riddle);
		answer = (EditText) findViewById(R.id.scene_answer);
		check = (Button) findViewById(R.id.scene_check);
		check.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				checkAnswer();
			}
		});
		showLevel();
	}

	/**
	 * This reads the levels file of the chosen language by updateStatus's rule in MainActivity:
	 * levels_xx.json when the flag "Language"+xx is set, else levels.json.
	 */
	static ConfigData readLevels(Context context, SharedPreferences settings) {
		String code = settings.getString("Language", "En").toLowerCase(Locale.ROOT);
		if (settings.getBoolean("Language" + code, false) == true) {
			return JsonProcessor.readConfig(context, "levels_" + code);
		}
		return JsonProcessor.readConfig(context, "levels");
	}

	private void showLevel() {
		// As in MainActivity.getLevel, a level past the last one starts again from 1.
		level = settings.getInt("Level", 1);
		if (level > config.getNoLevels()) {
			level = 1;
		}
		sceneLevel.setText(getResources().getString(R.string.txt_level) + " " + level);
		sceneRiddle.setText(config.getRiddle(level));
		answer.setText("");
	}

	/**
	 * A right answer, ignoring case and outer spaces, completes the level, pays LEVEL_COINS and
	 * moves on. Anything else only shows a message.
	 */
	private void checkAnswer() {
		if (!answer.getText().toString().trim().equalsIgnoreCase(config.getAnswer(level))) {
			Toast.makeText(this, R.string.txt_wrong, Toast.LENGTH_SHORT).show();
			return;
		}
		SharedPreferences.Editor status = statuses.edit();
		status.putInt("Level" + level, 1);
		status.commit();
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("Level", level + 1);
		editor.putInt("Money", settings.getInt("Money", 0) + LEVEL_COINS);
		editor.commit();
		showLevel();
	}

	/**
	 * MainActivity finished itself when the game started, so back opens it again with the new level.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
