package com.meltevel.widget.letter.pinyin;

import com.meltevel.widget.letter.LetterItem;

import java.util.Comparator;

/**
 * Orders items by their letter, A to Z, with "#" last.
 */
public class LetterComparator implements Comparator<LetterItem> {

    @Override
    public int compare(LetterItem o1, LetterItem o2) {
        String l1 = o1.getLetter();
        String l2 = o2.getLetter();
        if (l1.equals(l2)) return 0;
        if ("#".equals(l1)) return 1;
        if ("#".equals(l2)) return -1;
        return l1.compareTo(l2);
    }
}
