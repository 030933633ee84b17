/*
 * Runs the app's main menu, with four buttons that each open another screen. onCreate sets up the
 * image loader and the SDKs, wires the buttons and clears a temporary folder, and onResume plays
 * the entry animations the first time only. A click scales the chosen button while the others
 * slide out. The end of that scale starts a scale-out, whose start launches the matching activity
 * 250 ms later. clickedButtonType is the shared state: it is None from the launch until the next
 * onResume, and onClick ignores clicks while it is None. Back opens a quit dialog, and
 * onActivityResult turns a picked image into a file path for MainActivity.
 */
package com.zalrera.christmasphotoframe.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.zalrera.christmasphotoframe.editor.config.PhotoCollageConstan;
import com.zalrera.christmasphotoframe.editor.utils.AdUtil;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class MenuActivity2 extends Activity implements View.OnClickListener{

	private Button btn_menu_facebook, btn_menu_instagram;
	private ImageButton btn_menu_gallery,  btn_menu_camera;
	private Animation ani_fb, ani_ga, ani_camera, ani_insta, menu_in;
	/**
	 * None marks a menu transition in progress; the other values record which button started it,
	 * and the animation listeners read it later.
	 */
	enum clickButtonType{Gallery, Camera, Facebook, Instagram, None};
	/**
	 * Starts as a non-None value so clicks are accepted at once; onResume sets the same value
	 * again on every resume.
	 */
	private clickButtonType clickedButtonType = clickButtonType.Camera;
	private AdUtil adUtil;
	
	
    /**
     * Does not call super, so Back never closes the activity by itself; it can only be closed
     * through the dialog's exit button.
     */
    public void onBackPressed() {
	      showDialogBack();
	      adUtil.showInterestial(0);
	  }
	@SuppressLint("NewApi")	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);           
       FacebookSdk.sdkInitialize(getApplicationContext());
		// Three loader threads, a memory cache of about 1.5 MB, one cached size per image, and
		// disk cache file names built from hash codes. ImageLoader.getInstance() must be
		// initialised before any other screen loads images through it.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).threadPoolSize(3)
				.threadPriority(3)
				.memoryCacheSize(1500000).denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.build();
		ImageLoader.getInstance().init(config);
        FacebookSdk.sdkInitialize(getApplicationContext());
        FacebookSdk.setIsDebugEnabled(true);
        // The ad SDK is initialised before the splash and slider calls below, which depend on it.
        StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		setContentView(R.layout.activity_menu2);
        StartAppAd.showSplash(this, savedInstanceState,
                       new SplashConfig()
                .setTheme(SplashConfig.Theme.DEEP_BLUE)
                .setLogo(R.drawable.icon360));
        
        StartAppAd.showSlider(this);  
		btn_menu_facebook = (Button) findViewById(R.id.btn_menu_facebook);
		btn_menu_instagram = (Button) findViewById(R.id.btn_menu_instagram);
		btn_menu_gallery = (ImageButton) findViewById(R.id.btn_menu_gallery);		
		btn_menu_camera = (ImageButton) findViewById(R.id.btn_menu_camera);
		
		btn_menu_instagram.setOnClickListener(this); 
		btn_menu_gallery.setOnClickListener(this);
		btn_menu_camera.setOnClickListener(this);
		btn_menu_facebook.setOnClickListener(this);
		
		ani_fb = AnimationUtils.loadAnimation(this, R.anim.move_btn_menu_fb_in);
		ani_ga = AnimationUtils.loadAnimation(this, R.anim.move_btn_menu_gallery_in);
		ani_insta = AnimationUtils.loadAnimation(this, R.anim.move_btn_menu_insta_in);
		ani_camera = AnimationUtils.loadAnimation(this, R.anim.move_btn_menu_camera_in);
		menu_in = AnimationUtils.loadAnimation(this, R.anim.move_btn_menu_in);
		// Only the gallery animation has a listener. When it starts, all four buttons become
		// visible together, at the same moment as the entry animations that onResume starts side
		// by side.
		ani_ga.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				btn_menu_gallery.setVisibility(View.VISIBLE);
				btn_menu_camera.setVisibility(View.VISIBLE);
				btn_menu_facebook.setVisibility(View.VISIBLE);
				btn_menu_instagram.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
		});	
		
		// Empties the temporary frame folder each time this activity is created.
		deleteFiles(PhotoCollageConstan.PHOTO_FRAME_FOLDER_TEMP);
		// Created last in onCreate. onResume and onPause use it without a null check, and they
		// only run after onCreate.
		adUtil = new AdUtil(this);
     }
    
    /**
     * Builds a new quit dialog on every call, with three actions: exit, rate and invite.
     */
    private void showDialogBack() {
		final Dialog exit_dialog = new Dialog(this);
		exit_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets only the dialog_quit layout's own drawing show.
		exit_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		exit_dialog.setContentView(R.layout.dialog_quit);
		
		TextView exitButton = (TextView)exit_dialog.findViewById(R.id.btn_exit);
		TextView inviteButton = (TextView)exit_dialog.findViewById(R.id.btn_invite);
		TextView starButton = (TextView)exit_dialog.findViewById(R.id.btn_5star);
		
		 exitButton.setOnClickListener(new View.OnClickListener() {
	        	@Override
	        	public void onClick(View v) {
	        		exit_dialog.dismiss();
	        		// Closes the dialog before finishing so the activity does not finish with its
	        		// window still showing.
	        		finish();
	        	}
	        });
	        
	        
	        starButton.setOnClickListener(new View.OnClickListener() {
	        	@Override
	        	public void onClick(View v) {
	        		final String appPackageName = getPackageName();
	        		// Tries the store app's market: scheme first. If no app handles it,
	        		// ActivityNotFoundException falls back to the store's web page for the same
	        		// package name.
	        		try {
	        			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
	        		} catch (ActivityNotFoundException anfe) {
	        			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
	        		}
	        	}
	        });
	        
	        
	        inviteButton.setOnClickListener(new View.OnClickListener()
	        {
	            @Override
	            public void onClick(View v) {
	                // The two strings are joined with no separator between them.
	                String shareBody = getString(R.string.invite) + getString(R.string.link_app);
	                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
	                sharingIntent.setType("text/plain");
	                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
	                startActivity(Intent.createChooser(sharingIntent, "Share App Via"));
	            }
	        });	
		
		exit_dialog.show();
	}
	
	 @Override
	    protected void onPause() {
	        super.onPause();
	        adUtil.OnPause();
	    }

	
	/**
	 * The folder is resolved under the external storage root, and the method returns quietly if it
	 * is missing or cannot be listed. Only direct children are deleted, and each delete result is
	 * ignored, so a subfolder that still has files in it stays.
	 */
	public void deleteFiles(String folder_path){
		File newdir = new File(Environment.getExternalStorageDirectory(), folder_path+"/");
		if(newdir == null)
			return;
		else if(!newdir.exists())
			return;
		Log.d("folder path", newdir.getPath() );
		File[] filenames = newdir.listFiles(); 
		if( filenames == null)
			return;
		for(File tmpf : filenames){
			Log.d("file delete", tmpf.getPath());
			tmpf.delete();
		}
	}
	
	/**
	 * Setting the state back here lets clicks work again after a launched screen returns. The
	 * entry animations run only on this instance's first resume. Later resumes clear animations so
	 * no button is left scaled or slid out.
	 */
	protected void onResume() {
		super.onResume();
		clickedButtonType = clickButtonType.Camera;
		adUtil.OnResume();
		if(first){
			btn_menu_gallery.startAnimation(ani_ga);
			btn_menu_camera.startAnimation(ani_camera);
			btn_menu_facebook.startAnimation(ani_fb);
			btn_menu_instagram.startAnimation(ani_insta);
			first = false;
		}
		else{
			btn_menu_gallery.clearAnimation();
			btn_menu_camera.clearAnimation();
			btn_menu_facebook.clearAnimation();
			btn_menu_instagram.clearAnimation();
		}
	}

	@Override
	public void onClick(View v) {
		// None means a transition is already running; ignore further clicks
		if(clickedButtonType == clickButtonType.None)
			return;
		// New animation objects are loaded on each click, so the listeners below act only on this
		// click's chain.
		final Animation ani_translate_menu_out = AnimationUtils.loadAnimation(this, R.anim.move_btn_menu_out);
		final Animation ani_scale = AnimationUtils.loadAnimation(this, R.anim.move_btn_menu_scale);
		final Animation ani_scale_out = AnimationUtils.loadAnimation(this, R.anim.move_btn_menu_scale_out);
		// Chain, step one: when the chosen button finishes scaling up, the same button starts
		// scaling out.
		ani_scale.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Reads the field when the animation ends. onClick has already set the field at
				// its own end, before any animation can finish.
				switch (clickedButtonType) {
				case Gallery:					
					btn_menu_gallery.startAnimation(ani_scale_out);
					break;
				case Camera:
					btn_menu_camera.startAnimation(ani_scale_out);
					break;
				case Facebook:
					btn_menu_facebook.startAnimation(ani_scale_out);
					break;
				case Instagram:
					btn_menu_instagram.startAnimation(ani_scale_out);
					break;
				default:
					break;
				}
			}
		});
		
		ani_scale_out.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// A 250 ms delay, counted from the start of the scale-out, passes before the
				// target screen opens.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// For example, a camera tap leads here with Camera and starts
						// CameraActivity with the extra "activity" set to "camera". Every case
						// uses the same slide transition.
						switch (clickedButtonType) {
						case Gallery:
							Intent i = new Intent(MenuActivity2.this, GalleryActivity.class);
				            i.putExtra("activity", "gallery");
				            startActivity(i);
				            overridePendingTransition(R.anim.right_to_zero, R.anim.zero_to_left);
							break;
						case Camera:
							i = new Intent(MenuActivity2.this, CameraActivity.class);
							i.putExtra("activity", "camera");
				            startActivity(i);
				            overridePendingTransition(R.anim.right_to_zero, R.anim.zero_to_left);
							break;
						case Facebook:
							i = new Intent(MenuActivity2.this, FacebookActivity.class);
							i.putExtra("activity", "facebook");
				            startActivity(i);
				            overridePendingTransition(R.anim.right_to_zero, R.anim.zero_to_left);
							break;
						case Instagram:
							i = new Intent(MenuActivity2.this, InstagramActivity.class);
							i.putExtra("activity", "instagram");
						    startActivity(i);
						    overridePendingTransition(R.anim.right_to_zero, R.anim.zero_to_left);
							break;
						default:		
							break;
						}
						// Blocks further clicks until onResume runs again.
						clickedButtonType = clickButtonType.None;

						// TimerTask runs on a background thread, so clearing the animations is
						// posted to the UI thread. The timer cancels itself after its single run,
						// 200 ms later.
						final Timer t = new Timer();
						t.schedule(new TimerTask() {
							@Override
							public void run() {
								MenuActivity2.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if(btn_menu_camera != null){
											btn_menu_gallery.clearAnimation();
											btn_menu_camera.clearAnimation();
											btn_menu_facebook.clearAnimation();
											btn_menu_instagram.clearAnimation();											
										}
									}
								});
								t.cancel();
							}
						}, 200);						
					}
				}, 250);
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
			}
		});
	
		// The tapped button gets ani_scale and the other three share one slide-out animation. The
		// type is set last, and the listeners read it afterwards.
		switch (v.getId()) {		
		case R.id.btn_menu_gallery:
			btn_menu_gallery.startAnimation(ani_scale);
			btn_menu_camera.startAnimation(ani_translate_menu_out);
			btn_menu_facebook.startAnimation(ani_translate_menu_out);
			btn_menu_instagram.startAnimation(ani_translate_menu_out);
			clickedButtonType = clickButtonType.Gallery;
			break;		
		case R.id.btn_menu_camera:
			btn_menu_camera.startAnimation(ani_scale);
			btn_menu_gallery.startAnimation(ani_translate_menu_out);
			btn_menu_facebook.startAnimation(ani_translate_menu_out);
			btn_menu_instagram.startAnimation(ani_translate_menu_out);
			clickedButtonType = clickButtonType.Camera;
			break;
		case R.id.btn_menu_facebook:	
			btn_menu_facebook.startAnimation(ani_scale);
			btn_menu_camera.startAnimation(ani_translate_menu_out);
			btn_menu_gallery.startAnimation(ani_translate_menu_out);
			btn_menu_instagram.startAnimation(ani_translate_menu_out);
			clickedButtonType = clickButtonType.Facebook;
			break;
		case R.id.btn_menu_instagram:
			btn_menu_instagram.startAnimation(ani_scale);
			btn_menu_camera.startAnimation(ani_translate_menu_out);
			btn_menu_facebook.startAnimation(ani_translate_menu_out);
			btn_menu_gallery.startAnimation(ani_translate_menu_out);
			clickedButtonType = clickButtonType.Instagram;
			break;
		default:
			break;
		}
	}
	/**
	 * True until the first onResume has started the entry animations.
	 */
	private boolean first = true;

	/**
	 * The request code that onActivityResult accepts for an image-pick result.
	 */
	private final int RESULT_LOAD_IMG = 100;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result for this request code, carrying data, is handled; anything else
		// is ignored.
		if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK && data != null) {
			try {
				// When an Image is picked
				// Get the Image from data
				Uri selectedImage = data.getData();
				// MediaStore's DATA column holds the picked image's file path, which is read from
				// the first row of the query.
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				// Get the cursor
				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				// Move to first row
				cursor.moveToFirst();

				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String imgDecodableString = cursor.getString(columnIndex);
				cursor.close();


                // Passes the resolved path to MainActivity under the extra "file_gallery".
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("file_gallery", imgDecodableString);
                startActivity(intent);

			} catch (Exception e) {
			}
		}

	}

}
