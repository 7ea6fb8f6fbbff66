/*
 * Runs the app's main menu screen: it probes which per-language level files exist in the assets,
 * records them with their count and the app version, converts stored level statuses once, and
 * wires the buttons to the game, language, shop and level screens. Two preference files are the
 * shared state: "Indovinelli" for settings, money and level, and "STATUSESQUIZ" for per-level
 * ints. onCreate must commit the language flags and Language before updateStatus reads them. It
 * also calls onStart before setContentView so the chosen locale is in place when the layout is
 * inflated. onResume repaints the flag and reapplies the locale after the language screen returns.
 */
package com.zenriria.indovinelli;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.chartboost.sdk.Chartboost;
import com.zenriria.indovinelli.data.ConfigData;
import com.zenriria.indovinelli.json.JsonProcessor;
import com.zenriria.selfpro.SelfProSyncService;

import java.io.InputStream;
import java.util.Locale;

/**
 * Lint's new-API check is suppressed because setBackground, from API 16, is only called behind an
 * explicit SDK_INT check against JELLY_BEAN.
 */
@SuppressLint("NewApi")
public class MainActivity extends Activity implements AppConstants {

	private static final String TAG = "MainActivity";

	SharedPreferences settings;
	SharedPreferences statuses;
	
    Button start;
    Button language;
    Button toggle;
    Button levelIcon;
    TextView mainLevel;
    TextView mainTitle;
    TextView mainVersion;
    Button more;
    Button coins;
    LinearLayout levelLayout;
	
	/**
	 * Filled only by updateStatus, which reads it right after loading it.
	 */
	ConfigData config;
	
	/**
	 * Session counters read and reset by the more-apps button and onBackPressed.
	 */
	SessionValues session = SessionValues.getInstance();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		// "Indovinelli" holds app settings, money and level number.
		// "STATUSESQUIZ" holds per-level status ints and LevelADS.
		settings = getSharedPreferences("Indovinelli", MODE_PRIVATE);
		statuses = getSharedPreferences("STATUSESQUIZ", MODE_PRIVATE);
		// One editor serves both the first-run probe and the version-change probe; nothing it
		// holds is visible to readers until commit.
		final SharedPreferences.Editor editor = settings.edit();

		String appId = getResources().getString(R.string.appId_Chartboost);
		String appSignature = getResources().getString(R.string.appSignature_Chartboost);
		
		// The SDK is started and "Default" more-apps content is cached here, before the more
		// button or onBackPressed call hasMoreApps on that location.
		Chartboost.startWithAppId(getContext(), 
			appId,
		 	appSignature);
		Chartboost.onStart(this);
		Chartboost.onCreate(getContext());
		Chartboost.cacheMoreApps("Default");	
	
		// Each of the six probes opens and closes an asset only to test that it exists; any
		// failure stores false. num counts the hits, e.g. only en and it present gives Json_num 2.
		if(settings.getBoolean("Firsttime", true) == true) {
			
			//Check existing languages
		    int num = 0;
		    try {	    	
		        AssetManager am = getAssets();
		        InputStream inputStream = am.open("levels_en.json");
		        inputStream.close();
		        editor.putBoolean("Languageen", true);
		        num++;
		    }
		    catch(Exception exception) { 
		    	editor.putBoolean("Languageen", false);
		    }
		    
		    try {	    	
		        AssetManager am = getAssets();
		        InputStream inputStream = am.open("levels_es.json");
		        inputStream.close();
		        editor.putBoolean("Languagees", true);
		        num++;
		    }
		    catch(Exception exception) { 
		    	editor.putBoolean("Languagees", false);
		    }
		    try {	    	
		        AssetManager am = getAssets();
		        InputStream inputStream = am.open("levels_pt.json");
		        inputStream.close();
		        editor.putBoolean("Languagept", true);
		        num++;
		    }
		    catch(Exception exception) { 
		    	editor.putBoolean("Languagept", false);
		    }
		    try {	    	
		        AssetManager am = getAssets();
		        InputStream inputStream = am.open("levels_de.json");
		        inputStream.close();
		        editor.putBoolean("Languagede", true);
		        num++;
		    }
		    catch(Exception exception) { 
		    	editor.putBoolean("Languagede", false);
		    }
		    try {	    	
		        AssetManager am = getAssets();
		        InputStream inputStream = am.open("levels_it.json");
		        inputStream.close();
		        editor.putBoolean("Languageit", true);
		        num++;
		    }
		    catch(Exception exception) { 
		    	editor.putBoolean("Languageit", false);
		    }
		    try {	    	
		        AssetManager am = getAssets();
		        InputStream inputStream = am.open("levels_fr.json");
		        inputStream.close();
		        editor.putBoolean("Languagefr", true);
		        num++;
		    }
		    catch(Exception exception) { 
		    	editor.putBoolean("Languagefr", false);
		    }
		    editor.putInt("Json_num", num);
		    
		    try {
		    	// Stored so a later launch can detect an app update by comparing it with the
		    	// installed versionName.
		    	editor.putString("Version",  getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		    } catch(Exception x) {
		    	Log.d(TAG, "No version found");
		    }

		}	
		// Firsttime is still true at this point, so the block below also runs on this same first
		// launch.
		editor.commit();

		// Default_locale keeps the device language as the fallback locale in onStart and onResume
		// when Language matches none of the six codes.
		if(settings.getBoolean("Firsttime", true) == true) {
			String myLocale = Locale.getDefault().getLanguage();
			Log.d(TAG,myLocale);
			editor.putString("Default_locale", myLocale);
			editor.putString("Language",getResources().getString(R.string.language));
			editor.putBoolean("Firsttime", false);
			editor.commit();

			//Set packages
			// This runs once the language flags and Language are committed, so the statuses are
			// converted against the levels file of the chosen language.
			updateStatus();
		}
		// Applies the saved locale before inflation; Android still calls onStart itself later, so
		// that code runs a second time.
		onStart();

		setContentView(R.layout.activity_main);
		
		//new version
		try {
			final String newVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			final String currentVersion = settings.getString("Version", null);
			
			// A null stored version, left when the first-run lookup failed, never equals the name
			// and forces this reprobe.
			if(!newVersion.equals(currentVersion)) {
				//new version. Check packages
				Log.d(TAG,"version changed");
				// Same probe as on first run, so files added or removed by an update refresh the
				// language flags and Json_num.
				int num = 0;
			    try {	    	
			        AssetManager am = getAssets();
			        InputStream inputStream = am.open("levels_en.json");
			        inputStream.close();
			        editor.putBoolean("Languageen", true);
			        num++;
			    }
			    catch(Exception exception) { 
			    	editor.putBoolean("Languageen", false);
			    }
			    
			    try {	    	
			        AssetManager am = getAssets();
			        InputStream inputStream = am.open("levels_es.json");
			        inputStream.close();
			        editor.putBoolean("Languagees", true);
			        num++;
			    }
			    catch(Exception exception) { 
			    	editor.putBoolean("Languagees", false);
			    }
			    try {	    	
			        AssetManager am = getAssets();
			        InputStream inputStream = am.open("levels_pt.json");
			        inputStream.close();
			        editor.putBoolean("Languagept", true);
			        num++;
			    }
			    catch(Exception exception) { 
			    	editor.putBoolean("Languagept", false);
			    }
			    try {	    	
			        AssetManager am = getAssets();
			        InputStream inputStream = am.open("levels_de.json");
			        inputStream.close();
			        editor.putBoolean("Languagede", true);
			        num++;
			    }
			    catch(Exception exception) { 
			    	editor.putBoolean("Languagede", false);
			    }
			    try {	    	
			        AssetManager am = getAssets();
			        InputStream inputStream = am.open("levels_it.json");
			        inputStream.close();
			        editor.putBoolean("Languageit", true);
			        num++;
			    }
			    catch(Exception exception) { 
			    	editor.putBoolean("Languageit", false);
			    }
			    try {	    	
			        AssetManager am = getAssets();
			        InputStream inputStream = am.open("levels_fr.json");
			        inputStream.close();
			        editor.putBoolean("Languagefr", true);
			        num++;
			    }
			    catch(Exception exception) { 
			    	editor.putBoolean("Languagefr", false);
			    }
			    
			    editor.putInt("Json_num", num);
			    editor.commit();
			}
		}
	    catch(Exception x) {
	    	Log.d(TAG, "" + x);
	    }
		
		//Check new and completed levels
		checkLevels();
		
	    //Start the sync service
		try {
			// Any failure to start the service is only logged, and the menu is still built.
			Intent intentService = new Intent("com.zenriria.selfproapps.action.sync", null, this.getApplicationContext(), SelfProSyncService.class);
			startService(intentService);
		} catch(Exception e) {
			Log.d(TAG,""+e.getMessage(), e);
		}
	    
	    
	    start = (Button) findViewById(R.id.main_play);
	    
        // One typeface instance is shared by every button and text on this screen.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "Font/game_font.ttf");
        start.setTypeface(tf);

	    			
		try {
			language = (Button) findViewById(R.id.language_button);
		    int sdk = android.os.Build.VERSION.SDK_INT;
		    // Below Jelly Bean the deprecated setBackgroundDrawable is used; unknown codes get
		    // default_flag, and an unset Language counts as "En".
		    if(sdk < Build.VERSION_CODES.JELLY_BEAN) {
				switch (settings.getString("Language", "En")) {
					case "It":
						language.setBackgroundDrawable(getResources().getDrawable(R.drawable.italy40));
						break;
					case "En":
						language.setBackgroundDrawable(getResources().getDrawable(R.drawable.united_kingdom40));
						break;
					case "Es":
						language.setBackgroundDrawable(getResources().getDrawable(R.drawable.spain40));
						break;
					case "Fr":
						language.setBackgroundDrawable(getResources().getDrawable(R.drawable.france40));
						break;
					case "Pt":
						language.setBackgroundDrawable(getResources().getDrawable(R.drawable.portugal40));
						break;
					case "De":
						language.setBackgroundDrawable(getResources().getDrawable(R.drawable.germany40));
						break;
					default:
						language.setBackgroundDrawable(getResources().getDrawable(R.drawable.default_flag));
						break;
				}
		    }else {
				switch (settings.getString("Language", "En")) {
					case "It":
						language.setBackground(getResources().getDrawable(R.drawable.italy40));
						break;
					case "En":
						language.setBackground(getResources().getDrawable(R.drawable.united_kingdom40));
						break;
					case "Es":
						language.setBackground(getResources().getDrawable(R.drawable.spain40));
						break;
					case "Fr":
						language.setBackground(getResources().getDrawable(R.drawable.france40));
						break;
					case "Pt":
						language.setBackground(getResources().getDrawable(R.drawable.portugal40));
						break;
					case "De":
						language.setBackground(getResources().getDrawable(R.drawable.germany40));
						break;
					default:
						language.setBackground(getResources().getDrawable(R.drawable.default_flag));
						break;
				}
		    }
		} catch(Exception elang) {

		}
	    OnClickListener listener_language = new OnClickListener() {
			@Override
			public void onClick(View v) {		
				Intent intent_language = new Intent(getContext(), Language.class);
				// The language screen is kept out of the back stack; this activity stays alive, so
				// onResume repaints the flag and locale on return.
				intent_language.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent_language);
			}
		};
	    language.setOnClickListener(listener_language);

	    int jsonnum = settings.getInt("Json_num", 0);
	    // With at most one localized levels file there is nothing to choose, so the button is
	    // hidden; INVISIBLE still keeps its space in the layout.
	    if(jsonnum<=1){
	    	language.setVisibility(View.INVISIBLE);
	    }
	    
	    OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {		    	        
		    	Intent intent_start = new Intent(getContext(), SceneActivity.class);
	            startActivity(intent_start);
	            // The menu closes once the game screen has started.
	            finish();
			}
		};
		start.setOnClickListener(listener);
		
		//Coins and More buttons
		more = (Button) findViewById(R.id.main_more);
		coins = (Button) findViewById(R.id.main_coins);
	    more.setTypeface(tf);
        coins.setTypeface(tf);


	    OnClickListener coinsListener = new OnClickListener() {
 			@Override
 			public void onClick(View v) {		    	        
 				Intent intent_coins = new Intent(getContext(), InAppActivity.class);
 		        // Started for a result with request code 5.
 		        startActivityForResult(intent_coins,5);		        
 			}
 		};
 		OnClickListener moreListener = new OnClickListener() {
			@Override
			public void onClick(View v) {		    	        
				// The more-apps view opens only when content is cached; the counter it bumps makes
				// the next back press finish the activity.
				if (Chartboost.hasMoreApps("Default")) {
					Log.d(TAG,"shows more apps");
			    	Chartboost.showMoreApps("Default");
			        session.incrementMoreAppsShown();
			    }
			    else {
			        Log.d(TAG, "No more apps to show");
			    }	        
			}
		};
		more.setOnClickListener(moreListener);
		coins.setOnClickListener(coinsListener);
		
        mainLevel = (TextView) findViewById(R.id.txt_main_level);
        mainLevel.setTypeface(tf);
        mainTitle = (TextView) findViewById(R.id.txt_main_title);
        mainTitle.setTypeface(tf);
        levelIcon = (Button) findViewById(R.id.main_level_icon);
        // Shows the level after getLevel's wrap-around, so a stored level past the last one shows
        // as 1.
        levelIcon.setText(getLevel()+"");
        
			
		levelLayout = (LinearLayout) findViewById(R.id.layout_main_group_level);
	    levelLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {		    	        
		    	Intent intent_start = new Intent(getContext(), LevelChooserActivity.class);
	            startActivity(intent_start);
			}
		});
	    levelIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {		    	        
		    	Intent intent_start = new Intent(getContext(), LevelChooserActivity.class);
	            startActivity(intent_start);
			}
		});
	    
	    //sound
	    toggle = (Button) findViewById(R.id.togglebutton);
		// Sound is off when the key was never written; the listener flips both the stored flag and
		// the icon.
		boolean isSoundOn = settings.getBoolean("sound_setting", false); 
	    if (isSoundOn == true){
	   	   toggle.setBackgroundResource(R.drawable.sound_on);
		} else {
			 toggle.setBackgroundResource(R.drawable.sound_off);
		}
	    toggle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				if (settings.getBoolean("sound_setting", false) == true) {
					 SharedPreferences.Editor editor = settings.edit();
					 editor.putBoolean("sound_setting", false);
                     toggle.setBackgroundResource(R.drawable.sound_off);
                     editor.commit();
				} else {
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean("sound_setting", true);
                    toggle.setBackgroundResource(R.drawable.sound_on);
                    editor.commit();
				}    
			}
	    });
	    
	    //version
	    try {
		    String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
	        
	        mainVersion = (TextView) findViewById(R.id.txt_version);
			mainVersion.setText("Version "+versionName);
	    } catch(Exception x) {
	    	Log.d(TAG, "No version Name");
	    }       

	} // onCreate
	
	/**
	 * Runs once per install, guarded by levels_updated: every level below the current one is
	 * marked completed. For example, Level 4 stores 1 for levels 1 to 3, while Level 1 writes
	 * nothing but still sets the flag.
	 */
	private void checkLevels() {
		if(!getLevelsUpdated()) {	
			if(getLevel()>1) {
				for(int i=1;i<getLevel();i++) {
					setStatus(i,getResources().getString(R.string.txt_completed));
				}
			}		
			setLevelsUpdated(true);
		}
		
	}
	
	/**
	 * Reads the guard flag that makes checkLevels a one-time pass.
	 */
	public boolean getLevelsUpdated() {
	    return settings.getBoolean("levels_updated", false);
	}

	public void setLevelsUpdated(boolean value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("levels_updated", value);
		editor.commit();
	}
	
    /**
     * Gives the anonymous listeners the activity itself, since "this" inside them is the listener.
     */
    private MainActivity getContext() {
        return this;
    }
  	
	/**
	 * A max of -1 (NoLevels unset) disables the wrap. For example, Level 12 with NoLevels 10
	 * returns 1, and Level 12 with no NoLevels returns 12.
	 */
	public int getLevel() {
		//Get the current level
		int value = settings.getInt("Level",1);
		
		//Get the total number of levels
		int max = settings.getInt("NoLevels",-1);		
		
		//Past the last level, reset to 1
		if((value > max) && (max >= 0)){
			value = 1;
		}
		return value;
	}

	@Override
	protected void onStart() {
		super.onStart();
		Chartboost.onStart(getContext());
		// An empty Language skips locale changes. An unknown code falls back to Default_locale,
		// and an empty Default_locale yields a root locale. updateConfiguration makes later
		// resource lookups use the chosen locale.
		if(!settings.getString("Language", "").equals("")) {
			Locale locale = new Locale(settings.getString("Default_locale", ""));
		
			switch (settings.getString("Language", "")) {
				case "En":
					locale = new Locale("en");
					break;
				case "Es":
					locale = new Locale("es");
					break;
				case "Pt":
					locale = new Locale("pt");
					break;
				case "De":
					locale = new Locale("de");
					break;
				case "It":
					locale = new Locale("it");
					break;
				case "Fr":
					locale = new Locale("fr");
					break;
				default:
					break;
			}
	
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Chartboost.onStop(this);
	}
	
	/**
	 * Adds value, which may be negative, stores it, and returns the new balance; no bound is
	 * applied, e.g. 10 with -15 stores -5.
	 */
	public int modifyMoney(int value) {
		int money = settings.getInt("Money", 0);
		money += value;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("Money", money);
		editor.commit();
		return money;
	}
	
	/**
	 * Writes into the statuses file rather than settings; errors are only logged.
	 */
	private void setAdsLevel(int i) {
		try {		
			SharedPreferences.Editor editor = statuses.edit();
			editor.putInt("LevelADS",i);				
			editor.commit();			
		} catch(Exception x) {
			Log.e(TAG,""+x.getMessage(), x);
		}	
	}
	
	@Override
	public void onBackPressed() {
		// Back goes to the SDK first. If no more-apps view was shown this session and one is
		// cached, it is shown instead of leaving. Otherwise both session counters, LevelADS and
		// ADS_LEVEL_COUNT are reset to 0 before finishing, so the second back press exits.
		if (!Chartboost.onBackPressed()) { 
			if(session.getMoreAppsShown() == 0) {
				if (Chartboost.hasMoreApps("Default")) {
			    	Chartboost.showMoreApps("Default");
			        session.incrementMoreAppsShown();
			    } else {
			    	SessionValues.getInstance().setInterstitialsShown(0);
					SessionValues.getInstance().setMoreAppsShown(0);
					setAdsLevel(0);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("ADS_LEVEL_COUNT",0);
					editor.commit();
					finish();
			    }
			} else {
				SessionValues.getInstance().setInterstitialsShown(0);
				SessionValues.getInstance().setMoreAppsShown(0);
				setAdsLevel(0);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("ADS_LEVEL_COUNT",0);
				editor.commit();
				finish();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		
		Chartboost.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		Chartboost.onResume(this);
		
		
		try {
			// Starts from Default_locale, and each matching case overrides it. The flag switch
			// treats an unset Language as "En", while the locale is applied only when Language is
			// non-empty.
			Locale locale = new Locale(settings.getString("Default_locale", ""));
			int sdk = android.os.Build.VERSION.SDK_INT;
						
			if(sdk < Build.VERSION_CODES.JELLY_BEAN) {
				switch (settings.getString("Language", "En")) {
					case "En":
						language.setBackgroundDrawable(getResources().getDrawable(R.drawable.united_kingdom40));
						locale = new Locale("en");
						break;
					case "Es":
						language.setBackgroundDrawable(getResources().getDrawable(R.drawable.spain40));
						locale = new Locale("es");
						break;
					case "Pt":
						language.setBackgroundDrawable(getResources().getDrawable(R.drawable.portugal40));
						locale = new Locale("pt");
						break;
					case "De":
						language.setBackgroundDrawable(getResources().getDrawable(R.drawable.germany40));
						locale = new Locale("de");
						break;
					case "It":
						language.setBackgroundDrawable(getResources().getDrawable(R.drawable.italy40));
						locale = new Locale("it");
						break;
					case "Fr":
						language.setBackgroundDrawable(getResources().getDrawable(R.drawable.france40));
						locale = new Locale("fr");
						break;
					default:
						language.setBackgroundDrawable(getResources().getDrawable(R.drawable.default_flag));
						break;
				}
			} else {
					switch (settings.getString("Language", "En")) {
						case "En":
							language.setBackground(getResources().getDrawable(R.drawable.united_kingdom40));
							locale = new Locale("en");
							break;
						case "Es":
							language.setBackground(getResources().getDrawable(R.drawable.spain40));
							locale = new Locale("es");
							break;
						case "Pt":
							language.setBackground(getResources().getDrawable(R.drawable.portugal40));
							locale = new Locale("pt");
							break;
						case "De":
							language.setBackground(getResources().getDrawable(R.drawable.germany40));
							locale = new Locale("de");
							break;
						case "It":
							language.setBackground(getResources().getDrawable(R.drawable.italy40));
							locale = new Locale("it");
							break;
						case "Fr":
							language.setBackground(getResources().getDrawable(R.drawable.france40));
							locale = new Locale("fr");
							break;
						default:
							language.setBackground(getResources().getDrawable(R.drawable.default_flag));
							break;
					}

			}
			
			if(!settings.getString("Language", "").equals("")) {
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());
			}
		} catch(Exception ignored) {

		}

		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Chartboost.onDestroy(this);
		// The drawable callbacks are cleared and the view tree is emptied from the layout root
		// before requesting a collection.
		unbindDrawables(findViewById(R.id.rootView));
		System.gc();
	}
	
	/**
	 * Clears each background's callback, recurses into the children, and only then removes them,
	 * since removing first would leave getChildCount at 0 and skip them.
	 */
	private  void unbindDrawables(View view)
	{
	    if (view.getBackground() != null) 
	    {
	        view.getBackground().setCallback(null);
	    }
	    if (view instanceof ViewGroup) 
	    {
	        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) 
	        {
	            unbindDrawables(((ViewGroup) view).getChildAt(i));
	        }
	        ((ViewGroup) view).removeAllViews();
	    }
	}
	
	/**
	 * Its View parameter fits a layout onClick hook. It casts to ToggleButton, so any other view
	 * throws ClassCastException, and it writes the same sound_setting key as the toggle listener.
	 */
	public void onToggleClicked(View view) {
	    // Is the toggle on?
	    boolean on = ((ToggleButton) view).isChecked();

	    if (on) {
	    	 SharedPreferences.Editor editor = settings.edit();
	 		 editor.putBoolean("sound_setting", true);
	 		 editor.commit();
	 		 toggle.setBackgroundResource(R.drawable.sound_on);
	    } else {
	    	 SharedPreferences.Editor editor = settings.edit();
		 	 editor.putBoolean("sound_setting", false);
		 	 editor.commit();
		 	 toggle.setBackgroundResource(R.drawable.sound_off);
	    }
	}
	/**
	 * Reads the purchase flag, false when it was never written.
	 */
	public boolean getItemPurchased() {
		boolean value = false;
		value = settings.getBoolean("ItemPurchased", false);
	    return value;
	}

	/**
	 * Picks the levels file for the saved language when its probe flag is true, else the generic
	 * "levels" file, then converts each level's string status to an int.
	 */
	private void updateStatus() {
		Log.d(TAG,"update status");
		SharedPreferences.Editor editor = statuses.edit();

		String language = settings.getString("Language", "En");
		switch (language) {
			case "En":
				if (settings.getBoolean("Languageen", false) == true) {
					config = JsonProcessor.readConfig(this, "levels_en");
				} else {
					config = JsonProcessor.readConfig(this, "levels");
				}
				break;
			case "Es":
				if (settings.getBoolean("Languagees", false) == true) {
					config = JsonProcessor.readConfig(this, "levels_es");
				} else {
					config = JsonProcessor.readConfig(this, "levels");
				}
				break;
			case "Pt":
				if (settings.getBoolean("Languagept", false) == true) {
					config = JsonProcessor.readConfig(this, "levels_pt");
				} else {
					config = JsonProcessor.readConfig(this, "levels");
				}
				break;
			case "De":
				if (settings.getBoolean("Languagede", false) == true) {
					config = JsonProcessor.readConfig(this, "levels_de");
				} else {
					config = JsonProcessor.readConfig(this, "levels");
				}
				break;
			case "It":
				if (settings.getBoolean("Languageit", false) == true) {
					config = JsonProcessor.readConfig(this, "levels_it");
				} else {
					config = JsonProcessor.readConfig(this, "levels");
				}
				break;
			case "Fr":
				if (settings.getBoolean("Languagefr", false) == true) {
					config = JsonProcessor.readConfig(this, "levels_fr");
				} else {
					config = JsonProcessor.readConfig(this, "levels");
				}
				break;
			default:
				config = JsonProcessor.readConfig(this, "levels");
				break;
		}

		// Completed maps to 1, Not completed to 2 and Available to 0; any other string writes
		// nothing. A level already stored as an int makes getString throw ClassCastException,
		// which is logged, and that level is skipped.
		for(int i=1; i<=config.getNoLevels();i++) {			
			try {
				// A missing entry reads as the localized txt_not_completed text, which gets 2 only
				// when it equals "Not completed".
				String levels_status = statuses.getString("Level"+i ,
						getResources().getString(R.string.txt_not_completed));
				
				if(levels_status.equals("Completed"))
				{
					editor.putInt("Level"+i, 1); //il valore 1 verrà trasformato nell'immagine relativa ad un livello completato
				}
				else if(levels_status.equals("Not completed"))
				{
					editor.putInt("Level"+i,2); //il valore 2 verrà trasformato nell'immagine relativa ad un livello non completato
				}
				else if(levels_status.equals("Available"))
				{
					editor.putInt("Level"+i,0); //il valore 0 verrà trasformato nell'immagine relativa al lucchetto, permettendo di distinguere tra livelli raggiungibili e non
				}
				// Committing inside the loop saves each level's conversion even if a later level
				// fails.
				editor.commit();
			} catch (Exception e) {
				Log.e(TAG,""+e.getMessage());
			}		
		}
	}
	
	  
      
    /**
     * Compares against the localized status strings; a value matching none of them writes nothing,
     * though commit still runs.
     */
    private void setStatus(int i,String value) {
    	try {		
			SharedPreferences.Editor editor = statuses.edit();
			
			if(value.equals(getResources().getString(R.string.txt_available)))
			{
				editor.putInt("Level"+i, 0); //il valore 0 verrà trasformato nell'immagine relativa al lucchetto
			}
			else if(value.equals(getResources().getString(R.string.txt_not_completed)))
			{
				editor.putInt("Level"+i, 2); //il valore 2 verrà trasformato nell'immagine relativa ad un livello non completato
			}
			else if(value.equals(getResources().getString(R.string.txt_completed)))
			{
				editor.putInt("Level"+i, 1); //il valore 1 verrà trasformato nell'immagine relativa ad un livello completato
			}
			editor.commit();			
		} catch(Exception x) {
			Log.e(TAG,""+x.getMessage(), x);
		}	
	}
    
    /**
     * Returns the stored 0, 1 or 2; a missing entry gives 2, and any other stored int is reported
     * as 1.
     */
    private Integer getStatus(int i) {
		int value = statuses.getInt("Level"+i,2);
		
		if(value ==0)
		{
			return 0;
		}
		else if(value == 1)
		{
			return 1;
		}
		else if(value == 2)
		{
			return 2;
		}
		return 1;
	}
	
}//end MainActivity
