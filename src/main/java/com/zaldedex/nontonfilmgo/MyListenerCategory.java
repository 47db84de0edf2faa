/*
 * Callback through which a category list reports the tapped Category.
 */
package com.zaldedex.nontonfilmgo;

public interface MyListenerCategory {
    void onItemClickedCategory(Category category);
}
