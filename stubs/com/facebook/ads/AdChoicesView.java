// Stand-in for the Facebook Audience Network SDK: not the real library.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** An empty view in place of the SDK's AdChoices badge, measured to a small fixed square. */
public class AdChoicesView extends View {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }
}
