// Small replacement for afzkl's ColorPickerView: hue across, brightness down; a touch picks the colour.
package afzkl.development.colorpickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
	public interface OnColorChangedListener {
		void onColorChanged(int color);
	}

	private static final int[] HUES = { Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
			Color.BLUE, Color.MAGENTA, Color.RED };

	private final float offset;
	private final RectF area = new RectF();
	private final Paint huePaint = new Paint();
	private final Paint darkPaint = new Paint();
	private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int color = Color.WHITE;
	private OnColorChangedListener listener;

	public ColorPickerView(Context context) {
		this(context, null);
	}

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		offset = 10 * getResources().getDisplayMetrics().density;
		markPaint.setStyle(Paint.Style.STROKE);
		markPaint.setStrokeWidth(offset / 4);
		markPaint.setColor(Color.WHITE);
	}

	public void setOnColorChangedListener(OnColorChangedListener l) {
		listener = l;
	}

	public void setColor(int newColor, boolean callback) {
		color = newColor;
		invalidate();
		if (callback && listener != null) {
			listener.onColorChanged(color);
		}
	}

	public int getColor() {
		return color;
	}

	/** The padding in px between the view's edges and its drawn area. */
	public float getDrawingOffset() {
		return offset;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		area.set(offset, offset, Math.max(offset + 1, w - offset), Math.max(offset + 1, h - offset));
		huePaint.setShader(new LinearGradient(area.left, 0, area.right, 0, HUES, null,
				Shader.TileMode.CLAMP));
		darkPaint.setShader(new LinearGradient(0, area.top, 0, area.bottom, Color.TRANSPARENT,
				Color.BLACK, Shader.TileMode.CLAMP));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(area, huePaint);
		canvas.drawRect(area, darkPaint);
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		float x = area.left + hsv[0] / 360f * area.width();
		float y = area.top + (1 - hsv[2]) * area.height();
		canvas.drawCircle(x, y, offset / 2, markPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
			return super.onTouchEvent(event);
		}
		float fx = clamp((event.getX() - area.left) / area.width());
		float fy = clamp((event.getY() - area.top) / area.height());
		// Saturation is always full here and brightness follows the vertical position, whereas
		// afzkl's view picks saturation and value in a square with hue on a separate bar.
		setColor(Color.HSVToColor(new float[] { Math.min(fx * 360f, 359.9f), 1f, 1f - fy }), true);
		return true;
	}

	private static float clamp(float f) {
		return Math.max(0f, Math.min(1f, f));
	}
}
