/*
 * Receives cancel taps and row taps from the collection adapters, each with an adapter position.
 */
package com.melralin.main.view.my.adapter;

/**
 * CollectionItemListener
 *
 */

public interface CollectionItemListener {
    void onCancelClick(int position);
    void onItemClick(int position);
}
