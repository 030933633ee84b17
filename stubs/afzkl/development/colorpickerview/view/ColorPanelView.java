// Small replacement for afzkl's ColorPanelView: a panel filled with one colour.
package afzkl.development.colorpickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class ColorPanelView extends View {
	private int color = Color.BLACK;

	public ColorPanelView(Context context) {
		super(context);
	}

	public ColorPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColor(int newColor) {
		color = newColor;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Fills the whole panel with no border, unlike the library's outlined panel.
		canvas.drawColor(color);
	}
}
