/*
 * Stand-in for the phone's OCR engine com.example.hiaidevocrlibrary (not served by any registry):
 * one recognised line of text, which the app does not read.
 */
package com.example.hiaidevocrlibrary;

public class HwOCRBean {
}
