package com.gardaza.miss;

/**
 * The miss-statistics pager. Nothing in the app starts it; only its menu callback is used.
 */
public class MissPagerActivity {
	public interface OptionMenuListener {
		void onSearchItemSelected();
	}
}
