package jp.talveren.rpgplus.controllers;

import java.util.Observable;

/**
 * Custom implementation of Observable. Overrides setChanged() so that it's not protected.
 */
public class GameObservable extends Observable {

    @Override
    public void setChanged() {
        super.setChanged();
    }
}
