/*
 * Robolectric tests that start MainActivity and then drive each screen it opens: the scene, the
 * level chooser, the language list and the coin shop. They work through the "Indovinelli" and
 * "STATUSESQUIZ" preferences. A test seeds these before start() to choose a path, then reads them
 * to check what the screens stored. Each follow-on screen is built from the Intent that the
 * earlier screen started, so its extras and its target class are the ones the app sent.
 */
package com.zenriria.indovinelli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenriria.indovinelli.billing.Billing;
import com.zenriria.selfpro.SelfProSyncService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/**
 * Each job of the game, driven through the main screen as a player drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * These are opened by the same names the activities use, so writes here are what MainActivity,
	 * SceneActivity and the other screens read.
	 */
	SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("Indovinelli", Context.MODE_PRIVATE);
	SharedPreferences statuses = RuntimeEnvironment.getApplication().getSharedPreferences("STATUSESQUIZ", Context.MODE_PRIVATE);

	/**
	 * SessionValues is a static singleton whose counter can outlive one test, so it is set back to
	 * 0 before each one.
	 */
	@Before
	public void resetSession() {
		SessionValues.getInstance().setMoreAppsShown(0);
	}

	private MainActivity start() {
		// setup() runs the lifecycle through resume, so MainActivity's onCreate and onResume have
		// both run when this returns.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static int drawable(View view) {
		// Returns the resource id the background was inflated from, so tests can tell which icon
		// or toggle state is showing.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void firstStartFindsTheLanguagesAndShowsTheMainScreen() {
		MainActivity main = start();
		assertEquals(2, settings.getInt("Json_num", 0));
		assertTrue(settings.getBoolean("Languageen", false));
		assertTrue(settings.getBoolean("Languageit", false));
		// The default here is true, so a passing check proves the flag for "fr" was stored as
		// false and is not simply absent.
		assertFalse(settings.getBoolean("Languagefr", true));
		assertEquals("1.0", settings.getString("Version", null));
		assertEquals("en", settings.getString("Default_locale", null));
		assertEquals("En", settings.getString("Language", null));
		assertEquals("1", text(main.findViewById(R.id.main_level_icon)));
		assertEquals("Version 1.0", text(main.findViewById(R.id.txt_version)));
		assertEquals(R.drawable.united_kingdom40, drawable(main.findViewById(R.id.language_button)));
		assertEquals(View.VISIBLE, main.findViewById(R.id.language_button).getVisibility());
	}

	@Test
	public void oneLanguageFileHidesTheLanguageButtonAndALevelPastTheLastShowsOne() {
		// Firsttime false and a matching Version skip the language scan, so Json_num stays 1 and
		// the button is hidden. Level 4 is past NoLevels 3, so the icon shows 1.
		settings.edit().putBoolean("Firsttime", false).putString("Version", "1.0").putInt("Json_num", 1)
				.putInt("Level", 4).putInt("NoLevels", 3).commit();
		MainActivity main = start();
		assertEquals(View.INVISIBLE, main.findViewById(R.id.language_button).getVisibility());
		assertEquals("1", text(main.findViewById(R.id.main_level_icon)));
	}

	@Test
	public void aNewVersionFindsTheLanguagesAgain() {
		// The older stored Version makes the start scan the levels files again, so Json_num goes
		// from 1 back to 2.
		settings.edit().putBoolean("Firsttime", false).putString("Version", "0.9").putInt("Json_num", 1).commit();
		MainActivity main = start();
		assertEquals(2, settings.getInt("Json_num", 0));
		assertEquals(View.VISIBLE, main.findViewById(R.id.language_button).getVisibility());
	}

	@Test
	public void playOpensTheSceneWhereOnlyARightAnswerCompletesTheLevel() {
		MainActivity main = start();
		main.findViewById(R.id.main_play).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SceneActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(main.isFinishing());

		SceneActivity scene = Robolectric.buildActivity(SceneActivity.class, intent).setup().get();
		// SceneActivity's onCreate writes the level count. The outer spaces in " piano " are
		// trimmed before the compare, so this answer completes level 1.
		assertEquals(3, settings.getInt("NoLevels", 0));
		EditText answer = (EditText) scene.findViewById(R.id.scene_answer);
		answer.setText(" piano ");
		scene.findViewById(R.id.scene_check).performClick();
		assertEquals(1, statuses.getInt("Level1", 0));
		assertEquals(2, settings.getInt("Level", 0));
		assertEquals(AppConstants.LEVEL_COINS, settings.getInt("Money", 0));
		assertEquals("Level 2", text(scene.findViewById(R.id.txt_scene_level)));
		assertEquals("What gets wetter the more it dries?", text(scene.findViewById(R.id.txt_scene_riddle)));

		// The same answer is wrong for level 2. Only a toast appears, and Level2 keeps the
		// not-completed value 2 that it held before the click.
		answer.setText("piano");
		scene.findViewById(R.id.scene_check).performClick();
		assertEquals(scene.getString(R.string.txt_wrong), ShadowToast.getTextOfLatestToast());
		assertEquals(2, statuses.getInt("Level2", 0));
		assertEquals(2, settings.getInt("Level", 0));
		assertEquals(AppConstants.LEVEL_COINS, settings.getInt("Money", 0));

		scene.onBackPressed();
		assertEquals(MainActivity.class.getName(), shadowOf(scene).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void levelGroupOpensTheChooserWhereATapPlaysThatLevel() {
		MainActivity main = start();
		// Seeded after start so the chooser reads these values. Level2 is left as MainActivity
		// stored it.
		statuses.edit().putInt("Level1", 1).putInt("Level3", 0).commit();
		main.findViewById(R.id.layout_main_group_level).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(LevelChooserActivity.class.getName(), intent.getComponent().getClassName());

		LevelChooserActivity chooser = Robolectric.buildActivity(LevelChooserActivity.class, intent).setup().get();
		LinearLayout list = (LinearLayout) chooser.findViewById(R.id.list);
		// The level rows begin at child 1 because the list already holds one view before them, so
		// child n is level n.
		assertEquals("1  Completed", text(list.getChildAt(1)));
		assertEquals("2  Not completed", text(list.getChildAt(2)));
		assertEquals("3  Available", text(list.getChildAt(3)));
		list.getChildAt(2).performClick();
		assertEquals(2, settings.getInt("Level", 0));
		assertEquals(SceneActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theChosenLanguageComesBackAsFlagAndLocale() {
		// The controller is kept so that pause().resume() can run MainActivity.onResume again,
		// which applies the language saved by the Language screen.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.language_button).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Language.class.getName(), intent.getComponent().getClassName());

		Language language = Robolectric.buildActivity(Language.class, intent).setup().get();
		LinearLayout list = (LinearLayout) language.findViewById(R.id.list);
		// Only the two flagged languages get buttons, so the count of 3 includes the view at child
		// 0. Italiano is the second button.
		assertEquals(3, list.getChildCount());
		assertEquals("Italiano", text(list.getChildAt(2)));
		list.getChildAt(2).performClick();
		assertTrue(language.isFinishing());

		controller.pause().resume();
		assertEquals("It", settings.getString("Language", null));
		assertEquals("it", Locale.getDefault().getLanguage());
		assertEquals(R.drawable.italy40, drawable(main.findViewById(R.id.language_button)));
	}

	@Test
	public void coinsOpenTheShopWhereAnUnpaidPackAddsNothing() {
		MainActivity main = start();
		main.findViewById(R.id.main_coins).performClick();
		IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		// The coins button starts the shop for a result with request code 5.
		assertEquals(5, request.requestCode);
		assertEquals(InAppActivity.class.getName(), request.intent.getComponent().getClassName());

		InAppActivity shop = Robolectric.buildActivity(InAppActivity.class, request.intent).setup().get();
		((LinearLayout) shop.findViewById(R.id.list)).getChildAt(1).performClick();
		assertEquals(shop.getString(R.string.txt_not_paid), ShadowToast.getTextOfLatestToast());
		assertEquals(0, settings.getInt("Money", 0));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(shop).getResultCode());
	}

	@Test
	public void aPaidPackAddsItsCoins() {
		settings.edit().putInt("Money", 5).commit();
		InAppActivity shop = Robolectric.buildActivity(InAppActivity.class).setup().get();
		// The paid flag is static, so the finally restores false even if the click throws. Later
		// tests then still see unpaid purchases.
		Billing.setPaid(true);
		try {
			((LinearLayout) shop.findViewById(R.id.list)).getChildAt(1).performClick();
		} finally {
			Billing.setPaid(false);
		}
		// The seeded 5 coins plus the 100 pack give 105.
		assertEquals(105, settings.getInt("Money", 0));
		assertEquals("Coins: 105", text(shop.findViewById(R.id.txt_list_title)));
		assertEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());
	}

	@Test
	public void moreShowsMoreAppsAndCountsIt() {
		start().findViewById(R.id.main_more).performClick();
		assertEquals(1, SessionValues.getInstance().getMoreAppsShown());
	}

	@Test
	public void soundToggleFlipsTheSettingAndItsDrawable() {
		View toggle = start().findViewById(R.id.togglebutton);
		// Sound starts off. Each click flips sound_setting and swaps the drawable to match.
		assertEquals(R.drawable.sound_off, drawable(toggle));
		toggle.performClick();
		assertTrue(settings.getBoolean("sound_setting", false));
		assertEquals(R.drawable.sound_on, drawable(toggle));
		toggle.performClick();
		assertFalse(settings.getBoolean("sound_setting", true));
		assertEquals(R.drawable.sound_off, drawable(toggle));
	}

	@Test
	public void firstBackShowsMoreAppsAndTheNextResetsTheAdCountersAndExits() {
		MainActivity main = start();
		// Both ad counters are seeded non-zero so the test can see that the second back press
		// clears them.
		statuses.edit().putInt("LevelADS", 3).commit();
		settings.edit().putInt("ADS_LEVEL_COUNT", 4).commit();
		// The first back press shows more apps and counts it instead of finishing.
		main.onBackPressed();
		assertEquals(1, SessionValues.getInstance().getMoreAppsShown());
		assertFalse(main.isFinishing());
		// The second back press resets the session counter and both stored ad counters to 0, then
		// finishes.
		main.onBackPressed();
		assertEquals(0, SessionValues.getInstance().getMoreAppsShown());
		assertEquals(0, statuses.getInt("LevelADS", -1));
		assertEquals(0, settings.getInt("ADS_LEVEL_COUNT", -1));
		assertTrue(main.isFinishing());
	}

	@Test
	public void startStartsTheSyncService() {
		start();
		// Starting MainActivity should start the sync service with this exact action.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(SelfProSyncService.class.getName(), service.getComponent().getClassName());
		assertEquals("com.zenriria.selfproapps.action.sync", service.getAction());
	}

	@Test
	public void firstStartTurnsLegacyStatusesIntoInts() {
		// Statuses stored as strings are turned into ints on start: "Completed" becomes 1,
		// "Available" 0 and "Not completed" 2.
		statuses.edit().putString("Level1", "Completed").putString("Level2", "Available")
				.putString("Level3", "Not completed").commit();
		start();
		assertEquals(1, statuses.getInt("Level1", -1));
		assertEquals(0, statuses.getInt("Level2", -1));
		assertEquals(2, statuses.getInt("Level3", -1));
	}

	@Test
	public void levelsBelowTheCurrentOneAreMarkedCompletedOnce() {
		// With Level 3, levels 1 and 2 are marked completed, level 3 stays 2 and levels_updated is
		// set.
		settings.edit().putInt("Level", 3).commit();
		start();
		assertEquals(1, statuses.getInt("Level1", -1));
		assertEquals(1, statuses.getInt("Level2", -1));
		assertEquals(2, statuses.getInt("Level3", -1));
		assertTrue(settings.getBoolean("levels_updated", false));

		// levels_updated is already set, so a second start leaves this hand-set 2 unchanged.
		statuses.edit().putInt("Level1", 2).commit();
		start();
		assertEquals(2, statuses.getInt("Level1", -1));
	}
}
