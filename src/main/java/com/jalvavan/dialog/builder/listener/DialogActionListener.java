package com.jalvavan.dialog.builder.listener;

/**
 * Called when a dialog button is tapped, before the dialog is dismissed.
 */
public interface DialogActionListener {
    void onAction();
}
