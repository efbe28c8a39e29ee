// Stand-in for the Rong IM kit (not served by the registry): a contact notification body
// (operation such as "Request" or "RejectResponse", source and target user ids, and a text).
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class ContactNotificationMessage extends MessageContent {
	private String operation;
	private String sourceUserId;
	private String targetUserId;
	private String message;

	public static ContactNotificationMessage obtain(String operation, String sourceUserId, String targetUserId, String message) {
		ContactNotificationMessage msg = new ContactNotificationMessage();
		msg.operation = operation;
		msg.sourceUserId = sourceUserId;
		msg.targetUserId = targetUserId;
		msg.message = message;
		return msg;
	}

	public String getOperation() {
		return operation;
	}

	public String getSourceUserId() {
		return sourceUserId;
	}

	public String getTargetUserId() {
		return targetUserId;
	}

	public String getMessage() {
		return message;
	}
}
