package com.velsavex.common;

import android.content.Context;

/**
 * The real-name check in portrait, with the fields and buttons of RealNameDialog.
 */
public class RealNameFormDialog extends RealNameDialog {
    /**
     * Same layout and buttons as RealNameDialog. SdkManager keeps this one in realNameFormDialog,
     * separate from realNameDialog.
     */
    public RealNameFormDialog(Context context) {
        super(context);
    }
}
