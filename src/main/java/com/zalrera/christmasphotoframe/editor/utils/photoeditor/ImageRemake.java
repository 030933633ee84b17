/*
 * An Android photo editor screen that receives an image as bytes in its launch intent and returns
 * the edited image as PNG bytes. A background task decodes the bytes into two copies: pic_result
 * is the working image and pic_first is kept for reset. The tool names passed in the intent become
 * buttons, and each button opens a panel (crop, orientation, GPU effects, vintage and overlay
 * looks, circle border, rounded corners). A panel builds a preview bitmap from pic_result. Apply
 * copies that preview into pic_result and hands it to GPUImage, while Back throws it away. Which
 * panel is visible is the shared state that decides what the seekbars, Apply and Back act on, and
 * Done sends pic_result back to the caller.
 */
package com.zalrera.christmasphotoframe.editor.utils.photoeditor;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.zalrera.christmasphotoframe.editor.R;
import com.zalrera.christmasphotoframe.editor.utils.AdUtil;
import com.zalrera.christmasphotoframe.editor.utils.photoeditor.GPUImageFilterTools.FilterAdjuster;
import com.zalrera.christmasphotoframe.editor.utils.photoeditor.GPUImageFilterTools.OnGpuImageFilterChosenListener;
import com.google.android.gms.ads.AdView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

/**
 * The activity is its own click listener for the tool buttons and the Apply and Done bars. It is
 * also the listener for the shared effect/border seekbar, and it implements AnimationListener with
 * empty callbacks.
 */
public class ImageRemake extends Activity implements OnClickListener,
		OnSeekBarChangeListener, AnimationListener {

	/**
	 * Screen size in pixels from the display metrics; screenwidth is the fallback for
	 * MaxResolution when the intent gives none.
	 */
	int screenwidth, screenheight;
	/**
	 * Tool names from the "tool_title" intent extra; stringMatching walks this array to build the
	 * toolbar.
	 */
	String[] tool_array = null;
	ImageView pic_imageview;
	CropImageView pic_cropImageView;
	LinearLayout pic_btn_gallery, effect_gallery, frame_gallery, border_gallery, borderCircle_gallery,vintage_gallery, seek_layout,
			orientation_gallery, crop_gallery,overlay_gallery;
	RelativeLayout gallery_layout;
	LinearLayout pic_apply_layout, pic_donelayout;
	/**
	 * Effect thumbnails filled by EffectsThumbnail.createGalleryImageList; its size, not the name
	 * list, bounds the effects gallery, and onDestroy recycles each entry.
	 */
	public ArrayList<Bitmap> effects_images_small = new ArrayList<Bitmap>(25);
	/**
	 * The committed working image: every tool previews from it, Apply replaces it, and Done
	 * encodes it.
	 */
	Bitmap pic_result = null;
	TextView txt_editor;
	SeekBar seek,roundSeekbar;
	/**
	 * Rebuilt by switchFilterTo whenever a new filter is installed, so seekbar progress always
	 * drives the current filter.
	 */
	private FilterAdjuster mFilterAdjuster;
	public GPUImage mGPUImage;
	public GPUImageFilter mFilter;
	/**
	 * Untouched copy of the decoded input; reset copies it again, so a reset can be repeated.
	 */
	Bitmap pic_first;
	/**
	 * Target size of the longer side in pixels for getAspectRatio, read from the "picresolution"
	 * extra with screenwidth as default.
	 */
	int MaxResolution;
	Float Orientation;
	int currentapiVersion;
	Uri imageuri = null;
	String Imagepath = null;
	AdUtil adUtil;
	int imagewidth, imageheight;
	String sendimagepath;
	/**
	 * bool_showexit_dialog is true only while the main toolbar shows, and Back opens the exit
	 * dialog only then. effapplied marks that a GPU thumbnail was tapped, and Apply commits GPU
	 * output only when it is set.
	 */
	Boolean bool_showexit_dialog = true, effapplied = false;
	/**
	 * Preview bitmaps owned by this activity; each is recycled when replaced by a newer preview,
	 * discarded by Back, or copied into pic_result by Apply.
	 */
	Bitmap border_bitmap = null, orientation_bitmap = null,roundBitmap =null;
	/**
	 * Drawable id of the last vintage or overlay thumbnail rendered, or -1 for none. Being static,
	 * it keeps its value across instances of this activity, and opening a panel resets it to -1 so
	 * the first tap always renders.
	 */
	public static int overlayid = -1;
	Animation animhidebtn, animsgallerybtn, animshowbtnup, anim_btnapply,
			animshowbtndown, anim_bottom_show;
	/**
	 * borderwidth is in pixels and the seekbar sets it to progress + 2. picRoundWidth is the
	 * corner radius from the round seekbar (0..100). bordercolor starts as white.
	 */
	int borderwidth = 8,picRoundWidth=8,bordercolor = Color.parseColor("#ffffff");
	LinearLayout roundSeekbarLayout;

	/**
	 * Wires up all views, hides every panel and the crop view, loads the shared animations, then
	 * starts the decode task that later builds the toolbar.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myeditor_picremake_main);

		// reqGlEsVersion packs the major version in its upper 16 bits, so 0x20000 is OpenGL ES
		// 2.0, which GPUImage filters need. finish() does not return from onCreate; the rest of
		// the setup still runs and the activity closes afterwards.
		final boolean supportES2 = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
				.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
		if (!supportES2) {
			Toast.makeText(getApplicationContext(), "Editor is not supported in this device.", Toast.LENGTH_SHORT).show();
			finish();
		}

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		screenheight = displaymetrics.heightPixels;
		screenwidth = displaymetrics.widthPixels;
		// Default only; the LoadBitmapAsyncTask constructor overwrites it from the intent.
		MaxResolution = screenwidth;

		adUtil = new AdUtil(this);

		pic_btn_gallery = (LinearLayout) findViewById(R.id.btn_gallery);


		pic_btn_gallery.setVisibility(View.VISIBLE);

		pic_donelayout = (LinearLayout) findViewById(R.id.pic_done_layout);
		pic_apply_layout = (LinearLayout) findViewById(R.id.pic_apply_layout);

		gallery_layout = (RelativeLayout) findViewById(R.id.gallery_layout);
		gallery_layout.setVisibility(View.GONE);

		pic_donelayout.setVisibility(View.VISIBLE);
		pic_apply_layout.setVisibility(View.GONE);
		effect_gallery = (LinearLayout) findViewById(R.id.effect_gallery);
		overlay_gallery = (LinearLayout) findViewById(R.id.overlay_gallery);
		vintage_gallery = (LinearLayout) findViewById(R.id.vintage_gallery);
		frame_gallery = (LinearLayout) findViewById(R.id.frame_gallery);
		crop_gallery = (LinearLayout) findViewById(R.id.crop_gallery);
		border_gallery = (LinearLayout) findViewById(R.id.border_gallery);
		borderCircle_gallery = (LinearLayout) findViewById(R.id.circle_gallery);

		pic_cropImageView = (CropImageView) findViewById(R.id.pic_CropImageView);
		orientation_gallery = (LinearLayout) findViewById(R.id.orientation_gallery);
		orientation_gallery.setVisibility(View.GONE);
		pic_cropImageView.setGuidelines(1);
		pic_cropImageView.setImageResource(0);
		pic_cropImageView.setVisibility(View.GONE);

		frame_gallery.setVisibility(View.GONE);
		vintage_gallery.setVisibility(View.GONE);
		overlay_gallery.setVisibility(View.GONE);
		effect_gallery.setVisibility(View.GONE);
		border_gallery.setVisibility(View.GONE);
		borderCircle_gallery.setVisibility(View.GONE);
		crop_gallery.setVisibility(View.GONE);

		seek = (SeekBar) findViewById(R.id.pic_seekbar);
		seek.setOnSeekBarChangeListener(this);
		seek.setVisibility(View.GONE);

		txt_editor = (TextView) findViewById(R.id.pic_txteditor);
		txt_editor.setText("EDITOR");
		seek_layout = (LinearLayout) findViewById(R.id.seekbarlayout);
		seek_layout.setVisibility(View.GONE);

		pic_imageview = (ImageView) findViewById(R.id.iv_imagemaker);
		pic_donelayout.setOnClickListener(this);
		pic_apply_layout.setOnClickListener(this);
		// Created with no image; the decode task's onPostExecute gives it pic_result.
		mGPUImage = new GPUImage(this);

		currentapiVersion = android.os.Build.VERSION.SDK_INT;

		animhidebtn = AnimationUtils
				.loadAnimation(this, R.anim.hide_button_anims);
		animsgallerybtn = AnimationUtils.loadAnimation(this,
				R.anim.rightleft_gallery_anims);
		animshowbtnup = AnimationUtils.loadAnimation(this,
				R.anim.show_button_anims_up);
		anim_btnapply = AnimationUtils.loadAnimation(this,
				R.anim.show_button_anims_up);
		animshowbtndown = AnimationUtils.loadAnimation(this,
				R.anim.show_button_anims_down);
		anim_bottom_show = AnimationUtils.loadAnimation(this,
				R.anim.hide_button_anims_up);

		roundSeekbarLayout=(LinearLayout)findViewById(R.id.roundSeekbarLayout);
		roundSeekbarLayout.setVisibility(View.GONE);
		roundSeekbar =  (SeekBar)findViewById(R.id.pic_round_seekbar);
		roundSeekbar.setVisibility(View.GONE);
		roundSeekbar.setVisibility(View.VISIBLE);
		roundSeekbar.setVisibility(View.VISIBLE);
		roundSeekbar.setMax(100);

		// The round-corner seekbar re-renders live on every change, unlike the shared seekbar,
		// which waits for the finger to lift.
		roundSeekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
		{

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser)
			{
				picRoundWidth = progress;
				Bitmap prevBitmap=roundBitmap;
				// The new preview is put on the view before the old one is recycled, so the
				// ImageView never holds a recycled bitmap. Example: progress 30 gives a 30 px
				// corner radius on a copy of pic_result.
				roundBitmap=roundCorner(pic_result, picRoundWidth);
				pic_imageview.setImageBitmap(roundBitmap);

				if(prevBitmap!=null && !prevBitmap.isRecycled())
				{
					prevBitmap.recycle();
					prevBitmap=null;
					System.gc();
				}

			}
		});


		// The task's constructor runs here on the UI thread, showing the progress dialog and
		// reading the tool list and resolution. Decoding happens on a worker thread, and the
		// toolbar exists only after onPostExecute calls stringMatching.
		new LoadBitmapAsyncTask().execute();

		AdView banneradView = (AdView) findViewById(R.id.adView);
		AdUtil.showAdmob(this, banneradView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		adUtil.OnResume();
	}

	/**
	 * Reads the content URI, tool list and target resolution; its only caller is
	 * LoadImageAsycTask.onPreExecute.
	 */
	private void getIntentExtra() {
		final Intent intent = getIntent();
		imageuri = intent.getData();
		tool_array = intent.getStringArrayExtra("tool_title");
		MaxResolution = intent.getIntExtra("picresolution", screenwidth);
	}

	/**
	 * Fits the file's aspect ratio so its longer side equals AspectRatioSize and stores the result
	 * in imagewidth and imageheight. Only the header is read. Example with 1080: 4000x3000 gives
	 * ratio 1.333, so 1080x810; 3000x4000 gives ratio 0.75, so 810x1080; a square image takes the
	 * else branch and becomes 1080x1080.
	 */
	private void getAspectRatio(String path, float AspectRatioSize) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);

		float aspectRatio = (float) bounds.outWidth / (float) bounds.outHeight;

		float width = 0, height = 0;
		if (aspectRatio > 1) {
			width = AspectRatioSize;
			height = width / aspectRatio;
		} else {
			height = AspectRatioSize;
			width = height * aspectRatio;
		}

		imagewidth = (int) width;
		imageheight = (int) height;
	}

	/**
	 * Decodes the file at imagewidth x imageheight from getAspectRatio and rotates it by the given
	 * angle. It returns null if the file cannot be read.
	 */
	public Bitmap getResizedOriginalBitmap(String image, float angle) {
		// used to decode original bitmap
		BitmapFactory.Options options;
		Bitmap resizedBitmap = null;
		try {
			int inSampleSize = 1;
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true; // will cause BitmapFactory to
												// return null
			FileInputStream boundsStream = new FileInputStream(new File(image));
			BitmapFactory.decodeStream(boundsStream, null, options);
			// The bounds pass consumes this stream, so the full decode below opens a second one.
			boundsStream.close();

			int srcWidth = options.outWidth;
			int srcHeight = options.outHeight;
			int desWidth = imagewidth;
			int desHeight = imageheight;

			// find the correct scale value. It should be the power of 2.
			while (true) {
				// Halves the source while half its width still exceeds the target, doubling
				// inSampleSize each time; only width is compared. Example: 4000 wide to 1080: 2000
				// > 1080 gives sample 2, then 1000 > 1080 fails, so decoding yields about
				// 2000x1500.
				if ((srcWidth / 2) > desWidth) {
					srcWidth /= 2;
					srcHeight /= 2;
					inSampleSize *= 2;
					continue;
				}
				break;
			}

			// calculate the scale
			float scaleWidth = (float) desWidth / srcWidth;
			// The remaining factors that the matrix applies after subsampling. For 2000x1500 to
			// 1080x810 both are 0.54, so the matrix ends at the exact target size.
			float scaleHeight = (float) desHeight / srcHeight;

			// inJustDecodeBounds must be cleared, or this decode would again return no pixels.
			// inScaled off keeps density scaling out, so only inSampleSize and the matrix change
			// the size.
			options.inJustDecodeBounds = false;
			options.inDither = false; // Disable Dithering mode
			options.inSampleSize = inSampleSize;
			options.inScaled = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;// Returned
																// bitmap will
																// be of this
																// config

			try {
				FileInputStream imageStream = new FileInputStream(new File(image));
				Bitmap originalBitmap = BitmapFactory.decodeStream(imageStream, null, options);
				imageStream.close();

				// create a matrix object
				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);
				// Rotation is applied after scaling, so a 90 or 270 degree EXIF angle swaps the
				// final dimensions, e.g. 1080x810 becomes 810x1080.
				matrix.postRotate(angle);
				resizedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0,
						originalBitmap.getWidth(), originalBitmap.getHeight(),
						matrix, true);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
		}
		return resizedBitmap;
	}

	
	/**
	 * A null cursor means the resolver does not know the URI, so its path is used directly as a
	 * file path. Otherwise the path comes from the DATA column of the first row.
	 */
	private String getRealPathFromURI(Uri contentUri) {
		Cursor cursor = getContentResolver().query(contentUri, null, null,
				null, null);
		if (cursor == null) {
			return contentUri.getPath();
		} else {
			cursor.moveToFirst();
			int index = cursor
					.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			String path = cursor.getString(index);
			cursor.close();
			return path;
		}
	}

	/**
	 * Turns the EXIF orientation tag into a clockwise angle for getResizedOriginalBitmap. Mirrored
	 * and transposed values, a missing tag, and an unreadable file all give 0.
	 */
	private float getImageOrientation(String imagePathaddress) {
		float degree = 0;
		try {

			ExifInterface exif = new ExifInterface(imagePathaddress);
			int getorientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			if (getorientation == ExifInterface.ORIENTATION_ROTATE_90)
				degree = 90;
			else if (getorientation == ExifInterface.ORIENTATION_ROTATE_180)
				degree = 180;
			else if (getorientation == ExifInterface.ORIENTATION_ROTATE_270)
				degree = 270;
			else
				degree = 0;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * Builds one toolbar button per tool name, matched without regard to case, and fills that
	 * tool's panel once. The id given to each button is the code onClick and AnimationviewTop
	 * switch on: CROP 2, EFFECTS 1, VINTAGE 3, OVERLAY 5, RESET 6, ORIENTATION 8, CIRCLE 10, ROUND
	 * 11. A name matching no check still adds a button with its inflated id and icon, and a
	 * repeated name fills its panel again.
	 */
	private void stringMatching() {
		for (String tool : tool_array) {
			View view = getLayoutInflater().inflate(
					R.layout.myeditor_pic_btn_layout, null);
			final ImageButton button = (ImageButton) view
					.findViewById(R.id.btn_image);
			button.setOnClickListener(this);
			if ("CROP".equalsIgnoreCase(tool)) {
				button.setImageResource(R.drawable.pic_crop);
				button.setId(2);
				setIcon_Crop();
			}
			if ("ORIENTATION".equalsIgnoreCase(tool)) {
				button.setImageResource(R.drawable.pic_rotate);
				button.setId(8);
				setIcon_orientation();
			}

			if ("EFFECTS".equalsIgnoreCase(tool)) {
				Bitmap bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.pic_eff_image);
				// Thumbnails must exist before setIcon_Effects runs, since its loop is bounded by
				// effects_images_small.size().
				EffectsThumbnail.createGalleryImageList(bmp, mFilter,
						effects_images_small);
				button.setImageResource(R.drawable.pic_fx);
				button.setId(1);
				setIcon_Effects();
				
				// The sample drawable is recycled only after setIcon_Effects has put the
				// thumbnails on screen.
				if(bmp!=null && !bmp.isRecycled())
				{
					bmp.recycle();
					bmp=null;
					System.gc();
				}
			}
			if ("VINTAGE".equalsIgnoreCase(tool)) {
				button.setImageResource(R.drawable.pic_vintage);
				button.setId(3);
				setIcon_Vintage();
			}

			if ("OVERLAY".equalsIgnoreCase(tool)) {
				button.setImageResource(R.drawable.pic_overlay);
				button.setId(5);
				setIcon_Overlay();
			}

			// CIRCLE and ROUND get an id but no icon, so they keep whatever image the inflated
			// layout gives the button.
			if ("CIRCLE".equalsIgnoreCase(tool)) {
				button.setId(10);
				setIcon_borderCircle();
			}

			if ("ROUND".equalsIgnoreCase(tool)) {
				button.setId(11);
			}

			if ("RESET".equalsIgnoreCase(tool)) {
				button.setImageResource(R.drawable.pic_reset);
				button.setId(6);
			}
			pic_btn_gallery.addView(view);
		}
	}


	/**
	 * The button index is the position in cropRatios, and the click switch maps that index back to
	 * a ratio, so both lists must stay in the same order. Example: "4:3" is index 6, which calls
	 * setAspectRatio(4, 3); index 0 ("custom") unlocks the crop frame.
	 */
	private void setIcon_Crop() {
		String[] cropRatios = { "custom", "1:1", "2:1", "1:2", "3:2", "2:3", "4:3",
				"4:6", "4:5", "5:6", "5:7", "9:16", "16:9" };
		for (int j = 0; j < cropRatios.length; j++) {
			View view = getLayoutInflater().inflate(
					R.layout.myeditor_pic_crop_layout, null);
			final Button btn_crop = (Button) view.findViewById(R.id.crop_btn);
			btn_crop.setId(j);
			btn_crop.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			btn_crop.setText(cropRatios[j]);
			crop_gallery.addView(view);

			btn_crop.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					effapplied = false;
					switch (btn_crop.getId()) {
					case 0:
						pic_cropImageView.setFixedAspectRatio(false);
						break;

					case 1:
						pic_cropImageView.setFixedAspectRatio(true);
						pic_cropImageView.setAspectRatio(1, 1);
						break;

					case 2:
						pic_cropImageView.setFixedAspectRatio(true);
						pic_cropImageView.setAspectRatio(2, 1);
						break;

					case 3:
						pic_cropImageView.setFixedAspectRatio(true);
						pic_cropImageView.setAspectRatio(1, 2);
						break;

					case 4:
						pic_cropImageView.setFixedAspectRatio(true);
						pic_cropImageView.setAspectRatio(3, 2);
						break;

					case 5:
						pic_cropImageView.setFixedAspectRatio(true);
						pic_cropImageView.setAspectRatio(2, 3);
						break;

					case 6:
						pic_cropImageView.setFixedAspectRatio(true);
						pic_cropImageView.setAspectRatio(4, 3);
						break;

					case 7:
						pic_cropImageView.setFixedAspectRatio(true);
						pic_cropImageView.setAspectRatio(4, 6);
						break;

					case 8:
						pic_cropImageView.setFixedAspectRatio(true);
						pic_cropImageView.setAspectRatio(4, 5);
						break;

					case 9:
						pic_cropImageView.setFixedAspectRatio(true);
						pic_cropImageView.setAspectRatio(5, 6);
						break;

					case 10:
						pic_cropImageView.setFixedAspectRatio(true);
						pic_cropImageView.setAspectRatio(5, 7);
						break;

					case 11:
						pic_cropImageView.setFixedAspectRatio(true);
						pic_cropImageView.setAspectRatio(9, 16);
						break;

					case 12:
						pic_cropImageView.setFixedAspectRatio(true);
						pic_cropImageView.setAspectRatio(16, 9);
						break;

					default:
						break;
					}
				}
			});
		}
	}

	/**
	 * Rotate and flip act on orientation_bitmap, the working copy made from pic_result when the
	 * orientation tool opens. pic_result only changes on Apply.
	 */
	private void setIcon_orientation() {
		View view = getLayoutInflater().inflate(R.layout.myeditor_pic_orientation_layout,
				null);
		final ImageButton flip_X = (ImageButton) view
				.findViewById(R.id.flip_x);
		final ImageButton flip_Y = (ImageButton) view
				.findViewById(R.id.flip_y);
		final ImageButton rotate_left = (ImageButton) view
				.findViewById(R.id.rotate_left);
		final ImageButton rotate_right = (ImageButton) view
				.findViewById(R.id.rotate_right);
		orientation_gallery.addView(view);
		
		rotate_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				effapplied = false;
				// Each rotation creates a new bitmap; a quarter turn swaps width and height. -90
				// turns it counter-clockwise.
				orientation_bitmap = rotateImage(orientation_bitmap,-90);
				pic_imageview.setImageBitmap(orientation_bitmap);				
			}
		});
		rotate_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				orientation_bitmap = rotateImage(orientation_bitmap,90);
				pic_imageview.setImageBitmap(orientation_bitmap);
			}
		});
		flip_X.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// flipx mirrors left to right (flipImage type 2) and flipY top to bottom (type 1),
				// each behind a flip animation.
				flipx();
			}
		});
		flip_Y.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				flipY();
			}
		});
	}

	/**
	 * The thumbnail's view id is the effect index passed through EffectAsnyTask to Image_effect.
	 * Because index i also selects effectNames[i], the thumbnail list may hold at most these 24
	 * entries.
	 */
	private void setIcon_Effects() {
		String effectNames[] = { "Gray", "Hue", "Bright", "Satiety",
				"Contrast", "Red", "Green", "Blue", "Emboss", "Sharpen",
				"Poster", "Whiten", "Expose", "Shadow", "Mono", "Vignette",
				"Tone", "Sepia", "Gamma", "Invert", "Pixel", "3*3", "Sobel",
				"Group" };
		for (int i = 0; i < effects_images_small.size(); i++) {
			View view = getLayoutInflater().inflate(R.layout.myeditor_pic_effect_layout,
					null);
			final ImageView imageView = (ImageView) view
					.findViewById(R.id.image);
			TextView text = (TextView) view.findViewById(R.id.txt_view);
			imageView.setId(i);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			Bitmap thumbnailImage = effects_images_small.get(i);
			text.setText(effectNames[i]);
			imageView.setImageBitmap(thumbnailImage);
			effect_gallery.addView(view);

			imageView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					effapplied = true;
					new EffectAsnyTask().execute(imageView.getId());
					// Indexes 0, 5, 6, 7, 14, 16, 19 and 23 (Gray, Red, Green, Blue, Mono, Tone,
					// Invert, Group) hide the intensity seekbar; every other effect shows it so
					// mFilterAdjuster can tune strength.
					if (imageView.getId() == 0 || imageView.getId() == 14
							|| imageView.getId() == 16
							|| imageView.getId() == 19
							|| imageView.getId() == 23
							|| imageView.getId() == 5
							|| imageView.getId() == 6
							|| imageView.getId() == 7) {

						seek_layout.setVisibility(View.GONE);
					} else {
						seek.setVisibility(View.VISIBLE);
						seek_layout.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}
	/**
	 * Thirteen vintage thumbnails. Unlike effects, a tap renders at once on the UI thread, and the
	 * rendered preview is not kept; Apply re-renders through getappliedimageGPU.
	 */
	private void setIcon_Vintage() {

		final int[] list_vintage = new int[] { R.drawable.vintage_pic_small1,
				R.drawable.vintage_pic_small2, R.drawable.vintage_pic_small3,
				R.drawable.vintage_pic_small4, R.drawable.vintage_pic_small5,
				R.drawable.vintage_pic_small6, R.drawable.vintage_pic_small7,
				R.drawable.vintage_pic_small8, R.drawable.vintage_pic_small9,
				R.drawable.vintage_pic_small10, R.drawable.vintage_pic_small11,
				R.drawable.vintage_pic_small12, R.drawable.vintage_pic_small13 };

		for (int i = 0; i < list_vintage.length; i++) {
			View view = getLayoutInflater().inflate(
					R.layout.myeditor_pic_lookup_layout, null);
			final ImageView lookupimageview = (ImageView) view
					.findViewById(R.id.lookup_img);
			lookupimageview.setId(i);
			lookupimageview.setImageResource(list_vintage[i]);
			lookupimageview.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			vintage_gallery.addView(view);

			lookupimageview.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					effapplied = true;
					// A second tap on the thumbnail already shown does nothing, because overlayid
					// still matches it.
					if (overlayid != list_vintage[lookupimageview.getId()]) {

						overlayid = list_vintage[lookupimageview.getId()];
						// Effect code 24 is shared with the overlay thumbnails; the two panels
						// differ only in the drawable id stored in overlayid just before.
						Image_effect(24);
						try {

							Bitmap result = mGPUImage
									.getBitmapWithFilterApplied(pic_result);
							pic_imageview.setImageBitmap(result);
						} catch (NullPointerException e) {
							pic_imageview.setImageBitmap(pic_result);
							mGPUImage.setImage(pic_result);
						} catch (OutOfMemoryError e) {
							pic_imageview.setImageBitmap(pic_result);
							mGPUImage.setImage(pic_result);
							System.gc();
						} catch (Exception e) {
						}
					}
				}
			});
		}
	}

	private void setIcon_frame() {
		int[] list_frame = new int[25];
		for (int i = 0; i < list_frame.length; i++) {
			View view = getLayoutInflater().inflate(R.layout.myeditor_pic_frame_layout,
					null);
			final ImageView frameimageview = (ImageView) view.findViewById(R.id.frame_img);
			frameimageview.setId(i);
			frameimageview.setImageResource(list_frame[i]);
			frameimageview.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			frame_gallery.addView(view);

			frameimageview.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

				}
			});
		}
	}

	/**
	 * Same flow as the vintage panel, over 21 overlay drawables; the chosen id goes into overlayid
	 * before effect 24 is requested.
	 */
	private void setIcon_Overlay() {

		final int[] list_overlay = new int[] { R.drawable.overlay_pic_small1,
				R.drawable.overlay_pic_small2, R.drawable.overlay_pic_small3,
				R.drawable.overlay_pic_small4, R.drawable.overlay_pic_small5,
				R.drawable.overlay_pic_small6, R.drawable.overlay_pic_small7,
				R.drawable.overlay_pic_small8, R.drawable.overlay_pic_small9,
				R.drawable.overlay_pic_small10, R.drawable.overlay_pic_small11,
				R.drawable.overlay_pic_small12, R.drawable.overlay_pic_small13,
				R.drawable.overlay_pic_small14, R.drawable.overlay_pic_small15,
				R.drawable.overlay_pic_small16, R.drawable.overlay_pic_small17,
				R.drawable.overlay_pic_small18, R.drawable.overlay_pic_small19,
				R.drawable.overlay_pic_small20, R.drawable.overlay_pic_small21 };

		for (int i = 0; i < list_overlay.length; i++) {

			View view = getLayoutInflater().inflate(
					R.layout.myeditor_pic_overlay_layout, null);
			final ImageView lookupimageview = (ImageView) view
					.findViewById(R.id.overlay_img);
			lookupimageview.setId(i);
			lookupimageview.setImageResource(list_overlay[i]);
			lookupimageview.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			overlay_gallery.addView(view);

			lookupimageview.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					effapplied = true;
					if (overlayid != list_overlay[lookupimageview.getId()]) {

						overlayid = list_overlay[lookupimageview.getId()];
						Image_effect(24);
						try {

							Bitmap result = mGPUImage
									.getBitmapWithFilterApplied(pic_result);
							pic_imageview.setImageBitmap(result);
						} catch (NullPointerException e) {
							pic_imageview.setImageBitmap(pic_result);
							mGPUImage.setImage(pic_result);
						} catch (OutOfMemoryError e) {
							pic_imageview.setImageBitmap(pic_result);
							mGPUImage.setImage(pic_result);
						} catch (Exception e) {
						}
					}
				}
			});
		}

	}

	// border menu
	private void setIcon_border() {
		int[] imgdata = new int[2];
		imgdata[0] = R.drawable.pic_colorpicker;
		for (int i = 0; i < imgdata.length; i++) {
			View view = getLayoutInflater().inflate(
					R.layout.myeditor_pic_border_layout, null);
			final ImageButton border_img = (ImageButton) view.findViewById(R.id.border_img);
			border_img.setId(i);
			border_img.setImageResource(imgdata[i]);
			border_gallery.addView(view);

			border_img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					effapplied = false;
					BorderFunction(border_img.getId());
				}

			});
		}
	}
	/**
	 * Two buttons are created. Index 0 shows the color picker icon and opens the picker. Index 1
	 * holds resource 0, so it shows no image, and its click opens the width seekbar.
	 */
	private void setIcon_borderCircle() {
		int[] imgdata = new int[2];
		imgdata[0] = R.drawable.pic_colorpicker;
		for (int i = 0; i < imgdata.length; i++) {
			View view = getLayoutInflater().inflate(
					R.layout.myeditor_pic_border_circle_layout, null);
			final ImageButton border_img = (ImageButton) view
					.findViewById(R.id.border_circle_img);
			border_img.setId(i);
			border_img.setImageResource(imgdata[i]);
			borderCircle_gallery.addView(view);

			border_img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					effapplied = false;
					BorderFunctionCircle(border_img.getId());
				}

			});

		}

	}

	
	/**
	 * Asks GPUImageFilterTools for the filter of the given effect code; the callback installs it
	 * and asks GPUImage to re-render. When called from EffectAsnyTask this runs on the worker
	 * thread, and from the vintage and overlay taps on the UI thread.
	 */
	protected void Image_effect(int effect)
	{

		GPUImageFilterTools.Applyeffects(effect, this,
			new OnGpuImageFilterChosenListener()
			{

				@Override
				public void onGpuImageFilterChosenListener(final GPUImageFilter filter)
				{
					switchFilterTo(filter);
					mGPUImage.requestRender();
				}
			});

	}

	/**
	 * A null filter replaces nothing once a filter exists, so null can only be stored when none
	 * was set yet. The adjuster is rebuilt alongside the filter so the seekbar never drives a
	 * replaced filter.
	 */
	public void switchFilterTo(final GPUImageFilter filter)
	{
		if (mFilter == null || filter != null)
		{
			mFilter = filter;
			mGPUImage.setFilter(mFilter);
			mFilterAdjuster = new FilterAdjuster(mFilter);
		}
	}

	// Border menu functionality
	private void BorderFunction(int id) {
		
		if(id==0)
		{
			colorpicker();
		}
		else if (id==1) {
			if (seek_layout.getVisibility()!=View.VISIBLE) {
				seek_layout.setVisibility(View.VISIBLE);
				seek.setVisibility(View.VISIBLE);
				seek.setMax(50);
				seek.setProgress(borderwidth);
			}
		}
	}

	/**
	 * Id 0 opens the color picker. Id 1 opens the width seekbar (range 0..50) at the current
	 * borderwidth, but only if it is not already showing, so reopening keeps the user's position.
	 */
	private void BorderFunctionCircle(int id) {
		
		if(id==0)
		{
			colorpickerCircle();
		}
		else if (id==1) {
			if (seek_layout.getVisibility()!=View.VISIBLE) {
				seek_layout.setVisibility(View.VISIBLE);
				seek.setVisibility(View.VISIBLE);
				seek.setMax(50);
				seek.setProgress(borderwidth);
			}
		}
	}
	
	public void colorpicker() 
	{

		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, bordercolor, new OnAmbilWarnaListener() {

					public void onCancel(AmbilWarnaDialog dialog) {
					}

					public void onOk(AmbilWarnaDialog dialog, int color) {

						bordercolor = color;
						try 
						{
							border_bitmap = get_borders(pic_result, borderwidth,
									bordercolor);
							pic_imageview.setImageBitmap(border_bitmap);
						} 
						catch (Exception e) {
							Toast.makeText(getApplicationContext(),	"Image not Supported", Toast.LENGTH_SHORT).show();
						}
					}
				});

		dialog.show();

	}
	
	/**
	 * On OK the color is stored and the circle preview is rebuilt from pic_result with the current
	 * width. Any exception shows a toast and keeps the previous preview.
	 */
	public void colorpickerCircle() 
	{

		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, bordercolor, new OnAmbilWarnaListener() {

					public void onCancel(AmbilWarnaDialog dialog) {
					}

					public void onOk(AmbilWarnaDialog dialog, int color) {

						bordercolor = color;
						try 
						{
							border_bitmap = get_bordersCircle(pic_result, borderwidth,
									bordercolor);
							pic_imageview.setImageBitmap(border_bitmap);
						} 
						catch (Exception e) {
							Toast.makeText(getApplicationContext(),	"Image not Supported", Toast.LENGTH_SHORT).show();
						}
					}
				});

		dialog.show();

	}
	
	/**
	 * The output is wt pixels larger on each side. A filled circle of radius min(w, h) / 2 is
	 * drawn at the image centre, SRC_IN keeps image pixels only inside it so the corners stay
	 * transparent, and a stroke of width wt is then drawn on the circle edge. Example: 400x300
	 * with wt 10 gives 420x320, centre (210, 160), radius 150, and a ring from 145 to 155.
	 */
	protected Bitmap get_bordersCircle(Bitmap bitmap,int wt,int bc) 
	{

		int viewwidth = bitmap.getWidth();
		int viewhight = bitmap.getHeight();
		int r = Math.min(viewhight / 2, viewwidth / 2);
		Bitmap output = Bitmap.createBitmap(viewwidth + wt * 2, viewhight + wt * 2,
				Bitmap.Config.ARGB_8888);
		Paint p = new Paint();

		p.setAntiAlias(true);
		Canvas c = new Canvas(output);
		c.drawARGB(0, 0, 0, 0);
		p.setStyle(Paint.Style.FILL);

		c.drawCircle((viewwidth) / 2 + wt, (viewhight) / 2 + wt, r, p);

		p.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));

		// Drawing at (wt, wt) lines up the image centre with the circle centre drawn above.
		c.drawBitmap(bitmap, wt, wt, p);
		// With wt 0 the image is only cropped to a circle; no ring is drawn.
		if (wt != 0) {
			p.setXfermode(null);
			p.setStyle(Paint.Style.STROKE);
			p.setColor(bc);
			p.setStrokeWidth(wt);
			c.drawCircle((viewwidth) / 2 + wt, (viewhight) / 2 + wt, r, p);
		}
		return output;
	}

	/**
	 * Same size as the input: the canvas is filled with the border color, then only the inner
	 * rectangle of the image is copied back, so the border covers the outer bw pixels. Example:
	 * 400x300 with bw 8 copies (8, 8) to (392, 292).
	 */
	protected Bitmap get_borders(Bitmap bmp, int bw, int bc) {

		Bitmap dest = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(),
				Config.ARGB_8888);
		Canvas canvas = new Canvas(dest);
		Paint paint = new Paint();
		Rect rect = new Rect(bw, bw, bmp.getWidth() - bw, bmp.getHeight() - bw);
		paint.setAntiAlias(true);
		canvas.drawColor(bc);
		canvas.drawBitmap(bmp, rect, rect, paint);
		return dest;
	}

	/**
	 * Returns a new bitmap and leaves src as it is; ±90 degrees swaps width and height.
	 */
	public Bitmap rotateImage(Bitmap src, float degree) {
		// create new matrix object
		Matrix matrix = new Matrix();
		// setup rotation degree
		matrix.postRotate(degree);
		// return new bitmap rotated using matrix
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),
				matrix, true);
	}

	/**
	 * The animation runs on the Firstimage view, while the flipped bitmap is computed at its start
	 * and shown at its end, so the image changes once the flip animation has played.
	 */
	private void flipx() {

		final View hideanimview = findViewById(R.id.Firstimage);// get your
																// view
		final View showanimview = findViewById(R.id.iv_imagemaker);

		final FlipAnimationX flip = new FlipAnimationX(
				showanimview, showanimview);

		hideanimview.startAnimation(flip);
		// startAnimation only schedules the animation, so this listener, set just after, still
		// receives onAnimationStart.
		flip.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				orientation_bitmap = flipImage(orientation_bitmap,2);
				
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				pic_imageview.setImageBitmap(orientation_bitmap);

			}
		});

	}

	private void flipY() {

		final View hideanimview = findViewById(R.id.Firstimage);// get your
																// view
		final View showanimview = findViewById(R.id.iv_imagemaker);

		final FlipAnimationY flip = new FlipAnimationY(
				showanimview, showanimview);

		hideanimview.startAnimation(flip);
		flip.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				orientation_bitmap = flipImage(orientation_bitmap,1);
				
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				pic_imageview.setImageBitmap(orientation_bitmap);

			}
		});

	}
	
	/**
	 * Mirroring scales about the origin; createBitmap moves the transformed bounds back to (0, 0),
	 * so no translation is needed. The size stays the same.
	 */
	public  Bitmap flipImage(Bitmap src, int type) 
	{
	    // create new matrix object 
	    Matrix matrix = new Matrix();
	    // if vertical 
	    if(type == 1){
	        // y = y * -1
	        matrix.preScale(1.0f, -1.0f);
	    }
	    // if horizonal
	    else if(type == 2){
	        // x = x * -1
	        matrix.preScale(-1.0f, 1.0f);
	    // unknown type
	    }
	    else {
	        return null;
	    }
	    // return transformed image
	    return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	}

	@Override
	public void onAnimationEnd(Animation animation) 
	{
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) 
	{
		
		
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		
	}

	/**
	 * Border and circle modes store the width as progress + 2, so the thinnest border is 2 px and
	 * the widest 52 px (progress 50), and the image is rebuilt on touch release. Otherwise
	 * progress goes straight to the current filter's adjuster and GPUImage re-renders.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
	{
		
		if(border_gallery.getVisibility()==View.VISIBLE){
			borderwidth = progress+2;
		}
		else if(borderCircle_gallery.getVisibility() == View.VISIBLE )
		{
			borderwidth = progress+2;
		}
		else {

			if(mFilterAdjuster!=null)
			mFilterAdjuster.adjust(progress);
			mGPUImage.requestRender();

		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) 
	{
		
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) 
	{
		// The preview is rebuilt once when the finger lifts. The new border is built before the
		// old one is recycled, so pic_result stays the source and the view is switched to the new
		// bitmap.
		if (border_gallery.getVisibility()==View.VISIBLE)
		{
			Bitmap prevBitmap=border_bitmap;
			border_bitmap = get_borders(pic_result, borderwidth, bordercolor);
			if(prevBitmap!=null && !prevBitmap.isRecycled())
			{
				prevBitmap.recycle();
				prevBitmap=null;
				System.gc();
			}

			pic_imageview.setImageBitmap(border_bitmap);
		}
		else if(borderCircle_gallery.getVisibility() == View.VISIBLE )
		{
			Bitmap prevBitmap=border_bitmap;
			border_bitmap =get_bordersCircle(pic_result, borderwidth, bordercolor);
			if(prevBitmap!=null && !prevBitmap.isRecycled())
			{
				prevBitmap.recycle();
				prevBitmap=null;
				System.gc();
			}

			pic_imageview.setImageBitmap(border_bitmap);
		}
		
		else if (effect_gallery.getVisibility() == View.VISIBLE) {

			// Renders pic_result through the filter the seekbar just adjusted. On OutOfMemoryError
			// the view keeps its last image.
			try {

				Bitmap result = mGPUImage.getBitmapWithFilterApplied(pic_result);
				pic_imageview.setImageBitmap(result);
			} catch (OutOfMemoryError e) {
			} catch (NullPointerException e) {
				pic_imageview.setImageBitmap(pic_result);
			} catch (Exception e) {
			}

		}
	}

	
	/**
	 * Back with a panel open cancels that tool: the view and GPUImage return to pic_result, the
	 * panel closes, and its preview bitmap is recycled. Back on the main toolbar asks whether to
	 * leave.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		super.onKeyDown(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_BACK){
			
			if(crop_gallery.getVisibility()==View.VISIBLE || effect_gallery.getVisibility()==View.VISIBLE || vintage_gallery.getVisibility()==View.VISIBLE || overlay_gallery.getVisibility()==View.VISIBLE 
					|| frame_gallery.getVisibility()==View.VISIBLE   
					|| borderCircle_gallery.getVisibility()==View.VISIBLE || border_gallery.getVisibility()==View.VISIBLE || orientation_gallery.getVisibility()==View.VISIBLE || roundSeekbarLayout.getVisibility() == View.VISIBLE)
			{
				
				txt_editor.setText("EDITOR");
				bool_showexit_dialog = true;
				pic_btn_gallery.setVisibility(View.VISIBLE);
				pic_btn_gallery.startAnimation(anim_bottom_show);
				AnimationviewTop(pic_donelayout, pic_apply_layout,9);
				
				// pic_result goes back on the view before any preview below is recycled, so the
				// view never draws a recycled bitmap.
				pic_imageview.setImageBitmap(pic_result);
				mGPUImage.setImage(pic_result);

				if (crop_gallery.getVisibility()==View.VISIBLE) 
				{
					pic_cropImageView.setVisibility(View.GONE);
					crop_gallery.setVisibility(View.GONE);
					pic_cropImageView.setImageResource(0);
					pic_imageview.setVisibility(View.VISIBLE);
					
				}
				if (effect_gallery.getVisibility()==View.VISIBLE) 
				{
					effect_gallery.setVisibility(View.GONE);
					seek_layout.setVisibility(View.GONE);
				}
				if (frame_gallery.getVisibility()==View.VISIBLE) 
				{
					frame_gallery.setVisibility(View.GONE);
				}
				if (vintage_gallery.getVisibility()==View.VISIBLE) 
				{
					vintage_gallery.setVisibility(View.GONE);
				}
				if (overlay_gallery.getVisibility()==View.VISIBLE) 
				{
					overlay_gallery.setVisibility(View.GONE);
				}
				if (orientation_gallery.getVisibility()==View.VISIBLE) 
				{
					orientation_gallery.setVisibility(View.GONE);

					if(orientation_bitmap!=null && !orientation_bitmap.isRecycled())
					{
						orientation_bitmap.recycle();
						orientation_bitmap=null;
						System.gc();
					}
				}
				
				if (border_gallery.getVisibility()==View.VISIBLE)
				{
					
					seek_layout.setVisibility(View.GONE);
					border_gallery.setVisibility(View.GONE);

					if(border_bitmap!=null && !border_bitmap.isRecycled())
					{
						border_bitmap.recycle();
						border_bitmap=null;
						System.gc();
					}
				}
				if (borderCircle_gallery.getVisibility() == View.VISIBLE) 
				{
					seek_layout.setVisibility(View.GONE);
					borderCircle_gallery.setVisibility(View.GONE);

					if (border_bitmap != null && !border_bitmap.isRecycled()) {
						border_bitmap.recycle();
						border_bitmap = null;
						System.gc();
					}
				}
				if (roundSeekbarLayout.getVisibility() == View.VISIBLE)
				{
					roundSeekbarLayout.setVisibility(View.GONE);
					if (roundBitmap != null && !roundBitmap.isRecycled()) {
						roundBitmap.recycle();
						roundBitmap = null;
						System.gc();
					}
				}
				
				
				
				// The panel checks inside this block test each panel again, so only the panel that
				// was open is torn down.
				return false;
			}
			
			if (bool_showexit_dialog)
			{
				ExitDialog(getString(R.string.pic_exit_txt));
				// GPUImage is pointed back at pic_result while the exit dialog is up.
				mGPUImage.setImage(pic_result);
				return true;
			}
			
		}
		return false;
	}

	/**
	 * Shared by every tool: hideanimview plays the hide animation, and at its end it is removed
	 * while showanimview slides in. animhidebtn is one shared instance, so each call replaces the
	 * previous listener.
	 */
	public void Animationview(final View hideanimview, final View showanimview) {
		hideanimview.startAnimation(animhidebtn);
		animhidebtn.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				hideanimview.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				hideanimview.setVisibility(View.GONE);
				showanimview.startAnimation(animsgallerybtn);
				showanimview.setVisibility(View.VISIBLE);

			}
		});

	}

	/**
	 * Swaps the header bars and sets the title from BtnId, which uses the same codes as the
	 * toolbar ids (9 and unknown codes give the editor title). animshowbtnup is one instance
	 * started on two views, and its end listener runs the swap.
	 */
	public void AnimationviewTop(final View showanimview, final View hideanimview, final int BtnId) {
		hideanimview.startAnimation(animshowbtnup);
		txt_editor.startAnimation(animshowbtnup);
		animshowbtnup.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				txt_editor.startAnimation(animshowbtndown);
				hideanimview.setVisibility(View.GONE);
				showanimview.setVisibility(View.VISIBLE);
				showanimview.startAnimation(animshowbtndown);

				switch (BtnId) {
				case 1:
					txt_editor.setText(getString(R.string.edt_effect));
					break;
				case 2:
					txt_editor.setText(getString(R.string.edt_crop));
					break;
				case 3:
					txt_editor.setText(getString(R.string.edt_vintage));
					break;
				case 4:
					txt_editor.setText(getString(R.string.edt_frame));
					break;
				case 5:
					txt_editor.setText(getString(R.string.edt_overlay));
					break;
				case 6:
					txt_editor.setText(getString(R.string.edt_reset));
					break;

				case 7:
					txt_editor.setText(getString(R.string.edt_border));
					break;
				case 8:
					txt_editor.setText(getString(R.string.edt_orientation));
					break;
				case 9:
					txt_editor.setText(getString(R.string.edt_editor));
					break;
					
				case 10:
					txt_editor.setText(getString(R.string.edt_circle));
					break;
					
				case 11:
					txt_editor.setText(getString(R.string.edt_round));
					break;

				default:
					txt_editor.setText(getString(R.string.edt_editor));
					break;
				}

			}
		});

	}

	/**
	 * Yes closes the editor with RESULT_CANCELED, so no image is returned, and then asks AdUtil
	 * for an interstitial, passing a random 0 or 1. No only closes the dialog.
	 */
	public void ExitDialog(String exit_message) {

		final Dialog exit_dialog = new Dialog(this);
		exit_dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		exit_dialog.setContentView(R.layout.myeditor_pic_reset_dialog);

		TextView pic_txtmessage = (TextView) exit_dialog
				.findViewById(R.id.pic_reset_txt);
		pic_txtmessage.setText(exit_message);
		TextView pic_yes = (TextView) exit_dialog
				.findViewById(R.id.pic_dialog_yes);
		TextView pic_no = (TextView) exit_dialog
				.findViewById(R.id.pic_dialog_no);
		
		pic_yes.setText(getString(R.string.leave_edt));
		pic_no.setText(getString(R.string.keep_edt));

		pic_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int rd = new Random().nextInt(2);
					exit_dialog.dismiss();
					Intent in = new Intent();
					setResult(RESULT_CANCELED, in);
					finish();
					adUtil.showInterestialStartAppOrAdmob(rd);

			}
		});

		pic_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				exit_dialog.dismiss();
			}
		});
		exit_dialog.show();
	}

	
	/**
	 * Hides the crop view and every panel that is open, so the next tool starts from a clean
	 * screen.
	 */
	@SuppressWarnings("deprecation")
	private void checkcropIV() {

		if (pic_cropImageView.getVisibility()==View.VISIBLE) 
		{
			pic_cropImageView.setVisibility(View.GONE);
			pic_imageview.setVisibility(View.VISIBLE);
			
		}
		if (orientation_gallery.getVisibility()==View.VISIBLE)
		{
			orientation_gallery.setVisibility(View.GONE);
		}
		if (crop_gallery.getVisibility()==View.VISIBLE) 
		{
			crop_gallery.setVisibility(View.GONE);
		}
		if (effect_gallery.getVisibility()==View.VISIBLE) 
		{
			effect_gallery.setVisibility(View.GONE);
		}
		if (vintage_gallery.getVisibility()==View.VISIBLE) 
		{
			vintage_gallery.setVisibility(View.GONE);
		}
		
		if (frame_gallery.getVisibility()==View.VISIBLE) 
		{
			frame_gallery.setVisibility(View.GONE);
		}
		if (border_gallery.getVisibility()==View.VISIBLE) 
		{
			border_gallery.setVisibility(View.GONE);
			
		}
		if (borderCircle_gallery.getVisibility() == View.VISIBLE) 
		{
			borderCircle_gallery.setVisibility(View.GONE);
			
		}
		if (roundSeekbarLayout.getVisibility()==View.VISIBLE) 
		{
			roundSeekbarLayout.setVisibility(View.VISIBLE);
			
		}
		if (overlay_gallery.getVisibility()==View.VISIBLE) 
		{
			overlay_gallery.setVisibility(View.GONE);
		}
	
	}
	
	/**
	 * Replaces pic_result with GPUImage's filtered render and points both the view and GPUImage at
	 * it. Only then is the old bitmap recycled, since nothing may still draw it; if the render
	 * fails, the old bitmap stays as pic_result and is kept.
	 */
	@SuppressWarnings("deprecation")
	private void getappliedimageGPU() {

		// The no-argument render uses the image last given to setImage, which every commit path
		// keeps equal to pic_result. If it throws, pic_result stays the old bitmap and the guard
		// below keeps it.
		Bitmap prevBitmap=pic_result;
		try {
			pic_result = mGPUImage.getBitmapWithFilterApplied();
		}
		catch (OutOfMemoryError e) {
			
		}
		catch (Exception e) {
			
		}
		pic_imageview.setImageBitmap(pic_result);
		mGPUImage.setImage(pic_result);

		if(prevBitmap!=null && prevBitmap!=pic_result && !prevBitmap.isRecycled())
		{
			prevBitmap.recycle();
			prevBitmap=null;
			System.gc();
		}

	}

	/**
	 * Yes replaces pic_result with a fresh copy of pic_first and recycles the old pic_result only
	 * after the view and GPUImage point at the copy. If pic_first is null, a toast appears and the
	 * dialog stays open.
	 */
	public void PicMakerDialog(String exit_message) {

		final Dialog picmaker_dialog = new Dialog(this);
		picmaker_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		picmaker_dialog.setContentView(R.layout.myeditor_pic_reset_dialog);

		TextView pic_txtmessage = (TextView) picmaker_dialog
				.findViewById(R.id.pic_reset_txt);
		pic_txtmessage.setText(exit_message);
		TextView pic_yes = (TextView) picmaker_dialog
				.findViewById(R.id.pic_dialog_yes);
		TextView pic_no = (TextView) picmaker_dialog
				.findViewById(R.id.pic_dialog_no);
		
		pic_yes.setText(getString(R.string.reset_edt));
		pic_no.setText(getString(R.string.continue_edt));
		pic_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Bitmap prevBitmap = pic_result;
				if (pic_first != null) 
				{

					picmaker_dialog.dismiss();
					// GPUImage's current image is cleared before the new copy is set.
					mGPUImage.deleteImage();
					
					pic_result = pic_first.copy(Config.ARGB_8888, true);
					mGPUImage.setImage(pic_result);

					pic_imageview.setImageBitmap(pic_result);
					Toast.makeText(getApplicationContext(),
							"Your original image is back !!!",
							Toast.LENGTH_SHORT).show();

					if(prevBitmap!=null && !prevBitmap.isRecycled())
					{
						prevBitmap.recycle();
						prevBitmap = null;
						System.gc();
					}

				} else {

					Toast.makeText(getApplicationContext(),
							"Invalid image path.", Toast.LENGTH_SHORT).show();
				}
			}
		});

		pic_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				picmaker_dialog.dismiss();
			}
		});
		picmaker_dialog.show();
	}

	/**
	 * Draws a black rounded rectangle over the whole transparent canvas, then SRC_IN keeps source
	 * pixels only inside it, so corners outside the radius become transparent. Example: 400x300
	 * with round 50 cuts a quarter circle of radius 50 from each corner; round 0 gives a plain
	 * copy.
	 */
	public Bitmap roundCorner(Bitmap src, float round) {
		
	    // Source image size
	    int width = src.getWidth();
	    int height = src.getHeight();
	    // create result bitmap output
	    Bitmap result = Bitmap.createBitmap(width, height, Config.ARGB_8888);
	    final Canvas canvas = new Canvas(result);
	    canvas.drawARGB(0, 0, 0, 0);
	    // draw bitmap to canvas
	    Paint paint = new Paint();
	    paint.setAntiAlias(true);
	    // create color
	    paint.setColor(Color.BLACK);
	    // create rectangle to draw bitmap
	    Rect rect = new Rect(0, 0, width, height);
	    RectF rectf = new RectF(rect);
	    // draw rectangle
	    canvas.drawRoundRect(rectf, round, round, paint);
	    // set transfer mode to SRC_IN
	    paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
	    // draw bitmap
	    canvas.drawBitmap(src, rect, rect, paint);
	    
	    return result;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) 
	{
	

		// Crop hides every other panel by hand instead of calling checkcropIV, which would hide
		// the crop view this branch is about to show. The crop view gets pic_result and takes the
		// image view's place.
		if (v.getId() == 2) 
		{
			if (effect_gallery.getVisibility()==View.VISIBLE) 
			{
				effect_gallery.setVisibility(View.GONE);
			}
			if (vintage_gallery.getVisibility()==View.VISIBLE) 
			{
				vintage_gallery.setVisibility(View.GONE);
			}
			if (frame_gallery.getVisibility()==View.VISIBLE) 
			{
				frame_gallery.setVisibility(View.GONE);
			}
			if (border_gallery.getVisibility()==View.VISIBLE) 
			{
				border_gallery.setVisibility(View.GONE);
			}
			if (borderCircle_gallery.getVisibility() == View.VISIBLE) 
			{
				borderCircle_gallery.setVisibility(View.GONE);
			}
			if (overlay_gallery.getVisibility()==View.VISIBLE) 
			{
				overlay_gallery.setVisibility(View.GONE);
			}

			if (orientation_gallery.getVisibility()==View.VISIBLE) 
			{
				orientation_gallery.setVisibility(View.GONE);
			}
			if (seek_layout.getVisibility()==View.VISIBLE) 
			{
				seek_layout.setVisibility(View.GONE);
			}
			if (roundSeekbarLayout.getVisibility() == View.VISIBLE) 
			{
				roundSeekbarLayout.setVisibility(View.GONE);
			}
			effapplied = false;
			bool_showexit_dialog = false;
			pic_imageview.setVisibility(View.GONE);
			pic_cropImageView.setImageBitmap(pic_result);
			pic_cropImageView.setVisibility(View.VISIBLE);
			Animationview(pic_btn_gallery, crop_gallery);
			AnimationviewTop(pic_apply_layout, pic_donelayout,2);
		}

		if (v.getId() == 8) 
		{
			effapplied = false;
			checkcropIV();
			// The orientation tool edits a mutable copy, so rotations and flips never touch
			// pic_result until Apply.
			orientation_bitmap = pic_result.copy(Config.ARGB_8888, true);
			bool_showexit_dialog = false;		
			Animationview(pic_btn_gallery, orientation_gallery);
			AnimationviewTop(pic_apply_layout, pic_donelayout,8);
		}
		
		if (v.getId() == 1) 
		{
			effapplied = false;
			checkcropIV();
			// overlayid goes back to -1 so the first thumbnail tap always renders. seek max 100
			// restores the effect range after the border tool's 50.
			overlayid = -1;
			bool_showexit_dialog = false;
			Animationview(pic_btn_gallery, effect_gallery);
			AnimationviewTop(pic_apply_layout, pic_donelayout,1);
			seek.setMax(100);
		}
		if (v.getId() == 3) 
		{

			checkcropIV();
			overlayid = -1;
			bool_showexit_dialog = false;
			Animationview(pic_btn_gallery, vintage_gallery);
			AnimationviewTop(pic_apply_layout, pic_donelayout,3);
		}
		if (v.getId() == 4) 
		{
			effapplied = false;
			checkcropIV();
			overlayid = -1;
			bool_showexit_dialog = false;
			Animationview(pic_btn_gallery, frame_gallery);
			AnimationviewTop(pic_apply_layout, pic_donelayout,4);
		}

		if (v.getId() == 5) 
		{
			checkcropIV();
			overlayid = -1;
			bool_showexit_dialog = false;
			Animationview(pic_btn_gallery, overlay_gallery);
			AnimationviewTop(pic_apply_layout, pic_donelayout,5);
		}

		if (v.getId() == 7) 
		{
			effapplied = false;
			checkcropIV();
			bool_showexit_dialog = false;
			Animationview(pic_btn_gallery, border_gallery);
			AnimationviewTop(pic_apply_layout, pic_donelayout,7);


			// Border and circle show a preview at once with the current width and color; the old
			// preview is recycled after the view switches.
			Bitmap prevBitmap = border_bitmap;
			border_bitmap = get_borders(pic_result, borderwidth, bordercolor);
			pic_imageview.setImageBitmap(border_bitmap);
			if(prevBitmap!=null && !prevBitmap.isRecycled())
			{
				prevBitmap.recycle();
				prevBitmap = null;
				System.gc();
			}
		}
		if (v.getId() == 10) 
		{
			effapplied = false;
			checkcropIV();
			bool_showexit_dialog = false;
			Animationview(pic_btn_gallery, borderCircle_gallery);
			AnimationviewTop(pic_apply_layout, pic_donelayout, 10);

			Bitmap prevBitmap = border_bitmap;
			border_bitmap =get_bordersCircle(pic_result, borderwidth, bordercolor);
			pic_imageview.setImageBitmap(border_bitmap);
			if (prevBitmap != null && !prevBitmap.isRecycled()) {
				prevBitmap.recycle();
				prevBitmap = null;
				System.gc();
			}
		}
		if (v.getId() == 11) 
		{
			effapplied = false;
			checkcropIV();
			Animationview(pic_btn_gallery, roundSeekbarLayout);
			AnimationviewTop(pic_apply_layout, pic_donelayout, 11);

			// The round tool previews immediately at the current radius; the round seekbar then
			// re-renders on each change.
			Bitmap prevBitmap = roundBitmap;
			roundBitmap=roundCorner(pic_result, picRoundWidth);
			pic_imageview.setImageBitmap(roundBitmap);
			if (prevBitmap != null && !prevBitmap.isRecycled()) {
				prevBitmap.recycle();
				prevBitmap = null;
				System.gc();
			}
		}

		if (v.getId() == 6) 

		{
			effapplied = false;
			checkcropIV();
			PicMakerDialog("You are loosing your edited image.Do you want to reset?");
			// No panel is open during reset, so Back goes to the exit dialog again.
			bool_showexit_dialog = true;
		}

		// Apply commits whichever panel is visible into pic_result, gives it to GPUImage and the
		// view, closes the panel, and returns to the main toolbar.
		if (v.getId() == R.id.pic_apply_layout)
		{

			if (crop_gallery.getVisibility()==View.VISIBLE) 
			{
				Bitmap crop_bit = pic_cropImageView.getCroppedImage();
				// The cropped bitmap is copied to a mutable ARGB_8888 image and then recycled.
				pic_result = crop_bit.copy(Config.ARGB_8888, true);
				crop_gallery.setVisibility(View.GONE);
				pic_cropImageView.setVisibility(View.GONE);
				pic_cropImageView.setImageResource(0);
				pic_imageview.setVisibility(View.VISIBLE);
				pic_imageview.setImageBitmap(pic_result);
				mGPUImage.setImage(pic_result);
				if(crop_bit!=null && !crop_bit.isRecycled())
				{
					crop_bit.recycle();
					crop_bit = null;
					System.gc();
				}

			}

			if (effect_gallery.getVisibility()==View.VISIBLE) 
			{
				// Without a thumbnail tap the GPU output would be the unfiltered image, so nothing
				// is committed.
				if (effapplied) 
				{
					getappliedimageGPU();
				}
				effect_gallery.setVisibility(View.GONE);
				seek_layout.setVisibility(View.GONE);
			}
			
			if (border_gallery.getVisibility()==View.VISIBLE) 
			{
				
				border_gallery.setVisibility(View.GONE);
				seek_layout.setVisibility(View.GONE);
				// Border, circle and round previews are copied into pic_result and then recycled,
				// so the next tool has no stale preview.
				pic_result = border_bitmap.copy(Config.ARGB_8888, true);
				pic_imageview.setImageBitmap(pic_result);
				mGPUImage.setImage(pic_result);
				if(border_bitmap!=null && !border_bitmap.isRecycled())
				{
					border_bitmap.recycle();
					border_bitmap=null;
					System.gc();
				}
			}
			if (borderCircle_gallery.getVisibility() == View.VISIBLE) 
			{
				borderCircle_gallery.setVisibility(View.GONE);
				seek_layout.setVisibility(View.GONE);
				pic_result = border_bitmap.copy(Config.ARGB_8888, true);
				pic_imageview.setImageBitmap(pic_result);
				mGPUImage.setImage(pic_result);

				if (border_bitmap != null && !border_bitmap.isRecycled()) {
					border_bitmap.recycle();
					border_bitmap = null;
					System.gc();
				}
			}
			if (roundSeekbarLayout.getVisibility()==View.VISIBLE) 
			{
				roundSeekbarLayout.setVisibility(View.GONE);
				seek_layout.setVisibility(View.GONE);
				pic_result = roundBitmap.copy(Config.ARGB_8888, true);
				pic_imageview.setImageBitmap(pic_result);
				mGPUImage.setImage(pic_result);
				if(roundBitmap!=null && !roundBitmap.isRecycled())
				{
					roundBitmap.recycle();
					roundBitmap=null;
					System.gc();
				}
			}

			if (vintage_gallery.getVisibility()==View.VISIBLE) 
			{

				

				// Vintage and overlay commit only if a look was rendered (overlayid set) and a
				// thumbnail was tapped in this session.
				if (overlayid != -1) 
				{
					if (effapplied)
					{
						getappliedimageGPU();
					}
				}
				vintage_gallery.setVisibility(View.GONE);
			}
			if (overlay_gallery.getVisibility()==View.VISIBLE) 
			{
				if (overlayid != -1) 
				{
					if (effapplied) 
					{
						getappliedimageGPU();
					}

				}
				overlay_gallery.setVisibility(View.GONE);
			}

			if (frame_gallery.getVisibility()==View.VISIBLE) 
			{
				if (overlayid != -1) 
				{
					if (effapplied) 
					{
						getappliedimageGPU();
					}
				}
				frame_gallery.setVisibility(View.GONE);
			}
			if (orientation_gallery.getVisibility()==View.VISIBLE) 
			{
				orientation_gallery.setVisibility(View.GONE);
				// The copy keeps orientation_bitmap's own config.
				pic_result = orientation_bitmap.copy(orientation_bitmap.getConfig(), true);
				pic_imageview.setImageBitmap(pic_result);
				mGPUImage.setImage(pic_result);
				
				if(orientation_bitmap!=null && !orientation_bitmap.isRecycled())
				{
					orientation_bitmap.recycle();
					orientation_bitmap=null;
					System.gc();
				}
			}
			AnimationviewTop(pic_donelayout, pic_apply_layout,9);
			pic_btn_gallery.startAnimation(anim_bottom_show);
			pic_btn_gallery.setVisibility(View.VISIBLE);
			bool_showexit_dialog = true;
		}

		// Done encodes pic_result as PNG; the quality argument has no effect for the lossless PNG
		// format. The bytes return to the caller under "Image" with RESULT_OK.
		if (v.getId() == R.id.pic_done_layout)

		{
			effapplied = false;
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			pic_result.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] byteArray = stream.toByteArray();
			Intent resultIntent = new Intent();
			resultIntent.putExtra("Image", byteArray);
			setResult(RESULT_OK, resultIntent);
			finish();

		}
	}

	/**
	 * Frees the static overlay bitmap held by GPUImageFilterTools, the working image, the previews
	 * and the thumbnails. It then cancels the shared animations and detaches the view tree.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		effapplied = false;
		
		if(GPUImageFilterTools.overlayBmp!=null && ! GPUImageFilterTools.overlayBmp.isRecycled())
		{
			GPUImageFilterTools.overlayBmp.recycle();
			GPUImageFilterTools.overlayBmp=null;
			System.gc();
		}
		if (pic_result != null && !pic_result.isRecycled()) {
			pic_result.recycle();
			pic_result = null;
			System.gc();
		}
		if (orientation_bitmap != null && !orientation_bitmap.isRecycled()) {
			orientation_bitmap.recycle();
			orientation_bitmap = null;
			System.gc();
		}
		if (border_bitmap != null && !border_bitmap.isRecycled()) {
			border_bitmap.recycle();
			border_bitmap = null;
			System.gc();
		}
		
		
		
		int size = effects_images_small.size();
		for (int i = 0; i < size; i++) {
			Bitmap clearbitmap = effects_images_small.get(i);
			if (clearbitmap != null && !clearbitmap.isRecycled()) {
				clearbitmap.recycle();
				clearbitmap = null;
				System.gc();
			}
		}
		animhidebtn.cancel();
		animsgallerybtn.cancel();
		animshowbtnup.cancel();
		animshowbtndown.cancel();
		anim_bottom_show.cancel();
		anim_btnapply.cancel();
		
		unbindDrawables(findViewById(R.id.mainlayout));
		
	}

	/**
	 * Depth first: children are unbound before their parent's views are removed, and each
	 * background drawable loses its callback to the view.
	 */
	private void unbindDrawables(View view) {
		
		try{
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                	unbindDrawables(((ViewGroup) view).getChildAt(i));
                }
                ((ViewGroup) view).removeAllViews();
        }
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Writes bm as PNG to the root of external storage, replacing any file of the same name, and
	 * then asks the media scanner to index it. If writing fails, paths stays null; the method
	 * returns true in every case.
	 */
	public boolean saveBitmap(String fname, int quality, Bitmap bm)
	{
		String extStorageDirectory = Environment.getExternalStorageDirectory().toString() + File.separator;
		File dir = new File(extStorageDirectory);
		dir.mkdirs();
		sendimagepath = extStorageDirectory + File.separator
		+ fname + ".jpg";
		File file = new File(sendimagepath);
		String paths[] = null;
		try 
		{
			if (file.exists()) 
			{
				file.delete();
				file.createNewFile();
			} 
			else
			{
				file.createNewFile();
			}
			FileOutputStream fileoutputstream = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(fileoutputstream);
			bm.compress(CompressFormat.PNG, quality, bos);
			bos.flush();
			bos.close();
			paths = new String[] { file.toString() };
		}
		catch (NullPointerException e)
		{
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
			

		MediaScannerConnection.scanFile(this, paths, null,new MediaScannerConnection.OnScanCompletedListener() {
					@Override
					public void onScanCompleted(String path, Uri uri) {
					}
				});
		return true;
	}	
	
	/**
	 * Loads a picture from the intent's content URI rather than from bytes. onPreExecute reads the
	 * extras on the UI thread, doInBackground decodes a rotated, downsized bitmap, and
	 * onPostExecute builds the toolbar or closes the activity.
	 */
	public class LoadImageAsycTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;
		Float Orientation;
		Boolean getimage;

		protected void onPreExecute() {
			dialog = ProgressDialog.show(ImageRemake.this, "", "Loading...");
			dialog.setCancelable(false);
			getIntentExtra();
			
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			
			if (imageuri != null) 
			{
				try
				{
					Imagepath = getRealPathFromURI(imageuri);
					System.out.println("path file:"+Imagepath);
					// Accepts paths ending in .png, .JPG, .jpg, .jpeg or .bmp (other uppercase
					// forms do not match). A null path throws in the later checks and ends in the
					// catch with getimage false.
					if (Imagepath != null
							&& Imagepath.endsWith(".png")
							|| Imagepath.endsWith(".JPG")
							|| Imagepath.endsWith(".jpg")
							|| Imagepath.endsWith(".jpeg") 
							|| Imagepath.endsWith(".bmp")) 
					{
						// EXIF angle first, then the target size, then the decode, since
						// getResizedOriginalBitmap reads imagewidth and imageheight set by
						// getAspectRatio.
						Orientation = getImageOrientation(Imagepath);
						getAspectRatio(Imagepath,  MaxResolution);
						pic_result = getResizedOriginalBitmap(Imagepath,Orientation);
						getimage = true;
					} else {
						getimage = false;
					}

				}
				catch (OutOfMemoryError | NullPointerException e) 
				{
					getimage = false;
					
				}
				catch (Exception e) 
				{
					getimage = false;
				}

			} else {
				getimage = false;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void Result) {
			gallery_layout.setVisibility(View.VISIBLE);
			if (getimage) {
				// A failed decode gives null, and images of 5 px or less in either side are
				// refused as well.
				if (pic_result != null && pic_result.getHeight() > 5
						&& pic_result.getWidth() > 5) {
					pic_imageview.setImageBitmap(pic_result);
					mGPUImage.setImage(pic_result);
					stringMatching();
				} else {
					Toast.makeText(getApplicationContext(),
							"Image Format not supported .", Toast.LENGTH_SHORT)
							.show();
					finish();
				}
			} else {
				Toast.makeText(getApplicationContext(),	"Unsupported media file.", Toast.LENGTH_SHORT).show();
				finish();
			}
			dialog.dismiss();
			super.onPostExecute(Result);
		}
	}

	/**
	 * The task that onCreate runs. It decodes the "byteArray" intent extra into pic_result and
	 * pic_first, then shows the image and builds the toolbar.
	 */
	public class LoadBitmapAsyncTask extends AsyncTask<Void, Void, Void> {

		ProgressDialog dialog = new ProgressDialog(ImageRemake.this);

		/**
		 * Runs on the UI thread when the task is created in onCreate, so the dialog shows and the
		 * tool list and resolution are set before the decode starts.
		 */
		public LoadBitmapAsyncTask() {

			dialog.setMessage("Loading...");
			dialog.setCancelable(false);
			dialog.show();

			final Intent intent = getIntent();
			tool_array = intent.getStringArrayExtra("tool_title");
			MaxResolution = intent.getIntExtra("picresolution", screenwidth);
		}

		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// decodes the image bytes passed in the intent
			Bitmap decodedByte = BitmapFactory.decodeByteArray(getIntent()
					.getByteArrayExtra("byteArray"), 0, getIntent()
					.getByteArrayExtra("byteArray").length);
			// Two separate mutable ARGB_8888 copies: pic_result is edited and recycled by the
			// tools, while pic_first stays intact for reset.
			pic_result = decodedByte.copy(Config.ARGB_8888, true);
			pic_first = decodedByte.copy(Config.ARGB_8888, true);

			return null;
		}

		@Override
		protected void onPostExecute(Void Result) {
			super.onPostExecute(Result);
			// set decoded bitmap into image view
			pic_imageview.setImageBitmap(pic_result);
			mGPUImage.setImage(pic_result);
			gallery_layout.setVisibility(View.VISIBLE);
			// The toolbar is built only after pic_result and GPUImage are ready, since tool clicks
			// read both.
			stringMatching();

			dialog.dismiss();
		}
	}

	/**
	 * A new task runs for each effect tap: doInBackground installs the filter off the UI thread,
	 * and onPostExecute renders pic_result through it on the UI thread.
	 */
	public class EffectAsnyTask extends AsyncTask<Integer, Void, Void> {

		Bitmap eff;

		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Integer... params) {
			Image_effect(params[0]);
			return null;
		}

		@SuppressWarnings("deprecation")
		protected void onPostExecute(Void Result) {
			Bitmap prevbitmap = eff;
			try {
				// The result is only a preview; pic_result changes on Apply through
				// getappliedimageGPU. Any failure shows the unfiltered pic_result and gives it to
				// GPUImage again.
				eff = mGPUImage.getBitmapWithFilterApplied(pic_result);
				pic_imageview.setImageBitmap(eff);
			}
			catch (NullPointerException e) {
				pic_imageview.setImageBitmap(pic_result);
				mGPUImage.setImage(pic_result);
			}
			catch (OutOfMemoryError e) {
				pic_imageview.setImageBitmap(pic_result);
				mGPUImage.setImage(pic_result);
				System.gc();
			}
			catch (Exception e){
				pic_imageview.setImageBitmap(pic_result);
				mGPUImage.setImage(pic_result);
			}
			
			if (prevbitmap!=null && !prevbitmap.isRecycled())
			{
				prevbitmap.recycle();
				prevbitmap=null;
				System.gc();
			}

			super.onPostExecute(Result);
		}

	}

}
