/*
 * Shows the coin balance kept as "Money" in the "Indovinelli" preferences, plus one button for
 * each entry of COIN_PACKS. A tap asks Billing.buy for that pack. Only when it reports payment
 * does the code add the pack to "Money", redraw the balance and set RESULT_OK. onCreate must set
 * settings and money before showMoney runs, because both the title and every purchase read them.
 */
package com.zenriria.indovinelli;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenriria.indovinelli.billing.Billing;

/**
 * The coin shop: the balance and one button a coin pack.
 */
public class InAppActivity extends Activity implements AppConstants {

	SharedPreferences settings;
	TextView money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		settings = getSharedPreferences("Indovinelli", MODE_PRIVATE);

		setContentView(R.layout.activity_list);
		money = (TextView) findViewById(R.id.txt_list_title);
		showMoney();
		LinearLayout list = (LinearLayout) findViewById(R.id.list);

		// The loop variable is final and captured by each listener, so every button buys its own
		// pack size.
		for (final int coins : COIN_PACKS) {
			Button pack = new Button(this);
			pack.setText("+" + coins);
			pack.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					buy(coins);
				}
			});
			list.addView(pack);
		}
	}

	/**
	 * Coins are added only when the store reports the pack paid.
	 */
	private void buy(int coins) {
		if (!Billing.buy(coins)) {
			Toast.makeText(this, R.string.txt_not_paid, Toast.LENGTH_SHORT).show();
			return;
		}
		SharedPreferences.Editor editor = settings.edit();
		// Adds the pack to the stored balance, so 5 coins plus the 100 pack are saved as 105.
		editor.putInt("Money", settings.getInt("Money", 0) + coins);
		editor.commit();
		showMoney();
		// An unpaid tap returns before this line, so the caller keeps the default RESULT_CANCELED.
		setResult(RESULT_OK);
	}

	private void showMoney() {
		money.setText(getResources().getString(R.string.txt_coins) + ": " + settings.getInt("Money", 0));
	}
}
