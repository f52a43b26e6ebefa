/*
 * Mutable wrapper around one Meta reference, null until assigned.
 */
package faceverify;

import com.dtf.face.network.model.Meta;

public class VerifyPayload {
    public Meta meta;
}
