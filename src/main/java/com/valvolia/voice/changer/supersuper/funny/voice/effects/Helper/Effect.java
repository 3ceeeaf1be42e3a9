package com.valvolia.voice.changer.supersuper.funny.voice.effects.Helper;

/**
 * Holds one effect exactly as passed to the constructor. imagePath holds an int, not a string
 * path.
 */
public class Effect {
    int id;
    String name;
    String path;
    int imagePath;

    public int getId() {
        return id;
    }

    public int getImagePath() {
        return imagePath;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }


    public Effect(int id, String name, String path, int imagePath) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.imagePath = imagePath;
    }
}
