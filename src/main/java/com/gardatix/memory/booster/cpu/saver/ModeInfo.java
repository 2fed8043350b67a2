/*
 * Holds a mode's text array, name and description, set once by the constructor.
 */
package com.gardatix.memory.booster.cpu.saver;

public class ModeInfo {

	String[] texts;
	String name;
	String description;

	public ModeInfo(String[] texts, String name, String description) {
		this.description = description;
		this.texts = texts;
		this.name = name;
	}
}
