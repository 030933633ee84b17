/*
 * Launches the app the way the launcher does, then checks that the first activity is the menu and
 * that its four buttons are visible.
 */
package com.zalrera.christmasphotoframe.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** The start: the launcher intent opens the menu, and its four buttons have animated in. */
	@Test
	public void launcherOpensMenuWithItsFourButtons() throws Exception {
		Activity menu = LaunchApp.launch();
		assertTrue(menu instanceof MenuActivity2);
		int[] buttons = { R.id.btn_menu_gallery, R.id.btn_menu_camera, R.id.btn_menu_facebook,
				R.id.btn_menu_instagram };
		for (int id : buttons) {
			assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
		}
	}
}
