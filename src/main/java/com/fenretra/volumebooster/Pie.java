/*
 * Draws a circular dial whose geometry comes from a width given at construction. First a grey
 * disc, then a coral wedge sweeping eventValue percent of a turn clockwise from the top. Then a
 * darker ring, an inner disc and one of three knob images picked by eventValue thresholds.
 * onMeasure requests a width-by-width square. The owner sets eventValue and calls invalidate to
 * redraw.
 */
package com.fenretra.volumebooster;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

public class Pie extends View {

	/**
	 * Percent of the dial to fill; 100 gives a full 360-degree wedge.
	 */
	int eventValue;
	
	RectF oval, mediumOval, smallOval;
	Paint trackPaint,progressPaint,ringPaint,shadowPaint,highlightPaint;
    int width;
    
    private Drawable mLowImage, mMidImage, mMaxImage;
	public Pie(Context context, int definedWidth, int eventValue) {
		super(context);
		this.eventValue = eventValue;
		this.width = definedWidth;
        init();
        // The three knob images are loaded once here and swapped in onDraw by eventValue.
        mLowImage = context.getResources().getDrawable(R.drawable.knob_low);
        mMidImage = context.getResources().getDrawable(R.drawable.knob_mid);
        mMaxImage = context.getResources().getDrawable(R.drawable.knob_max);
	}

	
	 private void init() {
		 trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		 trackPaint.setColor(Color.rgb(86, 86, 86));
		 trackPaint.setStyle(Paint.Style.FILL);
		 
		 progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		 progressPaint.setColor(Color.rgb(245, 109, 89));
		 progressPaint.setStyle(Paint.Style.FILL);
         ringPaint= new Paint(Paint.ANTI_ALIAS_FLAG);
         ringPaint.setColor(Color.rgb(71, 71, 71));
         ringPaint.setStyle(Paint.Style.FILL);
         highlightPaint= new Paint(Paint.ANTI_ALIAS_FLAG);
         highlightPaint.setColor(Color.rgb(247, 247, 247));
         highlightPaint.setStyle(Paint.Style.FILL);
         
         shadowPaint= new Paint(Paint.ANTI_ALIAS_FLAG);
         shadowPaint.setColor(Color.rgb(246, 246, 246));
         shadowPaint.setStyle(Paint.Style.FILL);
         
	 }
	
	@Override
	protected void onDraw(Canvas canvas) {
		
        // Everything is laid out in quarters of the width; for width 800, w2 is 200 and all shapes
        // are centred at (400, 400).
        int w2 = width / 4;
        
        mediumOval = new RectF();
        oval = new RectF();
        smallOval = new RectF();        
        // Outer disc: for w2 200 it spans 100..700, 600 pixels across.
        oval.set(w2 - w2 / 2, w2 / 2, w2 * 3 + w2/2, w2 * 3 + w2/2);
        // Ring: for w2 200 it spans 150..650, leaving a 50-pixel band of the wedge visible around
        // it.
        mediumOval.set(w2 - w2 / 4, w2 - w2 / 4, w2 * 3 + w2/4, w2 * 3 + w2/4);
        // Inner disc: for w2 200 it spans 200..600, the same bounds the knob image gets below.
        smallOval.set(w2, w2, w2 * 3, w2 * 3);
        
        canvas.drawOval(oval, trackPaint);
        // A start of -90 degrees is 12 o'clock; eventValue 50 sweeps 180 degrees, and useCenter
        // true draws a filled wedge.
        canvas.drawArc(oval, -90, Math.round((double) eventValue * 360 / 100), true, progressPaint);
        canvas.drawOval(mediumOval, ringPaint);
        canvas.drawOval(smallOval, trackPaint);
        
        // Below 20 shows the low knob, 20 to 69 the mid knob, and 70 or more the max knob.
        if(eventValue < 20){
        	mLowImage.setBounds(w2, w2, w2 * 3, w2 * 3);
            mLowImage.draw(canvas);
        	
        }else if(eventValue >= 20 && eventValue < 70){
        	mMidImage.setBounds(w2, w2, w2 * 3, w2 * 3);
            mMidImage.draw(canvas);
        }else{
        	mMaxImage.setBounds(w2, w2, w2 * 3, w2 * 3);
            mMaxImage.draw(canvas);
        }

    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Drawing always uses the field width, whatever size is finally measured; the local width
        // below only sets the measured size.
        int desiredWidth = width;
        int desiredHeight = width;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        //Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = Math.min(desiredWidth, widthSize);
        } else {
            //Be whatever you want
            width = desiredWidth;
        }

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min(desiredHeight, heightSize);
        } else {
            //Be whatever you want
            height = desiredHeight;
        }

        //MUST CALL THIS
        setMeasuredDimension(width, height);
    }
}
