/*
 * Mutable holder for one ConnectionController, null until assigned.
 */
package signin;

import connection.ConnectionController;

public class ClientHolder {
    public ConnectionController controller;
}
