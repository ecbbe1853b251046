package com.velvinia.television.player.adapter

/**
 * A listener for item clicks and picker data changes.
 */
interface PickerAdapterListener {

    /**
     * Gets called when a item was clicked
     */
    fun onItemClick(position: Int)

    /**
     * Gets called when the picker data changed, with the new size.
     */
    fun onPickerDataChange(size: Int)
}
