// Stand-in for the face SDK's NFC reading screen, which no registry serves.
package com.dtf.face.nfc.ui;

import android.app.Activity;

import com.dtf.face.nfc.ui.dialog.NfcReadStatusDialog;

public class NfcReadActivity extends Activity {
    public long waitStartTime;

    public int sdkThreshold;

    public NfcReadStatusDialog statusDialog;

    public NfcReadStatusDialog getStatusDialog() {
        return this.statusDialog;
    }
}
