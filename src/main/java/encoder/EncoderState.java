/*
 * Encoder session states: normal completion or a fault.
 */
package encoder;

public enum EncoderState {
    COMPLETED,
    AT_FAULT
}
