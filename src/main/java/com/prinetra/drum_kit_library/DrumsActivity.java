package com.prinetra.drum_kit_library;

import android.content.Intent;

import welritor.dev.engine.glview.GL2Activity;

/**
 * The GL activity of a drum app: the results of the dialogs it starts go to CommonDrumsScreen.
 */
public class DrumsActivity extends GL2Activity {
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CommonDrumsScreen.onActivityResult(requestCode, resultCode, data);
	}
}
