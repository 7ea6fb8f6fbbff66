package com.zenriria.indovinelli;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: MainActivity opened as Android opens it, and what its main screen shows.
 * Run it with mvn -q test -Dtest=StartMain.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {

	@Test
	public void start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		print((ViewGroup) main.findViewById(R.id.rootView));
	}

	private void print(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View view = group.getChildAt(i);
			if (view instanceof ViewGroup) {
				print((ViewGroup) view);
			} else if (view.getVisibility() == View.VISIBLE) {
				System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + ((TextView) view).getText());
			}
		}
	}
}
