/*
 * Robolectric tests that drive MainActivity through its own widgets, checking results on screen
 * rather than inside the activity. setUp gives each test a fresh activity from Editor.start, which
 * opens a red 200x100 photo and waits until the frame and effect strips are filled. Tests click
 * buttons, send touches, pick grid items and popup entries, and return activity results. They then
 * assert on visibilities, strip rows, views appended to layout_main_frame and activities started
 * for a result. click, more and touch-then-click let the main looper run for one simulated second
 * after each action, so posted work settles before any assertion.
 */
package com.zalrera.christmasphotoframe.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import afzkl.development.colorpickerview.view.ColorPickerView;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.*;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.*;
import com.zalrera.christmasphotoframe.editor.utils.CollageView;
import com.zalrera.christmasphotoframe.editor.utils.photoeditor.ImageRemake;
import it.sephiroth.android.library.widget.HListView;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
	private MainActivity a;
	private ViewFlipper vl;

	@Before
	public void setUp() throws Exception {
		// Editor.start only returns once the frame strip has 50 children and the quick-effect
		// strip 24, so every test begins with both strips loaded.
		a = Editor.start();
		// The flipper's displayed child tells which panel is open: 0 none, 1 stickers, 2 text, 3
		// emoji or meme, as the tests below expect.
		vl = (ViewFlipper) v(R.id.vl_layout);
	}

	private View v(int id) {
		return a.findViewById(id);
	}

	/**
	 * Every click is followed by idle, so handlers posted by the click have run before the caller
	 * asserts.
	 */
	private void click(int id) {
		v(id).performClick();
		idle();
	}

	private static void idle() {
		// idleFor moves the clock forward one second, so delayed tasks run as well, not only tasks
		// that are already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * The latest popup window the application showed; more and the photo-popup test find their
	 * buttons in its content view.
	 */
	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * Opens the overflow popup from ib_more, then clicks the given entry inside it, for example
	 * btn_sticker to open panel 1.
	 */
	private void more(int button) {
		click(R.id.ib_more);
		popup().getContentView().findViewById(button).performClick();
		idle();
	}

	/**
	 * A down then an up at (1,1) with time 0; tests use it to select a placed view, which is what
	 * shows the edit bar.
	 */
	private static void touch(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/**
	 * The edit bar vf_edit must be visible; the three arguments are the expected visibilities of
	 * Edit, Delete and Flip. The photo expects (VISIBLE, GONE, VISIBLE).
	 */
	private void bar(int edit, int del, int flip) {
		assertEquals(View.VISIBLE, v(R.id.vf_edit).getVisibility());
		assertEquals(edit, v(R.id.imv_edit).getVisibility());
		assertEquals(del, v(R.id.imv_del).getVisibility());
		assertEquals(flip, v(R.id.imv_flip).getVisibility());
	}

	/**
	 * Treats the strip's first child as the group that holds its laid-out rows, so i indexes
	 * visible rows. This differs from the adapter count, which the back test checks separately.
	 */
	private View row(int strip, int i) {
		return ((ViewGroup) ((ViewGroup) v(strip)).getChildAt(0)).getChildAt(i);
	}

	private int rows(int strip) {
		return ((ViewGroup) ((ViewGroup) v(strip)).getChildAt(0)).getChildCount();
	}

	/**
	 * Reads an adapter item from either an HListView or a GridView; the tests compare it with raw
	 * resource ids.
	 */
	private Object item(int list, int i) {
		return ((android.widget.Adapter) (v(list) instanceof HListView ? ((HListView) v(list)).getAdapter()
				: ((GridView) v(list)).getAdapter())).getItem(i);
	}

	/**
	 * Looks resources up by name at runtime, so tests can build names such as "glass_" + 2.
	 */
	private int id(String name, String type) {
		return a.getResources().getIdentifier(name, type, a.getPackageName());
	}

	/**
	 * The resource id a drawable was inflated from, as recorded by its Robolectric shadow.
	 */
	private static int res(Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	private ViewGroup frame() {
		return (ViewGroup) v(R.id.layout_main_frame);
	}

	private Bitmap photo() {
		return ((BitmapDrawable) ((ImageView) v(R.id.imvMain)).getDrawable()).getBitmap();
	}

	/** Job 1: the photo shows scaled to 300dp; touching it shows the edit bar with Edit, not Delete. */
	@Test
	public void photoShowsScaledAndTouchShowsEdit() {
		// At the default density 1dp is 1px, so the 200x100 photo scaled to 300 wide keeps its 2:1
		// ratio and is 150 high.
		assertEquals(300, photo().getWidth());
		assertEquals(150, photo().getHeight());
		touch(v(R.id.imvMain));
		bar(View.VISIBLE, View.GONE, View.VISIBLE);
	}

	/** Job 2: ib_frame shows the frame strip, a thumbnail puts its frame over the photo, ib_frame hides it. */
	@Test
	public void frameStripPutsFrameOverPhoto() {
		click(R.id.ib_frame);
		assertEquals(View.VISIBLE, v(R.id.hsv_frame).getVisibility());
		// The eighth frame entry; its first child is the thumbnail. Its id plus one names the
		// frame drawable, so an id of 7 means frm_christmas_editor8.
		View thumb = ((ViewGroup) ((ViewGroup) v(R.id.lo_frame)).getChildAt(7)).getChildAt(0);
		thumb.performClick();
		assertEquals(id("frm_christmas_editor" + (thumb.getId() + 1), "drawable"), res(v(R.id.rlo_frame).getBackground()));
		click(R.id.ib_frame);
		assertEquals(View.GONE, v(R.id.hsv_frame).getVisibility());
	}

	/** Job 3: the sticker panel's categories, strip, close and OK, which clears both strips. */
	@Test
	public void stickerPanelPicksAndPlacesStickers() {
		more(R.id.btn_sticker);
		assertEquals(1, vl.getDisplayedChild());
		// Four parallel arrays indexed by category: the button, the raw name of its first sticker,
		// its pressed background, and its sticker count.
		int[] buttons = { R.id.btn_love, R.id.btn_wedding, R.id.btn_birthday, R.id.btn_kid, R.id.btn_mouth,
				R.id.btn_hair, R.id.btn_beard, R.id.btn_glass };
		String[] first = { "love_1", "chiby_01", "birthday_01", "cute_01", "mouth_1", "hair_1", "bear_1", "glass_1" };
		String[] pressed = { "sticker_love_click", "chibi_click", "birthday_icon_press", "cute_click", "mouth_click",
				"sticker_hair_click", "stiker_bear_click", "sticker_glass_click" };
		int[] counts = { 67, 53, 33, 56, 20, 20, 20, 20 };
		GridView grid = (GridView) v(R.id.grid_sticker);
		for (int i = 0; i < 8; i++) {
			v(buttons[i]).performClick();
			assertEquals(counts[i], grid.getAdapter().getCount());
			assertEquals(id(first[i], "raw"), item(R.id.grid_sticker, 0));
			// Only the category just clicked may show its pressed background; all other buttons
			// must not.
			for (int j = 0; j < 8; j++)
				assertEquals(i == j, res(v(buttons[j]).getBackground()) == id(pressed[j], "drawable"));
		}
		// The loop ends on the glass category, so positions 0, 1 and 2 add glass_1, glass_2 and
		// glass_3 to the bottom strip.
		for (int p = 0; p < 3; p++)
			grid.performItemClick(null, p, p);
		assertEquals(3, rows(R.id.hlistview_bottom));
		// Closing row 0 drops glass_1, which is why the placed stickers checked below are glass_2
		// and glass_3.
		row(R.id.hlistview_bottom, 0).findViewById(R.id.imvClose).performClick();
		assertEquals(2, rows(R.id.hlistview_bottom));
		// OK appends one CollageView per remaining row after the n existing children, keeping the
		// strip's order.
		int n = frame().getChildCount();
		click(R.id.btnOk);
		assertEquals(n + 2, frame().getChildCount());
		// The set starts with 0, so each placed sticker's tag must be nonzero and different from
		// the other's.
		Set<Object> tags = new HashSet<Object>(Arrays.asList((Object) 0));
		for (int k = 0; k < 2; k++) {
			CollageView s = (CollageView) frame().getChildAt(n + k);
			assertEquals(id("glass_" + (k + 2), "raw"), res(s.getDrawable()));
			assertTrue(tags.add((Integer) s.getTag()));
		}
		assertEquals(0, vl.getDisplayedChild());
		assertEquals(0, rows(R.id.hlistview_bottom) + rows(R.id.hlv_emoji));
	}

	/** Job 4: Emoji and Meme open panel 3 with their grid; a tap fills the strip; OK places it and clears both strips. */
	@Test
	public void emojiAndMemePanelsPlaceTheirPicks() {
		int[] buttons = { R.id.btn_emoji, R.id.btn_meme };
		String[] kinds = { "emoji_", "meme_" };
		// Grid positions are 0-based and raw names 1-based, so a tap at position 1 gives emoji_2
		// or meme_2.
		int[] counts = { 84, 20 };
		for (int i = 0; i < 2; i++) {
			more(buttons[i]);
			assertEquals(3, vl.getDisplayedChild());
			GridView grid = (GridView) v(R.id.grid_emoji);
			assertEquals(counts[i], grid.getAdapter().getCount());
			grid.performItemClick(null, 1, 1);
			assertEquals(1, rows(R.id.hlv_emoji));
			assertEquals(id(kinds[i] + 2, "raw"), item(R.id.hlv_emoji, 0));
			int n = frame().getChildCount();
			click(R.id.btnOk_meme);
			assertEquals(id(kinds[i] + 2, "raw"), res(((CollageView) frame().getChildAt(n)).getDrawable()));
			assertEquals(0, vl.getDisplayedChild());
			assertEquals(0, rows(R.id.hlistview_bottom) + rows(R.id.hlv_emoji));
		}
	}

	/**
	 * The chosen colour must appear in three places: the default preferences under "color_4", the
	 * preview's text colour, and btn_textColor's background.
	 */
	private void colors(TextView tv, int c) {
		assertEquals(c, PreferenceManager.getDefaultSharedPreferences(a).getInt("color_4", 0));
		assertEquals(c, tv.getCurrentTextColor());
		assertEquals(c, ((ColorDrawable) v(R.id.btn_textColor).getBackground()).getColor());
	}

	private ColorPickerView picker(Dialog d) {
		return (ColorPickerView) d.findViewById(R.id.color_picker_view);
	}

	/** Job 5: the text panel's preview, size, font, colour dialog (OK, Cancel) and Done, at xhdpi (photo 600px). */
	@Test
	@Config(qualifiers = "xhdpi")
	public void textPanelStylesAndPlacesText() {
		// At xhdpi one dp is two pixels, so the photo's 300dp width is 600px.
		assertEquals(600, photo().getWidth());
		more(R.id.btn_text);
		assertEquals(2, vl.getDisplayedChild());
		TextView tv = (TextView) v(R.id.tvFinal);
		((EditText) v(R.id.edtWrite)).setText("Noel");
		assertEquals("Noel", tv.getText().toString());
		SeekBar size = (SeekBar) v(R.id.textSizeSeekBar);
		// The test pins two points of the size mapping at xhdpi: progress 63 gives 160px and
		// progress 0 gives 34px.
		size.setProgress(63);
		assertEquals(160, tv.getTextSize(), 0.1);
		size.setProgress(0);
		assertEquals(34, tv.getTextSize(), 0.1);
		row(R.id.hListviewFont, 2).performClick();
		assertEquals("fonts/sfu_isadora.ttf", shadowOf(tv.getTypeface()).getFontDescription().getFamilyName());
		click(R.id.btn_textColor);
		Dialog d = ShadowDialog.getLatestDialog();
		picker(d).setColor(Color.BLUE, true);
		d.findViewById(R.id.okButton).performClick();
		colors(tv, Color.BLUE);
		// Reopening the dialog shows the saved blue. Picking green and then pressing Cancel must
		// leave blue in all three places.
		click(R.id.btn_textColor);
		d = ShadowDialog.getLatestDialog();
		assertEquals(Color.BLUE, picker(d).getColor());
		picker(d).setColor(Color.GREEN, true);
		d.findViewById(R.id.cancelButton).performClick();
		assertFalse(d.isShowing());
		colors(tv, Color.BLUE);
		int n = frame().getChildCount();
		// Done appends a TextView that copies the preview's text, size, colour and typeface, gets
		// a nonzero tag, and closes the panel.
		click(R.id.btnDone);
		TextView placed = (TextView) frame().getChildAt(n);
		assertEquals("Noel", placed.getText().toString());
		assertEquals(34, placed.getTextSize(), 0.1);
		assertEquals(Color.BLUE, placed.getCurrentTextColor());
		assertSame(tv.getTypeface(), placed.getTypeface());
		assertNotEquals(0, (int) (Integer) placed.getTag());
		assertEquals(0, vl.getDisplayedChild());
	}

	/** Job 6: placed items show Delete; Delete removes, Flip mirrors a sticker; the photo's Edit opens ImageRemake, whose result the effects then use. */
	@Test
	public void placedItemsDeleteFlipAndPhotoEdits() throws Exception {
		// Places one sticker and then one text, so the sticker ends up second to last in the frame
		// and the text last.
		more(R.id.btn_sticker);
		((GridView) v(R.id.grid_sticker)).performItemClick(null, 0, 0);
		click(R.id.btnOk);
		more(R.id.btn_text);
		click(R.id.btnDone);
		int n = frame().getChildCount();
		CollageView sticker = (CollageView) frame().getChildAt(n - 2);
		View text = frame().getChildAt(n - 1);
		// A selected sticker shows Delete and Flip but not Edit; selected text shows only Delete.
		touch(sticker);
		bar(View.GONE, View.VISIBLE, View.VISIBLE);
		click(R.id.imv_flip);
		// Flip swaps in a new bitmap built with a matrix that maps (1,1) to (-1,1), a horizontal
		// mirror sized to the view's width.
		Bitmap flipped = ((BitmapDrawable) sticker.getDrawable()).getBitmap();
		float[] p = { 1, 1 };
		shadowOf(flipped).getCreatedFromMatrix().mapPoints(p);
		assertArrayEquals(new float[] { -1, 1 }, p, 0.01f);
		assertEquals(sticker.getWidth(), flipped.getWidth());
		touch(text);
		bar(View.GONE, View.VISIBLE, View.GONE);
		click(R.id.imv_del);
		assertNull(text.getParent());
		assertEquals(n - 1, frame().getChildCount());
		touch(v(R.id.imvMain));
		bar(View.VISIBLE, View.GONE, View.VISIBLE);
		// Edit starts ImageRemake for result from work that is not yet done when the click
		// returns, so the test polls for the started activity.
		click(R.id.imv_edit);
		final ShadowActivity sa = shadowOf(a);
		Editor.waitFor(new Editor.Condition() {
			public boolean holds() {
				return sa.peekNextStartedActivityForResult() != null;
			}
		});
		ShadowActivity.IntentForResult r = sa.getNextStartedActivityForResult();
		assertEquals(5, r.requestCode);
		assertEquals(ImageRemake.class.getName(), r.intent.getComponent().getClassName());
		assertArrayEquals(new String[] { "ORIENTATION", "EFFECTS", "VINTAGE", "OVERLAY", "RESET" },
				r.intent.getStringArrayExtra("tool_title"));
		// The photo goes out as encoded bytes under "byteArray"; decoding them gives the shown
		// 300px width.
		byte[] sent = r.intent.getByteArrayExtra("byteArray");
		assertEquals(300, BitmapFactory.decodeByteArray(sent, 0, sent.length).getWidth());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		// A RESULT_OK reply carrying 50x40 PNG bytes under "Image" replaces the photo at exactly
		// 50x40, without rescaling.
		sa.receiveResult(r.intent, Activity.RESULT_OK, new Intent().putExtra("Image", out.toByteArray()));
		assertEquals(50, photo().getWidth());
		assertEquals(40, photo().getHeight());
		final Bitmap edited = photo();
		// The first quick effect must render from the edited 50px photo, which shows that effects
		// use the ImageRemake result.
		click(R.id.ib_effect);
		((ViewGroup) ((ViewGroup) v(R.id.lo_quick_effect)).getChildAt(0)).getChildAt(0).performClick();
		Editor.waitFor(new Editor.Condition() {
			public boolean holds() {
				return photo() != edited;
			}
		});
		assertEquals(50, photo().getWidth());
	}

	/** Job 7: the photo popup's four pickers start for result 100; a result 100 replaces the photo. */
	@Test
	public void photoPopupPickersAndTheirResult() throws Exception {
		// Parallel arrays: each popup button and the picker activity it is expected to start.
		int[] buttons = { R.id.btn_gallery, R.id.btn_camera, R.id.btn_fb, R.id.btn_insta };
		Class<?>[] pickers = { GalleryActivity.class, CameraActivity.class, FacebookActivity.class,
				InstagramActivity.class };
		ShadowActivity sa = shadowOf(a);
		ShadowActivity.IntentForResult r = null;
		for (int i = 0; i < 4; i++) {
			click(R.id.ib_photo);
			popup().getContentView().findViewById(buttons[i]).performClick();
			idle();
			// Each pick closes the popup and starts its picker with request code 100 and the extra
			// activity="none".
			assertFalse(popup().isShowing());
			r = sa.getNextStartedActivityForResult();
			assertEquals(100, r.requestCode);
			assertEquals(pickers[i].getName(), r.intent.getComponent().getClassName());
			assertEquals("none", r.intent.getStringExtra("activity"));
		}
		// The reply uses code 100, not RESULT_OK. Its 60x120 file is shown at 150x300, the same
		// factor of 2.5 on both axes.
		sa.receiveResult(r.intent, 100, new Intent().putExtra("file_gallery", Editor.photo("other", 60, 120, Color.BLUE)));
		Editor.waitFor(new Editor.Condition() {
			public boolean holds() {
				return photo().getWidth() == 150 && photo().getHeight() == 300;
			}
		});
	}

	/** Job 8: back closes the panel (dropping picks), the frame strip, the popup, then asks: No stays, Yes finishes. */
	@Test
	public void backClosesPanelsThenAsksToGoHome() {
		more(R.id.btn_sticker);
		((GridView) v(R.id.grid_sticker)).performItemClick(null, 0, 0);
		a.onBackPressed();
		idle();
		assertEquals(0, vl.getDisplayedChild());
		// Back drops the picks: both the adapter and the laid-out rows are empty.
		assertEquals(0, ((HListView) v(R.id.hlistview_bottom)).getAdapter().getCount());
		assertEquals(0, rows(R.id.hlistview_bottom));
		click(R.id.ib_frame);
		a.onBackPressed();
		idle();
		assertEquals(View.GONE, v(R.id.hsv_frame).getVisibility());
		click(R.id.ib_more);
		a.onBackPressed();
		idle();
		assertFalse(popup().isShowing());
		// Three back presses closed the panel, the frame strip and the popup, and none of them
		// showed a dialog; only the fourth asks.
		assertNull(ShadowDialog.getLatestDialog());
		a.onBackPressed();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.pic_dialog_no).performClick();
		assertFalse(d.isShowing());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.pic_dialog_yes).performClick();
		assertTrue(a.isFinishing());
	}
}
