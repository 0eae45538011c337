/*
 * Enables a button only while every registered EditText holds non-blank text. One watcher instance
 * is attached to all the fields, so any edit rechecks all of them. It also pushes the result to an
 * optional listener. The check runs again when fields are added or the listener is set, so the
 * button state is correct straight away.
 */
package com.talvalor.office.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.talvalor.office.constants.EditTextChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听多个输入框，全部有内容时按钮才可点击
 */
public class CheckEditForButton implements TextWatcher {
    private Button button;
    private List<EditText> editTexts = new ArrayList<>();
    private EditTextChangeListener listener;

    public CheckEditForButton(Button button) {
        this.button = button;
    }

    public void addEditText(EditText... editTexts) {
        for (EditText editText : editTexts) {
            this.editTexts.add(editText);
            editText.addTextChangedListener(this);
        }
        // Checks once after adding, so a form that is already filled in enables the button without
        // waiting for an edit.
        check();
    }

    public void setListener(EditTextChangeListener listener) {
        this.listener = listener;
        // Calls the new listener straight away with the current state.
        check();
    }

    private void check() {
        boolean allHasContent = true;
        for (EditText editText : editTexts) {
            // trim makes whitespace-only text count as empty. With no fields registered the loop
            // never runs, so the button is enabled.
            if (editText.getText().toString().trim().length() == 0) {
                allHasContent = false;
                break;
            }
        }
        // The button is set on every check, even when the result has not changed.
        button.setEnabled(allHasContent);
        if (listener != null) {
            listener.allHasContent(allHasContent);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after each edit in any of the watched fields, since they all share this watcher.
        check();
    }
}
