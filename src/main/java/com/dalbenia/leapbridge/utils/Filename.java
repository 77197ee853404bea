/*
 * Splits a stored path at the last occurrence of its two given separators; for "/a/b.png" with '/'
 * and '.', path gives "/a", filename "b", and extension "png".
 */
package com.dalbenia.leapbridge.utils;

/**
 * Splits a path into folder, file name and extension.
 */
public class Filename {
    private String fullPath;
    private char pathSeparator, extensionSeparator;


    public Filename(String str, char sep, char ext) {
        fullPath = str;
        pathSeparator = sep;
        extensionSeparator = ext;
    }

    /**
     * With no extension separator, lastIndexOf gives -1, so the whole path is returned.
     */
    public String extension() {
        int dot = fullPath.lastIndexOf(extensionSeparator);
        return fullPath.substring(dot + 1);
    }


    public String filename() {	// gets filename without extension
        int dot = fullPath.lastIndexOf(extensionSeparator);
        int sep = fullPath.lastIndexOf(pathSeparator);
        return fullPath.substring(sep + 1, dot);
    }

    public String path() {
        int sep = fullPath.lastIndexOf(pathSeparator);
        return fullPath.substring(0, sep);
    }

}
