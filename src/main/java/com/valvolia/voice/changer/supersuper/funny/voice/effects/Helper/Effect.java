package com.valvolia.voice.changer.supersuper.funny.voice.effects.Helper;

/**
 * Holds one effect exactly as passed to the constructor. imageResId is a drawable resource id.
 */
public class Effect {
    int id;
    String name;
    String path;
    int imageResId;

    public int getId() {
        return id;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }


    public Effect(int id, String name, String path, int imageResId) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.imageResId = imageResId;
    }
}
