package com.zenriria.indovinelli;

/**
 * Values shared by the game's screens.
 */
public interface AppConstants {

	/** Coins added to "Money" for each riddle answered right. */
	int LEVEL_COINS = 10;

	/** The coin packs that InAppActivity offers. */
	int[] COIN_PACKS = {100, 500, 1000};
}
