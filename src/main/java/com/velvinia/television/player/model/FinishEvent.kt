/*
 * Carries no fields, so a receiver can only react to its type.
 */
package com.velvinia.television.player.model

class FinishEvent {
}
