package com.zenriria.indovinelli.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The riddles of one levels file. Level numbers start at 1, as "Level" in the settings does.
 */
public class ConfigData {

	private final List<String> riddles = new ArrayList<String>();
	private final List<String> answers = new ArrayList<String>();

	public void addLevel(String riddle, String answer) {
		riddles.add(riddle);
		answers.add(answer);
	}

	public int getNoLevels() {
		return riddles.size();
	}

	public String getRiddle(int level) {
		return riddles.get(level - 1);
	}

	public String getAnswer(int level) {
		return answers.get(level - 1);
	}
}
