/*
 * Callback interface that passes a selected period number to its listener.
 */
package com.gardaza.interfaces;

public interface MissListener {
	void onSearch(final int period);
}
