/*
 * A LinkedList of TitleAction whose Object-typed lookups and removals check the argument's type
 * before passing it to typed overloads, which call the LinkedList implementations.
 */
package com.weldeza.stepcount.common_ui.widget;

import java.util.LinkedList;

import app.sdk.common.ui.widget.TitleAction;

public final class TitleActionList extends LinkedList<TitleAction>  {

    public boolean contains(TitleAction item) {
        return super.contains(item);
    }

    public int getSize() {
        return super.size();
    }

    public int indexOf(TitleAction item) {
        return super.indexOf(item);
    }

    public int lastIndexOf(TitleAction item) {
        return super.lastIndexOf(item);
    }

    /**
     * Removes by position, like removeAt; remove(TitleAction) instead removes the first equal
     * element.
     */
    public final TitleAction remove(int i) {
        return removeAt(i);
    }

    public boolean remove(TitleAction item) {
        return super.remove(item);
    }
    
    public TitleAction removeAt(int i) {
        return super.remove(i);
    }
    
    @Override
    public final boolean contains(Object obj) {
        // Null is still passed on and searched for; any other non-TitleAction returns false
        // without scanning.
        return ((obj == null ? false : !(obj instanceof TitleAction)) ? false : contains((TitleAction) obj));
    }
    
    @Override
    public final boolean remove(Object obj) {
        return ((obj == null ? false : !(obj instanceof TitleAction)) ? false : remove((TitleAction) obj));
    }
    
    @Override
    public final int size() {
        return getSize();
    }
    
    @Override
    public final int indexOf(Object obj) {
        // Returns -1 for a non-TitleAction argument, while null is still searched for.
        return (obj == null ? false : !(obj instanceof TitleAction)) ? -1 : indexOf((TitleAction) obj);
    }
    
    @Override
    public final int lastIndexOf(Object obj) {
        return (obj == null ? false : !(obj instanceof TitleAction)) ? -1 : lastIndexOf((TitleAction) obj);
    }
}
