// Stand-in for the Rong IM kit (not served by the registry): the type of the message providers that
// RongIM.registerMessageTemplate takes. The in-memory kit only keeps them; a provider needs no methods.
package io.rong.imkit.widget.provider;

import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider<T> {

	abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider<T> {
	}
}
