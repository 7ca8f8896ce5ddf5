/*
 * Draws the value bubble for a range seek bar. It uses a vertical layout when bubbleMode is 1 and
 * the inherited drawing otherwise. In vertical mode the measured text width and height are swapped
 * to size the box. The box is centred on the view above anchorY, then shifted sideways by offsets
 * derived from the progress bar's width, ratio and padding. The text is then rotated to match
 * seekBar's orientation, so seekBar must be set before a vertical draw.
 */
package app.ui.bubble;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.belbenia.belbenia.widget.rangeseek.VerticalRangeSeekBar;

public class ProgressBubble extends RequestDisposable {

    /**
     * 1 selects the vertical bubble, and any other value uses the inherited drawText.
     */
    public int bubbleMode;
    /**
     * Read only in vertical mode, where its orientation picks the text rotation, so it must be
     * non-null then.
     */
    public VerticalRangeSeekBar seekBar;

    @Override
    public void drawText(Canvas canvas, Paint paint, String text) {
        // Null text draws nothing in either mode.
        if (text == null) {
            return;
        }
        // 模式 1：竖直气泡
        if(bubbleMode == 1){
            drawVerticalBubble(canvas,paint,text);
        }else{
            super.drawText(canvas,paint,text);
        }
    }

    /**
     * 绘制竖线的气泡
     * @param canvas  画布
     * @param paint  画笔
     * @param text  显示的文字
     */
    public void drawVerticalBubble(Canvas canvas, Paint paint, String text){
        paint.setTextSize(textSize());// 文字大小
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor());
        int textLength = text.length();
        paint.getTextBounds(text, 0, textLength, textBounds);// 获取文字宽度等
        // 文字竖排，宽高互换
        int bubbleWidth = textBounds.height() + paddingLeft() + paddingRight();
        if (minBubbleHeight() > bubbleWidth) {
            bubbleWidth = minBubbleHeight();
        }
        int bubbleHeight = textBounds.width() + paddingTop() + paddingBottom();
        if (minBubbleWidth() > bubbleHeight) {
            bubbleHeight = minBubbleWidth();
        }

        bubbleRect.left = viewWidth / 2 - bubbleWidth / 2;
        // The bottom edge ends up bubbleGap plus arrowHeight above anchorY.
        bubbleRect.top = anchorY - bubbleHeight - bubbleGap - arrowHeight();
        bubbleRect.right = bubbleRect.left + bubbleWidth;
        bubbleRect.bottom = bubbleRect.top + bubbleHeight;

        // The arrow is drawn only when no bitmap is set: a downward triangle with its tip at the
        // bubble bottom, after which the bubble moves up by arrowHalfWidth so its bottom meets the
        // triangle's base.
        if (bubbleBitmap == null) {
            int centerX = viewWidth/2;
            int centerBottomX = bubbleRect.bottom;

            int left = centerX - arrowHalfWidth();
            int centerBottomY = centerBottomX - arrowHalfWidth();

            int right = centerX + arrowHalfWidth();

            arrowPath.reset();
            arrowPath.moveTo(centerX, centerBottomX);
            arrowPath.lineTo(left, centerBottomY);
            arrowPath.lineTo(right, centerBottomY);
            arrowPath.close();
            canvas.drawPath(arrowPath, paint);   // 绘制底部箭头

            bubbleRect.bottom -= arrowHalfWidth();  // 气泡整体上移，露出箭头
            bubbleRect.top -= arrowHalfWidth();
        }
        // A 1 dp margin is added to both sideways offsets.
        int value = (BubbleUtils.dpToPx(getContext() , 1));
        // With half-width 30, progress width 200, ratio 0.1, progress left 10 and 1 dp = 3 px,
        // diff1 = 30-20-10+3 = 3, so the bubble shifts right 3 px; the right check runs only when
        // diff1 is not positive.
        int diff1 = bubbleRect.width() / 2 - (int) (progressBar.getProgressWidth() * progressRatio) - progressBar.getProgressLeft() + value;      // 左边需要偏移宽度
        int diff2 = bubbleRect.width() / 2 - (int) (progressBar.getProgressWidth() * (1 - progressRatio)) - progressBar.getProgressPaddingRight() + value;               // 右边需要偏移宽度
        if (diff1 > 0) {   // 左边偏移
            bubbleRect.left += diff1;
            bubbleRect.right += diff1;
        } else if (diff2 > 0) { // 右边偏移
            bubbleRect.left -= diff2;
            bubbleRect.right -= diff2;
        }
        // A bitmap, when present, is drawn into bubbleRect through BubbleUtils in place of a
        // filled shape.
        if(bubbleBitmap != null){
            BubbleUtils.drawBitmap(canvas, paint, bubbleBitmap, bubbleRect);  // 绘制底部bitmap
        }else {
            // Rounded corners are used only for a positive radius; zero or negative gives a plain
            // rectangle.
            if (cornerRadius() > 0) {
                canvas.drawRoundRect(new RectF(bubbleRect), cornerRadius(), cornerRadius(), paint);
            } else {
                canvas.drawRect(bubbleRect, paint);
            }  // 绘制底部矩形
        }

        //绘制文字
        int textX = bubbleRect.left + (bubbleRect.width() - textBounds.width()) / 2 + paddingLeft() - paddingRight();  // 气泡里面的文字X 需要考虑左右padding
        // drawText treats y as the baseline, so the text is placed relative to the bubble's bottom
        // edge.
        int textY = bubbleRect.bottom - (bubbleRect.height() - textBounds.height()) / 2 + paddingTop() - paddingBottom();  // 气泡里面的文字Y 需要考虑上下padding
        paint.setColor(textColor());        // 字体颜色
        // The rotation pivot is the approximate centre of the text box: textX plus half its width,
        // and the baseline minus half its height.
        float  centerX = textX +(float)textBounds.width()/2;
        float  centerY = textY-(float)textBounds.height()/2;
        int rotate = 0;
        // 根据滑块方向旋转文字：1 顺时针 90 度，2 逆时针 90 度
        if(bubbleMode == 1){
            if(seekBar.getOrientation() == 1){
                rotate = 90;
            }else if(seekBar.getOrientation() == 2){
                rotate = -90;
            }else{
                rotate = 0;
            }
        }
        // Rotating back by the negative angle after drawing restores the canvas for later draws;
        // both steps are skipped for angle 0.
        if(rotate != 0){
            canvas.rotate(rotate,centerX ,centerY);
        }
        canvas.drawText(text, textX, textY, paint);
        if(rotate != 0){
            canvas.rotate(0-rotate,centerX ,centerY);
        }
    }

    /**
     * Passes null, null and false to the superclass; being protected, it is reachable only from
     * subclasses or the same package.
     */
    protected ProgressBubble() {
        super(null, null, false);
    }
}
