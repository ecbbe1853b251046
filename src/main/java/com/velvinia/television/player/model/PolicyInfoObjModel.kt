/*
 * Holds a record's fields with zero and empty-string defaults; toString prints only pageUrl,
 * leaving out the other fields.
 */
package com.velvinia.television.player.model

class PolicyInfoObjModel {
    var id: Int = 0
    var privUid: String = ""
    var privContent: String = ""
    var channelId: String = ""
    var channelName: String = ""
    var channelType: String = ""
    var pageUrl: String = ""
    var createDate: String = ""

    override fun toString(): String {
        return "PolicyInfoObjModel(pageUrl='$pageUrl')"
    }
}
