package cn.ad.code;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

/** A card view's side that its backend works on: the view, its background and its shadow padding. */
public class CardViewDelegate {
    public static final CardViewBackend BACKEND = new CardViewImpl();
    public final Card view;
    public Drawable background;

    public CardViewDelegate(Card view) {
        this.view = view;
    }

    public void setShadowPadding(int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    /** A white card with rounded corners and a shadow, its content kept clear of the shadow. */
    public static class Card extends FrameLayout {
        public final CardViewDelegate delegate = new CardViewDelegate(this);
        public boolean useCompatPadding = true;
        public boolean preventCornerOverlap = true;

        public Card(Context context, float radius, float elevation) {
            super(context);
            BACKEND.initialize(delegate, context, ColorStateList.valueOf(Color.WHITE), radius, elevation, elevation);
        }

        public boolean getUseCompatPadding() {
            return useCompatPadding;
        }

        public boolean getPreventCornerOverlap() {
            return preventCornerOverlap;
        }
    }
}
