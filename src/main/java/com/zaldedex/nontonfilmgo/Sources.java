package com.zaldedex.nontonfilmgo;

/** One playable source of the play page: its quality label, its server type and its address. */
public class Sources {
    private String quality, type, url;

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
