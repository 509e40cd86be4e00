/*
 * Callback run after the QA dialog layout hides itself on close.
 */
package com.mitatix.shell_library.ui.splash;

public interface QADialogListener {
    public void onDismissed();
}
