/*
 * Stand-in for com.polites.android.GestureImageView, the pinch-zoom image view of the
 * gesture-imageview library, which no package registry serves. It is a plain ImageView
 * with the one member the gallery calls; zooming is not rebuilt.
 */
package com.polites.android;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GestureImageView extends ImageView {

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Width in pixels at which the current picture is shown in this view. */
	public int getScaledWidth() {
		Drawable drawable = getDrawable();
		if (drawable == null)
			return 0;
		float[] values = new float[9];
		getImageMatrix().getValues(values);
		return Math.round(drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X]);
	}
}
