/*
 * Both constructors set type, overwriting the Create default; the one-argument form leaves id at
 * 0.
 */
package com.velvinia.television.player.model

class RefreshMainEvent {

    var type: String = "Create"
    var id: Long = 0

    constructor(type: String) {
        this.type = type
    }

    constructor(type: String, id: Long) {
        this.type = type
        this.id = id
    }

}
