/*
 * Holds one drawer row: an icon resource id and its title text.
 */
package com.gardatix.memory.booster.cpu.saver;

public class DrawerItem {
	 public int iconRes;
	 public String title;
	 
	 public DrawerItem(int iconRes, String title) {
	        super();
	        this.iconRes = iconRes;
	        this.title = title;
	    }
}
