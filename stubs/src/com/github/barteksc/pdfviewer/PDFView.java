/*
 * Stand-in for the AndroidPdfViewer library, a renderer that no registry serves: it takes the file
 * to show and draws a plain page in its place.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

public class PDFView extends View {

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;

        private Configurator(File file) {
            this.file = file;
        }

        /**
         * Renders nothing, unlike the library; it only marks the file.
         */
        public void load() {
            setContentDescription(file.getName());
            setBackgroundColor(file.isFile() ? Color.WHITE : Color.TRANSPARENT);
        }
    }
}
