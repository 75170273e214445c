/*
 * A Dialog subclass whose constructors forward unchanged to Dialog's. Its onCreate shows the
 * activity_ring_dialog layout. The window's theme and cancel behaviour come from whichever
 * constructor the caller picks.
 */
package com.android.manager.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.android.manager.R;

public class ringDialog extends Dialog{
    public ringDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Pass a style resource id as the theme to restyle the window.
     */
    public ringDialog(Context context, int theme) {
        super(context, theme);
    }
    public ringDialog(Context context) {
        super(context);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ring_dialog);
        super.onCreate(savedInstanceState);
    }
}
