/*
 * Loading view that is always in the TEXT style and shows a string read from its layout attribute,
 * keeping the default when the attribute is missing or empty. The text is stored at construction
 * and passed to setText when the view is attached to a window.
 */
package com.peldator.hlonglangvpn.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import loading.dialog.LoadingStyle;

import com.peldator.hlonglangvpn.R;

public class LoadingTextView extends LoadingView {
    public String text = "Northwind";
    public LoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        super.setLoadingBuilder(LoadingStyle.TEXT);
        try {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.LoadingTextView);
            String loadingText = arr.getString(0);
            // The TypedArray is recycled before the value is used, because the String has already
            // been copied out of it.
            arr.recycle();
            if (!TextUtils.isEmpty(loadingText)) {
                text = loadingText;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onAttachedToWindow() {
        setText(text);
        super.onAttachedToWindow();
    }
    @Override
    @Deprecated
    public void setLoadingBuilder(LoadingStyle loadingBuilder) {
        // Ignores the argument, so the style stays TEXT whatever a caller passes.
        super.setLoadingBuilder(LoadingStyle.TEXT);
    }
    public void setText(String text) {
        this.text = text;
    }
}
