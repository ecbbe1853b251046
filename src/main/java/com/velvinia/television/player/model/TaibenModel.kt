/*
 * Equality and hashing use only id, so two instances with the same id but different title or
 * content count as equal in sets and lookups.
 */
package com.velvinia.television.player.model

import org.litepal.crud.LitePalSupport

class TaibenModel : LitePalSupport() {
    var id: Long = 0
    var title: String = ""
    var content: String = ""
    var time: String = ""

    override fun equals(other: Any?): Boolean {
        if (other is TaibenModel) {
            return other.id == this.id
        }
        return false
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
