package com.zaldedex.nontonfilmgo;

import java.io.Serializable;
import java.util.List;

/**
 * One home section: its title, the gravity the title is aligned by, whether its row is a pager,
 * its movies and the site path it is read from. Passed to MoreActivity as the "CATEGORY" extra.
 */
public class Category implements Serializable {
    private int gravity;
    private String text;
    private boolean pager;
    private List<Movie> movies;
    private String url;

    public Category(int gravity, String text, boolean pager, List<Movie> movies, String url) {
        this.gravity = gravity;
        this.text = text;
        this.pager = pager;
        this.movies = movies;
        this.url = url;
    }

    public int getGravity() {
        return gravity;
    }

    public String getText() {
        return text;
    }

    public boolean isPager() {
        return pager;
    }

    public List<Movie> getMovies() {
        return movies;
    }

    public String getUrl() {
        return url;
    }
}
