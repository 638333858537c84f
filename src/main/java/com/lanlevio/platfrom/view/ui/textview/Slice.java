/*
 * Immutable piece of text for SpannableTextView, made through its Builder; display reads the
 * package-private fields directly.
 */
package com.lanlevio.platfrom.view.ui.textview;

import com.lanlevio.platfrom.view.ui.textview.callback.OnTextClick;

/**
 * A piece of a SpannableTextView's text, with its colour and, for a link, its click.
 */
public class Slice {
    final String text;
    final int textColor;
    final OnTextClick onTextClick;

    private Slice(Builder builder) {
        text = builder.text;
        textColor = builder.textColor;
        onTextClick = builder.onTextClick;
    }

    public static class Builder {
        private final String text;
        /**
         * Stays 0 unless textColor is called, and 0 as an ARGB colour is fully transparent.
         */
        private int textColor;
        /**
         * Null unless set, which display treats as plain text with no link.
         */
        private OnTextClick onTextClick;

        public Builder(String text) {
            this.text = text;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setOnTextClick(OnTextClick onTextClick) {
            this.onTextClick = onTextClick;
            return this;
        }

        public Slice build() {
            return new Slice(this);
        }
    }
}
