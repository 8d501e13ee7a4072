// Stand-in for AndroidPdfViewer (not served): a scrolling column of a PDF file's pages, rendered to bitmaps at the view's width with the served Apache PDFBox (the platform's PdfRenderer can't run on the JVM); load() opens the file and scrolls to the default page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

public class PDFView extends ScrollView {
    private final LinearLayout pages;
    private int pageCount;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    private void render(File file, int defaultPage) {
        pages.removeAllViews();
        pageCount = 0;
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        try (PDDocument document = Loader.loadPDF(file)) {
            PDFRenderer renderer = new PDFRenderer(document);
            pageCount = document.getNumberOfPages();
            for (int i = 0; i < pageCount; i++) {
                // the page's size is in points: scale it to the view's width, on white
                PDRectangle box = document.getPage(i).getCropBox();
                boolean turned = document.getPage(i).getRotation() % 180 != 0;
                float pageWidth = turned ? box.getHeight() : box.getWidth();
                BufferedImage image = renderer.renderImage(i, width / Math.max(1f, pageWidth), ImageType.RGB);
                int w = image.getWidth(), h = image.getHeight();
                Bitmap bitmap = Bitmap.createBitmap(image.getRGB(0, 0, w, h, null, 0, w), w, h, Bitmap.Config.ARGB_8888);
                ImageView view = new ImageView(getContext());
                view.setAdjustViewBounds(true);
                view.setImageBitmap(bitmap);
                pages.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } catch (IOException | RuntimeException e) {
            // not a readable PDF: the view stays empty
            pages.removeAllViews();
            pageCount = 0;
        }
        final int page = Math.max(0, Math.min(defaultPage, pages.getChildCount() - 1));
        post(() -> {
            if (page < pages.getChildCount()) scrollTo(0, pages.getChildAt(page).getTop());
        });
    }

    public class Configurator {
        private final File file;
        private int defaultPage;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /**
         * This stub opens the file and renders every page on the calling thread before returning,
         * unlike AndroidPdfViewer, which decodes the file in the background and renders pages as
         * they scroll into view.
         */
        public void load() {
            render(file, defaultPage);
        }
    }
}
