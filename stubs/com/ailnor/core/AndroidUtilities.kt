// Stand-in for the outside library com.ailnor.core (not served by any registry): the in-process
// action bus the app posts to, written from its callers.
package com.ailnor.core

interface ActionListener {
    fun onAction(action: Int, vararg data: Any?)
}

object AndroidUtilities {
    private val listeners = HashMap<Int, MutableList<ActionListener>>()

    fun addActionListener(id: Int, listener: ActionListener) {
        synchronized(listeners) { listeners.getOrPut(id) { mutableListOf() } += listener }
    }

    fun removeActionListener(id: Int, listener: ActionListener) {
        synchronized(listeners) { listeners[id]?.remove(listener) }
    }

    /** Calls every listener registered under id with the action and its data. */
    fun onAction(id: Int, action: Int, vararg data: Any?) {
        val targets = synchronized(listeners) { listeners[id]?.toList() }.orEmpty()
        targets.forEach { it.onAction(action, *data) }
    }
}
