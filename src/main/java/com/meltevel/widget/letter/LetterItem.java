package com.meltevel.widget.letter;

/**
 * An item listed under a letter (A to Z, or "#") in a letter-indexed list.
 */
public interface LetterItem {

    String getLetter();
}
