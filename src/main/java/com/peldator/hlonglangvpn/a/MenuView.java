/*
 * Builds the main screen's menu popup: it inflates view_menu and gives each of its eight rows a
 * MenuClickListener whose mode is the row's index in rowIds.
 */
package com.peldator.hlonglangvpn.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.peldator.hlonglangvpn.R;

import app.handlers.MenuClickListener;

import razerdp.basepopup.BasePopupWindow;

/**
 * The main screen's menu popup. Its rows carry MenuClickListener modes: 0 close, 1 the dimmed
 * background (dismiss), 2 privacy, 3 questions, 4 suggestion, 5 settings, 6 rate, 7 share.
 */
public final class MenuView extends BasePopupWindow {
    public final Context context;

    public MenuView(Context context) {
        super(context);
        this.context = context;
        View content = LayoutInflater.from(context).inflate(R.layout.view_menu, null, false);
        setContentView(content);

        // The order of rowIds is the mode mapping, so reordering it changes what each row does; an
        // id missing from the layout makes findViewById return null and the call on it throw.
        int[] rowIds = {R.id.menu_close, R.id.menu_background, R.id.menu_privacy, R.id.menu_question,
                R.id.menu_suggest, R.id.menu_setting, R.id.menu_rate, R.id.menu_share};
        for (int mode = 0; mode < rowIds.length; mode++) {
            content.findViewById(rowIds[mode]).setOnClickListener(new MenuClickListener(this, mode));
        }
    }
}
