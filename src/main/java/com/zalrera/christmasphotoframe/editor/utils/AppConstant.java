package com.zalrera.christmasphotoframe.editor.utils;

import com.zalrera.christmasphotoframe.editor.R;

/**
 * Holds app-wide constants: the activity kind currently selected and the bundled font catalogue.
 */
public class AppConstant {
	/**
	 * Mutable static shared across the app; starts as FREE_COLLAGE_AC until reassigned.
	 */
	public static TypeActivity typeActivity = TypeActivity.FREE_COLLAGE_AC;

	public enum TypeActivity {
		PHOTO_FRAME_AC, GRID_COLLAGE_AC, FREE_COLLAGE_AC
	}

	/**
	 * Preview drawables parallel to FONTS_NAME: entry i in both arrays names the same font, 14
	 * entries each, so the order must stay aligned.
	 */
	public final static Integer[] FONTS = { R.drawable.adobe_gramon_pro,
			R.drawable.sfu_helveticce, R.drawable.sfu_isadora,
			R.drawable.utm_agin, R.drawable.utm_arrubakt, R.drawable.utm_atlas,
			R.drawable.utm_camelia, R.drawable.utm_demian,
			R.drawable.utm_gille_classic, R.drawable.uvn_baisau,
			R.drawable.uvn_co_dien, R.drawable.uvn_doi_moi,
			R.drawable.uvn_giay_trang, R.drawable.uvn_hong_ha,

	};
	public final static String[] FONTS_NAME = { "fonts/adobe_gramon_pro.ttf",
			"fonts/sfu_helveticce.ttf", "fonts/sfu_isadora.ttf",
			"fonts/utm_agin.ttf", "fonts/utm_arrubakt.ttf",
			"fonts/utm_atlas.ttf", "fonts/utm_camelia.ttf",
			"fonts/utm_demian.ttf", "fonts/utm_gille_classic.ttf",
			"fonts/uvn_baisau.ttf", "fonts/uvn_co_dien.ttf",
			"fonts/uvn_doi_moi.ttf", "fonts/uvn_giay_trang.ttf",
			"fonts/uvn_hong_ha.ttf" };
}
