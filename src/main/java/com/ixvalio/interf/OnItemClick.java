/*
 * Callback contract that reports a click on an item by its position.
 */
package com.ixvalio.interf;

public interface OnItemClick {

    void OnItemClick(int position);
}
