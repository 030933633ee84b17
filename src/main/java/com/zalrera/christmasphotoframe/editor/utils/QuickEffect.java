/*
 * Applies GPU filter effects and colour adjustments to a source bitmap shown in an image view.
 * After construction, initFilter must create the GPUImage and StartEffect must fill the thumbnail
 * list before setIcon_Effects builds one tappable thumbnail per entry. A tap runs EffectAsnyTask,
 * which picks a filter through GPUImageFilterTools, installs it with switchFilterTo, and then
 * draws the filtered source into the view. A seek bar drives the current filter's adjuster while
 * dragging and redraws the full image when released.
 */
package com.zalrera.christmasphotoframe.editor.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalrera.christmasphotoframe.editor.CutPastePhotoApplication;
import com.zalrera.christmasphotoframe.editor.R;
import com.zalrera.christmasphotoframe.editor.utils.photoeditor.EffectsThumbnail;
import com.zalrera.christmasphotoframe.editor.utils.photoeditor.GPUImageFilterTools;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class QuickEffect {
	private Activity activity;
	ImageView imvMain;
	/**
	 * The unfiltered input; each effect is rendered from it, never from a previously filtered
	 * result, so effects replace rather than stack.
	 */
	public Bitmap bitmap_Source;
	public GPUImageFilter mFilter;
	public ArrayList<Bitmap> effects_images_small = new ArrayList<Bitmap>();
	public GPUImage mGPUImage;
	private SeekBar mSeekbar_contrast, mSeekbar_brightness, mSeekbar_opacity;
	private CutPastePhotoApplication cutPastePhotoApplication;
	/**
	 * Stays null until a filter has been chosen, so seek-bar moves before that only request a
	 * render.
	 */
	private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;

	public QuickEffect(Activity activity, ImageView imvMain,
			Bitmap bitmap_Source) {
		super();
		this.activity = activity;
		this.imvMain = imvMain;
		this.bitmap_Source = bitmap_Source;
	}

	private void initApp() {
		cutPastePhotoApplication = new CutPastePhotoApplication();
	}

	public void initFilter() {
		mGPUImage = new GPUImage(activity);
	}

	public void StartEffect() {
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.pic_eff_image);

		// mFilter is passed as is and may still be null when this runs before any effect is
		// chosen.
		EffectsThumbnail.createGalleryImageList(bitmap, mFilter,
				effects_images_small);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			System.gc();
		}
	}

	public void setIcon_Effects(final ViewFlipper vlp_effect, LinearLayout lo_quick_effect, final SeekBar seek_layout) {
		// Runs only while the container is empty, so repeated calls neither add duplicate
		// thumbnails nor replace the seek-bar listener.
		if (lo_quick_effect.getChildCount() <= 0) {

			seek_layout.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// Redraws the full bitmap only while the effect panel is visible; on a
					// NullPointerException the view falls back to the unfiltered source, and other
					// failures leave the view unchanged.
					if (vlp_effect.getVisibility() == View.VISIBLE) {
						try {
							Bitmap bitmap = mGPUImage.getBitmapWithFilterApplied(bitmap_Source);
							imvMain.setImageBitmap(bitmap);
						} catch (OutOfMemoryError e) {

						} catch (NullPointerException e) {
							imvMain.setImageBitmap(bitmap_Source);
						} catch (Exception e) {

						}
					}
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					if (mFilterAdjuster != null) {
						mFilterAdjuster.adjust(progress);
					}
					mGPUImage.requestRender();
				}
			});

			// Labels are indexed by thumbnail position, so the list may hold at most these 24
			// entries before effectNames[i] throws.
			final String[] effectNames = new String[] { "Gray", "Hue", "Bright",
					"Satiety", "Contrast", "Red", "Green", "Blue", "Emboss",
					"Sharpen", "Poster", "Whiten", "Expose", "Shadow", "Mono",
					"Vignette", "Tone", "Sepia", "Gamma", "Invert", "Pixel",
					"3*3", "Sobel", "Group" };

			for (int i = 0; i < effects_images_small.size(); i++) {
				View view = activity.getLayoutInflater().inflate(R.layout.myeditor_pic_effect_layout, null);
				final ImageView imageView = (ImageView) view.findViewById(R.id.image);
				TextView textview = (TextView) view.findViewById(R.id.txt_view);

				// The view id carries the thumbnail index, which the click handler reads back as
				// the effect number, for example id 17 for the thumbnail labelled Sepia.
				imageView.setId(i);
				imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				Bitmap bitmap = effects_images_small.get(i);
				textview.setText(effectNames[i]);
				imageView.setImageBitmap(bitmap);
				lo_quick_effect.addView(view);

				imageView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						new EffectAsnyTask().execute(imageView.getId());
						// these effects have no adjustable strength, so the seek bar is hidden
						if (imageView.getId() == 0 || imageView.getId() == 14
								|| imageView.getId() == 16 || imageView.getId() == 19
								|| imageView.getId() == 23 || imageView.getId() == 5
								|| imageView.getId() == 6 || imageView.getId() == 7) {
							seek_layout.setVisibility(View.GONE);
						} else {
							seek_layout.setVisibility(View.VISIBLE);
						}
					}
				});

			}
		}
	}

	/**
	 * effect is the thumbnail index. GPUImageFilterTools turns it into a filter and passes
	 * that filter to the callback.
	 */
	protected void Image_effect(int effect) {
		GPUImageFilterTools.Applyeffects(effect, activity,
				new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
					public void onGpuImageFilterChosenListener(
							GPUImageFilter filter) {
						switchFilterTo(filter);
						mGPUImage.requestRender();
					}

				});
	}

	public void switchFilterTo(GPUImageFilter filter) {
		// A null filter never replaces an existing one; it is only accepted while no filter is
		// set, and each accepted filter gets a fresh adjuster.
		if (mFilter == null || (filter != null)) {
			mFilter = filter;
			mGPUImage.setFilter(mFilter);
			mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
		}
	}

	private void showEffect(Activity activity, final ImageView imvMain,
			final Bitmap bitmap_Source) {
		mSeekbar_opacity
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@SuppressLint("NewApi")
					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						cutPastePhotoApplication.setOpacity(progress);
						// The view alpha is progress divided by the bar maximum, so 50 on a bar of
						// 100 gives 0.5; before Honeycomb View.setAlpha(float) is unavailable, so
						// a zero-length AlphaAnimation that fills after is used instead.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
							AlphaAnimation alpha = new AlphaAnimation(
									cutPastePhotoApplication.getOpacity(),
									cutPastePhotoApplication.getOpacity());

							alpha.setDuration(0);
							alpha.setFillAfter(true); // Tell it to persist
							imvMain.startAnimation(alpha);
						} else {
							imvMain.setAlpha(progress
									/ (float) mSeekbar_opacity.getMax());
						}
					}
				});

		mSeekbar_brightness
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						cutPastePhotoApplication.setBrightness(progress);
						// Each change draws into a new full-size ARGB_8888 bitmap from the
						// untouched source, so successive moves do not accumulate.
						Bitmap bmp = Bitmap.createBitmap(
								bitmap_Source.getWidth(),
								bitmap_Source.getHeight(),
								Bitmap.Config.ARGB_8888);

						// Offsets each RGB channel by progress minus 127: progress 127 leaves
						// colours unchanged, 200 adds 73 and 0 subtracts 127.
						int brightness = progress - 127;
						ColorMatrix cMatrix = new ColorMatrix();
						cMatrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1,
								0, 0, brightness, 0, 0, 1, 0, brightness, 0, 0,
								0, 1, 0 });

						Paint paint = new Paint();
						paint.setColorFilter(new ColorMatrixColorFilter(
								cMatrix));

						Canvas canvas = new Canvas(bmp);
						canvas.drawBitmap(bitmap_Source, 0, 0, paint);
						imvMain.setImageBitmap(bmp);

					}
				});

		mSeekbar_contrast
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						cutPastePhotoApplication.setcontrast(progress);
						Bitmap bmp = Bitmap.createBitmap(
								bitmap_Source.getWidth(),
								bitmap_Source.getHeight(),
								Bitmap.Config.ARGB_8888);

						// Scales each RGB channel by (progress + 64) / 128: progress 64 gives 1.0
						// (no change), 0 gives 0.5 and 192 gives 2.0; alpha is kept.
						float contrast = (float) ((progress + 64) / 128.0);
						ColorMatrix cMatrix = new ColorMatrix();
						cMatrix.set(new float[] { contrast, 0, 0, 0, 0, 0,
								contrast, 0, 0, 0, 0, 0, contrast, 0, 0, 0, 0,
								0, 1, 0 });
						Paint paint = new Paint();
						paint.setColorFilter(new ColorMatrixColorFilter(
								cMatrix));
						Canvas canvas = new Canvas(bmp);
						canvas.drawBitmap(bitmap_Source, 0, 0, paint);
						imvMain.setImageBitmap(bmp);

					}
				});
	}

	public class EffectAsnyTask extends AsyncTask<Integer, Void, Void> {
		Bitmap eff;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Integer... params) {
			// Picks and installs the filter off the main thread; the bitmap is drawn later in
			// onPostExecute.
			Image_effect(params[0]);
			// For effects 11 and 13 the adjuster is called with the effect index itself, so Whiten
			// gets adjust(11) and Shadow gets adjust(13).
			if (params[0] == 11 || params[0] == 13) {
				if (mFilterAdjuster != null) {
					mFilterAdjuster.adjust(params[0]);
				}
				mGPUImage.requestRender();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Keeps the previously shown result so it can be recycled once the new bitmap has
			// replaced it in the view.
			Bitmap bitmap = eff;
			try {
				// If rendering fails, the view and the GPUImage are both reset to the unfiltered
				// source; an OutOfMemoryError also requests garbage collection.
				eff = mGPUImage.getBitmapWithFilterApplied(bitmap_Source);
				imvMain.setImageBitmap(eff);
			} catch (NullPointerException e) {
				imvMain.setImageBitmap(bitmap_Source);
				mGPUImage.setImage(bitmap_Source);
			} catch (OutOfMemoryError e) {
				imvMain.setImageBitmap(bitmap_Source);
				mGPUImage.setImage(bitmap_Source);
				System.gc();
			} catch (Exception e) {
				imvMain.setImageBitmap(bitmap_Source);
				mGPUImage.setImage(bitmap_Source);
			}

			// release the previously shown effect bitmap
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				System.gc();
			}

			super.onPostExecute(result);
		}
	}
}
