/*
 * Robolectric tests for the start menu and the four photo pickers (gallery, camera, Facebook,
 * Instagram). Each picker is opened by open() with an "activity" extra that selects its mode. The
 * grid helpers read and tap the shared picker_grid. Two helpers check how a photo leaves the
 * picker: assertEditorGets expects MainActivity to be started with the photo under "file_gallery",
 * and assertReturned expects result code 100 with the same extra. The Media provider feeds the
 * gallery and camera tests. Facebook and Instagram accounts are static, so signOut clears them
 * after every test.
 */
package com.zalrera.christmasphotoframe.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.zalrera.christmasphotoframe.editor.config.PhotoCollageConstan;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.londatiga.android.instagram.InstagramApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuAndPickersTest {

	/**
	 * Registered under the "media" authority, so the app's MediaStore queries and calls reach it;
	 * query ignores all of its arguments and always returns the same three rows, two in Camera and
	 * one in Download.
	 */
	public static class Media extends ContentProvider {
		static final Uri SCANNED = Uri.parse("content://media/external/images/media/1");
		/**
		 * Argument of the latest call(); the camera test reads it as the path of the file the app
		 * asked for.
		 */
		static String scanned;

		/**
		 * Any method gets the fixed SCANNED Uri under EXTRA_STREAM; the camera test expects that
		 * Uri back as the capture's EXTRA_OUTPUT.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			scanned = arg;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, SCANNED);
			return out;
		}

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA,
					MediaStore.Images.Media.BUCKET_DISPLAY_NAME });
			c.addRow(new Object[] { "/sd/Camera/a.jpg", "Camera" });
			c.addRow(new Object[] { "/sd/Download/b.jpg", "Download" });
			c.addRow(new Object[] { "/sd/Camera/c.jpg", "Camera" });
			return c;
		}

		public String getType(Uri u) {
			return null;
		}

		public Uri insert(Uri u, ContentValues v) {
			return null;
		}

		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/**
	 * Static sign-in state would otherwise leak into the next test, and the refused-sign-in test
	 * needs no account.
	 */
	@After
	public void signOut() {
		AccessToken.setCurrentAccessToken(null);
		InstagramApp.setAccount(null);
	}

	/**
	 * Runs main-looper work due within two seconds, including delayed posts such as animations and
	 * posted sign-in answers.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/**
	 * setup() takes the activity through create, start and resume, so its grid is filled before
	 * the test reads it.
	 */
	private static <T extends Activity> T open(Class<T> type, String mode) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("activity", mode);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static ListAdapter grid(Activity a) {
		return ((GridView) a.findViewById(R.id.picker_grid)).getAdapter();
	}

	/**
	 * Passes no item view and uses the position as the row id too.
	 */
	private static void tap(Activity a, int position) {
		((GridView) a.findViewById(R.id.picker_grid)).performItemClick(null, position, position);
	}

	/**
	 * Builds each item view afresh from the adapter and reads its picker_label text.
	 */
	private static List<String> labels(Activity a) {
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < grid(a).getCount(); i++)
			labels.add(((TextView) grid(a).getView(i, null, null).findViewById(R.id.picker_label)).getText().toString());
		return labels;
	}

	private static void assertEditorGets(Activity a, String photo) {
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(photo, started.getStringExtra("file_gallery"));
		assertTrue(a.isFinishing());
	}

	/**
	 * The code is 100, not RESULT_OK, and the activity must also be finishing.
	 */
	private static void assertReturned(Activity a, String photo) {
		assertEquals(100, shadowOf(a).getResultCode());
		assertEquals(photo, shadowOf(a).getResultIntent().getStringExtra("file_gallery"));
		assertTrue(a.isFinishing());
	}

	/** Menu: a tap starts its picker with its extra after the animations; later taps wait for onResume. */
	@Test
	public void menuTapStartsItsPicker() throws Exception {
		ActivityController<MenuActivity2> controller = Robolectric.buildActivity(MenuActivity2.class).setup();
		MenuActivity2 menu = controller.get();
		int[] ids = { R.id.btn_menu_gallery, R.id.btn_menu_camera, R.id.btn_menu_facebook, R.id.btn_menu_instagram };
		Class<?>[] pickers = { GalleryActivity.class, CameraActivity.class, FacebookActivity.class,
				InstagramActivity.class };
		String[] extras = { "gallery", "camera", "facebook", "instagram" };
		final View[] buttons = new View[4];
		for (int k = 0; k < 4; k++)
			buttons[k] = menu.findViewById(ids[k]);
		// Lets the menu's entry animations finish before the first tap.
		idle();
		for (int k = 0; k < 4; k++) {
			buttons[k].performClick();
			idle();
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(pickers[k].getName(), started.getComponent().getClassName());
			assertEquals(extras[k], started.getStringExtra("activity"));
			// Waits until none of the four buttons still has an animation attached.
			Editor.waitFor(new Editor.Condition() {
				public boolean holds() {
					for (View button : buttons)
						if (button.getAnimation() != null)
							return false;
					return true;
				}
			});
			// Tapping the next button before a resume must start nothing; at k = 3 this is button
			// 0, the gallery.
			buttons[(k + 1) % 4].performClick();
			idle();
			assertNull(shadowOf(menu).getNextStartedActivity());
			// The pause and resume re-enable taps for the next round.
			controller.pause().resume();
		}
	}

	/** Start: the temp folder is emptied. */
	@Test
	public void startEmptiesTempFolder() throws Exception {
		// Uses the same temp folder under external storage that the app empties when it starts.
		File temp = new File(Environment.getExternalStorageDirectory(), PhotoCollageConstan.PHOTO_FRAME_FOLDER_TEMP);
		temp.mkdirs();
		File old = new File(temp, "old.jpg");
		assertTrue(old.createNewFile());
		LaunchApp.launch();
		assertFalse(old.exists());
	}

	/** Menu back: the quit dialog's Invite (chooser), 5 stars (market:, else the web page) and Exit. */
	@Test
	public void backShowsQuitDialog() throws Exception {
		Activity menu = LaunchApp.launch();
		menu.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_invite).performClick();
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(new Intent(Intent.ACTION_SEND).setType("text/plain").filterEquals(send));
		assertEquals(menu.getString(R.string.invite) + menu.getString(R.string.link_app),
				send.getStringExtra(Intent.EXTRA_TEXT));
		// Shared tail of the market and web URLs.
		String page = "details?id=" + menu.getPackageName();
		dialog.findViewById(R.id.btn_5star).performClick();
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + page));
		assertTrue(market.filterEquals(shadowOf(menu).getNextStartedActivity()));
		// From here startActivity throws when no activity resolves the intent, so the market
		// intent fails and the app must fall back to the web page, which the fake browser below
		// resolves.
		shadowOf(menu.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + page));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Main";
		shadowOf(menu.getPackageManager()).addResolveInfoForIntent(web, browser);
		dialog.findViewById(R.id.btn_5star).performClick();
		assertTrue(web.filterEquals(shadowOf(menu).getNextStartedActivity()));
		// Invite and rating leave the menu open; only Exit finishes it.
		assertFalse(menu.isFinishing());
		dialog.findViewById(R.id.btn_exit).performClick();
		assertTrue(menu.isFinishing());
	}

	/** Gallery: the media store's folders with counts, a folder's photos, back twice, a photo handed on in both modes. */
	@Test
	public void galleryListsFoldersAndHandsPhotoOn() {
		Robolectric.setupContentProvider(Media.class, "media");
		GalleryActivity gallery = open(GalleryActivity.class, "gallery");
		// Folders come from the rows, in first-seen order, with photo counts: Camera has rows 1
		// and 3, Download has row 2.
		assertEquals(Arrays.asList("Camera (2)", "Download (1)"), labels(gallery));
		// Each folder item is the file: URL of its first photo.
		assertEquals("file:///sd/Camera/a.jpg", grid(gallery).getItem(0));
		tap(gallery, 1);
		assertEquals(1, grid(gallery).getCount());
		assertEquals("file:///sd/Download/b.jpg", grid(gallery).getItem(0));
		// The first back returns from the Download folder to the folder list; the second finishes
		// the activity.
		gallery.onBackPressed();
		assertEquals(Arrays.asList("Camera (2)", "Download (1)"), labels(gallery));
		assertFalse(gallery.isFinishing());
		gallery.onBackPressed();
		assertTrue(gallery.isFinishing());
		// In mode "none", folder 0 (Camera) then photo 1 gives c.jpg, which is returned as a plain
		// path without the file: prefix.
		GalleryActivity popup = open(GalleryActivity.class, "none");
		tap(popup, 0);
		tap(popup, 1);
		assertReturned(popup, "/sd/Camera/c.jpg");
		GalleryActivity picker = open(GalleryActivity.class, "gallery");
		tap(picker, 1);
		tap(picker, 0);
		assertEditorGets(picker, "/sd/Download/b.jpg");
	}

	/** Camera: RESULT_OK hands the new time-named file in the camera folder on; a cancel finishes. */
	@Test
	public void cameraHandsNewFileOnOrFinishesOnCancel() {
		Robolectric.setupContentProvider(Media.class, "media");
		CameraActivity camera = open(CameraActivity.class, "camera");
		Intent capture = shadowOf(camera).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		assertEquals(Media.SCANNED, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// The path sent through call() is the file the camera was told to write.
		File file = new File(Media.scanned);
		assertEquals(new File(Environment.getExternalStorageDirectory(),
				PhotoCollageConstan.Folder_Save_File_From_Camera), file.getParentFile());
		// Time-named: four digits, then five underscore-joined two-digit groups, then .jpg.
		assertTrue(file.getName().matches("\\d{4}(_\\d\\d){5}\\.jpg"));
		// No data comes back; the file path alone is handed on.
		shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
		assertEditorGets(camera, file.getPath());
		CameraActivity cancelled = open(CameraActivity.class, "camera");
		shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertTrue(cancelled.isFinishing());
		assertNull(shadowOf(cancelled).getNextStartedActivity());
	}

	/** Facebook and Instagram: a refused sign-in shows a toast and finishes. */
	@Test
	public void refusedSignInToastsAndFinishes() {
		// The toast count is not reset between the two pickers, so each refused sign-in must add
		// exactly one toast.
		int toasts = 0;
		for (Class<? extends Activity> type : Arrays.asList(FacebookActivity.class, InstagramActivity.class)) {
			Activity picker = open(type, "none");
			// Runs the posted sign-in answers; with no account set, both refuse.
			idle();
			assertTrue(picker.isFinishing());
			assertEquals(++toasts, ShadowToast.shownToastCount());
			assertNull(shadowOf(picker).getResultIntent());
		}
	}

	/** Facebook and Instagram signed in: the account's photos fill the grid and a tap hands that URL on. */
	@Test
	public void signedInTapHandsPhotoUrlOn() {
		List<String> fb = Arrays.asList("file:///fb/1.jpg", "file:///fb/2.jpg");
		List<String> ig = Arrays.asList("file:///ig/1.jpg", "file:///ig/2.jpg");
		// These URLs are what the "me/photos" request answers with.
		AccessToken.setCurrentAccessToken(new AccessToken("user", fb));
		InstagramApp.setAccount(ig);
		Activity facebook = open(FacebookActivity.class, "facebook");
		Activity instagram = open(InstagramActivity.class, "none");
		// One idle serves both pickers' posted sign-ins and photo loads.
		idle();
		for (Activity picker : Arrays.asList(facebook, instagram)) {
			assertEquals(2, grid(picker).getCount());
			tap(picker, 1);
		}
		// The Facebook picker in "facebook" mode hands its photo to the editor, while Instagram in
		// mode "none" returns it as the result; both give the second URL unchanged.
		assertEditorGets(facebook, fb.get(1));
		assertReturned(instagram, ig.get(1));
	}
}
