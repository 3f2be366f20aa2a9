/*
 * Stand-in for Textoo (org.bluecabin.textoo; not served by any registry here): only the members
 * this app calls.
 */
package org.bluecabin.textoo;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.core.text.HtmlCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the links of a text clickable and hands each click to the given handlers:
 * {@code Textoo.config(html).parseHtml().addLinksHandler(handler).apply()} gives the Spanned to
 * set on a TextView (which needs a LinkMovementMethod for the clicks to arrive).
 */
public final class Textoo {

    private Textoo() {
    }

    /** Receives a clicked link; returns true when it handled the link. */
    public interface LinksHandler {
        boolean onClick(View view, String url);
    }

    public static TextConfigurator config(String text) {
        return new TextConfigurator(text);
    }

    public static final class TextConfigurator {
        private CharSequence text;
        private final List<LinksHandler> linksHandlers = new ArrayList<>();

        private TextConfigurator(String text) {
            this.text = text;
        }

        /** Reads the text as HTML: its <a href> tags become links. */
        public TextConfigurator parseHtml() {
            text = HtmlCompat.fromHtml(text.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY);
            return this;
        }

        /** Handlers are asked in the order they were added, until one handles the link. */
        public TextConfigurator addLinksHandler(LinksHandler handler) {
            linksHandlers.add(handler);
            return this;
        }

        /**
         * The text with every link replaced by one that asks the handlers; a link that no handler
         * takes opens as before.
         */
        public Spanned apply() {
            SpannableStringBuilder result = new SpannableStringBuilder(text);
            final List<LinksHandler> handlers = new ArrayList<>(linksHandlers);
            for (final URLSpan urlSpan : result.getSpans(0, result.length(), URLSpan.class)) {
                int start = result.getSpanStart(urlSpan);
                int end = result.getSpanEnd(urlSpan);
                int flags = result.getSpanFlags(urlSpan);
                result.removeSpan(urlSpan);
                result.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        for (LinksHandler handler : handlers) {
                            if (handler.onClick(widget, urlSpan.getURL())) return;
                        }
                        urlSpan.onClick(widget);
                    }
                }, start, end, flags);
            }
            return result;
        }
    }
}
