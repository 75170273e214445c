/*
 * A Dialog subclass whose three constructors pass straight through to Dialog's. Its onCreate loads
 * the ring_comments_dialog layout. Any theme, cancel flag or cancel listener comes from the
 * caller.
 */
package com.android.manager.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.android.manager.R;

public class ringCommentsDialog extends Dialog{
    public ringCommentsDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The theme argument is a style resource id that is applied to the dialog window.
     */
    public ringCommentsDialog(Context context, int theme) {
        super(context, theme);
    }
    public ringCommentsDialog(Context context) {
        super(context);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ring_comments_dialog);
        super.onCreate(savedInstanceState);
    }
}
