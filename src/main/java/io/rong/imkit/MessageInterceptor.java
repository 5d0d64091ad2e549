/*
 * Hooks that IMCenter consults around receiving and sending; the result of interceptOnSentMessage
 * is never read.
 */
package io.rong.imkit;

import io.rong.imlib.model.Message;

/**
 * Hooks IMCenter runs around sending and receiving; returning true consumes the message.
 */
public interface MessageInterceptor {
    boolean interceptReceivedMessage(Message message, int left, boolean hasPackage, boolean offline);

    boolean interceptOnSendMessage(Message message);

    boolean interceptOnSentMessage(Message message);
}
