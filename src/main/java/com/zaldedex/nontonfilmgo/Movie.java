/*
 * Holds one listing as plain strings and travels between screens as the "MOVIE" intent extra,
 * which is why it is Serializable. MoreActivity's scraper fills in the title, year, URL, quality
 * badge, rating, image and type. MovieAdapter displays those fields and uses type to pick the
 * detail screen. Every field starts as null and changes only through its setter or the
 * three-argument constructor.
 */
package com.zaldedex.nontonfilmgo;

import java.io.Serializable;

public class Movie implements Serializable{

    /**
     * Every field is a String and is included in the serialized extra; judulMovie is the title
     * without its "(year)" part, tahunMovie is the year text, and kualitasMovie is a quality
     * badge, or "Eps N" for a series.
     */
    private String judulMovie, gambarMovie, urlMovie, tahunMovie, kualitasMovie, ratingMovie, sinopsisMovie, durasiMovie,
            categoryMovie, urlStream, cookie, actorMovie, directorMovie, produksiMovie, kualitasLengkapMovie,
            tagMovie, judulLengkapMovie, negaraMovie, idYoutube, type;
    /**
     * The scraper uses this constructor and then sets each field; a Movie built this way and left
     * without a type opens no detail screen when tapped in MovieAdapter.
     */
    public Movie(){

    }



    /**
     * Leaves type and kualitasMovie null: its card gets the default badge colour, and MovieAdapter
     * ignores a tap on it.
     */
    public Movie(String judulMovie, String gambarMovie, String urlMovie) {
        this.judulMovie = judulMovie;
        this.gambarMovie = gambarMovie;
        this.urlMovie = urlMovie;
    }

    public String getCookie() {
        return cookie;
    }

    /**
     * "movie" opens DetailActivity and "series" opens DetailActivitySeries; any other value,
     * including null, opens nothing.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getUrlStream() {
        return urlStream;
    }

    public void setUrlStream(String urlStream) {
        this.urlStream = urlStream;
    }

    public String getJudulMovie() {
        return judulMovie;
    }

    public void setJudulMovie(String judulMovie) {
        this.judulMovie = judulMovie;
    }

    public String getGambarMovie() {
        return gambarMovie;
    }

    public void setGambarMovie(String gambarMovie) {
        this.gambarMovie = gambarMovie;
    }

    public String getUrlMovie() {
        return urlMovie;
    }

    /**
     * When MoreActivity sets it, this is a URL ending in /play for a movie or /playtv for a
     * series; when the category link is empty, the scheme and host are removed.
     */
    public void setUrlMovie(String urlMovie) {
        this.urlMovie = urlMovie;
    }

    public String getTahunMovie() {
        return tahunMovie;
    }

    public void setTahunMovie(String tahunMovie) {
        this.tahunMovie = tahunMovie;
    }

    public String getKualitasMovie() {
        return kualitasMovie;
    }

    /**
     * MovieAdapter chooses the badge colour from this exact text: BLU, FHD, HD, CAM and TRAILER
     * each have their own colour, and everything else gets the default.
     */
    public void setKualitasMovie(String kualitasMovie) {
        this.kualitasMovie = kualitasMovie;
    }

    public String getRatingMovie() {
        return ratingMovie;
    }

    public void setRatingMovie(String ratingMovie) {
        this.ratingMovie = ratingMovie;
    }

    public String getSinopsisMovie() {
        return sinopsisMovie;
    }

    public void setSinopsisMovie(String sinopsisMovie) {
        this.sinopsisMovie = sinopsisMovie;
    }

    public String getDurasiMovie() {
        return durasiMovie;
    }

    public void setDurasiMovie(String durasiMovie) {
        this.durasiMovie = durasiMovie;
    }

    public String getCategoryMovie() {
        return categoryMovie;
    }

    public void setCategoryMovie(String categoryMovie) {
        this.categoryMovie = categoryMovie;
    }

    public String getActorMovie() {
        return actorMovie;
    }

    public void setActorMovie(String actorMovie) {
        this.actorMovie = actorMovie;
    }

    public String getDirectorMovie() {
        return directorMovie;
    }

    public void setDirectorMovie(String directorMovie) {
        this.directorMovie = directorMovie;
    }

    public String getProduksiMovie() {
        return produksiMovie;
    }

    public void setProduksiMovie(String produksiMovie) {
        this.produksiMovie = produksiMovie;
    }

    public String getKualitasLengkapMovie() {
        return kualitasLengkapMovie;
    }

    public void setKualitasLengkapMovie(String kualitasLengkapMovie) {
        this.kualitasLengkapMovie = kualitasLengkapMovie;
    }

    public String getTagMovie() {
        return tagMovie;
    }

    public void setTagMovie(String tagMovie) {
        this.tagMovie = tagMovie;
    }

    public String getJudulLengkapMovie() {
        return judulLengkapMovie;
    }

    public void setJudulLengkapMovie(String judulLengkapMovie) {
        this.judulLengkapMovie = judulLengkapMovie;
    }

    public String getNegaraMovie() {
        return negaraMovie;
    }

    public void setNegaraMovie(String negaraMovie) {
        this.negaraMovie = negaraMovie;
    }

    public String getIdYoutube() {
        return idYoutube;
    }

    public void setIdYoutube(String idYoutube) {
        this.idYoutube = idYoutube;
    }
}
