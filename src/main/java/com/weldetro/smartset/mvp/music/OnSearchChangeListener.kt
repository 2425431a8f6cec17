/*
 * Callbacks for search text changes and for the search opening or closing.
 */
package com.weldetro.smartset.mvp.music

interface OnSearchChangeListener {
    fun onSearchChange(text: String)
    fun onSearchShown()
    fun onSearchClosed()

}
