package com.belbenia.belbenia.message.chat.attachment;

public class SystemMessageAttachment {
}
