package com.valvolia.voice.changer.supersuper.funny.voice.effects.Helper;

/**
 * One saved sound, as Database.getSavedAudio reads it: the row id, the file's uri and its name.
 */
public class Saved {
    int id;
    String uri;
    String name;

    public int getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }

    public Saved(int id, String uri, String name) {
        this.id = id;
        this.uri = uri;
        this.name = name;
    }
}
