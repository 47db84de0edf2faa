package com.zaldedex.nontonfilmgo;

/** An episode of a series: its label and the id of its element in the play page. */
public class Episode {
    private String label, id;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
