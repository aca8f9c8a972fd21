/*
 * Stand-in for the phone's OCR engine com.example.hiaidevocrlibrary (not served by any registry):
 * one recognised line of text.
 */
package com.example.hiaidevocrlibrary;

public class HwOCRBean {
    public final String text;

    public HwOCRBean(String text) {
        this.text = text;
    }
}
