/*
 * Loads layout_real_name_dialog in the SDK's Dialog style. Callers set each button's label and
 * click handler through one shared helper, and read both fields' current text when confirm is
 * tapped.
 */
package com.velsavex.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velsavex.R;

/**
 * The real-name check: a name field, an id-number field, a confirm and an exit button.
 */
public class RealNameDialog extends Dialog {
    public RealNameDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.layout_real_name_dialog);
    }

    public void setConfirmButton(String text, View.OnClickListener listener) {
        setButton(R.id.btn_confirm, text, listener);
    }

    public void setExitButton(String text, View.OnClickListener listener) {
        setButton(R.id.btn_exit, text, listener);
    }

    public String getName() {
        return ((EditText) findViewById(R.id.et_name)).getText().toString();
    }

    public String getIdNumber() {
        return ((EditText) findViewById(R.id.et_id_number)).getText().toString();
    }

    /**
     * Works only after the constructor has set the content view; a second call on the same button
     * replaces its label and listener.
     */
    private void setButton(int id, String text, View.OnClickListener listener) {
        Button button = findViewById(id);
        button.setText(text);
        button.setOnClickListener(listener);
    }
}
