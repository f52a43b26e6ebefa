/*
 * Empty class with no fields or methods beyond its default constructor.
 */
package connection;

public class ConnectionManager {
}
