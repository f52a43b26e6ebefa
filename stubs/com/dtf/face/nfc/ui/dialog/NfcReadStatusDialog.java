// Stand-in for the face SDK's NFC status dialog, which no registry serves: it keeps what it shows.
package com.dtf.face.nfc.ui.dialog;

public class NfcReadStatusDialog {
    public int status;

    public String text;

    public void showStatus(int status, String text) {
        this.status = status;
        this.text = text;
    }
}
