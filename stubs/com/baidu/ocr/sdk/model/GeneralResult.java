// Stand-in for the Baidu OCR SDK's GeneralResult: the recognised lines, top to bottom.
package com.baidu.ocr.sdk.model;

import java.util.ArrayList;
import java.util.List;

public class GeneralResult {
    private final List<WordSimple> wordList = new ArrayList<>();

    public GeneralResult() {
    }

    public void addWord(WordSimple word) {
        wordList.add(word);
    }

    public int getWordsResultNumber() {
        return wordList.size();
    }

    public List<WordSimple> getWordList() {
        return wordList;
    }
}
