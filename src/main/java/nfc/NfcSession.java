/*
 * Mutable holder for one NfcReadActivity reference, null until assigned.
 */
package nfc;

import com.dtf.face.nfc.ui.NfcReadActivity;

public class NfcSession {
    public NfcReadActivity activity;
}
