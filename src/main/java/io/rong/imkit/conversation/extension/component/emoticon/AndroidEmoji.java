/*
 * Supplies the emoji panel with emoticon codepoints and drawables that render each one as text in
 * a square box. Panel index 0 maps to the first codepoint and each later index to the next one,
 * for getEmojiSize entries. The drawable sizes itself from display density and centres the glyph
 * on its bounds.
 */
package io.rong.imkit.conversation.extension.component.emoticon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The emoji panel's set: the Unicode emoticons block (U+1F600..U+1F64F), drawn from the system
 * emoji font.
 */
public class AndroidEmoji {
    /**
     * FIRST is the block's first codepoint and COUNT its 80 entries, so indexes 0..79 map to
     * 0x1F600..0x1F64F.
     */
    private static final int FIRST = 0x1F600, COUNT = 0x50;

    public static int getEmojiSize() {
        return COUNT;
    }

    public static int getEmojiCode(int index) {
        return FIRST + index;
    }

    public static Drawable getEmojiDrawable(Context context, int index) {
        // Codepoints above 0xFFFF need a surrogate pair, so Character.toChars yields two chars;
        // the box is 32dp, for example 64 px at density 2.
        return new EmojiDrawable(new String(Character.toChars(getEmojiCode(index))),
                32 * context.getResources().getDisplayMetrics().density);
    }

    private static class EmojiDrawable extends Drawable {
        private final String text;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        EmojiDrawable(String text, float size) {
            this.text = text;
            this.size = (int) size;
            // The text is 80% of the box so the glyph leaves a margin, for example 51.2 px in a 64
            // px box.
            paint.setTextSize(size * 0.8f);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Ascent is negative and descent positive, so subtracting their mean moves the
            // baseline down to centre the glyph vertically; ascent -20 and descent 5 put it 7.5 px
            // below the centre.
            canvas.drawText(text, b.exactCenterX(), b.exactCenterY() - (fm.ascent + fm.descent) / 2, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
