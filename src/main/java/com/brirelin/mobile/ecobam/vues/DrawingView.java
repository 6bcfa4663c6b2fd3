/*
 * Captures a handwritten signature as black strokes on a white bitmap and keeps it tied to a
 * signature file for the current bon under external storage. Touch events build a smoothed Path;
 * each finished stroke is committed to the offscreen mCanvas, and draw() paints the bitmap and
 * then the live path. While that file exists, draw() reloads it as the bitmap and touch input is
 * refused. clear() wipes the bitmap and path and sets isClear, so the next draw() deletes the file
 * and drawing can start again.
 */
package com.brirelin.mobile.ecobam.vues;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.brirelin.mobile.ecobam.R;
import com.brirelin.mobile.ecobam.utils.SessionUserUtils;

import java.io.File;

class DrawingView extends View {

    //drawing path
    private Path mPath;
    //drawing and canvas paint
    private Paint mPaint;
    //canvas
    private Canvas mCanvas;
    //canvas bitmap
    private Bitmap mBitmap;
    //paint flag
    private boolean isClear = false;
    /**
     * Only read and written through isSave()/setSave(); drawing never consults it.
     */
    private boolean isSave = false;
    /**
     * Set by any touch down or move, reset only by clear(), so it tells callers whether strokes
     * were made since the last clear.
     */
    private boolean isPainted = false;
    /**
     * Joined to external storage + "/ecobam/" + the current bon key, so each bon has its own saved
     * signature.
     */
    private static String FILENAME = "sign_ecobammobile_app.jpg";
    private Context context;

    /**
     * Minimum move in pixels on either axis before a new curve segment is added.
     */
    private static final float TOUCH_TOLERANCE = 4;
    private float mX, mY;

    public DrawingView(Context c) {
        super(c);
        this.context = c;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(4);

        mPath = new Path();
        mBitmapPaint = new Paint();
        mBitmapPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new white bitmap is made on every size change, so strokes committed to the old bitmap
        // are dropped; mPath survives and is still painted over it.
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mBitmap.eraseColor(Color.WHITE);
        mCanvas = new Canvas(mBitmap);

    }

    private Paint mBitmapPaint;

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        String basePath = Environment.getExternalStorageDirectory()+"/ecobam/"+ SessionUserUtils.getCurrentClefBon()+"/";

        File imgFile = new  File(basePath + FILENAME);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        // Runs before the existence check so a cleared signature is deleted and not reloaded on
        // this same draw.
        if (isClear){
            if (imgFile.exists()){
                imgFile.delete();
            }
            isClear = false;
        }
        // When a saved signature exists for the current bon, it replaces mBitmap on every draw, so
        // the saved image is what shows; mCanvas follows it, so strokes drawn after a clear() land
        // in the bitmap that getmBitmap() returns.
        if(imgFile.exists()){
            Bitmap myBitmap = BitmapFactory.decodeFile(basePath + FILENAME, options);
            if (myBitmap != null) {
                mBitmap = Bitmap.createBitmap(myBitmap);
                mCanvas = new Canvas(mBitmap);
            }
        }
        // Bitmap first, then the path, so the stroke in progress shows on top of the committed
        // ones.
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        canvas.drawPath(mPath, mPaint);
    }

    private void touch_start(float x, float y) {
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
        isPainted = true;
    }

    private void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        // Example: from (10,10) a move to (20,14) gives dx 10, so quadTo uses (10,10) as control
        // and ends at the midpoint (15,12); a move to (12,11) adds nothing.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
            mX = x;
            mY = y;
        }
        isPainted = true;
    }

    private void touch_up() {
        // mPath is not reset here, so it keeps every stroke since the last clear() and redrawing
        // it onto mCanvas is harmless.
        mPath.lineTo(mX, mY);
        // commit the path to our offscreen
        mCanvas.drawPath(mPath, mPaint);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        String basePath = Environment.getExternalStorageDirectory()+"/ecobam/"+ SessionUserUtils.getCurrentClefBon()+"/";

        File imgFile = new  File(basePath + FILENAME);

        // A saved signature locks the view until clear() removes the file.
        if (!imgFile.exists()) {

            float x = event.getX();
            float y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touch_start(x, y);
                    invalidate();
                    break;

                case MotionEvent.ACTION_MOVE:
                    touch_move(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    touch_up();
                    invalidate();
                    break;
            }
            return true;
        } else {
            Toast.makeText(context, R.string.TXT_ERROR_EFFACER_SIGNATURE, Toast.LENGTH_LONG).show();
            // Returning false on ACTION_DOWN stops the view from receiving the rest of that
            // gesture, so the toast shows once per touch.
            return false;
        }
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public void setmBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    /**
     * Both the bitmap and the canvas are whitened, the path is emptied, and the file deletion is
     * deferred to draw() through isClear.
     */
    public void clear(){
        mBitmap.eraseColor(Color.WHITE);
        mPath.reset();
        mCanvas.drawColor(Color.WHITE);
        isClear = true;
        isPainted = false;
        invalidate();
    }

    public boolean isPainted() {
        return isPainted;
    }

}
