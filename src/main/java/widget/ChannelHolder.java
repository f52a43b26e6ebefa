/*
 * Mutable holder for one untyped channel object, null until assigned.
 */
package widget;

public class ChannelHolder {
    public Object channel;
}
