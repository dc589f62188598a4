/*
 * Parses a selector XML into a ColorStateList, resolving item attributes through a theme when one
 * is given. createFromXml skips to the first start tag, createFromXmlInner rejects any root but
 * selector, and inflate walks the selector's direct item children. Each item becomes a state spec
 * and an alpha-adjusted color. Specs and colors grow in parallel arrays through GrowingArrayUtils
 * and are copied to exact-size arrays at the end, keeping document order, which is the order
 * ColorStateList matches states in.
 */
package android.support.v7.d.a;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.appcompat.R;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class ColorStateListInflaterCompat {
    private ColorStateListInflaterCompat() {
    }

    @NonNull
    public static ColorStateList createFromXml(@NonNull Resources r, @NonNull XmlPullParser parser, @Nullable Resources.Theme theme) throws IOException, XmlPullParserException {
        // The AttributeSet is a live view of the parser, so reads through attrs describe whichever
        // tag the parser is currently on.
        AttributeSet attrs = Xml.asAttributeSet(parser);
        int type;
        do {
            type = parser.next();
        } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        return createFromXmlInner(r, parser, attrs, theme);
    }

    @NonNull
    private static ColorStateList createFromXmlInner(@NonNull Resources r, @NonNull XmlPullParser parser, @NonNull AttributeSet attrs, @Nullable Resources.Theme theme) throws IOException, XmlPullParserException {
        String name = parser.getName();
        if (name.equals("selector")) {
            return inflate(r, parser, attrs, theme);
        }
        throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
    }

    private static ColorStateList inflate(@NonNull Resources r, @NonNull XmlPullParser parser, @NonNull AttributeSet attrs, @Nullable Resources.Theme theme) throws IOException, XmlPullParserException {
        // Items must sit one level below the selector; the depth checks below stop at the
        // selector's own end tag and skip deeper tags.
        int innerDepth = parser.getDepth() + 1;
        int[][] stateSpecList = new int[20][];
        int[] colorList = new int[stateSpecList.length];
        int listSize = 0;
        while (true) {
            int type = parser.next();
            if (type == XmlPullParser.END_DOCUMENT) {
                break;
            }
            int depth = parser.getDepth();
            if (depth < innerDepth && type == XmlPullParser.END_TAG) {
                break;
            }
            if (type == XmlPullParser.START_TAG && depth <= innerDepth && parser.getName().equals("item")) {
                TypedArray a = obtainAttributes(r, theme, attrs, R.styleable.ColorStateListItem);
                // An item without a color attribute falls back to magenta.
                int color = a.getColor(R.styleable.ColorStateListItem_android_color, Color.MAGENTA);
                float alphaMod = 1.0f;
                // The platform alpha attribute wins when both it and the app-namespace alpha are
                // present; with neither, the color's own alpha is kept (multiplier 1).
                if (a.hasValue(R.styleable.ColorStateListItem_android_alpha)) {
                    alphaMod = a.getFloat(R.styleable.ColorStateListItem_android_alpha, 1.0f);
                } else if (a.hasValue(R.styleable.ColorStateListItem_alpha)) {
                    alphaMod = a.getFloat(R.styleable.ColorStateListItem_alpha, 1.0f);
                }
                a.recycle();
                int numAttrs = attrs.getAttributeCount();
                int[] stateSpec = new int[numAttrs];
                int i = 0;
                int j = 0;
                // Every attribute other than color and the two alphas is taken as a state: its id
                // when true, the negated id when false, so state_pressed="true" with
                // state_enabled="false" yields {pressed, -enabled}.
                while (i < numAttrs) {
                    int stateResId = attrs.getAttributeNameResource(i);
                    if (!(stateResId == android.R.attr.color || stateResId == android.R.attr.alpha || stateResId == R.attr.alpha)) {
                        stateSpec[j++] = attrs.getAttributeBooleanValue(i, false) ? stateResId : -stateResId;
                    }
                    i++;
                }
                // Trims to the j states kept; an item with no state attributes gets an empty spec,
                // which matches any state.
                stateSpec = StateSet.trimStateSet(stateSpec, j);
                color = modulateColorAlpha(color, alphaMod);
                // append may return a new array, so both locals must take the returned reference.
                colorList = GrowingArrayUtils.append(colorList, listSize, color);
                stateSpecList = GrowingArrayUtils.append(stateSpecList, listSize, stateSpec);
                listSize++;
            }
        }
        int[] colors = new int[listSize];
        int[][] stateSpecs = new int[listSize][];
        System.arraycopy(colorList, 0, colors, 0, listSize);
        System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);
        return new ColorStateList(stateSpecs, colors);
    }

    /**
     * Without a theme, theme attribute references in the item cannot be resolved; with one, they
     * are.
     */
    private static TypedArray obtainAttributes(Resources res, Resources.Theme theme, AttributeSet set, int[] attrs) {
        if (theme == null) {
            return res.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    private static int modulateColorAlpha(int color, float alpha) {
        // Scales the existing alpha: alpha 255 with multiplier 0.5 gives round(127.5) = 128, and
        // the RGB channels are untouched.
        return ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * alpha));
    }
}
