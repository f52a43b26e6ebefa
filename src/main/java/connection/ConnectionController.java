/*
 * Abstract controller with its own ConnectionLog; subclasses define what disconnect does.
 */
package connection;

import client.ConnectionLog;

public abstract class ConnectionController {
    public final ConnectionLog log = new ConnectionLog();

    public abstract void disconnect();
}
