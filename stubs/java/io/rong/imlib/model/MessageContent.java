/** Stand-in for the RongCloud IM SDK (not served): the body of a message; custom types extend it. */
package io.rong.imlib.model;

public abstract class MessageContent {
}
