// Stand-in for the Rong IM kit (not served by the registry): base type of every message body.
package io.rong.imlib.model;

public abstract class MessageContent {
}
