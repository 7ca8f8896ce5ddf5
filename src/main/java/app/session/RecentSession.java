/*
 * Pairs an integer type with a session type, given directly or taken from a RecentContact.
 */
package app.session;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.belbenia.belbenia.message.chat.attachment.CustomAttachment;

public class RecentSession {

	public int type;
	public SessionTypeEnum sessionType;
	public RecentContact recentContact;

	public RecentSession(int type, SessionTypeEnum sessionType) {
		this.type = type;
		this.sessionType = sessionType;
	}

	public RecentSession(RecentContact recentContact) {
		this.recentContact = recentContact;
		// A non-CustomAttachment attachment throws ClassCastException here; a null one passes the
		// cast but fails on getType.
		CustomAttachment customAttachment = (CustomAttachment) recentContact.getAttachment();
		this.type = customAttachment.getType();
		this.sessionType = recentContact.getSessionType();
	}
}
