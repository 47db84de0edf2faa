/*
 * Callbacks through which the list adapters report a tapped Movie or Episode.
 */
package com.zaldedex.nontonfilmgo;

public interface MyListener {
    void onItemClicked(Movie series);

    void onItemEpisodeClicked(Episode episode);
}
