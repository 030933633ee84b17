/*
 * Runs the photo frame editor screen. A photo picked elsewhere is loaded by path or URL, scaled,
 * and shown in a movable CollageView inside a frame area, where frame images, image overlays and
 * text can be laid over it. Toolbar clicks go through onClick to visibleAll, which opens one panel
 * (share bar, frame strip, effects, or the photo and more popups) and closes the others. Each
 * added overlay view gets the next integer tag, and setCurrentTag and handleAfterTouch use the tag
 * of the last touched view to drive the delete, edit and flip bar. The whole frame area is
 * captured from its drawing cache for saving and sharing, while onActivityResult takes back new
 * photos (request 100) and edited images (request 5).
 */
package com.zalrera.christmasphotoframe.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.zalrera.christmasphotoframe.editor.config.PhotoCollageConstan;
import com.zalrera.christmasphotoframe.editor.utils.AdUtil;
import com.zalrera.christmasphotoframe.editor.utils.CollageView;
import com.zalrera.christmasphotoframe.editor.utils.CustomImageView;
import com.zalrera.christmasphotoframe.editor.utils.ImageProcessing;
import com.zalrera.christmasphotoframe.editor.utils.MultiTouchListener;
import com.zalrera.christmasphotoframe.editor.utils.QuickEffect;
import com.zalrera.christmasphotoframe.editor.utils.photoeditor.ImageRemake;
import com.zalrera.christmasphotoframe.editor.utils.social.SharingEmail;
import com.zalrera.christmasphotoframe.editor.utils.social.SharingFacebook;
import com.zalrera.christmasphotoframe.editor.utils.social.SharingInstagram;
import com.zalrera.christmasphotoframe.editor.utils.social.twitter.MyTwitter;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Random;

/**
 * Activity that is also the single click listener for every view it registers, dispatching on view
 * id in onClick.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends MyActivity implements OnClickListener {
	/**
	 * tag is the next free view tag: imvMain takes 0 in onCreate and each sticker or text view
	 * added later takes the following value. currentTag holds the tag of the view that delete,
	 * edit and flip act on. Both are boxed to Integer when used as view tags, so findViewWithTag
	 * matches them by value.
	 */
	private int tag = 0,currentTag;

	/**
	 * Records which view is selected. visibleAll("all") closes at most one open panel, and the
	 * edit bar stays hidden until handleAfterTouch shows it again.
	 */
	public void setCurrentTag(int tag) {
		visibleAll("all");
		this.currentTag = tag;
		vlp_editor.setVisibility(View.GONE);
	}

	/**
	 * Shows the edit bar for the selected view. The two checked values match those passed to
	 * MultiTouchListener in this class: -1 for the main photo shows only edit, and 2 for added
	 * overlays shows only delete. Any other value leaves both buttons as they were. Flip is hidden
	 * for a text view and shown for anything else, including when no view holds currentTag.
	 */
	public void handleAfterTouch(int editOrdel) {
		vlp_editor.setVisibility(View.VISIBLE);
		if (editOrdel == -1) {
			imv_edit.setVisibility(View.VISIBLE);
			imv_del.setVisibility(View.GONE);
		} else if (editOrdel == 2) {
			imv_edit.setVisibility(View.GONE);
			imv_del.setVisibility(View.VISIBLE);
		}
		View temp = lo_main_frame.findViewWithTag(currentTag);
		if (temp instanceof TextView)
			imv_flip.setVisibility(View.GONE);
		else
			imv_flip.setVisibility(View.VISIBLE);
	}

	/**
	 * Sends the main photo to the editor activity off the UI thread while a progress dialog that
	 * cannot be cancelled is shown.
	 */
	class StartEditor extends AsyncTask<Void, Void, Void> {
		/**
		 * The constructor runs on the thread that creates the task, so the dialog is up before
		 * execute() starts the background step. It is kept in the shared dialog field, which
		 * onStop also dismisses.
		 */
		public StartEditor() {
			dialog = new ProgressDialog(MainActivity.this);
			dialog.setMessage("Loading...");
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Expects imvMain to hold a BitmapDrawable, as it does after setImageBitmap from a
			// load; any other drawable type would fail this cast.
			BitmapDrawable drawable = (BitmapDrawable) imvMain.getDrawable();
			Bitmap bitmap = drawable.getBitmap();
			startImageBitmap(bitmap);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * Packs the bitmap into the intent and starts ImageRemake with request code 5.
	 * onActivityResult matches that code and reads the edited image back from the "Image" extra.
	 */
	private void startImageBitmap(Bitmap bitmap) {
		String[] as = { "ORIENTATION", "EFFECTS", "VINTAGE", "OVERLAY", "RESET" };
		Intent intent = new Intent(this, ImageRemake.class);

		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		// PNG is lossless, so compress ignores the quality value 50. The whole encoded image
		// travels as bytes inside the intent.
		bitmap.compress(Bitmap.CompressFormat.PNG, 50, bs);

		intent.putExtra("byteArray", bs.toByteArray());
		// Screen width in pixels, measured in onCreate and passed under the key "picresolution".
		intent.putExtra("picresolution", widthPixel);
		intent.putExtra("tool_title", as);
		startActivityForResult(intent, 5);
	}

	private boolean admobOrStartApp = true;
	/**
	 * Panel animations loaded in onCreate. ani_zero_to_right and ani_zero_to_right2 are separate
	 * instances of the same resource, so each can carry its own end listener: one dismisses the
	 * more popup and the other the photo popup.
	 */
	private Animation ani_alpha_out, up_to_down, ani_zero_to_right2;
	private Animation ani_top_to_up, ani_top_to_down;
	private Animation ani_right_to_zero, ani_zero_to_right;
	private Animation ani_bottom_to_up, ani_bottom_to_down;
	/**
	 * Screen size in pixels; together with the main frame height it places the side popups.
	 */
	private float screenHeight, screenWidth;
	/**
	 * vlp_layout shows child 0 normally, child 1 for btn_sticker, child 2 for btn_text, and child
	 * 3 for btn_emoji or btn_meme.
	 */
	private ViewFlipper vlp_editor, vlp_share, vlp_effect, vlp_layout;
	private RelativeLayout lo_main_frame, rlo_frame, rlo_main_frame;
	private LinearLayout lo_frame, layout_functions;
	private ImageButton ib_frame, ib_more, ib_photo, ib_share, ib_effect;
	private int widthPixel;
	private HorizontalScrollView sv_frame;
	private Bitmap bitmap_Source;
	private QuickEffect quickEffect;
	private ImageView btn_camera, btn_gallery, btn_fb, btn_insta;
	private ImageView tv_share_share, tv_share_insta, tv_share_fb,
			tv_share_twitter;
	private ImageView tv_share_save;
	private ImageView imv_del, imv_edit, imv_flip;
	private ImageView btn_sticker, btn_emoji, btn_meme, btn_text;
	private AdUtil adUtil;
	/**
	 * Path or URL of the first photo, read from the launching intent in onCreate.
	 */
	private String fileFromGallery = "";
	/**
	 * lo_more and lo_photo stay null until their popup is first opened, which is why every use
	 * checks them for null.
	 */
	private View lo_more, lo_photo, lo_help;
	/**
	 * Main photo view; it holds bitmap_Source after each load or edit.
	 */
	private CollageView imvMain;

	/**
	 * Each popup is created on first use by showLayoutMore or showLayoutPhoto and reused after
	 * that.
	 */
	PopupWindow popup_more, popup_photo;
	private SharingFacebook sharingFacebook;
	private DisplayImageOptions options;
	/**
	 * Progress dialog of the running StartEditor, if there is one.
	 */
	private ProgressDialog dialog;

	/**
	 * Forwards resume to the ad helper; onPause does the same for pause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		adUtil.OnResume();
		Log.d("", "file:" + fileFromGallery);
	}

	/**
	 * Closes the innermost open UI before leaving the screen. A picker shown in vlp_layout
	 * (children 1 to 3) has its selection cleared and slides away, and the ani_top_to_up listener
	 * returns the flipper to child 0. Otherwise the first open item in the order share bar, frame
	 * strip, photo popup, effect panel, more popup is closed. Only when none of them is open does
	 * the exit dialog appear.
	 */
	public void onBackPressed() {
		System.gc();
		if (vlp_layout.getDisplayedChild() == 1
				|| vlp_layout.getDisplayedChild() == 2
				|| vlp_layout.getDisplayedChild() == 3) {
			arrayListSticker.clear();
			hlvStickerAdapter.notifyDataSetChanged();
			hLvEmojiAdapter.notifyDataSetChanged();
			vlp_layout.startAnimation(ani_top_to_up);
		} else {
			if (vlp_share.isShown()) {
				vlp_share.setVisibility(View.GONE);
				vlp_share.startAnimation(ani_top_to_up);
			} else if (sv_frame.isShown()) {
				sv_frame.setVisibility(View.GONE);
				sv_frame.startAnimation(ani_bottom_to_down);
			} else if (lo_photo != null && lo_photo.isShown()) {
				// A popup is closed by animating its layout out; the popup window itself is
				// dismissed from that animation's end listener.
				if (popup_photo != null && popup_photo.isShowing()) {
					lo_photo.startAnimation(ani_zero_to_right2);
				}
			} else if (vlp_effect.isShown()) {
				vlp_effect.setVisibility(View.GONE);
				vlp_effect.startAnimation(ani_bottom_to_down);
			} else if (lo_more != null && lo_more.isShown()) {
				if (popup_more != null && popup_more.isShowing()) {
					lo_more.startAnimation(ani_zero_to_right);
				}
			} else {
				showDialogBack();
			}
		}

	}

	/**
	 * Sets up the image loader, reads the photo path, starts loading it, and wires every view,
	 * animation and click listener of the screen.
	 */
	@SuppressLint({ "ClickableViewAccessibility", "NewApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ImageLoader is a process-wide singleton, so it is configured only if nothing has done so
		// already: three loader threads below normal priority and a memory cache of 1,500,000
		// bytes.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					getApplicationContext()).threadPoolSize(3)
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.memoryCacheSize(1500000)
					.denyCacheImageMultipleSizesInMemory()
					.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
					.build();
			ImageLoader.getInstance().init(config);
		}
		setContentView(R.layout.activity_main);
		// Images are cached on disk but not in memory, and a target view is reset before each
		// load.
		options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
				.cacheInMemory(false).cacheOnDisk(true).build();
		adUtil = new AdUtil(this);
		// The launching intent must carry "file_gallery"; without it the value is null and the
		// contains call further down would throw.
		fileFromGallery = getIntent().getStringExtra("file_gallery");
		Log.d("", "oncreate file:" + fileFromGallery);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		widthPixel = displaymetrics.widthPixels;
		// Display.getSize is available from API 13; older devices use the deprecated width and
		// height getters.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {

			Point size = new Point();
			this.getWindowManager().getDefaultDisplay().getSize(size);
			screenWidth = size.x;
			screenHeight = size.y;
		} else {
			Display d = getWindowManager().getDefaultDisplay();
			screenWidth = d.getWidth();
			screenHeight = d.getHeight();
		}

		vlp_layout = (ViewFlipper) findViewById(R.id.vl_layout);

		imvMain = (CollageView) findViewById(R.id.imvMain);
		layout_functions = (LinearLayout) findViewById(R.id.layout_functions);
		rlo_main_frame = (RelativeLayout) findViewById(R.id.rlo_main_frame);
		lo_frame = (LinearLayout) findViewById(R.id.lo_frame);
		rlo_frame = (RelativeLayout) findViewById(R.id.rlo_frame);
		lo_main_frame = (RelativeLayout) findViewById(R.id.layout_main_frame);

		ib_photo = (ImageButton) findViewById(R.id.ib_photo);
		ib_frame = (ImageButton) findViewById(R.id.ib_frame);
		sv_frame = (HorizontalScrollView) findViewById(R.id.hsv_frame);

		vlp_editor = (ViewFlipper) findViewById(R.id.vf_edit);
		imv_del = (ImageView) findViewById(R.id.imv_del);
		imv_edit = (ImageView) findViewById(R.id.imv_edit);
		imv_flip = (ImageView) findViewById(R.id.imv_flip);

		ib_more = (ImageButton) findViewById(R.id.ib_more);
		ib_share = (ImageButton) findViewById(R.id.ib_share);
		ib_effect = (ImageButton) findViewById(R.id.ib_effect);
		vlp_effect = (ViewFlipper) findViewById(R.id.vlp_effect);

		vlp_share = (ViewFlipper) findViewById(R.id.vlp_share);
		tv_share_share = (ImageView) findViewById(R.id.tv_share_share);
		tv_share_insta = (ImageView) findViewById(R.id.tv_share_insta);
		tv_share_fb = (ImageView) findViewById(R.id.tv_share_fb);
		tv_share_save = (ImageView) findViewById(R.id.tv_share_save);
		tv_share_twitter = (ImageView) findViewById(R.id.tv_share_twitter);
		if (!fileFromGallery.contains("http")) {
			fileFromGallery = "File://" + fileFromGallery;
		}
		ImageLoader.getInstance().loadImage(fileFromGallery, options,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// The loaded image is scaled by CustomImageView.scaleBitmap with 300
						// before it is shown, and the same bitmap becomes the source for quick
						// effects.
						bitmap_Source = CustomImageView.scaleBitmap(loadedImage,
								300, MainActivity.this);
						imvMain.setImageBitmap(bitmap_Source);

						// The effect bar is built in a runnable posted to the current thread's
						// looper, so it runs after this callback returns. Until then quickEffect
						// stays null.
						new Handler().post(new Runnable() {

							@Override
							public void run() {
								LinearLayout lo_quick_effect = (LinearLayout) findViewById(R.id.lo_quick_effect);
								SeekBar seek_layout = (SeekBar) findViewById(R.id.seek_layout);
								quickEffect = new QuickEffect(
										MainActivity.this, imvMain,
										bitmap_Source);
								quickEffect.initFilter();
								quickEffect.StartEffect();
								quickEffect.setIcon_Effects(vlp_effect,
										lo_quick_effect, seek_layout);
							}
						});

					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
		up_to_down = AnimationUtils.loadAnimation(this, R.anim.up_to_down);
		ani_alpha_out = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
		ani_top_to_up = AnimationUtils.loadAnimation(this, R.anim.top_to_up);
		ani_right_to_zero = AnimationUtils.loadAnimation(this,
				R.anim.right_to_zero);
		ani_zero_to_right = AnimationUtils.loadAnimation(this,
				R.anim.zero_to_right);
		// The side popups slide in and out in 200 ms.
		ani_right_to_zero.setDuration(200);
		ani_zero_to_right.setDuration(200);

		ani_bottom_to_up = AnimationUtils.loadAnimation(this,
				R.anim.bottom_to_up);
		ani_bottom_to_down = AnimationUtils.loadAnimation(this,
				R.anim.bottom_to_down);

		ani_zero_to_right2 = AnimationUtils.loadAnimation(this,
				R.anim.zero_to_right);
		ani_zero_to_right2.setDuration(200);

		ani_top_to_up.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// When a picker slides away, the flipper returns to child 0, so the next picker
				// opens from the main view.
				if (vlp_layout.getDisplayedChild() != 0)
					vlp_layout.setDisplayedChild(0);
			}
		});
		ani_zero_to_right.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// The dismissal is posted instead of being done inside onAnimationEnd, so the
				// animation callback finishes before the popup window is removed. The visibility
				// check skips it once the layout is hidden.
				if (lo_more != null && lo_more.getVisibility() == View.VISIBLE) {
					new Handler().post(new Runnable() {

						@Override
						public void run() {
							popup_more.dismiss();
						}
					});
				}
			}
		});
		ani_zero_to_right2.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// Same posted dismissal as for the more popup, here for the photo popup.
				if (lo_photo != null && lo_photo.getVisibility() == View.VISIBLE) {
					new Handler().post(new Runnable() {

						@Override
						public void run() {
							popup_photo.dismiss();
						}
					});
					

				}
			}
		});
		up_to_down.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// After a picker slides in (child not 0), nextInt(3) == 2 gives a one-in-three
				// chance of an interstitial, with the argument picked as 0 or 1.
				if (vlp_layout.getDisplayedChild() != 0) {
					int rd = new Random().nextInt(3);
					if (rd == 2) {
						adUtil.showInterestial(new Random().nextInt(2));
					}
				}

			}
		});
		// initSticker and initText run before the listener setup below, which registers btnOkMeme,
		// btnOk, btnDone and btnCancel.
		initSticker();
		initText();
		sharingFacebook = new SharingFacebook(this);
		vlp_layout.setDisplayedChild(0);
		// The main photo takes tag 0, and the counter moves to 1 for the first overlay.
		imvMain.setTag(tag);
		tag++;
		loadFrames();

		vlp_editor.setVisibility(View.GONE);
		// The main photo's listener gets -1, the value for which handleAfterTouch shows edit and
		// hides delete.
		imvMain.setOnTouchListener(new MultiTouchListener(this, -1, false));

		// add listeners
		ib_photo.setOnClickListener(this);

		imv_del.setOnClickListener(this);
		imv_edit.setOnClickListener(this);
		imv_flip.setOnClickListener(this);

		ib_frame.setOnClickListener(this);

		btnOkMeme.setOnClickListener(this);
		ib_more.setOnClickListener(this);
		ib_effect.setOnClickListener(this);

		ib_share.setOnClickListener(this);

		tv_share_save.setOnClickListener(this);
		tv_share_fb.setOnClickListener(this);
		tv_share_insta.setOnClickListener(this);
		tv_share_share.setOnClickListener(this);
		tv_share_twitter.setOnClickListener(this);

		btnOk.setOnClickListener(this);
		btnDone.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		// Tapping the frame background closes an open panel through visibleAll("all").
		lo_main_frame.setOnClickListener(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("onActivityResult");
		// Request code 100 comes from the gallery, camera, Facebook and Instagram pickers, and
		// only a result code of 100 is accepted. The path gets the same file prefix as in
		// onCreate; the effect bar is kept and works on the new photo.
		if ((requestCode == 100) && (resultCode == 100)) {
			// This local shadows the field, so the path from the result does not replace the one
			// read in onCreate.
			String fileFromGallery = data.getExtras().getString("file_gallery");
			if (!fileFromGallery.contains("http")) {
				fileFromGallery = "File://" + fileFromGallery;
			}
			ImageLoader.getInstance().loadImage(fileFromGallery, options,
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							bitmap_Source = CustomImageView.scaleBitmap(loadedImage,
									300, MainActivity.this);
							imvMain.setImageBitmap(bitmap_Source);
							// The effect bar exists once the first photo has loaded.
							if (quickEffect != null)
								quickEffect.bitmap_Source = bitmap_Source;
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
						}
					});
		}
		// Result of the ImageRemake launch from StartEditor: the edited image comes back as
		// encoded bytes under "Image" and replaces both the shown bitmap and the quick-effect
		// source.
		if ((requestCode == 5) && (resultCode == RESULT_OK)) {
			byte[] byteArray = data.getExtras().getByteArray("Image");

			bitmap_Source = BitmapFactory.decodeByteArray(byteArray, 0,
					byteArray.length);

			imvMain.setImageBitmap(bitmap_Source);
			quickEffect.bitmap_Source = bitmap_Source;

		}
		
		// Every result, whatever its request code, is also passed to the Facebook helper.
		sharingFacebook.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Single dispatcher for all registered views. rd is drawn once per click from 0 to 2, so the
	 * branches that test rd == 2 show an interstitial on about one click in three.
	 */
	@Override
	public void onClick(View v) {
		System.gc();
		int rd = new Random().nextInt(3);
		switch (v.getId()) {
		case R.id.layout_main_frame:
			visibleAll("all");
			break;
		case R.id.tv_share_save:
			// Destroying the old cache before enabling it makes getDrawingCache build a fresh
			// snapshot of the frame area with all its overlays, instead of returning an earlier
			// capture.
			lo_main_frame.destroyDrawingCache();
			lo_main_frame.setDrawingCacheEnabled(true);
			Bitmap btmI = lo_main_frame.getDrawingCache();
			// save returns the written file, or null on failure, in which case only an error toast
			// appears.
			File saved = PhotoCollageConstan.save(this, btmI);
			if (saved == null) {
				Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
				break;
			}
			String path = saved.getPath();
			Toast.makeText(this, getString(R.string.save) + path,
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.tv_share_twitter:
			lo_main_frame.destroyDrawingCache();
			lo_main_frame.setDrawingCacheEnabled(true);
			Bitmap btm2 = lo_main_frame.getDrawingCache();
			// Twitter, Instagram and email share a temporary copy from saveTemp; Facebook takes
			// the bitmap directly.
			File fileT = PhotoCollageConstan.saveTemp(this, btm2);
			if (fileT == null) {
				Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
				break;
			}
			MyTwitter.onClickTwitt(this, fileT);
			break;
		case R.id.tv_share_insta:
			lo_main_frame.destroyDrawingCache();
			lo_main_frame.setDrawingCacheEnabled(true);
			Bitmap btmInsta = lo_main_frame.getDrawingCache();
			File fileI = PhotoCollageConstan.saveTemp(this, btmInsta);
			if (fileI == null) {
				Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
				break;
			}
			SharingInstagram.share(this, fileI);
			break;
		case R.id.tv_share_fb:
			lo_main_frame.destroyDrawingCache();
			lo_main_frame.setDrawingCacheEnabled(true);
			Bitmap btmF = lo_main_frame.getDrawingCache();			
			sharingFacebook.share(btmF, this);
			
			break;
		case R.id.tv_share_share:
			lo_main_frame.destroyDrawingCache();
			lo_main_frame.setDrawingCacheEnabled(true);
			Bitmap btmE = lo_main_frame.getDrawingCache();
			File fileE = PhotoCollageConstan.saveTemp(this, btmE);
			if (fileE == null) {
				Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
				break;
			}
			SharingEmail.share(this, fileE.getPath());
			break;
		case R.id.ib_share:
			visibleAll("share");
			break;
		case R.id.ib_more:
			visibleAll("more");
			break;
		case R.id.ib_photo:
			visibleAll("photo");
			break;
		case R.id.ib_effect:
			visibleAll("effect");
			break;
		case R.id.ib_frame:
			visibleAll("frame");
			break;
		case R.id.btnOk_meme:
		// Each picked sticker resource becomes a new CollageView with the next tag and the overlay
		// touch mode. The selection list is then cleared and both adapters refreshed, so the
		// picker shows nothing selected the next time it opens.
		case R.id.btnOk:
			System.gc();
			for (int k = 0; k < arrayListSticker.size(); k++) {
				CollageView view;
				view = new CollageView(this);
				view.setImageResource(arrayListSticker.get(k));
				view.setTag(tag);
				tag++;
				view.setOnTouchListener(new MultiTouchListener(this, 2, true));
				lo_main_frame.addView(view);
			}
			arrayListSticker.clear();
			hlvStickerAdapter.notifyDataSetChanged();
			hLvEmojiAdapter.notifyDataSetChanged();
			vlp_layout.startAnimation(ani_top_to_up);
			break;
		case R.id.btnCancel:
			vlp_layout.startAnimation(ani_top_to_up);

			break;

		case R.id.btnDone:
			// Flip is hidden because the new overlay is text.
			imv_flip.setVisibility(View.GONE);

			TextView tv = new TextView(this);
			tv.setText(tvFinal.getText().toString());
			tv.setTypeface(tvFinal.getTypeface());
			// getTextSize returns pixels, so the size is set in pixels; the default unit would
			// scale it a second time.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvFinal.getTextSize());
			tv.setTextColor(tvFinal.getTextColors());
			tv.setTag(tag);
			tag++;
			tv.setOnTouchListener(new MultiTouchListener(this, 2, true));
			lo_main_frame.addView(tv);
			vlp_layout.startAnimation(ani_top_to_up);
			break;
		case R.id.imv_del:
			// Deletes the view that holds currentTag, the one last selected through setCurrentTag.
			View view = lo_main_frame.findViewWithTag(currentTag);
			lo_main_frame.removeView(view);
			break;
		case R.id.imv_edit:
			// Opens the editor on the main photo; the result comes back through request code 5.
			new StartEditor().execute();
			break;
		case R.id.imv_flip:
			View temp = lo_main_frame.findViewWithTag(currentTag);
			// Only image overlays are flipped. The view's current drawing is captured, passed to
			// ImageProcessing.flipImage with 2, and set back as its bitmap, and then the cache is
			// released.
			if (temp instanceof CollageView) {
				CollageView imv = (CollageView) temp;
				if (imv != null) {
					imv.buildDrawingCache(false);
					Bitmap bmap = imv.getDrawingCache();
					bmap = ImageProcessing.flipImage(bmap, 2);
					imv.setImageBitmap(bmap);
					imv.destroyDrawingCache();
				}
			}
			break;
		case R.id.btn_sticker:
			// Each picker button first closes the open popup, then selects the flipper child and
			// slides it in. The up_to_down end listener makes its own one-in-three draw, so an
			// interstitial can come from either draw.
			visiblePopup();
			vlp_layout.setDisplayedChild(1);
			vlp_layout.startAnimation(up_to_down);
			if (rd == 2)
				adUtil.showInterestial(0);
			break;
		case R.id.btn_emoji:
			visiblePopup();
			// typeME records which grid is shown: 1 for emoji and 0 for meme.
			typeME = 1;
			gridViewEmoji.setAdapter(emojiAdapter);
			vlp_layout.setDisplayedChild(3);
			vlp_layout.startAnimation(up_to_down);
			if (rd == 2)
				adUtil.showInterestial(0);
			break;
		case R.id.btn_meme:
			visiblePopup();
			typeME = 0;
			gridViewEmoji.setAdapter(memeAdapter);
			vlp_layout.setDisplayedChild(3);
			vlp_layout.startAnimation(up_to_down);
			if (rd == 2)
				adUtil.showInterestial(0);
			break;
		case R.id.btn_text:
			visiblePopup();
			vlp_layout.setDisplayedChild(2);
			vlp_layout.startAnimation(up_to_down);
			if (rd == 2)
				adUtil.showInterestial(0);
			break;
		case R.id.btn_gallery:
			// All four photo sources start with request code 100 and the "activity" extra set to
			// "none"; the chosen photo comes back through onActivityResult.
			Intent intent = new Intent(this, GalleryActivity.class);
			intent.putExtra("activity", "none");
			startActivityForResult(intent, 100);
			overridePendingTransition(R.anim.right_to_zero, R.anim.zero_to_left);
			if (rd == 2) {
				adUtil.showInterestial(new Random().nextInt(2));
			}
			visiblePopup();
			break;
		case R.id.btn_camera:
			Intent intent1 = new Intent(this, CameraActivity.class);
			intent1.putExtra("activity", "none");
			startActivityForResult(intent1, 100);
			overridePendingTransition(R.anim.right_to_zero, R.anim.zero_to_left);
			if (rd == 2) {
				adUtil.showInterestial(new Random().nextInt(2));
			}
			visiblePopup();
			break;
		case R.id.btn_fb:
			Intent intentFb = new Intent(this, FacebookActivity.class);
			intentFb.putExtra("activity", "none");
			startActivityForResult(intentFb, 100);
			overridePendingTransition(R.anim.right_to_zero, R.anim.zero_to_left);
			if (rd == 2) {
				adUtil.showInterestial(new Random().nextInt(2));
			}
			visiblePopup();
			break;
		case R.id.btn_insta:
			Intent intentIn = new Intent(this, InstagramActivity.class);
			intentIn.putExtra("activity", "none");
			startActivityForResult(intentIn, 100);
			overridePendingTransition(R.anim.right_to_zero, R.anim.zero_to_left);
			if (rd == 2) {
				adUtil.showInterestial(new Random().nextInt(2));
			}
			visiblePopup();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("on pauseeeeeeeeeeeeee");
		adUtil.OnPause();
	}

	/**
	 * The Facebook share progress and the StartEditor dialog are dismissed once the screen is no
	 * longer visible.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("on stopppppp");
		sharingFacebook.dismissProg();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Toggles one panel and closes the others. For "share", "frame", "photo", "more" and "effect",
	 * the named panel opens if closed or closes if open. The final branch closes only the first
	 * open item among more popup, photo popup, share bar, frame strip and effect panel.
	 */
	private void visibleAll(String input) {
		if (input.equals("share")) {
			// The frame strip is hidden without animation, while open popups and the effect panel
			// are animated out.
			sv_frame.setVisibility(View.GONE);

			if (popup_more != null && popup_more.isShowing()) {
				lo_more.startAnimation(ani_zero_to_right);
			}
			if (popup_photo != null && popup_photo.isShowing()) {
				lo_photo.startAnimation(ani_zero_to_right2);
			}
			if (vlp_effect.isShown()) {
				vlp_effect.setVisibility(View.GONE);
				vlp_effect.startAnimation(ani_bottom_to_down);
			}
			if (vlp_share.isShown()) {
				vlp_share.setVisibility(View.GONE);
				vlp_share.startAnimation(ani_top_to_up);
			} else {
				vlp_share.setVisibility(View.VISIBLE);
				vlp_share.startAnimation(up_to_down);
			}
		} else if (input == "frame") {
			vlp_share.setVisibility(View.GONE);

			if (popup_more != null && popup_more.isShowing()) {
				lo_more.startAnimation(ani_zero_to_right);
			}
			if (popup_photo != null && popup_photo.isShowing()) {
				lo_photo.startAnimation(ani_zero_to_right2);
			}
			if (vlp_effect.isShown()) {
				vlp_effect.setVisibility(View.GONE);
				vlp_effect.startAnimation(ani_bottom_to_down);
			}
			if (sv_frame.isShown()) {
				sv_frame.setVisibility(View.GONE);
				sv_frame.startAnimation(ani_bottom_to_down);
			} else {
				sv_frame.setVisibility(View.VISIBLE);
				sv_frame.startAnimation(ani_bottom_to_up);
			}
		} else if (input == "photo") {
			vlp_share.setVisibility(View.GONE);
			sv_frame.setVisibility(View.GONE);
			if (popup_more != null && popup_more.isShowing()) {
				lo_more.startAnimation(ani_zero_to_right);
			}
			if (vlp_effect.isShown()) {
				vlp_effect.setVisibility(View.GONE);
				vlp_effect.startAnimation(ani_bottom_to_down);
			}
			if (popup_photo != null && popup_photo.isShowing()) {
				lo_photo.startAnimation(ani_zero_to_right2);
			} else {
				// showLayoutPhoto creates or re-shows the popup and assigns lo_photo on first use,
				// so lo_photo is not null on the next line.
				showLayoutPhoto(this);
				lo_photo.setVisibility(View.VISIBLE);
				lo_photo.startAnimation(ani_right_to_zero);
			}

		} else if (input == "more") {
			vlp_share.setVisibility(View.GONE);
			sv_frame.setVisibility(View.GONE);
			if (popup_photo != null && popup_photo.isShowing()) {
				lo_photo.startAnimation(ani_zero_to_right2);
			}
			if (vlp_effect.isShown()) {
				vlp_effect.setVisibility(View.GONE);
				vlp_effect.startAnimation(ani_bottom_to_down);
			}
			if (popup_more != null && popup_more.isShowing()) {
				lo_more.startAnimation(ani_zero_to_right);
			} else {
				showLayoutMore(this);
				lo_more.setVisibility(View.VISIBLE);
				lo_more.startAnimation(ani_right_to_zero);
			}
		} else if (input == "effect") {
			vlp_share.setVisibility(View.GONE);
			sv_frame.setVisibility(View.GONE);
			if (popup_photo != null && popup_photo.isShowing()) {
				lo_photo.startAnimation(ani_zero_to_right2);
			}
			if (popup_more != null && popup_more.isShowing()) {
				lo_more.startAnimation(ani_zero_to_right);
			}
			if (vlp_effect.isShown()) {
				vlp_effect.setVisibility(View.GONE);
				vlp_effect.startAnimation(ani_bottom_to_down);
			} else {
				vlp_effect.setVisibility(View.VISIBLE);
				vlp_effect.startAnimation(ani_bottom_to_up);
			}
		} else {
			if (lo_more != null && lo_more.isShown()) {
				if (popup_more != null && popup_more.isShowing()) {
					lo_more.startAnimation(ani_zero_to_right);
				}
			} else if (lo_photo != null && lo_photo.isShown()) {
				if (popup_photo != null && popup_photo.isShowing()) {
					lo_photo.startAnimation(ani_zero_to_right2);
				}
			} else if (vlp_share.isShown()) {
				vlp_share.setVisibility(View.GONE);
				vlp_share.startAnimation(ani_top_to_up);
			} else if (sv_frame.isShown()) {
				sv_frame.setVisibility(View.GONE);
				sv_frame.startAnimation(ani_bottom_to_down);
			} else if (vlp_effect.isShown()) {
				vlp_effect.setVisibility(View.GONE);
				vlp_effect.startAnimation(ani_bottom_to_down);
			}
		}
	}

	/**
	 * Closes whichever side popup is open. The more popup is checked first, and the photo popup is
	 * looked at only when the more layout is not shown.
	 */
	public void visiblePopup() {
		if (lo_more != null && lo_more.isShown()) {
			if (popup_more != null && popup_more.isShowing()) {
				lo_more.startAnimation(ani_zero_to_right);
			}
		} else {
			if (lo_photo != null && lo_photo.isShown()) {
				if (popup_photo != null && popup_photo.isShowing()) {
					lo_photo.startAnimation(ani_zero_to_right2);
				}
			}
		}

	}

	/**
	 * Shows the more popup to the left of the function column, beside ib_more. The first call
	 * inflates and configures the popup and wires its four buttons; later calls reuse it and only
	 * work out the position again.
	 */
	private void showLayoutMore(final Activity context) {

		final float heightMain = rlo_main_frame.getHeight();
		if (popup_more != null) {

			// Reuses the size measured on the first call.
			int width = lo_more.getMeasuredWidth();
			int height = lo_more.getMeasuredHeight();
			int[] location = new int[2];
			layout_functions.getLocationOnScreen(location);

			int[] location2 = new int[2];
			ib_more.getLocationOnScreen(location2);
			Point p = new Point();
			p.x = location[0];

			Point p2 = new Point();
			p2.y = location2[1];

			// x puts the popup's right edge on the left edge of layout_functions; for example, a
			// column at x 980 and a popup 200 wide give x = 780.
			int x = p.x - width;
			int sub = (int) (screenHeight - heightMain);
			int y;
			// If the button's top sits lower on screen than the popup is tall, the popup ends at
			// the button's top; otherwise it is centred in the main frame height. sub is then
			// added. Example: screen height 1920, main frame 1800, button top 900 and popup height
			// 400 give y = 500 and a shown y of 620.
			if (p2.y > height) {
				y = p2.y - height;
			} else {
				y = (int) (heightMain - height) / 2;
			}

			popup_more.showAtLocation(lo_more, Gravity.NO_GRAVITY, x, y + sub);

		} else {
			LinearLayout viewGroup = (LinearLayout) context
					.findViewById(R.id.layout_more);
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			lo_more = layoutInflater.inflate(R.layout.common_layout_more,
					viewGroup);

			// The popup has not been laid out yet, so it is measured here to get a width and
			// height for placing it.
			lo_more.measure(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

			int width = lo_more.getMeasuredWidth();
			int height = lo_more.getMeasuredHeight();

			popup_more = new PopupWindow(context);

			popup_more.setContentView(lo_more);
			popup_more
					.setWidth(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			popup_more
					.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			// Touchable but not focusable, so key events such as back still reach the activity,
			// and onBackPressed can close the popup. The empty BitmapDrawable gives the window a
			// background.
			popup_more.setTouchable(true);
			popup_more.setFocusable(false);
			popup_more.setBackgroundDrawable(new BitmapDrawable());
			popup_more.setOutsideTouchable(false);

			int[] location = new int[2];
			layout_functions.getLocationOnScreen(location);

			int[] location2 = new int[2];
			ib_more.getLocationOnScreen(location2);
			Point p = new Point();
			p.x = location[0];
			Point p2 = new Point();
			p2.y = location2[1];

			int x = p.x - width;
			int sub = (int) (screenHeight - heightMain);

			Log.d("", "1:" + ib_more.getMeasuredWidth());
			Log.d("", "2:" + ib_more.getWidth());
			Log.d("", "3:" + width);
			Log.d("", "4:" + p.x);
			int y;
			if (p2.y > height) {
				y = p2.y - height;
			} else {
				y = (int) (heightMain - height) / 2;
			}

			popup_more.showAtLocation(lo_more, Gravity.NO_GRAVITY, x, y + sub);

			// The buttons live in the inflated popup layout, so they are looked up and given click
			// listeners only on this first call.
			btn_sticker = (ImageView) lo_more.findViewById(R.id.btn_sticker);
			btn_meme = (ImageView) lo_more.findViewById(R.id.btn_meme);
			btn_emoji = (ImageView) lo_more.findViewById(R.id.btn_emoji);
			btn_text = (ImageView) lo_more.findViewById(R.id.btn_text);

			btn_sticker.setOnClickListener(this);
			btn_meme.setOnClickListener(this);
			btn_emoji.setOnClickListener(this);
			btn_text.setOnClickListener(this);

		}
	}

	/**
	 * Same placement as showLayoutMore, but beside ib_photo, for the popup of photo sources.
	 */
	private void showLayoutPhoto(final Activity context) {
		final float heightMain = rlo_main_frame.getHeight();
		if (popup_photo != null) {

			int width = lo_photo.getMeasuredWidth();
			int height = lo_photo.getMeasuredHeight();
			int[] location = new int[2];
			layout_functions.getLocationOnScreen(location);

			int[] location2 = new int[2];
			ib_photo.getLocationOnScreen(location2);
			Point p = new Point();
			p.x = location[0];

			Point p2 = new Point();
			p2.y = location2[1];

			int x = p.x - width;
			Log.d("", "p2.y:" + p2.y);
			Log.d("", "ib_photo height:" + ib_photo.getMeasuredHeight());
			Log.d("", "height 2:" + heightMain);

			int sub = (int) (screenHeight - heightMain);
			int y;
			// The test is the reverse of the one in showLayoutMore: when the button top equals the
			// popup height, this gives y = 0, while showLayoutMore would centre the popup.
			if (p2.y < height) {
				y = (int) (heightMain - height) / 2;
			} else {
				y = p2.y - height;
			}
			Log.d("", "y:" + y);

			popup_photo.showAtLocation(lo_photo, Gravity.NO_GRAVITY, x, sub + y);
		} else {
			LinearLayout viewGroup = (LinearLayout) context
					.findViewById(R.id.layout_photo);
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			lo_photo = layoutInflater.inflate(R.layout.common_layout_photo,
					viewGroup);
			lo_photo.measure(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

			int width = lo_photo.getMeasuredWidth();
			int height = lo_photo.getMeasuredHeight();

			popup_photo = new PopupWindow(context);

			popup_photo.setContentView(lo_photo);
			popup_photo
					.setWidth(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			popup_photo
					.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			popup_photo.setTouchable(true);
			popup_photo.setFocusable(false);
			popup_photo.setBackgroundDrawable(new BitmapDrawable());
			popup_photo.setOutsideTouchable(false);

			int[] location = new int[2];
			layout_functions.getLocationOnScreen(location);

			int[] location2 = new int[2];
			ib_photo.getLocationOnScreen(location2);
			Point p = new Point();
			p.x = location[0];

			Point p2 = new Point();
			p2.y = location2[1];

			int x = p.x - width;
			Log.d("", "p2.y:" + p2.y);
			Log.d("", "ib_photo height:" + ib_photo.getMeasuredHeight());
			Log.d("", "height:" + height);
			Log.d("", "heightMain:" + heightMain);

			int sub = (int) (screenHeight - heightMain);
			Log.d("", "sub:" + sub);
			int y;
			if (p2.y < height) {
				y = (int) (heightMain - height) / 2;
			} else {
				y = p2.y - height;
			}
			Log.d("", "y:" + y);

			popup_photo.showAtLocation(lo_photo, Gravity.NO_GRAVITY, x, sub + y);

			// The gallery, camera, Facebook and Instagram buttons are wired once, here; their
			// clicks start pickers with request code 100.
			btn_gallery = (ImageView) lo_photo.findViewById(R.id.btn_gallery);
			btn_camera = (ImageView) lo_photo.findViewById(R.id.btn_camera);
			btn_fb = (ImageView) lo_photo.findViewById(R.id.btn_fb);
			btn_insta = (ImageView) lo_photo.findViewById(R.id.btn_insta);

			btn_gallery.setOnClickListener(this);
			btn_camera.setOnClickListener(this);
			btn_fb.setOnClickListener(this);
			btn_insta.setOnClickListener(this);
		}
	}

	/**
	 * Yes finishes the activity and shows an interstitial. No only closes the dialog.
	 * The dialog window background is transparent.
	 */
	private void showDialogBack() {
		final Dialog exit_dialog = new Dialog(MainActivity.this);
		exit_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exit_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		exit_dialog.setContentView(R.layout.dialog_back_home);
		TextView textMessage = (TextView) exit_dialog
				.findViewById(R.id.pic_reset_txt);
		textMessage.setText(getText(R.string.back_home));
		TextView textview = (TextView) exit_dialog
				.findViewById(R.id.pic_dialog_yes);
		TextView textview1 = (TextView) exit_dialog
				.findViewById(R.id.pic_dialog_no);
		textview.setText(getString(R.string.yes));
		textview1.setText(getString(R.string.no));
		textview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				exit_dialog.dismiss();
				// finish is followed by overridePendingTransition, so this slide replaces the
				// default exit animation, and then the interstitial is requested.
				MainActivity.this.finish();

				overridePendingTransition(R.anim.left_to_zero,
						R.anim.zero_to_right);
				adUtil.showInterestialStartAppOrAdmob(0);

			}
		});
		textview1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				exit_dialog.dismiss();
			}
		});
		exit_dialog.show();

	}

	/**
	 * Builds the frame strip from 50 drawables named frm_christmas_editor1 to
	 * frm_christmas_editor50, looked up by name. Each thumbnail is added when its own asynchronous
	 * load completes, so the strip follows the order of completion, which need not match the
	 * index.
	 */
	private void loadFrames() {

		Log.d("", "loadFrames file:" + fileFromGallery);
		int arrayFrame[] = new int[50];
		for (int i = 0; i < arrayFrame.length; i++) {
			String s = "frm_christmas_editor" + (i + 1);
			Log.d("", s);
			// getIdentifier returns 0 for a name that does not exist in the package.
			arrayFrame[i] = getResources().getIdentifier(s, "drawable",
					getPackageName());
		}

		for (int i = 0; i < arrayFrame.length; i++) {
			final int temp = i;
			ImageLoader.getInstance().loadImage(
					"drawable://" + arrayFrame[i], options,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {

							View view_frame_item = getLayoutInflater().inflate(
									R.layout.item_frame, null);
							final ImageView imageView = (ImageView) view_frame_item
									.findViewById(R.id.imageView1);
							// The ImageView id is set to the frame index so the click handler can
							// map back into arrayFrame. For example, the thumbnail with index 4
							// sets the background from frm_christmas_editor5.
							imageView.setId(temp);
							imageView.setImageBitmap(loadedImage);
							lo_frame.addView(view_frame_item);
							imageView.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									rlo_frame
											.setBackgroundResource(arrayFrame[imageView
													.getId()]);
									// The fade plays on the frame layer each time a frame is
									// chosen.
									rlo_frame
											.startAnimation(ani_alpha_out);
								}
							});
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
						}
					});
		}

	}

}
