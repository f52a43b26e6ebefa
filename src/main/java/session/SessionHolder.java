/*
 * Mutable holder for one NfcSession reference, null until assigned.
 */
package session;

import nfc.NfcSession;

public class SessionHolder {
    public NfcSession session;
}
