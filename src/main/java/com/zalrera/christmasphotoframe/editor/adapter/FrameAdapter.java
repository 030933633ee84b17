/*
 * Declares an empty public class that has no fields, constructors or methods.
 */
package com.zalrera.christmasphotoframe.editor.adapter;

public class FrameAdapter {
}
