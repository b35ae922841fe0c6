/*
 * Provides a two-thumb slider that picks a sub-range between a fixed lower and upper bound and
 * reports it to a listener. Values are held as doubles, mapped to x positions across the view's
 * width less half a thumb at each end, and mapped back on touch. onTouchEvent picks the thumb
 * nearer the finger, trackTouch moves it without letting it cross the other, and notifyListener
 * boxes both ends back to the type of the lower bound. The listener is called on every move when
 * notifyWhileDragging is set, and otherwise once when the finger lifts.
 */
package de.aldano.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Schieberegler mit zwei Reglern, mit dem ein Bereich (von - bis) zwischen
 * einem festen Minimum und Maximum gewaehlt wird, z. B. der Hutdurchmesser.
 */
public class RangeSeekBar<T extends Number> extends View {

	/**
	 * Pressed-thumb states: NONE between gestures, MIN or MAX while that thumb follows the finger;
	 * onDraw also uses this to pick the pressed bitmap.
	 */
	private static final int NONE = 0, MIN = 1, MAX = 2;

	/**
	 * Kept for its runtime type, which toValue checks to box results as the same Number kind the
	 * caller passed in.
	 */
	private final T absoluteMinValue;
	private final double absoluteMin, absoluteMax;
	/**
	 * The setters and trackTouch clamp each end against the other, so the selected minimum does
	 * not pass the selected maximum.
	 */
	private double selectedMin, selectedMax;
	private final Bitmap thumbNormal, thumbPressed;
	/**
	 * Taken from the normal thumb and used for the pressed one as well; thumbHalfWidth is the
	 * inset at each end of the track, so a thumb at either bound is still fully visible.
	 */
	private final float thumbHalfWidth, thumbHalfHeight;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int pressedThumb = NONE;
	private boolean notifyWhileDragging;
	private OnRangeSeekBarChangeListener<T> listener;

	public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
		super(context);
		this.absoluteMinValue = absoluteMinValue;
		// The selection starts as the whole allowed range.
		absoluteMin = selectedMin = absoluteMinValue.doubleValue();
		absoluteMax = selectedMax = absoluteMaxValue.doubleValue();
		thumbNormal = BitmapFactory.decodeResource(getResources(), R.drawable.seek_thumb_normal);
		thumbPressed = BitmapFactory.decodeResource(getResources(), R.drawable.seek_thumb_pressed);
		thumbHalfWidth = thumbNormal.getWidth() / 2f;
		thumbHalfHeight = thumbNormal.getHeight() / 2f;
	}

	public void setSelectedMinValue(T value) {
		// Clamped first against the current maximum, then against the lower bound: with
		// absoluteMin 1 and selectedMax 10, a value of 15 gives 10 and -3 gives 1; no listener is
		// called.
		selectedMin = Math.max(absoluteMin, Math.min(value.doubleValue(), selectedMax));
		invalidate();
	}

	public void setSelectedMaxValue(T value) {
		selectedMax = Math.min(absoluteMax, Math.max(value.doubleValue(), selectedMin));
		invalidate();
	}

	/** Meldet die Werte schon waehrend des Ziehens, sonst erst beim Loslassen. */
	public void setNotifyWhileDragging(boolean flag) {
		notifyWhileDragging = flag;
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A 200-pixel width is the fallback when the parent sets no limit; the height asks for one
		// thumb's height.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 200 : MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, resolveSize(thumbNormal.getHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		// The bar is a third of a thumb's half height thick.
		paint.setStrokeWidth(thumbHalfHeight / 3);
		paint.setColor(Color.GRAY);
		// The grey full-range line runs between the outermost thumb centres, from which the
		// coloured selection is then drawn over.
		canvas.drawLine(thumbHalfWidth, centerY, getWidth() - thumbHalfWidth, centerY, paint);
		paint.setColor(0xFFA56F59);
		canvas.drawLine(valueToScreen(selectedMin), centerY, valueToScreen(selectedMax), centerY, paint);
		// Thumbs are drawn after both lines so they cover the line ends; the bitmap is offset by
		// half its size to centre it on the value's x.
		canvas.drawBitmap(pressedThumb == MIN ? thumbPressed : thumbNormal, valueToScreen(selectedMin) - thumbHalfWidth, centerY - thumbHalfHeight, paint);
		canvas.drawBitmap(pressedThumb == MAX ? thumbPressed : thumbNormal, valueToScreen(selectedMax) - thumbHalfWidth, centerY - thumbHalfHeight, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			float minX = valueToScreen(selectedMin), maxX = valueToScreen(selectedMax);
			// Each thumb's distance to the finger decides which one is grabbed.
			float toMin = Math.abs(event.getX() - minX), toMax = Math.abs(event.getX() - maxX);
			// liegen beide Regler uebereinander, entscheidet die Richtung
			pressedThumb = toMin < toMax || (toMin == toMax && event.getX() < minX) ? MIN : MAX;
			setPressed(true);
			// The grabbed thumb jumps to the touch point at once, not only on the first move.
			trackTouch(event.getX());
			break;
		case MotionEvent.ACTION_MOVE:
			if (pressedThumb != NONE)
				trackTouch(event.getX());
			break;
		case MotionEvent.ACTION_UP:
			if (pressedThumb != NONE) {
				// The lift position is applied before the pressed state is cleared, so the last
				// step of the drag is kept.
				trackTouch(event.getX());
				pressedThumb = NONE;
				setPressed(false);
				// Without live notification, this is the single report of the finished drag.
				if (!notifyWhileDragging)
					notifyListener();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// Cancel keeps whatever values were already tracked, clears the press and redraws
			// without notifying.
			pressedThumb = NONE;
			setPressed(false);
			invalidate();
			break;
		}
		// Every event is consumed; returning true for ACTION_DOWN is what makes the view receive
		// the following MOVE and UP events.
		return true;
	}

	private void trackTouch(float x) {
		// A MIN drag cannot go above selectedMax and a MAX drag cannot go below selectedMin, so a
		// thumb stops at the other one.
		double value = screenToValue(x);
		if (pressedThumb == MIN)
			selectedMin = Math.min(value, selectedMax);
		else
			selectedMax = Math.max(value, selectedMin);
		invalidate();
		if (notifyWhileDragging)
			notifyListener();
	}

	private void notifyListener() {
		if (listener != null)
			listener.onRangeSeekBarValuesChanged(this, toValue(selectedMin), toValue(selectedMax));
	}

	private float valueToScreen(double value) {
		// Example: width 232, thumbHalfWidth 16, range 0 to 20 gives a track of 200, so value 5
		// maps to 16 + 0.25 * 200 = 66.
		return (float) (thumbHalfWidth + (value - absoluteMin) / (absoluteMax - absoluteMin) * (getWidth() - 2 * thumbHalfWidth));
	}

	private double screenToValue(float x) {
		double width = getWidth() - 2 * thumbHalfWidth;
		// Before layout the track width can be zero or less, and then every touch maps to the
		// lower bound; otherwise the fraction is clamped to 0..1, so x=300 on the example track
		// maps to 20.
		double normalized = width <= 0 ? 0 : Math.max(0, Math.min(1, (x - thumbHalfWidth) / width));
		return absoluteMin + normalized * (absoluteMax - absoluteMin);
	}

	@SuppressWarnings("unchecked")
	private T toValue(double value) {
		// Integer and Long results are rounded, so 11.6 becomes 12; Float is narrowed, and any
		// other Number type receives a Double.
		if (absoluteMinValue instanceof Integer)
			return (T) Integer.valueOf((int) Math.round(value));
		if (absoluteMinValue instanceof Long)
			return (T) Long.valueOf(Math.round(value));
		if (absoluteMinValue instanceof Float)
			return (T) Float.valueOf((float) value);
		return (T) Double.valueOf(value);
	}

	public interface OnRangeSeekBarChangeListener<T> {
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
	}
}
