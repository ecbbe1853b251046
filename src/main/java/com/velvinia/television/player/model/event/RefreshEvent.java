package com.velvinia.television.player.model.event;

/** Posted after files are added to a media folder: the media lists reload. */
public class RefreshEvent {
}
