package com.belbenia.belbenia.message.chat.activity;

import com.belbenia.belbenia.activity.BaseActivity;

/**
 * One-to-one chat screen (extras sessionId, uid, SessionTypeEnum); started by the wallet's
 * service entry.
 */
public class ChatMessageActivity extends BaseActivity {
}
