/*
 * Draws one frame of an analog clock onto a Canvas supplied by the caller. Each draw call reads
 * every option from SettingsStore and decodes the dial, overlay and hand bitmaps, scaling each one
 * to a square of side sc. It then tints them with multiply colour filters and paints the dial, the
 * optional day, date and digital-time text, and the rotated hands. The three Paint objects are
 * shared across calls and reconfigured on every draw. The fields keep the scaled bitmaps from the
 * last call, but the next call decodes them again.
 */
package com.zalvetia.clock_analog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class ClockFaceRenderer {

	/**
	 * Scaled bitmaps from the most recent draw. Each is replaced on every call, except
	 * secondHandBitmap, which is replaced only while the second hand is enabled.
	 */
	Bitmap dialBitmap,dialOverlayBitmap,hourHandBitmap,minuteHandBitmap,secondHandBitmap;
    /**
     * Dial images indexed by the stored clock type, so that value must stay within 0..2.
     * overlayResIds is the parallel list of overlays for the same index.
     */
    int[] dialResIds = { R.drawable.b_number, R.drawable.b_roman, R.drawable.b};
    int[] overlayResIds = {R.drawable.a_number,R.drawable.a_roman, R.drawable.a};
    String[] dayNames = { "SUN", "MON", "TUS", "WED", "THU", "FRI", "SAT" };
	String[] dayNamesBackup = { "SUN", "MON", "TUS", "WED", "THU", "FRI", "SAT" };
	protected BitmapFactory.Options decodeOptions;	
	private int canvasWidth, canvasHeight;
	/**
	 * mainPaint carries colour 1 and the text settings, and secondaryPaint carries colour 2.
	 * highlightPaint is rebuilt from mainPaint on each draw for the second hand.
	 */
	Paint mainPaint,secondaryPaint,highlightPaint;
	int spareCounterOne = 0, spareCounterTwo = 0, spareCounterThree = 0;
	private Context appContext;
	
    @SuppressLint("NewApi")
    public ClockFaceRenderer(Context ctxt) {
        appContext = ctxt;
        decodeOptions = new Options();
        mainPaint = new Paint();
        mainPaint.setTextAlign(Align.CENTER);
        mainPaint.setAntiAlias(true);
        mainPaint.setFilterBitmap(true);
        mainPaint.setDither(true);
        secondaryPaint = new Paint();
        highlightPaint=new Paint();
        // Copying after mainPaint is configured gives secondaryPaint the same centre alignment,
        // anti-aliasing, bitmap filtering and dither. Only its colour filter differs later.
        secondaryPaint.set(mainPaint);
    }
	
	@SuppressLint({ "DefaultLocale", "SimpleDateFormat" })
	public final void draw(final Canvas canvas,int height,int width) {
	 	canvasHeight = height;
        canvasWidth =  width;
        canvas.drawColor(Color.BLACK);	 
	 	// MULTIPLY scales each channel of the drawn pixels by the setting colour. White areas of
	 	// the artwork take the chosen colour and black stays black.
	 	PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(SettingsStore.getColor1(appContext), PorterDuff.Mode.MULTIPLY);
	 	mainPaint.setColorFilter(porterDuffColorFilter);
	 	PorterDuffColorFilter porterDuffColorFilter2 = new PorterDuffColorFilter(SettingsStore.getColor2(appContext), PorterDuff.Mode.MULTIPLY);
	 	secondaryPaint.setColorFilter(porterDuffColorFilter2);
	 	
	 	int halfWidth=SettingsStore.getSizeWidth(appContext)/2;
	 	// Side length of the square clock: half the stored width plus the size slider. With the
	 	// defaults 480 and 1, sc = 240 + 1 = 241, and the text size below is 241/17 = 14 by
	 	// integer division.
	 	int sc=halfWidth+SettingsStore.getClockSize(appContext);	 		 	
	 	mainPaint.setTextSize(sc/17);
	 	mainPaint.setColor( SettingsStore.getColor1(appContext));	 	
		
	 	// Decoding and scaling happen on every frame, so size and type changes show on the next
	 	// draw.
	 	Bitmap bitmap1 = BitmapFactory.decodeResource(appContext.getResources(),dialResIds[SettingsStore.getClockType(appContext)]);
	 	dialBitmap = scaleBitmap(bitmap1,sc,sc);
	 	Bitmap bitmap2 = BitmapFactory.decodeResource(appContext.getResources(),overlayResIds[SettingsStore.getClockType(appContext)]);
	 	dialOverlayBitmap = scaleBitmap(bitmap2,sc,sc);
	 	Bitmap bitmap3 = BitmapFactory.decodeResource(appContext.getResources(),R.drawable.hor);
	 	hourHandBitmap = scaleBitmap(bitmap3,sc,sc);
	 	Bitmap bitmap4 = BitmapFactory.decodeResource(appContext.getResources(),R.drawable.min);
	 	minuteHandBitmap = scaleBitmap(bitmap4,sc,sc);
	 	if(SettingsStore.getSecond(appContext)==0){
		 	Bitmap bitmap5 = BitmapFactory.decodeResource(appContext.getResources(),R.drawable.sec);
		 	secondHandBitmap = scaleBitmap(bitmap5,sc,sc);
	 	}
		// shift the clock vertically by the alignment setting
		canvas.translate(0, SettingsStore.getSizeHeight(appContext)/4 - SettingsStore.getClockAlign(appContext));

		// The translation stays on the canvas for all later drawing, text and hands included. With
		// default height 800 and align 0, everything moves 200 px down. This position puts the
		// dial's centre at (width/2, height/2) in the shifted coordinates, which is also the pivot
		// used for the hands.
		canvas.drawBitmap(dialBitmap, canvasWidth/2-sc/2, canvasHeight/2-sc/2, secondaryPaint);

        // A value of 0 draws the overlay in colour 1 over the colour-2 dial. Any other value draws
        // both in colour 2.
        if(SettingsStore.getGradient(appContext)==0)
    	   canvas.drawBitmap(dialOverlayBitmap, canvasWidth/2-sc/2, canvasHeight/2-sc/2, mainPaint);
        else
    	   canvas.drawBitmap(dialOverlayBitmap, canvasWidth/2-sc/2, canvasHeight/2-sc/2, secondaryPaint);

		Calendar myCal = Calendar.getInstance();
		// HOUR runs 0..11, so twelve o'clock reads 0 and gives an hour angle of 0 degrees.
		int hour = myCal.get(Calendar.HOUR);
		int minutes = myCal.get(Calendar.MINUTE);
		int seconds = myCal.get(Calendar.SECOND);  
		
		// The weekday is the default locale's short name, uppercased.
		if(SettingsStore.getDay(appContext)==0){
			SimpleDateFormat sdf1 = new SimpleDateFormat("EEE");
			Date dt1 = new Date();
			String stDt2 = sdf1.format(dt1);
			String text=stDt2.toUpperCase();
			text=text+"";
			// Text is centre-aligned, so posX is the centre of the word, sc/3.8 left of the
			// middle: about 63 px for sc = 241. The baseline sits sc/40 below centre, which is 6
			// px for sc = 241.
			float posX=(float) (canvas.getWidth()/2-sc/3.8);
			canvas.drawText(text,posX , canvas.getHeight()/2+sc/40,mainPaint);
        }
        if(SettingsStore.getDate(appContext)==0){
        	float posX=canvas.getWidth()/2+sc/4;
			// Day of month followed by the short month name, uppercased, centred sc/4 to the right
			// of the middle.
			String text=myCal.get(Calendar.DATE)+" "+((String)DateFormat.format("MMM",new Date())).toUpperCase();
	        canvas.drawText(text, posX,canvas.getHeight()/2+sc/40,mainPaint);
        }
        
         String state= "AM";
         // AM_PM is 0 before noon and 1 after. It picks the suffix appended to the 12-hour time
         // below.
         int i = myCal.get(Calendar.AM_PM);
         if(i == 0)
             state= "AM";
         else
             state= "PM";
    
        if(SettingsStore.getDigit(appContext)==0){
        	// hh gives 01..12. The line is centred horizontally, sc/40 + sc/4 below centre, which
        	// is 6 + 60 = 66 px for sc = 241.
        	SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
            Date dt = new Date();
            String stDt = sdf.format(dt);
            stDt=stDt+" "+state;  
            canvas.drawText(stDt, canvas.getWidth()/2, canvas.getHeight()/2+sc/40+sc/4,mainPaint);
         }		
		canvas.save();
		// Thirty degrees per hour plus half a degree per minute, with minutes/2 done in integers.
		// At 3:41 the angle is 90 + 20 = 110 degrees. The hand bitmap is drawn at the dial
		// position, so at angle 0 its artwork points to twelve.
		canvas.rotate((float) hour * 30 + minutes / 2, width / 2, height / 2);
		canvas.drawBitmap(hourHandBitmap, canvasWidth/2-sc/2, canvasHeight/2-sc/2, mainPaint);
		canvas.restore();

		// save/restore undoes the minute rotation before the second hand is drawn.
		canvas.save();
		// Six degrees per minute with no seconds part, so the minute hand moves once a minute: 40
		// minutes gives 240 degrees.
		canvas.rotate((float) minutes * 6, width / 2, height / 2);
		canvas.drawBitmap(minuteHandBitmap, canvasWidth/2-sc/2, canvasHeight/2-sc/2, mainPaint);
		canvas.restore();
		
        // Copied on each draw so the second hand inherits this frame's paint settings; then its
        // filter is swapped for a red multiply.
        highlightPaint.set(mainPaint);
	 	PorterDuffColorFilter porterDuffColorFilter3 = new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
	 	highlightPaint.setColorFilter(porterDuffColorFilter3);
	 	
        if(SettingsStore.getSecond(appContext)==0){		
		   // Six degrees per second, so 15 seconds gives 90 degrees. This rotation has no
		   // save/restore around it and is the last drawing in the call.
		   canvas.rotate((float) seconds * 6, width / 2, height / 2);
		   canvas.drawBitmap(secondHandBitmap, canvasWidth/2-sc/2, canvasHeight/2-sc/2, highlightPaint);
        }   		
	}
	
    /**
     * Stretches bm to exactly w by h using independent x and y factors, so non-square artwork is
     * distorted. A 500 by 400 source at 241 gives factors 0.482 and 0.6025. Bitmap filtering is
     * off during the scale.
     */
    private Bitmap scaleBitmap(Bitmap  bm,int w, int h) {
        decodeOptions.inJustDecodeBounds = false;
        int bitmapHeight = bm.getHeight();
        int bitmapWidth = bm.getWidth();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) w) / bitmapWidth;
        float scaleHeight = ((float) h) / bitmapHeight;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, bitmapWidth,
                         bitmapHeight, matrix, false);
         
        Drawable resultDrawable = new BitmapDrawable(appContext.getResources(),resizedBitmap );          
        resultDrawable.setColorFilter(Color.RED, Mode.SRC_ATOP);
        return ((BitmapDrawable)resultDrawable).getBitmap();
    }	
}
