/*
 * Fired by SavedItemAdapter when a deletion leaves the saved list empty.
 */
package com.alvitia.mobilescreensharing;

public interface EmptyListCallback {
    void onListEmpty();
}
