/*
 * A LinearLayout that inflates qa_dialog_layout into itself and wires that layout's close button.
 * A click hides this layout and then calls the listener, if one is set. All three constructors run
 * the same two steps in the same order, because the button lookup only finds it once the layout
 * has been inflated.
 */
package com.mitatix.shell_library.ui.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mitatix.fablife_library.R;

public class QADialogLayout extends LinearLayout {

    /**
     * May be null; it is read at click time, so it can be assigned at any point before the button
     * is pressed.
     */
    public QADialogListener listener;

    public QADialogLayout(Context context) {
        super(context);
        setupLayout();
        setupCloseButton();
    }

    public QADialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayout();
        setupCloseButton();
    }

    public QADialogLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayout();
        setupCloseButton();
    }

    private void setupLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflate(inflater);
    }

    private void inflate(LayoutInflater inflater) {
        // Passing this as root attaches the inflated views directly as children of this layout.
        inflater.inflate(R.layout.qa_dialog_layout, this);
    }

    private void setupCloseButton() {
        Button closeButton = findViewById(R.id.btn_qa_dialog);
        closeButton.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // GONE rather than INVISIBLE, so the hidden dialog takes no space in its
                        // parent.
                        setVisibility(GONE);
                        if (listener != null) {
                            listener.onDismissed();
                        }
                    }
                });
    }
}
