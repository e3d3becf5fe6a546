/*
 * A dialog in the SDK's Dialog style whose only content is a ProgressBar created in code, with no
 * layout file.
 */
package com.velsavex.common;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.velsavex.R;

/**
 * Shows progress while the real-name request runs.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(new ProgressBar(context));
    }
}
