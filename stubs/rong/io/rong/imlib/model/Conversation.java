// Stand-in for the Rong IM kit (not served by the registry): a conversation of the in-memory client
// (its type, the other party's id and its latest message).
package io.rong.imlib.model;

public class Conversation {

	public enum ConversationType {
		PRIVATE("private"), GROUP("group"), DISCUSSION("discussion"), SYSTEM("system");

		private String name;

		ConversationType(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	private ConversationType conversationType;
	private String targetId;
	private Message latestMessage;

	public Conversation(ConversationType conversationType, String targetId, Message latestMessage) {
		this.conversationType = conversationType;
		this.targetId = targetId;
		this.latestMessage = latestMessage;
	}

	public ConversationType getConversationType() {
		return conversationType;
	}

	public String getTargetId() {
		return targetId;
	}

	public Message getLatestMessage() {
		return latestMessage;
	}
}
