/*
 * Base activity for a photo editor's sticker, emoji, meme and text tools. onCreate builds the
 * resource-id arrays by looking up raw resources by name. initSticker binds the category buttons
 * and grids, so that tapping a grid cell appends that cell's resource id to the shared list
 * arrayListSticker, which two horizontal lists display. initText wires the text field, size seek
 * bar, font list and color dialog to the preview TextView tvFinal. The chosen color is kept in the
 * default SharedPreferences under "color_4", which initText and showDialog both read.
 */
package com.zalrera.christmasphotoframe.editor;

import afzkl.development.colorpickerview.view.ColorPanelView;
import afzkl.development.colorpickerview.view.ColorPickerView;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalrera.christmasphotoframe.editor.adapter.HListViewFontAdapter;
import com.zalrera.christmasphotoframe.editor.adapter.HListViewStickerAdapter;
import com.zalrera.christmasphotoframe.editor.adapter.StickerAdapter;
import com.zalrera.christmasphotoframe.editor.utils.AppConstant;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Views are found with findViewById inside initText and initSticker, so the content view must
 * already contain those ids when either runs. initSticker also reads the arrays filled in
 * onCreate, so it must be called after super.onCreate.
 */
public class MyActivity extends Activity {

    protected Button btnSkLove, btnSkChibi, btnSkBirthday, btnSkCute, btnSkMouth, btnSkHair, btnSkBeard, btnSkGlass, btnOk, btnOkMeme;
    protected LinearLayout lo_main_sticker;
    protected RelativeLayout lo_emoji;

    /**
     * Starts as Love to match the initial state set in initSticker, where gridViewSticker gets
     * stickerLoveAdapter and btnSkLove is drawn pressed.
     */
    protected TypeSticker typeSticker = TypeSticker.Love;
    protected GridView gridViewSticker;
    /**
     * One adapter per category is built once in initSticker. Switching category swaps which
     * adapter the grid uses rather than rebuilding it.
     */
    protected StickerAdapter emojiAdapter, memeAdapter, stickerLoveAdapter, stickerChibiAdapter, stickerBirthdayAdapter, stickerCuteAdapter, stickerHairAdapter, stickerMouthAdapter, stickerBeardAdapter, stickerGlassAdapter;
    protected HListView hlvSticker;
    /**
     * The same list instance backs both hlvStickerAdapter and hLvEmojiAdapter, so stickers picked
     * from either grid appear in both horizontal lists once each adapter is notified.
     */
    protected ArrayList<Integer> arrayListSticker = new ArrayList<Integer>();
    protected HListViewStickerAdapter hlvStickerAdapter;

    protected GridView gridViewEmoji;
    protected HListView hlvEmoji, hlvFont;
    protected HListViewStickerAdapter hLvEmojiAdapter;
    protected HListViewFontAdapter hlvFontAdapter;


    protected ImageButton btnCancel, btnDone;
    protected SeekBar skbTextSize;
    protected TextView btnColor, tvFinal;
    protected EditText edtText;
    /**
     * Stays null until a font is tapped, and initText resets it to null.
     */
    protected Typeface currentFace;

    /**
     * Left null here and filled in onCreate from resource names. The mouth, hair, beard, glass and
     * meme arrays below are instead fixed at 20 ids each.
     */
    protected int[] sticker_love, sticker_chibi, sticker_cute, sticker_birthday;

    protected int[] sticker_mouth = new int[]{
            R.raw.mouth_1, R.raw.mouth_2, R.raw.mouth_3, R.raw.mouth_4,
            R.raw.mouth_5, R.raw.mouth_6, R.raw.mouth_7, R.raw.mouth_8, R.raw.mouth_9,
            R.raw.mouth_10, R.raw.mouth_11, R.raw.mouth_12, R.raw.mouth_13, R.raw.mouth_14, R.raw.mouth_15,
            R.raw.mouth_16, R.raw.mouth_17, R.raw.mouth_18, R.raw.mouth_19, R.raw.mouth_20
    };
    protected int[] sticker_hair = new int[]{
            R.raw.hair_1, R.raw.hair_2, R.raw.hair_3, R.raw.hair_4,
            R.raw.hair_5, R.raw.hair_6, R.raw.hair_7, R.raw.hair_8, R.raw.hair_9,
            R.raw.hair_10, R.raw.hair_11, R.raw.hair_12, R.raw.hair_13, R.raw.hair_14, R.raw.hair_15,
            R.raw.hair_16, R.raw.hair_17, R.raw.hair_18, R.raw.hair_19, R.raw.hair_20,
    };
    protected int[] sticker_beard = new int[]{
            R.raw.bear_1, R.raw.bear_2, R.raw.bear_3, R.raw.bear_4,
            R.raw.bear_5, R.raw.bear_6, R.raw.bear_7, R.raw.bear_8, R.raw.bear_9,
            R.raw.bear_10, R.raw.bear_11, R.raw.bear_12, R.raw.bear_13, R.raw.bear_14, R.raw.bear_15,
            R.raw.bear_16, R.raw.bear_17, R.raw.bear_18, R.raw.bear_19, R.raw.bear_20,
    };
    protected int[] sticker_glass = new int[]{
            R.raw.glass_1, R.raw.glass_2, R.raw.glass_3, R.raw.glass_4,
            R.raw.glass_5, R.raw.glass_6, R.raw.glass_7, R.raw.glass_8, R.raw.glass_9,
            R.raw.glass_10, R.raw.glass_11, R.raw.glass_12, R.raw.glass_13, R.raw.glass_14, R.raw.glass_15,
            R.raw.glass_16, R.raw.glass_17, R.raw.glass_18, R.raw.glass_19, R.raw.glass_20,
    };
    /**
     * The mapping is not by layout id: Chibi is chosen by btn_wedding and Cute by btn_kid.
     */
    protected enum TypeSticker {
        Love, Chibi, Birthday, Cute, Mouth, Hair, Beard, Glass
    }
    /**
     * Filled in onCreate with 84 ids named emoji_1 to emoji_84.
     */
    protected int[] emoji;
    /**
     * Chooses the array for taps on gridViewEmoji: 0 means meme, and any other value means emoji.
     */
    protected int typeME = 0;
    protected int[] meme = new int[]{
            R.raw.meme_1, R.raw.meme_2, R.raw.meme_3, R.raw.meme_4,
            R.raw.meme_5, R.raw.meme_6, R.raw.meme_7, R.raw.meme_8, R.raw.meme_9,
            R.raw.meme_10, R.raw.meme_11, R.raw.meme_12, R.raw.meme_13, R.raw.meme_14, R.raw.meme_15,
            R.raw.meme_16, R.raw.meme_17, R.raw.meme_18, R.raw.meme_19, R.raw.meme_20,
    };

    protected int textStyle = -1;
    protected ArrayList<Integer> arrayListFont;
    protected boolean bold = false, normal = false, italic = false, boldItalic = false;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id arrays are built after the base class is created, so getResources and
        // getPackageName are available.
        super.onCreate(savedInstanceState);

        // Names have no zero padding here, so i = 0 gives "emoji_1" and i = 83 gives "emoji_84".
        // getIdentifier returns 0 for a name that has no matching raw resource.
        emoji = new int[84];
        for (int i = 0; i < 84; i++) {
            String nameOfFile = "emoji_" + (i + 1);
            emoji[i] = getResources().getIdentifier(nameOfFile, "raw", getPackageName());
        }
        // Same unpadded scheme: "love_1" through "love_67".
        sticker_love = new int[67];
        for (int i = 0; i < 67; i++) {
            String nameOfFile = "love_" + (i + 1);
            sticker_love[i] = getResources().getIdentifier(nameOfFile, "raw", getPackageName());
        }
        sticker_cute = new int[56];
        // Unlike emoji and love, these names are padded to two digits. i = 0 gives "cute_01", and
        // i = 9 gives "cute_10", where the padding no longer applies.
        for (int i = 0; i < 56; i++) {
            String number = "";
            if (i + 1 < 10)
                number = "0" + (i + 1);
            else
                number = (i + 1) + "";
            String nameOfFile = "cute_" + number;
            sticker_cute[i] = getResources().getIdentifier(nameOfFile, "raw", getPackageName());
        }
        sticker_chibi = new int[53];
        for (int i = 0; i < 53; i++) {
            String number = "";
            if (i + 1 < 10)
                number = "0" + (i + 1);
            else
                number = (i + 1) + "";
            // The prefix is spelled "chiby_" while the array and category are Chibi. The array
            // holds 53 ids, "chiby_01" to "chiby_53".
            String nameOfFile = "chiby_" + number;
            sticker_chibi[i] = getResources().getIdentifier(nameOfFile, "raw", getPackageName());
        }


        // 33 ids, "birthday_01" to "birthday_33", with the same two-digit padding.
        sticker_birthday = new int[33];
        for (int i = 0; i < 33; i++) {
            String number = "";
            if (i + 1 < 10)
                number = "0" + (i + 1);
            else
                number = (i + 1) + "";
            String nameOfFile = "birthday_" + number;
            sticker_birthday[i] = getResources().getIdentifier(nameOfFile, "raw", getPackageName());
        }
    }

    /**
     * Opens a modal color picker that starts from the saved "color_4" color. On OK it saves the
     * chosen color, tints btnColor, and applies the color to view: as text color if view is a
     * TextView, otherwise as background. Cancel only closes the dialog and changes nothing.
     */
    protected void showDialog(final Activity context, final View view) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_color_picker);

        // The literal is the fallback used only when "color_4" has never been saved. initText uses
        // the same default, so the dialog and the button agree on first use.
        int initColor = PreferenceManager.getDefaultSharedPreferences(context).getInt("color_4", 0xffff0198);


        final ColorPickerView mColorPickerView = (ColorPickerView) dialog.findViewById(R.id.color_picker_view);
        final ColorPanelView mOldColorPanelView = (ColorPanelView) dialog.findViewById(R.id.color_panel_old);
        final ColorPanelView mNewColorPanelView = (ColorPanelView) dialog.findViewById(R.id.color_panel_new);

        Button mOkButton = (Button) dialog.findViewById(R.id.okButton);
        Button mCancelButton = (Button) dialog.findViewById(R.id.cancelButton);

        // Pads the old-color panel's parent on left and right by the picker's drawing offset,
        // rounded to whole pixels.
        LinearLayout oldColorView = (LinearLayout) mOldColorPanelView.getParent();
        oldColorView.setPadding(Math.round(mColorPickerView.getDrawingOffset()), 0, Math.round(mColorPickerView.getDrawingOffset()), 0);

        // Keeps the new-color panel in step with the picker while the user drags. The listener is
        // attached before the initial color is set below.
        mColorPickerView.setOnColorChangedListener(new ColorPickerView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                mNewColorPanelView.setColor(mColorPickerView.getColor());
            }
        });
        mColorPickerView.setColor(initColor, true);
        // The old panel keeps showing the starting color for comparison. Only the new panel
        // follows the picker.
        mOldColorPanelView.setColor(initColor);

        mOkButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = preferences.edit();
                // Saved before the dialog is dismissed, and with commit rather than apply, so the
                // value is written synchronously. A later initText or showDialog then reads this
                // color.
                editor.putInt("color_4", mColorPickerView.getColor());
                editor.commit();
                dialog.dismiss();
                int value = mColorPickerView.getColor();
                // btnColor is assigned in initText, so initText must have run before OK is
                // pressed, or this line dereferences null.
                btnColor.setBackgroundColor(value);
                // tvFinal, the only caller's argument, is a TextView, so through initText this
                // path always sets text color.
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(value);
                } else {
                    view.setBackgroundColor(value);
                }
            }
        });

        mCancelButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Wires the text editor. Typing mirrors into tvFinal, the seek bar sets its size, a font list
     * sets its typeface, and btnColor opens the color dialog for tvFinal.
     */
    protected void initText() {
        currentFace = null;

        btnCancel = (ImageButton) findViewById(R.id.btnCancel);
        btnDone = (ImageButton) findViewById(R.id.btnDone);
        tvFinal = (TextView) findViewById(R.id.tvFinal);
        edtText = (EditText) findViewById(R.id.edtWrite);
        btnColor = (TextView) findViewById(R.id.btn_textColor);
        skbTextSize = (SeekBar) findViewById(R.id.textSizeSeekBar);
        hlvFont = (HListView) findViewById(R.id.hListviewFont);
        // Lets tvFinal scroll its own content when the text is longer than the view.
        tvFinal.setMovementMethod(new ScrollingMovementMethod());
        // Button and preview both start with the last saved color, so the first dialog shows the
        // color already in use.
        int currentColor = PreferenceManager.getDefaultSharedPreferences(this).getInt("color_4", 0xffff0198);
        btnColor.setBackgroundColor(currentColor);
        skbTextSize.setProgress(0);
        // Progress runs 0 to 63 and is offset by 17 below, giving text sizes from 17 to 80 in
        // scaled pixels. For example, progress 0 gives 17 and progress 63 gives 80. The progress
        // is reset to 0, but the listener is added after that, so the preview's size is only set
        // once the bar moves.
        skbTextSize.setMax(80 - 17);
        skbTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvFinal.setTextSize(progress + 17);
            }
        });


        // The list position of a tapped font is used to index AppConstant.FONTS_NAME, so FONTS and
        // FONTS_NAME must stay in the same order and have at least as many names as there are
        // fonts.
        arrayListFont = new ArrayList<Integer>(Arrays.asList(AppConstant.FONTS));
        hlvFontAdapter = new HListViewFontAdapter(this, arrayListFont);
        hlvFont.setAdapter(hlvFontAdapter);
        hlvFont.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new Typeface is loaded from assets on every tap, and it replaces currentFace.
                currentFace = Typeface.createFromAsset(getAssets(), AppConstant.FONTS_NAME[position]);

                // Only the bold flag is consulted. When it is false, the face is applied with
                // NORMAL style.
                if (bold) {
                    tvFinal.setTypeface(currentFace, Typeface.BOLD);
                } else {
                    tvFinal.setTypeface(currentFace, Typeface.NORMAL);
                }
            }
        });

        // Copies any text already in the field before the watcher is attached, so the preview
        // starts in sync.
        tvFinal.setText(edtText.getText().toString());
        tvFinal.setTextColor(currentColor);
        edtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only afterTextChanged does work. The whole field is copied each time, so edits
                // anywhere in the text, including clearing it, show at once.
                tvFinal.setText(edtText.getText().toString());
            }
        });

        btnColor.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(MyActivity.this, tvFinal);
            }
        });
    }

    /**
     * Builds all category adapters, shows Love first, and attaches one click handler per category
     * button. That handler swaps the grid's adapter and sets typeSticker together.
     */
    protected void initSticker() {
        lo_main_sticker = (LinearLayout) findViewById(R.id.collage_sticker);
        gridViewSticker = (GridView) findViewById(R.id.grid_sticker);
        stickerLoveAdapter = new StickerAdapter(this, sticker_love);
        stickerChibiAdapter = new StickerAdapter(this, sticker_chibi);
        stickerBirthdayAdapter = new StickerAdapter(this, sticker_birthday);
        stickerCuteAdapter = new StickerAdapter(this, sticker_cute);

        stickerMouthAdapter = new StickerAdapter(this, sticker_mouth);
        stickerHairAdapter = new StickerAdapter(this, sticker_hair);
        stickerBeardAdapter = new StickerAdapter(this, sticker_beard);
        stickerGlassAdapter = new StickerAdapter(this, sticker_glass);

        // Matches the default typeSticker of Love. If this changes, the default must change with
        // it, or taps index the wrong array.
        gridViewSticker.setAdapter(stickerLoveAdapter);

        hlvSticker = (HListView) findViewById(R.id.hlistview_bottom);
        // The final argument is passed as true to both horizontal-list adapters.
        hlvStickerAdapter = new HListViewStickerAdapter(MyActivity.this, arrayListSticker, true);
        hlvSticker.setAdapter(hlvStickerAdapter);


        btnSkLove = (Button) findViewById(R.id.btn_love);
        btnSkChibi = (Button) findViewById(R.id.btn_wedding);
        btnSkBirthday = (Button) findViewById(R.id.btn_birthday);
        btnSkCute = (Button) findViewById(R.id.btn_kid);

        btnSkMouth = (Button) findViewById(R.id.btn_mouth);
        btnSkHair = (Button) findViewById(R.id.btn_hair);
        btnSkBeard = (Button) findViewById(R.id.btn_beard);
        btnSkGlass = (Button) findViewById(R.id.btn_glass);

        btnOk = (Button) findViewById(R.id.btnOk);


        lo_emoji = (RelativeLayout) findViewById(R.id.collage_emoji);
        gridViewEmoji = (GridView) findViewById(R.id.grid_emoji);
        // Both adapters are built here, and gridViewEmoji taps pick from meme or emoji by typeME.
        // Whichever adapter is on that grid must match typeME so that position stays in range: 20
        // for meme, 84 for emoji.
        emojiAdapter = new StickerAdapter(this, emoji);
        memeAdapter = new StickerAdapter(this, meme);


        hlvEmoji = (HListView) findViewById(R.id.hlv_emoji);
        hLvEmojiAdapter = new HListViewStickerAdapter(MyActivity.this, arrayListSticker, true);
        hlvEmoji.setAdapter(hLvEmojiAdapter);

        btnOkMeme = (Button) findViewById(R.id.btnOk_meme);



        gridViewSticker.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes whichever array typeSticker names, so typeSticker
                // must always match the adapter currently on gridViewSticker. Each category button
                // sets both together. If they drift apart, a tap adds the wrong sticker or throws
                // ArrayIndexOutOfBoundsException, because the arrays differ in length (67, 53, 33,
                // 56, 20).
                switch (typeSticker) {
                    case Love:
                        arrayListSticker.add(sticker_love[position]);
                        break;
                    case Chibi:
                        arrayListSticker.add(sticker_chibi[position]);
                        break;
                    case Birthday:
                        arrayListSticker.add(sticker_birthday[position]);
                        break;
                    case Cute:
                        arrayListSticker.add(sticker_cute[position]);
                        break;
                    case Mouth:
                        arrayListSticker.add(sticker_mouth[position]);
                        break;
                    case Hair:
                        arrayListSticker.add(sticker_hair[position]);
                        break;
                    case Beard:
                        arrayListSticker.add(sticker_beard[position]);
                        break;
                    case Glass:
                        arrayListSticker.add(sticker_glass[position]);
                        break;
                    default:
                        break;
                }

                // After the add, the list is refreshed and scrolled to the last index, so the
                // newest sticker is visible. For example, after three taps the selection is 2.
                hlvStickerAdapter.notifyDataSetChanged();
                // Only hlvStickerAdapter is notified here, although hLvEmojiAdapter reads the same
                // list.
                hlvSticker.setSelection(arrayListSticker.size() - 1);
            }
        });
        gridViewEmoji.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Only 0 selects meme, so the default value of typeME picks meme.
                if (typeME == 0) {
                    arrayListSticker.add(meme[position]);
                } else
                    arrayListSticker.add(emoji[position]);

                hLvEmojiAdapter.notifyDataSetChanged();
                hlvEmoji.setSelection(arrayListSticker.size() - 1);
            }
        });
        // Drawn pressed at start because Love is the initial category. Every later highlight
        // change goes through hideAllButton.
        btnSkLove.setBackgroundResource(R.drawable.sticker_love_click);
        btnSkLove.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string passed must match one of the names hideAllButton compares against,
                // and the same applies in each handler below.
                hideAllButton("btnSkLove");
                gridViewSticker.setAdapter(stickerLoveAdapter);
                typeSticker = TypeSticker.Love;
            }


        });
        btnSkChibi.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllButton("btnSkChibi");
                gridViewSticker.setAdapter(stickerChibiAdapter);
                typeSticker = TypeSticker.Chibi;
            }
        });

        btnSkBirthday.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllButton("btnSkBirthday");
                gridViewSticker.setAdapter(stickerBirthdayAdapter);
                typeSticker = TypeSticker.Birthday;
            }
        });
        btnSkCute.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAllButton("btnSkCute");
                gridViewSticker.setAdapter(stickerCuteAdapter);
                typeSticker = TypeSticker.Cute;
            }
        });

        btnSkMouth.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAllButton("btnSkMouth");
                gridViewSticker.setAdapter(stickerMouthAdapter);
                typeSticker = TypeSticker.Mouth;
            }
        });
        btnSkHair.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAllButton("btnSkHair");
                gridViewSticker.setAdapter(stickerHairAdapter);
                typeSticker = TypeSticker.Hair;
            }
        });
        btnSkBeard.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAllButton("btnSkBeard");
                gridViewSticker.setAdapter(stickerBeardAdapter);
                typeSticker = TypeSticker.Beard;
            }
        });
        btnSkGlass.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAllButton("btnSkGlass");
                gridViewSticker.setAdapter(stickerGlassAdapter);
                typeSticker = TypeSticker.Glass;
            }
        });

    }

    /**
     * Redraws all eight category buttons. The button whose name equals name gets its pressed
     * drawable, and the other seven get their normal one. A name that matches none leaves every
     * button unpressed. Comparison is exact and case-sensitive.
     */
    private void hideAllButton(String name) {
        if (name.equals("btnSkLove"))
            btnSkLove.setBackgroundResource(R.drawable.sticker_love_click);
        else btnSkLove.setBackgroundResource(R.drawable.sticker_love);
        if (name.equals("btnSkChibi"))
            btnSkChibi.setBackgroundResource(R.drawable.chibi_click);
        else btnSkChibi.setBackgroundResource(R.drawable.chibi);
        if (name.equals("btnSkBirthday"))
            btnSkBirthday.setBackgroundResource(R.drawable.birthday_icon_press);
        else btnSkBirthday.setBackgroundResource(R.drawable.birthday_icon);
        if (name.equals("btnSkCute"))
            btnSkCute.setBackgroundResource(R.drawable.cute_click);
        else btnSkCute.setBackgroundResource(R.drawable.cute);
        if (name.equals("btnSkMouth"))
            btnSkMouth.setBackgroundResource(R.drawable.mouth_click);
        else btnSkMouth.setBackgroundResource(R.drawable.mouth);
        if (name.equals("btnSkHair"))
            btnSkHair.setBackgroundResource(R.drawable.sticker_hair_click);
        else btnSkHair.setBackgroundResource(R.drawable.sticker_hair);
        // The drawable names here are spelled "stiker_bear", while the button and array use
        // "beard".
        if (name.equals("btnSkBeard"))
            btnSkBeard.setBackgroundResource(R.drawable.stiker_bear_click);
        else btnSkBeard.setBackgroundResource(R.drawable.stiker_bear);
        if (name.equals("btnSkGlass"))
            btnSkGlass.setBackgroundResource(R.drawable.sticker_glass_click);
        else btnSkGlass.setBackgroundResource(R.drawable.sticker_glass);
    }

}
