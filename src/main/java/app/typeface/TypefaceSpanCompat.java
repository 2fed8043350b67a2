/*
 * Text span that swaps in a given Typeface while keeping the bold and italic look the text already
 * had. Where the new typeface lacks a style the current paint's typeface carried, it fakes that
 * style on the paint. It fakes bold with fake-bold text and italic with a -0.25 horizontal skew.
 * Draw and measure apply the same steps, so measured width matches what is drawn. The Companion is
 * an empty Kotlin companion holder.
 */
package app.typeface;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TypefaceSpanCompat extends TypefaceSpan {
    public static final TypefaceSpanCompat.Companion Companion = new TypefaceSpanCompat.Companion(null);
    public final Typeface typeface;

    public TypefaceSpanCompat(String family, Typeface newType) {
        super(family);
        this.typeface = newType;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Typeface typeface = this.typeface;
        Typeface current = ds.getTypeface();
        int style;
        // A paint with no typeface counts as style 0 (normal), so nothing gets faked.
        if (current != null) {
            style = current.getStyle();
        } else {
            style = 0;
        }

        // Fake the bold and italic styles that the new typeface does not carry itself
        style &= ~typeface.getStyle();
        // Bit 1 is Typeface.BOLD and bit 2 is Typeface.ITALIC. For example, a current style of 3
        // (bold italic) with a new bold typeface (1) gives 3 & ~1 = 2, so only the skew is
        // applied.
        if ((style & 1) != 0) {
            ds.setFakeBoldText(true);
        }

        if ((style & 2) != 0) {
            ds.setTextSkewX(-0.25F);
        }

        ds.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        Typeface typeface = this.typeface;
        Typeface current = paint.getTypeface();
        int style;
        if (current != null) {
            style = current.getStyle();
        } else {
            style = 0;
        }

        // Mirrors updateDrawState step for step; if the two drift apart, text is measured with
        // different metrics than it is drawn with.
        style &= ~typeface.getStyle();
        if ((style & 1) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((style & 2) != 0) {
            paint.setTextSkewX(-0.25F);
        }

        paint.setTypeface(typeface);
    }

    public static final class Companion {
        /**
         * Takes only the Kotlin default-constructor marker, ignores it, and holds no state.
         */
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
