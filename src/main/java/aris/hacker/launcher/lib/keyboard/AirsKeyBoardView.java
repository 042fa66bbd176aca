/*
 * Draws a custom keyboard entirely by itself, since onDraw never calls the parent's drawing, in
 * one of three layouts chosen by mode. onDraw walks the keys of the keyboard field and, per key
 * code, tints and draws a backspace or caps-lock icon, outlines the space bar with a rounded
 * rectangle, or hands off to drawKeyLabel. drawKeyLabel centres the key's label text or, in mode
 * 102, places a cancel or delete icon. In mode 102 the draw pass also records a value into
 * rightType, so getRightType is only as fresh as the last draw. Text and outlines share one Paint
 * and textColor.
 */
package aris.hacker.launcher.lib.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;

import aris.hacker.launcher.R;

public class AirsKeyBoardView extends KeyboardView {

    // 键盘类型：100、101 或 102
    public int mode;

    /**
     * Starts at 9 and is changed only by onDraw in mode 102, to a value from 9 to 13 taken from
     * the last matching key in the layout.
     */
    public int rightType;

    /**
     * Must be assigned before drawing shows anything; while it is null, onDraw returns without
     * drawing.
     */
    public Keyboard keyboard;

    /**
     * Inset in pixels applied on every side of an icon key. A key must be at least twice this in
     * both width and height for it to be used.
     */
    public final int padding;
    public final Context context;
    /**
     * Read once at construction and used to scale label text, so a later rotation does not change
     * the label size.
     */
    public final int screenWidth;

    public AirsKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        padding = 35;
        rightType = 9;
        textColor = 0xffffffff;
        this.mode = 100;
        this.context = context;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
    }

    public int textColor;

    public void setTextColor(int color) {
        this.textColor = color;
        // Every key is redrawn so the new colour shows on labels, icons and the space-bar outline.
        invalidateAllKeys();
    }

    /**
     * Shared by labels and the space-bar outline. Each user must set the style and colour it
     * needs, because the other may have left STROKE or a stroke width behind.
     */
    public final Paint textPaint = new Paint();

    public void drawKeyIcon(int res, Canvas canvas, Keyboard.Key key, int padding) {
        Resources sResources = context.getResources();
        Drawable icon = sResources.getDrawable(res);
        // MULTIPLY tints the icon with textColor, so white icon pixels take on the text colour.
        icon.setColorFilter(textColor, PorterDuff.Mode.MULTIPLY);
        // With padding 35, a 100 by 80 key keeps the inset (both sides are at least 70), while a
        // 100 by 60 key logs an error and draws the icon edge to edge.
        boolean shouldSetPadding = key.width >= 2 * padding && key.height >= 2 * padding;
        if (!shouldSetPadding) {
            Log.e("AirsKeyBoardView","drawKeyIcon: padding is too large");
            padding = 0;
        }
        icon.setBounds(key.x + padding, key.y + padding, key.x + key.width - padding,
                key.y + key.height - padding);
        icon.draw(canvas);
    }

    public void drawKeyLabel(Canvas canvas, Keyboard.Key key) {

        Rect bounds = new Rect();

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        // FILL must be reset here because drawing the space bar leaves the shared paint in STROKE
        // mode. Without this, later labels would be drawn as outlines.
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);

        // Code 46, the period key, gets a fixed size of 75 and code 123123 a fixed 45. Every other
        // key scales with screen width.
        if (46 == key.codes[0]) {
            textPaint.setTextSize(75);//.的文字大小
        } else if (123123 == key.codes[0]) {
            textPaint.setTextSize(45);
        } else {

            if (Keyboard.KEYCODE_DONE == key.codes[0]) {
                // Scales a size of 50 designed for 1080-pixel-wide screens: 720 pixels gives 36000
                // / 1080 = 33. The clamp keeps the size at least 1 on very narrow widths.
                int i = screenWidth * 50 / 1080;
                textPaint.setTextSize(i < 1 ? 1 : i);
            } else {
                int i = screenWidth * 50 / 1080;
                textPaint.setTextSize(i < 1 ? 1 : i);
            }
        }

        // The label is drawn at the key's horizontal centre. Its baseline sits half the text
        // height below the key's vertical centre, which centres the glyphs vertically.
        switch (mode) {
            case 100:
                if (null != key.label) {
                    textPaint.getTextBounds(key.label.toString(),0,key.label.toString().length(),bounds);
                    canvas.drawText(key.label.toString(), key.x + key.width / 2,
                            key.y + key.height/2 + bounds.height()/2, textPaint);
                }
                break;
            case 101:
                textPaint.getTextBounds(key.label.toString(),0,key.label.toString().length(),bounds);
                canvas.drawText(key.label.toString(), key.x + key.width / 2,
                        key.y + key.height/2 + bounds.height()/2, textPaint);
                break;
            case 102:
                if (null != key.label) {
                    textPaint.getTextBounds(key.label.toString(),0,key.label.toString().length(),bounds);
                    canvas.drawText(key.label.toString(), key.x + key.width / 2,
                            key.y + key.height / 2 + bounds.height()/2, textPaint);
                } else if (Keyboard.KEYCODE_CANCEL == key.codes[0]) {
                    // The cancel icon fills the middle tenth of the width and quarter of the
                    // height: on a 200 by 80 key it spans x+90 to x+110 and y+30 to y+50.
                    key.icon.setBounds(key.x + key.width * 9 / 20, key.y + key.height * 3 / 8,
                            key.x + key.width * 11 / 20, key.y + key.height * 5 / 8);
                    key.icon.draw(canvas);
                } else if (Keyboard.KEYCODE_DELETE == key.codes[0]) {
                   // The delete icon takes the middle 20% of the width and about 34% of the
                   // height: on a 200 by 125 key it spans x+80 to x+120 and y+41 to y+84 after
                   // truncation.
                   key.icon.setBounds(key.x + (int)(key.width*0.4d), key.y + (int)(key.height*0.328d),
                            key.x + (int)(key.width*0.6d), key.y + (int)(key.height*0.672d));
                    key.icon.draw(canvas);
                }
                break;
            default:
                break;
        }
    }

    public int getRightType() {
        return rightType;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing is skipped until a keyboard is attached, so the view stays blank rather than
        // failing on a null layout.
        if(keyboard == null)return;
        for (Keyboard.Key key : keyboard.getKeys()) {
            switch (mode) {
                case 100:
                    int code1 = key.codes[0];

                    if (Keyboard.KEYCODE_DELETE == code1) {
                        drawKeyIcon(R.drawable.ic_keyboard_backspace, canvas, key, padding);
                    } else if (Keyboard.KEYCODE_SHIFT == code1) {
                        drawKeyIcon(R.drawable.ic_keyboard_capslock, canvas, key, padding);
                    } else if (32 == code1) {
                        // The space-bar outline is inset 8 pixels on each side and 18 pixels top
                        // and bottom from the key rectangle.
                        RectF spaceBarBg = new RectF(0, 0, 0, 0);
                        spaceBarBg.left  = key.x + 8;
                        spaceBarBg.right = key.x + key.width - 8;
                        spaceBarBg.top = key.y + 18;
                        spaceBarBg.bottom = key.y - 18 + key.height;

                        //空格键略小于键位，上下留有空隙
                        float cornerRadius = 4 * context.getResources().getDisplayMetrics().density + 0.5f;//圆角大小
                        // Both sizes are converted from dp with rounding: at density 3 the corner
                        // radius is 12.5 pixels and the stroke 3.5 pixels.
                        float roundWidth = 1 * context.getResources().getDisplayMetrics().density + 0.5f;//圆角描边的像素点（粗细）

                        textPaint.setStrokeWidth(roundWidth);
                        textPaint.setStyle(Paint.Style.STROKE);
                        textPaint.setColor(textColor);
                        canvas.drawRoundRect(spaceBarBg, cornerRadius, cornerRadius, textPaint);
                    } else if (123123 == code1 || 789789 == code1) {
                         drawKeyLabel(canvas, key);
                    } else {
                        drawKeyLabel(canvas, key);
                    }
                    break;
                case 101:
                    int code2 = key.codes[0];
                    if (Keyboard.KEYCODE_DELETE == code2) {
                        drawKeyIcon(R.drawable.ic_keyboard_backspace, canvas, key, padding);
                    } else if (123123 == code2 || 456456 == code2) {
                        drawKeyLabel(canvas, key);
                    } else {
                        drawKeyLabel(canvas, key);
                    }
                    break;
                case 102:
                    int code3 = key.codes[0];
                    // Each matching key overwrites rightType, so when several of these codes
                    // appear, the last one in key order decides the value.
                    if (0 == code3) {
                        rightType = 9;
                    } else if (46 == code3) {
                        rightType = 11;
                    } else if (88 == code3) {
                        rightType = 10;
                    } else if (Keyboard.KEYCODE_DONE == code3) {
                        // A done key labelled 完成 yields 12 and one labelled 下一项 yields 13. Any
                        // other label leaves the earlier value.
                        if ("完成".equals(key.label)) {
                            rightType = 12;

                        } else if ("下一项".equals(key.label)) {
                            rightType = 13;
                        }
                    }

                    Log.d("","drawNumSpecialKey: " + key.codes[0] + "  " + key.label + "  " + key.x + "  " + key.y + "  " + key.width + "  " + key.height);

                    // A done key without a label is left blank instead of being handed to
                    // drawKeyLabel.
                    if (Keyboard.KEYCODE_DONE == key.codes[0] && null == key.label) {
                        //null，什么都不做
                    }else {
                        drawKeyLabel(canvas, key);
                    }

                    break;
            }
        }
    }

}
