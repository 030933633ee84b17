/*
 * Robolectric tests of the editor's share bar, run with native graphics so the drawing, the JPEG
 * encoding and the decoding all produce real pixels. Before each test the editor is started and
 * the share bar opened. touch() then taps one bar icon with real touch events. Saved pictures are
 * checked by jpeg() for their folder, their type and the frame's size. sendsTemp() checks the
 * ACTION_SEND intents that carry the temp .nomedia.jpg copy. The Facebook account is static and is
 * cleared after each test.
 */
package com.zalrera.christmasphotoframe.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.facebook.AccessToken;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
	private MainActivity a;
	private ViewGroup frame;

	@Before
	public void openShareBar() throws Exception {
		// The editor activity and its frame view are shared by all the helpers below.
		a = Editor.start();
		frame = (ViewGroup) a.findViewById(R.id.layout_main_frame);
		click(R.id.ib_share);
		assertTrue(a.findViewById(R.id.vlp_share).isShown());
	}

	@After
	public void signOut() {
		AccessToken.setCurrentAccessToken(null);
	}

	private void click(int id) {
		a.findViewById(id).performClick();
	}

	/** Touches the share bar icon, wholly inside the bar, at its centre on screen, as a finger does, and runs the click it posts. */
	private void touch(int id) {
		// Runs queued main-looper work before any positions are read.
		idle();
		View v = a.findViewById(id);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		View bar = a.findViewById(R.id.vlp_share);
		int[] b = new int[2];
		bar.getLocationInWindow(b);
		// The icon must be laid out and lie horizontally inside the bar, so the touch lands on it.
		assertTrue(v.getWidth() > 0 && at[0] >= b[0] && at[0] + v.getWidth() <= b[0] + bar.getWidth());
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Down and up at the same time and point make a tap.
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).runOneTask();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Bitmap jpeg(File f, String dir) throws Exception {
		assertEquals(new File(Environment.getExternalStorageDirectory(), dir), f.getParentFile());
		byte[] d = Files.readAllBytes(f.toPath());
		BitmapFactory.Options o = new BitmapFactory.Options();
		Bitmap b = BitmapFactory.decodeByteArray(d, 0, d.length, o);
		assertEquals("image/jpeg", o.outMimeType);
		// The picture is saved at the frame's own pixel size, so frame coordinates are also pixel
		// coordinates in the file.
		assertEquals(frame.getWidth(), b.getWidth());
		assertEquals(frame.getHeight(), b.getHeight());
		return b;
	}

	/**
	 * pkg is null for the chooser's inner intent and is the target app's package for Instagram and
	 * Twitter.
	 */
	private void sendsTemp(Intent i, String pkg) throws Exception {
		assertEquals(Intent.ACTION_SEND, i.getAction());
		assertEquals("image/jpeg", i.getType());
		assertEquals(pkg, i.getPackage());
		Uri u = i.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("file", u.getScheme());
		assertTrue(u.getPath().endsWith(".nomedia.jpg"));
		jpeg(new File(u.getPath()), "MyChristmasFrameEditor/Temp");
	}

	/** Job 1: Save writes the frame's drawing, a placed sticker included, as a JPEG in the gallery folder and toasts its path. */
	@Test
	public void saveWritesFramePictureAndToastsPath() throws Exception {
		((GridView) a.findViewById(R.id.grid_sticker)).performItemClick(null, 0, 0);
		// Confirms the sticker picked from the grid, which places it in the frame.
		click(R.id.btnOk);
		idle();
		// The frame's third child is taken as the placed sticker; its centre is sampled in both
		// pictures.
		View s = frame.getChildAt(2);
		int x = s.getLeft() + s.getWidth() / 2, y = s.getTop() + s.getHeight() / 2;
		touch(R.id.tv_share_save);
		// The toast is the save string followed directly by the file path.
		String t = ShadowToast.getTextOfLatestToast(), prefix = a.getString(R.string.save);
		assertTrue(t, t.startsWith(prefix));
		int p = jpeg(new File(t.substring(prefix.length())), "MyChristmasFrameEditor").getPixel(x, y);
		Bitmap drawn = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
		frame.draw(new Canvas(drawn));
		// Compares the four 8-bit channels (b = 0, 8, 16, 24) with a tolerance of 12 to allow for
		// JPEG loss; for example, a drawn 200 passes against a saved 190 but fails against 187.
		for (int b = 0; b < 32; b += 8)
			assertEquals(drawn.getPixel(x, y) >> b & 255, p >> b & 255, 12);
	}

	/** Save and Share report a picture that cannot be written, and neither toast it as saved nor share it. */
	@Test
	public void unwritablePictureIsReportedAndNotShared() throws Exception {
		// A plain file where the gallery folder belongs makes writing the picture fail.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "MyChristmasFrameEditor").createNewFile());
		for (int id : new int[] { R.id.tv_share_save, R.id.tv_share_share }) {
			touch(id);
			assertEquals(a.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(a).getNextStartedActivity());
		}
	}

	/** Job 2: Share saves a temp copy and offers it through a chooser. */
	@Test
	public void shareOffersTempCopyThroughChooser() throws Exception {
		touch(R.id.tv_share_share);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		sendsTemp((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT), null);
	}

	/** Job 3: Instagram and Twitter toast that the app is missing, and once installed get the temp copy. */
	@Test
	public void instagramAndTwitterSendTempCopyOrToastMissing() throws Exception {
		int[] ids = { R.id.tv_share_insta, R.id.tv_share_twitter };
		String[] names = { "Instagram", "Twitter" }, pkgs = { "com.instagram.android", "com.twitter.android" };
		ShadowPackageManager pm = shadowOf(a.getPackageManager());
		// With no app installed, the first touch only toasts the app's name; the second touch
		// follows after an activity with an image SEND filter is registered for the package.
		for (int k = 0; k < 2; k++) {
			touch(ids[k]);
			assertNull(shadowOf(a).getNextStartedActivity());
			assertTrue(ShadowToast.getTextOfLatestToast().contains(names[k]));
			ComponentName c = new ComponentName(pkgs[k], pkgs[k] + ".Share");
			pm.addActivityIfNotPresent(c);
			IntentFilter f = new IntentFilter(Intent.ACTION_SEND);
			f.addCategory(Intent.CATEGORY_DEFAULT);
			f.addDataType("image/*");
			pm.addIntentFilterForActivity(c, f);
			touch(ids[k]);
			sendsTemp(shadowOf(a).getNextStartedActivity(), pkgs[k]);
		}
	}

	/** Job 4: Facebook gets the picture; without an account the error is toasted, with one success; progress closes, also on stop. */
	@Test
	public void facebookSharesPictureAndReportsOutcome() throws Exception {
		touch(R.id.tv_share_fb);
		Dialog p = ShadowDialog.getLatestDialog();
		assertTrue(p instanceof ProgressDialog && p.isShowing());
		// Runs the posted share, which fails without an account.
		idle();
		assertEquals("Not signed in to Facebook", ShadowToast.getTextOfLatestToast());
		assertFalse(p.isShowing());
		// Signed in with no photos, which is enough for a share.
		AccessToken.setCurrentAccessToken(new AccessToken("user", Collections.<String>emptyList()));
		touch(R.id.tv_share_fb);
		p = ShadowDialog.getLatestDialog();
		assertTrue(p.isShowing());
		// Stopping closes the progress dialog before the posted share answers; the success toast
		// still follows.
		a.onStop();
		assertFalse(p.isShowing());
		idle();
		assertEquals("Shared to Facebook", ShadowToast.getTextOfLatestToast());
	}
}
