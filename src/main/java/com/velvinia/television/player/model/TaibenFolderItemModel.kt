/*
 * Links a folder to a taiben by storing both ids in one LitePal row.
 */
package com.velvinia.television.player.model

import org.litepal.crud.LitePalSupport

class TaibenFolderItemModel : LitePalSupport() {
    var id: Long = 0
    var folderId: Long = 0
    var taibenId: Long = 0
}
