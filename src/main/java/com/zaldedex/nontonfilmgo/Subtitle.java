package com.zaldedex.nontonfilmgo;

import java.io.Serializable;

/** A subtitle file of the play page; Serializable, as the list goes to the player as an extra. */
public class Subtitle implements Serializable {
    private String label, url;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
