/*
 * Text view that lets its text appearance supply a line height, gated by a theme flag that t reads
 * with a default of true. At construction, v applies the appearance's line height only when the
 * view's own attributes and default style set none. setTextAppearance applies it again on each
 * later call. Both paths resolve dimensions with w, which takes the first set value from a list of
 * attribute indices.
 */
package Y4;

import F4.l_2;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class a_2 extends AppCompatTextView {
    public a_2(Context context, AttributeSet attrs) {
        // Defaults the style attribute to the platform's textViewStyle, so inflation from XML uses
        // the theme's standard text view style.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public a_2(Context context, AttributeSet attrs, int defStyleAttr) {
        // The context is passed through Z4.a_2.c before it reaches super. v must run after super
        // because it reads getContext().
        super(Z4.a_2.c(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
        v(attrs, defStyleAttr, 0);
    }

    // Applies the line height defined by the given text appearance, if it defines one.
    private void s(Resources.Theme theme, int resid) {
        TypedArray desiredAttributes = theme.obtainStyledAttributes(resid, l_2.B4);
        int lineHeightDimen = w(getContext(), desiredAttributes, l_2.D4, l_2.E4);
        desiredAttributes.recycle();

        // A negative result means neither index was set, so the view keeps its current line
        // height.
        if (lineHeightDimen >= 0) {
            setLineHeight(lineHeightDimen);
        }
    }

    // Whether the theme enables taking the line height from text appearances.
    private static boolean t(Context context) {
        return T4.b_2.b(context, F4.b_2.k0, true);
    }

    private static int u(Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        final TypedArray desiredAttributes = theme.obtainStyledAttributes(attrs, l_2.F4, defStyleAttr, defStyleRes);
        int ap = desiredAttributes.getResourceId(l_2.G4, -1);
        desiredAttributes.recycle();
        return ap;
    }

    private void v(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = getContext();
        if (!t(context)) {
            return;
        }
        Resources.Theme theme = context.getTheme();
        // A line height set on the view itself wins over the text appearance.
        if (x(context, theme, attrs, defStyleAttr, defStyleRes)) {
            return;
        }
        int ap = u(theme, attrs, defStyleAttr, defStyleRes);
        if (ap == -1) {
            return;
        }
        s(theme, ap);
    }

    // Returns the first dimension found among the given attribute indices, or -1 if none is set.
    private static int w(Context context, TypedArray desiredAttributes, int... resourceIds) {
        int out = -1;
        // Any negative value keeps the search going. For example, an unset first index (-1)
        // followed by 24 at the second yields 24, and an empty index list skips the loop entirely.
        for (int i = 0; i < resourceIds.length && out < 0; i++) {
            out = T4.c_2.d(context, desiredAttributes, resourceIds[i], -1);
        }
        return out;
    }

    private static boolean x(Context context, Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray desiredAttributes = theme.obtainStyledAttributes(attrs, l_2.F4, defStyleAttr, defStyleRes);
        int lineHeightDimen = w(context, desiredAttributes, l_2.H4, l_2.I4);
        desiredAttributes.recycle();
        return lineHeightDimen != -1;
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        if (t(context)) {
            s(context.getTheme(), resid);
        }
    }
}
